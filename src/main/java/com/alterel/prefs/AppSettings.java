/*
 * Stores the app's persistent flags, counters, timestamps and small delimited lists as key/value
 * pairs. Each pair lives either in a private SharedPreferences file or in ConfigProvider. All
 * typed getters and setters go through the getXxx2 readers and putXxx writers, and these check
 * AppRuntime.isLocalPrefsSupported on every call to pick the backend. The static appContext is
 * assigned only in getInstance, and the methods that build keys from the signature digest or the
 * package key prefix read it, so getInstance must run before them. A few helpers combine reads and
 * writes: one-shot consume flags, a per-day cleaned-size counter, a three-slot crash-time record
 * and comma-, hash- or pipe-joined lists.
 */
package com.alterel.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alterel.base.SizeFormatter;
import com.alterel.cloudconfig.CloudConfig;
import com.alterel.kinfoc.InfocReporter2;
import com.alterel.kinfoc.SignatureUtil;
import com.alterel.provider.ConfigProvider;
import com.alterel.settings.LocaleConfig;
import com.alterel.toolboost.quickcamera.KeyguardSecurityChecker;
import com.alterel.util.EditorUtil;
import com.ixvatra.security.AppRuntime;
import com.ixvatra.security.MoSecurityApplication;

import java.util.Calendar;
import java.util.Locale;

/**
 * 应用的存储记录器。支持时读写 SharedPreferences，否则通过 ConfigProvider 读写。
 */
public class AppSettings {

        private final String firstLaunchKey = "first_launch";  // 应用第一次安装标志
        private final String versionUpgradeKey  = "version_upgrade";    // 应用版本升级标志
        /**
         * Built in the constructor from the package name plus "_preferences". It stays null when
         * local preferences are unsupported.
         */
        private String prefsName = null;    // SharedPreferences name
        /**
         * Static, so it is shared by every caller. Each getInstance call replaces it with the
         * application context, so a short-lived context passed in is not the one kept.
         */
        static Context appContext = null;
        /**
         * Opened once in the constructor and only read through getPreferences. While
         * isLocalPrefsSupported returns false the routing methods never touch it and use
         * ConfigProvider instead.
         */
        private SharedPreferences prefs = null;

	/**
	 * Returns the shared instance and keeps the application context.
	 * */
        public static AppSettings getInstance(Context context) {
                // Refreshes appContext before returning the holder's instance.
                // recordFirstStartTime, getFirstStartTime and the result-page helpers dereference
                // appContext, so they depend on this assignment having happened.
                appContext = context.getApplicationContext();
                return AppSettingsHolder.INSTANCE;
        }

        /**
         * Constructor
         * */
        AppSettings(Context cxt) {
        	// Same check that every reader and writer repeats per call; only when it passes is a
        	// file name built and the file opened.
        	if( AppRuntime.isLocalPrefsSupported() ){
					/** 初始化prefsName,prefs */
	                prefsName = new String(cxt.getPackageName()+"_preferences");
	                // The file name comes from the passed context's package, but the file itself
	                // is opened through MoSecurityApplication's instance in MODE_PRIVATE.
	                prefs = MoSecurityApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        	}
        }

        // -----setter and getter----------
        public static final String IS_FIRST_INSTALL_SHORTCUT = "isFirstInstallShortCut";

        /**
        *setter-- memory scan switch: setting_junk_scan_memory_switch
        *@param text: boolean 
	*/
 	public void setMemoryScanEnabled(boolean text) {
		putBoolean("setting_junk_scan_memory_switch", text);
	}
  
	/**
        *getter-- memory scan switch: setting_junk_scan_memory_switch
	*@ return boolean: memory_scan switch: default on. true means scan by default.
 	*/
	public boolean isMemoryScanEnabled() {
		// Defaults to true, so memory scanning counts as enabled until setMemoryScanEnabled(false)
		// has written the key.
		return getBoolean2("setting_junk_scan_memory_switch", true);
	}
  

	/**
	 * 标准垃圾项是否被取消勾选过
	 */
 	public boolean isJunkStandardUnchecked() {
		return getBoolean2("junk_standard_is_unchecked", false);
 	}
	/**
	 * 设置标准垃圾项是否被取消勾选过
	 * @param unchecked
	 */
    public void setJunkStandardUnchecked(Boolean unchecked) {
    	// The Boolean is unboxed when passed to putBoolean, so a null argument throws a
    	// NullPointerException before anything is stored.
    	putBoolean("junk_standard_is_unchecked", unchecked);
    }

    /**
     * cpu rating:set has been on us clicked.
     */
    public void setCpuRatingUsClicked(){
    	// Only ever writes true; no method in this class writes false to this key.
    	putBoolean("cpu_rating_us_click", true);
    }


	/**
	 * record the total screen off flag.
     * */
	public void setTotalScreenOff( boolean isTotalScreenOff ){
		putBoolean("total_scree_off", isTotalScreenOff);
	}
	
	/**
	 * Long reader: local SharedPreferences when supported, otherwise ConfigProvider. defVal comes
	 * back whenever the key has never been written, and every typed getter below relies on this to
	 * express its "unset" value.
	 */
	public long getLong2( String prefKey ,long defVal){
		return AppRuntime.isLocalPrefsSupported() ? getPreferences().getLong(prefKey, defVal) : ConfigProvider.getLong(prefKey, defVal);
	}

	/**
	 * Boolean reader with the same routing. Most flag getters below depend on its defVal to mean
	 * "not yet done" or "on by default".
	 */
	public boolean getBoolean2( String prefKey ,boolean defVal){
		return AppRuntime.isLocalPrefsSupported() ? getPreferences().getBoolean(prefKey, defVal) : ConfigProvider.getBoolean(prefKey, defVal);
	}
	
	/**
	 * Int reader with the same local-or-provider routing as getLong2.
	 */
	public int getInt2(String prefKey ,int defVal){
		return AppRuntime.isLocalPrefsSupported() ? getPreferences().getInt(prefKey, defVal) : ConfigProvider.getInt(prefKey, defVal);
	}

	/**
	 * Float reader; the low-battery speed getters pass -1 so an unset speed is distinguishable
	 * from zero.
	 */
	public float getFloat2( String prefKey ,float defVal){
		return AppRuntime.isLocalPrefsSupported() ? getPreferences().getFloat(prefKey, defVal) : ConfigProvider.getFloat(prefKey, defVal);
	}
	
	/**
	 * String reader; a null defVal is passed straight through, so getters that pass null can
	 * return null for unset keys.
	 */
	public String getString2( String prefKey ,String defVal){
		return AppRuntime.isLocalPrefsSupported() ? getPreferences().getString(prefKey, defVal) : ConfigProvider.getString(prefKey, defVal);
	}
	
	/**
	 * Boolean writer. On the local backend each call opens its own editor and finishes it through
	 * EditorUtil.apply, so consecutive puts are separate edits rather than one transaction.
	 */
	public void putBoolean(String key ,boolean val){
		if( AppRuntime.isLocalPrefsSupported() ) {
			final SharedPreferences.Editor editor = getPreferences().edit();
			editor.putBoolean(key, val);
			EditorUtil.apply(editor);
		}else{
			ConfigProvider.setBoolean(key, val);
		}
	}
	
	/**
	 * Same routing as putBoolean, except the local edit is finished through EditorUtil.commit
	 * instead of apply; the ConfigProvider branch is identical to putBoolean.
	 */
	public void putBooleanCommit( String prefKey ,boolean val ){
		if( AppRuntime.isLocalPrefsSupported() ) {
			final SharedPreferences.Editor editor = getPreferences().edit();
			editor.putBoolean(prefKey, val);
			EditorUtil.commit(editor);
		}else{
			ConfigProvider.setBoolean(prefKey, val);
		}
	}
	
	/**
	 * Long writer, used for every timestamp here; each call is its own edit like putBoolean.
	 */
	public void putLong( String prefKey ,long val ){
		if( AppRuntime.isLocalPrefsSupported() ) {
			final SharedPreferences.Editor editor = getPreferences().edit();
			editor.putLong(prefKey, val);
			EditorUtil.apply(editor);
		}else{
			ConfigProvider.setLong(prefKey, val);
		}
	}
	
	/**
	 * Int writer; read-then-write helpers such as incrementSafeCleanTipShowTimes call getInt2
	 * first and then this.
	 */
	public void putInt( String prefKey ,int val ){
		if( AppRuntime.isLocalPrefsSupported() ) {
			final SharedPreferences.Editor editor = getPreferences().edit();
			editor.putInt(prefKey, val);
			EditorUtil.apply(editor);
		}else{
			ConfigProvider.setInt(prefKey, val);
		}
	}
	
	/**
	 * Float writer, used only by the power-consumption speed setters.
	 */
	public void putFloat( String prefKey ,float val ){
		if( AppRuntime.isLocalPrefsSupported() ) {
			final SharedPreferences.Editor editor = getPreferences().edit();
			editor.putFloat(prefKey, val);
			EditorUtil.apply(editor);
		}else{
			ConfigProvider.setFloat(prefKey, val);
		}
	}
	
	/**
	 * String writer. On the local backend a null value removes the key, so a later getString2
	 * returns the caller's default.
	 */
	public void putString( String prefKey ,String val ){
		if( AppRuntime.isLocalPrefsSupported() ) {
			final SharedPreferences.Editor editor = getPreferences().edit();
			editor.putString(prefKey, val);
			EditorUtil.apply(editor);
		}else{
			ConfigProvider.setString(prefKey, val);
		}
	}

	/**
	 * Private utility method : get preferences storage
	 * */
	private SharedPreferences getPreferences() {
		// Every local read and write passes through here, so AppRuntime.checkPrefsAccess runs
		// before each local SharedPreferences access.
		AppRuntime.checkPrefsAccess();
		return prefs;
	}

	/* 内部使用 */
	public static final String STAND_CLEAN_FINISH_FIRST_TO_ADVANCE = "stand_clean_finish_first_to_advance";

	/**
	 * getter: 标准清理完成后是否首次进入高级清理
	 * */
	public Boolean getStandCleanFinishFirst() {
		// Boxed result of a primitive read; it is true until something writes false under this
		// key.
		return getBoolean2(STAND_CLEAN_FINISH_FIRST_TO_ADVANCE, true);
	}

	 /**
	 * 标记为首次启动清理进程界面
	 * */
	 public void markFirstLaunchProcessActivity() {
		 putBoolean("isFirstLauncheProcessActivity", true);
	 }

	 public boolean isHaveCleanedJunkStandard() {
		return getBoolean2("isHaveCleanedJunkStandard", false);
	}

    /**
     * 是否是初次安装快捷方式
     *
     * @return 是->true ;否->false
     */
    public boolean consumeFirstInstallShortCut() {
        // One-shot flag: the first call reads the default true, writes false and returns true;
        // each later call reads false, writes nothing and returns false.
        boolean isFirstInstallShortCut = getBoolean2(IS_FIRST_INSTALL_SHORTCUT, true);
        if (isFirstInstallShortCut) {
            putBoolean(IS_FIRST_INSTALL_SHORTCUT, false);
        }
        return isFirstInstallShortCut;
    }

