/*
 * Shows a shop owner's management dashboard, with income, order counts by status, product tools
 * and shortcuts to other shop screens. initView builds a pull-to-zoom scroll view from three
 * inflated layouts (header, zoom image, content) and binds its widgets, and initEvent then
 * attaches this activity as the click listener. initData starts four independent API requests
 * whose callbacks write the shop record, the per-status order counts, the pending income and the
 * wallet balance into those widgets, so the views must be bound before any response arrives.
 * onRestart repeats initData, and onClick opens other screens but ignores every tap until the shop
 * record has loaded.
 */
package com.telrinia.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.finance.OrderMoney;
import com.telrinia.bean.order.OrderStatistical;
import com.telrinia.bean.shop.ShopInfo;
import com.telrinia.bean.user.UserInfo;
import com.telrinia.customctrls.pulltozoomview.PullToZoomScrollViewEx;
import com.telrinia.enumerate.ShopOrderStatus;
import com.telrinia.enumerate.Type;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.ui.activity.goods.ReportListActivity;
import com.telrinia.ui.activity.mine.newgoods.UpLoadGoodsActivity;
import com.telrinia.ui.activity.mine.store.ApplyPlatformActivity;
import com.telrinia.ui.activity.mine.store.MineCouponActivity;
import com.telrinia.ui.activity.mine.store.ModifyStoreDataActivity;
import com.telrinia.ui.activity.mine.store.ModifyStorePhotoActivity;
import com.telrinia.ui.activity.mine.store.StoreProductManageActivity;
import com.telrinia.ui.activity.order.RefundOrdersActivity;
import com.telrinia.ui.activity.order.ShopOrdersActivity;
import com.telrinia.ui.activity.shop.HelpActivity;
import com.telrinia.ui.activity.shop.QrcodeActivity;
import com.telrinia.ui.activity.shop.ShopBillListActivity;
import com.telrinia.ui.activity.shop.ShopDetailActivity;
import com.telrinia.ui.activity.shop.ShopUnionGoodsListActivity;
import com.telrinia.ui.activity.wallet.MineWalletActivity;
import com.telrinia.util.BaseUtils;
import com.telrinia.util.StatusBarUtil;
import com.telrinia.util.StringUtil;

import java.util.List;

