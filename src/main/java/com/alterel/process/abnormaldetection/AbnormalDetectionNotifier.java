/*
 * Static helpers that decide whether the abnormal-detection notifications may be shown, and then
 * build and post them. The gate checks compare CPU usage, scene switches and the user's reminder
 * flag, and the interval checks compare the time since the stored last-notify time against delays.
 * Those delays come from AppSettings, fall back to fixed defaults and are raised by cloud config.
 * updateNotifyDelays and resetFreqStartDelay double the delays after three unclicked
 * notifications. The builders produce the intent, title and content that sendFreqStartNotification
 * and sendCpuNotification post under ids 257 and 258, which the matching cancel methods remove;
 * the class keeps no fields, so all state lives in AppSettings and CloudConfig.
 */
package com.alterel.process.abnormaldetection;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.RemoteException;
import android.text.Html;
import android.text.TextUtils;

import com.alterel.autostarts.core.AutoStartPkgs;
import com.alterel.boost.R;
import com.alterel.cloudconfig.CloudConfig;
import com.alterel.cloudconfig.CloudConfigValueHelper;
import com.alterel.func.process.ProcessWhitelist;
import com.alterel.notification.NotificationHelper;
import com.alterel.notification.normal.NotificationContent;
import com.alterel.notification.normal.NotificationSetting;
import com.alterel.prefs.AppSettings;
import com.alterel.synipc.IProcessCpuManager;
import com.alterel.synipc.IpcServiceManager;
import com.ixvatra.security.MoSecurityApplication;

