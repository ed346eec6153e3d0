/*
 * Hosts a result page's expandable list. bindInfo must run first: it finds the button, layout and
 * list in the inflated layout, builds the header, and attaches an adapter that starts with no
 * groups. playEnterAnimation later hands the stored groups to the adapter, expands them and sets
 * the row animation. While registered under "ui", scan events refresh the adapter's items. onPause
 * and onResume drive the elapsed timer, and unregisterEvents sends a report built from the timer
 * and adapter counts.
 */
package com.alterel.ui.resultpage.lite;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.RelativeLayout;

import client.core.RequestSender;
import client.core.model.ClientScanItem;
import client.core.model.ClientScanListener;

import com.alterel.base.SizeFormatter;
import com.alterel.boost.R;
import com.alterel.functionactivity.report.ResultPageReport;
import com.alterel.prefs.AppSettings;
import com.alterel.ui.resultpage.ElapsedTimer;
import com.alterel.ui.resultpage.ResultEntry;
import com.alterel.ui.resultpage.item.ResultItemBase;
import com.alterel.ui.resultpage.item.wizard.WizardResultItem;
import com.alterel.ui.widget.PublicShareDialog;
import com.alterel.util.ViewUtils;
import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;
import java.util.List;

public class ResultView extends RelativeLayout implements ClientScanListener {

	/**
	 * Used as the header's row height in addHeader.
	 */
	public static int headerHeight = ViewUtils.dpToPx(224.0f);
	private static final int BUTTON_HEIGHT = ViewUtils.dpToPx(88.0f);
	private static final int BUTTON_MARGIN = ViewUtils.dpToPx(40.0f);
    private boolean isResumed = false;	
	ElapsedTimer statsHelper = new ElapsedTimer();
	private ResultEntry padInfo;
	/**
	 * The result of consumeResultPageFirst for this entry's count. It goes to the adapter and is
	 * reported as 1 (true) or 2 (false).
	 */
	private boolean isAvailable;
	private List<ResultList> groups;
	private Button bottomButton;
	private  PublicShareDialog shareDialog = null;
	
	private View bottomLayout;
	ResultExpandableListView listView;
	ResultExpandableListAdapter adapter;
	ResultHeader header;
	boolean isFromBoost = false;
	
	public ResultView(Context context) {
		super(context);
		initShareDialog();
	}
	
