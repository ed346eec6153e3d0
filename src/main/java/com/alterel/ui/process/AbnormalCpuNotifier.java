/*
 * Shows notifications about apps with abnormal CPU use, either at once or deferred until later,
 * and reports a stat for each one shown. handleCpuAbnormal filters the apps and picks a scene
 * type. It shows the notification directly through showCpuNotification, or, when the keyguard
 * blocks it under switch 257 or type 6 meets a non-idle AbnormalScenePhoneListener, it saves the
 * type, the top package and scene data in AppSettings. checkCpuAbnormal later reads that saved
 * state, fetches the apps again over IPC, and shows the deferred notification only if the same
 * package is still on top; otherwise it clears the state and reruns handleCpuAbnormal.
 * showCpuNotification rotates through three text variants using a stored index, and a successful
 * send updates flags, reports through reportCpuAbnormal and saves a CPU record.
 */
package com.alterel.ui.process;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.text.Html;
import android.text.TextUtils;

import com.alterel.base.SizeFormatter;
import com.alterel.boost.R;
import com.alterel.cloudconfig.CloudConfig;
import com.alterel.cloudconfig.CloudConfigValueHelper;
import com.alterel.func.cache.AppNameCache;
import com.alterel.func.cache.BitmapLoader;
import com.alterel.func.process.ExpensiveApp;
import com.alterel.func.process.ProcessWhitelist;
import com.alterel.notification.NotificationSwitch;
import com.alterel.process.abnormaldetection.AbnormalDetectionNotifier;
import com.alterel.process.abnormaldetection.AbnormalScenePhoneListener;
import com.alterel.process.abnormaldetection.LagPushStat;
import com.alterel.process.abnormaldetection.NotifyCacheHolder;
import com.alterel.security.debug.DebugLog;
import com.alterel.prefs.AppSettings;
import com.alterel.synipc.IProcessCpuManager;
import com.alterel.synipc.IpcServiceManager;
import com.alterel.ui.powersaver.PowerSceneDialogActivity;
import com.alterel.ui.powersaver.SceneDialogController;
import com.alterel.util.OpLog;
import com.alterel.watcher.AbnormalCpuApp;
import com.alterel.watcher.AbnormalCpuTracker;
import com.ixvatra.security.AppRuntime;
import com.ixvatra.security.MoSecurityApplication;
import com.ixvatra.security.root.RootKeeperClient;

import java.util.ArrayList;
import java.util.List;

public class AbnormalCpuNotifier{

    /**
     * Returns 4 when scene notifications are disabled for the type. For type 7 with a non-empty
     * package it also returns 4 on a delayed show or when that package is whitelisted. Every other
     * input is returned unchanged; for example, type 7 for a non-whitelisted package shown
     * directly stays 7.
     */
    private static short normalizeType(short showType, Context context, String pkgName, boolean isDelayShow) {
        if(AbnormalDetectionNotifier.isSceneNotifyEnabled(showType) == false) {
            return 4;
        }
        else if(showType == 7 && !TextUtils.isEmpty(pkgName))
        {
            if(isDelayShow) {
                return 4;
            }

            final ProcessWhitelist whiteList = new ProcessWhitelist(context, false);
            if(whiteList != null && whiteList.isWhitelisted(pkgName)) {
                return 4;
            }
        }

        return showType;
    }

