/*
 * Shows the step before an order is placed, in one of three modes chosen by the starting intent:
 * one goods entry, a cart with one entry per shop, or union goods with a pay type. Each entry in
 * mSpecPriceModelLists is one shop's group of specs. The coupon, integral and remark the user
 * picks for a shop are written back into that entry, and both the shown totals and the request
 * parameters are computed from these entries. The address loads after the UI is built and is drawn
 * into a view that is inflated once. Submitting needs an address and a chosen time. It then sends
 * one of three order requests, and on success it opens the pay screen and finishes.
 */
package com.telrinia.ui.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.base.Result;
import com.telrinia.bean.coupon.CouponInfo;
import com.telrinia.bean.goods.SpecPriceModel;
import com.telrinia.bean.goods.SpecPriceModelList;
import com.telrinia.bean.goods.UnionGoods;
import com.telrinia.bean.order.AddOrderQuick;
import com.telrinia.bean.user.AddressInfo;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.enumerate.PayItemType;
import com.telrinia.enumerate.UnionPayType;
import com.telrinia.event.UIEvent;
import com.telrinia.global.AppConfig;
import com.telrinia.global.ParamKey;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.ui.activity.mine.AddressListActivity;
import com.telrinia.ui.activity.mine.store.MineCouponActivity;
import com.telrinia.ui.activity.shop.ShopDetailActivity;
import com.telrinia.ui.adapter.RecyclerViewAbout.CommonListviewAdapter;
import com.telrinia.ui.adapter.RecyclerViewAbout.ViewHolder;
import com.telrinia.util.BaseUtils;
import com.telrinia.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;

/**
 * 订单确认界面
 */

public class OrderConfirmActivity extends BaseActivity {

    @Bind(R.id.title)
    CommonTitleBar mTitle;

    @Bind(R.id.list_view)
    ListView mListView;

    @Bind(R.id.total_amount_text)
    TextView mTotalAmountText;

    @Bind(R.id.create_order_btn)
    Button mCreateOrderBtn;

    private LayoutInflater mInflater;

    @Bind(R.id.content_view)
    LinearLayout mContentView;

    @Bind(R.id.union_container)
    LinearLayout mUnionContainer;

    @Bind(R.id.order_type)
    TextView mOrderType;

    @Bind(R.id.shipping_fee_tip)
    TextView mShippingFeeTip;

    private View mAddressView;

    private TextView mNameText;

    private TextView mMobileText;

    private TextView mAddressText;

    private LinearLayout mCreateAddressView;

    /**
     * Set from the "from_goods" extra. Together with isFromCart it decides which list is shown,
     * where the address view is attached and which order request is sent. Both stay false when the
     * activity is started with union goods.
     */
    private boolean isFromGoodsDetail = false;
    /**
     * Exists only in the goods and cart modes; union mode never sets it.
     */
    private CommonListviewAdapter<SpecPriceModelList> mAdapter;

    /**
     * The address the order is sent to. It stays null until a default address is found or one is
     * picked, and while it is null onViewClicked refuses to submit.
     */
    private AddressInfo mAddressInfo;
    private List<AddressInfo> mAddressInfoList;

    /**
     * One entry per shop. The entries also hold the user's per-shop coupon, integral and remark,
     * so they change while the screen is open.
     */
    private List<SpecPriceModelList> mSpecPriceModelLists;

    private boolean isFromCart = false;

    /**
     * Both are read only in union mode and stay null in the other two modes.
     */
    private UnionGoods mUnionGoods;
    private UnionPayType mUnionPayType;

    /**
     * The row of the last shop action that was tapped. onActivityResult uses it to decide which
     * shop receives a returned coupon or integral.
     */
    private int clickPosition;

