/*
 * Builds every popup in code. popup() makes an empty window that a tap outside closes, menu()
 * fills it with one tappable text row per label, and each show method turns the tapped row's index
 * into a call on its listener. The category filter uses a four-column GridView in place of menu().
 * The share sheet is pinned to the bottom of the activity window; every other popup drops below
 * the anchor view. Each call builds a new window, and nothing is shared between calls.
 */
package com.telrinia.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telrinia.bean.ClassifyBean;
import com.telrinia.global.BaseApp;
import com.telrinia.ui.activity.login.LoginActivity;
import com.telrinia.ui.activity.message.MessageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's popup menus: the toolbar message menu, the share sheet and the list filters (sort,
 * sale mode, standard, category). Each closes itself before calling back.
 */
public class PopUtil {

    /**
     * Used by both the sort menu and the sale-mode menu: rows 0, 1 and 2 reach these three methods
     * in the order they are declared.
     */
    public interface OnPopSortClick {
        void onClickCommon();

        void onClickPriceAsc();

        void onClickPriceDesc();
    }

    /**
     * One method per row of the four-row standard menu, in the order they are declared.
     */
    public interface OnPopSpbzClick {
        void onClickCommon();

        void onClickTh();

        void onClickJp();

        void onClickBp();
    }

    /**
     * Receives the tapped grid position, which is the index into the list given to
     * showPopupClassfiy.
     */
    public interface OnPopClassfiyClick {
        void onClickFlow(int position);
    }

    /**
     * Receives taps on the share sheet's first three rows; the fourth row only closes the sheet.
     */
    public interface ShareCallback {
        void wx();

        void wxFriendLoop();

        void copy();
    }

    /**
     * Bridge from menu() to each show method: it receives the zero-based row that was tapped,
     * after the window has been dismissed.
     */
    private interface OnIndexClick {
        void onClick(int index);
    }

    /** 消息 (login first when logged out) / 首页. */
    public static void showPopupMsg(final Activity activity, View anchor) {
        // Wrap-content width makes the menu as wide as its longest label instead of the full
        // screen.
        PopupWindow window = popup(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setContentView(menu(activity, window, new String[]{"消息", "首页"}, index -> {
            if (index == 0) {
                // Row 0 sends a logged-out user to login in place of the message screen; row 1
                // calls BaseApp.backHome().
                if (!BaseApp.isLogin()) {
                    LoginActivity.start(activity);
                } else {
                    activity.startActivity(new Intent(activity, MessageActivity.class));
                }
            } else {
                BaseApp.backHome();
            }
        }));
        // Shown directly below the anchor view.
        window.showAsDropDown(anchor);
    }

    /** Bottom sheet: 微信好友 / 微信朋友圈 / 复制链接 / 取消. */
    public static void showPopupShare(Activity activity, final ShareCallback callback) {
        // Full width, so the sheet spans the bottom of the screen.
        PopupWindow window = popup(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setContentView(menu(activity, window, new String[]{"微信好友", "微信朋友圈", "复制链接", "取消"}, index -> {
            if (index == 0) callback.wx();
            else if (index == 1) callback.wxFriendLoop();
            else if (index == 2) callback.copy();
        }));
        // Anchored to the decor view with bottom gravity, so the sheet sits at the screen's bottom
        // edge whatever view was tapped.
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /** 综合排序 / 价格从低到高 / 价格从高到低. */
    public static void showPopupSort(Activity activity, View anchor, OnPopSortClick click) {
        // Row 0 goes to onClickCommon, row 1 to onClickPriceAsc, row 2 to onClickPriceDesc.
        showSortLike(activity, anchor, new String[]{"综合排序", "价格从低到高", "价格从高到低"}, click);
    }

    /** 售卖方式: 全部 / 零售 / 整件批, reported through the sort callbacks in that order. */
    public static void showPopupSmfs(Activity activity, View anchor, OnPopSortClick click) {
        // For example, tapping 零售 calls onClickPriceAsc, so a listener passed here must read the
        // price callbacks as sale modes.
        showSortLike(activity, anchor, new String[]{"全部", "零售", "整件批"}, click);
    }

    /** 标准: 全部 / 通货 / 精品 / 爆品. */
    public static void showPopupBiaoZhun(Activity activity, View anchor, final OnPopSpbzClick click) {
        PopupWindow window = popup(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setContentView(menu(activity, window, new String[]{"全部", "通货", "精品", "爆品"}, index -> {
            // Any index above 2 falls to onClickBp; with four labels, only the fourth row gets
            // there.
            if (index == 0) click.onClickCommon();
            else if (index == 1) click.onClickTh();
            else if (index == 2) click.onClickJp();
            else click.onClickBp();
        }));
        window.showAsDropDown(anchor);
    }

    /** The category names in four columns; a tap reports the position in datas. */
    public static void showPopupClassfiy(Activity activity, View anchor, List<ClassifyBean.DataBean> datas,
                                         final OnPopClassfiyClick click) {
        final PopupWindow window = popup(ViewGroup.LayoutParams.MATCH_PARENT);
        List<String> names = new ArrayList<>();
        // Names are collected in list order, so a grid position equals the index into datas. An
        // empty list gives an empty grid, and datas must not be null.
        for (ClassifyBean.DataBean bean : datas) {
            names.add(bean.getName());
        }
        GridView grid = new GridView(activity);
        grid.setNumColumns(4);
        grid.setBackgroundColor(Color.WHITE);
        grid.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        // Dismiss comes first, so the popup is already closed when the callback runs.
        grid.setOnItemClickListener((parent, view, position, id) -> {
            window.dismiss();
            click.onClickFlow(position);
        });
        window.setContentView(grid);
        window.showAsDropDown(anchor);
    }

    /**
     * Shared by the sort and sale-mode menus: row 0, row 1, and any later row go to the three sort
     * callbacks.
     */
    private static void showSortLike(Activity activity, View anchor, String[] labels, final OnPopSortClick click) {
        PopupWindow window = popup(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setContentView(menu(activity, window, labels, index -> {
            if (index == 0) click.onClickCommon();
            else if (index == 1) click.onClickPriceAsc();
            else click.onClickPriceDesc();
        }));
        window.showAsDropDown(anchor);
    }

    /**
     * The caller chooses the width and the height wraps the content. Because the window is
     * focusable it takes key events such as back, and outside-touchable lets a tap elsewhere close
     * it.
     */
    private static PopupWindow popup(int width) {
        PopupWindow window = new PopupWindow(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // A background lets outside touches close the window.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return window;
    }

    /**
     * Builds one white vertical LinearLayout with a full-width TextView per label. Each row's
     * click dismisses the window and then reports that row's own index.
     */
    private static View menu(Activity activity, final PopupWindow window, String[] labels, final OnIndexClick click) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // The padding is converted once per menu. At density 2.0, 16dp becomes 32px and 12dp
        // becomes 24px.
        int padH = ScreenUtil.dp2px(activity, 16);
        int padV = ScreenUtil.dp2px(activity, 12);
        for (int i = 0; i < labels.length; i++) {
            // The lambda needs an effectively final copy, because i changes on every pass.
            final int index = i;
            TextView item = new TextView(activity);
            item.setText(labels[i]);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setTextColor(Color.parseColor("#333333"));
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(padH, padV, padH, padV);
            item.setOnClickListener(v -> {
                window.dismiss();
                click.onClick(index);
            });
            layout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return layout;
    }
}
