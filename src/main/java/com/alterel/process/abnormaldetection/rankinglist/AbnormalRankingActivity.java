/*
 * Shows a ranked list of apps whose startCount is above 5. DataLoadTask builds the list off the
 * main thread, and RankingListAdapter renders it as one expandable group. Item clicks come back
 * through onDataReady, which opens a detail dialog with a stop or disable button, plus an
 * uninstall icon when the app has been unused for seven or more days. In disable mode the stop
 * runs on a background thread. Otherwise the user leaves for another screen, and onResume checks
 * the pending item when they return; uninstalls are checked the same way. Loading and other state
 * changes go to the handler as messages, and stats are sent in onDestroy only if data was loaded.
 */
package com.alterel.process.abnormaldetection.rankinglist;

import android.annotation.TargetApi;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alterel.boost.R;
import com.alterel.commonactivity.GATrackedBaseActivity;
import com.alterel.compat.PackageInfoCompat;
import com.alterel.dao.AppUsageStore;
import com.alterel.func.cache.BitmapLoader;
import com.alterel.model.AppInfo;
import com.alterel.prefs.AppSettings;
import com.alterel.process.abnormaldetection.AbnormalDetectionUtils$HandleHelper;
import com.alterel.process.abnormaldetection.TextHighlighter;
import com.alterel.ui.boost.report.AutoRankReporter;
import com.alterel.ui.process.ProcessManagerActivity;
import com.alterel.ui.widget.FlatTitleLayout;
import com.alterel.ui.widget.PinnedHeaderExpandableListView;
import com.alterel.ui.widget.TitleClickListener;
import com.alterel.util.ForegroundAppUtil;
import com.alterel.watcher.BackgroundThread;
import com.ixvatra.security.MoSecurityApplication;
import com.ixvatra.security.main.NewMainActivity;
import com.ixvatra.security.root.RootKeeperClient;
import com.ixvatra.security.util.AlertDialogBuilder;
import com.ixvatra.security.util.MyAlertDialog;

import java.util.List;
import java.util.Map;

