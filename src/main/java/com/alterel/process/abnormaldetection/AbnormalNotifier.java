/*
 * Decides whether and how to show a notification about abnormal app behaviour, and records a push
 * statistic for each attempt. notifyAbnormal creates a new LagPushStat in the shared pushStat
 * field, applies the type and root-interval checks, then passes the NotifyData to
 * postNotification. postNotification fills in the rest of that same stat, so it relies on
 * notifyAbnormal having run first. postNotification rotates the text variant and resolves the
 * final scene type. It then queues the notice for phone idle, hands it to the low-battery
 * background path or posts it directly, and after a successful post saves settings and reports the
 * stat. showCpuNotification is a separate path for high-CPU apps.
 */
package com.alterel.process.abnormaldetection;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.text.Html;
import android.text.TextUtils;

import com.alterel.autostarts.core.FreqStartApp;
import com.alterel.boost.R;
import com.alterel.boost.lowbattery.LowBatteryController;
import com.alterel.func.cache.AppNameCache;
import com.alterel.prefs.AppSettings;
import com.alterel.synipc.IProcessCpuManager;
import com.alterel.synipc.IpcServiceManager;
import com.alterel.ui.process.AbnormalCpuNotifier;
import com.alterel.ui.process.AbnormalNotifyGate;
import com.alterel.watcher.AbnormalCpuApp;
import com.ixvatra.security.MoSecurityApplication;
import com.ixvatra.security.root.RootKeeperClient;

import java.util.List;
import java.util.Set;

/**
 * Will perform the show-operation for notification.
 */
public final class AbnormalNotifier {

    /**
     * Singleton main of {@link AbnormalNotifier}.
     */
    public static AbnormalNotifier getInstance() {
        // Returns the instance held in NotifierHolder's static field, which is created when that
        // holder class is first loaded.
        return NotifierHolder.instance;
    }

    /**
     * Show notification for abnormal-CPU consuming applications.
     *
     * @param context Valid application context that acquired from current situation.
     * @param list The collection of candidates.
     * @param systemCpu The value of total CPU consuming, supposed to be a percentage.
     * @param topPkg The top application that occupied the most of CPU resource.
     */
    public void showCpuNotification(Context context, List<AbnormalCpuApp> list,
            float systemCpu, String topPkg) {
        // Delegates only when outside the default notify interval; inside it the call does
        // nothing.
        if (!AbnormalDetectionNotifier.isWithinDefaultNotifyInterval()) {
            AbnormalCpuNotifier.handleCpuAbnormal(context, list, systemCpu, topPkg);
        }
    }

    /**
     * Stat for the notification in progress; it is replaced at the start of every notifyAbnormal
     * call, then completed and reported in postNotification.
     */
    private LagPushStat pushStat;

    /**
     * Notify abnormal for a certain sense chances.
     *
     * @param type The certain type of the notifier.
     * @param update Tell is an update or onetime.
     * @param obj The shared info of the notifier.
     */
    public void notifyAbnormal(short type, boolean update, Object obj) {
        NotifyData nd;

        // A new stat is made before the type check, so even an invalid type replaces the previous
        // stat. Push type 1 marks an update and 2 a one-time notice.
        pushStat = new LagPushStat();
        pushStat.setAppType(false);
        pushStat.setOp(1);
        pushStat.setLagType(1);
        pushStat.setSenseType(type);
        pushStat.setPushType(update ? 1 : 2);

        // Types outside 0 to 8 are dropped without posting anything.
        if (NotifyTypeValidator.isValidType(type)) {
            // Root state is recorded as 1 when connected, 2 when supported but not connected, and
            // 3 when unsupported.
            boolean isRoot = RootKeeperClient.getInstance().isConnected();
            if (isRoot) {
                pushStat.setIsRoot(1);
            } else {
                if (RootKeeperClient.getInstance().isSupported()) {
                    pushStat.setIsRoot(2);
                } else {
                    pushStat.setIsRoot(3);
                }
            }

            // The notify interval only throttles rooted devices; without a root connection this
            // passes whatever the interval.
            if (!isRoot || !AbnormalDetectionNotifier.isWithinNotifyInterval(
                    update)) {
                nd = null;
                try {
                    // A non-NotifyData object throws ClassCastException, which is caught and
                    // leaves nd null so nothing is posted; a null obj also yields null.
                    nd = (NotifyData) obj;
                } catch (Exception notcare) {
                    nd = null;
                }

                if (null != nd) {
                    postNotification(type, update, nd);
                }
            }
        }
    }

