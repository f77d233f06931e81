package com.telrinia.bean;

/**
 * Payload of Api.createPayLog. No screen reads its fields yet.
 */
public class MemberPayBean {
}
