package com.alterel.func.process;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.alterel.ui.process.ProcessUsageInfo;
import com.drarivik.cleaner.bean.JunkInfoBase;

import java.util.ArrayList;

/**
 * One running app as the boost, standby and process screens see it: package and process names,
 * label, memory in bytes, the check and whitelist marks, and the figures the process scan copies in
 * (ProcessModelMapper). type 2 is a user app and type 4 a system app. Several getters are other
 * names for the same figure, because callers read them under different names.
 */
public class ProcessModel extends JunkInfoBase {

	/**
	 * How the process can be stopped.
	 */
	public enum KILL_LEVEL {
		UNABLE, WITH_ROOT, WITHOUT_ROOT
	}

	public int pid;
	public int uid;
	public int state;
	public int score;
	public int type;
	public boolean keep;
	public boolean ignored;
	public boolean excluded;
	public boolean inWhiteList;
	public boolean isCoreApp;
	public boolean isLocked;
	public boolean isSystem;

	private String pkgName;
	private String processName;
	private String label;
	private int flag;
	private boolean selected;
	private boolean userSet;
	private boolean userChecked;
	private int whiteListResult;
	private KILL_LEVEL killLevel;
	private int checkReason;
	private int reasonSource;
	private int stateReason;
	private final ArrayList<Integer> procStates = new ArrayList<Integer>();

	private int index;
	private int mainId;
	private int subId;
	private int status;
	private int priority;
	private int category;
	private int count;
	private int extraFlag;
	private ProcessUsageInfo usage;
	private long lastUse;
	private int blockFlag;
	private int speed;
	private int mode;
	private boolean autoEnabled;
	private long timeout;
	private long interval;
	private long delay;
	private int weight;
	private int rank;
	private final ArrayList<ComponentName> components = new ArrayList<ComponentName>();
	private final ArrayList<String> tags = new ArrayList<String>();
	private int mask;
	private final ArrayList<Integer> blockedPids = new ArrayList<Integer>();
	private final ArrayList<Integer> whitePids = new ArrayList<Integer>();
	private int maxLevel;
	private int sortKey;
	private String extra;
	private int keepLevel;
	private boolean foregroundService;
	private int loginState;
	private int socialType;
	private boolean mcItem;
	private boolean memoryException;
	private String powerInfo;

	public ProcessModel() {
		super(0);
	}

	/* Names */