	/**
	 * 首次弹出清理进程运行中tip
	 * 
	 * @return 是->true ;否->false
	 * */
	public boolean consumeFirstShowProcessCleanTip() {
		// Same one-shot pattern as consumeFirstInstallShortCut, with its own key; the local
		// variable name is reused from there.
		boolean isFirstInstallShortCut = getBoolean2(
				"isFirstShowProcessCleanTip", true);
		if (isFirstInstallShortCut)
			putBoolean("isFirstShowProcessCleanTip", false);
		return isFirstInstallShortCut;
	}
	
	/**
	 * 首次显示垃圾推送跳转
	 */
    public boolean consumeFirstJunkPush(){
		// Same one-shot pattern: true exactly once, then false on every later call.
		boolean isFirstJunkPush = getBoolean2("isFirstJunkPush", true);
		if (isFirstJunkPush)
			putBoolean("isFirstJunkPush", false);
		return isFirstJunkPush;
    }
    
	/**判断数据库是否需要更新全量*/
	public boolean isDbUpdateNeedFullString() {
		return getBoolean2("db_update_need_full_string", false);
	}
	
	/**数据库是否需要更新全量*/
	public void setDbUpdateNeedFullString(boolean isFull) {
		putBoolean("db_update_need_full_string", isFull);
	}
	
	/**数据库开始使用的时间，默认为0*/
	private static final String DB_START_USE_TIME_STRING = "db_start_use_time_string";
	public long getDbStartUseTime() {
		// 0 means no start time has been saved yet.
		return getLong2(DB_START_USE_TIME_STRING, 0);
	}
	
	/**设置数据库开始使用的时间*/
	public void setDbStartUseTime(long time) {
		putLong(DB_START_USE_TIME_STRING, time);
	}
	
	/**set轮询Api时间*/
	public void setPollGetVersionsApiTime(long _time) {
		putLong("poll_get_versions_api_time", _time);
	}
	
	/**get轮询Api时间*/
	public long getPollGetVersionsApiTime() {
		// 0L means the poll time has never been written.
		return getLong2("poll_get_versions_api_time", 0L);
	}
	
	/**set正在更新等待任务的flag*/
	public void setZipFileHaveWifiTaskWaiting(Boolean Y_or_N) {
		// Unboxed for putBoolean, so a null argument throws rather than storing anything.
		putBoolean("zip_file_have_wifi_task_waiting", Y_or_N);
	}
	
	/*set update date*/
	public void setUpdateDateRecord(long now){
		putLong("UpdateDateRecord", now);
	}
		
	/**set自动更新服务得到新安装包的时间*/
	public void setCmHaveNewApkByAutoUpdate(long _time){
		putLong("cm_have_new_apk_by_auto_update_in_service", _time);
	}
	/**get自动更新服务得到新安装包的时间*/
	public long getCmHaveNewApkByAutoUpdate(){
		return getLong2("cm_have_new_apk_by_auto_update_in_service", 0);
	}
	
	/**保存不使用时长*/
	private final static String NOTIFY_UNUSE_LONGTIME = "notify_unuse_longtime";
	public long getNotifyUnuseLongtime() {
		return getLong2(NOTIFY_UNUSE_LONGTIME, 0);
	}
	/**保存不使用时长*/
	public void setNotifyUnuseLongtime(long time) {
		putLong(NOTIFY_UNUSE_LONGTIME, time);
	}
	
	/**save ifcpds, only when both values are non-empty*/
	public void setIfcpds(String where, String value) {
		if (where == null || where.equals("") || value == null
				|| value.equals(""))
			return;
		// Namespaces the value by the caller's where, e.g. where "home" stores under
		// "ifcpds_home"; null or empty inputs above return before any write, leaving the earlier
		// value.
		final String key = "ifcpds_" + where;
		putString(key, value);
	}

	/**getter ifcpds*/
	public String getIfcpds( String where){
		final String key = "ifcpds_" + where;
		// Returns "" both when nothing was saved and when every write for this where was skipped.
		return getString2(key,"");
	}

	/************************** get和set最后一次读取参数的时间 **********************************/
	public void setAltLong(String key, long lastTime) {
		// Appends "_2" to the caller's key, so setAltLong("x", t) writes "x_2" and never touches
		// "x" itself; getAltLong must use the same suffix.
		putLong(key + "_2", lastTime);
	}

	public long getAltLong(String key ) {
		final long lastTime = getLong2(key + "_2", 0);
		return lastTime; // 获取上一次更新的时间
	}
	
	public void setHm5String(String key, String content)
	{
		// A null content is stored as "", so reads of this key give "" whether it was cleared or
		// never written.
		putString(key+"_hm5", content==null ? "" : content);
	}
	public String getHm5String(String key)
	{
		// Default "" matches what setHm5String stores for null.
		return getString2(key+"_hm5", "");
	}
	
	/**
	 * SO库版本号，为空时不保存
	 * */
	public void setSoVersion(String ver) {
		// Both null and a zero-length version are ignored, so a blank value never overwrites the
		// last stored version.
		if(null != ver && 0 != ver.length()) {
			putString("SoVersion_new", ver);
		}
	}
	
	public String getSoVersion() {
		// Returns "" until a non-empty version has been saved.
		return getString2("SoVersion_new","");
	}
	
	/**save today cleaned size*/
	private void saveTodayCleanedSize(long size) {
		// Writes the day stamp beside the size so getTodayCleanedSize can tell whether the stored
		// size belongs to the current day.
		final int day  = computeCleanDayStamp();
		final String dayKey = "DayTimeOfTodayCleanedSize";
		putInt(dayKey, day);
		
		final String sizeKey = "TodayCleanedSize";
		putLong(sizeKey, size);
	}
	
	public long getTodayCleanedSize() {
		long ret = 0;

		// The stored stamp defaults to 0, which differs from any stamp computed here, so the first
		// call ever takes the reset branch.
		final int nowDay  = computeCleanDayStamp();
		final String dayKey = "DayTimeOfTodayCleanedSize";
		final int saveDay = getInt2(dayKey, 0);
			
		// A stamp from another day resets the stored size to 0 and restamps today. The getter
		// therefore writes as a side effect and returns 0 in that case.
		if (saveDay != nowDay ) {
			saveTodayCleanedSize(0);
		} else {
			final String sizeKey = "TodayCleanedSize";
			ret = getLong2(sizeKey, 0);
		}
		return ret;
	}
	private int computeCleanDayStamp () {
		final Calendar cal = Calendar.getInstance();
		// Packs the calendar fields into one int: year shifted left by two, plus the zero-based
		// month, shifted left by two again, plus the day of month. For month index 0 and day 1
		// this gives year*16 + 1. It is only compared for equality with the stored stamp.
		return ((((cal.get(Calendar.YEAR) << 2) + cal.get(Calendar.MONTH)) << 2) + cal.get(Calendar.DATE));
	} 

	public void addCleanedSize(long size) {
		// getTodayCleanedSize runs first so a size left from an earlier day is discarded before
		// adding. Example: 500 stored on a previous day and size 200 gives a today value of 200,
		// while the lifetime total grows by 200.
		long total = getTodayCleanedSize();
		total += size;
		
		long totalClean = getTotalCleanedSize();
		totalClean += size;
		
		final String dayKey = "DayTimeOfTodayCleanedSize";
		// Restamps today on every add, so the next getTodayCleanedSize on the same day returns the
		// new total instead of resetting it.
		putInt(dayKey, computeCleanDayStamp());
		
		String sizeKey = "TodayCleanedSize";
		putLong(sizeKey, total);
		
		sizeKey = "TotalCleanedSize";
		// The lifetime total never resets; it only grows by each added size.
		putLong(sizeKey, totalClean);
	}
	
	public long getTotalCleanedSize() {
		final String sizeKey = "TotalCleanedSize";
		return getLong2(sizeKey, 0);
	}
	
	/**set bug feed count*/
	public void setLastBugFeedCount(int count){
		putInt("LastBugFeedCount", count);
	}
	
	public int getLastBugFeedCount(){
		// 0 until a bug feedback count has been saved.
		return getInt2("LastBugFeedCount", 0);
	}
	
	/**set bug feed time*/
	public void setLastBugFeedTime(long time){
		putLong("LastBugFeedTime", time);
	}
	
	public long getLastBugFeedTime(){
		return getLong2("LastBugFeedTime", 0);
	}
	
	/**set std junk consecuitive ignore times*/
	public void setStdJunkConsecutiveIgnoreTimes(int times){
		putInt("StdJunkConsecutiveIgnoreTimes", times);
	}
	
	/**Get push check interval time */
	public long getCheckPushIntervalTime() {
		// -1 marks an interval that was never saved, which callers can tell apart from a real 0.
		return getLong2("CheckPushIntervalTime", -1L);
	}
	/**save push check interval time*/
	public void setCheckPushIntervalTime(Long time) {
		// Unboxed for putLong, so a null argument throws before writing.
		putLong("CheckPushIntervalTime",time);
	}
	/**save the recommended system cache size*/
	public void setSystemCacheSizeRecommend(Long time){
		putLong("SystemCacheSizeRecommend",time);
	}
	/**
	 *  Get the standard junk scene tip show time;
	 *  Default value is -1L;
	 * */
	public long getStdJunkSceneTipShowTime() {
		// -1 means the tip has never been shown.
		return getLong2("StdJunkSceneTipShowTime", -1L);
	}
	/**save the standard junk scene tip show time*/
	public void setStdJunkSceneTipShowTime(Long time) {
		putLong("StdJunkSceneTipShowTime",time);
	}
	/**Get the standard junk Radom Tip show time */
	public long getStdJunkRandomTipShowTime() {
		// -1 default, read under the key spelled as it stands.
		return getLong2("StdJunkRadomTipShowTime", -1L);
	}
	
	public long getInsufficientStorageNotifyTime() {
		// -1 means no insufficient-storage notification time has been saved.
		return getLong2("InsufficientStorageNotifyTime", -1L);
	}
	
	/**save the InsufficientStorageNotify time*/
	public void setInsufficientStorageNotifyTime(Long time) {
		putLong("InsufficientStorageNotifyTime",time);
	}
	
	/**Get the CacheScan Interval time */
	public long getCacheScanIntervalTime() {
		// -1 means no cache scan interval has been saved.
		return getLong2("CacheScanIntervalTime", -1L);
	}
	/**save the CacheScan Interval time*/
	public void setCacheScanIntervalTime(Long time) {
		putLong("CacheScanIntervalTime",time);
	}
	
	public int getMemNotifyMinPercentage() {
		// A threshold of 90 applies until a percentage has been saved.
		return getInt2("MemNotifyMinPercentage", 90);
	}
	public void setMemNotifyMinPercentage(int percentage) {
		putInt("MemNotifyMinPercentage", percentage);
	}

