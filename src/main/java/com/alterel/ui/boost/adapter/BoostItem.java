/*
 * Base row model for the boost list. Each item holds its title, summary, priority, severity and
 * display state, and builds or reuses a list row through getView. getView calls the subclass's
 * createIcon and bindTexts only when it inflates a new row. It then keeps that row's ViewHolder,
 * so later refresh, setTitle and setSummary calls write straight into the visible views. Before a
 * row exists, setTitle and setSummary only store text for bindTexts to use.
 */
package com.alterel.ui.boost.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.base.SizeFormatter;
import com.alterel.boost.R;
import com.alterel.ui.boost.BoostScanWrapper.SCAN_TYPE;
import com.alterel.ui.widget.AnimImageView;

//=====================列表数据层========================================
public abstract class BoostItem { 
	/**
	 * Defaults to 1; among high-priority items, RefreshHeadTask prefers the one with strictly
	 * higher severity.
	 */
	private int severity = 1;
	public int priority = 1;//项优化优先级
	/**
	 * Read only by refresh; any value other than 0, 1 or 2 leaves the views as they are.
	 */
	private int displayState = 0;//0 显示右侧图标, 1 显示勾选框, 2 显示加载动画
	public int type;// item类型
	public String title = null;//主标题
	public String summary = null;//底下副标题
	protected ViewHolder viewHolder = null;//视图holder 
	protected ItemActionListener listener = null;
	public Context context;
	public boolean hideDivider = false;
	public int count = 0;
	public String detail = "";
	public SCAN_TYPE scanType = SCAN_TYPE.UNKNOWN;
	public BoostItem(int type,Context context) {
		this.type = type;
		this.context = context;
	}

	
	/**
	 * True only when a row is bound and its checkbox is visible (display state 1) and checked.
	 */
	public boolean isChecked() {//是否勾选
		
		if(viewHolder != null && viewHolder.checkBox != null && viewHolder.checkBox.getVisibility() == View.VISIBLE)
			return viewHolder.checkBox.isChecked();
		return false;
	}
	
	/**
	 * Not the negation of isChecked: with no row, or with a hidden checkbox, both return false.
	 */
	public boolean isUnchecked() {//是否未勾选
		return viewHolder != null && viewHolder.checkBox != null && viewHolder.checkBox.getVisibility() == View.VISIBLE && !viewHolder.checkBox.isChecked();
	}
	
	public void setDisplayState(int state) {
		displayState = state;
		refresh();
	}
	
	

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}
	
	public void setSeverity(int severity) {
		this.severity = severity;
	}

	public int getSeverity() {
		return severity;
	}

	public void setListener(ItemActionListener listener) {
		this.listener = listener;
	}
	
	public void refresh() {
		// Without a bound row the state is only stored, and getView applies it later through
		// refresh.
		if(viewHolder == null || viewHolder.rightIconView == null || viewHolder.loadProcessView == null)
			return;
		
		if (displayState == 0) {
			viewHolder.rightIconView.setVisibility(View.VISIBLE);
			viewHolder.loadProcessView.setVisibility(View.GONE);
			viewHolder.checkBox.setVisibility(View.GONE);//checkbox
		} else if (displayState == 1) {
			viewHolder.rightIconView.setVisibility(View.GONE);
			viewHolder.checkBox.setVisibility(View.VISIBLE);
			viewHolder.loadProcessView.setVisibility(View.GONE);
		} else if (displayState == 2) {
			viewHolder.loadProcessView.setVisibility(View.VISIBLE);
			viewHolder.checkBox.setVisibility(View.GONE);
			viewHolder.rightIconView.setVisibility(View.GONE);
		}
	}
	
	public View getView(LayoutInflater inflater, View convertView)
	{
		ViewHolder tempViewHolder = null;
		
		if(convertView == null) {
			tempViewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.boost_main_list_item, null);
			tempViewHolder.titleTv    = (TextView) convertView.findViewById(R.id.titleTv);
			tempViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			tempViewHolder.iconLayout = (FrameLayout) convertView.findViewById(R.id.iconLayout);			
			tempViewHolder.contentTv = (TextView) convertView.findViewById(R.id.contentTv);
			tempViewHolder.rightIconView = (ImageView) convertView.findViewById(R.id.rightIconView);
			tempViewHolder.loadProcessView = (AnimImageView) convertView.findViewById(R.id.loadProcessView);
			
			// The icon is attached at 48 by 48 dp only when it has no parent yet, so an icon
			// already placed in another row stays there.
			View icon = createIcon();
			if (icon.getParent() == null) {
				tempViewHolder.iconLayout.removeAllViews();
				tempViewHolder.iconLayout.addView(icon, SizeFormatter.dipToPx(this.context, 48.0F), SizeFormatter.dipToPx(this.context, 48.0F)); 			
			}
			
			// Texts are bound only on inflation; a recycled row keeps the texts and icon it
			// already shows.
			this.bindTexts(tempViewHolder.titleTv, tempViewHolder.contentTv);			
			convertView.setTag(tempViewHolder);
		} else {
			tempViewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Taking over this row's holder is what lets refresh and the text setters reach the views.
		viewHolder = tempViewHolder;
		this.refresh();
		if (hideDivider) {
			convertView.findViewById(R.id.boostSeperate).setVisibility(View.GONE);
		} else {
			convertView.findViewById(R.id.boostSeperate).setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	/**
	 * 供需要动态修改icon的item在onRecycle函数中停止动画重写用.
	 */
	public void onRecycle() {
	}
	
	protected abstract void bindTexts(TextView title, TextView summary);
	
	public abstract View createIcon();
	
	public void setTitle( String text ) {
		if( !TextUtils.isEmpty( text ) ) {
			// The bound-row test checks contentTv. When it is bound, the text goes to titleTv and
			// the title field keeps its old value.
			if( viewHolder == null || viewHolder.contentTv == null ) {
				title = text;
			} else {
				if( viewHolder.titleTv != null )
					viewHolder.titleTv.setText( text );
			}
		}
	}
	
	public void setSummary( String text ) {
		// Empty text is ignored. With a bound row, the text is rendered as HTML and not stored in
		// summary.
		if( !TextUtils.isEmpty( text ) ) {
			if( viewHolder == null || viewHolder.contentTv == null ) {
				summary = text;
			} else {
				if( viewHolder.contentTv != null )
					viewHolder.contentTv.setText( Html.fromHtml( text ) );
			}
		}
	}	
}
