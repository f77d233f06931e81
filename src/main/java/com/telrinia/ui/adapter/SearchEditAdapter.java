/*
 * Binds each string in the data list to an editable text field and writes every edit back into
 * that list. getData() therefore holds what the user has typed in each row.
 */
package com.telrinia.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrinia.R;

public class SearchEditAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SearchEditAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        EditText et = helper.getView(R.id.et);
        //先移除旧的监听器
        if (et.getTag() instanceof TextWatcher) {
            et.removeTextChangedListener((TextWatcher) et.getTag());
        }
        et.setText(item);
        //设置最新的监听器
        TextWatcher listener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writes back by the holder's current adapter position rather than a captured
                // index, so the edit goes to the row the field shows at that moment.
                getData().set(helper.getAdapterPosition(), s.toString());
            }
        };
        et.addTextChangedListener(listener);
        // The watcher is stored in the tag so the next bind of this view can find it and remove
        // it.
        et.setTag(listener);
    }
}