    /**
     * Looks for the title first in cloud config under a language-specific key, then falls back to
     * the bundled string at the same index. The result is parsed as HTML, and null is returned for
     * a null context, a negative or out-of-range index, or an empty text.
     */
    private static CharSequence getNotifyTitle(Context context, int index, boolean isDanger, String args) {
        if(context == null) return null;
        int[] normalTitles = new int[]
                {
                        R.string.boost_tag_abnormal_cpu_notify_normal_new_title_1,
                        R.string.boost_tag_abnormal_cpu_notify_normal_new_title_2,
                        R.string.boost_tag_abnormal_cpu_notify_normal_new_title_3
                };
        int[] dangerTitles = new int[]
                {
                        R.string.boost_tag_abnormal_cpu_notify_danger_new_title_1,
                        R.string.boost_tag_abnormal_cpu_notify_danger_new_title_2,
                        R.string.boost_tag_abnormal_cpu_notify_danger_new_title_3
                };

        String title = null;
        if(index >= 0) {
            // Index is zero-based but keys are one-based: a danger title at index 1 reads key
            // abnormal_notify_danger_cpu_title_2.
            final String key = (isDanger ? "abnormal_notify_danger_cpu_title_" : "abnormal_notify_normal_cpu_title_") + (index+1);

            title = CloudConfig.getString("process_settings", CloudConfigValueHelper.getLanguageKey(key,
                    AppSettings.getInstance(context).getSelectedLocale(context).getLanguage()), null);
            // The local resources are used only when the cloud value is empty; an index above 2
            // finds no resource and leaves the title null.
            if(TextUtils.isEmpty(title)) {
                if(isDanger && index < dangerTitles.length) {
                    title = context.getString(dangerTitles[index]);
                }
                else if(!isDanger && index < normalTitles.length) {
                    title = context.getString(normalTitles[index]);
                }
            }
            // Only the first normal title is treated as a format string and filled with args, the
            // summed usage; for example, args "45" is substituted into it. With no args, or if
            // formatting throws, the title becomes null, and the caller then shows nothing.
            if(!TextUtils.isEmpty(title) && !isDanger && index == 0) {
                if(TextUtils.isEmpty(args)) {
                    title = null;
                }
                else {
                    try {
                        title = String.format(title, args);
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                        title = null;
                    }
                }

            }
        }
        return TextUtils.isEmpty(title) ? null : Html.fromHtml(title);
    }

    /**
     * Unlike the title, subtitles come only from local resources, with no cloud override; a
     * negative or out-of-range index gives null.
     */
    public static CharSequence getNotifySubtitle(Context context, int index, boolean isDanger) {
        if(context == null) return null;

        int[] normalSubtitles = new int[]
                {
                        R.string.boost_tag_abnormal_cpu_notify_normal_new_subtitle_1,
                        R.string.boost_tag_abnormal_cpu_notify_normal_new_subtitle_2,
                        R.string.boost_tag_abnormal_cpu_notify_normal_new_subtitle_3
                };
        int[] dangerSubtitiles = new int[]
                {
                        R.string.boost_tag_abnormal_cpu_notify_danger_new_subtitle_1,
                        R.string.boost_tag_abnormal_cpu_notify_danger_new_subtitle_2,
                        R.string.boost_tag_abnormal_cpu_notify_danger_new_subtitle_3
                };

        String subtitle = null;
        if(index >= 0) {
            if(isDanger && index < dangerSubtitiles.length) {
                subtitle = context.getString(dangerSubtitiles[index]);
            }
            else if(!isDanger && index < normalSubtitles.length) {
                subtitle = context.getString(normalSubtitles[index]);
            }
        }

        return TextUtils.isEmpty(subtitle) ? null : Html.fromHtml(subtitle);
    }

    /**
     * Adds cpuUsage over the non-null entries and caps the sum at 99 so it never reads as 100
     * percent or more: 60 + 70 = 130 becomes 99, and a null list gives 0.
     */
    private static int sumUsage(List<AbnormalCpuApp> abnormalApps)
    {
        int usage = 0;
        if(abnormalApps != null) {
            for(AbnormalCpuApp app : abnormalApps) {
                if(app == null) continue;
                usage += app.cpuUsage;
            }
        }

        return usage < 100 ? usage : 99;
    }

