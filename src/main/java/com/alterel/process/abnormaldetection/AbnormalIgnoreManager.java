/*
 * Keeps per-type lists of keys the user chose to ignore, each with a timestamp. Both lists are
 * loaded from AppSettings when the instance is built, and each add or remove is written back.
 * Callers go through checkIgnore. Inside the service process the request is handled by the single
 * local instance. Elsewhere it is forwarded over IPC to the autostart service. Requests and
 * replies are byte codes: action 1 adds, 2 removes, 3 queries, and the reply is 1 for true, 2 for
 * false, 3 when unhandled.
 */
package com.alterel.process.abnormaldetection;

import android.os.RemoteException;
import android.text.TextUtils;

import com.alterel.prefs.AppSettings;
import com.alterel.synipc.IAutostartService;
import com.alterel.synipc.IpcServiceManager;
import com.ixvatra.security.AppRuntime;
import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public final class AbnormalIgnoreManager {
	public static byte checkIgnore(byte action, byte type, String key) {
		// Starts at 3, so a RemoteException, or an action code that is not handled, returns 3
		// rather than a yes or no.
		byte ret = (byte) 3;
		if (AppRuntime.isServiceProcess()) {
			ret = getInstance().dispatchRequest(action, type, key);
		} else {
			try {
				ret = ((IAutostartService) IpcServiceManager.getInstance().getService(
						IpcServiceManager.autostartServiceName))
						.handleAbnormalIgnore(action, type, key);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	private static AbnormalIgnoreManager getInstance() {
		return IgnoreManagerHolder.instance;
	}

	/**
	 * Maps from key to entry, one for each IgnoreType. Each map is its own lock for reads and
	 * writes.
	 */
	private final Map<String, IgnoreEntry> freqStartIgnores;
	private final Map<String, IgnoreEntry> cpuIgnores;

	private final AppSettings settings;

	AbnormalIgnoreManager() {
		// The maps and settings must only live in the service process. Reaching getInstance
		// elsewhere fails here instead of keeping a second, diverging copy.
		if (!AppRuntime.isServiceProcess()) {
			throw new RuntimeException("Running in wrong process!");
		}
		freqStartIgnores = new HashMap<String, IgnoreEntry>();
		cpuIgnores = new HashMap<String, IgnoreEntry>();
		settings = AppSettings.getInstance(MoSecurityApplication.getInstance());
		loadIgnores(AbnormalIgnoreManager$IgnoreType.FREQSTART);
		loadIgnores(AbnormalIgnoreManager$IgnoreType.CPU);
	}

	private byte dispatchRequest(byte action, byte type, String key) {
		int ret = 3;
		// Action codes other than 1 to 3 leave ret at 3. An unknown type code makes the helper
		// return false, which becomes 2.
		switch (action) {
			case 1:
				boolean b = addIgnore(type, key);
				ret = b ? 1 : 2;
				break;
			case 2:
				b = removeIgnore(type, key);
				ret = b ? 1 : 2;
				break;
			case 3:
				b = isIgnored(type, key);
				ret = b ? 1 : 2;
				break;
		}
		return (byte) ret;
	}

	private boolean addIgnore(byte type, String key) {
		return TextUtils.isEmpty(key) ? false : addIgnoreEntry(
				typeFromCode(type), key);
	}

	private boolean removeIgnore(byte type, String key) {
		return TextUtils.isEmpty(key) ? false : removeIgnoreEntry(
				typeFromCode(type), key);
	}

	private boolean isIgnored(byte type, String key) {
		return TextUtils.isEmpty(key) ? false : isIgnoreEntryValid(
				typeFromCode(type), key);
	}

	private boolean addIgnoreEntry(AbnormalIgnoreManager$IgnoreType type, String item) {
		if (type == null || TextUtils.isEmpty(item))
			return false;
		Map<String, IgnoreEntry> ignores = getIgnoreMap(type);
		if (null != ignores) {
			synchronized (ignores) {
				// When the key already exists only its time is refreshed, so re-adding restarts
				// its three-day window and still returns true.
				if (ignores.containsKey(item)) {
					IgnoreEntry entry = ignores.get(item);
					entry.time = System.currentTimeMillis();
				} else {
					ignores.put(item, new IgnoreEntry(this, type, item));
				}
			}
			// The list is saved outside the lock after every add, even when the key was only
			// refreshed.
			saveIgnores(type);
			return true;
		}
		return false;
	}

	private boolean removeIgnoreEntry(AbnormalIgnoreManager$IgnoreType type, String item) {
		if (type == null || TextUtils.isEmpty(item))
			return false;
		boolean ret = false;
		Map<String, IgnoreEntry> ignores = getIgnoreMap(type);
		if (null != ignores) {
			synchronized (ignores) {
				if (ignores.containsKey(item)) {
					IgnoreEntry i = ignores.remove(item);
					if (null != i) ret = true;
				} else {
					ret = false;
				}
			}
			// Settings are written only when a key was actually removed.
			if (ret) {
				saveIgnores(type);
			}
		}
		return ret;
	}

	private boolean isIgnoreEntryValid(AbnormalIgnoreManager$IgnoreType type, String item) {
		if (type == null)
			return false;
		if (TextUtils.isEmpty(item))
			return false;
		boolean ret = false;
		Map<String, IgnoreEntry> ignores = getIgnoreMap(type);
		if (null == ignores)
			return false;
		synchronized (ignores) {
			if (ignores.containsKey(item)) {
				IgnoreEntry entry = ignores.get(item);
				long c = System.currentTimeMillis();
				// The window is 3 * 24 * 3600 * 1000 = 259,200,000 ms, which fits in an int.
				// Expired entries stay in the map but report false.
				if (c - entry.time < 3 * 24 * 3600 * 1000) {
					ret = true;
				}
			}
		}
		return ret;
	}

	private void loadIgnores(AbnormalIgnoreManager$IgnoreType type) {
		if (type == null)
			return;
		Map<String, IgnoreEntry> ignores = getIgnoreMap(type);
		if (null == ignores)
			return;

		String list = null;
		switch (type) {
			case FREQSTART:
				list = settings.getAbnormalNotifyFreqstartIgnoreList();
				break;
			case CPU:
				list = settings.getAbnormalNotifyCpuIgnoreList();
				break;
			default:
				return;
		}
		// An empty stored list clears the in-memory map, so a reload never keeps stale keys.
		if (TextUtils.isEmpty(list)) {
			synchronized (ignores) {
				ignores.clear();
			}
			return;
		}

		List<IgnoreEntry> entries = new ArrayList<IgnoreEntry>();
		// Records are split on '|'. Each record is "key*time", for example "pkg*12345", which
		// gives key "pkg" and time 12345. Records without '*' or with a non-numeric time are
		// skipped.
		StringTokenizer tokens = new StringTokenizer(list, "|");
		while (tokens.hasMoreElements()) {
			String entry = null;
			try {
				Object o = tokens.nextElement();
				entry = (String) o;
			} catch (NoSuchElementException e) {
				continue;
			}
			if (TextUtils.isEmpty(entry))
				continue;
			IgnoreEntry ignore = null;
			try {
				int p = entry.indexOf("*");
				if (-1 == p) continue;
				String key = entry.substring(0, p);
				String value = entry.substring(p + 1);
				long k = Long.parseLong(value);
				ignore = new IgnoreEntry(this, type, key, k);
			} catch (Exception e)
			{
				continue;
			}
			// Entries whose isValid() is false are dropped while loading.
			if (null != ignore && ignore.isValid()) {
				entries.add(ignore);
			}
		}
		// Parsing happens before the lock is taken. The map is then replaced in one locked step,
		// so readers see either the old set or the new set.
		synchronized (ignores) {
			ignores.clear();
			for (IgnoreEntry i : entries) {
				ignores.put(i.key, i);
			}
		}
	}

	private void saveIgnores(AbnormalIgnoreManager$IgnoreType type) {
		if (type == null)
			return;
		Map<String, IgnoreEntry> ignores = getIgnoreMap(type);
		if (null == ignores)
			return;

		String save = null;
		synchronized (ignores) {
			// No separator is added between entries, so each entry's toString must carry its own
			// '|' for loadIgnores to split it again. An empty map saves null.
			if (!ignores.isEmpty()) {
				StringBuilder sb = new StringBuilder();
				for (IgnoreEntry i : ignores.values()) {
					sb.append(i.toString());
				}
				save = sb.toString();
			}
		}

		switch (type) {
			case FREQSTART:
				settings.setAbnormalNotifyFreqstartIgnoreList(save);
				break;
			case CPU:
				settings.setAbnormalNotifyCpuIgnoreList(save);
				break;
			default:
				break;
		}
	}

	/**
	 * Only 1 maps to FREQSTART and only 2 maps to CPU. Any other code gives null, and callers
	 * treat null as failure.
	 */
	private AbnormalIgnoreManager$IgnoreType typeFromCode(byte type) {
		AbnormalIgnoreManager$IgnoreType t = null;
		switch (type) {
			case 1:
				t = AbnormalIgnoreManager$IgnoreType.FREQSTART;
				break;
			case 2:
				t = AbnormalIgnoreManager$IgnoreType.CPU;
				break;
			default:
				t = null;
		}
		return t;
	}

	private Map<String, IgnoreEntry> getIgnoreMap(AbnormalIgnoreManager$IgnoreType type) {
		if (null == type) return null;
		Map<String, IgnoreEntry> ret = null;
		switch (type) {
			case FREQSTART:
				ret = freqStartIgnores;
				break;
			case CPU:
				ret = cpuIgnores;
				break;
			default:
				ret = null;
		}
		return ret;
	}
}