	private final String KEY_ALLOWED_REPORT_INFO = "isAllowedReportInfo";
	public boolean isAllowedReportInfo() {
		// Reporting counts as allowed until setAllowedReportInfo(false) writes the key.
		return getBoolean2(KEY_ALLOWED_REPORT_INFO, true);
	}
	public void setAllowedReportInfo(boolean value) {
		// Stores the flag first, then passes the same value to InfocReporter2 so the reporter's
		// switch matches the stored one.
		putBoolean(KEY_ALLOWED_REPORT_INFO, value);
		/* 同步更新上报开关 */
		InfocReporter2.setReportAllowed(value);
	}

	/**
	 * FeatureValue统一使用fv_为前缀
	 */
	public String getFeatureValue(String key) {
		// Every feature value is read under "fv_" plus the caller key, e.g. key "x" reads "fv_x";
		// unset keys give "".
		return getString2("fv_" + key, "");
	}
	
	public void setFeatureValue(String key, String value){
		// Must keep the same "fv_" prefix as getFeatureValue or the pair stops matching.
		putString("fv_" + key, value);
	}
	
	/**
	 * getter, setter -- RecentAction ID
	 * */
	public long getRecentAction(String key) {
	    // Read under "ra_" plus the key; 0 when no id was saved.
	    return getLong2("ra_" + key, 0);
	}
	
	/**get, set recent actional id*/
	public void setRecentAction(String key, long value){
        putLong("ra_" + key, value);
    }

	/**setter--process kill on screen off operation*/
	public void setKillProcessScreenOff(boolean bl) {
		putBoolean("killprocess_screenoff", bl);
	}
	
	/**getter--process kill on screen off operation*/
	public boolean isKillProcessScreenOff() {
		// Off until setKillProcessScreenOff(true) writes the key.
		return getBoolean2("killprocess_screenoff", false);
	}
	
	/**set, get --clean on screen off toast -- whether launch toast*/
	public void setKillProcessScreenOffToast(boolean bl) {
		putBoolean("killprocess_screenoff_toast", bl);
	}
	
	public boolean isKillProcessScreenOffToast() {
		// Off by default, like isKillProcessScreenOff.
		return getBoolean2("killprocess_screenoff_toast", false);
	}
	
	public void setMemUsedReminder(boolean isEnable) {
		putBoolean("mem_used_reminder", isEnable);
	}
	
	public boolean isMemUsedReminder() {
		// The default is on only when the feature-flag bit with value 8 is clear and SizeFormatter
		// reports the reminder available. For example, flags 12 include 8, so the default becomes
		// false.
		boolean isFlagUnset = ((SizeFormatter.getFeatureFlags() & 8) == 0);
		boolean retVal = isFlagUnset && SizeFormatter.isMemReminderAvailable();

		// A forced-off report overrides both earlier conditions for the default.
		if (SizeFormatter.isMemReminderForcedOff()) {
			retVal = false;
		}

		// A value saved with setMemUsedReminder always wins; the computed retVal only matters
		// while the key is unset.
		return getBoolean2("mem_used_reminder", retVal);
	}
	
	public void setFreeRamScreenOff(int value){
		putInt("freeram_srceenoff", value);
	}
	
	public int getFreeRamScreenOff(){
		// 0 until a screen-off RAM value has been saved.
		return getInt2("freeram_srceenoff", 0);
	}
	
	public void setCleanCacheSwitch(boolean bl){
		putBoolean("clean_cache_switch", bl);
	}
	
	public boolean isCleanCacheSwitch(){
		// Default is on only when the bit with value 8 is clear: flags 5 give true, flags 8 give
		// false; a saved value overrides it.
		boolean bl = ((SizeFormatter.getFeatureFlags() & 8) == 0);
		return getBoolean2("clean_cache_switch", bl);
	}
	
	public void setApkJunkScanSwitch(boolean bl){
		putBoolean("apk_junk_scan_switch", bl);
	}
	
	public boolean isApkJunkScanSwitch(){
		// Both this switch and isUsedSpaceSwitch default to true.
		return getBoolean2("apk_junk_scan_switch", true);
	}
	
	public void setUsedSpaceSwitch(boolean bl){
		putBoolean("used_space_switch", bl);
	}
	
	public boolean isUsedSpaceSwitch(){
		return getBoolean2("used_space_switch",true);
	}
	
	public void setCleanCacheTime(int time){
		putInt("clean_cache_time", time);
	}

	/**
	 * Saved language and country default to LocaleConfig's default keys. Any part still equal to
	 * its default key, ignoring case, is replaced from the device configuration's locale, so a
	 * saved language with no saved country still gets the system country.
	 */
	public LocaleConfig getSelectedLocale(Context context) {
		String defaultLanguage = LocaleConfig.LANGUAGE_DEFAULT_KEY;
		String defaultCountry = LocaleConfig.COUNTRY_DEFAULT_KEY;
		String language =  getString2("language_selected",defaultLanguage);
		String country = getString2("country_selected",defaultCountry);
		if (language.equalsIgnoreCase(defaultLanguage)) {
			Locale locale = context.getResources().getConfiguration().locale;
			language = locale.getLanguage();
		}
		if (country.equalsIgnoreCase(defaultCountry)) {
			Locale locale = context.getResources().getConfiguration().locale;
			country = locale.getCountry();
		}
		return new LocaleConfig(language, country);
	}

	/**
	 * Performs exactly the same lookup and fallback as getSelectedLocale.
	 */
	public LocaleConfig getSelectedLocaleCopy(Context context) {
		String defaultLanguage = LocaleConfig.LANGUAGE_DEFAULT_KEY;
		String defaultCountry = LocaleConfig.COUNTRY_DEFAULT_KEY;
		String language =  getString2("language_selected",defaultLanguage);
		String country = getString2("country_selected",defaultCountry);
		if (language.equalsIgnoreCase(defaultLanguage)) {
			Locale locale = context.getResources().getConfiguration().locale;
			language = locale.getLanguage();
		}
		if (country.equalsIgnoreCase(defaultCountry)) {
			Locale locale = context.getResources().getConfiguration().locale;
			country = locale.getCountry();
		}
		return new LocaleConfig(language, country);
	}

	public int getCleanCacheTime(){
		// The cloud default is accepted only if it is 1, 3, 7 or 15, and the cloud lookup itself
		// falls back to 3. Anything else, e.g. 5, becomes 1, and a value saved with
		// setCleanCacheTime overrides all of this.
		int value = CloudConfig.getIntValue("junk_settings", "JunkReminderOriTime",3);
		if(value != 1 && value !=3 && value !=7 && value !=15){
			value = 1;
		}
		return getInt2("clean_cache_time",value);
	}
	public void setCleanCacheSize(int size){
		putInt("clean_cache_size", size);
	}
	
	public int getCleanCacheSize(){
		// The cloud default must be 50, 100, 300 or 500, with 100 as the lookup's fallback. Any
		// other value, e.g. 200, becomes 100, and a saved value overrides it.
		int value = CloudConfig.getIntValue("junk_settings", "JunkReminderOriSize",100);
		if(value != 50 && value !=100 && value !=300 && value !=500){
			value = 100;
		}
		return getInt2("clean_cache_size",value);
	}
	
	public void setAppVersionCode(int versionCode){
		putInt("AppVersionCode", versionCode);
	}
	
	public int getAppVersionCode(){
		// 0 means no version code has been saved.
		return getInt2("AppVersionCode",0);
	}
	
	public void setAssetsCfgFlag (int cfgFlag){
		putInt("assets_cfg_flag", cfgFlag);
	}
	
	public int getAssetsCfgFlag(){
		return getInt2("assets_cfg_flag",0);
	}
	
	public void setAppChannelId (int channelId){
		putInt("appChannelId", channelId);
	}

	public void setAppChannelId2(String channelId){
		putString("appChannelId2", channelId);
	}
	
	public int getAppChannelId(){
		// The int channel id and the string channel id are separate keys; saving one does not
		// update the other.
		return getInt2("appChannelId", 0);
	}
	
	public String getAppChannelId2(){
		return getString2("appChannelId2","");
	}
	
	public void setVersionUpgrade(boolean isUpgraded) {
		// Written only through recordFirstStartTime here, or by callers directly.
		putBoolean(versionUpgradeKey, isUpgraded);
	}
	
	/**
	 * 记录首次启动时间，并据此设置版本升级标志
	 */
	public void recordFirstStartTime() {
		// The key is "nvfst_" plus the digest returned here. An empty digest skips the whole
		// method, leaving both the stored time and the upgrade flag unchanged.
		String md5 = SignatureUtil.getSignatureMd5(appContext, appContext.getClass());
		if (!TextUtils.isEmpty(md5)) {
			// A nonzero stored time means this key was already written, so the upgrade flag is set
			// false. Otherwise the flag is set true and the current time stored, so only the first
			// call for a given digest sets it true.
			if (0 != getLong2("nvfst_" + md5, 0)) { // 非首次启动
				setVersionUpgrade(false);
			} else { // 首次启动
				setVersionUpgrade(true);
				long now = System.currentTimeMillis();
				putLong( "nvfst_" +  md5, now);
			}
		}
	}
	
	public long getFirstStartTime(){
		// Same key scheme as recordFirstStartTime; returns 0 when the digest is empty or no start
		// was recorded.
		String md5 = SignatureUtil.getSignatureMd5(appContext, appContext.getClass());
		long firstStartTime = 0;
		if (!TextUtils.isEmpty(md5)) {
			firstStartTime = getLong2("nvfst_"+md5, 0);
		}
		return firstStartTime;
	}
	
	/**
	 * Campaign Tracking
	 */
	public void recordCampaignTrackingTime() {
		// Stores the milliseconds elapsed since first start, e.g. a first start 1,000 ms ago
		// stores 1000. Nothing is written when no first start exists.
		long firstStartTime = getFirstStartTime();
		if (0 != firstStartTime) {
			putLong("CampaignTrackingTime", System.currentTimeMillis()-firstStartTime);
		}
	}
	
	public long getCampaignTrackingTime(){
		// -1 means recordCampaignTrackingTime never wrote a value.
		return getLong2("CampaignTrackingTime", -1);
	}
	
	public void setCampaignTrackingSource(String value) {
		putString("CampaignTrackingSource",value);
	}
	
	public String getCampaignTrackingSource() {
		return getString2("CampaignTrackingSource","");
	}
	
	public long getCrashFeedbackInterval(){
		return getLong2("CrashFeedbackInterval",0);
	}
	
	/**
	 * crash 反馈间隔
	 */
	public void setCrashFeedbackInterval(long time){
		putLong("CrashFeedbackInterval",time);
	}
	
	public void setInfocReportAvailable(long value, String key) {
		// Joins the two parts with a dash, e.g. (5, "abc") stores "5-abc".
		putString("InfocReportAvailable", Long.toString(value)+"-"+key);
	}
	
