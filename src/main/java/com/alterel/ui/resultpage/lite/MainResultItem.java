/*
 * Base item for rows of the main result list. createView inflates main_result_item for a new row
 * and caches its views in a MainResultHolder kept as the row's tag, or takes that holder from a
 * recycled row. It then calls the onInflate hook, wires the action button and sets the divider.
 * Subclasses bind their data in onInflate and usually begin by calling one of the inflate methods,
 * which lazily inflate a ViewStub, switch the CmViewAnimator to it and refresh the holder fields
 * for that sub-layout.
 */
package com.alterel.ui.resultpage.lite;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import client.core.model.TimeStamp;

import com.alterel.autostarts.ui.RoundRectTextView;
import com.alterel.boost.R;
import com.alterel.ui.resultpage.item.FourIconView;
import com.alterel.ui.resultpage.item.ResultItemBase;
import com.alterel.ui.resultpage.item.SpecialPercentCircleView;
import com.alterel.ui.widget.CmViewAnimator;
import com.alterel.ui.widget.IconView;

public class MainResultItem extends ResultItemBase
{
	/**
	 * Set by createView before onInflate runs. The inflate methods and subclasses dereference it,
	 * so they must not be called before createView.
	 */
	public MainResultHolder holder;

	@Override
	public View createView(LayoutInflater inflater, View convertView)
	{
		// Timing marks are taken only while a new row is built, and their dump is passed to
		// ResultHelper.logPackageName.
		TimeStamp ts = new TimeStamp();
		if (convertView == null)
		{
			holder = new MainResultHolder();
			convertView = inflater.inflate(R.layout.main_result_item, null);
			holder.animator = (CmViewAnimator) convertView.findViewById(R.id.root);
			holder.stubShare = (ViewStub) convertView.findViewById(R.id.item_share);
			holder.stubOne = (ViewStub) convertView.findViewById(R.id.item_one);
			holder.stubTwo = (ViewStub) convertView.findViewById(R.id.item_two);
			holder.stubMore = (ViewStub) convertView.findViewById(R.id.item_more);
			holder.stubImage = (ViewStub) convertView.findViewById(R.id.item_normal_with_image);
			ts.mark("-----");

			holder.normalRoot = (RelativeLayout) convertView.findViewById(R.id.item_nromal_root);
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
			ts.mark(" 初始化小图标item ");
			
			convertView.setTag(holder);

			ResultHelper.logPackageName(ts.dump());
		} else
		{
			holder = (MainResultHolder) convertView.getTag();
		}
		// onInflate must run before the divider code below, because the inflate methods replace
		// holder.groupLine with the divider of the sub-layout just shown, and the visible flag
		// then applies to that line.
		onInflate(inflater);
		// Rebinding on each call makes a recycled row's button forward clicks for the item
		// currently bound.
		bindClick(convertView, holder.normalButton);
		if (holder.groupLine != null) {
			if (visible) {
				holder.groupLine.setVisibility(View.GONE);
			} else {
				holder.groupLine.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	/**
	 * Subclass hook for binding data; it is empty here, so a plain MainResultItem leaves the row
	 * as inflated.
	 */
	public void onInflate(LayoutInflater inflater)
	{

	}

	/**
	 * Assumes the one-app stub sits at animator child 2, and the two, more and image stubs at 3, 4
	 * and 5. The flag prevents a second ViewStub.inflate, which fails once the stub has been
	 * replaced by its layout. In both branches the displayed child is that layout, so the lookups
	 * below read from it and overwrite fields left by an earlier binding.
	 */
	public void inflateOneLayout()
	{
		if (holder.oneInflated)
		{
			holder.animator.setDisplayedChild(2);
		} else
		{
			holder.stubOne.inflate();
			holder.oneInflated = true;
			holder.animator.setDisplayedChild(2);
		}

		holder.oneTitle = (TextView) holder.animator.getCurrentView().findViewById(R.id.result_view_item_one_title);
		holder.oneFlag = (RoundRectTextView) holder.animator.getCurrentView().findViewById(R.id.result_view_item_one_flag);
		holder.oneIcon = (ImageView) holder.animator.getCurrentView().findViewById(R.id.result_view_item_one_icon);
		holder.oneName = (TextView) holder.animator.getCurrentView().findViewById(R.id.result_view_item_one_name);
		holder.oneDesc = (TextView) holder.animator.getCurrentView().findViewById(R.id.result_view_item_one_desc);
		holder.groupLine = holder.animator.getCurrentView().findViewById(R.id.result_group_line);
	}

	/**
	 * Follows the same pattern as inflateOneLayout for the two-app layout at child 3, looking up
	 * the icon, name and description for both apps.
	 */
	public void inflateTwoLayout()
	{
		if (holder.twoInflated)
		{
			holder.animator.setDisplayedChild(3);
		} else
		{
			holder.stubTwo.inflate();
			holder.twoInflated = true;
			holder.animator.setDisplayedChild(3);
		}

		holder.twoTitle = (TextView) holder.animator.getCurrentView().findViewById(R.id.result_view_item_two_title);
		holder.twoFlag = (RoundRectTextView) holder.animator.getCurrentView().findViewById(R.id.result_view_item_two_flag);
		holder.twoIcon1 = (ImageView) holder.animator.getCurrentView().findViewById(R.id.result_view_item_two_icon1);
		holder.twoName1 = (TextView) holder.animator.getCurrentView().findViewById(R.id.result_view_item_two_name1);
		holder.twoDesc1 = (TextView) holder.animator.getCurrentView().findViewById(R.id.result_view_item_two_desc1);
		holder.twoIcon2 = (ImageView) holder.animator.getCurrentView().findViewById(R.id.result_view_item_two_icon2);
		holder.twoName2 = (TextView) holder.animator.getCurrentView().findViewById(R.id.result_view_item_two_name2);
		holder.twoDesc2 = (TextView) holder.animator.getCurrentView().findViewById(R.id.result_view_item_two_desc2);
		holder.groupLine = holder.animator.getCurrentView().findViewById(R.id.result_group_line);
	}

	/**
	 * Follows the same pattern for the multi-icon layout at child 4, collecting the four icon
	 * slots and the overflow marker layout.
	 */
	public void inflateMoreLayout()
	{
		if (holder.moreInflated)
		{
			holder.animator.setDisplayedChild(4);
		} else
		{
			holder.stubMore.inflate();
			holder.moreInflated = true;
			holder.animator.setDisplayedChild(4);
		}

		holder.moreTitle = (TextView) holder.animator.getCurrentView().findViewById(R.id.result_view_item_more_title);
		holder.moreFlag = (RoundRectTextView) holder.animator.getCurrentView().findViewById(R.id.result_view_item_more_flag);
		holder.moreIcon1 = (ImageView) holder.animator.getCurrentView().findViewById(R.id.result_view_item_more_icon1);
		holder.moreIcon2 = (ImageView) holder.animator.getCurrentView().findViewById(R.id.result_view_item_more_icon2);
		holder.moreIcon3 = (ImageView) holder.animator.getCurrentView().findViewById(R.id.result_view_item_more_icon3);
		holder.moreIcon4 = (ImageView) holder.animator.getCurrentView().findViewById(R.id.result_view_item_more_icon4);
		holder.moreIconLayout = holder.animator.getCurrentView().findViewById(R.id.result_view_item_more_icon_more_layout);
		holder.groupLine = holder.animator.getCurrentView().findViewById(R.id.result_group_line);
	}

	/**
	 * Follows the same pattern for the image layout at child 5, with every view looked up from the
	 * current view held in parent.
	 */
	public void inflateImageLayout()
	{
		if (holder.imageInflated)
		{
			holder.animator.setDisplayedChild(5);
		} else
		{
			holder.stubImage.inflate();
			holder.imageInflated = true;
			holder.animator.setDisplayedChild(5);
		}
		View parent = holder.animator.getCurrentView();
		holder.moreTitle = (TextView) parent.findViewById(R.id.result_view_item_more_title);
		holder.imageTitleIcon = (ImageView) parent.findViewById(R.id.result_view_item_image_title_icon);
		holder.imageTitle = (TextView) parent.findViewById(R.id.result_view_item_image_title);
		holder.imageRightText = (TextView) parent.findViewById(R.id.result_view_item_image_right_text);
		holder.subImage1 = (ImageView) parent.findViewById(R.id.result_view_item_sub_image1);
		holder.subImage2 = (ImageView) parent.findViewById(R.id.result_view_item_sub_image2);
		holder.subImage3 = (ImageView) parent.findViewById(R.id.result_view_item_sub_image3);
		holder.imageSubLayout = parent.findViewById(R.id.result_view_item_image_sub_layout);
		holder.groupLine = parent.findViewById(R.id.result_group_line);
	}

	/**
	 * There is no null check here, so main_result_item must contain the normal button. The
	 * listener turns a tap on the button into a click on the whole row.
	 */
	private void bindClick(final View clickable, View normalButton)
	{
		normalButton.setOnClickListener(new MainItemClickListener(this, clickable));
	}
}
