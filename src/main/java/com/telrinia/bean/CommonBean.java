package com.telrinia.bean;

/**
 * Payload of the Rx calls that only report success; nothing reads it.
 */
public class CommonBean {
}
