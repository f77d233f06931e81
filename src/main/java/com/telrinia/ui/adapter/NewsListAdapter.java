/*
 * Binds news entries to a layout chosen by the caller, showing image, title and creation time. A
 * tap opens a web page screen with the entry's content and title.
 */
package com.telrinia.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telrinia.R;
import com.telrinia.bean.NewsBean;
import com.telrinia.ui.activity.WebPageActivity;
import com.telrinia.util.BaseUtils;

public class NewsListAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolder> {
    public NewsListAdapter(int layoutResId) {
        super(layoutResId);
        setOnItemClickListener((adapter, view, position) -> {
            WebPageActivity.start(getContext(), getData().get(position).getContent(), getData().get(position).getTitle());
        });
    }

    /**
     * Any layout passed to the constructor must contain img_content, tv_news_title and tv_other,
     * because these are bound here.
     */
    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {

        BaseUtils.glideRound(item.getImg_url(), helper.getView(R.id.img_content));
        helper.setText(R.id.tv_news_title, item.getTitle())
                .setText(R.id.tv_other, item.getCreate_time());
    }

}
