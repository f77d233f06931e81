package com.telrinia.bean.order;

/**
 * Reply of OrderApi.getRefundInfo. No screen reads its fields yet.
 */
public class RefundInfo {
}