    /**
     * Only the first app in the list drives the text, icon and broadcast. The summed usage of all
     * apps goes into the title.
     */
    private static void showCpuNotification(Context context, List<AbnormalCpuApp> abnormalApps, short showType,
                                            float fAvgRatio, int temperature, String staticPackage, boolean isDelayShow) {
        final int abnmoralApps = abnormalApps == null ? 0 : abnormalApps.size();
        final AbnormalCpuApp app = abnmoralApps > 0 ? abnormalApps.get(0) : null;
        final int iAvgRatioSum = sumUsage(abnormalApps);
        // Nothing is shown without a context, a first app with a package name, and a positive
        // usage sum.
        if(context == null || app == null || TextUtils.isEmpty(app.pkgName) || iAvgRatioSum <= 0) {
            return;
        }

        // Any notification already showing is cancelled before a new one is built.
        AbnormalDetectionNotifier.cancelFreqStartNotification();

        // Falls back to the package name when no label is cached.
        String labelName = AppNameCache.getInstance().getLabel(app.pkgName, null);
        if(TextUtils.isEmpty(labelName)) {
            labelName = app.pkgName;
        }

        // staticPackage, not the top app, is what the whitelist check in normalizeType inspects.
        showType = normalizeType(showType, context, staticPackage, isDelayShow);

        //text standard
        int iTextStandard = CloudConfig.getInt("process_settings", "cpu_show_text_standard", 50);
        // The danger variant is picked when the top app's own usage is above the cloud threshold,
        // which defaults to 50; usage 51 is danger, 50 is normal.
        final boolean isDanger = app.cpuUsage > iTextStandard;

        // With a null intent nothing happens, not even the broadcast.
        Intent intent = AbnormalDetectionNotifier.createNotifyIntent(true, isDanger, showType, staticPackage);
        if (intent != null) {
            // The broadcast goes out before the texts are checked, so it is sent even when no
            // notification follows.
            sendCpuBroadcast(context, app);

            // A negative stored index is treated as 0. Advancing by one and taking the remainder
            // by 3 cycles 1, 2, 0: a stored 2 gives 3, which gives remain 0 and text id 11, or 21
            // for danger.
            int iLastTextIndex = AppSettings.getInstance(context).getLastCpuAbnormalNotifyIdx();
            if(iLastTextIndex < 0) {
                iLastTextIndex = 0;
            }
            iLastTextIndex = (iLastTextIndex + 1);
            // rotate through the three notification texts
            final int remain = iLastTextIndex % 3;
            final int mTextId = computeTextId(isDanger, remain);
            intent.putExtra("key_textid", mTextId);

            CharSequence title = getNotifyTitle(context, remain, isDanger, String.valueOf(iAvgRatioSum));
            CharSequence subtitle = getNotifySubtitle(context, remain, isDanger);
            // Both texts must be non-empty, so a failed format of the first normal title
            // suppresses the whole notification.
            if (title != null && title.length() > 0 && subtitle != null
                    && subtitle.length() > 0) {
                Bitmap appIcon = null;
                // The app icon is loaded only for danger notifications whose type is not 8.
                if(showType != 8 && isDanger) {
                    appIcon = BitmapLoader.getInstance().loadAppIcon(app.pkgName);
                }

                String titleOfTicker = context.getString(R.string.lagging_notification_locekr_cpu, labelName, app.cpuUsage + "%");
                // All bookkeeping below runs only when the send reports success, so a failed send
                // does not advance the text rotation.
                if (AbnormalDetectionNotifier.sendFreqStartNotification(context, intent, title, subtitle,
                        title, Html.fromHtml(titleOfTicker), appIcon, app.pkgName, false, isDanger)) {
                    // Storing remain makes the next call start from the following variant.
                    AppSettings.getInstance(context).setLastCpuAbnormalNotifyIdx(remain);

                    AppSettings settings = AppSettings.getInstance(context);
                    // The flag toggles on each successful send, so updateNotifyDelays runs on
                    // every second notification.
                    if (settings.isAbnormalDetectionNotifyFlag()) {
                        AbnormalDetectionNotifier.updateNotifyDelays();
                        settings.setAbnormalDetectionNotifyFlag(false);
                    } else {
                        settings.setAbnormalDetectionNotifyFlag(true);
                    }
                    settings.setAbnormalDetectionNotifyLastTime(System.currentTimeMillis());

                    // The ratio is turned into a rounded percentage: 0.456 gives 45.6 + 0.5 =
                    // 46.1, truncated to 46. showType fills both the scene and the show-type
                    // arguments, and extra is 1.
                    reportCpuAbnormal(context, showType, isDanger, app, abnmoralApps,
                            (int)(fAvgRatio * 100 + 0.5f), showType, 1, mTextId);

                    updateCpuRecord();
                }
            }
        }
    }

