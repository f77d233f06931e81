/*
 * Builds a bottom popup over the pop_option layout where the buyer picks one spec chip and a
 * quantity, then packs the choice into a single SpecPriceModel for the listener. The three public
 * constructors all funnel into one private constructor. It normalizes the inputs: null specs
 * become an empty list, and the minimum and step are raised to at least 1. It then wires the
 * buttons and draws the first state. The selected spec is the shared state: each chip tap stores
 * it and redraws through showSpecs, and price() and submit() both read it. submit checks the spec,
 * the minimum and the step before it dismisses the popup and calls the listener.
 */
package com.telrinia.customctrls.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telrinia.R;
import com.telrinia.bean.goods.GoodsInfo;
import com.telrinia.bean.goods.GoodsSpecInfo;
import com.telrinia.bean.goods.SpecPriceModel;
import com.telrinia.bean.goods.UnionGoods;
import com.telrinia.customctrls.flowlayout.FlowLayout;
import com.telrinia.customctrls.toasty.Toasty;
import com.telrinia.util.BaseUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Bottom sheet for choosing a goods spec and a quantity. The quantity starts at the goods'
 * minimum sale number and steps by its increase. The choice goes to the listener as a list of
 * SpecPriceModel: for ordinary goods type 1 ("加入购物车") calls onClickAddCart and type 0
 * ("立即购买") onClickAddOrder; for union goods "全款购买" calls onClickAddCart and "预付定金"
 * onClickAddOrder. Goods without specs report spec price id "0" at the goods price.
 */
public class OptionPopupWindows extends PopupWindow {

    /**
     * Receives the chosen line as a one-element list; which method fires depends on the goods kind
     * and the button, through submit's addCart flag.
     */
    public interface OnOptionPopListener {
        void onClickAddCart(List<SpecPriceModel> specPriceModels);

        void onClickAddOrder(List<SpecPriceModel> specPriceModels);
    }

    private final Activity mActivity;
    private final boolean mUnion;
    private final int mGoodsId;
    private final String mGoodsName;
    private final String mGoodsImg;
    private final String mGoodsPrice;
    private final int mStock;
    private final List<GoodsSpecInfo> mSpecs;
    /**
     * Smallest allowed quantity, never below 1 after the constructor clamps it.
     */
    private final int mMinNum;
    /**
     * Quantity increment, never below 1, so the modulo check in submit never divides by zero.
     */
    private final int mStep;

    private final View mView;
    private final EditText mNumEdit;
    /**
     * Currently chosen spec; null until a chip is tapped, unless there is exactly one spec.
     */
    private GoodsSpecInfo mSelected;
    /**
     * Only read by the single button of ordinary goods: 1 routes to onClickAddCart, any other
     * value to onClickAddOrder.
     */
    private int mType;
    private OnOptionPopListener mListener;

    public OptionPopupWindows(Activity activity, GoodsInfo goodsInfo) {
        this(activity, goodsInfo, false);
    }

    /**
     * @param onlyShow true shows specs and prices only, without quantity and buttons (the
     *                 seller's own goods page).
     */
    public OptionPopupWindows(Activity activity, GoodsInfo goodsInfo, boolean onlyShow) {
        // Ordinary goods: the union flag is false, so setType relabels the single button.
        this(activity, false, goodsInfo.getId(), goodsInfo.getGoods_name(), goodsInfo.getGoods_img(),
                goodsInfo.getPrice(), goodsInfo.getStock(), goodsInfo.getSpec_info(),
                goodsInfo.getMin_sellnum(), goodsInfo.getIncrease(), onlyShow);
    }

    public OptionPopupWindows(Activity activity, UnionGoods unionGoods) {
        // Union goods take stock, specs and increase from the nested common goods info; when that
        // is null the popup has no specs, stock 0 and step 1.
        this(activity, true, unionGoods.getId(), unionGoods.getGoods_name(), unionGoods.getGoods_pic(),
                unionGoods.getPrice(),
                unionGoods.getCommon_goods_info() == null ? 0 : unionGoods.getCommon_goods_info().getStock(),
                unionGoods.getCommon_goods_info() == null ? null : unionGoods.getCommon_goods_info().getSpec_info(),
                unionGoods.getMin_sellnum(),
                unionGoods.getCommon_goods_info() == null ? 1 : unionGoods.getCommon_goods_info().getIncrease(),
                false);
    }

