/*
 * Shows the cart as a standalone screen by hosting CartFragment as the root fragment in the window
 * content area. After 100 ms it turns the fragment's title bar into a back bar whose left text
 * finishes this activity.
 */
package com.telrinia.ui.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.ui.fragment.cart.CartFragment;

public class CartActivity extends BaseActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, CartActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final CartFragment toFragment = new CartFragment();

        loadRootFragment(android.R.id.content, toFragment);


        // The fragment's view may not exist yet right after loadRootFragment; if the view or its
        // title bar is still missing after the delay, the back button is simply not set up.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                View contentView = toFragment.getView();
                if(contentView == null) return;

                CommonTitleBar titleBar = contentView.findViewById(R.id.title);
                if(titleBar == null) return;
                titleBar.setLeftImage(R.drawable.ico_back);
                titleBar.setLeftTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        }, 100);

    }
}