	public ResultView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initShareDialog();
	}

	public ResultView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initShareDialog();
	}

	private void initShareDialog() {
		shareDialog = new PublicShareDialog();
		
	}
	
	public void bindInfo(ResultEntry padInfo) {
		// Everything below uses padInfo and the context, so null fails at once.
		if (padInfo == null || getContext() == null) throw new NullPointerException("ResultView, padInfo or getContext() can't be null");
		this.padInfo = padInfo;
		AppSettings config = AppSettings.getInstance(MoSecurityApplication.getInstance());
		isAvailable = config.consumeResultPageFirst(this.padInfo.count);
		bottomButton = (Button) findViewById(R.id.data_clean_click_button);
		bottomButton.setTextColor(getContext().getResources().getColor(R.color.result_page_bottom_button_green));
		bottomButton.setText(padInfo.category);
		bottomLayout = findViewById(R.id.result_bottom_layout);
		listView = (ResultExpandableListView) findViewById(R.id.list);
		// addHeader must come first because updateListPadding reads the header's height.
		addHeader(padInfo);
		updateListPadding(padInfo.items);
		groups = padInfo.items;
		// A null or empty item list becomes a fresh empty list, so playEnterAnimation always has a
		// non-null list.
		if (groups == null || groups.isEmpty()) {
			groups = new ArrayList<ResultList>();
		}
		// The adapter starts empty; the groups are set when the enter animation plays
		List<ResultList> viewGroups = new ArrayList<ResultList>();
		adapter = new ResultExpandableListAdapter(getContext(), viewGroups, padInfo.count, isAvailable);
		listView.setAdapter(adapter);
		listView.setTouchMoveEnabled(false);
		listView.setVerticalScrollBarEnabled(false);
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setNoListHeaderBg(new ColorDrawable(0xffededed));
		setGroupClickListener();
		listView.setOnScrollListener(new ResultScrollListener(this));
		header.startIconAnimation();
	}
	
	/**
	 * Expands groups by index 0 to size-1. It does nothing without a list view or groups.
	 */
	private void expandAllGroups(List<ResultList> viewGroups) {
		if (listView == null || viewGroups == null || viewGroups.isEmpty()) return;
		for (int i = 0; i < viewGroups.size(); i++) {
			listView.expandGroup(i);
		}
	}
	
	/**
	 * Removes any earlier header so that binding again does not stack headers on the list.
	 */
	private void addHeader(ResultEntry padInfo) {
		if (header != null) {
			listView.removeHeaderView(header);
			header = null;
		}
		header = new ResultHeader(getContext());
		header.setInfo(padInfo, new ResultViewCallback(this));
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, headerHeight);
		if (params != null){ header.setLayoutParams(params);}
		
		listView.addHeaderView(header);
		listView.setHeader(header);
	}
	
	
	private void updateListPadding(List<ResultList> items) {
		listView.setPadding(0, header.getHeight(), 0, 0);
	}

	/**
	 * Shows the scroll bar only once the first visible row is no longer row 0. It acts only if the
	 * bottom layout was found.
	 */
	final void onListScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (bottomLayout != null) {
			if (firstVisibleItem == 0) {
				listView.setVerticalScrollBarEnabled(false);
			} else {
				listView.setVerticalScrollBarEnabled(true);
			}
		}
	}

	private void setGroupClickListener() {
		listView.setOnGroupClickListener(new GroupClickBlocker(this));
	}
	
	public void setBottomButtonOnClick(OnClickListener listener) {
		if (bottomButton != null) bottomButton.setOnClickListener(listener);
	}

	public void setShareOnClick(OnClickListener listener) {
		if(header == null){
			return;
		}
	}
	

	public void showShareDialog(Context context, boolean toCloud) {
		// Returns early for a null context, a finishing activity or a missing dialog. padInfo
		// comes from bindInfo, which must have run.
		if (context == null || (context instanceof Activity && ((Activity) context).isFinishing()) || shareDialog == null) {
			return;
		}
		shareDialog.setSummaryHidden(toCloud);
		shareDialog.showShareDialog(context, padInfo.count, padInfo.order, null, padInfo.title, padInfo.action);
	}	

    /**
     * Stops the timer and drops the adapter's cached items. onResume only resumes the timer.
     */
    public void onPause() {
    	statsHelper.stop();
    	if (adapter != null) {
    		adapter.releaseCachedItems();
    	}

    }

    public void onResume() {
    	statsHelper.resume();

    }

    public void registerEvents() {
        RequestSender.getInstance().register("ui", this);
    }

    /**
     * Hides the header intro, stops scan events, then reports, so one report goes out per call.
     */
    public void unregisterEvents() {
    	if (header != null) header.hideIntro();
        RequestSender.getInstance().unregister("ui", this);
        reportStats();
    }
    
    
    /**
     * The groups reach the adapter only here. Expanding them before setting the layout animation
     * lets the animation run over the expanded rows.
     */
    final void playEnterAnimation() {
    	
    	if (adapter != null){
    		adapter.setGroups(groups);
    		expandAllGroups(groups);
        }

    	listView.setLayoutAnimation(createEnterAnimation());
    	listView.setLayoutAnimationListener(new ResultViewAnimationListener(this));
    }
    
    /**
     * Each row fades from 0 to 1 and rises from 10% of the parent's height over 250ms with a 1.5
     * overshoot. A delay of 0.5 starts each row 125ms after the one before.
     */
    public static LayoutAnimationController createEnterAnimation() {
    	AnimationSet set = new AnimationSet(true);
    	AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
    	alpha.setDuration(250);
    	TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 
    			                                              0.0f, 
    			                                              Animation.RELATIVE_TO_PARENT, 
    			                                              0.0f, 
    			                                              Animation.RELATIVE_TO_PARENT, 
    			                                              0.1f, 
    			                                              Animation.RELATIVE_TO_PARENT, 
    			                                              0.0f);
    	translate.setDuration(250);
    	set.setInterpolator(new OvershootInterpolator(1.5f));
    	set.addAnimation(alpha);
    	set.addAnimation(translate);
    	return new LayoutAnimationController(set, 0.5f);
    }

	public void setChildClick(ResultItemClickListener listener) {
		if (adapter != null) {
			adapter.setCallback(listener);
		}
	}

	@Override
	public void onEvent(ClientScanItem item) {
		if (item == null) return;
		if (adapter != null) {
			if (SizeFormatter.isLargeScreen()) {
				adapter.refreshItems(item);
			} else {
				post(new AddItemRunnable(this, item));
			}
		}
	}

	public void setMode(int mode) {
		if (adapter != null) {
			adapter.refreshItem(mode);
		}
	}
	
	/**
	 * Needs bindInfo to have run, since it reads padInfo.count. The content state is 1 when there
	 * is no adapter or no children, otherwise 2. A last item that is a WizardResultItem is also
	 * told the page is exiting.
	 */
	public void reportStats() {
		ResultPageReport event = new ResultPageReport();
		event.setFromBoost(isFromBoost);
		event.setCount(padInfo.count);
		event.setCachedCount(adapter != null ? adapter.getCachedCount() : 0);
		event.setChildCount(adapter != null ? adapter.getTotalChildCount() : 0);
		event.setContentState(adapter != null ? (adapter.getTotalChildCount() == 0 ? 1 : 2) : 1);
		event.setAvailable(isAvailable ? 1 : 2); 
		if (statsHelper != null) {
			event.setTotalSeconds(statsHelper.getTotalSeconds());
			event.setFirstStopSeconds(statsHelper.getFirstStopSeconds());
		}
		event.report();
		if (adapter != null) {
			ResultItemBase lastItem = adapter.getLastItem();
			if (lastItem != null && lastItem instanceof WizardResultItem) {
				((WizardResultItem)lastItem).onPageExit();
			}
		}
	}

	

}
