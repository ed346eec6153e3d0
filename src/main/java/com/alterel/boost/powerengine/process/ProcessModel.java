package com.alterel.boost.powerengine.process;

import android.content.ComponentName;

import com.alterel.ui.process.ProcessUsageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A running app as the power engine's process scan sees it: its package, processes, memory,
 * importance and whether and how it can be stopped. ProcessModelMapper copies it onto the
 * screens' ProcessModel.
 */
public class ProcessModel {

	/**
	 * How the process can be stopped.
	 */
	public enum KILL_LEVEL {
		UNABLE, WITH_ROOT, WITHOUT_ROOT
	}

	public int pid;
	public int uid;
	/** The ActivityManager importance of the app's most important process. */
	public int state;
	/** Higher for apps that are better stopped. */
	public int score;
	/** 2 for a user app, 4 for a system (preinstalled) app. */
	public int type;

	private String packageName;
	private String label;
	private boolean checked;
	private boolean selected;
	private KILL_LEVEL killLevel = KILL_LEVEL.UNABLE;
	private int mainId;
	private int subId;
	private int status;
	private int priority;
	private int category;
	private long memory;
	private int extraFlag;
	private ProcessUsageInfo usage;
	private long lastUse;
	private int blockFlag;
	private int speed;
	private int mode;
	private int autoFlag;
	private long timeout;
	private long interval;
	private long delay;
	private int weight;
	private int rank;
	private int mask;
	private int maxLevel;
	private int sortKey;
	private String extra;
	private final ArrayList<ComponentName> components = new ArrayList<ComponentName>();
	private final List<String> tags = new ArrayList<String>();
	private final ArrayList<Integer> blockedPids = new ArrayList<Integer>();
	private final ArrayList<Integer> whitePids = new ArrayList<Integer>();

	public ProcessModel(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public boolean getChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean getSelected() {
		return selected;
	}

	public KILL_LEVEL getKillLevel() {
		return killLevel;
	}

	public void setKillLevel(KILL_LEVEL killLevel) {
		this.killLevel = killLevel;
	}

	public int getMainId() {
		return mainId;
	}

	public int getSubId() {
		return subId;
	}

	public int getStatus() {
		return status;
	}

	public int getPriority() {
		return priority;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	/** The number of the app's running processes. */
	public int getCount() {
		return whitePids.size() + blockedPids.size();
	}

	/** Memory in bytes, as the UI-side model counts size. */
	public long getSize() {
		return memory;
	}

	public long getMemory() {
		return memory;
	}

	public void addMemory(long bytes) {
		this.memory += bytes;
	}

	public int getExtraFlag() {
		return extraFlag;
	}

	public ProcessUsageInfo getUsage() {
		return usage;
	}

	public long getLastUse() {
		return lastUse;
	}

	public int getBlockFlag() {
		return blockFlag;
	}

	public int getSpeed() {
		return speed;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getAutoFlag() {
		return autoFlag;
	}

	public long getTimeout() {
		return timeout;
	}

	public long getInterval() {
		return interval;
	}

	public long getDelay() {
		return delay;
	}

	public int getWeight() {
		return weight;
	}

	public int getRank() {
		return rank;
	}

	public ArrayList<ComponentName> getComponents() {
		return components;
	}

	public List<String> getTags() {
		return tags;
	}

	public int getMask() {
		return mask;
	}

	/** Pids of processes that are kept (important to the user). */
	public ArrayList<Integer> getWhitePids() {
		return whitePids;
	}

	/** Pids of processes that can be stopped. */
	public ArrayList<Integer> getBlockedPids() {
		return blockedPids;
	}

	public void addProcess(int pid, boolean keep) {
		(keep ? whitePids : blockedPids).add(pid);
	}

	public int getMaxLevel() {
		return maxLevel;
	}

	public int getSortKey() {
		return sortKey;
	}

	public void setSortKey(int sortKey) {
		this.sortKey = sortKey;
	}

	public String getExtra() {
		return extra;
	}

	/** How strongly to keep the app: 0 when it may be stopped, 1 otherwise, whatever the sort key. */
	public int getKeepLevel(int key) {
		return killLevel == KILL_LEVEL.UNABLE || !checked ? 1 : 0;
	}

	@Override
	public String toString() {
		return "ProcessModel{" + packageName + ", pid=" + pid + ", state=" + state + ", memory=" + memory + ", checked=" + checked + "}";
	}
}
