/*
 * Singleton that samples memory use on a Timer and posts a memory-over-threshold notification that
 * opens ProcessManagerActivity. startSignalWatch fetches the ActivityManager and, when the cloud
 * switch key_task_switch_notify_all is on, schedules a MemorySampleTask that calls
 * tryNotifyMemoryUsed. That method passes a chain of gates: the local switch, the ignored channel
 * ids, the threshold, another app on top, and a 12-hour interval. It then picks cloud or local
 * text, posts the notification, and records the send time that the interval gate checks.
 */
package com.alterel.watcher;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;

import com.alterel.base.SizeFormatter;
import com.alterel.boost.R;
import com.alterel.cloudconfig.CloudConfig;
import com.alterel.cloudconfig.CloudConfigValueHelper;
import com.alterel.cloudconfig.MemoryPushConfigManager;
import com.alterel.kinfoc.InfocReporter3;
import com.alterel.notification.NotificationHelper;
import com.alterel.notification.normal.NotificationContent;
import com.alterel.notification.normal.NotificationSetting;
import com.alterel.push.PushTimeGate;
import com.alterel.ui.process.ProcessManagerActivity;
import com.alterel.util.NotifySwitchConfig;
import com.ixvatra.security.MoSecurityApplication;

import java.util.List;
import java.util.Timer;

public class ProcessSignalNotifier {

    private static ProcessSignalNotifier instance = null;
    private ActivityManager activityManager = null;
    private NotifySwitchConfig settings = null;
    Timer timer = null;
    /**
     * Channel ids, compared with SizeFormatter.getChannelId, that force the local notification
     * text.
     */
    private int[] highPriorityIds = new int[]{2010001593,2010001723};
    /**
     * Channel ids for which the memory notification is never sent.
     */
    private int[] ignoredIds = new int[]{2010001044};
    /**
     * Taken from the application instance when the singleton is built; used for system services,
     * intents and string resources.
     */
    Context context = MoSecurityApplication.getInstance();

    private ProcessSignalNotifier() {
        settings = NotifySwitchConfig.getInstance();
    }

    public synchronized static ProcessSignalNotifier getInstance() {
        if (instance == null) {
            instance = new ProcessSignalNotifier();
        }

        return instance;
    }

    public synchronized void startSignalWatch() {
        logTrace("Signal Watch");
        // Fetched once and kept. Without it getTopPackageName returns null, and isOtherAppOnTop
        // then treats the top app as another app.
        if (context != null && activityManager == null) {
            activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        }

        boolean bc_switch = CloudConfig.getBooleanValue("switch", "key_task_switch_notify_all", true);
        if (bc_switch) {
            scheduleTimer();
        }
    }

