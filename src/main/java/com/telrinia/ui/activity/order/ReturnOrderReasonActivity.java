/*
 * Lets the user ask for a refund, or a refund with return, on an order. initUI reads the order and
 * refund type from the intent, sums the item statuses, and builds a reason sheet, a goods sheet
 * and a six-slot image grid. Picking goods fills the amount from parallel name, id and price lists
 * that share one index. Confirm checks goods, reason and images, uploads the images, then posts
 * the order update with the returned image list. On success the button is disabled and the result
 * screen opens.
 */
package com.telrinia.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.base.Result;
import com.telrinia.bean.order.Order;
import com.telrinia.bean.order.OrderGoods;
import com.telrinia.core.UIThread;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.enumerate.OrderAction;
import com.telrinia.enumerate.RefundType;
import com.telrinia.global.ParamKey;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.network.UploadFileApi;
import com.telrinia.ui.adapter.order.PickerImageGridAdapter;
import com.telrinia.util.BaseUtils;
import com.telrinia.util.LogUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

//退款退货原因
public class ReturnOrderReasonActivity extends BaseActivity {

    @Bind(R.id.title)
    CommonTitleBar mTitle;
    @Bind(R.id.return_amount_text)
    EditText mReturnAmont;
    @Bind(R.id.reason_text)
    TextView mReasonText;
    @Bind(R.id.goods_text)
    TextView goods_text;
    @Bind(R.id.brief_text)
    EditText mBriefText;
    @Bind(R.id.grid_view)
    GridView mGridView;
    @Bind(R.id.confirm_btn)
    TextView confirm_btn;

    /**
     * Both sheets are built once in initUI and only shown from onViewClicked, so they exist before
     * any click can arrive.
     */
    private QMUIBottomSheet reasonSheet,  mGoodsSheet;  //  选择商品sheet
    /**
     * mGoodsList, mGoodsIdList and mPriceList are filled together in getGoods and stay aligned by
     * index; sel_goods_p picks the same row from each.
     */
    private ArrayList<String> mGoodsList; //商品列表
    private ArrayList<String> mGoodsIdList; //商品列表  的ID
    private ArrayList<String> mPriceList; //商品列表 金额

    private Order mOrder;
    private int sel_goods_p=0;// 选中的商品 索引
    private PickerImageGridAdapter mGridAdapter;
    private ArrayList<String> mImageList = new ArrayList<>();

    /**
     * Shown while the upload and order update run, and dismissed in each of their callbacks.
     */
    QMUITipDialog dialog;
    private RefundType mRefundType;

    private int status;//各商品状态之和
    /**
     * Both extras are read back in initUI under the same "return_type" and "order" keys.
     */
    public static void start(Context context, RefundType type, Order order) {
        Intent intent = new Intent(context, ReturnOrderReasonActivity.class);
        intent.putExtra("return_type", type);
        intent.putExtra("order", order);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.return_order_reason_activity;
    }

    @Override
    protected void initUI() {
        setSmartPadding(mTitle);
        // If the type matches neither value, no title text is set here.
        mRefundType = (RefundType) getIntent().getSerializableExtra("return_type");
        mOrder = getIntent().getParcelableExtra("order");
        if (mRefundType == RefundType.RETURN_MONEY) {
            mTitle.setTitleText("仅退款");
        } else if (mRefundType == RefundType.RETURN_GOODS) {
            mTitle.setTitleText("退款退货");
        }
        mTitle.setLeftTextClickListener(this);


        // ------------------------------------------> 订单状态 -----------------------------------
        this.status=0;
        // The sum must be ready before initGoodsPickView, because getGoods offers the whole-order
        // row only when it is 0. For example, statuses 0 and 4 add to 4, so no "全部" row is
        // offered.
        for (int i = 0; i <mOrder.getOrder_goods().size() ; i++) {
            this.status+=mOrder.getOrder_goods().get(i).getStatus();
        }

        // ------------------------------------------> 退款 -----------------------------------
        initReasonSheet();
        initGoodsPickView();
        initPickImageGridView();

        showContent();
        // The submit dialog is created last; it is only shown once confirm passes its checks.
        dialog= BaseUtils.getTipsDialog(ReturnOrderReasonActivity.this,"提交中");
    }

