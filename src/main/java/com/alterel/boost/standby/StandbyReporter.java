/*
 * Compares two snapshots of running processes and reports what it finds through InfocReporter3:
 * one snapshot comes from ActivityManager.getRunningAppProcesses, the other from
 * RunningProcessHelper. Work is posted to BackgroundThread as a CheckTask or an EnumErrorTask,
 * which call back into checkProcesses or reportEnumError. checkProcesses is gated by allowCheck,
 * which keeps its rate-limit counters in AppSettings. Each source is then turned into a pid-keyed
 * map of ProcessRecord and classified by computeMappingType, and both maps go to reportChanges,
 * which sends one detail event for each pid seen in either map.
 */
package com.alterel.boost.standby;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemProperties;

import com.alterel.activitymanagerhelper.RunningAppProcessInfo;
import com.alterel.activitymanagerhelper.RunningProcessHelper;
import com.alterel.func.process.ProcReader;
import com.alterel.kinfoc.InfocReporter3;
import com.alterel.prefs.AppSettings;
import com.alterel.ui.process.PowerCloudConfig;
import com.alterel.watcher.BackgroundThread;
import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandbyReporter {
	/**
	 * Both schedule methods only post tasks to BackgroundThread; the actual work runs later in
	 * checkProcesses or reportEnumError.
	 */
	public void scheduleCheck() {
		BackgroundThread.post(new CheckTask(this));
	}
	
	public void scheduleErrorReport(int errCheck, int amType) {
		BackgroundThread.post(new EnumErrorTask(this, errCheck, amType));
	}
	
	/**
	 * Rate limit for checkProcesses, driven by the cloud value maxCount. It returns false when
	 * maxCount is zero or less, when less than 5 minutes have passed since the last allowed check,
	 * or when maxCount checks have already been allowed in the current 24-hour window. Only
	 * allowed calls update the stored times. Example with maxCount 3: calls at 0, 10 and 20
	 * minutes pass with counts 1, 2 and 3. A call at 30 minutes is refused until more than 24
	 * hours after the first.
	 */
	private boolean allowCheck() {
		//在线参数
		int maxCount = PowerCloudConfig.getOneDayReportCount(4);
		if (maxCount > 0) {
			AppSettings settings = AppSettings.getInstance(MoSecurityApplication.getInstance().getApplicationContext());
			
			long lastTime = settings.getProcessReportLastTime();
			long statTime = settings.getProcessReportStatTime();
			int statCount = settings.getProcessReportStatCount();
			
			long now = System.currentTimeMillis();
			
			//两次检查至少间隔5分钟，每24小时最多检查maxCount次
			if (0 == lastTime || (now - lastTime >= 5*60*1000)) {
				// A zero statTime, or one older than 24 hours, starts a fresh window, so this call
				// counts as the first in it.
				if (0 == statTime || (now - statTime > 24*60*60*1000)) {
					settings.setProcessReportStatCount(1);
					settings.setProcessReportStatTime(now);
					settings.setProcessReportLastTime(now);
					
					return true;
				} else {
					if (statCount < maxCount) {
						settings.setProcessReportStatCount(statCount + 1);
						settings.setProcessReportLastTime(now);
						
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Called from CheckTask.run. Each source is tried on its own: a failure reports errcheck 1 for
	 * its amtype and leaves its map null, so the other source can still be reported.
	 */
	final void checkProcesses() {
		Context context = MoSecurityApplication.getInstance().getApplicationContext();
		ActivityManager am = context != null ? (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE) : null;
		
		// allowCheck comes last, so its counters advance only when a context and an
		// ActivityManager exist.
		if (null != context && null != am && allowCheck()) {//allowCheck是在线参数，控制过于频繁调用的情况
			HashMap<Integer, ProcessRecord> procMap1 = null;
			HashMap<Integer, ProcessRecord> procMap2 = null;
			
			//第一种方式获取进程列表
			try {
				List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
				procMap1 = buildProcessMap(procList);
				// amtype 1 marks the ActivityManager source. An empty list gives a null map and
				// therefore errcheck 3.
				reportEnumError(computeMappingType(procMap1), 1);
			} catch (Exception e) {
				e.printStackTrace();
				
				reportEnumError(1, 1);
				
				procMap1 = null;
			}
			
			//第二种方式获取进程列表
			try {
				List<RunningAppProcessInfo> procList = new RunningProcessHelper().getRunningProcesses(context);
				
				procMap2 = buildProcessMapFromInfos(procList);
				// amtype 2 marks the RunningProcessHelper source.
				reportEnumError(computeMappingType(procMap2), 2);
			} catch (Exception e) {
				e.printStackTrace();
				
				reportEnumError(1, 2);
				
				procMap2 = null;
			}
			
			reportChanges(procMap1, procMap2);
		}
	}
	
	/**
	 * Returns 3 when the map is null, empty or holds only null records. It returns 2 when every
	 * record has this app's uid, and 4 as soon as any record has another uid. Example: uids {own,
	 * own} give 2, and {own, 1000} give 4.
	 */
	private int computeMappingType(HashMap<Integer, ProcessRecord> procMap) {
		int check = 3;
		
		if (null != procMap && procMap.size() > 0) {
			int uid = android.os.Process.myUid();
			for (Map.Entry<Integer, ProcessRecord> e : procMap.entrySet()) {
				if (null == e) {
					continue;
				}
				
				ProcessRecord record = e.getValue();
				if (null == record) {
					continue;
				}
				
				check = 2;
				
				if (record.uid != uid) {
					check = 4;
					break;
				}
			}
		}
		
		return check;
	}
	
	/**
	 * Also called directly by EnumErrorTask. Sends the build fingerprint, which falls back to
	 * "unknown" when the property is absent, together with the given errcheck and amtype.
	 */
	final void reportEnumError(int check, int amType) {
		StringBuffer sb = new StringBuffer();
		
		String s = SystemProperties.get("ro.build.fingerprint", "unknown");
		
		sb.append("fingerprint=").append(s != null ? s : "");
		sb.append("&errcheck=").append(check);
		sb.append("&amtype=").append(amType);
		InfocReporter3.getInstance().report("cmlite_standby_enumerror", sb.toString());
	}
	
	/**
	 * When only one map exists, each of its records is reported alone. When both maps are null,
	 * nothing is sent.
	 */
	private void reportChanges(HashMap<Integer, ProcessRecord> procMap1, HashMap<Integer, ProcessRecord> procMap2) {
		long now = System.currentTimeMillis();
		
		if (null != procMap1 && null == procMap2) {
			for (Map.Entry<Integer, ProcessRecord> e1 : procMap1.entrySet()) {
				ProcessRecord record1 = e1.getValue();
				if (null != record1) {
					reportProcessDetail(record1, null, now);
				}
			}
		} else if (null == procMap1 && null != procMap2) {
			for (Map.Entry<Integer, ProcessRecord> e2 : procMap2.entrySet()) {
				ProcessRecord record2 = e2.getValue();
				if (null != record2) {
					reportProcessDetail(null, record2, now);
				}
			}
		} else if (null != procMap1 && null != procMap2) {//由于我们上报的p1端的数据, 所以这里的主要逻辑是从p1出发
			//记录两边都存在的pid信息
			List<Integer> uniqueList = new ArrayList<Integer>();
			
			// Lookup by record1.pid works because both maps are keyed by pid. Pids found on both
			// sides are reported once as a pair and remembered here for the second loop.
			for (Map.Entry<Integer, ProcessRecord> e1 : procMap1.entrySet()) {
				ProcessRecord record1 = e1.getValue();
				if (null == record1) {
					continue;
				}
				
				ProcessRecord record2 = procMap2.get(record1.pid);
				if (null != record2) {
					uniqueList.add(record1.pid);
				}
				
				reportProcessDetail(record1, record2, now);
			}
			
			//需要上报只存在于p2端的进程信息
			for (Map.Entry<Integer, ProcessRecord> e2 : procMap2.entrySet()) {
				ProcessRecord record2 = e2.getValue();
				if (null == record2) {
					continue;
				}
				
				// Pids already paired above are skipped, so no pid is reported twice.
				if (!uniqueList.contains(record2.pid)) {
					reportProcessDetail(null, record2, now);
				}
			}
		}
	}
	
	/**
	 * Works out the mapping and iptcheck codes for one pid and reports the fields of both sides. A
	 * missing side is sent as -1 numbers and empty strings.
	 */
	private void reportProcessDetail(ProcessRecord record1, ProcessRecord record2, long now) {
		if (null != record1 || null != record2) {
			int check = 2;
			int iptCheck = -1;
			
			if (null != record1 && null != record2) {
				int diffCheck;
				
				// Different importances set diffCheck to 4. iptCheck is then 1 if either value is
				// 130 or lies outside 0..200, and 2 otherwise. Equal importances give diffCheck 0
				// and iptCheck 2.
				if (record1.importance != record2.importance) {
					if (record1.importance == 130 || 
						record2.importance == 130 || 
						!(record1.importance >= 0 && 
						record1.importance <= 200) || 
						!(record2.importance >= 0 && 
						record2.importance <= 200)) {
						iptCheck = 1;
					} else {
						iptCheck = 2;
					}
					
					diffCheck = 4;
				} else {
					diffCheck = 0;
					
					iptCheck = 2;
				}
				
				boolean twinInfo = (joinSortedNames(record1.pkgNames)).equals(joinSortedNames(record2.pkgNames));
				
				//后面的判断结果覆盖前面的
				if (!twinInfo) {
					diffCheck = 8;
				}
				
				if (null == record1.processName || 
					null == record2.processName || 
					!record1.processName.equals(record2.processName)) {
					diffCheck = 1;
				}
				
				// check keeps its starting 2 when the uids differ, whatever diffCheck is, and a
				// pid mismatch then overrides everything with 16. Example: same pid and uid, equal
				// names and packages, importance 100 vs 200 gives mapping 4 and iptcheck 2. Making
				// the names differ as well gives mapping 1.
				if (record1.uid == record2.uid) {
					check = diffCheck;
				}
				
				if (record1.pid != record2.pid) {
					check = 16;
				}
			} else {
				// A record seen on one side only gets mapping 16 and iptcheck 1.
				iptCheck = 1;
				
				check = 16;
			}
			
			StringBuffer sb = new StringBuffer();
			// -32 is sent when there is no record or its pid is negative.
			int oom_adj_a = -32;
			if (null != record1 && record1.pid >= 0) {
				oom_adj_a = ProcReader.getOomAdj(record1.pid);
			}
			
			// Joins the process name and oom adj, e.g. "com.example##0". A missing record gives
			// "##-32".
			String sproc = (record1 != null ? record1.processName : "") + "##" + oom_adj_a;
			sb.append("sproc=").append(sproc != null ? sproc : "");
			sb.append("&spid=").append(record1 != null ? record1.pid : -1);
			sb.append("&suid=").append(record1 != null ? record1.uid : -1);
			sb.append("&sipt=").append(record1 != null ? record1.importance : -1);
			sb.append("&spkg=").append(record1 != null ? joinSortedNames(record1.pkgNames) : "");
			
			int oom_adj_m = -32;
			if (null != record2 && record2.pid >= 0) {
				oom_adj_m = ProcReader.getOomAdj(record2.pid);
			}
			
			String mproc = (record2 != null ? record2.processName : "") + "##" + oom_adj_m;
			sb.append("&mproc=").append(mproc != null ? mproc : "");
			sb.append("&mpid=").append(record2 != null ? record2.pid : -1);
			sb.append("&muid=").append(record2 != null ? record2.uid : -1);
			sb.append("&mipt=").append(record2 != null ? record2.importance : -1);
			sb.append("&mpkg=").append(record2 != null ? joinSortedNames(record2.pkgNames) : "");
			
			// pkgname is always sent with an empty value.
			sb.append("&pkgname=");
			
			// batchtime is in seconds and is shared by every event of one reportChanges call, so
			// the events of one check carry the same value.
			sb.append("&batchtime=").append(now / 1000);
			
			sb.append("&mapping=").append(check);
			sb.append("&iptcheck=").append(iptCheck);
			InfocReporter3.getInstance().report("cmlite_standby_procdetail", sb.toString());
		}
	}
	
	/**
	 * Returns the names sorted in descending order, each followed by a comma, with null entries as
	 * empty names. Null or empty input gives "". Example: {"a", null, "b"} gives "b,a,,". Sorting
	 * makes the package-list comparison ignore order.
	 */
	private String joinSortedNames(String[] pkgs) {
		String s = "";
		
		if (null != pkgs && pkgs.length > 0) {
			String[] pkgNames = new String[pkgs.length];
			
			for (int i = 0; i < pkgs.length; i++) {
				pkgNames[i] = pkgs[i] != null ? pkgs[i] : "";
			}
			
			Arrays.sort(pkgNames, new ReverseStringComparator(this));
			
			for (String name : pkgNames) {
				s += (name != null ? name : "") + ",";
			}
		}
		
		return s;
	}
	
	/**
	 * Returns null rather than an empty map for a null or empty list. A later entry with the same
	 * pid replaces an earlier one. pkgNames refers to the same pkgList array.
	 */
	private HashMap<Integer, ProcessRecord> buildProcessMap(List<ActivityManager.RunningAppProcessInfo> procList) {
		HashMap<Integer, ProcessRecord> procMap = null;
		
		if (null != procList && procList.size() > 0) {
			procMap = new HashMap<Integer, ProcessRecord>();
			
			for (ActivityManager.RunningAppProcessInfo proc : procList) {
				if (null == proc) {
					continue;
				}
				
				ProcessRecord record = new ProcessRecord(this);
				record.processName = proc.processName;
				record.importance = proc.importance;
				record.pid = proc.pid;
				record.uid = proc.uid;
				record.pkgNames = proc.pkgList;
				
				procMap.put(proc.pid, record);
			}
		}
		
		return procMap;
	}
	
	/**
	 * Does the same conversion for RunningProcessHelper results, with the same null-for-empty and
	 * same-pid rules.
	 */
	private HashMap<Integer, ProcessRecord> buildProcessMapFromInfos(List<RunningAppProcessInfo> procList) {
		HashMap<Integer, ProcessRecord> procMap = null;
		
		if (null != procList && procList.size() > 0) {
			procMap = new HashMap<Integer, ProcessRecord>();
			
			for (RunningAppProcessInfo proc : procList) {
				if (null == proc) {
					continue;
				}
				
				ProcessRecord record = new ProcessRecord(this);
				record.processName = proc.processName;
				record.importance = proc.importance;
				record.pid = proc.pid;
				record.uid = proc.uid;
				record.pkgNames = proc.pkgNames;
				
				procMap.put(proc.pid, record);
			}
		}
		
		return procMap;
	}
}