    /**
     * Writes one semicolon-separated line to the op log. Nothing is written for a null app or an
     * empty package; a missing label is appended as null.
     */
    private static void logCpuAbnormal(String tag, int showType, AbnormalCpuApp app,
                                       boolean isShowDirect, boolean isShowDelay) {
        if(app != null && !TextUtils.isEmpty(app.pkgName)) {
            String labelName = AppNameCache.getInstance().getLabel(app.pkgName, null);

            StringBuilder builder = new StringBuilder();
            builder.append("pkgName=" + app.pkgName + ";");
            builder.append("labelName=" + labelName + ";");
            builder.append("version:" + app.version + ";");
            builder.append("usage=" + app.cpuUsage + ";");
            builder.append("envId:" + app.envId + ";");
            builder.append("showType:" + showType + ";");
            builder.append("isShowDirect:" + isShowDirect + ";");
            builder.append("isShowDelay:" + isShowDelay);
            OpLog.record(tag, builder.toString());
        }
    }

    /**
     * cpuApps must not be null, since it is iterated before any check. Nothing happens unless the
     * process CPU reminder setting is on and the filtered list is non-empty.
     */
    public static void handleCpuAbnormal(Context context, List<AbnormalCpuApp> cpuApps, float fAvgRatio, String staticPackage) {
        for(AbnormalCpuApp app : cpuApps) {
            DebugLog.logDebug("cpu : " + app.pkgName);
        }

        AppSettings settings = AppSettings.getInstance(context);
        if (settings.isProcessCpuReminder()) {
            List<AbnormalCpuApp> tempApps = cpuApps;
            cpuApps = CpuStateHelper.filterAbnormalApps(tempApps);
            if(cpuApps == null || cpuApps.size() <= 0) {
                return;
            }

            final AbnormalCpuApp app = cpuApps.get(0);
            // Nothing is done when the top app is the same as staticPackage.
            if(TextUtils.isEmpty(staticPackage) || TextUtils.isEmpty(app.pkgName)
                    || !staticPackage.equals(app.pkgName)) {
                final int envId = app.envId;
                int temperature = 0;
                boolean isHighTemp = false;
                // getCpuState gives usage at index 0 and temperature at index 1. The rounded
                // temperature counts as high above the cloud threshold, default 50: 50.6 rounds to
                // 51 and is high.
                final float[] info = CpuStateHelper.getCpuState();
                if(info != null && info.length == 2) {
                    temperature = Math.round(info[1]);
                    isHighTemp = temperature > CloudConfig.getInt("process_settings",
                            "process_cpu_show_temp_threshold",
                            50);
                }

                //text standard
                int iTextStandard = CloudConfig.getInt("process_settings", "cpu_show_text_standard", 50);

                //notify type
                final short showType = AbnormalDetectionNotifier.getAbnormalType(
                        envId, app.cpuUsage > iTextStandard, isHighTemp, staticPackage);

                //is show direct
                KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                // The notification is shown now unless switch 257 is enabled while the keyguard
                // restricts input, or the type is 6 and AbnormalScenePhoneListener is not idle.
                boolean isShowDirect = ((!NotificationSwitch.isEnabled(257) || !mKeyguardManager.inKeyguardRestrictedInputMode())
                        && (showType != 6 || AbnormalScenePhoneListener.isIdle()));

                if(isShowDirect) {
                    // isDelayShow is false here, so normalizeType may still keep type 7.
                    showCpuNotification(context, cpuApps, showType, fAvgRatio, temperature, staticPackage, false);

                    logCpuAbnormal("CpuAbnormalNotification", showType, app, true, false);
                    return;
                }

                // not shown now: remember the scene so the notification can be shown later
                boolean standbyEnabled = CloudConfig.getBoolean("process_settings",
                        "process_cpu_notification_switch_standby", true);
                // The screen-off mark is set only for standby apps while the cloud standby switch,
                // default on, allows it.
                if(app.isStandby && standbyEnabled) {
                    AppSettings.getInstance(context).setTotalScreenOff(true);
                }

                // Scene data checkCpuAbnormal needs later is saved: the temperature for type 8,
                // the static package for type 7, or a pending CPU task queued on the phone
                // listener for type 6.
                if(showType == 8) {
                    AppSettings.getInstance(MoSecurityApplication.getInstance()).setCpuAbnormalHighTemp(temperature);
                }
                else if(showType == 7) {
                    AppSettings.getInstance(MoSecurityApplication.getInstance()).setCpuAbnormalHighTempPkg(staticPackage);
                }
                else if(showType == 6) {
                    NotifyCacheHolder holder = new NotifyCacheHolder();
                    holder.type = AbnormalScenePhoneListener.NotifyCacheType.CPU;
                    AbnormalScenePhoneListener.addPendingTask(holder);
                }

                // The saved type and top package are what checkCpuAbnormal tests before it shows a
                // deferred notification.
                AppSettings.getInstance(MoSecurityApplication.getInstance()).setLastCpuAbnormalNotifyId(showType);
                AppSettings.getInstance(MoSecurityApplication.getInstance()).setLastCpuAbnormalLockPkg(app.pkgName);

                logCpuAbnormal("CpuAbnormalNotification", showType, app, false, false);
            }
        }
    }

