/*
 * Renders the footer row of one shop section and shows the summed price of that shop's selected
 * specs. Its data is the shop's own child list, which CartGroupItem hands over and which also
 * contains this footer, so only product-group entries are summed.
 */
package com.telrinia.ui.adapter.cart;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItem;
import com.telrinia.R;
import com.telrinia.bean.cart.CartGoods;
import com.telrinia.bean.cart.CartSpec;

import java.text.DecimalFormat;
import java.util.List;

public class CartBottomItem extends TreeItem<List<TreeItem>> {
    @Override
    protected int initLayoutId() {
        return R.layout.new_shopping_cart_activity_spu_item_bottom_layout;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder) {
        holder.setText(R.id.total,getShopSelectGoodsPrice());
    }

    /**
     * Multiplies each selected spec's price string by its quantity and formats the sum with two
     * decimals; e.g. 12.50×3 plus 2.00×1 gives "39.50". A price that fails to parse stops only the
     * rest of that product, and the amount already added is kept.
     */
    public String getShopSelectGoodsPrice(){
        DecimalFormat df = new DecimalFormat("0.00");
        Double total = 0.00;
        for (int i = 0; i < data.size(); i++) {
            try {
                TreeItem group = data.get(i);
                if (!(group instanceof CartGoodsGroupItem)) {
                    continue;
                }
                CartGoodsGroupItem cartGoodsGroupItem = (CartGoodsGroupItem) group;
                cartGoodsGroupItem.getChilds();
                CartGoods goods = cartGoodsGroupItem.getData();
                for (int k = 0; k < goods.getList().size(); k++) {
                    CartSpec cartSpec = goods.getList().get(k);
                    if (cartSpec.is_select()) {
                        total+= Double.valueOf(cartSpec.getPrice())*cartSpec.getNum();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return df.format(total);
    }
}
