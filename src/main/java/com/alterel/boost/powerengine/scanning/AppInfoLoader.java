/*
 * Builds a map of app usage records by copying each entry of the usage store into the utilext
 * AppInfo type, keeping the store's keys. It yields data only below API level 21.
 */
package com.alterel.boost.powerengine.scanning;

import android.text.TextUtils;

import com.alterel.dao.AppUsageStore;
import com.alterel.utilext.AppInfo;

import java.util.HashMap;
import java.util.Map;

public class AppInfoLoader implements AppInfoSource{
	@Override
	public Map<String, AppInfo> getAppInfos() {
		// On API level 21 and above this returns null rather than an empty map, so callers must
		// handle null.
		if( android.os.Build.VERSION.SDK_INT >= 21)
			return null;
		
		Map<String,  com.alterel.model.AppInfo> set = AppUsageStore.getAppInfoMap();
		if (set == null)
			return null;
		
		Map<String, AppInfo> resultSet = new HashMap<String, AppInfo>();
		for (Map.Entry<String,  com.alterel.model.AppInfo> i : set.entrySet()) {
			String key = i.getKey();
			com.alterel.model.AppInfo bean =  i.getValue();
			// Entries with an empty key or a null value are skipped, so the result can be smaller
			// than the store's map.
			if (TextUtils.isEmpty(key) || bean == null) {
				continue;
			}
			// Only these four usage fields are copied across.
			AppInfo value = new  AppInfo();
			value.setLastOpenTime(bean.getLastOpenTime());
			value.setPackageName(bean.getPackageName());
			value.setTotalOpenCount(bean.getTotalOpenCount());
			value.setTotalOpenTime(bean.getTotalOpenTime());
			resultSet.put(key, value);
		}
		return resultSet;
	}
}