    /**
     * The main stat is reported after the extra danger stat. The scene argument goes to setSenseType
     * and extra goes to setPushType.
     */
    public static void reportCpuAbnormal(Context context, int abnormalScene, boolean isDanger, AbnormalCpuApp app,
                                         int abnmoralApps, int fAvgRatio, int showType, int extra, int textID) {
        // Nothing is reported without a context and an app.
        if(context == null || app == null) {
            return;
        }

        LagPushStat stat = new LagPushStat();
        stat.setPkgName(app.pkgName);
        stat.setAppType(app.isSystemApp);
        stat.setPushType(extra);
        stat.setSysCpu(fAvgRatio);
        stat.setLagType(2);
        stat.setSenseType(abnormalScene);
        // op is 1 for danger and 2 otherwise.
        stat.setOp(isDanger ? 1 : 2);
        stat.setEnv(app.envId);
        stat.setNum(abnmoralApps);
        stat.setTxtId(textID);
        // Root state is 1 when the root client is connected, 2 when it is only supported, and 3
        // otherwise.
        if(RootKeeperClient.getInstance().isConnected()) {
            stat.setIsRoot(1);
        }
        else if(RootKeeperClient.getInstance().isSupported()) {
            stat.setIsRoot(2);
        }
        else {
            stat.setIsRoot(3);
        }
        // Device stats are collected before the copy, so the extra danger stat carries them too.
        stat.collectDeviceStats();

        if (isDanger) {
            LagPushStat pushStat = stat.copy();
            if(pushStat != null ) {
                pushStat.report();
            }
        }

        stat.report();
    }

    /**
     * The last usage is saved only when both usage and temperature read positive; otherwise no
     * record is written.
     */
    private static void updateCpuRecord() {
        final float[] info = CpuStateHelper.getCpuState();
        if(info != null && info.length == 2 && info[0] > 0 && info[1] > 0) {
            final int temperature = Math.round(info[1]);
            final int cpuUsage = Math.round(info[0]);
            CpuStateHelper.updateLastCpuUsage(info[0]);
            CpuStateHelper.saveCpuRecord();
        }
    }

