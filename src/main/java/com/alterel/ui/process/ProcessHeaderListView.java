package com.alterel.ui.process;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.alterel.ui.style.ListViewStyler;
import com.alterel.ui.widget.TouchListView;

/**
 * Stacks two children in a RelativeLayout: a TouchListView that fills it and an initially empty
 * footer layout. Both are aligned to the parent top, and the footer is added second, so it is
 * drawn over the list. Scroll events from the list go to a ScrollListener given this view.
 * setAdapter stores the adapter and passes it to the list.
 */
public class ProcessHeaderListView extends RelativeLayout {

	ProcessSectionAdapter adapter;
	RelativeLayout footer;
	/**
	 * Package-private and only read in this class. The getters return null and 0 until something
	 * in the package assigns these fields.
	 */
	View headerView;
	int headerHeight;
	TouchListView listView;

	public ProcessHeaderListView(Context context) {
		super(context);
		init(context);
	}

	public ProcessHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		
		// 加载列表
		listView = new TouchListView(getContext());
		RelativeLayout.LayoutParams listViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		listViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		listView.setLayoutParams(listViewParams);
		listView.setOnScrollListener(new ScrollListener(this));
		listView.setDividerHeight(0);
		ListViewStyler.apply(listView);
		addView(listView);

		// 加载尾部
		footer = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		footer.setLayoutParams(layoutParams);
		// Bottom gravity places whatever is later put in the footer at its lower edge.
		footer.setGravity(Gravity.BOTTOM);
		addView(footer);

	}

	public void setAdapter(ProcessSectionAdapter adapter) {
		this.adapter = adapter;
		this.listView.setAdapter(adapter);
	}

	public View getHeaderView() {
		return headerView;
	}

	public int getHeaderHeight() {
		return headerHeight;
	}

}
