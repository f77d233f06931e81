/*
 * Shows the user's feedback entries as list rows with the feedback text and an unread marker. A
 * tap opens the detail screen for that entry, and rows reuse convertView when one is given.
 */
package com.telrinia.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrinia.R;
import com.telrinia.bean.Feedback;
import com.telrinia.ui.activity.feedback.MyFeedbackDetailActivity;

import java.util.List;

public class MyFeedbackAdapter extends CommonAdapter {


	public MyFeedbackAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = this.layoutInflater.inflate(R.layout.my_feed_back_adapter_item, null);
		}
		final Feedback feedback = (Feedback) mList.get(position);
		TextView questionName = findViewById(convertView, R.id.question_name);
		ImageView flagView = findViewById(convertView, R.id.flag);
		questionName.setText(feedback.getContent());
		// The marker shows only when is_read equals 0. Any other value hides it with GONE, so it
		// takes no space.
		flagView.setVisibility(feedback.getIs_read()==0 ? View.VISIBLE : View.GONE);

		// feedback is captured on each bind, so a recycled row opens the entry it shows now.
		convertView.setOnClickListener(new View.OnClickListener() {//点击条目进入具体的问题界面
			@Override
			public void onClick(View v) {
				MyFeedbackDetailActivity.start(mContext, feedback);
			}
		});

		return convertView;
	}

}
