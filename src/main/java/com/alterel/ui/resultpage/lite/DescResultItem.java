/*
 * Builds a result-list row that shows a title, an optional button label, an optional highlighted
 * number and either a custom icon or a percentage gauge. A static factory fills the private
 * fields, and onInflate later copies them into the shared holder views. Because those holder views
 * are reused by other rows, onInflate sets the visibility of each part it touches rather than
 * relying on layout defaults. highlightNumbers colours and enlarges the first number it finds in
 * the highlight string.
 */
package com.alterel.ui.resultpage.lite;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterel.boost.R;
import com.alterel.ui.resultpage.item.ResultItemBase;
import com.alterel.ui.widget.HighlightColors;
import com.alterel.util.ViewUtils;
import com.ixvatra.security.MoSecurityApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DescResultItem extends MainResultItem {

	/**
	 * Empty by default, so onInflate clears the highlight view unless a factory sets this.
	 */
	private String highlightText = ""; 
	private String titleText = ""; 
	private String subtitleText = ""; 
	/**
	 * Gauge value shown by normalIconPercent when useIcon is false; createSdcardItem limits it to
	 * 0..100.
	 */
	private int progress;
	private int itemType;
	private String iconTitle;
	private int iconRes;
	/**
	 * Chooses between a ResultIcon view in boostIcon (true) and the percentage gauge (false).
	 */
	private boolean useIcon = false;
	
	@Override
	public void onInflate(LayoutInflater inflater) {
		// Always shows the first child of the animator, which is the normal layout these fields
		// fill.
		holder.animator.setDisplayedChild(0);
		holder.boostIcon.setVisibility(View.GONE);
		holder.normalContent.setText(titleText);
		holder.rightText.setVisibility(View.GONE);
		holder.stubImage.setVisibility(View.GONE);
		
		// The button is shown only when a subtitle exists, so rows without one hide a label left
		// over from reuse.
		if (!TextUtils.isEmpty(subtitleText)) {
			holder.normalButton.setVisibility(View.VISIBLE);
			holder.normalButton.setText(subtitleText);
		} else {
			holder.normalButton.setVisibility(View.GONE);
		}
		
		// When highlightText is empty the highlight view is emptied; it stays visible because the
		// other rows that reuse this view set its text but not its visibility.
		if (!TextUtils.isEmpty(highlightText)) {
			holder.normalTitle.setVisibility(View.VISIBLE);
			holder.normalTitle.setCompoundDrawables(null, null, null, null);
			highlightNumbers(highlightText, holder.normalTitle);
		} else {
			holder.normalTitle.setText("");
		}
		
		// The old ResultIcon children are removed before a new one is added, so a reused boostIcon
		// never holds two icons.
		if (useIcon) {
			holder.normalIcon.setVisibility(View.GONE);
			holder.normalIconPercent.setVisibility(View.GONE);
			holder.boostIcon.setVisibility(View.VISIBLE);
			holder.boostIcon.removeAllViews();
			holder.boostIcon.addView(
					new ResultIcon(MoSecurityApplication.getInstance(), itemType, iconRes, iconTitle),
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
		} else {
			holder.normalIcon.setVisibility(View.GONE);
			holder.boostIcon.setVisibility(View.GONE);
			holder.normalIconPercent.setVisibility(View.VISIBLE);
			holder.normalIconPercent.setProgress(progress);
		}
		// The icon slot is resized on every bind, using 74 dp converted to pixels.
		ViewUtils.setViewSize(holder.normalIcon,
				-3,
				ViewUtils.dpToPx(74f));
	}
	
	/**
	 * Matches digits, optionally followed by dots and more digits; for example, in "Free 12.5 GB"
	 * it matches "12.5".
	 */
	private static Pattern NUMBER_PATTERN = Pattern.compile("([0-9]+[.]*[0-9]*)");
	/**
	 * Only the first match is styled. For "Free 12.5 GB" the span covers 5..9 and gets the
	 * NUMBER_RGB colour at full alpha and a 22 dp size. An empty or null string leaves the target
	 * untouched.
	 */
	protected void highlightNumbers(String digit, TextView target) {
		int[] color = HighlightColors.NUMBER_RGB;
		if (!TextUtils.isEmpty(digit)) {
			Matcher m = NUMBER_PATTERN.matcher(digit);
			SpannableString ss = new SpannableString(digit);
			if (m.find()) {
				ss.setSpan(new ForegroundColorSpan(Color.argb(255, color[0], color[1], color[2])),
						m.start(),
						m.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// 33 is the numeric value of Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, the same flag used
				// on the colour span.
				ss.setSpan(new AbsoluteSizeSpan(22,true), m.start(), m.end(), 33);
			}
			// Clears any background resource the reused view carried before the styled text is
			// set.
			target.setBackgroundResource(0);
			target.setText(ss);
		}
	}
	
	/**
	 * Returns null for values below 0 or above 100, so callers must handle a missing item. A value
	 * of 40 gives a row whose gauge shows 40 under the sdcard description title.
	 */
	public static ResultItemBase createSdcardItem(int value) {
		if (value < 0 || value > 100) {
			return null;
		}
		DescResultItem item = new DescResultItem();
		item.titleText = MoSecurityApplication.getInstance().getString(R.string.sdcard_info_activity_desc);
		item.useIcon = false;
		item.itemType = 1;
		item.iconRes = R.drawable.boost_cpu_icon;
		item.posId = 4006;
		item.progress = value;
		return item;
	}
}
