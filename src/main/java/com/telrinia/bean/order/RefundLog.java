package com.telrinia.bean.order;

/**
 * Item of OrderApi.getLogList. No screen reads its fields yet.
 */
public class RefundLog {
}