	public String getInfocReportAvailable() {
		// "0-1" is returned until setInfocReportAvailable has written a value.
		return getString2("InfocReportAvailable","0-1");
	}
	
	public void setCloudCfgVersion(String module, String value){
		// One key per module, e.g. module "m" uses "cloud_cfg_version-m"; unset modules read "0".
		putString("cloud_cfg_version-" + module, value);
	}
	
	public String getCloudCfgVersion(String module){
		return getString2("cloud_cfg_version-" + module, "0");
	}

	public void setCloudUpdateTime(long time) {
		putLong("cloud_update_time", time);
	}

	/**
	 * 记录中国地区的反馈联系方式
	 */
	public void setFeedbackContactCn(String value) {
		putString("FEEDBACK_CONTACT_FOR_CN",value);
	}

	public String getFeedbackContactCn() {
		return getString2("FEEDBACK_CONTACT_FOR_CN","");
	}

	/**
	 * 记录反馈的邮件联系方式
	 */
	public void setFeedbackContactEmail(String value) {
		putString("FEEDBACK_CONTACT_FOR_EMAIL",value);
	}

	public String getFeedbackContactEmail() {
		return getString2("FEEDBACK_CONTACT_FOR_EMAIL","");
	}

	/**
	 * 安全清理提示显示次数加一
	 */
	public void incrementSafeCleanTipShowTimes() {
		// Read-then-write increment: the first call turns the default 0 into 1.
		putInt("SAFE_CLEAN_TIP_SHOW_TIMES",getSafeCleanTipShowTimes()+1);
	}

	public int getSafeCleanTipShowTimes() {
		return getInt2("SAFE_CLEAN_TIP_SHOW_TIMES",0);
	}
		

		
	/**
	 * 读取 filter_list_version，未保存时返回参数
	 */
	public String getFilterListVersion(String _version) {
		final String FILTER_LIST_VERSION = "filter_list_version";
		// The caller's argument is returned unchanged when no version is stored.
		_version = getString2(FILTER_LIST_VERSION, _version);
		return _version;
	}

	/**
	 * 上一次filterVersion的report时间
	 */
	public long getLastFilterVersionReportTime(long _time) {
		// Likewise the caller's argument is the default when no report time is stored.
		return getLong2("last_filter_version_report_time", _time);
	}
	
	/**
	 * save filter_version report time
	 */
	public void setLastFilterVersionReportTime(long _time) {
		putLong("last_filter_version_report_time", _time);
	}

	/**
	 * 删除旧数据库时记录的 CM 版本
	 */
	public String getCmVersionDeleteOlderDb() {
		// Defaults to null rather than "", so callers must handle null.
		return getString2("cm_version_delete_older_db", null);
	}

	public void setCmVersionDeleteOlderDb(String _cmversions) {
		putString("cm_version_delete_older_db", _cmversions);
	}

	/**
	 * get the last batch report time
	 */
	public long getLastBatchReportTime() {
		long lastTime = getLong2("last_batch_report_time", 0);
		return lastTime;
	}

	public void setLastBatchReportTime(long time) {
		putLong("last_batch_report_time", time);
	}

	/**
	 * get last un_uninistall app time
	 * */
	public long getCmLastUnUninstallApp(){
		return getLong2("cm_last_un_uninstall_app_from_recommand_activity",0);
	}
	
	 /**
	 * save the last time of using junk clean
	 */
	public void setLastUseJunkTime(long time) {
		putLong("last_use_junk_time",time);
	}
		 
	/**
	 * save first install time
	 */
	public void setCmFirstInstallTime(long _firstInstallTime) {
		putLong("cm_first_install_time", _firstInstallTime);
	}
	
	public long getCmFirstInstallTime () {
		// 0 until a first install time has been saved.
		return (getLong2("cm_first_install_time", 0));
	}
    
	/**
	 * 功能:标记是否已经上报过 crash so
	 * @param b
	 */
	public void setCrashSoReported(boolean b) {
		putBoolean("crash_so_reported", b);
	}

	/**
	 * 功能:是否已经上报过 crash so
	 */
	public boolean isCrashSoReported() {
		return getBoolean2("crash_so_reported", false);
	}
	
	/** last active time @ action. */
	public long getLastAction(String lastActionName) {
		// One key per action name, prefixed "LAST_ACTION_"; 0 when unset.
		return getLong2("LAST_ACTION_"+lastActionName,0);
	}
	

    private static final String FLAG_1983_KEY = "1983";

    /**
     * 本地标记未清除时，读取 misc 中的 1983 标记；为 false 时清除本地标记。
     */
    public boolean consumeFlag1983() {
        boolean retVal = false;
        // The "misc" file is only consulted while this class's own flag reads true; its default is
        // true, so the first call always goes there.
        if (isFlag1983Set()) {
            // Reads the "misc" SharedPreferences file directly, outside the local/ConfigProvider
            // routing; a missing key reads true.
            retVal = MoSecurityApplication.getInstance().getSharedPreferences("misc",
                    Context.MODE_PRIVATE).getBoolean(FLAG_1983_KEY, true);
            // A false from misc clears the local flag, so later calls skip misc and return false.
            // A true leaves the flag set, and the next call consults misc again.
            if (!retVal) {
                clearFlag1983();
            }
        }
        return retVal;
    }

    private boolean isFlag1983Set() {
        return getBoolean2(FLAG_1983_KEY, true);
    }

    public void clearFlag1983() {
        putBoolean(FLAG_1983_KEY, false);
    }
	
	
	public void setTaskClearInfo(long cleartime, String clearmemory, int killCount){
		// Three independent writes; each is its own edit, so they do not land as one change.
		putLong("task_cleartime",cleartime);
		putString("task_clearmemory",clearmemory);
		putInt("task_killCount",killCount);
	}
	
	public void setOneTapMaker(int maker) {
		putInt("cm_onetap_maker", maker);
	}
	
	public int getOneTapMaker() {
		// 3 when no maker has been saved.
		return getInt2("cm_onetap_maker", 3);
	}
	
	public long getTaskClearTime() {
		// Reads the time stored by setTaskClearInfo; 0 if it was never called.
		return getLong2("task_cleartime",0);
	}
	
	

	/** app_watcher 写入数据库的时间 */
	private static final String LAST_APP_WATCH_WRITE_TIME = "LastAppWatchWriteTime";

	public void setLastAppWatchWriteTime(long time) {
		putLong(LAST_APP_WATCH_WRITE_TIME, time);
	}

	/**
	 * app_watcher 写入数据库的时间, 默认为 -1
	 */
	public long getLastAppWatchWriteTime() {
		// -1 marks that no write time has been recorded.
		return getLong2(LAST_APP_WATCH_WRITE_TIME, -1L);
	}

	/** 监控进程app_used开始使用时间 */
	private static final String MONITOR_APP_USE_STRAT_TIME = "MonitorAppUsedStartTimeEx";

	public void setMonitorAppUsedStartTimeEx(long time) {
		putLong(MONITOR_APP_USE_STRAT_TIME, time);
	}

	/** set清理进程的时间 */
	private static final String LAST_CLEAN_JUNK_PROCESS_TIME = "LastCleanJunkProcessTime";

	public void setLastCleanJunkProcessTime(long time) {
		putLong(LAST_CLEAN_JUNK_PROCESS_TIME, time);
	}
	
	/**
	 * 是否开启通知开关.
	 * @return 如果为 false，表示没开启。
	 */
	public boolean isNotificationSwitchOn(int id) {
		// One key per id; a switch never written counts as on.
		return getBoolean2("notification_switch_" + id, true);
	}
	
	/**
	 * 保存 crash 时间。共保存3个crash时间，覆盖其中最早的一个。
	 */
	public void recordRecentCrashTime(long now) {
        // Unset slots read 0, so they are always the smallest and are filled before any recorded
        // time is replaced.
        long one = getLong2("recent_crash_time_one", 0);
        long two = getLong2("recent_crash_time_two", 0);
        long three = getLong2("recent_crash_time_three", 0);

        //覆盖最早的记录
        if (one <= two &&  one <= three) {
            // Ties go to the earlier slot. With all three at 0 the first call fills one, the next
            // (one=100, others 0) fills two, then three. After that the smallest stored time is
            // overwritten.
            putLong("recent_crash_time_one", now);
            
        } else if (two <= one && two <= three) {
            putLong("recent_crash_time_two", now);
        } else {

            putLong("recent_crash_time_three", now);
        }
	}

    public void setCpuTemperatureTemp(int tempBegin, int tempEnd) {
        // Stores both temperatures but timestamps only a positive end temperature. A zero or
        // negative end writes time 0, which the getter treats as no reading.
        putInt("cpu_temperature_temp", tempEnd);
        putInt("cpu_temperature_temp_base", tempBegin);
        if (tempEnd > 0) {
            putLong("cpu_temperature_temp_time", System.currentTimeMillis());
        } else {
            putLong("cpu_temperature_temp_time", 0);
        }
    }

    /** returns {base, temp} if recorded within the last 30 minutes, else null */
    public int[] getCpuTemperatureTemp() {
        long tempTime = getLong2("cpu_temperature_temp_time", 0);
        if (tempTime <= 0) {
            return null;
        }

        long now = System.currentTimeMillis();
        // The window is 30*60*1000 = 1,800,000 ms; a reading exactly that old already counts as
        // stale and yields null.
        if (now - tempTime >= 30*60*1000) {
            return null;
        }

        int tempBase = getInt2("cpu_temperature_temp_base", 0);
        int temp = getInt2("cpu_temperature_temp", 0);
        // Index 0 holds the tempBegin and index 1 the tempEnd that were passed to
        // setCpuTemperatureTemp.
        return new int[] { tempBase, temp };
    }


    public void markCpuAbnormalOp() {
        putBoolean("is_cpu_abnormal_op", true);
    }
    
    public boolean isCpuAbnormalOp() {
        // Set only by markCpuAbnormalOp; false until then.
        return getBoolean2("is_cpu_abnormal_op", false);
    }

    // -------------------------------------------------------------------------
    private static final String KEY_BOOST_MAIN_FIRST_CLEAN = "boost_main_first_clean";
    public void clearBoostMainFirstClean() {
        putBoolean(KEY_BOOST_MAIN_FIRST_CLEAN, false);
    }

    public boolean isBoostMainFirstClean() {
        // True until clearBoostMainFirstClean runs.
        return getBoolean2(KEY_BOOST_MAIN_FIRST_CLEAN, true);
    }
    
    private static final String KEY_OPEN_TIME = "cm_open_time";; 
    public void recordOpenTime() {
    	// Wall-clock milliseconds, read back by getCmOpenTime with 0 as the unset value.
    	putLong(KEY_OPEN_TIME, System.currentTimeMillis());
    }
    