public final class AbnormalDetectionNotifier {
	/**
	 * Multiplies the total CPU usage from the IPC service by 100 and rounds it, so 0.347 becomes
	 * 35. It then compares that against the cloud threshold, which is 30 when unset or not
	 * positive; 35 is at least 30, so the result is true.
	 */
	public static boolean isCpuUsageHigh(){
		IProcessCpuManager manager = (IProcessCpuManager)IpcServiceManager.getInstance().getService(IpcServiceManager.processCpuServiceName);
		// Starting at -1 lets a failed remote call fall through to the non-positive check and
		// report usage as not high.
		int cpu = -1;
        try {
        	cpu = Math.round(manager.getTotalCpuUsage() * 100.0f);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (cpu <= 0){
        	return false;
        }
        int threshold = CloudConfig.getIntValue("abnormal_detection_notify_key"
				, "abnormal_detection_notify_freqstart_cpu_threshold", -1);
		threshold =  (threshold > 0) ? threshold : 30;
		if (cpu >= threshold){
			return true;
		}
		return false;
	}
	
	/**
	 * Doubles both notify delays (capped at 48 hours) after three unclicked notifications.
	 */
	public static void updateNotifyDelays(){
		// With the cloud switch off, neither the delays nor the unclick counter change.
		if (!CloudConfig.getBooleanValue("abnormal_detection_notify_key"
				, "abnormal_detection_notify_delay_hour_extend", true)){
			return ;
		}
		MoSecurityApplication context = MoSecurityApplication.getInstance();
		AppSettings settings = AppSettings.getInstance(context);
		// The count includes this notification. On reaching 3, both delays double and the counter
		// restarts at 0; otherwise only the new count is stored. Example: a normal delay of 6
		// hours becomes 12, then 24, then 48, and then stays 48 because 96 exceeds the 172800000
		// ms cap.
		int count = settings.getAbnormalDetectionNotifyUnclickCount() + 1;
		if (count >= 3){
			// getNotifyDelay has already applied the default and any cloud minimum, so the
			// doubling starts from the effective delay rather than the raw stored value.
			long delay = getNotifyDelay(false) * 2l;
			if (delay <= 172800000L){
				settings.setAbnormalDetectionNotifyDelayMillis(false, delay);
			} else {
				settings.setAbnormalDetectionNotifyDelayMillis(false, 172800000L);
			}
			// danger
			delay = getNotifyDelay(true) * 2l;
			if (delay <= 172800000L){
				settings.setAbnormalDetectionNotifyDelayMillis(true, delay);
			} else {
				settings.setAbnormalDetectionNotifyDelayMillis(true, 172800000L);
			}
			count = 0;
			settings.setAbnormalDetectionNotifyUnclickCount(count);
		} else {
			settings.setAbnormalDetectionNotifyUnclickCount(count);
		}
	}
	
	/**
	 * Same three-strike doubling as updateNotifyDelays, but for the single frequent-start delay
	 * and with no cloud switch. From the 12-hour default it goes to 24, then 48, then stays at the
	 * 48-hour cap.
	 */
	public static void resetFreqStartDelay(){
		MoSecurityApplication context = MoSecurityApplication.getInstance();
		AppSettings settings = AppSettings.getInstance(context);
		int count = settings.getAbnormalDetectionNotifyFreqstartUnclickCount() + 1;
		if (count >= 3){
			long delay = getCpuNotifyDelay() * 2l;
			if (delay <= 172800000L){
				settings.setAbnormalDetectionNotifyDelayFreqstart(delay);
			} else {
				settings.setAbnormalDetectionNotifyDelayFreqstart(172800000L);
			}
			count = 0;
			settings.setAbnormalDetectionNotifyFreqstartUnclickCount(count);
		} else {
			settings.setAbnormalDetectionNotifyFreqstartUnclickCount(count);
		}
	}
	
	/**
	 * Reads the user's frequent-start reminder preference from AppSettings.
	 */
	public static boolean isFreqStartNotifyEnabled(){
		return AppSettings.getInstance(MoSecurityApplication.getInstance()).isProcessFreqStartReminder();
	}
	
	/**
	 * Uses the shorter of the danger and normal delays. With the 3- and 6-hour defaults it returns
	 * false once more than 3 hours have passed since the last notification; a gap exactly equal to
	 * the delay still counts as within.
	 */
	public static boolean isWithinDefaultNotifyInterval(){
		MoSecurityApplication context = MoSecurityApplication.getInstance();
		AppSettings settings = AppSettings.getInstance(context);
		long interval = System.currentTimeMillis() - settings.getAbnormalDetectionNotifyLastTime();
		// A negative gap means the stored time is ahead of the clock. The stored time is reset to
		// now and the call reports being inside the interval, so the wait restarts from now.
		if (interval < 0){
			AppSettings.getInstance(context).setAbnormalDetectionNotifyLastTime(System.currentTimeMillis());
			return true;
		} else {
			long delay = Math.min(getNotifyDelay(true), getNotifyDelay(false));
			if (interval > delay){
				return false;
			} else {
				return true;
			}
		}
	}
	
	/**
	 * Same check against one delay chosen by danger; with defaults it turns false after more than
	 * 3 hours for danger and 6 hours for normal.
	 */
	public static boolean isWithinNotifyInterval(boolean danger){
		MoSecurityApplication context = MoSecurityApplication.getInstance();
		AppSettings settings = AppSettings.getInstance(context);
		long interval = System.currentTimeMillis() - settings.getAbnormalDetectionNotifyLastTime();
		if (interval < 0){
			AppSettings.getInstance(context).setAbnormalDetectionNotifyLastTime(System.currentTimeMillis());
			return true;
		} else {
			long delay = getNotifyDelay(danger);
			if (interval > delay){
				return false;
			} else {
				return true;
			}
		}
	}
	
	/**
	 * Same check against the frequent-start delay, 12 hours by default, measured from the same
	 * stored last time as the other two interval checks.
	 */
	public static boolean isWithinCpuNotifyInterval(){
		MoSecurityApplication context = MoSecurityApplication.getInstance();
		AppSettings settings = AppSettings.getInstance(context);
		long interval = System.currentTimeMillis() - settings.getAbnormalDetectionNotifyLastTime();
		if (interval < 0){
			AppSettings.getInstance(context).setAbnormalDetectionNotifyLastTime(System.currentTimeMillis());
			return true;
		} else {
			long delay = getCpuNotifyDelay();
			if (interval > delay){
				return false;
			} else {
				return true;
			}
		}
	}
	
	/**
	 * Stored delay in milliseconds; the cloud value is given in hours.
	 */
	private static long getNotifyDelay(boolean danger){
		MoSecurityApplication context = MoSecurityApplication.getInstance();
		AppSettings settings = AppSettings.getInstance(context);
		long delay = settings.getAbnormalDetectionNotifyDelayMillis(danger);
		if (danger){
			int delayhours = CloudConfig.getIntValue("abnormal_detection_notify_key"
					, "abnormal_detection_notify_delay_hour_danger", -1);
			// A stored value of zero or less means nothing was saved: positive cloud hours are
			// used, otherwise 3 hours (10800000 ms). The long literals keep the
			// hours-to-milliseconds product in long arithmetic so it does not wrap.
			if (delay <= 0){
				delay = (delayhours > 0) ? delayhours * 3600l * 1000l : 10800000L;
			} else {
				// When a value was saved, positive cloud hours act as a lower bound. A saved 2
				// hours with cloud 4 gives 4; a saved 8 with cloud 4 keeps 8.
				if (delayhours > 0){
					delay = Math.max(delayhours * 3600l * 1000l, delay);
				}
			}
		} else {
			int delayhours = CloudConfig.getIntValue("abnormal_detection_notify_key"
					, "abnormal_detection_notify_delay_hour_normal", -1);
			// Mirrors the danger branch with a default of 6 hours (21600000 ms).
			if (delay <= 0){
				delay = (delayhours > 0) ? delayhours * 3600l * 1000l : 21600000L;
			} else {
				if (delayhours > 0){
					delay = Math.max(delayhours * 3600l * 1000l, delay);
				}
			}
		}
		return delay;
	}
	
	private static long getCpuNotifyDelay(){
		MoSecurityApplication context = MoSecurityApplication.getInstance();
		AppSettings settings = AppSettings.getInstance(context);
		long delay = settings.getAbnormalDetectionNotifyDelayFreqstart();
		// A stored value of zero or less falls back to 12 hours (43200000 ms); unlike
		// getNotifyDelay, no cloud value applies here.
		return (delay > 0) ? delay : 43200000L;
	}
	
	
	/**
	 * Maps scene ids in pairs (1 and 5, 2 and 6, 3 and 7) to a cloud switch that defaults to on.
	 * Any other id is treated as enabled without a lookup.
	 */
	public static boolean isSceneNotifyEnabled(short typeId){
		String key = "";
		switch (typeId){
		case 1:
		case 5:
			key = "abnormal_detection_notify_scene_unlock";
			break;
		case 2:
		case 6:
			key = "abnormal_detection_notify_scene_phone";
			break;
		case 3:
		case 7:
			key = "abnormal_detection_notify_scene_foreground";
			break;
		default:
			return true;
		}
		if (TextUtils.isEmpty(key)){
			return false;
		}
		return CloudConfig.getBooleanValue("abnormal_detection_notify_key", key, true);
	}

	/**
	 * Returns 1 or 2 for the listed special packages, 0 otherwise.
	 */
	public static short getAppNotifyType(String pkg){
		// Checks PKG_NAMES entries 11, 9 and 10 in that order: index 11 gives 1, either of the
		// others gives 2, and a null or empty package gives 0.
		int type = 0;
		if (!TextUtils.isEmpty(pkg)){
			String temp = AutoStartPkgs.PKG_NAMES[11];
			if (pkg.equals(temp)){
				type = 1;
			} else {
				temp = AutoStartPkgs.PKG_NAMES[9];
				if (pkg.equals(temp)){
					type = 2;
				} else {
					temp = AutoStartPkgs.PKG_NAMES[10];
					if (pkg.equals(temp)){
						type = 2;
					}
				}
			}
		}
		return (short)type;
	}
	
	/**
	 * Picks a type in order. An autoboot process that is not the main one gives 8. Otherwise cpu
	 * values 44 and 33 give 6 and 5. Otherwise a package that is empty, is this app's own, is on
	 * the process whitelist, or is one of the two mguard names keeps the default 4; any other
	 * package gives 7.
	 */
	public final static short getAbnormalType(int cpu, boolean main, boolean autoboot, String pkg){
		short type = 4;
		if (autoboot && !main){
			type = 8;
		} else {
			if (cpu == 44){
				type = 6;
			} else if (cpu == 33){
				type = 5;
			} else {
				Context context = MoSecurityApplication.getInstance();
				if (!TextUtils.isEmpty(pkg)){
					if (!pkg.equals(context.getPackageName())){
						ProcessWhitelist whitelist = 
							new ProcessWhitelist(MoSecurityApplication.getInstance(), false);
						boolean internal = false;
						if (whitelist != null){
							internal = whitelist.isWhitelisted(pkg);
						}
						if (internal){
							type = 4;
						} else {
							if ("com.alterel.mguard".equals(pkg) || "com.alterel.mguard_cn".equals(pkg)){
								type = 4;
							} else {
								type = 7;
							}
						}
					}
				}
			}
		}
		return (short)type;
	}
	
	/**
	 * Returns false without posting when context or intent is null; otherwise returns
	 * NotificationHelper's result. The notification uses id 257, auto-cancels and shows the time,
	 * and shows a ticker only when ticker is true. simplecontent becomes the summary and
	 * tickerText the sub content.
	 */
	public static boolean sendFreqStartNotification(Context context, Intent intent, CharSequence title, 
			CharSequence content, CharSequence simplecontent, CharSequence tickerText, Bitmap icon, 
			String tag, boolean cpu, boolean ticker) {
	   if (context == null || intent == null){
		   return false; 	
	   }
       NotificationSetting setting = new NotificationSetting();
       setting.id = 257;
       setting.autoCancel = true;
       setting.showTime = true;
       setting.showTicker = ticker;
       NotificationContent notifyContent = new NotificationContent();
       notifyContent.summary = simplecontent;
       notifyContent.title = title;
       notifyContent.content = content;
       notifyContent.subContent = tickerText;
       notifyContent.tag = tag;
       notifyContent.intent = intent;       
       // CPU notices use style 6 with the bundled CPU icon decoded from resources, leaving the
       // icon argument unused. The others use style 5 with the caller's icon.
       if (cpu){    	   
    	   setting.styleType = 6;
    	   notifyContent.iconBitmap = BitmapFactory.decodeResource(context.getResources()
				, R.drawable.cm_cpu_notification_bar_icon);
       } else {
    	   setting.styleType = 5;
           notifyContent.appIcon = icon;
       }
       return NotificationHelper.getInstance().postNotification(setting, notifyContent);
    }
	
	/**
	 * Removes id 257, the id sendFreqStartNotification posts under, whichever style that
	 * notification used.
	 */
	public static void cancelFreqStartNotification(){
		NotificationHelper.getInstance().removeNotification(257);
	}
	
	public static Intent createNotifyIntent(boolean cpu, boolean bStartSubActivity,
			short typeId, Object extra){
		// Returns null when NotifyTypeValidator rejects typeId, before any builder is made.
		if (!NotifyTypeValidator.isValidType(typeId)){
			return null;
		}
		MoSecurityApplication context = MoSecurityApplication.getInstance();
		AbnormalNotifyIntentBuilder builder = new AbnormalNotifyIntentBuilder(context);
		builder.setSource(2);
		builder.setScene(typeId);
		builder.setNewTask(true);
		// Level 1 when bStartSubActivity is false, 2 when it is true.
		builder.setLevel(!bStartSubActivity 
				? (short)1 
				: (short)2);
		// Only scene 3 carries a foreground package, taken from extra when it is a String; any
		// other extra is ignored.
		if (3 == typeId
				&& extra != null && extra instanceof String){
			builder.setForeground((String)extra);
		}
		Intent intent = builder.build();
		if (intent == null){
			return null;
		} else {
			return intent;
		}
	}
	
	/**
	 * Title from the cloud config for the current language, falling back to the local strings.
	 */
	public static CharSequence getNotifyTitle(boolean cpu, int counts, int randomNumber){
		CharSequence charSequence = null;
		String title = null;
		Context context = MoSecurityApplication.getInstance();
		if (context != null){
			int[] strings1 = new int[]{R.string.boost_tag_freqstart_notification_titile_danger_1
					, R.string.boost_tag_freqstart_notification_titile_danger_2
					, R.string.boost_tag_freqstart_notification_titile_danger_3};
			int[] strings2 = new int[]{R.string.boost_tag_freqstart_notification_titile_normal_1_plural
					, R.string.boost_tag_freqstart_notification_titile_normal_2
					, R.string.boost_tag_freqstart_notification_titile_normal_3};
			// A negative randomNumber skips both sources and yields null. Otherwise the 0-based
			// number becomes a 1-based key: 0 with cpu false gives
			// abnormal_notify_normal_freqstart_title_1, which is adapted to the selected locale's
			// language before lookup in process_settings.
			if (randomNumber >= 0){
				String name = "";
				if (cpu){
					name = "abnormal_notify_danger_freqstart_title_" + (randomNumber + 1);
				} else {
					name = "abnormal_notify_normal_freqstart_title_" + (randomNumber + 1);
				}
				AppSettings settings = 
					AppSettings.getInstance(context);
				name = CloudConfigValueHelper.getLanguageKey(name
						, settings.getSelectedLocale(context).getLanguage());
				title = CloudConfig.getStringValue("process_settings", name, null);
				// With no cloud text, the title falls back to the three local strings for its
				// kind; a number of 3 or more finds none, so the title stays null.
				if (TextUtils.isEmpty(title)){
					if (cpu){
						if (randomNumber < strings1.length){
							title = context.getString(strings1[randomNumber]);
						}
					} else {
						if (randomNumber < strings2.length){
							// Only the first normal title takes the count: a count of 1 uses the
							// singular string, while a count of 4 formats the plural string with
							// 4.
							if (0 == randomNumber){
								try {
									if (counts == 1){
										title = context.getString(R.string.boost_tag_freqstart_notification_titile_normal_1_singular);
									} else {
										title = context.getString(strings2[randomNumber], counts);
									}
								} catch (Exception e){
									e.printStackTrace();
								}
							} else {
								title = context.getString(strings2[randomNumber]);
							}
						}
					}
				} else {
					// A cloud title for that same case is used as a format string for counts. If
					// formatting throws, the title is dropped rather than shown unformatted.
					if (0 == randomNumber && !cpu){
						try {
							title = String.format(title, counts);
						} catch (Exception e){
							e.printStackTrace();
							title = null;
						}
					}
				}
			}
			// Titles may contain HTML markup, which Html.fromHtml turns into styled text; an empty
			// title gives null.
			if (!TextUtils.isEmpty(title)){
				charSequence = Html.fromHtml(title);
			}
		}	
		return charSequence;
	}
	
	/**
	 * Returns null for a null context. For CPU notices and any randomNumber other than 0, the text
	 * states the count: singular for 1, otherwise the plural string formatted with counts. For the
	 * first normal title, where getNotifyTitle already puts the count, a fixed text without it is
	 * used.
	 */
	static CharSequence getNotifyContent(boolean cpu, int counts, int randomNumber, Context context) {
		CharSequence notifyContent = null;
        if(context == null) return notifyContent;    
        if (cpu || randomNumber != 0){
	        if (counts == 1){
				notifyContent = context.getString(R.string.boost_tag_freqstart_notification_content_normal_singular);
			} else {
				notifyContent = context.getString(R.string.boost_tag_freqstart_notification_content_normal_plural, counts);
			}
        } else {
        	notifyContent = context.getString(R.string.boost_tag_freqstart_notification_content_normal_0);
        }
		return notifyContent;
	}
	
	/**
	 * Returns false before touching anything when context or intent is null. Otherwise it removes
	 * any id 258 notification, then posts a silent one with style 4 and display type 2.
	 */
	public static boolean sendCpuNotification(Context context, Intent intent, CharSequence title, 
			CharSequence content, CharSequence simplecontent) {
	   if (context == null || intent == null){
		   return false; 	
	   }
	   AbnormalDetectionNotifier.cancelCpuNotification();
       NotificationSetting setting = new NotificationSetting();
       setting.id = 258;
       setting.styleType = 4;
       setting.silent = true;
       NotificationContent notifyContent = new NotificationContent();
       notifyContent.summary = simplecontent;
       notifyContent.title = title;
       notifyContent.content = content;
       notifyContent.displayType = 2;
       notifyContent.intent = intent;       
       return NotificationHelper.getInstance().postNotification(setting, notifyContent);
    }
	
	/**
	 * Removes id 258, the id sendCpuNotification posts under.
	 */
	public static void cancelCpuNotification(){
		NotificationHelper.getInstance().removeNotification(258);
	}
}
