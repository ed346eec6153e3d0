/*
 * Caches the views of one main_result_item row, grouped by the sub-layout they belong to, and
 * travels with the row as its tag. MainResultItem.createView fills the normal-row views once. The
 * one, two, more and image groups are refreshed by the matching inflate method each time it runs,
 * and groupLine is reassigned to the divider of the sub-layout shown last. The Inflated flags
 * record which ViewStubs have already been inflated, because a stub can be inflated only once.
 */
package com.alterel.ui.resultpage.lite;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.autostarts.ui.RoundRectTextView;
import com.alterel.ui.resultpage.item.FourIconView;
import com.alterel.ui.resultpage.item.SpecialPercentCircleView;
import com.alterel.ui.widget.CmViewAnimator;
import com.alterel.ui.widget.IconView;

public class MainResultHolder
{
	public boolean shareInflated = false;
	public boolean oneInflated = false;
	public boolean twoInflated = false;
	public boolean moreInflated = false;
	public boolean imageInflated = false;

	public CmViewAnimator animator;
	public ViewStub stubShare;
	public ViewStub stubOne;
	public ViewStub stubTwo;
	public ViewStub stubMore;
	public ViewStub stubImage;
	public RelativeLayout normalRoot;
	public View groupLine;

	public ImageView normalIcon;
	public SpecialPercentCircleView normalIconPercent;
	public TextView normalTitle;
	public TextView normalContent;
	public TextView normalButton;
	public FourIconView fourIcons;
	public IconView smallIcon;
	public FrameLayout boostIcon;
	public TextView rightText;

	public TextView oneTitle;
	public RoundRectTextView oneFlag;
	public ImageView oneIcon;
	public TextView oneName;
	public TextView oneDesc;

	public TextView twoTitle;
	public RoundRectTextView twoFlag;
	public ImageView twoIcon1;
	public TextView twoName1;
	public TextView twoDesc1;
	public ImageView twoIcon2;
	public TextView twoName2;
	public TextView twoDesc2;

	public TextView moreTitle;
	public RoundRectTextView moreFlag;
	public ImageView moreIcon1;
	public ImageView moreIcon2;
	public ImageView moreIcon3;
	public ImageView moreIcon4;
	/**
	 * AppListResultItem shows this only when there are more than four apps.
	 */
	public View moreIconLayout;
	
	public ImageView imageTitleIcon;
	public TextView imageTitle;
	public TextView imageRightText;
	public ImageView subImage1;
	public ImageView subImage2;
	public ImageView subImage3;
	public View imageSubLayout;
}