    public synchronized void stopTimer() {
        logTrace("停止Timer");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Cancels any existing timer before creating a new one, so repeated startSignalWatch calls
     * never leave two timers sampling.
     */
    private void scheduleTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        timer = new Timer();
        MemorySampleTask task = new MemorySampleTask(this);
        if (timer != null) {
            try {
                // First sample 3 seconds after scheduling, then one every 60 seconds.
                timer.schedule(task, 3 * 1000, 60 * 1000);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }


    public void reportMemoryAction() {
        // Records the time under the same key that the 12-hour gate in tryNotifyMemoryUsed checks.
        PushTimeGate.recordActionTime("MemoryUsed_Action1");
    }

    private String getTopPackageName() {
        String packageName = null;
        if (activityManager != null) {
            List<ActivityManager.RunningTaskInfo> tasksInfo = null;
            try {
                // A SecurityException leaves tasksInfo null, so the method returns null.
                tasksInfo = activityManager.getRunningTasks(1);
            } catch (SecurityException re) {
            }
            if (tasksInfo != null && tasksInfo.size() > 0) {
                ActivityManager.RunningTaskInfo task = tasksInfo.get(0);
                if (task != null) {
                    ComponentName topActivity = task.topActivity;
                    if (topActivity != null) {
                        packageName = topActivity.getPackageName();
                    }
                }
            }
        }
        return packageName;
    }

    /**
     * Returns true unless the top package is known and equals this app's own package. An unknown
     * or empty top package counts as another app on top.
     */
    private boolean isOtherAppOnTop() {

        boolean otherOnTop = true;

        String packageName = getTopPackageName();
        if (!TextUtils.isEmpty(packageName) && context != null) {
            String ownerPackageName = context.getPackageName();
            if (!TextUtils.isEmpty(ownerPackageName)) {
                otherOnTop = !packageName.equals(ownerPackageName);
            }
        }

        return otherOnTop;
    }

    /**
     * Extras: from_where is 2, PushReason carries the threshold percent, and pushver carries the
     * cloud push version, which is 0 for local text.
     */
    private Intent createIntent(int reason, int pushVer) {
        Intent intent = new Intent(context, ProcessManagerActivity.class);
        intent.putExtra("from_where", 2);
        intent.putExtra("PushReason", reason);
        intent.putExtra("pushver", pushVer);
        return intent;
    }

    /**
     * Returns true only when a notification was actually posted. Any failed gate returns false
     * early.
     */
    final boolean tryNotifyMemoryUsed(int mem_used_percent, int mem_top_percent) {
        boolean result = false;

        boolean switch_on = settings.isSwitchOn("memory_over_threshold");
        if (!switch_on) {
            return result;
        }
        int signalId = SizeFormatter.getChannelId();
        if (ignoredIds != null && ignoredIds.length > 0) {
            for (int k : ignoredIds) {
                if (k == signalId) {
                    switch_on = false;
                    break;
                }
            }
        }

        if (!switch_on) {
            return result;
        }

        // Example with a threshold of 80: a used value of 85 or 80 continues, and 79 returns
        // false.
        if (mem_used_percent < mem_top_percent) {
            return result;
        }

        if (!isOtherAppOnTop()) {
            return result;
        }


        // 12 * 60 * 60 * 1000 = 43,200,000 ms since the last successful send.
        boolean gate = PushTimeGate.isActionIntervalElapsed("MemoryUsed_Action1", 12 * 60 * 60 * 1000);
        if (!gate) {
            logTrace("12小时内已经通知过了");
            return result;
        }

        int push_Ver = 0;
        // High-priority channel ids override the local setting and force local content.
        boolean use_local_config = settings.useLocalContent("memory_over_threshold");
        if (highPriorityIds != null && highPriorityIds.length > 0) {
            for (int k : highPriorityIds) {
                if (k == signalId) {
                    use_local_config = true;
                    break;
                }
            }
        }

        String title = null, content = null, button = null;
        CloudConfigValueHelper memory_config = null;

        // On the cloud path the config is chosen by the used percent; with no config, the string
        // resource is filled with the threshold, for example "80%". The local path uses the stored
        // local content, or the same resource when that is empty.
        if (!use_local_config) {

            memory_config = MemoryPushConfigManager.getInstance().getConfig(mem_used_percent);
            if (memory_config != null) {
                push_Ver = memory_config.getPushVersion();
                content = memory_config.getContent();
            } else {
                content = context.getString(R.string.memory_used_notify, mem_top_percent + "%");
            }
        } else {
            content = settings.getLocalContent("memory_over_threshold");
            if (TextUtils.isEmpty(content)) {
                content = context.getString(R.string.memory_used_notify, mem_top_percent + "%");
            }
        }

        // The reason sent is the threshold, not the measured percent.
        Intent intent = createIntent((int) (mem_top_percent), push_Ver);


        // With a cloud config, an empty title falls back to the content and an empty button to the
        // app name. Without one, the title repeats the content and the button is the app name.
        if (memory_config != null) {
            title = (TextUtils.isEmpty(memory_config.getTitle()) ? memory_config.getContent() : memory_config.getTitle());
            content = memory_config.getContent();
            button = TextUtils.isEmpty(memory_config.getButton()) ? context.getString(R.string.app_name) : memory_config.getButton();
        } else {
            button = context.getString(R.string.app_name);
            title = content;
        }

        // This local variable shadows the settings field for the rest of the method. The same id,
        // 256, is used for every memory notification.
        NotificationSetting settings = new NotificationSetting();
        settings.id = 256;

        NotificationContent nc = new NotificationContent();
        // Title, button and content are parsed as HTML, so cloud text may carry markup.
        nc.title = Html.fromHtml(title);
        nc.buttonText = Html.fromHtml(button);
        nc.content = Html.fromHtml(content);
        nc.intent = intent;
        result = NotificationHelper.getInstance().postNotification(settings, nc);


        // The stat report and the time record happen only after a successful post, so a failed
        // post does not start the 12-hour wait.
        if (result) {
            InfocReporter3.getInstance().reportData("cmlite_push_stat", "ntype=11&reason=" + mem_top_percent + "&action=" + 1);

            reportMemoryAction();
        }

        return result;
    }

    static void logTrace(String log) {

    }
}
