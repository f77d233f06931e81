/*
 * Shows a two-pane category browser: a vertical list of top categories on the left and a
 * three-column grid of the chosen category's children on the right. getData loads the tree into
 * datas, fills the left list and shows the first category's children. Tapping a left item marks it
 * and swaps in that item's children. datas is shared between the load callback and the tap
 * listener.
 */
package com.telrinia.ui.activity.goods;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.ClassifyBean;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.ui.adapter.goods.ClassifyLeftAdapter;
import com.telrinia.ui.adapter.goods.ClassifyRightAdapter;

import java.util.List;

/**
 * 全部分类
 */
public class AllCategoriesActivity extends BaseActivity {

    @Bind(R.id.left_rv)
    RecyclerView mLeftRv;
    @Bind(R.id.right_rv)
    RecyclerView mRightRv;

    private ClassifyLeftAdapter leftAdapter = new ClassifyLeftAdapter();
    private ClassifyRightAdapter rightAdapter = new ClassifyRightAdapter();
    private int parent_id = 0;
    private List<ClassifyBean.DataBean> datas;

    public static void start(Context context) {
        Intent intent = new Intent(context, AllCategoriesActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initUI() {
        setToolbar("全部分类", true);
        // Both adapters exist from field initialisation, so the response can fill them whether or
        // not the lists have been given them yet.
        getData();

        mLeftRv.setLayoutManager(new LinearLayoutManager(this));
        mLeftRv.setAdapter(leftAdapter);

        mRightRv.setLayoutManager(new GridLayoutManager(this, 3));
        mRightRv.setAdapter(rightAdapter);

        // 点击左边的分类
        leftAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Before data arrives datas is null, so after setPosition the get call throws and the
            // catch leaves the right grid as it was.
            try {
                leftAdapter.setPosition(position);
                // 第一个的
                parent_id = datas.get(0).getId();
                rightAdapter.getData().clear();
                rightAdapter.addData(datas.get(position).getChild());
            } catch (Exception e) {

            }
        });

    }

    private void getData() {
        ApiClient.getGoodsApi().getCategory(new ApiCallback<List<ClassifyBean.DataBean>>() {
            @Override
            public void onApiSuccess(List<ClassifyBean.DataBean> data) {
                AllCategoriesActivity.this.datas = data;
                // Clearing both first keeps a repeated load from appending to old rows.
                leftAdapter.getData().clear();
                rightAdapter.getData().clear();
                // With an empty category list, get(0) throws, and the catch leaves the left list
                // empty and the right grid cleared.
                try {
                    leftAdapter.addData(data);
                    // 第一个的
                    rightAdapter.addData(datas.get(0).getChild());
                    parent_id = datas.get(0).getId();
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_categories;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }


}
