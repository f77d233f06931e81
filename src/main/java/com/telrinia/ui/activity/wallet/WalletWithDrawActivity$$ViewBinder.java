/*
 * Connects the withdrawal screen's views to the activity's fields and its click handler. bind
 * finds each required view by id in source and casts it into the matching field of target. For six
 * views (the bank row, the no-bank prompt, the confirm button and the three payment-type rows) it
 * also attaches a debouncing listener that forwards to target.onViewClicked. unbind clears the
 * same sixteen fields, so bind must run against an inflated layout that contains every id, and
 * unbind undoes only the field assignments.
 */
package com.telrinia.ui.activity.wallet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrinia.R;

public class WalletWithDrawActivity$$ViewBinder<T extends WalletWithDrawActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local `view` is reused for every lookup, so each listener is attached to the view found
   * just before it; findRequiredView fails when an id is missing from source, and the description
   * string names the field or method in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.bank_img, "field 'mBankImg'");
    target.mBankImg = finder.castView(view, R.id.bank_img, "field 'mBankImg'");
    view = finder.findRequiredView(source, R.id.bank_name_text, "field 'mBankNameText'");
    target.mBankNameText = finder.castView(view, R.id.bank_name_text, "field 'mBankNameText'");
    // The description names both the field and the method because this view is stored and also
    // gets a click listener; the cast on the next line uses the field-only description.
    view = finder.findRequiredView(source, R.id.ll_bank, "field 'mLlBank' and method 'onViewClicked'");
    target.mLlBank = finder.castView(view, R.id.ll_bank, "field 'mLlBank'");
    // DebouncingOnClickListener drops further clicks arriving in quick succession after one it has
    // handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bank_num_text, "field 'mBankNumText'");
    target.mBankNumText = finder.castView(view, R.id.bank_num_text, "field 'mBankNumText'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    // The no-bank prompt gets the same handler as the bank row; onViewClicked gives both ids the
    // same branch.
    view = finder.findRequiredView(source, R.id.no_bank, "field 'mNoBank' and method 'onViewClicked'");
    target.mNoBank = finder.castView(view, R.id.no_bank, "field 'mNoBank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_withdraw_fee_text, "field 'mEtWithdrawFeeText'");
    target.mEtWithdrawFeeText = finder.castView(view, R.id.et_withdraw_fee_text, "field 'mEtWithdrawFeeText'");
    view = finder.findRequiredView(source, R.id.layout_bank_name, "field 'mLayoutBankName'");
    target.mLayoutBankName = finder.castView(view, R.id.layout_bank_name, "field 'mLayoutBankName'");
    view = finder.findRequiredView(source, R.id.et_withdraw_bank_name, "field 'mEtWithdrawBankName'");
    target.mEtWithdrawBankName = finder.castView(view, R.id.et_withdraw_bank_name, "field 'mEtWithdrawBankName'");
    view = finder.findRequiredView(source, R.id.cb_zhifu, "field 'mCbZhifu'");
    target.mCbZhifu = finder.castView(view, R.id.cb_zhifu, "field 'mCbZhifu'");
    view = finder.findRequiredView(source, R.id.cb_weixin, "field 'mCbWeixin'");
    target.mCbWeixin = finder.castView(view, R.id.cb_weixin, "field 'mCbWeixin'");
    view = finder.findRequiredView(source, R.id.cb_yinlian, "field 'mCbYinlian'");
    target.mCbYinlian = finder.castView(view, R.id.cb_yinlian, "field 'mCbYinlian'");
    view = finder.findRequiredView(source, R.id.et_withdraw_real_name, "field 'mEtWithdrawRealName'");
    target.mEtWithdrawRealName = finder.castView(view, R.id.et_withdraw_real_name, "field 'mEtWithdrawRealName'");
    view = finder.findRequiredView(source, R.id.et_withdraw_account, "field 'mEtWithdrawAccount'");
    target.mEtWithdrawAccount = finder.castView(view, R.id.et_withdraw_account, "field 'mEtWithdrawAccount'");
    // Debouncing here matters because onViewClicked on this id starts a network submission.
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirm_btn' and method 'onViewClicked'");
    target.confirm_btn = finder.castView(view, R.id.confirm_btn, "field 'confirm_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three payment-type rows are looked up only to attach listeners; no field holds them, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_zhifubao, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_weixin, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_yinlian, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields set in bind are nulled; the listeners attached to the views stay in place.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mBankImg = null;
    target.mBankNameText = null;
    target.mLlBank = null;
    target.mBankNumText = null;
    target.tv_time = null;
    target.mNoBank = null;
    target.mEtWithdrawFeeText = null;
    target.mLayoutBankName = null;
    target.mEtWithdrawBankName = null;
    target.mCbZhifu = null;
    target.mCbWeixin = null;
    target.mCbYinlian = null;
    target.mEtWithdrawRealName = null;
    target.mEtWithdrawAccount = null;
    target.confirm_btn = null;
  }
}
