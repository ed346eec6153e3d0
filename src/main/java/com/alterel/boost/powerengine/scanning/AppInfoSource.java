/*
 * Source of app information records keyed by string. An implementation may return null.
 */
package com.alterel.boost.powerengine.scanning;

import com.alterel.utilext.AppInfo;

import java.util.Map;

/**
 * 所有App信息的获取
 *
 */
public interface AppInfoSource {
	
	Map<String, AppInfo> getAppInfos();
}
