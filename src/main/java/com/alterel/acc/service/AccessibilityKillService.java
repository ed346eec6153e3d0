/*
 * Accessibility service that works the system Settings screens to force-stop one package at a
 * time. A caller prepares a stop with beginStop and turns event handling on with enable.
 * onAccessibilityEvent then routes each event through dispatchEvent by state: state 1 finds and
 * clicks the force-stop button on the app details page, state 2 clicks OK in the confirmation
 * dialog, and state 3 waits for the details page to return. A TimeoutTask on the handler ends a
 * stalled step with -2, and finishStep hands the outcome to the StopListener. While recording is
 * on, outcomes are queued with page class names and button dumps, and reset sends them to
 * ReportTask on a background thread.
 */
package com.alterel.acc.service;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.alterel.acc.charge.DeviceRomUtil;
import com.alterel.cloudconfig.CloudConfig;
import com.alterel.prefs.AppSettings;
import com.alterel.ui.process.AccCloudConfig;
import com.alterel.watcher.BackgroundThread;
import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

@TargetApi(16)
public class AccessibilityKillService extends AccessibilityService {
    
    /**
     * Set in onServiceConnected and cleared in onUnbind, so it is null while the service is not
     * connected.
     */
    private static AccessibilityKillService instance = null;

    /**
     * Milliseconds a step may wait before TimeoutTask fires. It is static, so a value raised in
     * onServiceConnected for the listed models (cloud value times 1000, default 10 gives 10000 ms)
     * stays in effect for later instances.
     */
    private static long stopWaitTime = 5000;

    /**
     * Activity in this app's package that openSettingsPage starts after a successful flow; null or
     * empty means nothing is started.
     */
    private String targetActivity;

    /**
     * Package of the stop in progress; copied into each StopResult and cleared by finishStep.
     */
    private String currentPackage;

    /**
     * Root nodes that clickButton has already acted on; a repeat of the same root returns 4
     * instead of clicking again. enable and reset clear it.
     */
    private LinkedList<AccessibilityNodeInfo> clickedNodes = new LinkedList<AccessibilityNodeInfo>();

    // 1 = app details page, 2 = confirmation dialog, 3 = waiting to return to the details page
    int state = 1;

    /**
     * Gate for onAccessibilityEvent and TimeoutTask. enable sets it, while disable, finishStep,
     * openSettingsPage and reset clear it.
     */
    boolean running = false;

    /**
     * Events reach dispatchEvent only when this is 1; beginStop sets it from its argument,
     * finishStep and reset set 0.
     */
    private int mode = 1;

    /**
     * Listener for the stop in progress, called once by finishStep and then cleared.
     */
    private StopListener resultCallback = null;

    /**
     * Told of every window-state change while running, whatever the mode.
     */
    private WindowListener eventListener = null;

    /**
     * Cached Resources of the Settings package, used to turn string resource names into localized
     * button labels; reset clears it so the next lookup reloads.
     */
    private Resources settingsResources = null;

    /**
     * Last step code: 1 stop button clicked, 2 not found, 3 disabled or already handled, 4 OK
     * clicked, 5 OK not found, 6 OK disabled or already handled. It goes to the listener and into
     * StopResult.opStep, and finishStep resets it to 0.
     */
    private int stopResult = 0;

    /**
     * Number of successes queued this session; recordResult stops adding successes once it reaches
     * 1.
     */
    private int okClickCount = 0;

    /**
     * Number of non-success results queued this session; capped at 3 by recordResult.
     */
    private int stopClickCount = 0;

    /**
     * -1 means the daily report quota has not been read yet; the first beginStop after reset loads
     * it.
     */
    private long lastCheckTime = -1;

    /**
     * Reports already sent in the current 24-hour window (0 once the last one is older); recording
     * starts only below 2, and reportResults increments it for ReportTask to store.
     */
    private int batchId = -1;

    /**
     * When false, recordResult and the page and button capture in the event handlers do nothing.
     */
    private boolean recording = false;

    /**
     * Replaced with a fresh builder before each collectButtons pass, so it holds one screen's
     * buttons at a time.
     */
    private StringBuilder nodeTextBuffer = new StringBuilder();

    /**
     * Results waiting for reportResults; reset clears them after handing off a copy.
     */
    private List<StopResult> pendingResults = new ArrayList<StopResult>();

    /**
     * Class name of the last state-1 event seen while recording; moved into the next StopResult
     * and then cleared.
     */
    private String settingPage = null;

    /**
     * Button dump of the last state-1 event seen while recording.
     */
    private String settingBtn = null;