    private static final String KEY_BACKGROUND_FLAG = "cm_background_flag";; 
    public void setCmBackgroundFlag(boolean flag) {
    	putBoolean(KEY_BACKGROUND_FLAG, flag);
    }
    public boolean isCmBackgroundFlag() {
    	// False until a flag has been saved.
    	return getBoolean2(KEY_BACKGROUND_FLAG, false);
    }
    
    
    public long getCmOpenTime() {
    	return getLong2(KEY_OPEN_TIME, 0);
    }
    
    private static final String KEY_RECOMMAND_GAME_UNINSTALL_TIME = "cm_next_recommand_game_uninstall_time";
    public void setNextRecommandGameUninstallTime(long time) {
    	putLong(KEY_RECOMMAND_GAME_UNINSTALL_TIME, time);
    }
    
    public long getNextRecommandGameUninstallTime() {
    	// 0 means no next time was scheduled.
    	return getLong2(KEY_RECOMMAND_GAME_UNINSTALL_TIME, 0);
    	
    }
    
	/** 应用待机快捷方式创建标记 */
	private static final String KEY_APP_STANDBY_SHORTCUT = "a_f_s_i_a_s_s";
	

	/**
	 * Mark App standby shortcut set
	 */
	public void markAppStandbyShortcutSet() {
		// Only true is ever written here; this class has no method that writes false to this key.
		putBoolean(KEY_APP_STANDBY_SHORTCUT, true);
	}

	/**
	 * Read App standby shortcut set
	 * 
	 * @return default is false ; return true if has been executed once
	 */
	public boolean isAppStandbyShortcutSet() {
		// The existing doc covers the default; only markAppStandbyShortcutSet writes it.
		return getBoolean2(KEY_APP_STANDBY_SHORTCUT, false);
	}
	
	/** 本次记录的版本号 */
	private static final String KEY_APP_VER_CODE_CURRENT = "AppVerCode_current";

	/** 上次记录的版本号 */
	private static final String KEY_APP_VER_CODE_PREVIOUS = "AppVerCode_previous";

	/** 版本号低于 42 的标记 */
	private static final String KEY_APP_VER_CODE_LOWER_42 = "AppVerCode_insted_lower_42";
	
	public void setAppVerCodeCurrent(int code) {
		putInt(KEY_APP_VER_CODE_CURRENT, code);
	}

	public int getAppVerCodeCurrent() {
		// 0 means no current version code was recorded.
		return getInt2(KEY_APP_VER_CODE_CURRENT, 0);
	}

	public void setAppVerCodePrevious(int code) {
		putInt(KEY_APP_VER_CODE_PREVIOUS, code);
	}

	public int getAppVerCodePrevious() {
		// 0 means no previous version code was recorded.
		return getInt2(KEY_APP_VER_CODE_PREVIOUS, 0);
	}

	public void setAppVerCodeInsteadLower42(boolean yn) {
		putBoolean(KEY_APP_VER_CODE_LOWER_42, yn);
	}
	
	/* 首次进入并且扫描完成 */
	private static final String IS_FIRST_ENTER_AND_SCUN_FINISH = "isFirstEnterAndScanFinsh";
	public boolean isFirstEnterAndScanFinish() {
		// Starts true and stays so until setFirstEnterAndScanFinish writes a value.
		return getBoolean2(IS_FIRST_ENTER_AND_SCUN_FINISH, true);
	}

	public void setFirstEnterAndScanFinish(boolean b) {
		putBoolean(IS_FIRST_ENTER_AND_SCUN_FINISH, b);
	}
	
	private static final String APP_VERSION_CODE_FOR_UPDATE_DATA = "app_version_code_for_update_data";
	public void setAppVersionCodeForUpdateData(int code) {
		putInt(APP_VERSION_CODE_FOR_UPDATE_DATA, code);
	}
	
	public int getAppVersionCodeForUpdateData() {
		// 0 until a version code for the data update is saved.
		return getInt2(APP_VERSION_CODE_FOR_UPDATE_DATA, 0);
	}
	
	public long getDbCopyReportMark() {
		// 0 until some value has been stored under this key.
		return getLong2("db_copy_report_mark", 0);
	}

	private static final String DB_INSTALL_SD_MARK = "db_install_sd_mark";
	
	public long getDbInstallSdMark() {
		// 0 default for the install mark.
		return  getLong2(DB_INSTALL_SD_MARK, 0);
	}

	public void setDbInstallSdMark(long value) {
		putLong(DB_INSTALL_SD_MARK, value);
	}
	
	private static final String DB_INSTALL_SD_PATH = "db_install_sd_path";
	
	public String getDbInstallSdPath() {
		// null when no path was saved, not "".
		String ret = getString2(DB_INSTALL_SD_PATH, null);
		return ret;
	}
	
	public void setDbInstallSdPath(String value) {
		putString(DB_INSTALL_SD_PATH, value);
	}
	
	/**判断是否主界面第一次exit*/
	private static final String IS_FIRST_MAIN_UI_EXIT = "isFirstMainUIExit";
	public boolean isFirstMainUiExit() {
		// True until some value has been written under this key.
		return getBoolean2(IS_FIRST_MAIN_UI_EXIT, true);
	}

	/*
	 * 安全探针数据库copy crash上报参数
	 * */

    private static final String INC_DB_CRASH_RPT = "probe_crash_db_copy_rpted";

	public boolean isProbeCrashDbCopyReported() {
		// False until setProbeCrashDbCopyReported writes true.
		return getBoolean2(INC_DB_CRASH_RPT, false);
	}

	/**written with commit, not apply*/
	public void setProbeCrashDbCopyReported(boolean reported){
		// Goes through putBooleanCommit, so on the local backend the edit is finished with
		// EditorUtil.commit instead of apply.
		putBooleanCommit(INC_DB_CRASH_RPT, reported);
	}


    /**************************************************应用专注-start***********************************************/

	private final static String KEY_PROCESS_CPU_REMINDER = "process_cpu_reminder";

    public void setProcessCpuReminder(boolean bool) {
        putBoolean(KEY_PROCESS_CPU_REMINDER, bool);
    }

    public boolean isProcessCpuReminder() {
        // Both process reminders default to on.
        boolean bRet = getBoolean2(KEY_PROCESS_CPU_REMINDER, true);
        return bRet;
    }

	private final static String KEY_PROCESS_FREQSTART_REMINDER = "process_freqstart_reminder";

    public void setProcessFreqStartReminder(boolean bool) {
        putBoolean(KEY_PROCESS_FREQSTART_REMINDER, bool);
    }

    public boolean isProcessFreqStartReminder() {
        // On until setProcessFreqStartReminder(false) writes the key.
        boolean bRet = getBoolean2(KEY_PROCESS_FREQSTART_REMINDER, true);
        return bRet;
    }

	private final static String KEY_PROCESS_RUNNING_APPCOUNT = "process_running_app_count";

    public void setProcessRunningAppCount(int count) {
        putInt(KEY_PROCESS_RUNNING_APPCOUNT, count);
    }

	private final static String KEY_PRC_REPORT_LAST_TIME = "last_report_appcpu_time";

    public void setLastReportAppCpuTime(long mills) {
        putLong(KEY_PRC_REPORT_LAST_TIME, mills);
    }

    public long getLastReportAppCpuTime() {
        // 0 means no app CPU report time was saved.
        long lRet = getLong2(KEY_PRC_REPORT_LAST_TIME, 0);
        return lRet;
    }

	private final static String KEY_PRC_REPORT_LAST_ENVCPUTIME = "last_report_envcpu_time";

    public void setLastReportEnvCpuTime(long mills) {
        putLong(KEY_PRC_REPORT_LAST_ENVCPUTIME, mills);
    }

    public long getLastReportEnvCpuTime() {
        // 0 means no environment CPU report time was saved.
        long lRet = getLong2(KEY_PRC_REPORT_LAST_ENVCPUTIME, 0);
        return lRet;
    }

	private final static String KEY_PRC_REPORT_ENVRPTCPU_COUNT = "env_report_appcpu_count";

    public void setEnvReportAppCpuCount(int count) {
        putInt(KEY_PRC_REPORT_ENVRPTCPU_COUNT, count);
    }

    public int getEnvReportAppCpuCount() {
        // 0 until a count has been saved.
        return getInt2(KEY_PRC_REPORT_ENVRPTCPU_COUNT, 0);
    }

	public String getLastPlayGameList() {
		// "" when no game list has been stored.
		return getString2("last_play_game_list", "");
	}

    /**************************************************应用专注-end***********************************************/

	/*
	 * 结果页首次进入标记，key 前缀由包名计算得到。
	 */
	private static final String RESULT_PAGE_FIRST = "RESULT_PAGE_FIRST";

    private void resetResultPageFirst(int from) {
        // Must build exactly the same key as consumeResultPageFirst: the SizeFormatter prefix for
        // the package, then "RESULT_PAGE_FIRST", then from.
        putBoolean(
                SizeFormatter.getKeyPrefix(appContext, appContext.getPackageName())+RESULT_PAGE_FIRST+from,
                false);
    }


	/**
	 * 设置 from 结果页面为已经非初次使用
	 *
	 * @param from 一切能标识 结果页面 的变量。
	 * @return true 是第一次进入该页面。
	 */
	public boolean consumeResultPageFirst(int from) {
		// Defaults to true, so the first call for a given from returns true and writes false. For
		// from 2 the key ends in "RESULT_PAGE_FIRST2", and each from value is tracked separately.
		boolean bVal = getBoolean2(
				SizeFormatter.getKeyPrefix(appContext, appContext.getPackageName())+RESULT_PAGE_FIRST+from,
				true);
		if (bVal) {
			// 重置标识
			resetResultPageFirst(from);
		}
        return bVal;
	}

	/**
	 * 追加记录信息
	 * 
	 * @param id 为 -1 时清空记录
	 * @param type 记录的 key
	 * 
	 * @note 逗号分隔字符串。 
	 */
	public void appendValueToList(int id, String type) {
		
		// -1 is the reset value. A null string on the local backend removes the key, so later
		// reads fall back to "".
		if (id == -1) {
			// 置空
			putString(type, null);
		} else {
			// 获取记录
			String log_list = getString2(type, "");

			// 判断是否是 null， 空字符串
			boolean b = TextUtils.isEmpty(log_list);

			if (b) {
				// Each id is followed by a comma: id 3 stores "3,", then id 5 makes it "3,5,".
				putString(type, id + ",");
			} else {
				putString(type, log_list + id + ",");
			}
		}
	}

	/**
	 * @param type 记录的 key
	 * 
	 * @return String[]
	 */
	public String[] getValueList(String type) {
		String log_list = getString2(type, "");

		// Returns null, not an empty array, when nothing has been recorded.
		if (TextUtils.isEmpty(log_list)) {
			return null;
		} else {
			// String.split drops trailing empty strings, so "3,5," yields {"3","5"}; the ids stay
			// strings for the caller to parse.
			String[] splArr = log_list.split(",");
			return splArr;
		}
	}
	