    //退款金额计算
    private double getRefundMoney() {
        double presell;
        double pay_money;
        double refund;

        // An empty presell value counts as 0.
        if(TextUtils.isEmpty(mOrder.getPresell())){
            presell=0;
        }else{
            presell = Double.valueOf(mOrder.getPresell());
        }
        pay_money =Double.valueOf(mOrder.getPay_money());

        // If presell equals the payment, the full payment is refunded; otherwise the difference
        // is. Presell "30" with pay_money "100" gives 70, an empty presell with "100" gives 100,
        // and "50" with "50" gives 50.
        if(presell==pay_money){
            refund = pay_money;
        }else{
            refund = pay_money-presell;
        }
        LogUtils.e(""+refund);
        return refund;
    }

    private void initPickImageGridView() {
        // The adapter shares mImageList, so list changes appear after notifyDataSetChanged; 6 is
        // the image cap.
        mGridView.setAdapter(mGridAdapter = new PickerImageGridAdapter(this, mImageList, 6));
        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            // Only a tap on the slot just past the last image opens the selector, and it asks for
            // the remaining room: with 2 images picked it allows 4 more. Taps on already picked
            // images do nothing here.
            if (position == mImageList.size()) {
                BaseUtils.selectPicture(ReturnOrderReasonActivity.this, 6 - (mImageList == null ? 0 : mImageList.size()), mImageList);
            }

        });
    }

    private void initGoodsPickView() {
        getGoods();
        QMUIBottomSheet.BottomListSheetBuilder builder=new QMUIBottomSheet.BottomListSheetBuilder(this)
                .setGravityCenter(true)
                .setAddCancelBtn(true)
                .setTitle("选择退款商品")
                .setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
                    // The sheet position indexes the parallel lists directly, so sheet items must
                    // keep the order in which getGoods added them.
                    sel_goods_p=position;
                    goods_text.setText(mGoodsList.get(position));
                    // The amount is only prefilled and stays editable; commitRequest sends
                    // whatever the field holds.
                    mReturnAmont.setText(mPriceList.get(position));//设置退款金额
                    dialog.dismiss();
                });
        // Items are added in mGoodsList order, which keeps sheet positions aligned with the ids
        // and prices.
        for (int i = 0; i < mGoodsList.size(); i++) {
            builder.addItem(mGoodsList.get(i));
        }
        mGoodsSheet = builder.build();
    }

    private ArrayList<String> getGoods(){
        mGoodsList=new ArrayList<>();
        mPriceList=new ArrayList<>();
        mGoodsIdList=new ArrayList<>();

        //整单申请退款
        if(status==0){
            // When the statuses sum to 0, the first row is the whole order. Its price is the
            // computed refund and its id is empty, so "did" is sent blank for it.
            getRefundMoney();
            mGoodsList.add("全部");
            mPriceList.add(""+getRefundMoney());
            mGoodsIdList.add("");
        }

        // 单个退款
        for (int i = 0; i <mOrder.getOrder_goods().size() ; i++) {
            // This local status is the item's own and shadows the summed field; only items with
            // status 0 or 4 are offered.
            int status=mOrder.getOrder_goods().get(i).getStatus();
            if(status==0||status==4){
                mGoodsList.add(mOrder.getOrder_goods().get(i).getGoods_name());

                mGoodsIdList.add(""+mOrder.getOrder_goods().get(i).getId());

                // The line total is unit price times quantity, shown with two decimals: "12.5"
                // times 3 gives "37.50".
                double price=Double.parseDouble(mOrder.getOrder_goods().get(i).getGoods_price());
                //计算总价
                double price_total=price*mOrder.getOrder_goods().get(i).getNum();
                mPriceList.add(String.format("%.2f",price_total));
            }
        }
        //默认显示

        goods_text.setText("请选择退款商品");
        // The goods label starts as the placeholder text, which onViewClicked tests to detect that
        // no row was picked, and the amount starts at 0.0 until a row is chosen.
        mReturnAmont.setText("0.0");

        return mGoodsList;
    }


    private void initReasonSheet() {
        reasonSheet = new QMUIBottomSheet.BottomListSheetBuilder(this)
                .setGravityCenter(true)
                .setAddCancelBtn(true)
                .setTitle("选择原因")
                .addItem("多拍了")
                .addItem("不小心拍错了")
                .addItem("压坏")
                .addItem("烂坏")
                .addItem("送晚了")
                .addItem("不想要了")
                .addItem("其他原因")
                .setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
                    // The reason comes from the item's tag, which is the text it was added with,
                    // and it later goes into the note in brackets.
                    mReasonText.setText(tag);
                    dialog.dismiss();
                })
                .build();

    }




    @OnClick({R.id.reason_layout,R.id.confirm_btn,R.id.goods_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reason_layout:
                reasonSheet.show();
                break;
            case R.id.goods_layout:
                mGoodsSheet.show();
                break;
            case R.id.confirm_btn:
                // The checks run in order (goods, reason, then images) and stop at the first one
                // missing. The dialog appears and the upload starts only when at least one image
                // is present.
                if(goods_text.getText().toString().equals("请选择退款商品")){
                    showToastError("请选择退款商品");
                    return;
                } else if(TextUtils.isEmpty(mReasonText.getText().toString())){
                    showToastError("请选择退款原因");
                    return;
                }else if(mImageList.size()>0){
                    dialog.show();
                   uploadFile(mImageList);
                }else{
                    showToastError("请上传图片");
                    return;
                }
                break;
        }
    }


    private void commitRequest(List<String> images){

        //退款

        String handle=(goods_text.getText().toString().equals("全部"))?OrderAction.REFUND.getValue():OrderAction.REFUND_SINGLE.getValue();
        // The handle is chosen by the label text: the "全部" row sends the whole-order refund
        // action, and any other row sends the single-item action. The note packs reason and
        // description as "[reason]description", e.g. "[送晚了]late".
        Map<String, String> map = ApiClient.toMap(new String[][]{
                {"token", getToken()},
                {"order_id", mOrder.getId()+""},
                {"handle", handle},
                {"did", mGoodsIdList.get(sel_goods_p)},
                {"refund_type",mRefundType.getValue()},
                {"refund_money", mReturnAmont.getText().toString().trim()},
                {"note", String.format("[%s]%s", mReasonText.getText().toString(), mBriefText.getText().toString().trim())},
                {"img",ApiClient.formatListParams(images)}
        });
        ApiClient.getOrderApi()
                .updateOrderStatus(map, new ApiCallback<Void>() {
                    @Override
                    public void onApiSuccess(Void data) {
                        // Disabling confirm stops a second submission once the update has
                        // succeeded.
                        confirm_btn.setEnabled(false);
                        OrderRefundResultActivity.start(ReturnOrderReasonActivity.this);
                        // The dialog closes half a second later, after the result screen has been
                        // started.
                        UIThread.execute(()->dialog.dismiss(),500L);
                    }

                    @Override
                    public void onApiError(Result result) {
                        dialog.dismiss();
                    }
                });

    }

    private void uploadFile(List<String> list){
        UploadFileApi.uploadImage(list, new StringCallback(){
            @Override
            public void onError(Call call, Exception e, int id) {
              // A failed upload only closes the dialog, leaving confirm usable for another try.
              dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                // The upload response is turned into the image list sent as "img", so
                // commitRequest runs only after an upload answers.
                List<String> images=UploadFileApi.getUploadResponse(response);
                commitRequest(images);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // REQUEST_IMAGE is the picker result. The returned paths replace the whole list rather than
            // adding to it.
            if (requestCode == ParamKey.REQUEST_IMAGE) {
                mImageList.clear();
                mImageList.addAll(BaseUtils.getImagePath(data));
                mGridAdapter.notifyDataSetChanged();
            }
        }
    }
}