    private OptionPopupWindows(Activity activity, boolean union, int goodsId, String goodsName, String goodsImg,
                               String goodsPrice, int stock, List<GoodsSpecInfo> specs, int minNum, int step,
                               boolean onlyShow) {
        super(activity);
        mActivity = activity;
        mUnion = union;
        mGoodsId = goodsId;
        mGoodsName = goodsName;
        mGoodsImg = goodsImg;
        mGoodsPrice = goodsPrice;
        mStock = stock;
        // An empty list lets showSpecs, price and submit treat missing specs as goods without
        // specs, with no null checks.
        mSpecs = specs == null ? Collections.<GoodsSpecInfo>emptyList() : specs;
        // For example a min_sellnum of 0 becomes 1, so the quantity box starts at 1.
        mMinNum = Math.max(1, minNum);
        mStep = Math.max(1, step);

        // No parent is passed; setContentView gives the view its place in the popup window.
        mView = LayoutInflater.from(activity).inflate(R.layout.pop_option, null, false);
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the quantity EditText can take keyboard input; together with the background
        // drawable, touches outside can dismiss the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // ADJUST_RESIZE lets the window resize for the soft keyboard while the quantity is being
        // typed.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mView.findViewById(R.id.pop_close).setOnClickListener(v -> dismiss());
        mNumEdit = mView.findViewById(R.id.num_edit);
        mNumEdit.setText(String.valueOf(mMinNum));
        // Minus never goes below the minimum: with min 10 and step 5, 15 becomes 10 and 10 stays
        // 10.
        mView.findViewById(R.id.num_minus).setOnClickListener(v ->
                mNumEdit.setText(String.valueOf(Math.max(mMinNum, readNum() - mStep))));
        // Plus also clamps to the minimum, so unparsable text (read as 0) jumps to the minimum:
        // with min 10 and step 5, an empty box becomes 10 rather than 5.
        mView.findViewById(R.id.num_plus).setOnClickListener(v ->
                mNumEdit.setText(String.valueOf(Math.max(mMinNum, readNum() + mStep))));
        ((TextView) mView.findViewById(R.id.pop_num_rule)).setText(
                String.format("购买数量（%s起售，每次加%s）", mMinNum, mStep));

        // A single spec is preselected so no tap is needed; with several specs nothing is selected
        // and submit asks for a choice.
        if (mSpecs.size() == 1) {
            mSelected = mSpecs.get(0);
        }
        showSpecs();

        TextView first = mView.findViewById(R.id.pop_btn_first);
        TextView second = mView.findViewById(R.id.pop_btn_second);
        // Hiding the quantity row and buttons leaves no path to submit.
        if (onlyShow) {
            mView.findViewById(R.id.pop_num_layout).setVisibility(View.GONE);
            mView.findViewById(R.id.pop_btn_layout).setVisibility(View.GONE);
        } else if (mUnion) {
            first.setText("全款购买");
            second.setText("预付定金");
            first.setOnClickListener(v -> submit(true));
            second.setOnClickListener(v -> submit(false));
        } else {
            first.setVisibility(View.GONE);
            // The route is read from mType at click time, so a later setType call changes what
            // this button does.
            second.setOnClickListener(v -> submit(mType == 1));
        }
        // Starts as buy now, which also sets the button label for ordinary goods; callers may
        // change it afterwards with setType.
        setType(0);
    }

    public void setOnOptionPopListener(OnOptionPopListener listener) {
        mListener = listener;
    }

    /**
     * For ordinary goods: 0 buy now, 1 add to cart.
     */
    public void setType(int type) {
        // Union goods keep their fixed labels, but mType is still stored.
        mType = type;
        if (!mUnion) {
            ((TextView) mView.findViewById(R.id.pop_btn_second)).setText(type == 1 ? "加入购物车" : "立即购买");
        }
    }