public class ShopManagerActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_back;
    //基本信息
    private LinearLayout my_wallet_layout,
                        annual_fee_layout,coming_wallet_layout,  //待提收入
                        bill_list_layout;
    private RelativeLayout modify_store_data_container;
    private RelativeLayout to_do_layout,                                       //待办事项
            to_ship_layout,
            have_shipped_layout,
            have_received_layout,
            have_done_layout,
            all_orders_layout;
    private RelativeLayout returning_layout,
                        all_return_orders_layout;
    private RelativeLayout  upload_product_layout,
                            product_manage_layout,
                            my_shop_layout,
                            baogao_layout,
                            help_layout;

    private TextView mComingAmount,     //待提收入
                        mWalletAmount,  //我的钱包
                        mToDoNumText,
                        mToShipNumText,
                        mHaveShippedNumText,
                        mHaveReceivedNumText,
                        mHaveDoneNumText,
                        mAllOrdersNumText,
                        mReturningNumText,
                        mAllReturnOrdersNumText;

    private LinearLayout ll_change_pic;
    /**
     * Stays null until getMyShop succeeds; onClick checks it first, so no navigation happens
     * before then.
     */
    private ShopInfo shopInfo;
    private ImageView iv_zoom;
    /**
     * Balance passed in by the caller and shown at once; the getUserInfo callback later overwrites
     * the same text view with the server's balance.
     */
    private  double mBalance;
    /**
     * Kept as the decimal string of the int extra (for example 42 becomes "42", and a missing
     * extra becomes "0"); onClick parses it back to an int for the screens that take the shop id
     * from the intent.
     */
    private String shopid;


    /**
     * The extra keys "shop_id" (int) and "balance" (double) must match the keys and types read in
     * initUI, or the defaults 0 and 0.0 are used.
     */
    public static void start(Context context,int shopid,double balance) {
        Intent starter = new Intent(context, ShopManagerActivity.class);
        starter.putExtra("shop_id", shopid);
        starter.putExtra("balance", balance);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_manager;
    }

    @Override
    protected void setStatusBar() {

    }

    @Override
    protected void initUI() {
        // getIntExtra returns 0 when the extra is absent, so shopid is then "0" rather than null.
        shopid = getIntent().getIntExtra("shop_id", 0)+"";
        mBalance = getIntent().getDoubleExtra("balance", 0.0);
        // initView must run before initEvent, because initEvent calls setOnClickListener on fields
        // that initView assigns; reversing them would dereference null fields.
        initView();
        initEvent();
        //初始化余额
        mWalletAmount.setText(String.format("￥%s", String.valueOf(StringUtil.formatMoney(mBalance))));
    }

    /**
     * Registers the stored layouts; the union goods, coupon, payment code, report and help entries
     * get their listeners inside initView instead, so all of them reach the same onClick switch.
     */
    private void initEvent() {
        rl_back.setOnClickListener(this);
        annual_fee_layout.setOnClickListener(this);
        my_wallet_layout.setOnClickListener(this);
        coming_wallet_layout.setOnClickListener(this);
        bill_list_layout.setOnClickListener(this);
        modify_store_data_container.setOnClickListener(this);
        to_do_layout.setOnClickListener(this);
        to_ship_layout.setOnClickListener(this);
        have_shipped_layout.setOnClickListener(this);
        have_received_layout.setOnClickListener(this);
        have_done_layout.setOnClickListener(this);
        all_orders_layout.setOnClickListener(this);
        returning_layout.setOnClickListener(this);
        all_return_orders_layout.setOnClickListener(this);
        upload_product_layout.setOnClickListener(this);
        product_manage_layout.setOnClickListener(this);
        my_shop_layout.setOnClickListener(this);
        ll_change_pic.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The shop record is cached in shopInfo, which both enables onClick and supplies the
        // picture loaded into the zoom image.
        ApiClient.getShopApi().getMyShop(getToken(),new ApiCallback<ShopInfo>() {
            @Override
            public void onApiSuccess(ShopInfo result) {
                shopInfo = result;
                initShopInfo();
            }
        });

        // Returns a list of status and count pairs; showShopTodoList picks the counts it needs out
        // of that list.
        ApiClient.getOrderApi().getOrderStatistical(getToken(), Type.YES.getValue(), new ApiCallback<List<OrderStatistical>>() {
            @Override
            public void onApiSuccess(List<OrderStatistical> result) {
                showShopTodoList(result);
            }
        });
        //获取商家待收款
        ApiClient.getFinanceApi().orderMoney(getToken(), new ApiCallback<OrderMoney>() {
            @Override
            public void onApiSuccess(OrderMoney result) {

                // Fills the pending income amount, prefixed with the yuan sign, in the same style
                // as the wallet amount.
                mComingAmount.setText("￥"+ StringUtil.formatMoney(result.getMoney()));
            }
        });
        ApiClient.getUserApi().getUserInfo(getToken(),new ApiCallback<UserInfo>() {
            @Override
            public void onApiSuccess(UserInfo result) {
                // Replaces the balance that initUI showed from the intent extra with the value in
                // the user info response.
                mWalletAmount.setText("￥"+ StringUtil.formatMoney(result.getBalance()));
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-fetches everything when the user comes back from a child screen, so counts and
        // amounts reflect changes made there.
        initData();
    }

    //更新订单状态接单
    private void showShopTodoList(List<OrderStatistical> result){
        // Each text view gets the count whose status string equals the given code; a code with no
        // matching entry, for example when the list is empty, shows 0.
        setOrderStatic(mToDoNumText, getOrderNum(result,0));
        setOrderStatic(mToShipNumText, getOrderNum(result,1));
        setOrderStatic(mHaveShippedNumText, getOrderNum(result, 2));
        setOrderStatic(mHaveReceivedNumText, getOrderNum(result, 3));
        setOrderStatic(mHaveDoneNumText, getOrderNum(result, 4));
        setOrderStatic(mAllOrdersNumText, getOrderNum(result, -1));

        // The returning and all-returns rows use the codes 61 and 6, which are looked up the same
        // way as the others.
        setOrderStatic(mReturningNumText, getOrderNum(result, 61));
        setOrderStatic(mAllReturnOrdersNumText, getOrderNum(result, 6));
    }

    private void setOrderStatic(TextView textView, int num) {
        textView.setText(String.valueOf(num));
    }

    private void initView() {
        // The header, zoom view and content are inflated separately with no parent and only
        // attached to the scroll view at the end of this method, so every findViewById here
        // searches its own inflated tree rather than the activity's.
        PullToZoomScrollViewEx scrollViewEx = findViewById(R.id.scroll_view);
        // header
        View header = LayoutInflater.from(this).inflate(R.layout.zoom_shop_manager_header_layout, null, false);
        rl_back = header.findViewById(R.id.qizhi_container);
        ll_change_pic = header.findViewById(R.id.change_pic_layout);

        // zoom
        View zoomView = LayoutInflater.from(this).inflate(R.layout.personal_zoom_view, null, false);
        iv_zoom = zoomView.findViewById(R.id.iv_zoom);

        // content
        View contentView = LayoutInflater.from(this).inflate(R.layout.zoom_shop_manager_content_layout, null, false);

        my_wallet_layout = contentView.findViewById(R.id.my_wallet_layout);
        mComingAmount = contentView.findViewById(R.id.coming_wallet_amount);
        mWalletAmount = contentView.findViewById(R.id.my_wallet_amount);

        to_do_layout = contentView.findViewById(R.id.to_do_layout);
        baogao_layout = contentView.findViewById(R.id.baogao_layout);
        help_layout = contentView.findViewById(R.id.help_layout);
        mToDoNumText = contentView.findViewById(R.id.to_do_num_text);
        mToShipNumText = contentView.findViewById(R.id.to_ship_num_text);
        mHaveShippedNumText = contentView.findViewById(R.id.have_shipped_num_text);
        mHaveReceivedNumText = contentView.findViewById(R.id.have_received_num_text);
        mHaveDoneNumText = contentView.findViewById(R.id.have_done_num_text);
        mAllOrdersNumText = contentView.findViewById(R.id.all_orders_num_text);
        mReturningNumText = contentView.findViewById(R.id.returning_num_text);
        mAllReturnOrdersNumText = contentView.findViewById(R.id.all_return_orders_num_text);

        to_ship_layout = contentView.findViewById(R.id.to_ship_layout);
        have_shipped_layout = contentView.findViewById(R.id.have_shipped_layout);
        have_received_layout = contentView.findViewById(R.id.have_received_layout);
        have_done_layout = contentView.findViewById(R.id.have_done_layout);
        all_orders_layout = contentView.findViewById(R.id.all_orders_layout);
        returning_layout = contentView.findViewById(R.id.returning_layout);
        all_return_orders_layout = contentView.findViewById(R.id.all_return_orders_layout);

        upload_product_layout = contentView.findViewById(R.id.upload_product_layout);
        product_manage_layout = contentView.findViewById(R.id.product_manage_layout);
        my_shop_layout = contentView.findViewById(R.id.my_shop_layout);

        annual_fee_layout = contentView.findViewById(R.id.annual_fee_layout);
        coming_wallet_layout = contentView.findViewById(R.id.coming_wallet_layout);
        bill_list_layout = contentView.findViewById(R.id.bill_list_layout);

        modify_store_data_container = contentView.findViewById(R.id.modify_store_data_container);

        // The same local variable is reused for three entries that are not kept as fields; only
        // their ids matter, since onClick switches on the id.
        View view=contentView.findViewById(R.id.my_union_goods_layout);
        view.setOnClickListener(this);
        view=contentView.findViewById(R.id.my_coupon_layout);
        view.setOnClickListener(this);

        view=contentView.findViewById(R.id.shou_cai_layout);
        view.setOnClickListener(this);

        baogao_layout.setOnClickListener(this);
        help_layout.setOnClickListener(this);

        scrollViewEx.setHeaderView(header);
        scrollViewEx.setZoomView(zoomView);
        scrollViewEx.setScrollContentView(contentView);
        // Pads the header by the status bar height so the back button and change-picture control
        // are not drawn under it.
        StatusBarUtil.Companion.setPaddingSmart(this,header);
    }


    /**
     * Called only from the getMyShop success callback, so shopInfo is set whenever this runs.
     */
    private void initShopInfo() {
        //加载门店头像
        BaseUtils.glideAdImage(BaseUtils.getShopPic(shopInfo.getPic()), iv_zoom);
    }


    @Override
    public void onClick(View v) {
        // This early return also blocks the back control, so before the shop record arrives (or if
        // that request fails) tapping back does nothing.
        if(shopInfo==null) return;
        switch (v.getId()) {
            case R.id.qizhi_container: {
                finish();
                break;
            }
            case R.id.change_pic_layout: {
                ModifyStorePhotoActivity.start(this, shopInfo.getPic());
                break;
            }
            case R.id.my_wallet_layout: {
                MineWalletActivity.start(this, Type.YES);
                break;
            }
            case R.id.annual_fee_layout: {
                ApplyPlatformActivity.start(this, shopInfo);
                break;
            }
            // The pending income row and the have-shipped row below both open the order list
            // filtered by WAIT_DELIVERY.
            case R.id.coming_wallet_layout: {
                ShopOrdersActivity.start(this, ShopOrderStatus.WAIT_DELIVERY);
                break;
            }
            case R.id.bill_list_layout: {
                ShopBillListActivity.start(this);
                break;
            }
            case R.id.modify_store_data_container: {
                ModifyStoreDataActivity.start(this);
                break;
            }
            case R.id.to_do_layout: {
                ShopOrdersActivity.start(this, ShopOrderStatus.WAIT_PAY);
                break;
            }
            case R.id.to_ship_layout: {
                // WAIT_DELIVER here differs from WAIT_DELIVERY used by the shipped and
                // pending-income rows.
                ShopOrdersActivity.start(this, ShopOrderStatus.WAIT_DELIVER);
                break;
            }
            case R.id.have_shipped_layout: {
                ShopOrdersActivity.start(this, ShopOrderStatus.WAIT_DELIVERY);
                break;
            }
            case R.id.have_received_layout: {
                ShopOrdersActivity.start(this, ShopOrderStatus.FINISH);
                break;
            }
            case R.id.have_done_layout: {
                ShopOrdersActivity.start(this, ShopOrderStatus.EVALUATED);
                break;
            }
            case R.id.all_orders_layout: {
                ShopOrdersActivity.start(this, ShopOrderStatus.All);
                break;
            }
            case R.id.returning_layout: {
                // Return entries open the refund list instead of the shop order list, with either
                // the in-progress filter or the full refund filter.
                RefundOrdersActivity.start(this, ShopOrderStatus.REFUND);
                break;
            }
            case R.id.all_return_orders_layout: {
                RefundOrdersActivity.start(this, ShopOrderStatus.ALLREFUND);
                break;
            }
            case R.id.upload_product_layout: {
                UpLoadGoodsActivity.start(this);
                break;
            }
            case R.id.product_manage_layout: {
                // Product management and coupons take the id from the loaded shop record, while
                // the shop detail, payment code and report entries use the id from the intent
                // extra.
                StoreProductManageActivity.start(this, shopInfo.getId());
                break;
            }
            case R.id.my_union_goods_layout: {
                ShopUnionGoodsListActivity.start(this);
                break;
            }
            case R.id.my_shop_layout: {
                // Integer.valueOf and Integer.parseInt both turn the stored string back into the
                // same int, for example "42" into 42.
                ShopDetailActivity.start(this, Integer.valueOf(shopid), true);
                break;
            }
            case R.id.my_coupon_layout:
                MineCouponActivity.start(this,shopInfo.getId(),false);
                break;
            case R.id.shou_cai_layout:
                QrcodeActivity.Companion.start(this, Integer.parseInt(shopid));
                break;
            case R.id.baogao_layout:
                // The first argument is passed as the literal string "0" and the shop id comes
                // from the intent.
                ReportListActivity.starts(this,"0",  Integer.parseInt(shopid));
                break;
            case R.id.help_layout:
                startActivity(new Intent(this, HelpActivity.class));
                break;
        }
    }

    /**
     * Scans the list in order, compares each entry's status string with the code converted to a
     * string (for example -1 becomes "-1") and returns the count of the first match. Later entries
     * with the same status are ignored, and 0 is returned when nothing matches.
     */
    private int getOrderNum(List<OrderStatistical> list,int order_status){
        for (int i = 0; i <list.size() ; i++) {
            if(list.get(i).getStatus().equals(order_status+"")){
                return list.get(i).getNum();
            }
        }
        return 0;
    }

}
