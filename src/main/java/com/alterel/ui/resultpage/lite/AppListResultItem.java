/*
 * Builds a result-page row that shows apps by their icons and picks one of three layouts by how
 * many apps it holds. createSlowItem stores a list of paths and a formatted title. When the row is
 * bound, onInflate asks itemCount for the size and pathAt for each app key, then fills the
 * one-app, two-app or multi-icon layout inherited from MainResultItem. Both helpers read items
 * first and fall back to paths, so they always agree on which list is in use.
 */
package com.alterel.ui.resultpage.lite;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.alterel.autostarts.core.AutoStartItem;
import com.alterel.boost.R;
import com.alterel.func.cache.AppNameCache;
import com.alterel.func.cache.BitmapLoader;
import com.alterel.func.cache.BitmapLoader.TaskType;
import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;
import java.util.List;

public class AppListResultItem extends MainResultItem
{

	/**
	 * Takes priority over paths in itemCount and pathAt whenever it is non-empty, and each entry
	 * supplies its pkgName.
	 */
	private List<AutoStartItem> items;
	private List<String> paths;
	private Spanned title;
	private boolean showFlag = false;

	@Override
	public void onInflate(LayoutInflater inflater)
	{
		int itemcount = itemCount();
		if (itemcount == 1)
		{
			inflateOneLayout();
			String path = pathAt(0);
			holder.oneName.setText(AppNameCache.getInstance().getAppName(path, null));
			if (!TextUtils.isEmpty(title))
			{
				holder.oneTitle.setText(title);
			}
			holder.oneDesc.setVisibility(View.GONE);
			BitmapLoader.getInstance().loadIcon(holder.oneIcon, path, TaskType.INSTALLED_APK);
			// Both visibilities are set on each bind because the holder's views may still carry
			// the state of an earlier item bound to the same row.
			if (showFlag)
			{
				holder.oneFlag.setVisibility(View.VISIBLE);
			} else
			{
				holder.oneFlag.setVisibility(View.GONE);
			}
		} else if (itemcount == 2)
		{
			inflateTwoLayout();
			String path1 = pathAt(0);
			String path2 = pathAt(1);
			holder.twoName1.setText(AppNameCache.getInstance().getAppName(path1, null));
			holder.twoName2.setText(AppNameCache.getInstance().getAppName(path2, null));
			if (!TextUtils.isEmpty(title))
			{
				holder.twoTitle.setText(title);
			}
			holder.twoDesc1.setVisibility(View.GONE);
			holder.twoDesc2.setVisibility(View.GONE);
			BitmapLoader.getInstance().loadIcon(holder.twoIcon1, path1, TaskType.INSTALLED_APK);
			BitmapLoader.getInstance().loadIcon(holder.twoIcon2, path2, TaskType.INSTALLED_APK);
			if (showFlag)
			{
				holder.twoFlag.setVisibility(View.VISIBLE);
			} else
			{
				holder.twoFlag.setVisibility(View.GONE);
			}
		} else
		{
			inflateMoreLayout();
			List<ImageView> view_list = new ArrayList<ImageView>();
			view_list.add(holder.moreIcon1);
			view_list.add(holder.moreIcon2);
			view_list.add(holder.moreIcon3);
			view_list.add(holder.moreIcon4);
			// Caps the icons at the four slots. With 7 apps, four icons load and moreIconLayout is
			// shown; with 3 apps, three slots are filled and it stays hidden. A count of 0 also
			// lands in this branch and binds no icon.
			int bindcount = itemcount > 4 ? 4 : itemcount;
			if (!TextUtils.isEmpty(title))
			{
				holder.moreTitle.setText(title);
			}
			for (int i = 0; i < bindcount; i++)
			{
				String path = pathAt(i);
				BitmapLoader.getInstance().loadIcon(view_list.get(i), path, TaskType.INSTALLED_APK);
			}

			if (itemcount > 4)
			{
				holder.moreIconLayout.setVisibility(View.VISIBLE);
			} else
			{
				holder.moreIconLayout.setVisibility(View.GONE);
			}
			if (showFlag)
			{
				holder.moreFlag.setVisibility(View.VISIBLE);
			} else
			{
				holder.moreFlag.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Returns null for a null or empty list, so callers must check the result. The caller's list
	 * is kept by reference, and its size is formatted into the HTML title string.
	 */
	public static AppListResultItem createSlowItem(List<String> paths, int junkSize)
	{

		AppListResultItem item = null;
		if (paths != null && !paths.isEmpty())
		{
			item = new AppListResultItem();
			item.paths = paths;
			item.posId = 4001;
			item.title = Html.fromHtml(MoSecurityApplication.getInstance().getResources()
					.getString(R.string.result_main_slow_title, paths.size()));
			item.showFlag = false;
		}
		return item;
	}

	private int itemCount()
	{
		if (items != null && items.size() > 0)
		{
			return items.size();
		} else if (paths != null && paths.size() > 0)
		{
			return paths.size();
		}
		return 0;
	}
	
	/**
	 * Returns an empty string when neither list has entries; i must be below itemCount().
	 */
	private String pathAt(int i){
		if (items != null && items.size() > 0)
		{	
			AutoStartItem item = items.get(i);
			return item.pkgName;
		} else if (paths != null && paths.size() > 0)
		{
			return paths.get(i);
		}
		return "";
	}
}