    /**
     * Rebuilds every chip on each selection, so the highlighted chip is the one equal to mSelected
     * by reference; it then refreshes the image, price, stock and selected-spec line.
     */
    private void showSpecs() {
        mView.findViewById(R.id.pop_spec_title).setVisibility(mSpecs.isEmpty() ? View.GONE : View.VISIBLE);
        FlowLayout container = mView.findViewById(R.id.pop_spec_container);
        container.removeAllViews();
        // 8dp in pixels; chips get 16dp horizontal and 8dp vertical padding.
        int pad = (int) (8 * mActivity.getResources().getDisplayMetrics().density);
        for (final GoodsSpecInfo spec : mSpecs) {
            TextView chip = new TextView(mActivity);
            chip.setText(BaseUtils.getGoodsSpecValue(spec.getSpec1_value(), spec.getSpec2_value()));
            chip.setPadding(pad * 2, pad, pad * 2, pad);
            chip.setTextColor(mActivity.getResources().getColor(
                    spec == mSelected ? R.color.cc_text_on_button : R.color.cc_text_dark));
            chip.setBackgroundResource(spec == mSelected ? R.drawable.cc_spec_selected : R.drawable.cc_spec_normal);
            // A tap only stores the spec and redraws; nothing is sent until a button is pressed.
            chip.setOnClickListener(v -> {
                mSelected = spec;
                showSpecs();
            });
            container.addView(chip);
        }

        // Falls back to the goods image when nothing is selected or the spec has no image of its
        // own.
        String image = mSelected != null && !TextUtils.isEmpty(mSelected.getSpec_img()) ? mSelected.getSpec_img() : mGoodsImg;
        BaseUtils.glide(image, (ImageView) mView.findViewById(R.id.pop_goods_img));
        ((TextView) mView.findViewById(R.id.pop_price)).setText("￥" + price());
        ((TextView) mView.findViewById(R.id.pop_stock)).setText(mSelected != null ? "库存" + mSelected.getQuantity()
                : mStock > 0 ? "库存" + mStock : "");
        ((TextView) mView.findViewById(R.id.pop_selected)).setText(mSpecs.isEmpty() ? mGoodsName
                : mSelected == null ? "请选择规格"
                : "已选：" + BaseUtils.getGoodsSpecValue(mSelected.getSpec1_value(), mSelected.getSpec2_value()));
    }

    /** The selected spec's price (the union price for union goods), else the goods price. */
    private String price() {
        // With a selection, union goods try the spec's union price first; any goods then try the
        // spec price. Otherwise the goods price is used, and a null goods price yields an empty
        // string, so the label shows only the currency sign.
        if (mSelected != null) {
            if (mUnion && !TextUtils.isEmpty(mSelected.getUnion_price())) return mSelected.getUnion_price();
            if (!TextUtils.isEmpty(mSelected.getPrice())) return mSelected.getPrice();
        }
        return mGoodsPrice == null ? "" : mGoodsPrice;
    }

    /**
     * Blank or non-numeric text counts as 0; submit rejects that as below the minimum, and the
     * buttons lift it to the minimum.
     */
    private int readNum() {
        try {
            return Integer.parseInt(mNumEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void submit(boolean addCart) {
        // Specs exist but none is chosen: a toast is shown and nothing is sent.
        if (!mSpecs.isEmpty() && mSelected == null) {
            Toasty.error(mActivity, "请选择规格").show();
            return;
        }
        int num = readNum();
        if (num < mMinNum) {
            Toasty.error(mActivity, "最少购买" + mMinNum + "件").show();
            return;
        }
        // The quantity must be the minimum plus a whole number of steps: with min 10 and step 5,
        // 20 passes because (20-10)%5 is 0, and 22 fails.
        if ((num - mMinNum) % mStep != 0) {
            Toasty.error(mActivity, "购买数量须按" + mStep + "件递增").show();
            return;
        }
        SpecPriceModel model = new SpecPriceModel();
        model.setGoods_id(mGoodsId);
        model.setGoods_name(mGoodsName);
        model.setGoods_img(mGoodsImg);
        model.setNum(String.valueOf(num));
        model.setSpec_price(price());
        // Reaching here with no selection means there are no specs, so the id is "0" and the spec
        // values stay unset.
        if (mSelected == null) {
            model.setSpecprice_id("0");
        } else {
            model.setSpecprice_id(String.valueOf(mSelected.getId()));
            model.setSpec_value1(mSelected.getSpec1_value());
            model.setSpec_value2(mSelected.getSpec2_value());
            // Only union goods carry the spec's union price and presell fields.
            if (mUnion) {
                model.setUnion_price(mSelected.getUnion_price());
                model.setUnion_presell(mSelected.getUnion_presell());
            }
        }
        List<SpecPriceModel> list = new ArrayList<>();
        list.add(model);
        // The popup is dismissed before the callback, and also when no listener is set.
        dismiss();
        if (mListener == null) return;
        if (addCart) {
            mListener.onClickAddCart(list);
        } else {
            mListener.onClickAddOrder(list);
        }
    }
}
