/*
 * Base item for grouped result rows. createView inflates result_view_group_item or reuses a
 * recycled row through its GroupResultHolder tag, routes clicks on both action buttons to the row
 * itself, calls the onInflate hook for subclass binding and sets the divider lines last.
 * Subclasses choose an icon style in onInflate with showNormalLayout, showSmallIconLayout or
 * showBoostLayout, can restyle the button with styleActionButton and can switch to the wizard page
 * with inflateWizard. Every helper reads the holder field, so each one works only after createView
 * has set it.
 */
package com.alterel.ui.resultpage.lite;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterel.boost.R;
import com.alterel.ui.resultpage.item.FourIconView;
import com.alterel.ui.resultpage.item.ResultItemBase;
import com.alterel.ui.resultpage.item.SpecialPercentCircleView;
import com.alterel.ui.resultpage.item.wizard.ScreenGallery;
import com.alterel.ui.widget.CmViewAnimator;
import com.alterel.ui.widget.IconView;
import com.ixvatra.security.MoSecurityApplication;

public class GroupResultItem extends ResultItemBase {

	/**
	 * Points at the holder of the row this item was last bound to; a recycled row brings its
	 * existing holder.
	 */
	public GroupResultHolder holder;
	protected boolean started = false;

	@Override
	public View createView(LayoutInflater inflater, View convertView) {
		if (convertView == null) {
			holder = new GroupResultHolder();
			convertView = inflater.inflate(R.layout.result_view_group_item, null);
			holder.animator = (CmViewAnimator) convertView.findViewById(R.id.root);
			holder.stubWizard = (ViewStub) convertView.findViewById(R.id.item_wizard);
			holder.stubFour = (ViewStub) convertView.findViewById(R.id.item_four);

			holder.largeIcon = (ImageView) convertView.findViewById(R.id.result_view_item_large_icon);
			holder.largeTitle = (TextView) convertView.findViewById(R.id.result_view_item_large_title);
			holder.largeContent = (TextView) convertView.findViewById(R.id.result_view_item_large_content);
			holder.largeButton = (TextView) convertView.findViewById(R.id.result_view_item_large_button);
			holder.largeLine = convertView.findViewById(R.id.result_group_normal_large_line);

			holder.normalIcon = (ImageView) convertView.findViewById(R.id.result_view_item_nromal_icon);
			holder.normalIconPercent = (SpecialPercentCircleView) convertView.findViewById(R.id.result_view_item_nromal_icon_percent);
			holder.smallIcon = (IconView) convertView.findViewById(R.id.icon);
			holder.normalTitle = (TextView) convertView.findViewById(R.id.result_view_item_nromal_title);
			holder.normalContent = (TextView) convertView.findViewById(R.id.result_view_item_nromal_content);
			holder.normalButton = (TextView) convertView.findViewById(R.id.result_view_item_nromal_button);
			holder.rightText = (TextView) convertView.findViewById(R.id.right_text);
			holder.fourIcons = (FourIconView) convertView.findViewById(R.id.icons);
			holder.boostIcon = (FrameLayout) convertView.findViewById(R.id.boost_icon);
			holder.groupLine = convertView.findViewById(R.id.result_group_line);
			convertView.setTag(holder);
		} else {
			holder = (GroupResultHolder) convertView.getTag();
		}
		// Listeners are rebound on every call, so a recycled row forwards clicks for the item now
		// bound to it rather than the earlier one.
		bindClick(convertView, holder.largeButton);
		bindClick(convertView, holder.normalButton);
		onInflate(inflater);
		// Runs after onInflate, so divider visibility derived from visible overrides anything
		// onInflate set on those lines.
		updateDividers();
		return convertView;
	}

	/**
	 * Skips binding when either view is absent, so a layout lacking one of the buttons is
	 * tolerated.
	 */
	private void bindClick(final View view, View button) {
		if (view == null || button == null) {
			return;
		}
		button.setOnClickListener(new GroupClickListener(this, view));
	}

