package com.telrinia.bean.user;

/**
 * Reply of IntegralApi.signIn. No screen reads its fields yet.
 */
public class SignResult {
}
