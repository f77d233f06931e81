package com.telrinia.bean.user;

/**
 * Item of IntegralApi.getIntegralLottery. No screen reads its fields yet.
 */
public class IntegralLotteryInfo {
}