	/**
	 * 获取通知开关
	 */
	public boolean isNotificationClosed(String type) {
		// A type never written counts as closed (true).
		boolean b = getBoolean2("notification_closed_" + type, true);
		return b;
	}
	
	/**
	 * 保存通知开关
	 */
	public void setNotificationClosed(String type, boolean closed) {
		putBoolean("notification_closed_" + type, closed);
	}
	
	/*
	 * 是否有 setChange Text 
	 */
	public boolean isNotificationChangeText(String type) {
		// False until setNotificationChangeText writes a value for this type.
		boolean b = getBoolean2("notification_change_text_" + type, false);
		return b;
	}
	
	/*
	 * 有无 setChange Text 
	 */
	public void setNotificationChangeText(String type, boolean changeText) {
		putBoolean("notification_change_text_" + type, changeText);

	}
	
	/*
	 * getter From setChange Text 
	 */
	public String getNotificationText(String type, String title) {
		// Key is type and title joined by underscores, e.g. type "a" and title "b" give
		// "notification_text_a_b"; unset keys read "".
		String val = getString2("notification_text_" + type + "_" + title, "");
		return val;
	}
	
	/**
	 * setter From setChange Text 
	 */
	public void setNotificationText(String type, String title, String text) {
		putString("notification_text_" + type + "_" + title, text);
	}
	
	/**
	 * 获取通知开关值
	 */
	public String getNotificationSwitchValue(String type) {
		// "" when no switch value was saved for this type.
		String val = getString2("notification_switch_value_" + type, "");
		return val;
	}
	
	/**
	 * 设置通知开关值
	 */
	public void setNotificationSwitchValue(String type, String val) {
		putString("notification_switch_value_" + type, val);
	}
	
	/**
	 * 判断通知配置是否有效.
	 */
	public boolean isNotificationConfigValid() {
		// Invalid (false) until setNotificationConfigValid(true) is called.
		boolean b = getBoolean2("notification_config_valid", false);
		return b;
	}
	
	/**
	 * 设置是否有效
	 */
	public void setNotificationConfigValid(boolean valid) {
		putBoolean("notification_config_valid", valid);
	}



	public void setCpuEventMonitorTime(long time) {
		putLong("cpu_event_monitor_time", time);
	}
	
	public long getCpuEventMonitorTime() {
		// 0 means no monitor time was saved.
		return getLong2("cpu_event_monitor_time", 0);
	}



	
	/**
	 * 最近一次被清理的时间
	 * @param time
	 */
	public void setCpuNormalLastAllCleanedTime(long time) {
		putLong("cpu_normal_last_all_cleaned_time", time);
	}
	
	/**
	 * 最近一次被清理的时间
	 */
	public long getCpuNormalLastAllCleanedTime() {
		// 0 means no full clean time was recorded.
		return getLong2("cpu_normal_last_all_cleaned_time", 0);
	}
	
	/**
	 * 最近一次检查时间
	 * @param time
	 */
	public void setCpuNormalLastCheckTime(long time) {
		putLong("cpu_normal_last_check_time", time);
	}
	
	
	/**
	 * 上次清理后的温度
	 * @param val
	 */
	public void setCpuNormalLastCleanTemp(int val) {
		putInt("cpu_normal_last_clean_temp", val);
	}
	
	/**
	 * 上次清理后的温度
	 */
	public int getCpuNormalLastCleanTemp() {
		// 0 when no post-clean temperature was recorded.
		return getInt2("cpu_normal_last_clean_temp", 0);
	}
	
	/**
	 * 上次是否清理了进程
	 */
	public void setCpuNormalIsCleanProcess(boolean opt) {
		putBoolean("cpu_normal_is_clean_process", opt);
	}
	
	/**
	 * 上次是否清理了进程
	 */
	public boolean isCpuNormalIsCleanProcess() {
		// False until setCpuNormalIsCleanProcess writes a value.
		return getBoolean2("cpu_normal_is_clean_process", false);
	}



	/**
	 * 异常检测通知发送时间
	 * @param time
	 */
	public void setAbnormalDetectionNotifyLastTime(long time) {
		putLong("abnormal_detection_notify_last_time", time);
	}
	
	/**
	 * 异常检测通知发送时间
	 */
	public long getAbnormalDetectionNotifyLastTime() {
		// 0 means no notification time was recorded.
		return getLong2("abnormal_detection_notify_last_time", 0);
	}
	
	/**
	 * 异常检测通知延迟，分正常档和高温告警
	 * @param isAlarm true 为高温告警，否则为正常档
	 */
	public void setAbnormalDetectionNotifyDelayMillis(boolean isAlarm, long val) {
		if (isAlarm) {
			// The danger and normal tiers use separate keys, so setting one leaves the other
			// untouched.
			putLong("abnormal_detection_notify_delay_millis_danger_ext", val);
		} else {
			putLong("abnormal_detection_notify_delay_millis_normal_ext", val);
		}
	}
	
	/**
	 * 异常检测通知延迟，分正常档和高温告警
	 * @param isAlarm true 为高温告警，否则为正常档
	 */
	public long getAbnormalDetectionNotifyDelayMillis(boolean isAlarm) {
		if (isAlarm) {
			// Each tier returns -1 until its own delay has been saved.
			return getLong2("abnormal_detection_notify_delay_millis_danger_ext", -1);
		} else {
			return getLong2("abnormal_detection_notify_delay_millis_normal_ext", -1);
		}
	}
	


    /**
     * 频繁启动通知延迟
     * @param val
     */
    public void setAbnormalDetectionNotifyDelayFreqstart(long val) {
        putLong("abnormal_detection_notify_delay_millis_freqstart_ext", val);
    }

    /**
     * 频繁启动通知延迟
     */
    public long getAbnormalDetectionNotifyDelayFreqstart() {
        // -1 until a frequent-start delay has been saved.
        return getLong2("abnormal_detection_notify_delay_millis_freqstart_ext", -1);
    }


	
	/**
	 * 标记有通知待发送（总是写入 true）
	 */
	public void setAbnormalDetectionNotifyFlag(boolean opt) {
		putBoolean("abnormal_detection_notify_flag", true);
	}

	/**
	 * 是否有通知待发送
	 */
	public boolean isAbnormalDetectionNotifyFlag() {
		// False until the flag has been written.
		return getBoolean2("abnormal_detection_notify_flag", false);
	}


    /**
     * 标记有频繁启动通知待发送（总是写入 true）
     */
    public void setAbnormalDetectionNotifyFreqstartFlag(boolean opt) {
        putBoolean("abnormal_detection_notify_freqstart_flag", true);
    }

    /**
     * 是否有频繁启动通知待发送
     */
    public boolean isAbnormalDetectionNotifyFreqstartFlag() {
        // False until the frequent-start flag has been written.
        return getBoolean2("abnormal_detection_notify_freqstart_flag", false);
    }

	/**
	 * 异常检测通知未点击次数
	 */
	public int getAbnormalDetectionNotifyUnclickCount() {
		// 0 until a count has been saved.
		return getInt2("abnormal_detection_notify_unclick_count", 0);
	}
	
	/**
	 * 异常检测通知未点击次数
	 */
	public void setAbnormalDetectionNotifyUnclickCount(int val) {
		putInt("abnormal_detection_notify_unclick_count", val);
	}

    /**
     * 频繁启动通知未点击次数
     */
    public int getAbnormalDetectionNotifyFreqstartUnclickCount() {
        // 0 until a frequent-start count has been saved.
        return getInt2("abnormal_detection_notify_freqstart_unclick_count", 0);
    }

    /**
     * 频繁启动通知未点击次数
     */
    public void setAbnormalDetectionNotifyFreqstartUnclickCount(int val) {
        putInt("abnormal_detection_notify_freqstart_unclick_count", val);
    }


    /**
     * 所有被忽略的频繁启动包名
     * @param str
     */
    public void setAbnormalNotifyFreqstartIgnoreList(String str) {
        putString("abnormal_notify_freqstart_ignore_list", str);
    }

    /**
     * 所有被忽略的频繁启动包名
     */
    public String getAbnormalNotifyFreqstartIgnoreList() {
        // null, not "", when no ignore list was saved.
        return getString2("abnormal_notify_freqstart_ignore_list", null);
    }

    /**
     * 所有被忽略的 cpu 异常包名
     * @param str
     */
    public void setAbnormalNotifyCpuIgnoreList(String str) {
        putString("abnormal_notify_cpu_ignore_list", str);
    }

    /**
     * 所有被忽略的 cpu 异常包名
     */
    public String getAbnormalNotifyCpuIgnoreList() {
        // Same null default as the frequent-start ignore list.
        return getString2("abnormal_notify_cpu_ignore_list", null);
    }



	/**
	 * 排行榜通知发送时间
	 */
	public void setAbnormalRankingNotifyLastTime(long time) {
		putLong("abnormal_ranking_notify_last_time", time);
	}
	
	/**
	 * 排行榜通知发送时间
	 */
	public long getAbnormalRankingNotifyLastTime() {
		// 0 means no ranking notification time was recorded.
		return getLong2("abnormal_ranking_notify_last_time", 0);
	}

	/**
	 * 排行榜通知类型
	 */
	public void setAbnormalRankingNotifyLastType(int type) {
		putInt("abnormal_ranking_notify_last_type", type);
	}
	
	/**
	 * 排行榜通知类型
	 */
	public int getAbnormalRankingNotifyLastType() {
		// 0 when no ranking notification type was saved.
		return getInt2("abnormal_ranking_notify_last_type", 0);
	}

	/**
	 * 上一次警告的最高温度。
	 * @param temp
	 */
	public void setCpuAbnormalHighTemp(int temp) {
		putInt("cpu_abnormal_high_temp", temp);
	}

	public int getCpuAbnormalHighTemp() {
		// 0 when no temperature was saved.
		return getInt2("cpu_abnormal_high_temp", 0);
	}

	public void setCpuAbnormalHighTempPkg(String pkg) {
		putString("cpu_abnormal_high_temp_pkg", pkg);
	}

	public String getCpuAbnormalHighTempPkg() {
		// null when no package was saved.
		return getString2("cpu_abnormal_high_temp_pkg", null);
	}


	/**
	 * 上一次高温通知的 id。
	 * @param type
	 */
	public void setLastCpuAbnormalNotifyId(int type) {
		putInt("last_cpu_abnormal_notifyid", type);
	}

	public int getLastCpuAbnormalNotifyId() {
		// 0 when no notification id was saved.
		return getInt2("last_cpu_abnormal_notifyid", 0);
	}

	/**
	 * 上一次高温锁定的包名。
	 * @param pkg
	 */
	public void setLastCpuAbnormalLockPkg(String pkg) {
		putString("last_cpu_abnormal_lock_pkg", pkg);
	}

	public String getLastCpuAbnormalLockPkg() {
		// null when no locked package was saved.
		return getString2("last_cpu_abnormal_lock_pkg", null);
	}

