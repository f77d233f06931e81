/*
 * Binds each help entry's title and content into item_help rows through BaseQuickAdapter, which
 * creates and recycles the holders.
 */
package com.telrinia.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrinia.R;
import com.telrinia.bean.HelpBean;

/**
 * 帮助中心: one row per help entry, its question above its answer.
 */
public class HelpAdapter extends BaseQuickAdapter<HelpBean.DataBean, BaseViewHolder> {

    public HelpAdapter() {
        super(R.layout.item_help);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpBean.DataBean item) {
        // setText returns the holder, so the two calls chain.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_content, item.getContent());
    }
}
