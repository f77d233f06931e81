/*
 * Adds nothing of its own; all behavior comes from the inherited WXCallbackActivity.
 */
package com.telrinia.wxapi

import com.umeng.weixin.callback.WXCallbackActivity

class WXEntryActivity : WXCallbackActivity() {
}
