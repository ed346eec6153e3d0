/*
 * Settings screen that shows AppSettings values in switch icons and option rows and writes them
 * back on user action. onCreate registers the lifecycle callback, inflates the layout, loads
 * AppSettings, paints every control from stored values and builds the three option dialogs. Clicks
 * on all rows go to one SettingClickListener, and the toggle methods and dialogs are left
 * package-visible rather than private. Each toggle reads the stored value, stores its negation,
 * then redraws from the new value, so the icon and the setting stay in step. Lifecycle events go
 * to a LifecycleDelegate after the superclass has run.
 */
package com.ixvatra.security.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.boost.R;
import com.alterel.commonactivity.GATrackedBaseActivity;
import com.alterel.commonactivity.SettingOptionDlg;
import com.alterel.functionactivity.JunkManagerActivity;
import com.alterel.kinfoc.InfocReporter;
import com.alterel.prefs.AppSettings;
import com.alterel.settings.SettingMultiOptionDlg;
import com.alterel.settings.WhiteListManager;
import com.alterel.ui.share.LifecycleDelegate;
import com.alterel.ui.process.QCameraConfig;
import com.alterel.ui.widget.FBLogoutLayout;
import com.alterel.ui.widget.FlatTitleLayout;
import com.alterel.watcher.WatcherServiceManager;

public class NewSettingActivity extends GATrackedBaseActivity {
	/**
	 * One listener instance serves every row and switch registered in initViews.
	 */
	private SettingClickListener clickListener = null;
	/**
	 * These switch icons are found once in initViews and redrawn by the update methods. The CPU,
	 * frequent-start and toast switches have no field and are looked up by id on each use.
	 */
	private ImageView cacheReminderIcon = null;
	private ImageView usedSpaceReminderIcon = null;
	private ImageView scanMemoryIcon = null;
	private ImageView apkJunkScanIcon = null;  
	private ImageView taskAutoKillIcon = null;
	private ImageView allowReportIcon = null;
	private ImageView taskReminderIcon = null;  	
	private ImageView qcameraOnIcon = null; 
	

	/**
	 * The option dialogs are built in onCreate after settingsManager is set, because each one
	 * preselects the stored value.
	 */
	SettingOptionDlg cacheTimeDlg = null;
	SettingOptionDlg	cacheSizeDlg = null;
	SettingOptionDlg memoryDlg = null;
	private SettingMultiOptionDlg   multiOptionDlg = null;
	
	/**
	 * Shared AppSettings instance from AppSettings.getInstance(this). Reads and writes here go
	 * through it or through a fresh getInstance call.
	 */
	AppSettings settingsManager = null;	
	
	TextView	cacheCleanTimeOption = null;
	TextView	cacheCleanSizeOption = null;
	private TextView privacyText = null;
	TextView	memoryUsedPercentText = null;
	