	/**
	 * 上一次高温通知的点击位置。
	 * @param idx
	 */
	public void setLastCpuAbnormalNotifyIdx(int idx) {
		putInt("last_cpu_abnormal_notify_idx", idx);
	}

	public int getLastCpuAbnormalNotifyIdx() {
		// 0 when no click position was saved.
		return getInt2("last_cpu_abnormal_notify_idx", 0);
	}

	/**
	 * 向导点击的 ids，以 '#' 作为分界符，结构为: #id#id#...
	 * @param id
	 * @return true-- success
	 * */
	public boolean appendWizardClickId(int id) {
		String click = getString2("cm_wizard_click_id", "");
		if (TextUtils.isEmpty(click)) {
			// The first id is wrapped on both sides, e.g. 3 gives "#3#"; later ids add the id plus
			// '#', so 5 then gives "#3#5#". The method always returns true.
			putString("cm_wizard_click_id", String.format("#%d#", id));
		} else {
			putString("cm_wizard_click_id", click + String.format("%d#", id));
		}
		return true;
	}

	/**
     * get notification id
     * */
	public long getNotifyId(int extra) {
		// Key is "notify_id_" followed by the int; 0L when unset.
		return getLong2("notify_id_" + extra, 0L);
	}

	/**
     * get notification id
     * */
	public long getNotifyIdCopy(int mode) {
		// Reads the same key as getNotifyId for the same int argument.
		return getLong2("notify_id_" + mode, 0L);
	}

	private static final String KEY_SCREEN_UNLOCK = "screen_unlock";
	public boolean isScreenUnlock() {
		// Counts as unlocked (true) until setScreenUnlock writes a value.
		return getBoolean2(KEY_SCREEN_UNLOCK, true);
	}
	public void setScreenUnlock(boolean unlock) {
		putBoolean(KEY_SCREEN_UNLOCK, unlock);
	}
	
	
	public void setAbnormalFreqstartNotificationIndex(int idx){
		putInt("abnormal_freqstart_notification_index",idx);
	}
	
	public int getAbnormalFreqstartNotificationIndex(){
		// 0 until an index has been saved.
		return getInt2("abnormal_freqstart_notification_index", 0);
	}

	/**
	 * 快速拍照运行
	 * @return
	 */
	public boolean isQuickCameraRunning() {
		// False until setQuickCameraRunning(true) is called.
		return getBoolean2("is_quick_camera_running", false);
	}

	/**
	 * 快速拍照运行
	 */
	public void setQuickCameraRunning(boolean value) {
		putBoolean("is_quick_camera_running", value);
	}

	/**
	 * 最近的三个快速拍照，string 内容为路径用 | 分割
	 */
	public String getLastQuickCameraPhotos(){
		return getString2("last_quick_camera_photos", "");
	}
	
	public void addQuickCameraPhoto(String cameraImage){
		String lastPhotos = getLastQuickCameraPhotos();
		// Splits on a literal '|', which is escaped because split takes a regular expression.
		String[] photos = lastPhotos.split("\\|");
		// An empty history just stores the single path.
		if(TextUtils.isEmpty(lastPhotos)){
			putString("last_quick_camera_photos", cameraImage);
		}else{
			// With exactly three entries the newest goes to index 0 and the oldest is dropped,
			// e.g. "a|b|c" plus "d" gives "d|a|b".
			if(photos != null && photos.length == 3){
				photos[2] = photos[1];
				photos[1] = photos[0];
				photos[0] = cameraImage;
				String value = "";
				for(int i = 0; i<3; i++){
					if(i<2){
						value += photos[i] + "|";
					}else{
						value += photos[i];
					}
				}
				putString("last_quick_camera_photos", value);
			}else{
				// With fewer than three entries the path is appended at the end, e.g. "a" plus "b"
				// gives "a|b", then "a|b|c".
				lastPhotos += "|"+cameraImage;
				putString("last_quick_camera_photos", lastPhotos);
			}
		}
	}

	public int getSumQuickCameraPhotos() {
		return getInt2("sum_quick_camera_photos", 0);
	}

	public void incrementSumQuickCameraPhotos() {
		// Read-then-write increment of the photo total; the first call stores 1.
		putInt("sum_quick_camera_photos", getSumQuickCameraPhotos() + 1);
	}

	public void setQuickCameraSwitch(boolean value) {
		putBoolean("quick_camera_switch", value);
	}

	public boolean isQuickCameraSwitch() {
		// Defaults to on only when KeyguardSecurityChecker reports no secure lock screen; a value
		// saved with setQuickCameraSwitch overrides it.
		boolean value = !KeyguardSecurityChecker.isSecureLockScreen(MoSecurityApplication.getInstance());
		return getBoolean2("quick_camera_switch", value);
	}

	public void recordQuickCameraFirstDay() {
		// Wall-clock milliseconds; getQuickCameraFirstDay returns 0 before this is called.
		putLong("quick_camera_first_day", System.currentTimeMillis());
	}

	public long getQuickCameraFirstDay() {
		return getLong2("quick_camera_first_day", 0);
	}

	public int getQuickCameraUsedDayMask() {
		// Int bitmask read as 0 until a mask has been saved.
		return getInt2("quick_camera_used_day_mask", 0);
	}

	public void setQuickCameraUsedDayMask(int v) {
		putInt("quick_camera_used_day_mask", v);
	}

	public void setBoostDyWhiteLastUploadTime(long v) {
		putLong("boost_dy_white_last_upload_time", v);
	}

	public long getBoostDyWhiteLastUploadTime() {
		// 0 means no upload time was recorded.
		return getLong2("boost_dy_white_last_upload_time", 0);
	}

	public boolean isUsedOneTapMainPage() {
		// False until markUsedOneTapMainPage writes true.
		return getBoolean2("used_one_tap_main_page", false);
	}

	public void markUsedOneTapMainPage() {
		putBoolean("used_one_tap_main_page", true);
	}

	public void clearQuickCameraNewTag() {
		putBoolean("quick_camera_new_tag", false);
	}
	
	public boolean isQuickCameraNewTag() {
		// True until clearQuickCameraNewTag writes false.
		return getBoolean2("quick_camera_new_tag", true);
	}
	
	public void incrementMainBoostCount() {
		// Read-then-write increment of the main boost count.
		putInt("main_boost_count", getMainBoostCount() + 1);
	}

	public int getMainBoostCount() {
		return getInt2("main_boost_count", 0);
	}

	public boolean isMainAccGuideDialogShow() {
		// False until something writes this key.
		return getBoolean2("main_acc_guide_dialog_show", false);
	}

	public void setCreateAppStandbyShortcut(boolean val) {
		putBoolean("is_create_app_standy_shortcut", val);
	}

	public boolean isCreateAppStandbyShortcut() {
		return getBoolean2("is_create_app_standy_shortcut", false);
	}

	public void setLastAppStandbyAppCount(int val) {
		putInt("last_app_standby_app_count", val);
	}

	public int getLastAppStandbyAppCount() {
		// -1 tells "never recorded" apart from a recorded count of zero apps.
		return getInt2("last_app_standby_app_count", -1);
	}

	public void setLastAccStopReportTime(long val) {
		putLong("last_acc_stop_report_time", val);
	}

	public long getLastAccStopReportTime() {
		// 0 when no stop report time was saved.
		return getLong2("last_acc_stop_report_time", 0);
	}
	
	public void setAccReportCountOneDay(int val) {
		putInt("acc_report_count_one_day", val);
	}
	
	public int getAccReportCountOneDay() {
		// 0 until a daily count has been saved.
		return getInt2("acc_report_count_one_day", 0);
	}

	/**************************************************进程上报记录-start***********************************************/

	 public void setProcessReportLastTime(long lastRptTime) {
		 putLong("process_report_last_time", lastRptTime);
	 }

	 public long getProcessReportLastTime() {
		 // 0L when no report time was saved.
		 return getLong2("process_report_last_time", 0L);
	 }
	
	 public void setProcessReportStatTime(long lastStatTime) {
		 putLong("process_report_stat_time", lastStatTime);
	 }

	 public long getProcessReportStatTime() {
		 // 0L when no stat time was saved.
		 return getLong2("process_report_stat_time", 0L);
	 }
	

	 public void setProcessReportStatCount(int statCount) {
		 putInt("process_report_stat_count", statCount);
	 }

	 public int getProcessReportStatCount() {
		 // 0 until a stat count has been saved.
		 return getInt2("process_report_stat_count", 0);
	 }

	/**************************************************进程上报记录-end*************************************************/
	
	/**************************************************电量与场景-start***********************************************/
	public int getCurrentBatteryPercentage() {
		// 0 until a battery percentage has been stored.
		return getInt2("current_battery_percentage", 0);
	}
	
	public void setCurrentBatteryPercentage(int percentage) {
		putInt("current_battery_percentage", percentage);
	}
	
	public void setLastPowerSaveForceStopTime(long time) {
		putLong("last_power_save_force_stop_time", time);
	}

	public long getLastPowerSaveForceStopTime() {
		// 0L when no force-stop time was recorded.
		return getLong2("last_power_save_force_stop_time", 0L);
	}
	
	// ********** GPS Scene Dialog *************************************************
	public void setPowerSceneGpsDialogShowTime(long time) {
		putLong("power_scene_gps_dialog_show_time", time);
	}
	
	public long getPowerSceneGpsDialogShowTime() {
		// 0L when the GPS dialog show time was never recorded.
		return getLong2("power_scene_gps_dialog_show_time", 0L);
	}
	
	public void setPowerSceneGpsDialogIgnoreCount(int count) {
		putInt("power_scene_gps_dialog_ignore_count", count);
	}
	
	public int getPowerSceneGpsDialogIgnoreCount() {
		// 0 until an ignore count has been saved.
		return getInt2("power_scene_gps_dialog_ignore_count", 0);
	}
	
	// ********** CPU Scene Dialog *************************************************
	public void setPowerSceneCpuDialogShowTime(long time) {
		putLong("power_scene_cpu_dialog_show_time", time);
	}
	
	public long getPowerSceneCpuDialogShowTime() {
		// 0L when the CPU dialog show time was never recorded.
		return getLong2("power_scene_cpu_dialog_show_time", 0L);
	}
	
	public void setPowerSceneCpuDialogIgnoreCount(int count) {
		putInt("power_scene_cpu_dialog_ignore_count", count);
	}
	
	public int getPowerSceneCpuDialogIgnoreCount() {
		// 0 until a CPU dialog ignore count has been saved.
		return getInt2("power_scene_cpu_dialog_ignore_count", 0);
	}
	
	/**
	 * 用户使用过的wifi的ssid
	 * 
	 * @param ssids
	 */
	public void setSceneUserLocalSsids(String ssids) {
		putString("scene_user_local_ssids", ssids);
	}

	/**
	 * @return 用户使用过的wifi的ssid
	 */
	public String getSceneUserLocalSsids() {
		// "" when no ssids were saved.
		return getString2("scene_user_local_ssids", "");
	}

