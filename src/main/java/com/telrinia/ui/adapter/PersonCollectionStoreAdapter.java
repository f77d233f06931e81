/*
 * Lists the shops the user has collected, each with its first picture and its name. An enter
 * button opens that shop's detail screen. Rows reuse convertView when one is given, and
 * setSelectPosition records a selection and redraws every row.
 */
package com.telrinia.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrinia.R;
import com.telrinia.bean.shop.ShopCollect;
import com.telrinia.ui.activity.shop.ShopDetailActivity;
import com.telrinia.util.BaseUtils;

import java.util.List;

/**
 * 店铺收藏
 */
public class PersonCollectionStoreAdapter extends CommonAdapter {
	
	public PersonCollectionStoreAdapter(Context context, List<?> list){
		super(context, list);
	}

	@Override
	public void setSelectPosition(int position){
		miSelectPosition = position;
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = layoutInflater.inflate(R.layout.personal_collection_store_item, null);
		}

		final ShopCollect shopCollect = (ShopCollect)mList.get(position);
		ImageView storeImg=findViewById(convertView, R.id.collection_store_img);

		TextView storeName=findViewById(convertView, R.id.collection_store_name);

		String pic=shopCollect.getShop_pic();
		// Only the first of the comma-separated pictures is loaded; for example, "s1.png,s2.png"
		// shows "s1.png". With a null pic, no image request is made for this row.
		if(pic!=null){
			pic=pic.split(",")[0];
			BaseUtils.glideRound(pic,storeImg);
		}

		storeName.setText(shopCollect.getShop_name());


		View enterStore = findViewById(convertView, R.id.enter_store_btn);
		// Only the enter button is clickable here, not the whole row. shopCollect is captured on
		// each bind, so the button opens the shop now shown.
		enterStore.setOnClickListener(new View.OnClickListener(){//点击进入店铺
			@Override
			public void onClick(View v) {
				ShopDetailActivity.start(mContext,shopCollect.getShop_id());
			}
		});

		return convertView;
	}
}
