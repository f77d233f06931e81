/*
 * Lets a shop owner browse their goods by review or listing status and act on each item. Four
 * status tabs show counts from getTotalGoods and pick which list getData loads. getData also uses
 * the typed search text and the paging state kept in mPageIndicator. Tab clicks, pull-to-refresh
 * and load-more all go through initData, which reloads the counts and the list, while the search
 * button reloads only the list. Adapter callbacks change the listing state, price, promotion or
 * existence of an item through the API, then update the shown list and the counts locally.
 */
package com.telrinia.ui.activity.mine.store;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.base.Page;
import com.telrinia.bean.goods.GoodsInfo;
import com.telrinia.bean.goods.SimpleGoodsInfo;
import com.telrinia.bean.shop.ShopGoodsStatistics;
import com.telrinia.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.telrinia.enumerate.ShopGoodsStatus;
import com.telrinia.global.BaseApp;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.ui.activity.mine.newgoods.UpLoadGoodsActivity;
import com.telrinia.ui.activity.shop.SetCuXiaoActivity;
import com.telrinia.ui.adapter.StoreProductManagerAdapter;
import com.telrinia.util.PageIndicator;
import com.telrinia.util.StatusBarUtil;
import com.telrinia.util.ToastUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class StoreProductManageActivity extends BaseActivity implements View.OnClickListener, TextWatcher, HomeLoadMoreListView.HomeLoadMoreListener, StoreProductManagerAdapter.CallbackInterface {

    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.head_left_text)
    TextView head_left_text;
    @Bind(R.id.search_text)
    EditText search_text;
    @Bind(R.id.search_delete_img)
    ImageView search_delete_img;
    @Bind(R.id.head_right_text)
    Button head_right_text;
    @Bind(R.id.ptr_frame_layout)
    PtrClassicFrameLayout ptr_frame_layout;
    @Bind(R.id.load_more_list_view_container)
    HomeLoadMoreListView load_more_list_view_container;
    @Bind(R.id.search_delete_layout)
    LinearLayout search_delete_layout;
    /**
     * Filled from the launching intent in initUI.
     */
    private int shop_id;

    /**
     * Created lazily on the first successful getData, so it stays null until a list has loaded.
     */
    StoreProductManagerAdapter mProductManagerAdapter;
    /**
     * Holds the last submitted query, not the live text of the field. Every getData call sends it,
     * including tab switches and load-more.
     */
    private String searchStr = "";
    @Bind(R.id.on_board_text)
    TextView mOnBoardText;
    @Bind(R.id.off_board_text)
    TextView mOffBoardText;
    @Bind(R.id.under_passing_text)
    TextView mUnderPassingText;
    @Bind(R.id.unpassed_text)
    TextView mUnpassedText;
    /**
     * The selected tab. It starts on PUTAWAY and decides both the list that is requested and the
     * status code onClickPutAway sends.
     */
    private ShopGoodsStatus mShopGoodsStatus = ShopGoodsStatus.PUTAWAY;

    /**
     * Holds the loaded items and the paging state. getData reads the page number from it, and item
     * actions remove or update rows through it.
     */
    PageIndicator<SimpleGoodsInfo> mPageIndicator=new PageIndicator<>();


    /**
     * The shop id travels under the extra key "id", which initUI reads back.
     */
    public static void start(Context context,int shopID){
        Intent intent=new Intent(context, StoreProductManageActivity.class);
        intent.putExtra("id",shopID);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.store_product_manage_activity;
    }

    @Override
    protected void initUI() {
        StatusBarUtil.Companion.setPaddingSmart(this, ll_search);
        // Falls back to 0 when the activity is started without the "id" extra.
        shop_id=getIntent().getIntExtra("id",0);
        head_right_text.setText(getResources().getString(R.string.search));

        initView();
        initEvent();

    }

    private void initEvent() {
        head_left_text.setOnClickListener(this);
        search_text.addTextChangedListener(this);
        search_delete_layout.setOnClickListener(this);
        head_right_text.setOnClickListener(this);
    }

    /**
     * Rebuilds all four tab labels from one statistics response. Each label takes the count for
     * its own status, and a status missing from the response shows 0.
     */
    void getTotalGoods(){
        ApiClient.getShopApi().getTotalGoods(getToken(), new ApiCallback<List<ShopGoodsStatistics>>() {
            @Override
            public void onApiSuccess(List<ShopGoodsStatistics> data) {
                mUnpassedText.setText("未通过("+getTotalGoodsNum(ShopGoodsStatus.NOPASS,data)+")");
                mUnderPassingText.setText("审核中("+getTotalGoodsNum(ShopGoodsStatus.PASSING,data)+")");
                mOnBoardText.setText("已上架("+getTotalGoodsNum(ShopGoodsStatus.PUTAWAY,data)+")");
                mOffBoardText.setText("已下架("+getTotalGoodsNum(ShopGoodsStatus.SOLDOUT,data)+")");
            }
        });
    }

    /**
     * A linear scan where the first entry whose status matches wins. The status is compared as a
     * string, so an entry with status 3 is compared as "3" against status.getValue(). A null list
     * or no match gives 0.
     */
    private int getTotalGoodsNum(ShopGoodsStatus status,List<ShopGoodsStatistics> data){
        if(data==null) return 0;
        for (int i=0;i<data.size();i++){
            if((data.get(i).getStatus()+"").equals(status.getValue())){
                return data.get(i).getTotal();
            }
        }
        return 0;
    }

    private void initView() {
        head_left_text.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ico_back), null, null, null);
        // Pull-to-refresh sets the pull-refresh flag before reloading, so the paging state knows
        // this is a fresh load and not a next page.
        ptr_frame_layout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPageIndicator.setPullRefresh(true);
                initData();
            }
        });
        load_more_list_view_container.setLoadMoreListener(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Clears the pull-refresh flag so the following getData is handled as a load-more request.
     */
    @Override
    public void onLoadMore() {
        mPageIndicator.setPullRefresh(false);
        initData();
    }

    @Override
    protected void initData() {
        getTotalGoods();
        getData();
    }

    /**
     * Requests the list for the current tab, page number and submitted query.
     */
    private void getData(){
        ApiClient.getGoodsApi().getShopGoodsList(getToken(), mShopGoodsStatus.getValue(), mPageIndicator.getPageNum(), searchStr, new ApiCallback<Page<SimpleGoodsInfo>>() {
            @Override
            public void onApiSuccess(Page<SimpleGoodsInfo> data) {
                // Stops the pull-to-refresh animation whether the call came from a pull, a tab, a
                // search or load-more.
                ptr_frame_layout.refreshComplete();
                mPageIndicator.clear();
                mPageIndicator.add(data.getData());
                // The callback interface is set before the adapter is bound, so row buttons reach
                // this activity from the first render.
                if (mProductManagerAdapter == null) {
                    mProductManagerAdapter = new StoreProductManagerAdapter(
                            StoreProductManageActivity.this, mPageIndicator.getAll(), R.layout.store_product_manage_item);
                    mProductManagerAdapter.setCallbackInterface(StoreProductManageActivity.this);
                    mPageIndicator.bindAdapter(load_more_list_view_container, mProductManagerAdapter);
                }

                // Once the loaded count reaches the server total, load-more is switched off. For
                // example, with a total of 25 and 25 items held, hasNoMoreDatas is called, while
                // 20 of 25 calls loadComplete so another page can be requested.
                if (mPageIndicator.getAll().size() == data.getTotal()) {
                    load_more_list_view_container.hasNoMoreDatas();
                } else {
                    load_more_list_view_container.loadComplete();
                }
                mProductManagerAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_left_text:
                finish();
                break;
            case R.id.search_delete_layout:
                // Clearing the field hides the delete icon through onTextChanged but leaves
                // searchStr as it was until search is pressed again.
                search_text.setText("");
                break;
            case R.id.head_right_text:
                // The trimmed text becomes the query for this and every later list request. The
                // tab counts are not refetched here.
                searchStr = search_text.getText().toString().trim();
                mPageIndicator.setPullRefresh(true);
                getData();
                break;
        }

    }

    /**
     * Shows a confirmation with a cancel and a confirm action. On confirm, a successful delete
     * refreshes the counts and removes the row at the position captured when the dialog was
     * opened.
     */
    private void deleteGoods(SimpleGoodsInfo goodsInfo,int position) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("温馨提示")
                .setMessage("确定要删除该商品吗？")
                .addAction("点错了", (dialog, index) -> {
                    dialog.dismiss();
                })
                .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                    ApiClient.getGoodsApi().deleteGoods(BaseApp.getToken(), goodsInfo.getId(), new ApiCallback<Void>() {
                        @Override
                        public void onApiSuccess(Void data) {
                            showToastSuccess("删除成功");
                            getTotalGoods();
                            mPageIndicator.remove(position);
                            dialog.dismiss();
                        }
                    });
                    dialog.dismiss();
                })
                .create().show();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    /**
     * Shows the clear icon only while the field holds at least one character.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (charSequence.toString().length() > 0) {
            search_delete_img.setVisibility(View.VISIBLE);
        } else {
            search_delete_img.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Resets all tab colours, highlights the tapped one and stores its status. It then shows
     * progress and reloads the counts and the first page for that tab. An id outside the four
     * cases keeps the previous status and still reloads.
     */
    @OnClick({R.id.unpassed_layout, R.id.under_passing_layout, R.id.on_board_layout, R.id.off_board_layout})
    public void onViewClicked(View view) {
        initStatus();
        switch (view.getId()) {
            case R.id.unpassed_layout:
                mShopGoodsStatus = ShopGoodsStatus.NOPASS;
                mUnpassedText.setTextColor(ContextCompat.getColor(this,R.color.green));
                break;
            case R.id.under_passing_layout:
                mShopGoodsStatus = ShopGoodsStatus.PASSING;
                mUnderPassingText.setTextColor(ContextCompat.getColor(this,R.color.green));
                break;
            case R.id.on_board_layout:
                mShopGoodsStatus = ShopGoodsStatus.PUTAWAY;
                mOnBoardText.setTextColor(ContextCompat.getColor(this,R.color.green));
                break;
            case R.id.off_board_layout:
                mShopGoodsStatus = ShopGoodsStatus.SOLDOUT;
                mOffBoardText.setTextColor(ContextCompat.getColor(this,R.color.green));
                break;
        }
        showProgress();
        mPageIndicator.setPullRefresh(true);
        initData();
    }

    /**
     * Puts every tab label back to the unselected colour, so exactly one tab is green after
     * onViewClicked.
     */
    private void initStatus(){
        mOffBoardText.setTextColor(ContextCompat.getColor(this,R.color.black_2));
        mOnBoardText.setTextColor(ContextCompat.getColor(this,R.color.black_2));
        mUnpassedText.setTextColor(ContextCompat.getColor(this,R.color.black_2));
        mUnderPassingText.setTextColor(ContextCompat.getColor(this,R.color.black_2));
    }

    /**
     * Sends a single-item id array. The status code is 2 while the PUTAWAY tab is selected and 1
     * on any other tab. On success the row at pos is dropped from the current list and the counts
     * are refetched.
     */
    @Override
    public void onClickPutAway(SimpleGoodsInfo info, int pos) {
        // 上架下架
        ApiClient.getGoodsApi().setGoodsStatus(
                getToken(),
                new int[]{info.getId()},
                mShopGoodsStatus == ShopGoodsStatus.PUTAWAY ? 2 : 1,
                new ApiCallback<Void>() {
            @Override
            public void onApiSuccess(Void data) {
                mPageIndicator.remove(pos);
                getTotalGoods();
                showToastSuccess("操作成功");
            }
        });
    }

    /**
     * Fetches the full goods record by goods_id and token before opening the upload screen with
     * it. showContent ends the progress state that showProgress started here.
     */
    @Override
    public void onClickEdit(SimpleGoodsInfo info) {
        showProgress();
        ApiClient.getGoodsApi().getShopGoodsInfo(ApiClient.toMap(
                new String[][]{
                        {"goods_id", info.getId() + ""},
                        {"token", getToken()}
                }), new ApiCallback<GoodsInfo>() {
            @Override
            public void onApiSuccess(GoodsInfo data) {
                showContent();
                UpLoadGoodsActivity.start(StoreProductManageActivity.this,data);
            }
        });
    }

    @Override
    public void onClickDelete(SimpleGoodsInfo info,int pos) {
        deleteGoods(info,pos);
    }

    @Override
    public void onEditPrice(SimpleGoodsInfo info,int pos) {
        showEditDialog(info,pos);
    }

    /**
     * A pos of 0 opens the promotion setup screen for this item. Any other value asks for
     * confirmation and then calls cancelCuxiao.
     */
    @Override
    public void onClickCuXiao(SimpleGoodsInfo info, int pos) {
        if(pos==0){
            SetCuXiaoActivity.Companion.start(this,info.getId());
        }else{
            new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle("温馨提示")
                    .setMessage("确定要取消促销吗？")
                    .addAction("点错了", (dialog, index) -> {
                        dialog.dismiss();
                    })
                    .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                        dialog.dismiss();
                        ApiClient.getGoodsApi().cancelCuxiao(getToken(), info.getId(), new ApiCallback<Void>() {
                            @Override
                            public void onApiSuccess(Void data) {
                                showToastSuccess("取消成功");
                                // The item is changed in place and the adapter is redrawn, without
                                // reloading the list or the counts.
                                info.setIs_cuxiao(0);
                                mProductManagerAdapter.notifyDataSetChanged();
                            }
                        });
                    })
                    .create().show();
        }

    }

    /**
     * Builds a price dialog where typing the original price fills in the sell price. Confirm sends
     * both texts, then writes the new sell price into the adapter item and the page indicator at
     * the given position.
     */
    private void showEditDialog(SimpleGoodsInfo simpleGoodsInfo,int position) {
        LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);

        final Dialog dialog = new Dialog(this, R.style.comment_dialog);
        View view = inflater.inflate(R.layout.dialog_edit_price, null);
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel_btn= view.findViewById(R.id.cancel_btn);
        TextView confirm_btn= view.findViewById(R.id.confirm_btn);
        EditText et_yuanjia= view.findViewById(R.id.et_yuanjia);
        EditText et_sell_price= view.findViewById(R.id.et_sell_price);

        et_yuanjia.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied original price, or a lone decimal point, also empties the sell
                // price, so confirm is then refused.
                if (!TextUtils.isEmpty(s.toString()) && !".".equals(s.toString())) {
                    double price = Double.parseDouble(s.toString());
                    // The rate is treated as a percentage that is added back on top of the price.
                    // For example, a price of 80 with a rate of 20 gives 80 / (1 - 0.2) = 100,
                    // shown as "100.00". A rate of 0 leaves the price unchanged.
                    double finalPrice = price / (1 - (0.01 * simpleGoodsInfo.getRate()));
                    et_sell_price.setText(String.format("%.2f",finalPrice));

                } else {
                    et_sell_price.setText("");
                }
            }
        });

        cancel_btn.setOnClickListener((v)->dialog.dismiss());
        confirm_btn.setOnClickListener((v)->{
            String price = et_sell_price.getText().toString();
            // Confirm depends on the sell price that afterTextChanged fills in, so an empty
            // original price also blocks the request.
            if (TextUtils.isEmpty(price)) {
                ToastUtil.show("请输入售价");
                return;
            }

            ApiClient.getGoodsApi().priceChange(
                    BaseApp.getToken(),simpleGoodsInfo.getId(),et_yuanjia.getText().toString(),price,new ApiCallback<Void>() {

                        @Override
                        public void onApiSuccess(Void data) {
                            showToastSuccess("修改成功");
                            ((SimpleGoodsInfo) mProductManagerAdapter.getItem(position)).setPrice(et_sell_price.getText().toString());
                            mPageIndicator.updateItem(mProductManagerAdapter.getItem(position),position);
                            dialog.dismiss();
                        }
                    }
            );
        });

        // With cancelling turned off, back and outside taps do nothing, so only the cancel button
        // or a successful confirm closes the dialog.
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();

    }
}