	/**
	 * 刚刚弹出的 scene 对话框类型
	 * @param type
	 */
	public void setPowerSceneLastShowDialogType(int type) {
		putInt("power_scene_last_show_dialog_type", type);
	}

	/**
	 * 刚刚弹出的 scene 对话框类型
	 */
	public int getPowerSceneLastShowDialogType() {
		// 0 when no dialog type was saved.
		return getInt2("power_scene_last_show_dialog_type", 0);
	}
	
	// ********** Battery/Charging Scene Dialog *************************************************
	public void setPowerSceneBatteryChargingDialogShowTime(long time) {
		putLong("power_scene_battery_charging_dialog_show_time", time);
	}
	
	public long getPowerSceneBatteryChargingDialogShowTime() {
		// 0L when the charging dialog show time was never recorded.
		return getLong2("power_scene_battery_charging_dialog_show_time", 0L);
	}
	
	public void setPowerSceneBatteryChargingDialogIgnoreCount(int count) {
		putInt("power_scene_battery_charging_dialog_ignore_count", count);
	}
	/**************************************************电量与场景-end***********************************************/
	
	/**************************************************电量优化 start***********************************************/
	
	public void setCpuBaseDepsTemperature(String temp) {
		putString("cpu_base_deps_temperature", temp);
	}
	
	public String getCpuBaseDepsTemperature() {
		// Returns the string "-1" when no base temperature was saved.
		return getString2("cpu_base_deps_temperature", "-1");
	}
	
	/**
	 * 低电量模式是否使用过
	 * @param isUsed
	 */
	public void setLowBatteryModelAsusUsed(boolean isUsed) {
		putBoolean("low_battery_model_asus_used", isUsed);
	}
	
	public boolean isLowBatteryModelAsusUsed() {
		// False until a use has been recorded.
		return getBoolean2("low_battery_model_asus_used", false);
	}
	
	/**
	 * 低电量模式是否开启，由关闭变为开启时记录开始时间
	 * @param isUsed
	 */
	public void setLowBatteryModelAsusOpened(boolean isUsed) {
		// The old flag must be read before it is overwritten below, so only a closed-to-open
		// change records the start time. Example: false then true records it; true then true does
		// not; true then false leaves the previous start time.
		if (isUsed && !isLowBatteryModelAsusOpened()) {
			saveLowBatteryModeStartTime(System.currentTimeMillis());
		}
		// Written after the transition check so the next call sees the new state.
		putBoolean("low_battery_model_asus_opened", isUsed);
	}
	
	public boolean isLowBatteryModelAsusOpened() {
		// Closed (false) until setLowBatteryModelAsusOpened writes a value.
		return getBoolean2("low_battery_model_asus_opened", false);
	}
	
	/**
	 * 上次显示低电量模式通知的时间.
	 */
	public void setLastShowAsusLowBatteryNotificationTime(long time) {
		putLong("last_show_asus_low_battery_notification_time", time);
	}
	
	public long getLastShowAsusLowBatteryNotificationTime() {
		// 0L when no notification time was recorded.
		return getLong2("last_show_asus_low_battery_notification_time", 0L);
	}
	
	public void setLastLowBatteryModeGuideNotifyBoostScanTime(long time) {
		putLong("last_lowbatterymode_guidenotify_boostscan_time", time);
	}

	public long getLastLowBatteryModeGuideNotifyBoostScanTime() {
		// 0L when no guide notification scan time was recorded.
		return getLong2("last_lowbatterymode_guidenotify_boostscan_time", 0L);
	}
	
	/**
	 * 低电量模式通知时间间隔倍数
	 */
	public void setAsusLowBatteryNotificationIntervalFactor(int factor) {
		putInt("asus_low_battery_notification_interval_factor", factor);
	}
	
	public int getAsusLowBatteryNotificationIntervalFactor() {
		// Factor 1 applies until a factor has been saved.
		return getInt2("asus_low_battery_notification_interval_factor", 1);
	}

	/**
	 * 上次常驻通知扫描时间
	 */
	public void setLastAsusPermanentNotifyScanTime(long v) {
		putLong("last_asus_permanent_notify_scan_time", v);
	}
	
	public long getLastAsusPermanentNotifyScanTime() {
		// 0L when no scan time was recorded.
		return getLong2("last_asus_permanent_notify_scan_time", 0L);
	}
	
	/**
	 * 上次低电量模式 cpu 告警时间
	 */
	public void setLastAsusLowBatteryCpuTime(long v) {
		putLong("last_asus_low_battery_cpu_time", v);
	}
	
	public long getLastAsusLowBatteryCpuTime() {
		// 0L when no CPU alert time was recorded.
		return getLong2("last_asus_low_battery_cpu_time", 0L);
	}
	
	/**
	 * 上次常驻通知异常展示时间
	 */
	public void setLastAsusPermanentNotifyAbnormalShowTime(long v) {
		putLong("last_asus_permanent_notify_abnormal_show_time", v);
	}
	
	public long getLastAsusPermanentNotifyAbnormalShowTime() {
		// 0L when no show time was recorded.
		return getLong2("last_asus_permanent_notify_abnormal_show_time", 0L);
	}
	
	/**
	 * 上次屏幕熄灭时的电量
	 */
	public void setLastScreenOffPower(int v) {
		putInt("last_screenoff_power", v);
	}
	
	public int getLastScreenOffPower() {
		// 0 until a screen-off power level has been saved.
		return getInt2("last_screenoff_power", 0);
	}
	
	//进入低电量模式的时间
	private void saveLowBatteryModeStartTime(long v) {
		// Only written from setLowBatteryModelAsusOpened on a closed-to-open change.
		putLong("last_asus_low_battery_mode_start_time", v);
	}
	
	public long getLastAsusLowBatteryModeStartTime() {
		// 0L until the mode has been switched on through setLowBatteryModelAsusOpened.
		return getLong2("last_asus_low_battery_mode_start_time", 0L);
	}
	
	/**
	 * 上次屏幕熄灭的时间
	 */
	public void setLastScreenOffTime(long v) {
		putLong("last_screenoff_time", v);
	}
	
	public long getLastScreenOffTime() {
		// -1 marks that no screen-off time was recorded.
		return getLong2("last_screenoff_time", -1);
	}
	/**
	 * 低电量模式下的耗电速度
	 */
	public void setLastConsumePowerSpeedLowBattery(float v) {
		putFloat("last_consume_power_speed_lowbattery", v);
	}
	
	public float getLastConsumePowerSpeedLowBattery() {
		// -1 marks an unknown low-battery consumption speed.
		return getFloat2("last_consume_power_speed_lowbattery", -1);
	}
	
	/**
	 * 普通模式下的耗电速度
	 */
	public void setLastConsumePowerSpeed(float v) {
		putFloat("last_consume_power_speed", v);
	}
	
	public float getLastConsumePowerSpeed() {
		// -1 marks an unknown normal consumption speed.
		return getFloat2("last_consume_power_speed", -1);
	}
	
	/**
	 * 低电量模式开关操作记录
	 */
	public void setLowBatteryModeOpRecord(String str) {
		putString("low_battery_mode_op_record", str);
		
	}
	
	public String getLowBatteryModeOpRecord() {
		// "" when no operation record was saved.
		return getString2("low_battery_mode_op_record", "");
	}
	
	/**
	 * 是否提示开启低电量模式
	 */
	public void setLowBatteryModeRemindToast(boolean v) {
		putBoolean("low_battery_mode_remind_toast", v);
	}
	
	public boolean isLowBatteryModeRemindToast() {
		// Reminder is on (true) until set otherwise.
		return getBoolean2("low_battery_mode_remind_toast", true);
	}
	
	/**
	 * 低电量模式锁定自动停止时间
	 */
	public void setLowBatteryModeLockAutostopTime(long v) {
		putLong("low_battery_mode_lock_autostop_time", v);
	}
	
	public long getLowBatteryModeLockAutostopTime() {
		// 0 when no auto-stop time was saved.
		return getLong2("low_battery_mode_lock_autostop_time",0);
	}
	
	/**
	 * 成就界面上次显示时间
	 */
	public void setLowBatteryModeAchivementLastShowTime(long v) {
		putLong("low_battery_mode_achivement_lastshow_time", v);
	}
	
	public long getLowBatteryModeAchivementLastShowTime() {
		// 0 when the screen was never recorded as shown.
		return getLong2("low_battery_mode_achivement_lastshow_time",0);
	}
	
	/**************************************************电量优化 end***********************************************/

	//*************************infoc status********************************
	public void setInfocGetLastWifiStatus(int status) {
		putInt("infoc_get_last_wifi_status", status);
	}
	
	
	public int getInfocGetLastWifiStatus() {
		// -1 marks that no wifi status was recorded.
		return getInt2("infoc_get_last_wifi_status", -1);
	}

	public void setInfocGetLastDataStatus(int status) {
		putInt("infoc_get_last_data_status", status);
	}
	
	
	public int getInfocGetLastDataStatus() {
		// -1 marks that no data status was recorded.
		return getInt2("infoc_get_last_data_status", -1);
	}

	private static final String KEY_INFOC_UT_ACCUT_REPORT_UT = "infoc_ut_accut_report_ut";
	public void setInfocUtAccutReportUt(int value) {
		putInt(KEY_INFOC_UT_ACCUT_REPORT_UT, value);
	}
	public int getInfocUtAccutReportUt() {
		// 0 until a value has been saved.
		return getInt2(KEY_INFOC_UT_ACCUT_REPORT_UT, 0);
	}

	private static final String KEY_INFOC_UT_ACCUT_REPORT_RTC = "infoc_ut_accut_report_rtc";
	public void setInfocUtAccutReportRtc(int value) {
		putInt(KEY_INFOC_UT_ACCUT_REPORT_RTC, value);
	}
	public int getInfocUtAccutReportRtc() {
		// 0 until a value has been saved.
		return getInt2(KEY_INFOC_UT_ACCUT_REPORT_RTC, 0);
	}

	/**
	 * 电池屏幕上报标记
	 */
	private static final String KEY_INFOC_BATTERY_SCREEN_REPORTED_FLAG = "infoc_battery_screen_reported_flag";

	public void setInfocBatteryScreenReportedFlag(int flag) {
		putInt(KEY_INFOC_BATTERY_SCREEN_REPORTED_FLAG, flag);
	}

	public int getInfocBatteryScreenReportedFlag() {
		// 0 until a reported flag has been saved.
		return getInt2(KEY_INFOC_BATTERY_SCREEN_REPORTED_FLAG, 0);
	}

	/** The process screen rescans on its next return (set when the main screen finds boost on). */
	public void setNeedsProcessRefresh(boolean refresh) {
		putBoolean("process_needs_refresh", refresh);
	}

	public boolean needsProcessRefresh() {
		// False until setNeedsProcessRefresh(true) writes the key.
		return getBoolean2("process_needs_refresh", false);
	}

}