	/**
	 * Created with the field so it exists before onCreate. It receives the lifecycle events this
	 * activity forwards.
	 */
	private LifecycleDelegate lifecycleDelegate = new LifecycleDelegate( this );
    FBLogoutLayout fbLogoutLayout = null;
    /**
     * These three values are passed as they are to fbLogoutLayout.setData in initViews, so the
     * layout shows whatever they hold at that moment. With the defaults it gets false and two
     * nulls.
     */
    boolean fbLoggedIn = false;
    String fbUserName = null;
    String fbAccountId = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The callback is set first so the delegate already has it when its own onCreate runs.
		lifecycleDelegate.setCallback( new SettingCallback( this ) ); // register call backs first;
		lifecycleDelegate.onCreate( savedInstanceState );
		// The layout must be inflated before initViews, whose findViewById calls would otherwise
		// return null.
		setContentView(R.layout.activity_new_setting);
		// Loaded before initViews and the dialog builders, which all read stored values from it.
		settingsManager = AppSettings.getInstance(this);
		initViews();//init UI		
		initCacheTimeDialog();//init options dialog 	
		initCacheSizeDialog();
		initMemoryDialog();
	}
	
	@Override
	protected void onResume() {
	    // Refreshed on every resume, so counts changed while the activity was paused show when the
	    // user returns.
	    updateWhiteListCounts();//compute white list item count
		
		super.onResume();
		lifecycleDelegate.onResume();
		
	}
	
    /**
     * Like the other forwarders, lets the superclass run before telling the delegate.
     */
    protected void onPause() {
        super.onPause();

        lifecycleDelegate.onPause();
    }
	
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        lifecycleDelegate.onActivityResult( requestCode, resultCode, data );
    }
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();

		lifecycleDelegate.onDestroy();
	}
	/**
	 * Finds the views, attaches the shared click listener, then paints each control from
	 * settingsManager, so setContentView and settingsManager must already be in place. Some ids,
	 * such as scan_memory_icon and task_auto_kill, are both a remembered icon and a click target.
	 */
	private void initViews()
	{
		clickListener = new SettingClickListener(this);
		cacheReminderIcon = (ImageView)findViewById(R.id.cache_reminder_icon);
		usedSpaceReminderIcon = (ImageView)findViewById(R.id.used_space_reminder_icon);
		scanMemoryIcon = (ImageView)findViewById(R.id.scan_memory_icon);
		apkJunkScanIcon = (ImageView)findViewById(R.id.apk_junk_scan_icon);
		taskAutoKillIcon = (ImageView)findViewById(R.id.task_auto_kill);
		allowReportIcon = (ImageView) findViewById( R.id.allow_report );
		taskReminderIcon = (ImageView)findViewById(R.id.task_reminder);		
		qcameraOnIcon = (ImageView)findViewById(R.id.qcamera_on);
		
		cacheCleanTimeOption = (TextView)findViewById( R.id.setting_cache_clean_time_option );
		cacheCleanSizeOption = (TextView)findViewById( R.id.setting_cache_clean_size_option );
		memoryUsedPercentText = (TextView)findViewById(R.id.memory_used_pecentage_select);
		
		fbLogoutLayout = (FBLogoutLayout) findViewById( R.id.fblogout_layout );
        // fbLogoutLayout is used without a null check, so the layout must contain fblogout_layout.
        fbLogoutLayout.setData( fbLoggedIn, fbUserName, fbAccountId );        
		
		findViewById(R.id.setting_cache_clean_time).setOnClickListener(clickListener);
		findViewById(R.id.setting_cache_clean_size).setOnClickListener(clickListener);
		findViewById(R.id.scan_memory_icon).setOnClickListener(clickListener);
		findViewById(R.id.task_auto_kill).setOnClickListener(clickListener);
		findViewById(R.id.task_auto_kill_toast).setOnClickListener(clickListener);
		findViewById(R.id.cache_reminder_icon).setOnClickListener(clickListener);
		/*Task do not auto kill*/		
		findViewById(R.id.setting_task_auto_kill).setOnClickListener(clickListener);  				
		findViewById(R.id.task_reminder).setOnClickListener(clickListener);
		
		/*ProcessReminder*/
		findViewById(R.id.cpu_reminder_switch).setOnClickListener( clickListener );
		findViewById(R.id.freqstart_reminder_switch).setOnClickListener( clickListener );
		
		findViewById(R.id.setting_cache_reminder).setOnClickListener(clickListener);
		findViewById(R.id.used_space_reminder_icon).setOnClickListener(clickListener);
		findViewById(R.id.apk_junk_scan_icon).setOnClickListener(clickListener);
		findViewById(R.id.whitelist_task_layout).setOnClickListener(clickListener);		
		findViewById(R.id.whitelist_junk_layout).setOnClickListener(clickListener);	
		findViewById(R.id.allow_tv).setOnClickListener(clickListener);  
		findViewById(R.id.allow_report).setOnClickListener(clickListener);    
		findViewById(R.id.qcamera_on).setOnClickListener(clickListener);		
		findViewById(R.id.setting_memory_used_percent).setOnClickListener(clickListener);
		
		initTitle(); //set title
		updateCleanCacheViews(settingsManager.isCleanCacheSwitch());
		updateMemoryScanIcon(settingsManager.isMemoryScanEnabled());
		updateUsedSpaceIcon(settingsManager.isUsedSpaceSwitch());
		updateApkJunkScanIcon(settingsManager.isApkJunkScanSwitch());
		
		// Stored size and interval are shown as text. An interval of 1 uses the every-day string
		// and any other value is formatted in, so 7 fills settings_cache_clean_time with 7. A size
		// of 100 likewise fills settings_cache_clean_size.
		int size = settingsManager.getCleanCacheSize();
		int time = settingsManager.getCleanCacheTime();
		
		String timetext = "";
		if(time == 1)
		{
			timetext = getString(R.string.settings_cache_reminder_every_day);
		}
		else
			timetext = String.format(getString(R.string.settings_cache_clean_time),time);
		cacheCleanTimeOption.setText(timetext);

		String sizeText = String.format(getString(R.string.settings_cache_clean_size),size);
		cacheCleanSizeOption.setText(sizeText);
		
		updateMemUsedReminderViews(settingsManager.isMemUsedReminder());
		// The stored percentage is joined with a percent sign before formatting, so 90 is passed
		// as the string 90%.
		memoryUsedPercentText.setText(getString(R.string.settings_mem_pecentage_value, settingsManager.getMemNotifyMinPercentage() + "%"));

		// This call also stores false for the toast setting when screen-off killing is off, so
		// opening the screen can change stored settings.
		updateKillProcessViews(settingsManager.isKillProcessScreenOff(), settingsManager.isKillProcessScreenOffToast()); 
		
		privacyText = (TextView) findViewById(R.id.allow_tv);
        final String privacyTextStr = getString(R.string.settings_privacy_url);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(privacyTextStr);
        // The underline covers the whole string, from 0 to its length. SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps text added at either end from being underlined.
        ssb.setSpan(new UnderlineSpan(), 0, privacyTextStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyText.setText(ssb); 
		
        updateAllowReportIcon(settingsManager.isAllowedReportInfo());
		updateQuickCameraIcon(settingsManager.isQuickCameraSwitch());
		
		// When QCameraConfig reports the feature off, the whole row is hidden, though its switch
		// keeps the click listener.
		if(!QCameraConfig.isQCameraEnabled()){
			findViewById(R.id.qcamera_layout).setVisibility(View.GONE); 
		}
	}
	
	/**
	 * The title bar gets a repeating background and the settings title, hides its menu and sends
	 * title clicks to SettingTitleClickListener.
	 */
	private void initTitle(){
        FlatTitleLayout sl = (FlatTitleLayout)findViewById(R.id.settings_title_layout);
        sl.setBackgroundResource(R.drawable.task_title_repeat);
        sl.setTitle(getResources().getString(R.string.settings_title));
		sl.setMenuVisibility(View.GONE);
        sl.setOnTitleClickListener(new SettingTitleClickListener(this));
	}

	/**
	 * Writes the task white-list count (getTaskCount with false) and the total white-list count
	 * into their two text views, reusing one local for both.
	 */
	private void updateWhiteListCounts(){
	    //White List
        int whiteListTaskCount = WhiteListManager.getTaskCount(false);
        TextView whiteListCountTxt = (TextView)findViewById(R.id.whitelist_task_count_tv);
        whiteListCountTxt.setText(Integer.toString(whiteListTaskCount));
        
        int whiteListTotalCount = WhiteListManager.getTotalWhiteListCount();
        whiteListCountTxt = (TextView)findViewById(R.id.whitelist_junk_count_tv);
        whiteListCountTxt.setText(Integer.toString(whiteListTotalCount));
    }

	/**
	 * Interval options are 1, 3, 7 and 15, the same values initViews formats. The stored interval
	 * is preselected and choices go to CacheReminderTimeListener.
	 */
	private void initCacheTimeDialog(){
		String clearTime = getString(R.string.settings_cache_clean_time_title);
		cacheTimeDlg =new SettingOptionDlg(this);
		cacheTimeDlg.setTitle(clearTime);
		cacheTimeDlg.addOption(getString(R.string.settings_cache_reminder_every_day),1);
		cacheTimeDlg.addOption(getString(R.string.settings_cache_reminder_3days),3);
		cacheTimeDlg.addOption(getString(R.string.settings_cache_reminder_7days),7);
		cacheTimeDlg.addOption(getString(R.string.settings_cache_reminder_15days),15);
		cacheTimeDlg.setSelectedValue(settingsManager.getCleanCacheTime());
		cacheTimeDlg.setOnOptionSelectedListener(new CacheReminderTimeListener(this));
	}

	/**
	 * Size options 50, 100, 300 and 500 map to the matching labels. The stored size is preselected
	 * and CacheCleanSizeListener handles choices.
	 */
	private void initCacheSizeDialog(){
		cacheSizeDlg =new SettingOptionDlg(this);
		cacheSizeDlg.setTitle(getString(R.string.settings_cache_clean_size_title));
		cacheSizeDlg.addOption(getString(R.string.settings_cache_reminder_50M),50);
		cacheSizeDlg.addOption(getString(R.string.settings_cache_reminder_100M),100);
		cacheSizeDlg.addOption(getString(R.string.settings_cache_reminder_300M),300);
		cacheSizeDlg.addOption(getString(R.string.settings_cache_reminder_500M),500);
		cacheSizeDlg.setSelectedValue(settingsManager.getCleanCacheSize());
		cacheSizeDlg.setOnOptionSelectedListener(new CacheCleanSizeListener(this));
	}
	
	/**
	 * Percentage options run from high to low, 95, 90 and 80, with their labels written in place.
	 * The stored minimum percentage is preselected.
	 */
	private void initMemoryDialog(){
		memoryDlg =new SettingOptionDlg(this);
		memoryDlg.setTitle(getString(R.string.settings_memory_used));
		memoryDlg.addOption("95%",95);
		memoryDlg.addOption("90%",90);
		memoryDlg.addOption("80%",80);
		memoryDlg.setSelectedValue(settingsManager.getMemNotifyMinPercentage());
		memoryDlg.setOnOptionSelectedListener(new MemoryPercentListener(this));
	}
	
	
	/**
	 * Reads the switch through settingsManager but writes through a new getInstance(this) result.
	 * The analytics event follows the new state, so a switch that was off sends
	 * click_enable_qcamera. The local is flipped only after writing, so the icon shows the value
	 * just stored.
	 */
	final void toggleQuickCamera() {
		AppSettings settings = settingsManager;
		boolean isQCameraOn = settings.isQuickCameraSwitch();
		settings = AppSettings.getInstance(this);
		settings.setQuickCameraSwitch(!isQCameraOn);
		if(!isQCameraOn){
			InfocReporter.getInstance().reportEvent("click_enable_qcamera");
		}else{
			InfocReporter.getInstance().reportEvent("click_disable_qcamera");
		}
		isQCameraOn =!isQCameraOn;
		updateQuickCameraIcon(isQCameraOn);
	}
	
	/**
	 * Same read, negate, write and redraw pattern as toggleQuickCamera, without an analytics
	 * event.
	 */
	final void toggleAllowReport() {
		AppSettings settings = settingsManager;
		boolean isAllowedReportInfo = settings.isAllowedReportInfo();
		settings = AppSettings.getInstance(this);
		settings.setAllowedReportInfo(!isAllowedReportInfo);
		isAllowedReportInfo =!isAllowedReportInfo;
		updateAllowReportIcon(isAllowedReportInfo);
	}
	
	/**
	 * After storing the negated value it calls applyKillProcessScreenOff, which also sets the
	 * toast setting to match, so turning killing on turns the toast on too.
	 */
	final void toggleKillProcessScreenOff() {
		AppSettings settings = settingsManager;
		boolean isKillAppWhenScreenOff = settings.isKillProcessScreenOff();
		settings = AppSettings.getInstance(this);
		settings.setKillProcessScreenOff(!isKillAppWhenScreenOff);
		isKillAppWhenScreenOff =!isKillAppWhenScreenOff;	
		applyKillProcessScreenOff(isKillAppWhenScreenOff);
	}
	
	/**
	 * Acts only while screen-off killing is on; otherwise the click leaves both the setting and
	 * the icon as they were. The icon is chosen from the old value, so an old false shows the on
	 * switch.
	 */
	final void toggleKillProcessScreenOffToast() {
        AppSettings settings = settingsManager;
        
        if ( settings.isKillProcessScreenOff() ) {
            boolean toastOn = settings.isKillProcessScreenOffToast();
            settings.setKillProcessScreenOffToast(!toastOn);
            ImageView taskAutoKillToast = (ImageView)findViewById(R.id.task_auto_kill_toast);
            if(!toastOn)
                taskAutoKillToast.setImageResource(R.drawable.cm_settings_switch_on);
            else
                taskAutoKillToast.setImageResource(R.drawable.cm_settings_switch_off);
        }
    }
	
	/**
	 * Computes the new value first, stores it and redraws. Only turning the reminder on touches
	 * the watcher service, through enableWatch; turning it off makes no watcher call here.
	 */
	final void toggleMemUsedReminder() {
		AppSettings settings = settingsManager;
		boolean isMemUsedRemind =  !settings.isMemUsedReminder();
		settings.setMemUsedReminder(isMemUsedRemind);
		updateMemUsedReminderViews(isMemUsedRemind);
		
		if ( isMemUsedRemind )
		{
			WatcherServiceManager.getInstance().enableWatch();
		}

	}
	
	/**
	 * The switch has no field, so it is looked up by id each time, and the new value picks
	 * switch_on or switch_off.
	 */
	final void toggleProcessCpuReminder() {
		AppSettings settings = settingsManager;
		boolean isProcessCpuReminder =  !settings.isProcessCpuReminder();
		settings.setProcessCpuReminder(isProcessCpuReminder);
		ImageView cpu_reminder_switch = (ImageView)findViewById(R.id.cpu_reminder_switch);
		if(isProcessCpuReminder)
			cpu_reminder_switch.setImageResource(R.drawable.cm_settings_switch_on);
		else
			cpu_reminder_switch.setImageResource(R.drawable.cm_settings_switch_off);
	}

	/**
	 * Same as toggleProcessCpuReminder, for the frequent-start reminder and its switch.
	 */
	final void toggleProcessFreqStartReminder() {
		AppSettings settings = settingsManager;
		boolean isProcessFreqStartReminder = !settings.isProcessFreqStartReminder();
		settings.setProcessFreqStartReminder(isProcessFreqStartReminder);
		ImageView freqstart_reminder_switch = (ImageView)findViewById(R.id.freqstart_reminder_switch);
		if(isProcessFreqStartReminder)
			freqstart_reminder_switch.setImageResource(R.drawable.cm_settings_switch_on);
		else
			freqstart_reminder_switch.setImageResource(R.drawable.cm_settings_switch_off);
	}
	
	/**
	 * On gives black text and a clickable percentage row; off greys both and makes the row ignore
	 * clicks. This works because initViews calls it after setOnClickListener, which would
	 * otherwise make the row clickable again.
	 */
	private void updateMemUsedReminderViews(boolean memUsedRemind) {
		if(memUsedRemind)
		{
			taskReminderIcon.setImageResource(R.drawable.cm_settings_switch_on);
			((TextView)findViewById(R.id.memory_used_title)).setTextColor(getResources().getColor(R.color.black));
			memoryUsedPercentText.setTextColor(getResources().getColor(R.color.black));
			findViewById(R.id.setting_memory_used_percent).setClickable(true);
		}else
		{
			taskReminderIcon.setImageResource(R.drawable.cm_settings_switch_off);
			((TextView)findViewById(R.id.memory_used_title)).setTextColor(getResources().getColor( R.color.light_gray));
			memoryUsedPercentText.setTextColor(getResources().getColor( R.color.light_gray));
			findViewById(R.id.setting_memory_used_percent).setClickable(false);
		}
	}
	
	/**
	 * Shows the on or off switch image for the report permission.
	 */
	private void updateAllowReportIcon(boolean isAllowedReportInfo) {
		if(isAllowedReportInfo)
		{
			allowReportIcon.setImageResource(R.drawable.cm_settings_switch_on);
		}else
		{
			allowReportIcon.setImageResource(R.drawable.cm_settings_switch_off);
		}
		
	}
	
	private void updateQuickCameraIcon(boolean isQuickCameraOn) {
		if(isQuickCameraOn)
		{
			qcameraOnIcon.setImageResource(R.drawable.cm_settings_switch_on);
		}else
		{
			qcameraOnIcon.setImageResource(R.drawable.cm_settings_switch_off);
		}
		
	}
	/*Task do not auto kill*/
	private void updateKillProcessViews(boolean isKillAppWhenScreenOff, boolean isKillAppWhenScreenOffToast) {
		// Paints the screen-off kill controls at startup. With killing off, it also stores false
		// for the toast setting and greys both descriptions; with killing on, it leaves
		// settings_item_content_desc untouched. The CPU and frequent-start switches are painted
		// here too, straight from settings.
		ImageView taskAutoKillToast = (ImageView)findViewById(R.id.task_auto_kill_toast);
		TextView killToastTextView = (TextView) findViewById(R.id.kill_toast_desc);
		if(isKillAppWhenScreenOff)
		{
			taskAutoKillIcon.setImageResource(R.drawable.cm_settings_switch_on);			
			if(isKillAppWhenScreenOffToast)
			{				
				killToastTextView.setTextColor(this.getResources().getColorStateList( R.color.black));
				taskAutoKillToast.setImageResource(R.drawable.cm_settings_switch_on);
			}
			else
			{				
				killToastTextView.setTextColor(this.getResources().getColorStateList(R.color.text_gray));
				taskAutoKillToast.setImageResource(R.drawable.cm_settings_switch_off);
			}
		}
		else
		{
			taskAutoKillIcon.setImageResource(R.drawable.cm_settings_switch_off);
			settingsManager.setKillProcessScreenOffToast(false);
			taskAutoKillToast.setImageResource(R.drawable.cm_settings_switch_off);
			killToastTextView.setTextColor(this.getResources().getColorStateList(R.color.light_gray));
			((TextView)findViewById(R.id.settings_item_content_desc)).setTextColor(this.getResources().getColorStateList(R.color.light_gray));
		}
		
		ImageView taskCpuReminderSwitch = (ImageView)findViewById(R.id.cpu_reminder_switch);
		if(settingsManager.isProcessCpuReminder()){
			taskCpuReminderSwitch.setImageResource(R.drawable.cm_settings_switch_on);
		}else
			taskCpuReminderSwitch.setImageResource(R.drawable.cm_settings_switch_off);
		
		ImageView taskFreqstartReminderSwitch = (ImageView)findViewById(R.id.freqstart_reminder_switch);
		if(settingsManager.isProcessFreqStartReminder()){
		    taskFreqstartReminderSwitch.setImageResource(R.drawable.cm_settings_switch_on);
		}else
		    taskFreqstartReminderSwitch.setImageResource(R.drawable.cm_settings_switch_off);
	}

	/**
	 * Used when the user flips killing. It sets the toast setting to match, true when on and false
	 * when off, and recolours both descriptions: the secondary one turns gray when on and light
	 * gray when off.
	 */
	private void applyKillProcessScreenOff(boolean isKillAppWhenScreenOff)
	{	
		ImageView taskAutoKillToast = (ImageView)findViewById(R.id.task_auto_kill_toast);
		TextView killToastTextView = (TextView) findViewById(R.id.kill_toast_desc);
		if(isKillAppWhenScreenOff)
		{
			taskAutoKillIcon.setImageResource(R.drawable.cm_settings_switch_on);
			settingsManager.setKillProcessScreenOffToast(true);
			taskAutoKillToast.setImageResource(R.drawable.cm_settings_switch_on);
			killToastTextView.setTextColor(this.getResources().getColorStateList(R.color.black));
			((TextView)findViewById(R.id.settings_item_content_desc)).setTextColor(this.getResources().getColorStateList(R.color.text_gray));
		}
		else
		{			
			taskAutoKillIcon.setImageResource(R.drawable.cm_settings_switch_off);
			settingsManager.setKillProcessScreenOffToast(false);
			taskAutoKillToast.setImageResource(R.drawable.cm_settings_switch_off);
			killToastTextView.setTextColor(this.getResources().getColorStateList(R.color.light_gray));
			((TextView)findViewById(R.id.settings_item_content_desc)).setTextColor(this.getResources().getColorStateList(R.color.light_gray));
		}
	}
	
	/**
	 * Stores the negated cache-reminder switch and redraws through updateCleanCacheViews.
	 */
	final void toggleCleanCache() {
		AppSettings settings = settingsManager;
		boolean isCleanCache = settings.isCleanCacheSwitch();
		settings.setCleanCacheSwitch(!isCleanCache);
		isCleanCache =!isCleanCache;
		updateCleanCacheViews(isCleanCache);
	}
	
	/**
	 * On makes the interval and size rows clickable, with black titles and gray values; off makes
	 * them ignore clicks and greys all four texts. Like the memory row, this relies on running
	 * after setOnClickListener, which would make the rows clickable again.
	 */
	private void updateCleanCacheViews(boolean isCleanCacheSwitchOn) {
		if(isCleanCacheSwitchOn)
		{
			cacheReminderIcon.setImageResource(R.drawable.cm_settings_switch_on);
			findViewById(R.id.setting_cache_clean_time).setClickable(true);
			findViewById(R.id.setting_cache_clean_size).setClickable(true);
			((TextView)findViewById(R.id.setting_cache_clean_time_content)).setTextColor(this.getResources().getColor(R.color.black));
			cacheCleanTimeOption.setTextColor(this.getResources().getColor(R.color.text_gray));
			((TextView)findViewById(R.id.setting_cache_clean_size_content)).setTextColor(this.getResources().getColor(R.color.black));
			cacheCleanSizeOption.setTextColor(this.getResources().getColor(R.color.text_gray));
		}else
		{
			cacheReminderIcon.setImageResource(R.drawable.cm_settings_switch_off);
			findViewById(R.id.setting_cache_clean_time).setClickable(false);
			findViewById(R.id.setting_cache_clean_size).setClickable(false);
			((TextView)findViewById(R.id.setting_cache_clean_time_content)).setTextColor(this.getResources().getColor(R.color.light_gray));
			cacheCleanTimeOption.setTextColor(this.getResources().getColor(R.color.light_gray));
			((TextView)findViewById(R.id.setting_cache_clean_size_content)).setTextColor(this.getResources().getColor(R.color.light_gray));
			cacheCleanSizeOption.setTextColor(this.getResources().getColor(R.color.light_gray));	
			
		}
	}
	
	/**
	 * After storing the new switch it calls JunkManagerActivity.cleanBoostProcesses with 32, while
	 * toggleMemoryScan passes 1. The icon is redrawn last from the flipped local.
	 */
	final void toggleApkJunkScan() {
		AppSettings settings = settingsManager;
		boolean isApkJunkScanSwitch = settings.isApkJunkScanSwitch();
		settings.setApkJunkScanSwitch(!isApkJunkScanSwitch);
		JunkManagerActivity.cleanBoostProcesses(32);		
		isApkJunkScanSwitch =!isApkJunkScanSwitch;
		updateApkJunkScanIcon(isApkJunkScanSwitch);
	}
	
	private void updateApkJunkScanIcon(boolean isApkJunkScanSwitch) {
		if(isApkJunkScanSwitch)
		{
			apkJunkScanIcon.setImageResource(R.drawable.cm_settings_switch_on);
		}else
		{
			apkJunkScanIcon.setImageResource(R.drawable.cm_settings_switch_off);
		}
	}
	
	/**
	 * Plain read, negate, write and redraw for the used-space switch.
	 */
	final void toggleUsedSpace() {
		AppSettings settings = settingsManager;
		boolean isUsedSpaceSwitch = settings.isUsedSpaceSwitch();
		settings.setUsedSpaceSwitch(!isUsedSpaceSwitch);
		isUsedSpaceSwitch =!isUsedSpaceSwitch;
		updateUsedSpaceIcon(isUsedSpaceSwitch);
	}
	
	/**
	 * Same pattern as toggleApkJunkScan, calling cleanBoostProcesses with 1 between the write and
	 * the redraw.
	 */
	final void toggleMemoryScan() {
		AppSettings settings = settingsManager;
		boolean isMemorySwitch = settings.isMemoryScanEnabled();
		settings.setMemoryScanEnabled(!isMemorySwitch);
		JunkManagerActivity.cleanBoostProcesses(1);		
		isMemorySwitch =!isMemorySwitch;
		updateMemoryScanIcon(isMemorySwitch);
	}
	
	/**
	 * Changes only the switch image; the row's clickability stays the same in both states.
	 */
	private void updateUsedSpaceIcon(boolean isUsedSpaceSwitch) {
		if(isUsedSpaceSwitch)
		{
			usedSpaceReminderIcon.setImageResource(R.drawable.cm_settings_switch_on);
		}else
		{
			usedSpaceReminderIcon.setImageResource(R.drawable.cm_settings_switch_off);
		}
	}
	
	/**
	 * Shows the on or off image on scan_memory_icon, which is also registered with the shared
	 * click listener.
	 */
	private void updateMemoryScanIcon(boolean isMemoryScanEnabled) {
		if(isMemoryScanEnabled)
		{
			scanMemoryIcon.setImageResource(R.drawable.cm_settings_switch_on);
		}else
		{
			scanMemoryIcon.setImageResource(R.drawable.cm_settings_switch_off);
		}
	}
}