    AbnormalNotifier() {}

    /**
     * Returns 0 to suppress the scene-specific type, otherwise the type unchanged. Type 0 passes
     * straight through, and any other type becomes 0 when its scene notify setting is off. Type 3
     * also needs a non-empty label, and becomes 0 when the main package is this application or one
     * of its own packages.
     */
    private short resolveNotifyType(short notifyType, NotifyData nd, Context context, String mainlabel) {
        if (notifyType != 0) {
            if (!AbnormalDetectionNotifier.isSceneNotifyEnabled(notifyType)) {
                notifyType = 0;
            } else if (3 == notifyType) {
                if (TextUtils.isEmpty(mainlabel)) {
                    notifyType = 0;
                } else if (null != nd && null != context && !TextUtils.isEmpty(
                        nd.mainPackage)) {
                    String myPkg = MoSecurityApplication.getInstance().getPackageName();

                    Set<String> ownPackages =
                            AbnormalDetectionUtils.getAlteRelPackages();

                    if (nd.mainPackage.equals(myPkg)
                            || ownPackages.contains(nd.mainPackage)) {
                        notifyType = 0;
                    }
                }
            }
        }

        return notifyType;
    }

    private void postNotification(short type, boolean update, NotifyData nd){
        if (null == nd || null == nd.apps || nd.apps.isEmpty()) {
            return;
        }

        Context context = MoSecurityApplication.getInstance();
        if (null == context) {
            return;
        }

        // Rotates through three text variants: the last saved index, clamped to at least 0, is
        // advanced by one modulo 3. A saved 1 gives 2, a saved 2 gives 0, and a negative value
        // gives 1.
        int textId = AppSettings.getInstance(context).getAbnormalFreqstartNotificationIndex();
        if (textId < 0) {
            textId = 0;
        }
        ++textId;
        textId %= 3;

        int num = nd.apps.size();
        final CharSequence title = AbnormalDetectionNotifier.getNotifyTitle(update, num, textId);
        final CharSequence content = AbnormalDetectionNotifier.getNotifyContent(update, num, textId, context);

        // Without both a title and a body nothing is shown, and the rotated index is not saved.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            return;
        }

        int sysCpu;
        IProcessCpuManager procCpuMgr = (IProcessCpuManager) IpcServiceManager.getInstance().getService(
                IpcServiceManager.processCpuServiceName);

        try {
            // Total usage is scaled to a whole percentage, so 0.374 becomes 37; -1 marks a failed
            // remote call.
            sysCpu = Math.round(procCpuMgr.getTotalCpuUsage() * 100);
        } catch (RemoteException ex) {
            ex.printStackTrace();
            sysCpu = -1;
        }

        pushStat.setSysCpu(sysCpu);
        pushStat.setNum(num);

        String pkgName = null;
        String freqLabel = null;

        // Only the first app supplies the package name, label and environment. When more than one
        // app is listed, the stat's package name is then cleared so no single package is
        // attributed.
        FreqStartApp fsa = nd.apps.get(0);
        if (fsa != null) {
            pkgName = fsa.pkgName;
            freqLabel = AppNameCache.getInstance().getLabel(fsa.pkgName, null);

            pushStat.setPkgName(fsa.pkgName);
            pushStat.setEnv(fsa.envId);
        }
        if (num != 1)
            pushStat.setPkgName("");

        String suspected = null;
        // For type 3 the shown label is the main package's cached label, falling back to the raw
        // package name when no label is cached.
        if (3 == type) {
            suspected = AppNameCache.getInstance().getLabel(
                    nd.mainPackage, null);
            if (TextUtils.isEmpty(suspected)
                    && !TextUtils.isEmpty(nd.mainPackage)) {
                suspected = nd.mainPackage;
            }
        }

