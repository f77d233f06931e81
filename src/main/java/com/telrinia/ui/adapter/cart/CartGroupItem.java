/*
 * Represents one shop section of the cart. It has a header with the shop name, the picture and a
 * select-all checkbox, then one CartGoodsGroupItem per product, with a CartBottomItem footer at
 * the end. Selection is stored only on spec rows, so the shop checkbox asks each product group,
 * and toggling it cascades down through them. The same tree is read back when ordering:
 * getSelectPrice reuses the footer's total, getSelectGoodsForAddOrder turns selected specs into
 * order lines plus a freight sum, and getSelectTreeItemId collects the selected spec ids.
 */
package com.telrinia.ui.adapter.cart;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeSelectItemGroup;
import com.telrinia.R;
import com.telrinia.bean.cart.CartGoods;
import com.telrinia.bean.cart.CartItem;
import com.telrinia.bean.cart.CartSpec;
import com.telrinia.bean.goods.SpecPriceModel;
import com.telrinia.bean.goods.SpecPriceModelList;
import com.telrinia.bean.shop.SimpleShopInfo;
import com.telrinia.customctrls.toasty.Toasty;
import com.telrinia.event.CartEditEvent;
import com.telrinia.global.BaseApp;
import com.telrinia.ui.activity.shop.ShopDetailActivity;
import com.telrinia.util.BaseUtils;
import com.telrinia.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CartGroupItem extends TreeSelectItemGroup<CartItem> {

    /**
     * This field is created in initChildsList and is used by getSelectPrice, so it is null until
     * the children have been built.
     */
    private CartBottomItem mFooterItem;

    @Override
    protected int initLayoutId() {
        return R.layout.shopping_cart_store_list_item;
    }

    @Override
    protected List<TreeItem> initChildsList(CartItem cartItem) {
        // The footer receives this same list object, so it sums whatever products the section
        // holds. It skips itself because it is not a product group.
        List<TreeItem> childsList = ItemHelperFactory.createTreeItemList(cartItem.getGoods_list(), CartGoodsGroupItem.class, this);
        mFooterItem = new CartBottomItem();
        mFooterItem.setData(childsList);
        // The index equals the number of products, so the footer is placed after the last product
        // row.
        childsList.add(cartItem.getGoods_list().size(), mFooterItem);
        return childsList;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder) {
        holder.setText(R.id.order_store_name, data.getShop_name());
        BaseUtils.glide(data.getShop_pic(), holder.getView(R.id.store_label_img));
        holder.setOnClickListener(R.id.store_name_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopDetailActivity.start(holder.itemView.getContext(),data.getShop_id());
            }
        });
        CheckBox cb_ischeck = holder.getView(R.id.cb_ischeck);
        // The listener is detached first so that the programmatic setChecked on a recycled view
        // does not cascade a selection change.
        cb_ischeck.setOnCheckedChangeListener(null);
        cb_ischeck.setChecked(isAllChildsChecked());
        cb_ischeck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setAllChildsCheckState(isChecked);
                getItemManager().notifyDataChanged();
                EventBus.getDefault().post(new CartEditEvent(0));
            }
        });
    }

    //获取子节点中是否全选的状态
    public boolean isAllChildsChecked() {
        // Only product groups are checked, so the footer is ignored, and a shop with no products
        // reports true.
        List<TreeItem> items = getChilds();
        boolean isallcheck = true;
        for (int i = 0; i < items.size(); i++) {
            TreeItem item = items.get(i);
            if (item instanceof CartGoodsGroupItem) {
                CartGoodsGroupItem cartGoodsGroupItem = (CartGoodsGroupItem) item;
                if (!cartGoodsGroupItem.isAllChildsChecked()) {
                    isallcheck = false;
                }
            }
        }
        return isallcheck;
    }

    //设置子节点的选中状态
    public void setAllChildsCheckState(boolean ischeck) {
        // Each product group sets its own spec flags, and the footer is skipped.
        for (int i = 0; i < getChilds().size(); i++) {
            TreeItem item = getChilds().get(i);
            if (item instanceof CartGoodsGroupItem) {
                CartGoodsGroupItem cartGoodsGroupItem = (CartGoodsGroupItem) item;
                cartGoodsGroupItem.setAllChildsCheckState(ischeck);
            }
        }
    }

    public Double getSelectPrice() {
        // Parses the footer's two-decimal string back into a number, e.g. "39.50" becomes 39.5.
        return Double.valueOf(mFooterItem.getShopSelectGoodsPrice());
    }

    /**
     * Builds the order data for this shop. It returns null after an error toast when a product's
     * selected quantity is below its minimum, so callers must handle that null.
     */
    public SpecPriceModelList getSelectGoodsForAddOrder() {
        SpecPriceModelList specPriceModelList = new SpecPriceModelList(new SimpleShopInfo(), new ArrayList<SpecPriceModel>());
        specPriceModelList.getSimpleShopInfo().setId(data.getShop_id());
        specPriceModelList.getSimpleShopInfo().setShop_name(data.getShop_name());
        specPriceModelList.getSimpleShopInfo().setPic(data.getShop_pic());
        double shippingFee = 0;
        for (int i = 0; i < getChilds().size(); i++) {
            TreeItem group = getChilds().get(i);
            if (!(group instanceof CartGoodsGroupItem)) {
                continue;
            }
            // Tracks whether this product has any selected spec, so that unselected products add
            // neither lines nor freight.
            boolean isCheck = false;
            CartGoodsGroupItem cartGoodsGroupItem = (CartGoodsGroupItem) group;
            CartGoods goods = cartGoodsGroupItem.getData();
            List<SpecPriceModel> specPriceModels = new ArrayList<>();
            for (int k = 0; k < cartGoodsGroupItem.getChilds().size(); k++) {
                TreeItem item = cartGoodsGroupItem.getChilds().get(k);
                // Every child of a product group is treated as a spec row here.
                CartGoodsSpecItem cartGoodsSpecItem = (CartGoodsSpecItem) item;
                CartSpec cartSpec = cartGoodsSpecItem.getData();
                if (cartSpec.is_select()) {
                    isCheck = true;
                    SpecPriceModel specPriceModel = new SpecPriceModel();
                    specPriceModel.setGoods_id(goods.getGoods_id());
                    specPriceModel.setGoods_name(goods.getGoods_name());
                    specPriceModel.setGoods_img(goods.getGoods_img());
                    specPriceModel.setNum(cartSpec.getNum() + "");
                    specPriceModel.setSpec_value1(cartSpec.getSpec1());
                    specPriceModel.setSpec_value2(cartSpec.getSpec2());
                    specPriceModel.setSpec_price(cartSpec.getPrice());
                    specPriceModel.setSpecprice_id(cartSpec.getId() + "");
                    specPriceModels.add(specPriceModel);
                }
            }
            if (isCheck) {
                // The minimum is checked against the sum over the product's selected specs, not
                // per spec; e.g. a minimum of 10 with selections of 3 and 4 gives 7, and the whole
                // method returns null.
                if(goods.getMin_sellnum()>getSelectGoodsNum(specPriceModels)){
                    Toasty.error(BaseApp.getContext(),String.format("商品：%s%s件起卖",goods.getGoods_name(),goods.getMin_sellnum())).show();
                    return null;
                }
                specPriceModelList.getSpecPriceModels().addAll(specPriceModels);
                // Freight is added once for each goods group with a selected spec, and must parse
                // as a number.
                shippingFee = shippingFee+Double.valueOf(goods.getFreight());
            }
        }
        // The fee is formatted with 2 as the decimal count and stored as a string.
        specPriceModelList.setShippingFee(String.valueOf(StringUtil.formatMoney(shippingFee,2)));
        return specPriceModelList;
    }

    /**
     * Parses each line's quantity string, which was written from an int above.
     */
    private int getSelectGoodsNum(List<SpecPriceModel> list){
        int num = 0;
        for (int i = 0; i < list.size(); i++) {
            num = num+Integer.valueOf(list.get(i).getNum());
        }
        return num;
    }

    public List<String> getSelectTreeItemId() {
        List<String> selectId = new ArrayList<>();
        // Only spec rows returned by getAllChilds are kept, because product groups and the footer
        // fail the type test below.
        for (int i = 0; i < getAllChilds().size(); i++) {
            List<TreeItem> items = getAllChilds();
            if(items.get(i) instanceof CartGoodsSpecItem){
                CartGoodsSpecItem cartGoodsGroupSpecItem = (CartGoodsSpecItem) items.get(i);
                if(cartGoodsGroupSpecItem.getData().is_select()){
                    selectId.add(cartGoodsGroupSpecItem.getData().getId()+"");
                }
            }
        }
        return selectId;
    }

    @Override
    public SelectFlag selectFlag() {
        return SelectFlag.MULTIPLE_CHOICE;
    }
}