    /**
     * Class name of the last dialog event seen while recording.
     */
    private String alertPage = null;

    /**
     * Button dump of the last dialog event seen while recording.
     */
    private String alertBtn = null;

    /**
     * Built with no Looper argument, so its tasks run on the looper of the thread that creates the
     * service.
     */
    private Handler handler = new Handler();

    private Runnable timeoutTask = new TimeoutTask(this);

    private Runnable rootCheckTask = new RootCheckTask(this);

    /**
     * Static bridges that let TimeoutTask and RootCheckTask in this package reach the private step
     * methods.
     */
    static void callFinishStep(AccessibilityKillService service, int killResult) {
        service.finishStep(killResult);
    }

    static void callHandleAlertButton(AccessibilityKillService service, AccessibilityNodeInfo node) {
        service.handleAlertButton(node);
    }

    public static AccessibilityKillService getInstance() {
        return instance;
    }

    /**
     * Clearing the handled-node list keeps roots from an earlier stop from being reported as
     * already handled.
     */
    public void enable() {
        running = true;
        if (clickedNodes != null) {
            clickedNodes.clear();
        }
    }

    public void disable() {
        running = false;
    }

    public void setTargetActivity(String targetActivity) {
        this.targetActivity = targetActivity;
    }

    /**
     * Restarts the timeout and moves to the given state; called right after a successful click so
     * the next screen has a full stopWaitTime to appear.
     */
    public void armTimeout(int state) {
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, stopWaitTime);
        this.state = state;
    }

    /**
     * Clears running and both pending tasks first, so neither a late event nor a timeout can
     * finish the same step twice. The raw code is recorded before the timeout code is folded, so a
     * timeout is stored as success 3 but reaches the listener as (-1, stopResult).
     */
    private void finishStep(int killResult) {
        running = false;
        handler.removeCallbacks(timeoutTask);
        handler.removeCallbacks(rootCheckTask);
        recordResult(killResult);
        state = 1;
        mode = 0;
        StopListener listener = resultCallback;
        if (-2 == killResult) {
            killResult = -1;
        }
        // stopResult, the callback and the package are cleared only after the listener runs, and
        // the listener gets the step code as an argument.
        if (listener != null) {
            listener.onStopResult(killResult, stopResult);
        }
        stopResult = 0;
        resultCallback = null;
        currentPackage = null;
    }

    // Keeps at most one success and three failures per reporting session
    private void recordResult(int state) {
        if (!recording) {
            return;
        }
        // A result code of 0 uses the single success slot; every other code uses one of the three
        // failure slots.
        if (state == 0) {
            if (okClickCount >= 1) {
                return;
            }
            okClickCount += 1;
        } else {
            if (stopClickCount >= 3) {
                return;
            }
            stopClickCount += 1;
        }
        StopResult sr = new StopResult(this);
        sr.pkgName = currentPackage;
        // Maps the result to a report code: 0 gives 1, -2 (timeout) gives 3, any other value gives
        // 2.
        if (0 == state) {
            sr.success = 1;
        } else if (-2 == state) {
            sr.success = 3;
        } else {
            sr.success = 2;
        }
        sr.opStep = stopResult;
        sr.settingPage = settingPage;
        sr.settingBtn = settingBtn;
        sr.alertPage = alertPage;
        sr.alertBtn = alertBtn;
        pendingResults.add(sr);
        // Page and button captures are cleared so the next record does not reuse this screen's
        // data.
        settingPage = null;
        settingBtn = null;
        alertPage = null;
        alertBtn = null;
    }

    /**
     * Walks the tree depth-first and appends one "class#viewId#text#" entry for each leaf whose
     * class name contains "button" in any case; below API 18 the id part is empty. For example, a
     * leaf Button with id android:id/button1 and text OK adds
     * "android.widget.Button#android:id/button1#OK#".
     */
    private void collectButtons(AccessibilityNodeInfo node) {
        int i, count;
        if (node == null) {
            return;
        }
        count = node.getChildCount();
        if (count <= 0) {
            if (node.getClassName().toString().toLowerCase().contains("button")) {
                StringBuilder sb = new StringBuilder();
                sb.append(node.getClassName());
                if (Build.VERSION.SDK_INT >= 18) {
                    sb.append("#").append(node.getViewIdResourceName());
                } else {
                    sb.append("#");
                }
                sb.append("#").append(node.getText()).append("#");
                nodeTextBuffer.append(sb);
            }
            return;
        }
        for (i = 0; i < count; i++) {
            collectButtons(node.getChild(i));
        }
    }

    /**
     * Ends the step as a success (0), then starts targetActivity. 268435456 is
     * FLAG_ACTIVITY_NEW_TASK, which startActivity needs when called from a service context.
     */
    private void openSettingsPage() {
        running = false;
        finishStep(0);
        if (!TextUtils.isEmpty(targetActivity)) {
            Intent intent = new Intent();
            intent.setClassName(getPackageName(), targetActivity);
            intent.addFlags(268435456);
            startActivity(intent);
        }
    }

    /**
     * Restarts the timeout without changing the state.
     */
    public void refreshTimeout() {
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, stopWaitTime);
    }

    public void setEventListener(WindowListener listener) {
        eventListener = listener;
    }

    /**
     * Prepares a stop but does not set running; enable does that. The first call after reset
     * checks the daily quota: a last report more than 86400000 ms (24 h) old gives batchId 0 and
     * recording on, while a recent report with a stored count of 2 leaves recording off. Pending
     * timeout and retry tasks from the previous stop are cancelled.
     */
    public void beginStop(int mode, String pkgName, StopListener listener) {
        if (mode == 1) {
            this.mode = 1;
        }
        currentPackage = pkgName;
        if (lastCheckTime == -1) {
            lastCheckTime = AppSettings.getInstance(MoSecurityApplication.getInstance()).getLastAccStopReportTime();
            if (System.currentTimeMillis() - lastCheckTime > 86400000) {
                batchId = 0;
            } else {
                batchId = AppSettings.getInstance(MoSecurityApplication.getInstance()).getAccReportCountOneDay();
            }
            if (batchId < 2) {
                recording = true;
            }
        }
        handler.removeCallbacks(timeoutTask);
        handler.removeCallbacks(rootCheckTask);
        this.mode = mode;
        resultCallback = listener;
        state = 1;
    }

    public void dispatchEvent(AccessibilityEvent event) {
        switch (state) {
            case 1:
                handleSettingsEvent(event);
                break;
            case 2:
                handleAlertEvent(event);
                break;
            case 3:
                handleDetailsEvent(event);
                break;
            default:
                break;
        }
    }

    /**
     * After OK is clicked, the next event from the details page or a FrameLayout means the flow
     * has returned, and it is finished as a success.
     */
    private void handleDetailsEvent(AccessibilityEvent event) {
        CharSequence sb = event.getClassName();
        if ("com.android.settings.applications.InstalledAppDetailsTop".equals(sb)
                || "android.widget.FrameLayout".equals(sb)){
            openSettingsPage();
        }
    }

    /**
     * A click moves to state 3 with a fresh timeout. If the state is still 2 (button missing,
     * disabled or already handled), RootCheckTask is scheduled 300 ms later to try again on the
     * active window's root. That retry loop runs until the state changes or the timeout ends the
     * step.
     */
    private void handleAlertButton(AccessibilityNodeInfo node) {
        switch (clickButton(node, 2)) {
            case 1:
                stopResult = 5;
                break;
            case 3:
                stopResult = 4;
                armTimeout(3);
                break;
            case 4:
            case 2:
                stopResult = 6;
                break;
            default:
                break;
        }
        if (2 == state) {
            handler.removeCallbacks(rootCheckTask);
            handler.postDelayed(rootCheckTask, 300);
        }
    }

    /**
     * While recording, the dialog's class and buttons are captured for every non-empty event, even
     * one that is not matched as a dialog below.
     */
    private void handleAlertEvent(AccessibilityEvent event) {
        CharSequence sb = event.getClassName();
        if (!TextUtils.isEmpty(sb)){
            if (recording) {
                alertPage = event.getClassName().toString();
                nodeTextBuffer = new StringBuilder();
                collectButtons(event.getSource());
                alertBtn = nodeTextBuffer.toString();
            }
            // Besides the listed class names, any class name containing "alertdialog" in any case
            // counts as a confirmation dialog.
            if ("android.app.AlertDialog".equalsIgnoreCase(sb.toString())
                    || "com.htc.widget.HtcAlertDialog".equalsIgnoreCase(sb.toString())
                    || "com.yulong.android.view.dialog.AlertDialog".equalsIgnoreCase(sb.toString())
                    || "com.htc.lib1.cc.widget.HtcAlertDialog".equalsIgnoreCase(sb.toString())
                    || sb.toString().toLowerCase().contains("alertdialog")){
                handleAlertButton(event.getSource());
            }
        }
    }

    /**
     * Event type 2048 is TYPE_WINDOW_CONTENT_CHANGED, so any content change starts a search, not
     * only the details page. When the button is not found, the state stays 1 and later events try
     * again. A disabled or already-handled button is finished through openSettingsPage as result
     * 0.
     */
    private void handleSettingsEvent(AccessibilityEvent event) {
        CharSequence sb = event.getClassName();
        if (!TextUtils.isEmpty(sb)){
            if (recording) {
                settingPage = event.getClassName().toString();
                nodeTextBuffer = new StringBuilder();
                collectButtons(event.getSource());
                settingBtn = nodeTextBuffer.toString();
            }
            if (2048 == event.getEventType()
                    || "com.android.settings.applications.InstalledAppDetailsTop".equalsIgnoreCase(sb.toString())
                    || "android.widget.FrameLayout".equalsIgnoreCase(sb.toString())){
                switch (clickButton(event.getSource(), 1)) {
                    case 1:
                        stopResult = 2;
                        break;
                    case 3:
                        stopResult = 1;
                        armTimeout(2);
                        break;
                    case 4:
                    case 2:
                        stopResult = 3;
                        openSettingsPage();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Type 32 is TYPE_WINDOW_STATE_CHANGED. The window listener is told about it before the mode
     * check, so it hears events even when mode is not 1.
     */
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (running && event != null) {
            if (eventListener != null) {
                if (32 == event.getEventType()) {
                    eventListener.onWindowUpdated();
                }
            }
            if (1 == mode) {
                dispatchEvent(event);
            }
        }
    }

    // Returns 1 if no button was found, 2 if it is disabled, 3 if it was clicked, 4 if this node was handled before
    private int clickButton(AccessibilityNodeInfo baseNode, int type) {
        // Type 1 looks for the Settings force-stop button and type 2 for a dialog's OK button.
        // Each tries view ids first on API 18 and later (HTC's id before the standard one on HTC
        // devices), then a localized Settings label.
        int result = 1;
        AccessibilityNodeInfo btn = null;
        if (baseNode != null) {
            if (1 == type) {
                if (Build.VERSION.SDK_INT >= 18) {
                    btn = findNodeById(baseNode, "com.android.settings:id/force_stop_button");
                }
                if (btn == null) {
                    btn = findNodeByLabel(baseNode, "force_stop");
                }
                if (btn == null) {
                    btn = findNodeByLabel(baseNode, "common_force_stop");
                }
            } else if (2 == type) {
                if (Build.VERSION.SDK_INT >= 18) {
                    if (DeviceRomUtil.isHtcDevice()) {
                        btn = findNodeById(baseNode, "com.htc:id/button1");
                    }
                    if (btn == null) {
                        btn = findNodeById(baseNode, "android:id/button1");
                    }
                }
                if (btn == null) {
                    btn = findNodeByLabel(baseNode, "dlg_ok");
                }
            }
            if (btn != null) {
                // The repeat check uses the root passed in, not the button, so a second event
                // carrying the same root is never clicked again.
                if (clickedNodes.contains(baseNode)) {
                    result = 4;
                } else {
                    clickedNodes.add(baseNode);
                    if (btn.isEnabled()) {
                        // Action 16 is ACTION_CLICK.
                        btn.performAction(16);
                        btn.recycle();
                        result = 3;
                    } else {
                        btn.recycle();
                        result = 2;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Non-exact lookup: returns the first node whose text contains the label.
     */
    private AccessibilityNodeInfo findNodeByLabel(AccessibilityNodeInfo baseNode, String label) {
        return findNodeByLabelExact(baseNode, label, false);
    }

    /**
     * Resolves the string resource named label in the Settings package to its text in the current
     * locale, then searches by that text, which matches by case-insensitive containment. With
     * exact set, a node is returned only if its text equals the label text. Returns null when
     * Settings resources are unavailable, the resource id is 0, or nothing matches.
     */
    private AccessibilityNodeInfo findNodeByLabelExact(AccessibilityNodeInfo baseNode, String label, boolean exact) {
        AccessibilityNodeInfo node = null;
        if (baseNode != null) {
            Resources resources = getSettingsResources();
            if (resources != null) {
                int stopButtonTextId = resources.getIdentifier(label, "string", "com.android.settings");
                if (stopButtonTextId != 0) {
                    String stopButtonText = resources.getString(stopButtonTextId);
                    List<AccessibilityNodeInfo> list = baseNode.findAccessibilityNodeInfosByText(stopButtonText);
                    if (list != null && !list.isEmpty()) {
                        boolean needCompare = stopButtonText == null ? false : exact;
                        if (needCompare) {
                            for (Iterator iterator = list.iterator(); iterator.hasNext();) {
                                node = (AccessibilityNodeInfo) iterator.next();
                                CharSequence text = node.getText();
                                if (text != null) {
                                    String nodeText = text.toString();
                                    if (nodeText != null && nodeText.compareTo(stopButtonText) == 0) {
                                        return node;
                                    }
                                }
                            }
                        } else if (list != null && list.size() >= 1) {
                            return list.get(0);
                        }
                        node = null;
                    }
                }
            }
        }
        return node;
    }

    /**
     * Returns the first node with the full view id (for example "android:id/button1"), or null.
     */
    @TargetApi(18)
    private AccessibilityNodeInfo findNodeById(AccessibilityNodeInfo baseNode, String id) {
        AccessibilityNodeInfo aNode = null;
        if (baseNode != null && !TextUtils.isEmpty(id)) {
            List<AccessibilityNodeInfo> list = baseNode.findAccessibilityNodeInfosByViewId(id);
            if (list != null && list != null && list.size() >= 1) {
                return list.get(0);
            }
        }
        return aNode;
    }

    private void logDebug(String msg) {

    }

    /**
     * Caches the Settings package resources; if the package is not found, it returns null and
     * tries again on the next call.
     */
    private Resources getSettingsResources() {
        if (settingsResources != null) {
            return settingsResources;
        }
        try {
            settingsResources = getPackageManager().getResourcesForApplication("com.android.settings");
            return settingsResources;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return settingsResources;
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        // notificationTimeout, taken from cloud config with a separate HTC value, limits how often
        // events of one type are delivered. Flags 16 is FLAG_REPORT_VIEW_IDS, which findNodeById
        // and collectButtons need; assigning it replaces any other flags.
        if (Build.VERSION.SDK_INT >= 16) {
            AccessibilityServiceInfo serviceInfo = getServiceInfo();
            if (serviceInfo != null) {
                if (DeviceRomUtil.isHtcDevice()) {
                    serviceInfo.notificationTimeout = AccCloudConfig.getAccStopEventNotifyTimeHtc();
                } else {
                    serviceInfo.notificationTimeout = AccCloudConfig.getAccStopEventNotifyTime();
                }
                if (Build.VERSION.SDK_INT >= 18) {
                    serviceInfo.flags = 16;
                }
                setServiceInfo(serviceInfo);
                logDebug("onServiceConnected()  setNotifyTimeout=" + serviceInfo.notificationTimeout);
            }
        }
        // instance is published before AccServiceImpl is notified, so getInstance is non-null by
        // the time that notification runs.
        instance = this;
        String model = SystemProperties.get("ro.product.model", "unknown");
        if (model.contains("HTC One_M8") || model.contains("HTC Desire 510") || model.contains("SM-G900V") 
                || model.contains("SAMSUNG-SM-G900A") || model.contains("HTC One")) {
            stopWaitTime = CloudConfig.getIntValue("process_settings", "stop_wait_time", 10) * 1000L;
        }
        logDebug("onServiceConnected");
        AccServiceImpl.getInstance().notifyFinished();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        logDebug("onUnbind");
        // Ends any step in progress as a failure so its listener still gets a result before
        // instance is cleared.
        finishStep(-1);
        instance = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onInterrupt() {
        logDebug("onInterrupt");
    }

    /**
     * Ends a reporting session. Queued results are handed off before pendingResults is cleared,
     * and lastCheckTime and batchId go back to -1 so the next beginStop checks the quota again.
     */
    public void reset() {
        if (clickedNodes != null) {
            clickedNodes.clear();
        }
        if (recording) {
            reportResults(pendingResults);
        }
        targetActivity = null;
        running = false;
        mode = 0;
        resultCallback = null;
        eventListener = null;
        settingsResources = null;
        batchId = -1;
        lastCheckTime = -1;
        pendingResults.clear();
        recording = false;
        okClickCount = 0;
        stopClickCount = 0;
    }

    private void reportResults(List<StopResult> list) {
        if (list != null && !list.isEmpty()) {
            // The list is copied because reset clears the original right after this call. batchId
            // is incremented first, so a value of 1 is stored as 2, which keeps recording off
            // until 24 hours pass.
            int id = (++this.batchId);
            ArrayList l = new ArrayList(list);
            BackgroundThread.getHandler().post(new ReportTask(this, l, id));
        }
    }
}
