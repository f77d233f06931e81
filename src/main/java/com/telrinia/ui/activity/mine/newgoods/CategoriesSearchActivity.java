/*
 * Lets the user pick a goods category, either by browsing a list of categories and expanding one
 * into its children, or by keyword search, and hands the choice back to the caller through
 * setResult(1000) before finishing. initData loads the categories, setData turns each into a tree
 * node for the RecyclerView, and a group click fetches that category's children and either
 * rebuilds that node through refreshData or, when there are none, returns the parent itself.
 * Keyword search swaps the tree for a flat result list. The fields shopCategories, subCategories
 * and mCurrentGoodsCategory carry state between these callbacks, and a sub-item click depends on a
 * group click having set mCurrentGoodsCategory first.
 */
package com.telrinia.ui.activity.mine.newgoods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.baozi.treerecyclerview.adpater.TreeRecyclerType;
import com.baozi.treerecyclerview.widget.TreeSortAdapter;
import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.goods.GoodsCategory;
import com.telrinia.listenter.OnItemClickListener;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.ui.activity.mine.newgoods.secondarylist.RecyclerAdapter;
import com.telrinia.ui.activity.mine.newgoods.secondarylist.RvDividerItemDecoration;
import com.telrinia.ui.activity.mine.newgoods.secondarylist.SecondaryListAdapter;
import com.telrinia.ui.adapter.DropDownAdapter;
import com.telrinia.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 商品分类搜索Activity
 */
public class CategoriesSearchActivity extends BaseActivity implements View.OnClickListener, TextWatcher, OnItemClickListener {

    @Bind(R.id.search_delete_img)
    ImageView search_delete_img;
    @Bind(R.id.list_view)
    ListView search_list_view;
    @Bind(R.id.head_left_text)
    TextView head_left_text;
    @Bind(R.id.search_delete_layout)
    LinearLayout search_delete_layout;
    @Bind(R.id.head_right_text)
    Button head_right_text;
    @Bind(R.id.sort_list_view)
    ListView sortListView;
    @Bind(R.id.search_text)
    EditText search_text;
    /**
     * Text of the search box captured when the search button is pressed; initSearchData sends this
     * value.
     */
    private String searchStr;
    private List<GoodsCategory> searchCategories;
    private List<GoodsCategory> shopCategories;
    /**
     * Children of the last expanded category; starts empty so every node built by setData begins
     * with no children.
     */
    private List<GoodsCategory> subCategories = new ArrayList<>();
    private RecyclerAdapter adapter;
    @Bind(R.id.rl_content)
    RecyclerView recyclerView;
    /**
     * One tree per entry of shopCategories, in the same order, which refreshData relies on to
     * replace a node by index.
     */
    private List<SecondaryListAdapter.DataTree<GoodsCategory, GoodsCategory>> datas = new ArrayList<>();
    private GoodsCategory mCurrentGoodsCategory;

    /**
     * Opens this screen from any context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CategoriesSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initUI() {
        // initView must come first because it creates the RecyclerAdapter that setData uses once
        // categories arrive.
        initView();
        head_left_text.setOnClickListener(this);
        search_text.addTextChangedListener(this);
        search_delete_layout.setOnClickListener(this);
        head_right_text.setOnClickListener(this);
        StatusBarUtil.Companion.setPaddingSmart(this,findViewById(R.id.search_common_title));
    }

    @Override
    protected void initData() {
        //获取分类
        ApiClient.getGoodsApi().getCategoryList(0, new ApiCallback<List<GoodsCategory>>() {
            @Override
            public void onApiSuccess(List<GoodsCategory> data) {
                shopCategories = data;
                setData();
            }
        });
    }

    /**
     * Rebuilds datas from scratch, pairing each category with the current subCategories list; when
     * shopCategories is null or empty the adapter gets an empty list. Setting the adapter here
     * replaces the TreeSortAdapter installed in initView.
     */
    private void setData() {
        datas.clear();
        if (shopCategories != null && shopCategories.size() > 0) {
            for (int i = 0; i < shopCategories.size(); i++) {
                datas.add(new SecondaryListAdapter.DataTree<>(shopCategories.get(i), subCategories));
            }
        }
        adapter.setData(datas);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
    }

    /**
     * Hides the tree and sort list and shows the search results; a click indexes searchCategories
     * by position, so the adapter must list them in that same order.
     */
    private void setSearchData() {
        recyclerView.setVisibility(View.INVISIBLE);
        sortListView.setVisibility(View.INVISIBLE);
        search_list_view.setVisibility(View.VISIBLE);
        DropDownAdapter dropAdapter = new DropDownAdapter(CategoriesSearchActivity.this, searchCategories);
        search_list_view.setAdapter(dropAdapter);

        search_list_view.setOnItemClickListener((parent, view, position, id) -> {
            GoodsCategory category = searchCategories.get(position);
            setCateResult(category.getName(), category);
        });
    }