        // Resolution runs after the label lookup because type 3 is suppressed when that label is
        // empty.
        type = resolveNotifyType(type, nd, context, suspected);
        final Intent intent = AbnormalDetectionNotifier.createNotifyIntent(
                false, update, type, suspected);
        if (null == intent) {
            return;
        }

        // Encodes mode and variant: one-time notices give 11 to 13 and updates give 21 to 23, so
        // an update with variant 1 gives 22. The same value goes into the intent and the stat.
        int notifyTextId = (update ? 20 : 10) + (textId + 1);
        intent.putExtra("key_textid", notifyTextId);
        pushStat.setTxtId(notifyTextId);

        boolean enable = false;
        // A popup is only considered for updates. Type 2 requires the phone to be idle; other
        // types ask AbnormalNotifyGate about the first app's package.
        if (update) {
            if (2 == type) {
                enable = AbnormalScenePhoneListener.isIdle();
            } else {
                enable = AbnormalNotifyGate.getInstance().isAllowed(context,
                        pkgName);
            }
        }

        final CharSequence replacedTitle = title;
        final CharSequence replacedSummary = content;
        final boolean showPopup = enable;
        boolean posted = false;

        // While the phone is not idle, a type 2 notice is queued with AbnormalScenePhoneListener
        // instead of being shown, and this counts as posted; silent mirrors update.
        if (2 == type
            && !AbnormalScenePhoneListener.isIdle()) {
            NotifyCacheHolder holder = new NotifyCacheHolder();
            holder.type = AbnormalScenePhoneListener.NotifyCacheType.FREQSTART;

            NotifyInfo notifyInfo = new NotifyInfo();
            notifyInfo.silent = update;
            notifyInfo.intent = intent;
            notifyInfo.title = title;
            notifyInfo.summary = content;

            holder.payload = notifyInfo;
            AbnormalScenePhoneListener.addPendingTask(holder);
            posted = true;
        } else {
            // When low-battery auto-start detection is on, the data is handed to
            // LowBatteryController with code 5 instead of a direct post, and this also counts as
            // posted.
            if (LowBatteryController.isAutoStartDetectEnabled()) {
                LowBatteryController.getInstance(MoSecurityApplication.getInstance())
                        .postToBackground(5, nd);
                posted = true;
            } else {
                // Direct path: posted takes the send result, and the lock-screen text is built
                // from the first app's label (empty when none) and the app count.
                posted = AbnormalDetectionNotifier.sendFreqStartNotification(
                        context,
                        intent,
                        replacedTitle, replacedSummary,
                        replacedTitle,
                        Html.fromHtml(context.getString(R.string.lagging_notification_locekr_freqstart,
                                (null == freqLabel) ? "" : freqLabel, num)),
                        null, pkgName, false, showPopup);
            }
        }

        if (posted) {
            // The variant is saved only after a successful post, so the next call rotates on from
            // the variant actually shown.
            AppSettings.getInstance(context).setAbnormalFreqstartNotificationIndex(textId);
            AppSettings settings = AppSettings.getInstance(context);
            // On rooted devices the first post only sets the flag and later posts update the
            // notify delays. On other devices the freq-start flag alternates, resetting the
            // freq-start delay on every second post.
            if (RootKeeperClient.getInstance().isConnected()) {
                if (settings.isAbnormalDetectionNotifyFlag())
                    AbnormalDetectionNotifier.updateNotifyDelays();
                else
                    settings.setAbnormalDetectionNotifyFlag(true);
            } else {
                if (settings.isAbnormalDetectionNotifyFreqstartFlag()) {
                    AbnormalDetectionNotifier.resetFreqStartDelay();
                    settings.setAbnormalDetectionNotifyFreqstartFlag(false);
                } else {
                    settings.setAbnormalDetectionNotifyFreqstartFlag(true);
                }
            }
            settings.setAbnormalDetectionNotifyLastTime(System.currentTimeMillis());

            // For updates, a copy of the stat is reported in addition to the stat itself when copy
            // returns non-null, giving two reports.
            pushStat.collectDeviceStats();
            if (update) {
                LagPushStat stat = pushStat.copy();
                if (null != stat) {
                    stat.report();
                }
            }
            pushStat.report();
        }
    }

}
