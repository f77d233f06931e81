package com.telrinia.bean.msg;

/**
 * Reply of MessageApi.getNewMessage. No screen reads its fields yet.
 */
public class NewMessageResult {
}
