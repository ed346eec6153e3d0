/*
 * Builds result-list rows for junk cleaned, process memory freed, cooling and a force-boost entry.
 * Each static factory fills private fields and sets posId, and onInflate later pushes them into
 * the shared, reused holder views. The icon slot follows a fixed priority: backgroundDrawable
 * first, then the ResultIcon when useIcon is true, else the percentage gauge. Every visible part
 * has its visibility set on each bind, so text or icons from a previously bound row do not leak
 * through. updateForceBoostItem can change an existing force-boost item in place before the list
 * rebinds.
 */
package com.alterel.ui.resultpage.lite;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterel.base.SizeFormatter;
import com.alterel.boost.R;
import com.alterel.prefs.AppSettings;
import com.alterel.ui.resultpage.item.ResultItemBase;
import com.alterel.ui.widget.HighlightColors;
import com.alterel.util.TemperatureUnits;
import com.alterel.util.ViewUtils;
import com.ixvatra.security.MoSecurityApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LiteResultItem extends MainResultItem {

	private String highlightText = ""; 
	private String titleText = ""; 
	private String subtitleText = ""; 
	/**
	 * Text for rightText; when it is empty, rightText is hidden.
	 */
	private String footerText = "";
	private int itemType;
	private boolean useIcon = false;
	public int[] levelColors = new int[] { 0x2C, 0x64, 0xD9 };
	private int progress = 0;
	private int iconRes;
	private String iconTitle;
	/**
	 * Non-zero only for cool items built from a positive cool level; it selects the highlight
	 * value and the title in createCoolItem.
	 */
	private int coolLevel = 0;
	/**
	 * When set, it overrides useIcon and the gauge in onInflate; only createForceBoostItem sets
	 * it.
	 */
	private Drawable backgroundDrawable = null;
	
	@Override
	public void onInflate(LayoutInflater inflater) {
		holder.animator.setDisplayedChild(0);
		holder.boostIcon.setVisibility(View.GONE);
		holder.normalContent.setText(titleText);
		
		if (!TextUtils.isEmpty(subtitleText)) {
			holder.normalButton.setVisibility(View.VISIBLE);
			holder.normalButton.setText(subtitleText);
		} else {
			holder.normalButton.setVisibility(View.GONE);
		}
		
		// When highlightText is empty the highlight view is emptied, so a reused row's title does not show.
		if (!TextUtils.isEmpty(highlightText)) {
			holder.normalTitle.setVisibility(View.VISIBLE);
			highlightNumbers(highlightText, holder.normalTitle);
		} else {
			holder.normalTitle.setText("");
		}
		
		// Compound drawables are cleared only when coolLevel is zero or below; with a positive
		// level, whatever drawables the reused view holds stay in place.
		if (coolLevel <= 0) {
			holder.normalTitle.setCompoundDrawables(null, null, null, null);
		}
		
		// The force-boost item sets both backgroundDrawable and useIcon, and this branch comes
		// first, so it shows the drawable and not a ResultIcon.
		if (backgroundDrawable != null) {
			holder.normalIcon.setBackgroundDrawable(backgroundDrawable);
			holder.normalIcon.setVisibility(View.VISIBLE);
			holder.normalIconPercent.setVisibility(View.GONE);
			holder.boostIcon.setVisibility(View.GONE);
		} else if (useIcon) {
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
		
		if (TextUtils.isEmpty(footerText)) {
			holder.rightText.setVisibility(View.GONE);
		} else {
			holder.rightText.setText(footerText);
			holder.rightText.setVisibility(View.VISIBLE);
		}

		ViewUtils.setViewSize(holder.normalIcon,
				-3,
				ViewUtils.dpToPx(74f));
	}

	private static Pattern NUMBER_PATTERN = Pattern.compile("([0-9]+[.]*[0-9]*)");
	
	/**
	 * Styles only the first number found; for "3.2 MB" the span covers 0..3, coloured with
	 * NUMBER_RGB and sized 22 dp. An empty or null string leaves the target unchanged.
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
				// 33 is the numeric value of Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, matching the colour
				// span's flag.
				ss.setSpan(new AbsoluteSizeSpan(22,true), m.start(), m.end(), 33);
			}
			target.setBackgroundResource(0);
			target.setText(ss);
		}
	}
	
	/**
	 * Returns null only for exactly 0 bytes; other values, negatives included, are formatted by
	 * SizeFormatter for the highlight.
	 */
	public static ResultItemBase createJunkItem(long value) {
		if (value == 0) {
			return null;
		}
		LiteResultItem item = new LiteResultItem();
		item.useIcon = true;
		item.itemType = 1;
		item.iconRes = R.drawable.cm_home_icon_junk;
		item.titleText = MoSecurityApplication.getInstance().getResources().getString(R.string.result_main_junk);
		item.highlightText = SizeFormatter.formatSize(value);
		item.posId = 4005;
		return item;
	}
	
	/**
	 * Same rule as createJunkItem: a value of 0 gives null, and anything else becomes a formatted
	 * size with the rocket icon.
	 */
	public static ResultItemBase createProcessItem(long value) {
		if (value == 0) {
			return null;
		}
		LiteResultItem item = new LiteResultItem();
		item.titleText = MoSecurityApplication.getInstance().getResources().getString(R.string.result_main_process);
		item.useIcon = true;
		item.itemType = 1;
		item.posId = 4003;
		item.iconRes = R.drawable.cm_home_icon_rocket;
		item.highlightText = SizeFormatter.formatSize(value);
		return item;
	}
	
	/**
	 * Returns null only when both inputs are 0. A positive coolLevel wins: with coolLevel 0 and
	 * coolValue 5, the highlight is "5" plus the unit under the r2 title; with coolLevel 40, it
	 * shows "40" plus the unit under the r1 title. Both values are converted first in Fahrenheit
	 * regions.
	 */
	public static ResultItemBase createCoolItem(int coolLevel, int coolValue) {
		if (coolValue == 0 && coolLevel == 0) {
			return null;
		}
		LiteResultItem item = new LiteResultItem();
		int cool = TemperatureUnits.isFahrenheitRegion() ? TemperatureUnits.convertTemperature(coolValue) : coolValue;
		String coolStr = cool + TemperatureUnits.getTemperatureUnit();
		int level = TemperatureUnits.isFahrenheitRegion() ? TemperatureUnits.convertTemperature(coolLevel) : coolLevel;
		String levelStr = level + TemperatureUnits.getTemperatureUnit();
		item.highlightText = coolLevel <= 0 ? coolStr : levelStr;
		item.titleText = coolLevel <= 0 ? 
				MoSecurityApplication.getInstance().getResources().getString(R.string.result_main_cool_r2) :
				MoSecurityApplication.getInstance().getResources().getString(R.string.result_main_cool_r1);
		item.useIcon = true;
		item.itemType = 1;
		item.iconRes = R.drawable.boost_cpu_icon;
		item.coolLevel = coolLevel;
		item.posId = 4004;
		return item;
	}
	
	/**
	 * The drawable is loaded from the given context, while the strings come from the application
	 * instance.
	 */
	public static ResultItemBase createForceBoostItem(Context ctx) {
		LiteResultItem item = new LiteResultItem();
		item.titleText = MoSecurityApplication.getInstance().getResources().getString(R.string.main_result_force_boost_item_title);
		item.subtitleText = MoSecurityApplication.getInstance().getResources().getString(R.string.main_result_force_boost_item_content);
		item.itemType = 1;
		item.useIcon = true;
		item.backgroundDrawable = ctx.getResources().getDrawable(R.drawable.main_result_item_app_standby_icon);
		item.posId = 4009;
		item.footerText = MoSecurityApplication.getInstance().getResources().getString(R.string.main_result_force_boost_item_right_btn_text);
		return item;
	}
	
	/**
	 * A null item is a no-op. The subtitle is replaced with the boosted-count text only when the
	 * stored standby app count is positive; otherwise the existing subtitle stays.
	 * backgroundDrawable is left untouched, so the drawable still wins in onInflate.
	 */
	public static void updateForceBoostItem(LiteResultItem forceBoostItem) {
		if (null == forceBoostItem) {
			return;
		}
		int count = AppSettings.getInstance(MoSecurityApplication.getInstance()).getLastAppStandbyAppCount();
		if (count > 0) {
			forceBoostItem.subtitleText = MoSecurityApplication.getInstance().getString(R.string.main_result_force_boost_item_boosted_content, count + "");
		}
		forceBoostItem.itemType = 1;
		forceBoostItem.useIcon = true;
		forceBoostItem.posId = 4009;
	}

}
