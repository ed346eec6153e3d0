/*
 * Shows the quick-camera entry on the result page, with a status line and up to three thumbnails
 * of recent photos. createCameraItem fixes the title, icon and count and picks the status text.
 * onInflate later switches the row to the image layout and binds those values. When count is
 * positive, highlightNumber enlarges and colors the first number in the status, and the thumbnails
 * come from photo paths saved in AppSettings; otherwise the thumbnail strip is hidden.
 */
package com.alterel.ui.resultpage.lite;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.bitmapcache.BitmapFileCache;
import com.alterel.boost.R;
import com.alterel.prefs.AppSettings;
import com.alterel.ui.resultpage.item.ResultItemBase;
import com.alterel.ui.widget.HighlightColors;
import com.alterel.util.ViewUtils;
import com.ixvatra.security.MoSecurityApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CameraResultItem extends MainResultItem
{

	private String statusText = "";
	private String title = "";
	private int iconRes;
	private int count = 0;

	@Override
	public void onInflate(LayoutInflater inflater)
	{
		inflateImageLayout();
		holder.imageTitle.setText(title);
		holder.imageTitleIcon.setImageDrawable(MoSecurityApplication.getInstance().getResources().getDrawable(iconRes));
		if (count > 0)
		{
			holder.imageTitle.setCompoundDrawables(null, null, null, null);
			highlightNumber(statusText, holder.imageRightText);

			String paths = AppSettings.getInstance(MoSecurityApplication.getInstance()).getLastQuickCameraPhotos();
			// The separator is escaped because a bare | means alternation in a regex. A stored
			// value such as a.jpg|b.jpg gives two candidates, and any whose file no longer exists
			// is dropped.
			String[] arr = paths.split("\\|");
			List<String> path_list = new ArrayList<String>();
			for (int i = 0; i < arr.length; i++)
			{
				if (new File(arr[i]).exists())
				{
					path_list.add(arr[i]);
				}
			}
			if (path_list.size() > 0)
			{
				List<ImageView> view_list = new ArrayList<ImageView>();
				view_list.add(holder.subImage1);
				view_list.add(holder.subImage2);
				view_list.add(holder.subImage3);
				// One listener serves every thumbnail, and each view's tag carries its own file
				// path.
				CameraThumbClickListener listener = new CameraThumbClickListener(this);
				for (int i = 0; i < path_list.size(); i++)
				{
					view_list.get(i).setVisibility(View.VISIBLE);
					Bitmap b = BitmapFileCache.loadBitmap(path_list.get(i));
					view_list.get(i).setImageBitmap(b);
					view_list.get(i).setTag(path_list.get(i));
					view_list.get(i).setOnClickListener(listener);
				}
			} else
			{
				holder.imageSubLayout.setVisibility(View.GONE);
			}
		} else
		{
			holder.imageSubLayout.setVisibility(View.GONE);
			// With the new-tag setting on, the right text is blanked and the title keeps its
			// compound drawables. Otherwise the drawables are removed and the plain status text is
			// shown.
			if (AppSettings.getInstance(MoSecurityApplication.getInstance()).isQuickCameraNewTag())
			{
				holder.imageRightText.setText("");
			} else
			{
				holder.imageTitle.setCompoundDrawables(null, null, null, null);
				holder.imageRightText.setText(statusText);
			}
		}
		ViewUtils.setLayoutSize(holder.normalRoot, -3, ViewUtils.dp2px(74.0F));
	}

	public static ResultItemBase createCameraItem(int count)
	{
		CameraResultItem item = new CameraResultItem();
		item.title = MoSecurityApplication.getInstance().getString(R.string.quick_camera_title);
		item.sortOrder = 1;
		item.iconRes = R.drawable.main_result_camera;
		item.count = count;
		// A zero count reports whether the quick-camera switch is on. A positive count is
		// formatted into the times string, so 3 gives that string with 3 filled in.
		if (count == 0)
		{
			if (AppSettings.getInstance(MoSecurityApplication.getInstance()).isQuickCameraSwitch())
			{
				item.statusText = MoSecurityApplication.getInstance().getString(R.string.quick_camera_setting_enabled);
			} else
			{
				item.statusText = MoSecurityApplication.getInstance().getString(R.string.quick_camera_setting_disabled);
			}
		} else
		{
			item.statusText = MoSecurityApplication.getInstance().getString(R.string.quick_camera_main_result_times, count);
		}
		item.posId = 4008;
		return item;
	}

	/**
	 * Matches digits optionally followed by dots and more digits, so in the text 3.5 times the
	 * whole 3.5 is one match.
	 */
	private static Pattern NUMBER_PATTERN = Pattern.compile("([0-9]+[.]*[0-9]*)");

	/**
	 * Only the first match is styled: in Taken 12 times it spans indices 6 to 8, which get the
	 * NUMBER_RGB color at full alpha and a 22dip size. Empty text leaves the view untouched;
	 * otherwise the view's background is cleared before the text is set.
	 */
	protected void highlightNumber(String text, TextView rightText)
	{
		int[] rgb = HighlightColors.NUMBER_RGB;
		if (!TextUtils.isEmpty(text))
		{
			Matcher m = NUMBER_PATTERN.matcher(text);
			Spannable span = new SpannableString(text);
			if (m.find())
			{
				span.setSpan(new ForegroundColorSpan(Color.argb(255, rgb[0], rgb[1], rgb[2])), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				span.setSpan(new AbsoluteSizeSpan(22, true), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			rightText.setBackgroundResource(0);
			rightText.setText(span);
		}
	}
}
