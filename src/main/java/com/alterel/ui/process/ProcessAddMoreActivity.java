/*
 * Lists the installed apps that the caller has not already whitelisted, so the user can pick more
 * of them to add. onCreate reads the "whitelist" string-list extra, binds an empty list to
 * ProcessAddMoreAdapter, and starts a LoadAppsTask on a plain background thread. loadInstalledApps
 * keeps only the packages that pass isCandidate and maps each package name to a new AppItem.
 * sortApps then turns that map into the display order and empties the map as it goes.
 */
package com.alterel.ui.process;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alterel.activitymanagerhelper.RunningAppProcessInfo;
import com.alterel.boost.R;
import com.alterel.commonactivity.GATrackedBaseActivity;
import com.alterel.func.cache.AppNameCache;
import com.alterel.func.cache.PackageCache;
import com.alterel.func.process.ProcessKiller;
import com.alterel.func.process.ProcessModel;
import com.alterel.settings.WhiteListManager;
import com.alterel.ui.style.ListViewStyler;
import com.alterel.ui.widget.FlatTitleLayout;
import com.alterel.ui.widget.TitleClickListener;
import common.collection.CacheMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProcessAddMoreActivity extends GATrackedBaseActivity implements
		TitleClickListener {
	/**
	 * Starts empty in initViews and is the list the adapter is bound to.
	 */
	List<AppItem> appList;
	ProcessAddMoreAdapter adapter;
	private ListView listView;
	private List<String> whitelist = null;
	/**
	 * Built while the activity's fields are set, so it receives the activity before onCreate runs.
	 */
	WhiteListHelper helper = new WhiteListHelper(this, this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateWithTheme(savedInstanceState, R.style.TitleBarStyle);
		setContentView(R.layout.proc_add_more_wl);
		// If the extra is absent this stays null, and isCandidate then skips the whitelist check.
		whitelist = getIntent().getStringArrayListExtra("whitelist");
		initViews();
		startLoading();
	}

	private void startLoading() {
		new Thread(new LoadAppsTask(this)).start();
	}

	// Running user apps first, then running system apps, then all the others.
	List<AppItem> sortApps(CacheMap<String, AppItem> appMap) {
		// Null or empty input gives null, not an empty list.
		if (appMap == null || appMap.size() == 0)
			return null;
		List<AppItem> systems = new ArrayList<AppItem>();
		List<AppItem> non_systems = new ArrayList<AppItem>();
		List<RunningAppProcessInfo> procs = ProcessKiller.getRunningProcesses();
		if (procs != null) {
			for (RunningAppProcessInfo p : procs) {
				if (p.packageNames != null && p.packageNames.length > 0) {
					// A process is matched only by its first package name.
					AppItem ai = appMap.get(p.packageNames[0]);
					if (ai != null) {
						if (ai.system)
							systems.add(ai);
						else
							non_systems.add(ai);
						// Removing the match keeps the app out of the trailing "rest" group. A
						// later process with the same first package then finds nothing and is
						// skipped. For example, with map {a, b, c} and running processes for c and
						// then c again, the result is c followed by the remaining a and b.
						appMap.remove(p.packageNames[0]);
					}
				}
			}
		}
		List<AppItem> sorted = new ArrayList<AppItem>();
		sorted.addAll(non_systems);
		sorted.addAll(systems);
		if (appMap.size() > 0)
			sorted.addAll(appMap.values());
		systems.clear();
		non_systems.clear();
		// The map passed in is left empty when this returns.
		appMap.clear();
		return sorted;
	}

	final CacheMap<String, AppItem> loadInstalledApps() {
		List<PackageInfo> packages = PackageCache.getInstance().getInstalledPackages();
		if (packages == null || packages.size() == 0)
			return null;
		List<ProcessModel> processes = null;
		if (processes == null)
			processes = WhiteListManager.getTaskProcesses(false);
		CacheMap<String, AppItem> appMap = new CacheMap<String, AppItem>();
		for (Iterator<PackageInfo> iterator = packages.iterator(); iterator
				.hasNext();) {
			PackageInfo pInfo = iterator.next();
			// isCandidate gets null for its process list, so only the empty-name, own-package and
			// whitelist checks apply.
			if (isCandidate(null, pInfo.packageName)) {
				AppItem appItem = new AppItem();
				appItem.packageName = pInfo.packageName;
				appItem.label = AppNameCache.getInstance().getAppName(pInfo.packageName, null);
				// ApplicationInfo.FLAG_SYSTEM is bit 1; any app with it set is placed in the
				// system group by sortApps.
				appItem.system = ((pInfo.applicationInfo.flags & 1) == 1);
				appMap.put(appItem.packageName, appItem);
			} else
				iterator.remove();
		}

		return appMap;

	}

	/**
	 * A package is rejected when it is empty or is this app's own package. It is also rejected
	 * when it appears in processes; the whitelist is consulted only when processes is null or
	 * empty, because of the else-if chain.
	 */
	private boolean isCandidate(List<ProcessModel> processes, String packageName) {
		boolean result = true;
		if (TextUtils.isEmpty(packageName))
			result = false;
		else if (packageName.equals(getPackageName()))
			result = false;
		else if (processes != null && processes.size() > 0) {
			for (ProcessModel p : processes) {
				if (packageName.equals(p.getPackageName())) {
					result = false;
					break;
				}
			}
		} else if (whitelist != null && whitelist.size() > 0) {
			for (String p : whitelist) {
				if (packageName.equals(p)) {
					result = false;
					break;
				}
			}
		}
		return result;
	}

	private void initViews() {
		FlatTitleLayout titleLayout = (FlatTitleLayout) findViewById(R.id.title_layout);
		titleLayout.setBackgroundResource(R.drawable.task_title_repeat);
		titleLayout.setMenuVisibility(View.GONE);
		titleLayout.setTitle(getResources().getString(
				R.string.pm_longclick_ignore));
		titleLayout.setOnTitleClickListener(this);
		listView = (ListView) findViewById(R.id.proc_add_more_list);
		ListViewStyler.apply(listView);
		appList = new ArrayList<AppItem>();
		adapter = new ProcessAddMoreAdapter(this, appList);
		listView.setAdapter(adapter);
	}

	@Override
	public void onTitleClick(FlatTitleLayout.ClickType id) {
		switch (id) {
		case BACK:
			finish();
			break;
		}
	}
}
