/*
 * Shows the user's collections as three tabs whose rows sit above one fragment container. initData
 * fills a fixed array of fragments and shows the first one. Each tab tap then recolors the labels
 * through changeColor and swaps the matching array entry into the container through
 * setTabSelection. The activity itself listens for clicks on the rows and on the title's left
 * text.
 */
package com.telrinia.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.ui.fragment.mine.CollectionGoodsFragment;
import com.telrinia.ui.fragment.mine.CollectionStoreFragment;

public class MineCollectionActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title)
    CommonTitleBar title;
    @Bind(R.id.collection_goods_layout)
    RelativeLayout collection_goods_layout;
    @Bind(R.id.collection_store_layout)
    RelativeLayout collection_store_layout;
    @Bind(R.id.collection_topic_layout)
    RelativeLayout collection_topic_layout;
    @Bind(R.id.collection_goods_text)
    TextView collection_goods_text;
    @Bind(R.id.collection_store_text)
    TextView collection_store_text;
    @Bind(R.id.collection_topic_text)
    TextView collection_topic_text;

    /**
     * Index 0 backs the goods tab, 1 the store tab and 2 the topic tab. The entries are created
     * once and reused on every tab switch.
     */
    private Fragment[] mFragments = new Fragment[3];

    public static void start(Context context) {
        Intent intent = new Intent(context, MineCollectionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initUI() {
        setSmartPadding(title);

        title.setLeftTextClickListener(this);
        collection_goods_layout.setOnClickListener(this);
        collection_store_layout.setOnClickListener(this);
        collection_topic_layout.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        initFragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Needs initFragment to run first, since mFragments[0] is null until then.
        transaction.replace(R.id.fragment_container, mFragments[0]);
        transaction.commit();

    }

    private void initFragment() {
        mFragments[0] = new CollectionGoodsFragment();
        mFragments[1] = new CollectionStoreFragment();
        mFragments[2] = new CollectionStoreFragment();
    }

    @Override
    public void onClick(View v) {
        // The superclass sees every click first; the title's left text is routed here as well.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.collection_goods_layout:
                // changeColor takes 1-based indices while mFragments is 0-based, so tab 1 shows
                // mFragments[0].
                changeColor(1);
                setTabSelection(mFragments[0]);//商品收藏
                break;
            case R.id.collection_store_layout:
                changeColor(2);
                setTabSelection(mFragments[1]);//店铺收藏
                break;
            case R.id.collection_topic_layout:
                changeColor(3);
                setTabSelection(mFragments[2]);//话题收藏
                break;
        }
    }

    private void changeColor(int index) {
        // Resetting all three labels to black_2 first leaves exactly one green label; an index
        // outside 1..3 leaves all three black.
        initSelectStatus();
        if (index == 1) {
            collection_goods_text.setTextColor(getResources().getColor(R.color.green));
        } else if (index == 2) {
            collection_store_text.setTextColor(getResources().getColor(R.color.green));
        } else if (index == 3) {
            collection_topic_text.setTextColor(getResources().getColor(R.color.green));
        }
    }

    private void initSelectStatus() {
        collection_goods_text.setTextColor(getResources().getColor(R.color.black_2));
        collection_store_text.setTextColor(getResources().getColor(R.color.black_2));
        collection_topic_text.setTextColor(getResources().getColor(R.color.black_2));
    }

    public void setTabSelection(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace removes whatever fragment is in the container and adds this one, so only one
        // tab's fragment is attached at a time. commit is asynchronous, so the swap happens on a
        // later main-thread pass.
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.personal_collection_activity;
    }
}
