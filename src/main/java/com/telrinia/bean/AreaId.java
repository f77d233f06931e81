package com.telrinia.bean;

/**
 * Reply of PublicApi.getAreaId. No screen reads its fields yet.
 */
public class AreaId {
}
