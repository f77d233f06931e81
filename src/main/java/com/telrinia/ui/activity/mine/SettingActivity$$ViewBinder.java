/*
 * Binds the nine views of the settings screen into the matching fields of the target activity and
 * clears them again on unbind. Each view is looked up first and then cast to its field's type, so
 * a missing id and a wrong view type both stop binding with a message that names the field.
 */
package com.telrinia.ui.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telrinia.R;
import com.telrinia.customctrls.CommonTitleBar;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds a required view by id and then casts it to the declared field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vip_common_title_bar, "field 'vip_common_title_bar'");
    target.vip_common_title_bar = finder.castView(view, R.id.vip_common_title_bar, "field 'vip_common_title_bar'");
    view = finder.findRequiredView(source, R.id.rl_login_account, "field 'rl_login_account'");
    target.rl_login_account = finder.castView(view, R.id.rl_login_account, "field 'rl_login_account'");
    view = finder.findRequiredView(source, R.id.rl_chat_setting, "field 'rl_chat_setting'");
    target.rl_chat_setting = finder.castView(view, R.id.rl_chat_setting, "field 'rl_chat_setting'");
    // From here the id and the field name differ, for example rl_clear_cache is stored in
    // mRlClearCache, and the quoted text carries the field name.
    view = finder.findRequiredView(source, R.id.rl_clear_cache, "field 'mRlClearCache'");
    target.mRlClearCache = finder.castView(view, R.id.rl_clear_cache, "field 'mRlClearCache'");
    view = finder.findRequiredView(source, R.id.rl_current_version, "field 'mRlCurrentVersion'");
    target.mRlCurrentVersion = finder.castView(view, R.id.rl_current_version, "field 'mRlCurrentVersion'");
    view = finder.findRequiredView(source, R.id.rl_exit, "field 'mRlExit'");
    target.mRlExit = finder.castView(view, R.id.rl_exit, "field 'mRlExit'");
    view = finder.findRequiredView(source, R.id.tv_versionName, "field 'mTvVersionName'");
    target.mTvVersionName = finder.castView(view, R.id.tv_versionName, "field 'mTvVersionName'");
    view = finder.findRequiredView(source, R.id.tv_cache_size, "field 'mTvCacheSize'");
    target.mTvCacheSize = finder.castView(view, R.id.tv_cache_size, "field 'mTvCacheSize'");
    view = finder.findRequiredView(source, R.id.has_new_version, "field 'mHasNewVersion'");
    target.mHasNewVersion = finder.castView(view, R.id.has_new_version, "field 'mHasNewVersion'");
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds the views, and code that runs
   * later must not use them.
   */
  @Override public void unbind(T target) {
    target.vip_common_title_bar = null;
    target.rl_login_account = null;
    target.rl_chat_setting = null;
    target.mRlClearCache = null;
    target.mRlCurrentVersion = null;
    target.mRlExit = null;
    target.mTvVersionName = null;
    target.mTvCacheSize = null;
    target.mHasNewVersion = null;
  }
}
