package com.telrinia.bean;

/**
 * Payload of Api.getMemberInfo. No screen reads its fields yet.
 */
public class MemberBuyBean {
}