	public String getPkgName() {
		return pkgName;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public String getPackageName() {
		return pkgName;
	}

	public void setPackageName(String packageName) {
		this.pkgName = packageName;
	}

	/**
	 * Without a process name of its own the model stands for the app's main process, which is
	 * named after the package.
	 */
	public String getProcessName() {
		return processName != null ? processName : pkgName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	/**
	 * Cache whitelist entries are keyed by process name ("package" or "package:suffix").
	 */
	public String getCachePath() {
		return getProcessName();
	}

	public String getDyProcessName() {
		return getProcessName();
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getTitle() {
		return label;
	}

	public void setTitle(String title) {
		this.label = title;
	}

	public String getAppName() {
		return label;
	}

	@Override
	public String getName() {
		return getAppName();
	}

	/* Memory, in bytes */

	public long getMemory() {
		return mSize;
	}

	public void setMemory(long memory) {
		mSize = memory;
	}

	public long getMemSize() {
		return mSize;
	}

	public long getMemorySize() {
		return mSize;
	}

	public void setMemorySize(long size) {
		mSize = size;
	}

	/**
	 * Larger memory sorts first.
	 */
	@Override
	public int compareTo(JunkInfoBase another) {
		long other = another == null ? 0 : another.getSize();
		return mSize > other ? -1 : (mSize < other ? 1 : 0);
	}

	/* Check and whitelist marks */

	public boolean isChecked() {
		return isCheck();
	}

	public void setChecked(boolean checked) {
		setCheck(checked);
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Records a choice the user made by hand; isUserSet is true from then on.
	 */
	public void setUserChecked(boolean checked) {
		this.userSet = true;
		this.userChecked = checked;
	}

	public boolean isUserSet() {
		return userSet;
	}

	public void setWhiteListResult(int result) {
		this.whiteListResult = result;
	}

	public int getAiWhiteListResult() {
		return whiteListResult;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public boolean isInWhiteList() {
		return inWhiteList;
	}

	/**
	 * Why the model is (un)checked, and who decided it.
	 */
	public void setReason(int reason, int source) {
		this.checkReason = reason;
		this.reasonSource = source;
	}

	public int getCheckReason() {
		return checkReason;
	}

	/**
	 * The tags the cloud check gave the process, comma separated; null without any.
	 */
	public String getCloudCheckReason() {
		return tags.isEmpty() ? null : TextUtils.join(",", tags);
	}

	/* State */

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * Sets the state with the reason for it, and keeps each state in the history getProcStates
	 * gives.
	 */
	@Override
	public void setState(int state, int reason) {
		super.setState(state, reason);
		this.state = state;
		this.stateReason = reason;
		if (!procStates.contains(state)) {
			procStates.add(state);
		}
	}

	public void setCleanState(int state, int reason) {
		setState(state, reason);
	}

	public ArrayList<Integer> getProcStates() {
		return procStates;
	}

	public KILL_LEVEL getKillLevel() {
		return killLevel;
	}

	public void setKillLevel(KILL_LEVEL level) {
		this.killLevel = level;
	}

	/**
	 * A process can be stopped unless its kill level says it cannot.
	 */
	public boolean canKill() {
		return killLevel != KILL_LEVEL.UNABLE;
	}

	/**
	 * Cleanable: checked, not kept, not whitelisted and stoppable.
	 */
	public boolean isCleanable() {
		return isChecked() && !keep && !inWhiteList && canKill();
	}

	/* Figures copied from the process scan */

	public void setIndex(int index) {
		this.index = index;
	}

	public int getSource() {
		return index;
	}

	public int getFromType() {
		return index;
	}

	public void setIds(int mainId, int subId) {
		this.mainId = mainId;
		this.subId = subId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * The scan's default decision for the process.
	 */
	public int getCmDefault() {
		return status;
	}

	/**
	 * The ActivityManager importance of the process.
	 */
	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setImportance(int importance) {
		this.priority = importance;
	}

	public int getImportance() {
		return priority;
	}

	public boolean isForeground() {
		return priority == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
	}

	public void setForegroundService(boolean foregroundService) {
		this.foregroundService = foregroundService;
	}

	/**
	 * Important: it runs a foreground service or is visible to the user.
	 */
	public boolean isImportant() {
		return foregroundService || (priority > 0
				&& priority <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE);
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * The ApplicationInfo flags of the app.
	 */
	public void setExtraFlag(int extraFlag) {
		this.extraFlag = extraFlag;
	}

	public int getAppFlags() {
		return extraFlag;
	}

	public int getFlags() {
		return extraFlag;
	}

	public boolean isPersistent() {
		return (extraFlag & ApplicationInfo.FLAG_PERSISTENT) != 0;
	}

	public void setUsage(ProcessUsageInfo usage) {
		this.usage = usage;
	}

	public ProcessUsageInfo getUsageInfo() {
		return usage;
	}

	public void setLastUse(long lastUse) {
		this.lastUse = lastUse;
	}

	/**
	 * The dynamic ignore result of the scan: 1 to 4 mean the process is dynamically kept.
	 */
	public void setBlockFlag(int blockFlag) {
		this.blockFlag = blockFlag;
	}

	public int getAiDyResult() {
		return blockFlag;
	}

	public int getDynamic() {
		return blockFlag;
	}

	public int getRunType() {
		return blockFlag;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	/**
	 * The clean strategy: 1 stops in the background, 2 may force-stop.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getCleanStrategy() {
		return mode;
	}

	public void setAutoEnabled(boolean enabled) {
		this.autoEnabled = enabled;
	}

	public void setTimeout(long timeout) {
		this.timeout = timeout;
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setDelay(long delay) {
		this.delay = delay;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	/**
	 * Adds one running service of the process, once.
	 */
	public void addComponent(ComponentName name) {
		if (name != null && !components.contains(name)) {
			components.add(name);
		}
	}

	public ArrayList<ComponentName> getServices() {
		return components;
	}

	public void addTag(String tag) {
		if (!TextUtils.isEmpty(tag) && !tags.contains(tag)) {
			tags.add(tag);
		}
	}

	public void setMask(int mask) {
		this.mask = mask;
	}

	public int getCheckFlag() {
		return mask;
	}

	public void addBlockedPid(int pid) {
		if (!blockedPids.contains(pid)) {
			blockedPids.add(pid);
		}
	}

	public void addWhitePid(int pid) {
		if (!whitePids.contains(pid)) {
			whitePids.add(pid);
		}
	}

	public void setMaxLevel(int maxLevel) {
		this.maxLevel = maxLevel;
	}

	public int getProtectLevel() {
		return maxLevel;
	}

	public void setSortKey(int sortKey) {
		this.sortKey = sortKey;
	}

	/**
	 * The rule the scan matched the process with.
	 */
	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getMappingRule() {
		return extra;
	}

	/**
	 * How strongly the scan keeps the process: 1 and 2 are ignore types.
	 */
	public void setKeepLevel(int keepLevel) {
		this.keepLevel = keepLevel;
	}

	public int getKeepFlag() {
		return keepLevel;
	}

	public int getIgnoreType() {
		return keepLevel;
	}

	/**
	 * What the battery scan found the app drawing.
	 */
	public void setPowerInfo(String powerInfo) {
		this.powerInfo = powerInfo;
	}

	public int getOomAdj() {
		return score;
	}

	public int getUid() {
		return uid;
	}

	public int getLoginState() {
		return loginState;
	}

	public int getSocialType() {
		return socialType;
	}

	public boolean isMcItem() {
		return mcItem;
	}

	public boolean isMemoryException() {
		return memoryException;
	}
}
