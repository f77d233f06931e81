/*
 * Base RxJava observer for the Observable<HttpResult<T>> calls of Api. On subscribe it shows an
 * optional progress dialog. When the result code is 200 it hands the data to the subclass's
 * onHandleSuccess; otherwise it runs onHandleError, which logs out on code 300 and toasts the
 * server message. The constructors only choose which of the dialog text, toast flag, refresh
 * layout and adapter are set, and onError and onComplete then close the dialog and stop the
 * refresh spinner.
 */
package com.telrinia.retrofit;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrinia.global.BaseApp;
import com.telrinia.ui.activity.login.LoginActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 简述：对实体类的处理事件
 */
public abstract class BaseObjObserver<T> implements Observer<HttpResult<T>> {
    private static final String TAG = "BaseObjObserver";
    private Context mContext;
    private String message;//dialog 提示语
    /**
     * Defaults to true, so only the constructors taking a boolean can silence error toasts.
     */
    private boolean isToast = true;
    private ProgressDialog progressDialog;
    private SwipeRefreshLayout refreshLayout;
    private BaseQuickAdapter adapter;

    protected BaseObjObserver(Context context) {
        mContext = context;
    }

    protected BaseObjObserver(Context context, String message) {
        mContext = context;
        this.message = message;
    }

    protected BaseObjObserver(Context context, boolean isToast) {
        mContext = context;
        this.isToast = isToast;
    }

    protected BaseObjObserver(Context context, String message, boolean isToast) {
        this(context, message);
        this.isToast = isToast;
    }

    protected BaseObjObserver(Context context, SwipeRefreshLayout refreshLayout) {
        this(context);
        this.refreshLayout = refreshLayout;
    }

    protected BaseObjObserver(Context context, SwipeRefreshLayout refreshLayout, BaseQuickAdapter adapter) {
        this(context);
        this.adapter = adapter;
        this.refreshLayout = refreshLayout;
    }

    protected BaseObjObserver(Context context, String message, SwipeRefreshLayout refreshLayout) {
        mContext = context;
        this.message = message;
        this.refreshLayout = refreshLayout;
    }


    @Override
    public void onNext(HttpResult<T> result) {
        // Success means the body's code equals 200. Any other code, such as 300, goes to
        // onHandleError rather than onError, and the progress dialog stays up until onComplete or
        // onError.
        if (result.code == 200) {
            onHandleSuccess(result.data);
            if (refreshLayout != null) {
                // The spinner stops only after the subclass has handled the data. On a non-200
                // code it keeps spinning until onComplete stops it.
                refreshLayout.setRefreshing(false);
            }
        } else {
            onHandleError(result.code, result.message);
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "error:" + e.toString());
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }
        if (adapter != null) {
           
        }
    }

    @Override
    public void onComplete() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    protected abstract void onHandleSuccess(T data);

    protected void onHandleError(int code, String msg) {
        // Code 300 clears the login and opens the login screen, then still falls through to the
        // toast below.
        if (code == 300) {
            BaseApp.loginOut();
            LoginActivity.start(mContext);
        }
        if (isToast) {
            // An empty-token message from the server is replaced by a prompt to log in; any other
            // message is shown as sent.
            if (msg.equals("token不能为空")) {
                Toast.makeText(BaseApp.getContext(), "请先登录", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(BaseApp.getContext(), msg, Toast.LENGTH_SHORT).show();

            }

        }
        if (adapter != null) {
            
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The dialog exists only when a non-empty message was given, which is why every dismiss
        // call checks for null first.
        if (!TextUtils.isEmpty(message)) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }
}