    /**
     * First opens the power scene dialog for long-running packages, but only in the main process
     * and when the scene controller allows it. It then handles any CPU notification deferred by
     * handleCpuAbnormal.
     */
    public static void checkCpuAbnormal(Context context) {
        if (AppRuntime.isMainProcess() && new SceneDialogController(2).canShowDialog(true)) {
            ArrayList<String> expensivePkgList = AbnormalCpuTracker.getInstance().getLongRunningPackages();
            if(expensivePkgList != null && !expensivePkgList.isEmpty()) {
                PowerSceneDialogActivity.start(MoSecurityApplication.getInstance(),
                        1, expensivePkgList);
            }
        }

        try {
            //device actively used next time after lock screen
            short nType = (short)AppSettings.getInstance(context).getLastCpuAbnormalNotifyId();
            // A saved type of 0 means nothing is pending.
            if(nType != 0) {
                // The abnormal apps and total usage come over IPC; a RemoteException ends the
                // method through the catch below.
                IProcessCpuManager ipc = (IProcessCpuManager) IpcServiceManager.getInstance().getService(IpcServiceManager.processCpuServiceName);
                List<AbnormalCpuApp> tempApps = ipc.getAbnormalCpuApps();

                List<AbnormalCpuApp> cpuApps = CpuStateHelper.filterAbnormalApps(tempApps);
                if(cpuApps == null || cpuApps.isEmpty()) {
                    return;
                }

                // The top app is the first ExpensiveApp; all non-null apps are gathered in the
                // same order for showCpuNotification.
                List<ExpensiveApp> expensiveAppList = CpuStateHelper.toExpensiveApps(cpuApps);
                if(expensiveAppList == null || expensiveAppList.isEmpty()) {
                    return;
                }
                final AbnormalCpuApp app = expensiveAppList.get(0).getApp();
                final List<AbnormalCpuApp> expensiveApps = new ArrayList<AbnormalCpuApp>();
                for(ExpensiveApp expensiveApp : expensiveAppList) {
                    AbnormalCpuApp tempApp = expensiveApp == null ? null : expensiveApp.getApp();
                    if(tempApp != null) {
                        expensiveApps.add(tempApp);
                    }
                }

                if(app != null) {
                    final float fAvgRatio = ipc.getTotalCpuUsage();
                    String lastPackage = AppSettings.getInstance(context).getLastCpuAbnormalLockPkg();
                    // The deferred notification is shown only if the package saved at deferral is
                    // still the top app. isDelayShow true makes normalizeType turn type 7 into 4.
                    if(!TextUtils.isEmpty(lastPackage) && lastPackage.equals(app.pkgName)) {
                        String staticPackage = "";
                        int temperature = 0;
                        if(nType == 7) {
                            staticPackage = AppSettings.getInstance(context).getCpuAbnormalHighTempPkg();
                        }
                        else if(nType == 8) {
                            temperature = AppSettings.getInstance(context).getCpuAbnormalHighTemp();
                        }

                        showCpuNotification(context, expensiveApps, nType, fAvgRatio, temperature, staticPackage, true);

                        // The scene data and pending type are cleared after showing, so the same
                        // deferred notification cannot be shown twice.
                        if(nType == 8) {
                            AppSettings.getInstance(MoSecurityApplication.getInstance()).setCpuAbnormalHighTemp(0);
                        }
                        else if(nType == 7) {
                            AppSettings.getInstance(MoSecurityApplication.getInstance()).setCpuAbnormalHighTempPkg("");
                        }
                        AppSettings.getInstance(MoSecurityApplication.getInstance()).setLastCpuAbnormalNotifyId(0);
                        AppSettings.getInstance(MoSecurityApplication.getInstance()).setLastCpuAbnormalLockPkg("");
                    }
                    else {
                        AppSettings.getInstance(MoSecurityApplication.getInstance()).setLastCpuAbnormalNotifyId(0);
                        AppSettings.getInstance(MoSecurityApplication.getInstance()).setLastCpuAbnormalLockPkg("");
                        handleCpuAbnormal(context, cpuApps, fAvgRatio, null);
                    }

                    // Both show flags are logged as true on either branch.
                    logCpuAbnormal("CpuAbnormalNotification", nType, app, true, true);
                }
            }
        }
        catch(RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The broadcast is limited to the abnormal app's own package and carries its package name, pid
     * and usage.
     */
    private static void sendCpuBroadcast(Context context, AbnormalCpuApp app) {
        Intent intent = new Intent();
        intent.setAction("com.alterel.action.ABNORMALCPU_APP");
        intent.putExtra("package", app.pkgName);
        intent.putExtra("pid", app.pid);
        intent.putExtra("cpuusage", app.cpuUsage);
        intent.setPackage(app.pkgName);
        context.sendBroadcast(intent);
    }

    /**
     * Maps a rotation index 0 to 2 to ids 11 to 13 for normal text and 21 to 23 for danger text;
     * for example, danger with index 2 gives 23.
     */
    private static int computeTextId(boolean isDanger, int textId)
    {
        return (isDanger ? 20 : 10) + (textId + 1);
    }
}