    // 商品详情调用
    public static void start(Context context, SpecPriceModelList goods) {
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putExtra("from_goods", true);
        // The goods start and the cart start share the "goods" key: here it holds one parcelable,
        // and in the cart start it holds a list. initUI tells them apart by from_goods.
        intent.putExtra("goods", goods);
        context.startActivity(intent);
    }
    // 购物车调用
    public static void start(Context context, List<SpecPriceModelList> goodsList) {
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        // The cast requires the caller to pass an ArrayList; any other List type throws here.
        intent.putParcelableArrayListExtra("goods", (ArrayList) goodsList);
        intent.putExtra("from_cart", true);
        context.startActivity(intent);
    }

    /**
     * Sets neither "from_goods" nor "from_cart". initUI then shows the union spec in the union
     * container instead of the goods list, and the address view goes there too.
     */
    public static void start(Context context, UnionGoods unionGoods, SpecPriceModelList unionSpecPriceModelList, UnionPayType type) {
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putExtra("union", unionGoods);
        intent.putExtra("union_spec", unionSpecPriceModelList);
        intent.putExtra("pay_type", type);
        context.startActivity(intent);
    }

    /**
     * Holds the entries for the time sheet. It is filled once from config in initUI, before the
     * sheet is built.
     */
    private ArrayList<String> timeList = new ArrayList<>();
    private TextView tv_shsj;
    /**
     * Holds the time entry picked from the sheet. An empty value blocks submission, and it is sent
     * with each of the three order requests.
     */
    private String shsj = "";
    private QMUIBottomSheet timeSheet;

    @Override
    protected int getLayoutId() {
        return R.layout.order_confirm_activity;
    }

    @Override
    protected void initUI() {
        setSmartPadding(mTitle);
        // The time list must be filled before initTimeSheet runs, because items are added to the
        // sheet only when it is built. Entries added later would not appear. When config or its
        // time list is missing, the sheet offers only its cancel button.
        if (AppConfig.config != null && AppConfig.config.getSend_time() != null){
            timeList.addAll(AppConfig.config.getSend_time());
        }

        initTimeSheet();
        // The flags are checked in order: from_goods first, then from_cart, and otherwise union
        // mode. The goods and union modes both wrap their single entry in a new list, so every
        // later method can treat mSpecPriceModelLists the same way.
        isFromGoodsDetail = getIntent().getBooleanExtra("from_goods", false);
        if (isFromGoodsDetail) {
            mSpecPriceModelLists = new ArrayList<>();
            mSpecPriceModelLists.add((SpecPriceModelList) getIntent().getParcelableExtra("goods"));
        } else {
            isFromCart = getIntent().getBooleanExtra("from_cart", false);
            if (isFromCart) {
                mSpecPriceModelLists = getIntent().getParcelableArrayListExtra("goods");
            } else {
                // 联盟商品: its one shop entry, with the chosen spec.
                mUnionGoods = getIntent().getParcelableExtra("union");
                mUnionPayType = (UnionPayType) getIntent().getSerializableExtra("pay_type");
                mSpecPriceModelLists = new ArrayList<>();
                mSpecPriceModelLists.add((SpecPriceModelList) getIntent().getParcelableExtra("union_spec"));
            }
        }
        // mInflater has to be set here, before showGoodsOrder or showUnionOrder, because
        // generateGoodsItemView inflates its item rows with it.
        mInflater = LayoutInflater.from(this);
        mTitle.setLeftTextClickListener(this);
        if (isFromCart || isFromGoodsDetail) {
            showGoodsOrder();
        } else {
            showUnionOrder();
        }
    }

