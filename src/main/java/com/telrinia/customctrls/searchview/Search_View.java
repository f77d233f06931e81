/*
 * Inflates view_search into itself and wires the header controls. A shop flag, toggled by the type
 * label, decides which kind of results each search opens. Every search path (button, keyboard
 * search action, hot keyword chip) goes through search, which rejects an empty keyword with a
 * toast. Hot keywords arrive later through setSearchHotData, which rebuilds the chips on each
 * call.
 */
package com.telrinia.customctrls.searchview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrinia.R;
import com.telrinia.customctrls.flowlayout.FlowLayout;
import com.telrinia.customctrls.toasty.Toasty;
import com.telrinia.ui.activity.goods.SearchResultActivity;

import java.util.List;

/**
 * Search page body: a header (id header) with back, a 商品/店铺 switch, the keyword box and a
 * search button, and below it the hot keywords. Searching, from the button, the keyboard or a
 * hot keyword, opens SearchResultActivity for goods or for shops.
 */
public class Search_View extends LinearLayout {

    private final EditText mEdit;
    private final TextView mType;
    private final FlowLayout mHotContainer;
    /**
     * false searches goods and true searches shops; it starts as goods.
     */
    private boolean mIsShop;

    public Search_View(Context context) {
        this(context, null);
    }

    public Search_View(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflated with attach set to true, so the layout's views can be found below with
        // findViewById.
        LayoutInflater.from(context).inflate(R.layout.view_search, this, true);
        mEdit = findViewById(R.id.search_edit);
        mType = findViewById(R.id.search_type);
        mHotContainer = findViewById(R.id.search_hot_container);

        findViewById(R.id.search_back).setOnClickListener(v -> {
            // Back closes the host only when the context is an Activity; otherwise the tap does
            // nothing.
            if (getContext() instanceof Activity) ((Activity) getContext()).finish();
        });
        mType.setOnClickListener(v -> {
            mIsShop = !mIsShop;
            // The label is switched along with the flag, so it always names the current search
            // kind.
            mType.setText(mIsShop ? R.string.cc_search_shop : R.string.cc_search_goods);
        });
        findViewById(R.id.search_btn).setOnClickListener(v -> search(mEdit.getText().toString().trim()));
        // Only the IME search action is handled; other actions return false and keep their default
        // behaviour.
        mEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(mEdit.getText().toString().trim());
                return true;
            }
            return false;
        });
    }

    public void setSearchHotData(List<String> hotWords) {
        mHotContainer.removeAllViews();
        // A null or empty list hides the title and leaves the cleared container empty.
        boolean any = hotWords != null && !hotWords.isEmpty();
        findViewById(R.id.search_hot_title).setVisibility(any ? View.VISIBLE : View.GONE);
        if (!any) return;
        // 6dp in pixels; chips get 12dp horizontal and 6dp vertical padding.
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        for (final String word : hotWords) {
            TextView item = new TextView(getContext());
            item.setText(word);
            item.setTextColor(getResources().getColor(R.color.cc_text_dark));
            item.setBackgroundResource(R.drawable.cc_hot_word_bg);
            item.setPadding(pad * 2, pad, pad * 2, pad);
            item.setOnClickListener(v -> {
                // The word is also put into the box, so it shows what was searched.
                mEdit.setText(word);
                search(word);
            });
            mHotContainer.addView(item);
        }
    }

    private void search(String keyword) {
        // Typed text is trimmed by the callers, so a keyword of only spaces counts as empty; hot
        // words are passed as they are.
        if (TextUtils.isEmpty(keyword)) {
            Toasty.error(getContext(), "请输入关键字").show();
            return;
        }
        // Opens the results screen with the current goods/shop flag and the keyword.
        SearchResultActivity.Companion.start(getContext(), mIsShop, keyword);
    }
}
