package com.alterel.ui.junk;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * Hands a junk list's events to its screen: taps on rows (click action) and scrolling (scroll
 * action). A tap on a child row of a list with a delete listener and no click action deletes
 * that child.
 */
public class JunkListViewListener implements ExpandableListView.OnChildClickListener,
		ExpandableListView.OnGroupClickListener, AbsListView.OnScrollListener {

	/** A row was tapped; childPosition is -1 for a group row. */
	public interface ClickAction {
		boolean onItemClick(int groupPosition, int childPosition);
	}

	/** The list's scroll state changed. */
	public interface ScrollAction {
		void onScrollStateChanged(int scrollState);
	}

	/** A row asks for its item to be deleted; childPosition is -1 for a group row. */
	public interface DeleteListener {
		void onDelete(int groupPosition, int childPosition);
	}

	private final ExpandableListView listView;
	private ClickAction clickAction;
	private ScrollAction scrollAction;
	private DeleteListener deleteListener;

	public JunkListViewListener(ExpandableListView listView) {
		this.listView = listView;
	}

	public void setListener(DeleteListener listener) {
		this.deleteListener = listener;
		listView.setOnChildClickListener(this);
	}

	public void setClickAction(ClickAction action) {
		this.clickAction = action;
		listView.setOnChildClickListener(this);
		listView.setOnGroupClickListener(this);
	}

	public void setScrollAction(ScrollAction action) {
		this.scrollAction = action;
		listView.setOnScrollListener(this);
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		if (clickAction != null) {
			return clickAction.onItemClick(groupPosition, childPosition);
		}
		if (deleteListener != null) {
			deleteListener.onDelete(groupPosition, childPosition);
			return true;
		}
		return false;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		return clickAction != null && clickAction.onItemClick(groupPosition, -1);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollAction != null) {
			scrollAction.onScrollStateChanged(scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