    /**
     * 联盟商品方式下，显示所选规格和本次应付：全款为商品金额加运费，预付定金为件数 × 每件定金
     */
    private void showUnionOrder() {
        // Union mode always has exactly one entry, built in initUI.
        SpecPriceModelList unionSpec = mSpecPriceModelLists.get(0);
        generateGoodsItemView(mUnionContainer, unionSpec);
        // For a deposit order, price 20 on 3 pieces gives 60. The label switches to the deposit
        // text and formatMoney(60) is shown.
        if (mUnionPayType == UnionPayType.PRESELL) {
            double presell = 0;
            for (SpecPriceModel model : unionSpec.getSpecPriceModels()) {
                // Goods without specs carry no deposit per piece.
                presell += TextUtils.isEmpty(model.getUnion_presell()) ? 0
                        : Double.valueOf(model.getUnion_presell()) * Integer.valueOf(model.getNum());
            }
            mOrderType.setText("定金：");
            mTotalAmountText.setText(String.valueOf(StringUtil.formatMoney(presell)));
        } else {
            // The full payment uses the same per-shop formula as the goods modes. Union mode never
            // calls showOrderTotalPrice, so the surcharge and tip that come from config are not
            // applied here.
            mTotalAmountText.setText(getShopOrderTotal(unionSpec));
        }
    }

