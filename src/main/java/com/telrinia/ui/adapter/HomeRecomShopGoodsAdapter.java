/*
 * Renders each RecomShopGoods entry as one list row: a shop banner that opens the shop detail
 * screen, plus up to four goods tiles that open the goods detail screen. getView reuses
 * convertView when one is given. It first resets every optional part to hidden, then reveals only
 * the tiles the goods list fills. Goods tiles use GoodsClickListener, which captures the goods id
 * at bind time. setSelectPosition stores the chosen index and redraws every row.
 */
package com.telrinia.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrinia.R;
import com.telrinia.bean.goods.RecomShopGoods;
import com.telrinia.bean.goods.SimpleGoodsInfo;
import com.telrinia.ui.activity.goods.GoodsDetailActivity;
import com.telrinia.ui.activity.shop.ShopDetailActivity;
import com.telrinia.util.BaseUtils;

import java.util.List;

public class HomeRecomShopGoodsAdapter extends CommonAdapter {

	public HomeRecomShopGoodsAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public void setSelectPosition(int position) {
		miSelectPosition = position;
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A view is inflated only when no recycled row is passed in. A recycled row keeps its old
		// visibility and listeners, which is why each slot is reset below before binding.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_home_pictures, null);
		}

		RecomShopGoods dataInfo = (RecomShopGoods) mList.get(position);
		LinearLayout shopLayout = findViewById(convertView, R.id.shop_layout);
		ImageView imgVip = findViewById(convertView, R.id.img_shop_vip);
		TextView shopText = findViewById(convertView, R.id.tv_shop_name);

		// The shop header row is always hidden in this layout, yet the shop name is still written
		// to its text view.
		shopLayout.setVisibility(View.GONE);
		shopText.setText(dataInfo.getShop_info().getShop_name());

		//第一个广告
		ImageView ivAd = findViewById(convertView, R.id.iv_pic1);
		BaseUtils.setViewHeightRadio(mContext, ivAd, BaseUtils.getBannerRadio());

		String picUrl = dataInfo.getShop_info().getPic();
		// The pic field can hold several comma-separated URLs, and only the first is shown; for
		// example, "a.jpg,b.jpg" yields "a.jpg". A null value is passed unchanged to glideAdImage.
		if (picUrl != null) {
			picUrl = picUrl.split(",")[0];
		}
		BaseUtils.glideAdImage(picUrl, ivAd);
		// dataInfo is read again on each bind, so a recycled row opens the shop it shows now, not
		// the one it showed before.
		ivAd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShopDetailActivity.start(mContext,dataInfo.getShop_info().getId());

			}
		});

		// Forces the banner's top margin to zero and hides the type label, which this row does not
		// use. The cast requires the banner's layout params to be margin params.
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ivAd.getLayoutParams();
		layoutParams.topMargin = 0;
		findViewById(convertView, R.id.tv_type).setVisibility(View.GONE);

		LinearLayout llContent1 = findViewById(convertView, R.id.ll_content1);
		LinearLayout llContent2 = findViewById(convertView, R.id.ll_content2);
		LinearLayout llContent3 = findViewById(convertView, R.id.ll_content3);
		LinearLayout llContent4 = findViewById(convertView, R.id.ll_content4);
		// All four goods slots start INVISIBLE rather than GONE, so an empty slot keeps its space
		// and the filled tiles stay in fixed places. Each slot becomes visible only when the list
		// reaches its index.
		llContent1.setVisibility(View.INVISIBLE);
		llContent2.setVisibility(View.INVISIBLE);
		llContent3.setVisibility(View.INVISIBLE);
		llContent4.setVisibility(View.INVISIBLE);

		List<SimpleGoodsInfo> goodsList = dataInfo.getGoods_list();
		// Slot n is filled only when size > n-1. A list of 2 fills slots 1 and 2 and leaves 3 and
		// 4 invisible, and entries past the fourth are ignored. With an empty list the whole goods
		// container is hidden.
		int size = goodsList.size();
		//第一个商品
		if (size > 0) {
			findViewById(convertView, R.id.goods_container).setVisibility(View.VISIBLE);
			SimpleGoodsInfo info = goodsList.get(0);
			ImageView iv = findViewById(convertView, R.id.iv_picture1);
			TextView nameTV = findViewById(convertView, R.id.tv_goodsname1);
			TextView tvgoodsprice1 = findViewById(convertView, R.id.tv_goodsprice1);
			tvgoodsprice1.setText(info.getPrice());
			BaseUtils.glideGoodsImg(info.getGoods_img(), iv);
			nameTV.setText(info.getGoods_name());
			llContent1.setVisibility(View.VISIBLE);
			llContent1.setOnClickListener(new GoodsClickListener(info.getId()));
		} else {
			findViewById(convertView, R.id.goods_container).setVisibility(View.GONE);
		}
		if (size > 1) {
			SimpleGoodsInfo info = goodsList.get(1);
			ImageView iv = findViewById(convertView, R.id.iv_picture2);
			TextView nameTV = findViewById(convertView, R.id.tv_goodsname2);
			TextView tvgoodsprice2 = findViewById(convertView, R.id.tv_goodsprice2);
			tvgoodsprice2.setText(info.getPrice());
			BaseUtils.glideGoodsImg(info.getGoods_img(), iv);
			nameTV.setText(info.getGoods_name());
			llContent2.setVisibility(View.VISIBLE);
			llContent2.setOnClickListener(new GoodsClickListener(info.getId()));
		}
		if (size > 2) {
			SimpleGoodsInfo info = goodsList.get(2);
			ImageView iv = findViewById(convertView, R.id.iv_picture3);
			TextView nameTV = findViewById(convertView, R.id.tv_goodsname3);
			TextView tvgoodsprice3 = findViewById(convertView, R.id.tv_goodsprice3);
			tvgoodsprice3.setText(info.getPrice());
			BaseUtils.glideGoodsImg(info.getGoods_img(), iv);
			nameTV.setText(info.getGoods_name());
			llContent3.setVisibility(View.VISIBLE);
			llContent3.setOnClickListener(new GoodsClickListener(info.getId()));
		}
		if (size > 3) {
			SimpleGoodsInfo info = goodsList.get(3);
			ImageView iv = findViewById(convertView, R.id.iv_picture4);
			TextView nameTV = findViewById(convertView, R.id.tv_goodsname4);
			TextView tvgoodsprice4 = findViewById(convertView, R.id.tv_goodsprice4);
			tvgoodsprice4.setText(info.getPrice());
			BaseUtils.glideGoodsImg(info.getGoods_img(), iv);
			nameTV.setText(info.getGoods_name());
			llContent4.setVisibility(View.VISIBLE);
			llContent4.setOnClickListener(new GoodsClickListener(info.getId()));
		}

		return convertView;
	}

	/**
	 * Keeps the goods id as a plain int taken at construction, so the click opens that goods. Each
	 * bind creates a new instance, which replaces the row's earlier listener.
	 */
	private class GoodsClickListener implements View.OnClickListener{
		private int id;
		public GoodsClickListener(int id) {
			this.id = id;
		}

		@Override
		public void onClick(View v) {
			GoodsDetailActivity.start(mContext, id);
		}
	}
}
