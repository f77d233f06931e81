package com.telrinia.ui.activity.wallet;

import com.telrinia.base.BaseActivity;

/**
 * 添加银行卡 (first step). Placeholder so that PersonalInformationActivity compiles: the wallet
 * area (issue 11) writes this screen; nothing opens it yet.
 */
public class WalletAddCardStepOneActivity extends BaseActivity {
}
