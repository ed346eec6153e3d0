/*
 * Caches the views of one result_view_group_item row, so GroupResultItem looks them up once per
 * inflated row and reuses them through the row's tag. wizardInflated and fourInflated record
 * whether each ViewStub has already been inflated, since a stub can be inflated only once.
 * wizardGallery and wizardParent are filled only after inflateWizard runs.
 */
package com.alterel.ui.resultpage.lite;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterel.ui.resultpage.item.FourIconView;
import com.alterel.ui.resultpage.item.SpecialPercentCircleView;
import com.alterel.ui.resultpage.item.wizard.ScreenGallery;
import com.alterel.ui.widget.CmViewAnimator;
import com.alterel.ui.widget.IconView;

public class GroupResultHolder {
	public CmViewAnimator animator;
	public ViewStub stubWizard;
	public ViewStub stubFour;
	public ScreenGallery wizardGallery;
	public LinearLayout wizardParent;
	public ImageView largeIcon;
	public TextView largeTitle;
	public TextView largeContent;
	public TextView largeButton;

	public ImageView normalIcon;
	public SpecialPercentCircleView normalIconPercent;
	public TextView normalTitle;
	public TextView normalContent;
	public TextView normalButton;
	public FourIconView fourIcons;
	public IconView smallIcon;
	public FrameLayout boostIcon;
	public TextView rightText;
	public View largeLine;
	public View groupLine;
	public View secondLine;

	public boolean wizardInflated = false;
	public boolean fourInflated = false;
}