public class AbnormalRankingActivity
    extends GATrackedBaseActivity
    implements View.OnClickListener, AbnormalRankingDataListener, TitleClickListener
{

    /**
     * Item sent to the notify screen outside disable mode; onResume checks it once and then clears
     * it.
     */
    private IAbnormalRankingData pendingStopItem;
    private RankingListAdapter adapter;
    private PinnedHeaderExpandableListView listView;
    private View loadingView;
    /**
     * Receives messages 1, 2, 3, 4 and 6 from this class and its helper tasks. setLoadingState
     * puts a Boolean in obj, and StopConfirmListener puts the chosen item there.
     */
    AbnormalRankingHandler handler;
    /**
     * Written by DataLoadTask on its worker thread. It stays null when the ranking query returns
     * nothing.
     */
    List<IAbnormalRankingData> dataList;
    /**
     * Read once, at construction, from whether RootKeeperClient is connected. It picks the button
     * label in the detail dialog and the path taken in stopItem.
     */
    boolean isDisableMode;
    /**
     * Set by UninstallClickListener before the uninstaller opens. It is cleared when a new detail
     * dialog opens and by onResume after one check.
     */
    IAbnormalRankingData pendingUninstallItem;
    /**
     * Set only by DataLoadTask after a non-empty ranking; it gates the stats report in onDestroy.
     */
    boolean dataLoaded;
    AutoRankReporter statsReporter;

    public AbnormalRankingActivity()
    {
        // Created before onCreate runs, so onCreate can queue messages at once.
        handler = new AbnormalRankingHandler(this);
        isDisableMode = RootKeeperClient.getInstance().isConnected();
        pendingUninstallItem = null;
        dataLoaded = false;
        statsReporter = new AutoRankReporter();
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.act_abnormal_ranking);
        initViews();
        // Both requests go through the handler, so the loading state is handled before message 2.
        setLoadingState(true);
        handler.sendEmptyMessage(2);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The stop result is checked only outside disable mode, because only that path of stopItem
        // leaves the screen. If isStoppable(false) now returns true, the row is marked
        // HANDLED_STOPPKG.
        if (!isDisableMode && pendingStopItem != null)
        {
            if (pendingStopItem.isStoppable(false))
            {
                setItemStatus(pendingStopItem, IAbnormalRankingData$Status.HANDLED_STOPPKG);
            }
            // Cleared after one check so a later resume does not look at the same item again.
            pendingStopItem = null;
        }
        if (pendingUninstallItem != null)
        {
            // If the package is gone when the user returns, the row is marked uninstalled. The
            // pending item is cleared either way.
            if (!ForegroundAppUtil.isAppInstalled(pendingUninstallItem.getPackageName()))
            {
                setItemStatus(pendingUninstallItem, IAbnormalRankingData$Status.HANDLED_UNINSTALL);
            }
            pendingUninstallItem = null;
        }
    }

    @Override
    public void onTitleClick(FlatTitleLayout.ClickType clicktype)
    {
        // Only BACK is handled: it opens the main screen and closes this one. Other click types do
        // nothing.
        switch (clicktype)
        {
        case BACK:
            NewMainActivity.start(this);
            finish();
            break;

        default:
            break;
        }
    }

    @Override
    public void onClick(View view)
    {
        // Only the right button gets past the switch; any other id returns at once. The right
        // button logs a boost click, then opens ProcessManagerActivity with 15 and finishes.
        switch (view.getId())
        {
        default:
            return;

        case R.id.rightBtn:
            statsReporter.markClickBoost();
            break;
        }
        ProcessManagerActivity.start(this, 15);
        finish();
    }

    @Override
    public void onDataReady(IAbnormalRankingData iabnormalrankingdata)
    {
        // Null items and items with an empty package name are ignored.
        if (iabnormalrankingdata != null && !TextUtils.isEmpty(iabnormalrankingdata.getPackageName()))
        {
            statsReporter.markClickDetail();
            // An uninstalled item only gets a toast. It names the app, or the package when the app
            // name is empty, and no dialog opens.
            if (iabnormalrankingdata.getStatus() == IAbnormalRankingData$Status.HANDLED_UNINSTALL)
            {
                String s1 = iabnormalrankingdata.getAppName();
                String s2 = s1;
                if (TextUtils.isEmpty(s1))
                {
                    s2 = iabnormalrankingdata.getPackageName();
                    if (TextUtils.isEmpty(s2))
                    {
                        return;
                    }
                }
                Toast.makeText(this, getString(R.string.boost_tag_abnormal_ranking_act_toast_uninstalled, new Object[] {
                    s2
                }), 0).show();
                return;
            } else
            {
                // Items that isStoppable(isDisableMode) rejects are set to UNHANDLED. That is the
                // only status that gets a positive button below.
                if (!iabnormalrankingdata.isStoppable(isDisableMode))
                {
                    iabnormalrankingdata.setStatus(IAbnormalRankingData$Status.UNHANDLED);
                }
                AlertDialogBuilder alertdialogbuilder = new AlertDialogBuilder(this);
                alertdialogbuilder.setCancelable(true);
                alertdialogbuilder.setCanceledOnTouchOutside(true);
                alertdialogbuilder.setNegativeButton(getString(R.string.boost_tag_abnormal_ranking_act_detail_dlg_btn_back), null);
                if (IAbnormalRankingData$Status.UNHANDLED == iabnormalrankingdata.getStatus())
                {
                    int i;
                    // The label depends on the mode; either way the button hands the item to
                    // StopConfirmListener.
                    if (isDisableMode)
                    {
                        i = R.string.boost_tag_abnormal_ranking_act_detail_dlg_btn_disable;
                    } else
                    {
                        i = R.string.boost_tag_abnormal_ranking_act_detail_dlg_btn_stop;
                    }
                    alertdialogbuilder.setPositiveButton(getString(i), new StopConfirmListener(this, iabnormalrankingdata));
                }
                View view = LayoutInflater.from(this).inflate(R.layout.abnormal_ranking_item_detail_dialog, null);
                ImageView imageview = (ImageView)view.findViewById(R.id.iconIv);
                TextView textview = (TextView)view.findViewById(R.id.titleTv);
                TextView textview1 = (TextView)view.findViewById(R.id.briefTv);
                final ImageView tipImageView = (ImageView)view.findViewById(R.id.uninstallIcon);
                final ScrollView tipScrollView = (ScrollView)view.findViewById(R.id.scrollView);
                alertdialogbuilder.setView(view);
                MyAlertDialog dialog = alertdialogbuilder.create();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                // Cleared so that only a click on this dialog's uninstall icon can set a pending
                // uninstall for onResume.
                pendingUninstallItem = null;
                // Seven or more unused days shows the uninstall icon and logs that it was shown;
                // fewer days hide it.
                if (iabnormalrankingdata.getUnusedDays() >= 7)
                {
                    statsReporter.reportUninstallShown();
                    tipImageView.setVisibility(0);
                    tipImageView.setOnClickListener(new UninstallClickListener(this, iabnormalrankingdata, dialog));
                } else
                {
                    tipImageView.setVisibility(8);
                }
                BitmapLoader.getInstance().loadImage(imageview, iabnormalrankingdata.getPackageName(), BitmapLoader.TaskType.INSTALLED_APK);
                textview.setText(iabnormalrankingdata.getAppName());
                String s = "";
                // The text uses the larger threshold reached: 45 unused days gives the 30-day
                // text, 10 gives the 7-day text, and 3 gives none.
                if (iabnormalrankingdata.getUnusedDays() >= 30)
                {
                    s = getString(R.string.boost_tag_abnormal_ranking_act_detail_dlg_desc_unusedday, new Object[] {
                        Integer.valueOf(30)
                    });
                } else
                if (iabnormalrankingdata.getUnusedDays() >= 7)
                {
                    s = getString(R.string.boost_tag_abnormal_ranking_act_detail_dlg_desc_unusedday, new Object[] {
                        Integer.valueOf(7)
                    });
                }
                // With an unused-days line, the start-time text and that line are joined by two
                // HTML breaks. Otherwise only the desc_1 string is used. Both highlight
                // getStartTime() and are parsed as HTML.
                if (!TextUtils.isEmpty(s))
                {
                    CharSequence charsequence = TextHighlighter.highlight(String.valueOf(iabnormalrankingdata.getStartTime()));
                    textview1.setText(Html.fromHtml((new StringBuilder()).append(getString(R.string.boost_tag_abnormal_ranking_act_detail_dlg_desc_starttime, new Object[] {
                        charsequence
                    })).append("<br><br>").append(s).toString()));
                } else
                {
                    textview1.setText(Html.fromHtml(getString(R.string.boost_tag_abnormal_ranking_act_detail_dlg_desc_1, new Object[] {
                        TextHighlighter.highlight(String.valueOf(iabnormalrankingdata.getStartTime()))
                    })));
                }
                // The scroll view is hidden in every case.
                tipScrollView.setVisibility(8);
                dialog.show();
                return;
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // The main screen is started before the default back handling finishes this activity.
        NewMainActivity.start(this);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy()
    {
        // The adapter drops its groups, context and listener. Stats go out only when DataLoadTask
        // built a list.
        adapter.release();
        if (dataList != null)
        {
            dataList.clear();
        }
        if (dataLoaded)
        {
            statsReporter.report();
        }
        super.onDestroy();
    }

    /**
     * true makes the loading layout VISIBLE and false makes it GONE. loadingView must already be
     * set by initViews.
     */
    protected void setLoadingVisible(boolean flag)
    {
        int i;
        if (flag)
        {
            i = 0;
        } else
        {
            i = 8;
        }
        loadingView.setVisibility(i);
    }

    /**
     * Runs DataLoadTask on a new named thread, so the database read and ranking stay off the main
     * thread.
     */
    protected void loadData()
    {
        Object obj = new DataLoadTask(this);
        obj = new Thread(((Runnable) (obj)));
        ((Thread) (obj)).setName("AbnormalRankingActivity - onDataLoad");
        ((Thread) (obj)).start();
    }

    protected void refreshList()
    {
        // A null or empty list closes the screen instead of showing an empty list. Otherwise all
        // items go into one new group, which is expanded; each call appends another group.
        if (dataList != null && !dataList.isEmpty())
        {
            adapter.addGroup(dataList);
            adapter.notifyDataSetChanged();
            adapter.expandAllGroups(listView);
            return;
        } else
        {
            finish();
            return;
        }
    }

    /**
     * A null item does nothing. In disable mode the stop is posted as MarkStoppedTask to
     * BackgroundThread, and the row is marked stopped at once without waiting for the result.
     */
    protected void stopItem(IAbnormalRankingData iabnormalrankingdata)
    {
label0:
        {
            if (iabnormalrankingdata != null)
            {
                if (!isDisableMode)
                {
                    break label0;
                }
                BackgroundThread.getHandler().post(new MarkStoppedTask(this, iabnormalrankingdata));
                setItemStatus(iabnormalrankingdata, IAbnormalRankingData$Status.HANDLED_STOPPKG);
            }
            return;
        }
        // Remembered so onResume can check the app after the notify screen returns. With an empty
        // package name nothing is launched, but the item stays pending.
        pendingStopItem = iabnormalrankingdata;
        String packageName = iabnormalrankingdata.getPackageName();
        if (!TextUtils.isEmpty(packageName))
        {
            // RefreshCallback sends message 6 to the handler when the guide finishes.
            AbnormalDetectionUtils$HandleHelper.startNotifyActivity(this, getClass(), packageName, false, new RefreshCallback(this));
            return;
        }
    }

    /**
     * firstInstallTime exists from API level 9 on, so the field is read in its own method marked
     * for that level. The caller checks SDK_INT first.
     */
    @TargetApi(9)
    public static long getFirstInstallTime(PackageInfo packageinfo)
    {
        return packageinfo.firstInstallTime;
    }

    /**
     * Runs only below API 21 and only on a non-empty list; items with no package name are skipped.
     * An item with an AppUsageStore entry takes its last open time from that entry.
     */
    final void fillLastOpenTimes()
    {
        if (dataList != null && dataList.size() > 0 && Build.VERSION.SDK_INT < 21)
        {
            Map<String, AppInfo> map = AppUsageStore.getAppInfoMap();
            for (IAbnormalRankingData iabnormalrankingdata : dataList)
            {
                if (iabnormalrankingdata == null || TextUtils.isEmpty(iabnormalrankingdata.getPackageName()))
                {
                    continue;
                }
                AppInfo appinfo;
                if (map == null)
                {
                    appinfo = null;
                } else
                {
                    appinfo = map.get(iabnormalrankingdata.getPackageName());
                }
                if (appinfo != null)
                {
                    iabnormalrankingdata.setLastUsedTime(appinfo.getLastOpenTime());
                    continue;
                }
                // With no entry, the item gets the later of the settings first start time and the
                // install time; for example, 1000 and 1500 give 1500. If the package lookup
                // throws, the install time stays 0 and the first start time wins.
                long l1 = AppSettings.getInstance(MoSecurityApplication.getInstance().getApplicationContext()).getFirstStartTime();
                long l = 0L;
                try
                {
                    PackageInfo packageinfo = MoSecurityApplication.getInstance().getPackageManager().getPackageInfo(iabnormalrankingdata.getPackageName(), 0);
                    if (Build.VERSION.SDK_INT >= 9)
                    {
                        l = getFirstInstallTime(packageinfo);
                    } else
                    {
                        l = PackageInfoCompat.getInstallTime(packageinfo);
                    }
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                }
                iabnormalrankingdata.setLastUsedTime(Math.max(l1, l));
            }
        }
    }

    /**
     * A null item or status is ignored. An uninstall names the app or package in a toast, a stop
     * shows the stop toast, and other statuses show none. The status is then set and the adapter
     * notified, so the row tag is rebuilt.
     */
    private void setItemStatus(IAbnormalRankingData iabnormalrankingdata, IAbnormalRankingData$Status status)
    {
        if (iabnormalrankingdata != null && status != null)
        {
            String s;
            if (status == IAbnormalRankingData$Status.HANDLED_UNINSTALL)
            {
                String s1 = iabnormalrankingdata.getAppName();
                s = s1;
                if (TextUtils.isEmpty(s1))
                {
                    s = iabnormalrankingdata.getPackageName();
                }
                if (!TextUtils.isEmpty(s))
                {
                    s = getString(R.string.boost_tag_abnormal_ranking_act_toast_uninstalled, new Object[] {
                        s
                    });
                } else
                {
                    s = "";
                }
            } else
            if (status == IAbnormalRankingData$Status.HANDLED_STOPPKG)
            {
                s = getString(R.string.boost_tag_abnormal_ranking_act_toast_stop);
            } else
            {
                s = "";
            }
            if (!TextUtils.isEmpty(s))
            {
                Toast.makeText(this, s, 0).show();
            }
            iabnormalrankingdata.setStatus(status);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the pinned header view and builds the adapter with this activity as item listener and
     * the current mode. The adapter is attached to the list, and loadingView is set for
     * setLoadingVisible.
     */
    private void initViews()
    {
        FlatTitleLayout flattitlelayout = (FlatTitleLayout)findViewById(R.id.ranking_title);
        flattitlelayout.setBackgroundColor(Color.parseColor("#3261B4"));
        flattitlelayout.setMenuVisibility(8);
        flattitlelayout.setTitle(getResources().getString(R.string.boost_tag_abnormal_ranking_act_title));
        flattitlelayout.setOnTitleClickListener(this);
        ((TextView)findViewById(R.id.headTitleTv)).setText(getString(R.string.boost_tag_abnormal_ranking_act_head_title));
        ((TextView)findViewById(R.id.headDescTv)).setText(getString(R.string.boost_tag_abnormal_ranking_act_head_desc));
        listView = (PinnedHeaderExpandableListView)findViewById(R.id.listView);
        listView.setPinnedHeaderView(AbnormalRankingViews.createGroupView(this));
        adapter = new RankingListAdapter(this);
        adapter.setItemClickListener(this);
        adapter.setDisableMode(isDisableMode);
        listView.setAdapter(adapter);
        Button button = (Button)findViewById(R.id.rightBtn);
        button.setText(getString(R.string.boost_tag_abnormal_ranking_act_boost));
        button.setOnClickListener(this);
        loadingView = findViewById(R.id.loadingLayout);
    }

    /**
     * Changes no views directly; it queues message 1 with a Boolean obj, which lets DataLoadTask
     * call it from its worker thread.
     */
    final void setLoadingState(boolean flag)
    {
        Message message = handler.obtainMessage(1);
        message.obj = Boolean.valueOf(flag);
        handler.sendMessage(message);
    }
}
