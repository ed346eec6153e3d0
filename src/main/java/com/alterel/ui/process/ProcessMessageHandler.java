/*
 * Main-thread handler that drives ProcessManagerActivity by message code. It keeps only a weak
 * reference and ignores messages once the activity is gone or finishing. Code 1 installs scan
 * results, posts background filtering and queues a header update (7); code 2 updates the list and
 * then its state (9); code 8 kills a dismissed process and schedules an adapter refresh (10); code
 * 11 may start the freeable-memory animation and always chains to 12.
 */
package com.alterel.ui.process;

import android.os.Handler;
import android.os.Message;

import com.alterel.boost.R;
import com.alterel.func.process.ProcessModel;
import com.alterel.prefs.AppSettings;
import com.alterel.ui.app.FloatGuideList;
import com.alterel.ui.resultpage.lite.ResultHelper;
import com.alterel.watcher.BackgroundThread;
import com.ixvatra.security.MoSecurityApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class ProcessMessageHandler extends Handler {
    private final WeakReference<ProcessManagerActivity> activityRef;

    public ProcessMessageHandler(ProcessManagerActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ProcessManagerActivity activity = (ProcessManagerActivity) this.activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            switch (msg.what) {

                case 1: {
                    // The ArrayList check guards the casts below; any other payload is ignored.
                    if (msg.obj != null && (msg.obj instanceof ArrayList) && activity.listAdapter != null) {
                        List<ProcessModel> infos = (List<ProcessModel>) msg.obj;

                        activity.listAdapter.setFilter(infos);
                        activity.listAdapter.setProcesses(infos);

                        AppSettings.getInstance(MoSecurityApplication.getInstance()).setProcessRunningAppCount(infos != null ? infos.size() : 0);

                        activity.refreshTopProcess();

                        // A separate copy goes to the background task, because message 4 clears
                        // the list it receives.
                        List<ProcessModel> list = new ArrayList();
                        list.addAll(infos);
                        BackgroundThread.getHandler().post(new ProcessListUploadTask(this, list, activity));


                        activity.onScanFinished(true);

                        // Removing before sending collapses queued header updates into one.
                        removeMessages(7);
                        sendEmptyMessage(7);
                    }
                }

                break;
                case 2: {
                    if (msg.obj != null && (msg.obj instanceof ArrayList) && activity.listAdapter != null) {
                        activity.listAdapter.setProcesses((ArrayList) msg.obj);

                        removeMessages(9);
                        sendEmptyMessage(9);
                    }
                }
                break;
                case 4: {
                    // Reached from ProcessListUploadTask with a cloud-filtered list.
                    if (msg.obj != null && (msg.obj instanceof ArrayList)) {
                        List<ProcessModel> adapterInfos = (List<ProcessModel>) msg.obj;
                        if (activity != null && activity.listAdapter != null) {
                            activity.listAdapter.setProcesses(adapterInfos);
                        }
                        if (adapterInfos != null) {
                            adapterInfos.clear();
                        }
                    }
                }
                break;
                case 5: {
                    if (msg.obj != null && (msg.obj instanceof ArrayList) && activity.listAdapter != null) {
                        activity.listAdapter.setFilter((List) msg.obj);
                    }
                }
                break;
                case 6: {
                    activity.saveCacheOnExit();
                    activity.finish();
                }
                break;
                case 7: {
                    if (!activity.checkPending) {
                        activity.updateHeader();
                        activity.checkPending = false;
                        break;
                    }
                    activity.updateHeader();
                }
                break;

                case 8: {
                    int position = msg.arg1;
                    if (msg.obj != null && (msg.obj instanceof ProcessModel) && position >= 0) {
                        ProcessModel item = (ProcessModel) msg.obj;
                        if (item != null) {
                            activity.killer.record(item);
                            item.setState(2, 2);
                            activity.killProcess(item, true);
                        }
                        // Each dismissal restarts the 3-second timer, so a burst of swipes ends in
                        // a single notifyDataSetChanged, 3 seconds after the last one.
                        removeMessages(10);
                        sendEmptyMessageDelayed(10, 3000);
                    }
                }
                break;
                case 9: {
                    activity.refreshListState();
                }
                break;

                case 10:
                    if (activity.listAdapter != null) {
                        activity.listAdapter.notifyDataSetChanged();
                    }
                    break;

                case 11: {
                    // The memory tip animates only with a positive freeable size, no cleaning in
                    // progress, the CPU listener not ready, no tip already showing and the
                    // activity active.
                    if ((activity.freeableSize > 0)
                            && (!activity.cleaning)
                            && (!activity.cpuTempListener.isReady())
                            && (!activity.tipShowing)
                            && (activity.active)) {

                        activity.tipShowing = true;
                        activity.startIconAnimation(activity.cpuTempListener, activity.ramText, 0.0F, 90.0F, activity.freeableSize, activity.getResources().getString(R.string.pm_title_freeable));
                    }
                    // Message 12 follows whether or not the animation started.
                    activity.messageHandler.sendEmptyMessage(12);
                }
                break;
                case 12: {
                    // The result helper is created lazily and initialized only while no result
                    // view exists.
                    if (activity.resultView == null) {
                        if (activity.resultHelper == null) {
                            activity.resultHelper = new ResultHelper();
                        }
                        activity.resultHelper.setInitialized(3);
                    }
                }
                break;
                case 13: {
                    FloatGuideList.getInstance().dismissAll();
                }
                break;

                case 14: {
                    activity.reportPush();
                }

                break;
                default:
                    break;
            }
        }
    }
}