    /**
     * 非联袂商品方式下，生成并显示订单项列表
     */
    private void showGoodsOrder() {
        mAdapter = new CommonListviewAdapter<SpecPriceModelList>(
                this, mSpecPriceModelLists, R.layout.order_confirm_item) {
            @Override
            public void convert(ViewHolder holder, final SpecPriceModelList specPriceModelList, final int position) {
                // Each clickable area gets its own listener that captures the row position. The
                // listener records that position as clickPosition before it launches anything.
                holder.setText(R.id.order_store_name, "店铺：" + specPriceModelList.getSimpleShopInfo().getShop_name());
                holder.setOnClickListener(R.id.store_layout, new OnOrderItemClickListener(position));
                generateGoodsItemView((ViewGroup) holder.getView(R.id.goods_list_view), specPriceModelList);
                holder.setText(R.id.goods_num_text, String.format("共%s件商品", getShopGoodsTotalNum(specPriceModelList)));
                holder.setText(R.id.goods_total_price, String.format("￥%s", getShopGoodsTotalPrice(specPriceModelList.getSpecPriceModels())));
                holder.setOnClickListener(R.id.express_delivery_view, new OnOrderItemClickListener(position));
                holder.setText(R.id.base_order_amount, getShopGoodsTotalPrice(specPriceModelList.getSpecPriceModels()));
                // A zero or negative fee shows the free-shipping text. A positive fee shows the
                // raw shippingFee string after the currency sign.
                holder.setText(R.id.logisticsFee_text, getShippingFee(specPriceModelList ) > 0
                        ? String.format("￥" + specPriceModelList.getShippingFee()) : "包邮");
                holder.setOnClickListener(R.id.store_coupon_parent_layout, new OnOrderItemClickListener(position));
                holder.setOnClickListener(R.id.store_integral_parent_layout, new OnOrderItemClickListener(position));
                EditText et = (EditText) holder.getView(R.id.remark_text);
                // A recycled row keeps the watcher of the shop it showed before: that one goes, so
                // a remark reaches only the shop whose row it is typed in.
                if (et.getTag() instanceof TextWatcher) {
                    et.removeTextChangedListener((TextWatcher) et.getTag());
                }
                // setText runs after the old watcher is removed and before the new one is added.
                // Restoring the stored remark therefore fires neither watcher and writes nothing
                // back into any model.
                et.setText(specPriceModelList.getRemark());
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int nCount, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The watcher writes each edit straight into this shop's entry. The remark
                        // parameters read that entry when the order is submitted.
                        specPriceModelList.setRemark(s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                // The tag keeps the current watcher so that the next bind of this recycled view
                // can find it and remove it.
                et.setTag(watcher);
                et.addTextChangedListener(watcher);
                CouponInfo couponInfo = specPriceModelList.getCouponInfo();
                if (couponInfo == null) {
                    holder.setText(R.id.coupon_text, "未选择");
                } else {
                    holder.setText(R.id.coupon_text, "已优惠￥" + couponInfo.getMoney());
                }
                int useIntegral = specPriceModelList.getIntegral();
                // An integral of 0 counts as not chosen, and then the price saved by integral is
                // not shown.
                if (useIntegral == 0){
                    holder.setText(R.id.integral_text, "未选择");
                }else{
                    holder.setText(R.id.integral_text, String.format("%s积分，省￥%s", useIntegral, specPriceModelList.getIntegralPrice()));
                }
                // This per-shop total subtracts the coupon and integral price and adds the shop's
                // shipping fee. For example, 100 − 10 − 5 + 8 = 93.
                holder.setText(R.id.order_amount_total, getShopOrderTotal(specPriceModelList));

            }
        };
        mListView.setAdapter(mAdapter);

        // Sets the grand total once at start; onActivityResult calls it again after each coupon or
        // integral change.
        showOrderTotalPrice();
    }

    private int getShopGoodsTotalNum(SpecPriceModelList specPriceModelList) {
        int total = 0;
        List<SpecPriceModel> specPriceModels = specPriceModelList.getSpecPriceModels();
        for (int i = 0; i < specPriceModels.size(); i++) {
            // Sums the num strings, so counts of 2 and 3 give 5. A count that is not numeric
            // throws NumberFormatException.
            total = total + Integer.valueOf(specPriceModels.get(i).getNum());
        }
        return total;
    }

    private void showOrderTotalPrice() {
        mTotalAmountText.setText(getOrderPriceTotal());
    }

    private String getOrderPriceTotal(){
        double orderTotal = 0;
        for (int i = 0; i < mSpecPriceModelLists.size(); i++){
            // Each shop total is formatted to a string and then parsed back before it is added to
            // the sum.
            orderTotal += Double.valueOf(getShopOrderTotal(mSpecPriceModelLists.get(i)));
        }
        if(AppConfig.config != null){
            // The surcharge applies to the sum of all shops. For example, shops at 30 and 15.5
            // give 45.5. With a threshold of 50 and a fee of 6, the total is 51.5 and the tip
            // shows both values. With no config, nothing is added and the tip is left as it is.
            if (orderTotal < AppConfig.config.getManjian()){
                orderTotal += AppConfig.config.getYunfei();
                mShippingFeeTip.setText(String.format("(运费：￥%s   满￥%s免运费)", AppConfig.config.getYunfei(), AppConfig.config.getManjian()));
            }else{
                mShippingFeeTip.setText(String.format("(含运费：￥%s)","0.00" ));
            }
        }
        return String.valueOf(StringUtil.formatMoney(orderTotal));
    }

    private String getShopOrderTotal(SpecPriceModelList specPriceModelList) {
        Double total = getShopOrderTotalDouble(specPriceModelList);
        return String.valueOf(StringUtil.formatMoney(total));
    }

    private Double getShopOrderTotalDouble(SpecPriceModelList specPriceModelList) {
        CouponInfo couponInfo = specPriceModelList.getCouponInfo();
        double useIntegralPrice = specPriceModelList.getIntegralPrice();
        double shippingFee =getShippingFee(specPriceModelList);
        // No lower bound is applied, so a coupon plus integral larger than the goods price gives a
        // negative total.
        if (couponInfo == null) {
            return getShopGoodsTotalPriceDouble(specPriceModelList.getSpecPriceModels()) - useIntegralPrice + shippingFee;
        } else {
            return getShopGoodsTotalPriceDouble(specPriceModelList.getSpecPriceModels())
                    - Double.valueOf(couponInfo.getMoney()) - useIntegralPrice + shippingFee;
        }
    }

    private Double getShippingFee(SpecPriceModelList specPriceModelList) {
        return Double.valueOf(specPriceModelList.getShippingFee());
    }

    private double getShopGoodsTotalPriceDouble(List<SpecPriceModel> specPriceModels) {
        double total = 0;
        for (int i = 0; i < specPriceModels.size(); i++){
            SpecPriceModel specPriceModel = specPriceModels.get(i);
            String price = specPriceModel.getSpec_price();
            String priceNum = specPriceModel.getNum();
            Log.e("gy", "价格："+price + "，数量："+priceNum);
            // Adds price × count for each spec; for example, 12.5 × 2 + 3 × 1 = 28.0. A price or
            // count that cannot be parsed throws.
            total = total + Double.valueOf(price) * Integer.valueOf(priceNum);
        }
        return total;
    }

    private String getShopGoodsTotalPrice(List<SpecPriceModel> specPriceModels) {
        Double total = getShopGoodsTotalPriceDouble(specPriceModels);
        return String.valueOf(StringUtil.formatMoney(total));
    }

    // 生成店铺下的商品项视图
    private void generateGoodsItemView(ViewGroup viewGroup, SpecPriceModelList specPriceModelList) {
        // Clearing the group first lets the same container be refilled on each adapter bind
        // without stacking duplicate rows.
        viewGroup.removeAllViews();
        List<SpecPriceModel> specPriceModels = specPriceModelList.getSpecPriceModels();
        for (int i = 0; i < specPriceModels.size(); i++) {
            // Inflating with a null parent and no attach means addView below decides where the row
            // goes.
            View view = mInflater.inflate(R.layout.order_confirm_goods_item, null, false);
            ImageView goodsImgView = view.findViewById(R.id.goods_image);
            TextView goodsNameText = view.findViewById(R.id.goods_name);
            TextView goodsBaseAmountText = view.findViewById(R.id.goods_base_amount);
            TextView goodsSkuText = view.findViewById(R.id.goods_sku);
            TextView goodsNumberText = view.findViewById(R.id.goods_number);

            BaseUtils.glideGoodsImg(specPriceModels.get(i).getGoods_img(), goodsImgView);
            goodsNameText.setText(specPriceModels.get(i).getGoods_name());
            goodsBaseAmountText.setText(specPriceModels.get(i).getSpec_price());
            goodsSkuText.setText(BaseUtils.getGoodsSpecValue(specPriceModels.get(i).getSpec_value1(), specPriceModels.get(i).getSpec_value2()));
            goodsNumberText.setText(specPriceModels.get(i).getNum());
            viewGroup.addView(view);
        }

    }

    @Override
    protected void initData() {
        // The address list loads asynchronously. Both error paths still build the address view
        // with its create entry, so the user can add an address even when loading fails.
        ApiClient.getUserApi().getUserAddressList(getToken(), new ApiCallback<List<AddressInfo>>() {
            @Override
            public void onApiSuccess(List<AddressInfo> result) {
                mAddressInfoList = result;
                showUserAddress();
            }

            @Override
            public void onApiError(Result result) {
                super.onApiError(result);
                generateAddressView();
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                generateAddressView(); // netWork error
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to the screen with no address chosen loads the list again. An address that
        // is already chosen is kept and is not replaced by the default.
        if(mAddressInfo == null){
            initData();
        }
    }

    private void showUserAddress() {
        if (mAddressInfoList != null && mAddressInfoList.size() > 0) {
            for (int i = 0; i < mAddressInfoList.size(); i++) {
                // Takes the first address whose is_default is 1. If none is the default,
                // mAddressInfo keeps its earlier value, which may be null.
                if (mAddressInfoList.get(i).getIs_default() == 1) {
                    mAddressInfo = mAddressInfoList.get(i);
                    break;
                }
            }
        } else {
            mAddressInfo = null;
        }
        generateAddressView();
    }

    private void generateAddressView() {
        // The view is inflated and attached only once, and later calls just refresh its text.
        // tv_shsj is found here, which is why the time sheet can update it: the sheet opens only
        // from a click on tv_shsj.
        if (mAddressView == null) {

            mAddressView = mInflater.inflate(R.layout.order_confirm_address, null, false);
            mNameText = mAddressView.findViewById(R.id.name_text);
            mMobileText = mAddressView.findViewById(R.id.mobile_text);
            mAddressText = mAddressView.findViewById(R.id.address_text);
            mCreateAddressView = mAddressView.findViewById(R.id.create_address_view);
            tv_shsj = mAddressView.findViewById(R.id.tv_shsj);
            mAddressView.findViewById(R.id.order_address_view).setOnClickListener(this);
            mCreateAddressView.setOnClickListener(this);
            tv_shsj.setOnClickListener(this);
            // In the goods modes the address block scrolls as a header of the list. In union mode
            // it is inserted at index 0, above the union spec rows.
            if (isFromGoodsDetail || isFromCart) {
                mListView.addHeaderView(mAddressView);
            } else {
                mUnionContainer.addView(mAddressView, 0);
            }

        }
        if (mAddressInfo == null) {
            mCreateAddressView.setVisibility(View.VISIBLE);
            mNameText.setText("");
            mMobileText.setText("");
            mAddressText.setText("");
        } else {
            mCreateAddressView.setVisibility(View.GONE);
            mNameText.setText(mAddressInfo.getConsignee());
            mMobileText.setText(mAddressInfo.getMobile());

            // The address parts are joined with no separator.
            mAddressText.setText(mAddressInfo.getProvince_text()
                    + mAddressInfo.getCity_text()
                    + mAddressInfo.getArea_text()
                    + mAddressInfo.getAddress());
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first, including the title bar's left text, which
        // initUI registers with this activity.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.create_address_view:
            case R.id.order_address_view:
                // 地址列表界面
                AddressListActivity.start(this, true);
                break;
            case R.id.tv_shsj:
                timeSheet.show();
                break;
        }


    }

    /**
     * 创建订单
     */
    @OnClick(R.id.create_order_btn)
    public void onViewClicked() {
        // The address check comes first, then the time check. A failing check returns before any
        // request is sent or progress is shown.
        if (mAddressInfo == null) {
            showToastError("请选择收货地址");
            return;
        }
        if (TextUtils.isEmpty(shsj)) {
            showToastError("请选择送货时间");
            return;
        }
        if (isFromGoodsDetail) {
            addOrderQuick();
        } else if (isFromCart) {
            addOrderFromCart();
        } else {
            addUnionOrder();
        }
        // Progress starts after the call is issued. The request runs asynchronously, and its
        // success callback finishes the activity.
        showProgress();
    }

    /**
     * 购物车生成订单
     */
    private void addOrderFromCart() {
        ApiClient.getOrderApi().addOrder(getToken(), getCartIds(), mAddressInfo.getId(), getCouponParams(), getIntegralParams(), getRemarkParam(), shsj, new ApiCallback<AddOrderQuick>() {
            @Override
            public void onApiSuccess(AddOrderQuick result) {
                // The event is posted as sticky, so a cart subscriber that registers later still
                // receives the update.
                EventBus.getDefault().postSticky(new UIEvent(UIEvent.UPDATE_CART));
                // The pay screen shows the first shop's name, even when the cart spans several
                // shops.
                OrderPayActivity.start(OrderConfirmActivity.this, result.getPay_mony(),
                        result.getOrder_sn(),
                        mSpecPriceModelLists.get(0).getSimpleShopInfo().getShop_name(), PayItemType.ORDER);
                finish();
            }
        });
    }

    private String getCouponParams() {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < mSpecPriceModelLists.size(); i++) {
            SpecPriceModelList item = mSpecPriceModelLists.get(i);
            CouponInfo couponInfo = item.getCouponInfo();
            // Shops without a coupon add nothing. For example, coupons 3 and 8 on two shops give
            // "3,8".
            if (couponInfo != null) {
                result.append(couponInfo.getCoupon_id());
                if (i != mSpecPriceModelLists.size() - 1) {
                    result.append(",");
                }
            }
        }
        return result.toString();
    }

    private String[] getRemarkParam(){
        // Makes one slot per shop in list order, with "" for a shop that has no remark, so each
        // index matches a shop.
        String[] remarks = new String[mSpecPriceModelLists.size()];
        for (int i = 0; i < mSpecPriceModelLists.size(); i++){
            remarks[i] = getRemarkParam(mSpecPriceModelLists.get(i));
        }
        return remarks;
    }

    private String[] getIntegralParams(){
        String[] integrals = new String[mSpecPriceModelLists.size()];
        for (int i = 0; i < mSpecPriceModelLists.size(); i++){
            integrals[i] = getIntegralParams(mSpecPriceModelLists.get(i));
        }
        return integrals;
    }
    /**
     * Returns "" for zero or negative integral. Otherwise it returns an object with shop_id and
     * integral, such as shop 5 using 200.
     */
    private String getIntegralParams(SpecPriceModelList specPriceModelList){
        int useIntegral = specPriceModelList.getIntegral();
        JSONObject jsonObject = new JSONObject();
        try {
            if (useIntegral > 0) {
                jsonObject.put("shop_id", specPriceModelList.getSimpleShopInfo().getId());
                jsonObject.put("integral", useIntegral);
            }else{
                return "";
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return jsonObject.toString();
    }

    /**
     * Returns JSON with shop_id and remark only when a remark was typed for this shop. Otherwise
     * it returns "".
     */
    private String getRemarkParam(SpecPriceModelList specPriceModelList){
        String remark = specPriceModelList.getRemark();
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(remark)) {
                jsonObject.put("shop_id", specPriceModelList.getSimpleShopInfo().getId());
                jsonObject.put("remark", specPriceModelList.getRemark());
            }else{
                return "";
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return jsonObject.toString();
    }

    /**
     * 根据规格找出购物车商品的id
     */
    private String[] getCartIds() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mSpecPriceModelLists.size(); i++) {
            List<SpecPriceModel> specPriceModels = mSpecPriceModelLists.get(i).getSpecPriceModels();
            // Adds each spec's specprice_id followed by a comma. For example, shops with specs 11,
            // 12 and 13 give "11,12,13,". The last comma is then deleted, and the split gives
            // three ids.
            for (int j = 0; j < specPriceModels.size(); j++) {
                sb.append(specPriceModels.get(j).getSpecprice_id());
                sb.append(",");
            }
        }
        String cartIds = sb.toString();
        // The trailing comma is removed from the builder, not from cartIds. With no specs at all,
        // nothing is removed.
        if (cartIds.length() >= 2) {
            sb.delete(cartIds.length() - 1, cartIds.length());
        }
        return sb.toString().split(",");

    }

    /**
     * 商品快速购买生成订单
     */
    private void addOrderQuick() {
        SpecPriceModelList goodsSpecPriceModelList = mSpecPriceModelLists.get(0);
        List<SpecPriceModel> specPriceModels = goodsSpecPriceModelList.getSpecPriceModels();
        // The goods id comes from the first spec, while every spec of the entry is sent as a JSON
        // array.
        SpecPriceModel specPriceModel = specPriceModels.get(0);
        ApiClient.getOrderApi().addOrderQuick(getToken(),
                specPriceModel.getGoods_id(),
                ApiClient.toJsonArray(specPriceModels),
                mAddressInfo.getId(),
                goodsSpecPriceModelList.getCouponInfo() == null ? "" : goodsSpecPriceModelList.getCouponInfo().getCoupon_id() + "",
                getIntegralParams(goodsSpecPriceModelList),
                goodsSpecPriceModelList.getRemark(), shsj,
                new ApiCallback<AddOrderQuick>() {
                    @Override
                    public void onApiSuccess(AddOrderQuick result) {
                        OrderPayActivity.start(OrderConfirmActivity.this, result.getPay_mony(),
                                result.getOrder_sn(), mSpecPriceModelLists.get(0).getSimpleShopInfo().getShop_name(), PayItemType.ORDER);
                        finish();
                    }
                });
    }

    /**
     * 联盟商品生成订单，再支付本次应付（全款或定金）
     */
    private void addUnionOrder() {
        // Only the first spec of the single entry is sent, with its own count.
        SpecPriceModel model = mSpecPriceModelLists.get(0).getSpecPriceModels().get(0);
        ApiClient.getUnionApi().addOrder(ApiClient.toMap(new String[][]{{"token", getToken()},
                        {"goods_id", mUnionGoods.getId() + ""}, {"specprice_id", model.getSpecprice_id()},
                        {"num", model.getNum()}, {"address_id", mAddressInfo.getId() + ""},
                        {"delivery_time", shsj}, {"union_pay_type", mUnionPayType.name()}}),
                new ApiCallback<AddOrderQuick>() {
                    @Override
                    public void onApiSuccess(AddOrderQuick result) {
                        // The pay screen receives UNIONPRE for both the full and the deposit pay
                        // types.
                        OrderPayActivity.start(OrderConfirmActivity.this, result.getPay_mony(),
                                result.getOrder_sn(), mUnionGoods.getShop_name(), PayItemType.UNIONPRE);
                        finish();
                    }
                });
    }

    private class OnOrderItemClickListener implements View.OnClickListener {

        private int position;

        public OnOrderItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            clickPosition = position;
            // The shop id is looked up before the switch, so every listed id needs a shop entry at
            // this position. express_delivery_view has no case and only records clickPosition.
            int shopId = mSpecPriceModelLists.get(position).getSimpleShopInfo().getId();
            switch (v.getId()) {
                case R.id.store_layout:
                    // 店铺详情
                    ShopDetailActivity.start(OrderConfirmActivity.this, shopId);
                    break;
                case R.id.store_coupon_parent_layout:
                    // The coupon screen receives the shop's current total, which already has any
                    // coupon and integral taken off.
                    MineCouponActivity.start(OrderConfirmActivity.this, shopId, true, getShopOrderTotalDouble(mSpecPriceModelLists.get(position)));
                    break;
                case R.id.store_integral_parent_layout:
                    OrderUseIntegralActivity.start(OrderConfirmActivity.this, mSpecPriceModelLists.get(position).getSimpleShopInfo().getShop_name(), getShopOrderTotalDouble(mSpecPriceModelLists.get(position)));
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK are handled. A cancelled screen leaves all state as it was.
        if (resultCode == Activity.RESULT_OK) {
            // 请求选择地址码
            if (requestCode == ParamKey.REQUEST_SELECT_ADDRESS) {
                //  地址数据 mAddressInfo;
                mAddressInfo = (AddressInfo) data.getSerializableExtra("data");
                generateAddressView();

            } else if (requestCode == ParamKey.REQUEST_GET_SHOP_COUPON) {
                // getParcelableExtra gives null when the extra is absent, and setting null clears
                // the shop's coupon.
                CouponInfo couponInfo = data.getParcelableExtra("data");
                mSpecPriceModelLists.get(clickPosition).setCouponInfo(couponInfo);
                showOrderTotalPrice();

                mAdapter.notifyDataSetChanged();
            } else if (requestCode == ParamKey.REQUEST_GET_ORDER_INTEGRAL){
                SpecPriceModelList item = mSpecPriceModelLists.get(clickPosition);
                int integral = data.getIntExtra("num", 0);
                // A returned count of 0 leaves any earlier integral choice in place. The total is
                // refreshed either way.
                if (integral != 0) {
                    double integralPrice = data.getDoubleExtra("price", 0);
                    item.setIntegral(integral);
                    item.setIntegralPrice(integralPrice);
                    mAdapter.notifyDataSetChanged();
                }
                showOrderTotalPrice();
            }
        }
    }

    private void initTimeSheet() {
        // Gravity, cancel button and title are set, and then one item is added for each entry in
        // timeList.
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this);
        builder.setGravityCenter(true)
                .setAddCancelBtn(true)
                .setTitle("选择送货时间")
                .setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
                    // The position indexes timeList directly, which matches because the items were
                    // added in timeList order. The picked entry fills both shsj and tv_shsj, and
                    // that clears the time check in onViewClicked.
                    shsj = timeList.get(position);
                    tv_shsj.setText(timeList.get(position));
                    dialog.dismiss();
                });
        for (int i = 0; i < timeList.size(); i++) {
            builder.addItem(timeList.get(i));
        }
        timeSheet = builder.build();
    }

}