    /**
     * Finds the clicked category among shopCategories by id and replaces the tree at the same
     * index with one holding the newly fetched children; for example, if the third category (i =
     * 2) was clicked, only datas[2] is rebuilt and the others keep the lists they had.
     */
    private void refreshData() {
        if (shopCategories != null && shopCategories.size() > 0) {
            for (int i = 0; i < shopCategories.size(); i++) {
                if (shopCategories.get(i).getId() == mCurrentGoodsCategory.getId()) {
                    datas.remove(i);
                    datas.add(i, new SecondaryListAdapter.DataTree<>(shopCategories.get(i), subCategories));
                }
            }
        }


        // Redraws the whole list, since an item at an arbitrary index was replaced.
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets up the RecyclerView with a vertical layout, a divider decoration, the RecyclerAdapter
     * and the starting visibility: tree shown, sort list invisible, search results gone.
     */
    private void initView() {
        head_left_text.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ico_back), null, null, null);
        head_right_text.setText(getResources().getString(R.string.search));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new RvDividerItemDecoration(CategoriesSearchActivity
                .this, DividerItemDecoration.VERTICAL));
        adapter = new RecyclerAdapter(CategoriesSearchActivity.this);
        recyclerView.setVisibility(View.VISIBLE);
        sortListView.setVisibility(View.INVISIBLE);
        search_list_view.setVisibility(View.GONE);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 1 px gap below every row on top of the divider.
                outRect.bottom = 1;
            }
        });
        TreeSortAdapter treeSortAdapter = new TreeSortAdapter();
        treeSortAdapter.setType(TreeRecyclerType.SHOW_ALL);
        // Placeholder adapter showing all items until setData installs the RecyclerAdapter.
        recyclerView.setAdapter(treeSortAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_text:
                finish();
                break;
            // Clears the search and returns to browsing; clearing the text also fires
            // onTextChanged, which hides the delete icon.
            case R.id.search_delete_layout:
                recyclerView.setVisibility(View.VISIBLE);
                sortListView.setVisibility(View.VISIBLE);
                search_list_view.setVisibility(View.INVISIBLE);
                search_text.setText("");
                break;
            case R.id.head_right_text:
                searchStr = search_text.getText().toString();
                // An empty query is rejected with a toast and no request is sent.
                if (searchStr == null || searchStr.equals("")) {
                    showToastError("请输入你要搜索的内容");
                } else {
                    initSearchData();
                }

                break;
        }

    }

    private void initSearchData() {
        //搜索
        ApiClient.getGoodsApi().getcategorylistKeyWord("", searchStr, new ApiCallback<List<GoodsCategory>>() {
            @Override
            public void onApiSuccess(List<GoodsCategory> data) {
                searchCategories = data;
                setSearchData();
            }
        });
        // The hint is set straight away, not when the response arrives.
        search_text.setHint("请输入类目");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the delete icon only while the box holds at least one character.
        if (s.toString().length() > 0) {
            search_delete_img.setVisibility(View.VISIBLE);
        } else {
            search_delete_img.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onGroupItemClickListener(GoodsCategory parentCategory) {
        // Remembers the clicked parent so refreshData and onSubItemClickListener can find it after
        // the asynchronous reply.
        showProgress();
        mCurrentGoodsCategory = parentCategory;
        ApiClient.getGoodsApi().getCategoryList(mCurrentGoodsCategory.getId(), new ApiCallback<List<GoodsCategory>>() {
            @Override
            public void onApiSuccess(List<GoodsCategory> data) {
                if (data != null && data.size() != 0) {
                    // The field is replaced rather than filled, so trees built earlier keep the
                    // list they were given.
                    subCategories = data;
                    refreshData();
                } else {
                    // A category with no children is itself the final choice.
                    setCateResult(parentCategory.getName(), parentCategory);
                }
            }
        });
    }

    @Override
    public void onSubItemClickListener(GoodsCategory category) {
        // Result name joins parent and child with a hyphen, e.g. parent "Food" and child "Fruit"
        // give "Food-Fruit"; a group click must already have set mCurrentGoodsCategory.
        setCateResult(mCurrentGoodsCategory.getName() + "-" + category.getName(), category);
    }

    /**
     * Packs the display name under "category" and the chosen GoodsCategory under "subCategory",
     * returns them with result code 1000 and closes. setResult only delivers the extras to the
     * caller's onActivityResult; the class named on the intent is not started.
     */
    private void setCateResult(String name, GoodsCategory category) {
        Intent intent = new Intent(CategoriesSearchActivity.this, UpLoadGoodsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", name);
        bundle.putSerializable("subCategory", category);
        intent.putExtras(bundle);
        setResult(1000, intent);
        finish();
    }

    /**
     * Layout resource this activity uses.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_categories_search;
    }
}
