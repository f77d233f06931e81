package com.telrinia.bean.user;

/**
 * Reply of IntegralApi.lottery. No screen reads its fields yet.
 */
public class Lottery {
}