	/**
	 * A visible item hides the group and large lines; otherwise those lines and secondLine are
	 * shown. Each view is null-checked because findViewById yields null when the layout lacks it.
	 */
	private void updateDividers() {
		if (visible) {
			if (holder.groupLine != null) {
				holder.groupLine.setVisibility(View.GONE);
			}
			if (holder.largeLine != null) {
				holder.largeLine.setVisibility(View.GONE);
			}
		} else {
			if (holder.groupLine != null) {
				holder.groupLine.setVisibility(View.VISIBLE);
			}
			if (holder.secondLine != null) {
				holder.secondLine.setVisibility(View.VISIBLE);
			}
			if (holder.largeLine != null) {
				holder.largeLine.setVisibility(View.VISIBLE);
			}
		}
	}

	protected void styleActionButton() {
		if (holder.normalButton != null) {
			holder.normalButton.setBackgroundResource(R.drawable.bottom_btn_green_pressed_bg);
			holder.normalButton.setTextColor(MoSecurityApplication.getInstance().getResources().getColor(R.color.white));
		}
	}

	/**
	 * Each of the three show methods hides the percent circle and the four-icon view and leaves
	 * exactly one of normalIcon, smallIcon or boostIcon visible, together with normalContent.
	 */
	protected void showNormalLayout() {
		if (holder.normalIconPercent != null) {
			holder.normalIconPercent.setVisibility(View.GONE);
		}

		if (holder.smallIcon != null) {
			holder.smallIcon.setVisibility(View.GONE);
		}

		if (holder.fourIcons != null) {
			holder.fourIcons.setVisibility(View.GONE);
		}

		if (holder.boostIcon != null) {
			holder.boostIcon.setVisibility(View.GONE);
		}
		if (holder.normalIcon != null) {
			holder.normalIcon.setVisibility(View.VISIBLE);
		}

		if (holder.normalContent != null) {
			holder.normalContent.setVisibility(View.VISIBLE);
		}
	}

	protected void showSmallIconLayout() {
		if (holder.normalIconPercent != null) {
			holder.normalIconPercent.setVisibility(View.GONE);
		}

		if (holder.smallIcon != null) {
			holder.smallIcon.setVisibility(View.VISIBLE);
		}

		if (holder.normalContent != null) {
			holder.normalContent.setVisibility(View.VISIBLE);
		}

		if (holder.fourIcons != null) {
			holder.fourIcons.setVisibility(View.GONE);
		}

		if (holder.normalIcon != null) {
			holder.normalIcon.setVisibility(View.GONE);
		}

		if (holder.boostIcon != null) {
			holder.boostIcon.setVisibility(View.GONE);
		}
	}

	protected void showBoostLayout() {
		if (holder.normalIconPercent != null) {
			holder.normalIconPercent.setVisibility(View.GONE);
		}

		if (holder.smallIcon != null) {
			holder.smallIcon.setVisibility(View.GONE);
		}

		if (holder.fourIcons != null) {
			holder.fourIcons.setVisibility(View.GONE);
		}

		if (holder.normalIcon != null) {
			holder.normalIcon.setVisibility(View.GONE);
		}

		if (holder.normalContent != null) {
			holder.normalContent.setVisibility(View.VISIBLE);
		}

		if (holder.boostIcon != null) {
			holder.boostIcon.setVisibility(View.VISIBLE);
		}
	}

	public void onInflate(LayoutInflater inflater) {
	}

	/**
	 * Child 2 of the animator must be the wizard stub's slot. The flag guards against a second
	 * ViewStub.inflate, which throws once the stub has been replaced. After inflation the
	 * displayed child is the inflated layout, and the gallery and its parent are looked up from it
	 * on every call.
	 */
	public void inflateWizard() {
		if (holder.wizardInflated) {
			holder.animator.setDisplayedChild(2);
		} else {
			holder.stubWizard.inflate();
			holder.wizardInflated = true;
			holder.animator.setDisplayedChild(2);
		}
		holder.wizardGallery = (ScreenGallery) holder.animator.getCurrentView().findViewById(R.id.wizard_gallery);
		holder.wizardParent = (LinearLayout) holder.animator.getCurrentView().findViewById(R.id.wizard_parent);
	}
}
