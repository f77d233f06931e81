/*
 * Base fragment that keeps its attached Context and offers the same token, toast and divider
 * helpers as BaseActivity, all built on that Context.
 */
package com.telrinia.base;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.telrinia.R;
import com.telrinia.customctrls.toasty.Toasty;
import com.telrinia.global.BaseApp;
import com.telrinia.ui.activity.login.LoginActivity;
import com.telrinia.util.DividerDecoration;

import me.yokeyword.fragmentation.SupportFragment;

public class BaseFragment extends SupportFragment {
    /**
     * Set in onAttach; the helpers below need it, so they must not run before the fragment is
     * attached.
     */
    protected Context mContext;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext=context;
    }

    protected String getToken() {
        // An empty token while logged in opens the login screen, yet the empty token is still
        // returned.
        if (TextUtils.isEmpty(BaseApp.getToken()) && BaseApp.isLogin()) {
            LoginActivity.start(mContext);
        }
        return BaseApp.getToken();
    }

    protected void showToastInfo(String msg) {
        Toasty.info(mContext, msg, Toast.LENGTH_SHORT, true).show();
    }

    protected void showToastSuccess(String msg) {
        Toasty.success(mContext, msg, Toast.LENGTH_SHORT, true).show();
    }

    protected void showToastError(String msg) {
        Toasty.error(mContext, msg, Toast.LENGTH_SHORT, true).show();
    }

    protected void showToastWarring(String msg) {
        Toasty.warning(mContext, msg, Toast.LENGTH_SHORT, true).show();
    }
    @NonNull
    public DividerDecoration divider(int divHeight) {
        DividerDecoration divider = new DividerDecoration(ContextCompat.getColor(mContext,R.color.line_color), divHeight, 0, 0);
        divider.setDrawLastItem(false);
        return divider;
    }
}
