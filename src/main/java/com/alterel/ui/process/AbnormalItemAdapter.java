/*
 * Binds a fixed two-row list for AppAbnormalActivity, reading every value from that activity when
 * a row is drawn. Row 0 shows mActivity.memSize with an MB suffix and row 1 shows
 * mActivity.randomValue with a percent sign, each with its own icon, label and text colour.
 * mActivity.currentState chooses, for both rows alike, whether the status text, the status image
 * or the progress animation is visible.
 */
package com.alterel.ui.process;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.boost.R;
import com.alterel.ui.widget.ColorPointMoveLoadingView;
import com.alterel.util.ViewUtils;
import com.ixvatra.security.MoSecurityApplication;

/**
 * 异常应用界面中内存大小与占用百分比两项的适配器
 */
class AbnormalItemAdapter extends BaseAdapter {
  AbnormalItemAdapter(AppAbnormalActivity activity) {
    super();
    mActivity = activity;
   }
	/**
	 * Shared with the activity: getView reads its state and values on every bind, so changes made
	 * there only appear after the list redraws.
	 */
	final AppAbnormalActivity mActivity;
	@Override
	public int getCount() {
		// The row count is fixed; getView fills in content for positions 0 and 1 only.
		return 2;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Writes mActivity.currentState, which getView compares against STATE_INIT, STATE_ANIMATING and
	 * STATE_FIXED, then redraws both rows.
	 */
	final void setSortType(int nSortType){
	  mActivity.currentState = nSortType;
		notifyDataSetChanged();
	}
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// New rows are inflated once and their child views cached in a ViewHolder stored as the
		// view's tag; recycled rows reuse that holder instead of looking the views up again.
		if (convertView == null) {
			holder = new ViewHolder(this);
			LayoutInflater layoutInflater = LayoutInflater.from(MoSecurityApplication.getInstance());

			convertView = layoutInflater.inflate(R.layout.adapter_junk_sort_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.junk_sort_icon);
			holder.label = (TextView)convertView.findViewById(R.id.junk_sort_label);
			holder.status = (TextView)convertView.findViewById(R.id.junk_sort_status);
			holder.statusImage = (ImageView)convertView.findViewById(R.id.junk_status_image);
			holder.progress = (ColorPointMoveLoadingView)convertView.findViewById(R.id.junk_progress);
			holder.status.setBackgroundColor(0);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
    // Visibility is set on every bind because a recycled row keeps the previous state's settings;
    // a currentState matching none of the three constants leaves them as they were.
    if (mActivity.currentState == AppAbnormalActivity.STATE_INIT) {
			holder.status.setVisibility(View.VISIBLE);
			holder.statusImage.setVisibility(View.GONE);
			holder.progress.setVisibility(View.GONE);
		}else if (mActivity.currentState == AppAbnormalActivity.STATE_ANIMATING) {
			holder.status.setVisibility(View.GONE);
			holder.statusImage.setVisibility(View.GONE);
			holder.progress.setVisibility(View.VISIBLE);
		}else if (mActivity.currentState == AppAbnormalActivity.STATE_FIXED) {
			// Passes the progress view's current width to ViewUtils.setViewParams for the status
			// image before showing it.
			int width = holder.progress.getWidth();
			ViewUtils.setViewParams(holder.statusImage,width, -3);
			holder.status.setVisibility(View.GONE);
			holder.statusImage.setVisibility(View.VISIBLE);
			holder.progress.setVisibility(View.GONE);
		}
		switch (pos) {
			case 0: {
				holder.icon.setImageResource(R.drawable.abnormal_size);
        holder.label.setText(R.string.abnormal_item_text1);
        holder.status.setText(mActivity.memSize +"MB");
        holder.status.setTextColor(mActivity.getResources().getColor(R.color.abnormal_size_color));
				break;
			}
			case 1: {
        holder.icon.setImageResource(R.drawable.abnormal_percent);
        holder.label.setText(R.string.abnormal_item_text2);
        holder.status.setText(mActivity.randomValue +"%");
        holder.status.setTextColor(mActivity.getResources().getColor(R.color.abnormal_percent_color));
				break;
			}

		}
		return convertView;
	}
}
