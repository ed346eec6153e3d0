/*
 * Rotates which item leads each group across visits. For each group except type 1, the list of
 * posIds saved in AppSettings under "page,group" decides the order. The first item not yet saved
 * gets priority 0 and is recorded. When every item is already saved, -1 is appended and the first
 * item is recorded again. The group is then sorted by ItemComparator.
 */
package com.alterel.ui.resultpage.lite;

import android.util.Log;

import com.alterel.prefs.AppSettings;
import com.alterel.ui.resultpage.item.ResultItemBase;
import com.ixvatra.security.MoSecurityApplication;

import java.util.Collections;
import java.util.List;

public class SortAndTop {
	private static boolean sDebug = false;
	
	/**
	 * Groups of type 1 keep their order and record nothing.
	 */
	public static void sortGroups(List<ResultList> groups, int pagetype) { 
		for (ResultList group : groups) {
			int groupType = group.getType();
			if (groupType == 1) continue;
			sortGroup(group, pagetype);
		}
	}
	
	private static void sortGroup(ResultList group, int pagetype) { 
		final int groupType = group.getType();
		String[] sortedIds = loadSortOrder(groupType, pagetype);
		List<ResultItemBase> items = group.getItems();
		boolean allSorted = true; 
		// Reset the priority of the first item not yet recorded and record it
		for (int i = 0; i < items.size(); i++) {
			final ResultItemBase item = items.get(i);
			// With saved ["3008"] and items [3008, X], 3008 is skipped, and X gets priority 0 and
			// is appended.
			if (!containsId(item.posId, sortedIds)) {
				allSorted = false;
				item.priority = 0;
				saveSortOrder(items.get(i).posId, pagetype, groupType);
				break;
			}
		}
		
		// Every item was recorded: mark a new round and start again with the first item
		if (allSorted) {
			saveSortOrder(-1, pagetype, groupType);
			final ResultItemBase item = items.get(0);
			item.priority = 0;
			saveSortOrder(items.get(0).posId, pagetype, groupType);
		}
		// The comparator sees the priority of 0 just assigned to the chosen item.
		Collections.sort(items, new ItemComparator(SortType.BY_DEFAULT));
		logSortOrder(items, pagetype, groupType);
	}
	
	/**
	 * The key joins page and group type: page 2, group 3 gives "2,3".
	 */
	private static String[] loadSortOrder(int groupType, int pagetype) {
		String strLoad = pagetype + "," + groupType;
		return AppSettings.getInstance(MoSecurityApplication.getInstance()).getValueList(strLoad);
	}
	
	private static void saveSortOrder(int id, int pagetype, int groupType) {
		String strSave = pagetype + "," + groupType;
		AppSettings.getInstance(MoSecurityApplication.getInstance()).appendValueToList(id, strSave);
	}
	
	/**
	 * Compares string forms, so id 2008 matches a saved "2008". A null or empty array matches
	 * nothing, so on a first visit the first item is chosen.
	 */
	private static boolean containsId(int id, String[] array) {
		if (array == null || array.length == 0) return false;
		for (int i = 0; i < array.length; i++) {
			if (array[i].equals(Integer.toString(id))) return true;
		}
		return false;
	}
	
	/**
	 * Writes posId, priority and expireTime per item, only when sDebug is set.
	 */
	private static void logSortOrder(List<ResultItemBase> items, int pagetype, int groupType) {
		if (!sDebug) return;
		StringBuffer buffer = new StringBuffer();
		buffer.append("本地轮播"); buffer.append("\n");
		buffer.append("页面 : "); buffer.append(String.valueOf(pagetype)); buffer.append("\n");
		buffer.append("类型 : "); buffer.append(String.valueOf(groupType)); buffer.append("\n");
		for (int i = 0; i < items.size(); i++) {
			buffer.append(items.get(i).posId + "  " +
		                  items.get(i).priority + "  " +
					      items.get(i).expireTime).append("\n"); 
		}
		Log.e("sort", buffer.toString());
	}
}
