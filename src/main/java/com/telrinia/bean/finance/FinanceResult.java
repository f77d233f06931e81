package com.telrinia.bean.finance;

/**
 * Finance record of FinanceApi.getList and Api.getFinanceList. No screen reads its fields yet.
 */
public class FinanceResult {
}
