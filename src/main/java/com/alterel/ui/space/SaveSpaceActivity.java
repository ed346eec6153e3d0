/*
 * Shows device storage use and entry points to space-cleaning features, plus an SD card insight
 * row when storage paths exist. onCreate inflates and wires the views, a step that also detects SD
 * cards and starts a TaskTimer; only after that does scheduleSdcardAnimation read the hasSdcard
 * flag it set. onResume reloads the storage totals each time and posts a delayed
 * SpaceStatusRefresher carrying them. Clicks record a code on the shared BoostController and open
 * the space page, except the SD card row, which opens SdcardInfoActivity with oldestFileTime, a
 * value only getOldestFileAge fills in.
 */
package com.alterel.ui.space;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.alterel.base.DebugLog;
import com.alterel.base.PackageUtils;
import com.alterel.base.StorageUtils;
import com.alterel.boost.R;
import com.alterel.config.SdcardInsightManager;
import com.alterel.processcleaner.EventBasedTitleActivity;
import com.alterel.security.log.SecurityLog;
import com.alterel.ui.boost.report.BoostController;
import com.alterel.ui.boost.report.BoostEventReporter;
import com.alterel.ui.space.info.SpaceInfo;
import com.alterel.ui.space.info.SpaceInfoLoader;
import com.alterel.ui.widget.FlatTitleLayout;
import com.alterel.ui.widget.FlatTitleLayout.ClickType;
import com.alterel.ui.widget.SpacePercentView;
import com.alterel.ui.widget.TitleClickListener;
import com.alterel.util.ViewUtils;
import com.alterel.util.ActivityLauncher;
import com.alterel.watcher.BackgroundThread;
import com.ixvatra.security.MoSecurityApplication;
import com.alterel.base.SizeFormatter;
import com.ixvatra.security.util.TaskTimer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Date;
import java.util.LinkedHashMap;

/**
 * Space cleaner activity.
 */
public class SaveSpaceActivity extends EventBasedTitleActivity implements
        View.OnClickListener, TitleClickListener {
    View rootLayout = null;
    private TaskTimer timer = null;
    // SD card space view
    SpacePercentView spacePercentView = null;

    private FlatTitleLayout titleLayout = null;
    private TextView statusText = null;
    // sdcard insight defined
    TextView sdcardSubtitleText = null;

    private Button cleanButton = null;
    /**
     * Created along with the activity on the main thread, so posted runnables run on that looper.
     */
    private Handler handler = new Handler();
    String storageLabel = null;

    /**
     * Millisecond timestamp string of the oldest media file; it stays null until getOldestFileAge
     * finds one.
     */
    private String oldestFileTime = null;
    /**
     * Set only by initSdcardInsight and read by scheduleSdcardAnimation.
     */
    private boolean hasSdcard = false;

    private BoostController statsReporter = new BoostController();

    public static void launch(final Context context) {
        Intent intent = new Intent(context, SaveSpaceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_space_layout);
        initViews();
        // Must follow initViews, which sets hasSdcard; called earlier, it would always skip the
        // animation.
        scheduleSdcardAnimation();
        statsReporter.setPage((byte) 2);
        new BoostEventReporter().setPage((byte) 2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the totals are reloaded after returning from the cleaning
        // pages.
        refreshStatus();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @SuppressWarnings("deprecation")
    private void initViews() {
        rootLayout = findViewById(R.id.root_layout);
        spacePercentView = (SpacePercentView) findViewById(R.id.space_percent_view);

        titleLayout = (FlatTitleLayout) findViewById(R.id.save_space_title);
        titleLayout.setTitle(getString(R.string.save_space_title));
        titleLayout.setMenuVisibility(View.INVISIBLE);
        titleLayout.setOnTitleClickListener(this);

        cleanButton = (Button) findViewById(R.id.data_clean_click_button);
        cleanButton.setOnClickListener(this);
        cleanButton.setBackgroundResource(R.drawable.bottom_btn_green_pressed_bg);
        cleanButton.setTextColor(0xFFFFFFFF);
        if (PackageUtils.isCmInstalled()) {
            cleanButton.setText(getString(R.string.abnormal_io_activity_bottom_btn));
        } else {
            cleanButton.setText(getString(R.string.game_boost_button_install_cm));
        }
        statusText = (TextView) findViewById(R.id.save_space_status_tv);

        // -- sdcard insight defined
        sdcardSubtitleText = (TextView) findViewById(R.id.sdcard_insight_header_sub_title_tv);

        findViewById(R.id.similar_photo_header_layout).setOnClickListener(this);
        findViewById(R.id.rarely_used_header_layout).setOnClickListener(this);
        findViewById(R.id.sdcard_insight_sub_layout).setOnClickListener(this);
        findViewById(R.id.scanning_path).setOnClickListener(this);

        initSdcardInsight();
        startTimer();
    }

    /**
     * initialize sdcard insight
     */
    private void initSdcardInsight() {
        StorageUtils sip = new StorageUtils();
        List mExtSdcards = sip.getStoragePaths();
        // A null or empty list leaves hasSdcard false and the insight header in its layout default
        // state.
        if (mExtSdcards != null && mExtSdcards.size() > 0) {
            hasSdcard = true;

            findViewById(R.id.sdcard_insight_header_layout).setVisibility(View.VISIBLE);

            // The new tag stays visible until the row is tapped, when onClick clears it.
            if (SdcardInsightManager.getInstance(this).shouldShowNewTag()) {
                findViewById(R.id.sdcard_insight_tag_new).setVisibility(View.VISIBLE);
            }

            (new BoostEventReporter()).setPage((byte) 6);

        } else {
            DebugLog.log("SD insight : Not found mounted sdcard");
        }
    }

    private void scheduleSdcardAnimation() {
        // On API 11 and up, the start is posted through SpaceAnimationStarter to the
        // BackgroundThread handler after 10 ms; on older releases the animation starts at once
        // with the flag set to true.
        if (hasSdcard) {
            // -- start animation
            if (Build.VERSION.SDK_INT >= 11) {
                Runnable task = new SpaceAnimationStarter(SaveSpaceActivity.this);
                BackgroundThread.getHandler().postDelayed(task, 10);
            } else {
                animateSdcardEntry(true);
            }
        }
    }

    // animate translate X for sdcard section
    final void animateSdcardEntry(boolean zommFirstSection) {
        View view = findViewById(R.id.sdcard_insight_sub_layout);
        // Slides the row in from 500dp to the left of its place; the overshoot interpolator
        // carries it slightly past 0 before it settles, over 1000 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", new float[] { -ViewUtils.dpToPx(500f), 0 });
        objectAnimator.setInterpolator(new OvershootInterpolator());
        objectAnimator.setDuration(1000);
        objectAnimator.addListener(new SdcardAnimationListener(this, zommFirstSection));
        objectAnimator.start();
    }

    private void refreshStatus() {
        LinkedHashMap<Integer, SpaceInfo> map = new LinkedHashMap<>();
        SpaceInfoLoader.load(map, true);
        // Only the entry under key 1 is shown; if the loader put none there, the text keeps its
        // previous value.
        SpaceInfo spaceInfo = map.get(1);
        if (spaceInfo != null) {
            // The first argument is used space, total minus free: 64 GB total with 20 GB free
            // gives 44 GB.
            updateStatusText(spaceInfo.totalSize - spaceInfo.freeSize,
                    spaceInfo.totalSize);
        }
    }

    private void updateStatusText(long available, long total) {
        String usedStr = SizeFormatter.format(available, 2);
        String totalStr = SizeFormatter.format(total, 2);

        String text = getString(R.string.save_space_status, usedStr, totalStr);
        statusText.setText(text);

        // Each call posts another refresher 500 ms later, carrying the same two sizes.
        handler.postDelayed(new SpaceStatusRefresher(this, available, total), 500);
    }

    private void startTimer() {
        timer = new TaskTimer();
        SpaceTimerCallback timerCallback = new SpaceTimerCallback(SaveSpaceActivity.this);
        timer.setCallback(timerCallback);
        timer.start(1);
    }

    @Override
    public void onTitleClick(ClickType clickType) {
        switch(clickType) {
            case BACK: {
                // Title back reports 5, the same code as system back.
                statsReporter.clickAndReport((byte) 5);
                finish();
            }
            break;
        }

    }

    @Override
    public void onBackPressed() {
        statsReporter.clickAndReport((byte) 5);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Click codes are scanning path 1, similar photo 2, rarely used 3, button 4 and SD card
        // row 6; back uses 5.
        switch (view.getId()) {
            case R.id.data_clean_click_button:
                statsReporter
                        .clickAndReport((byte) 4);
                openSpacePage();
                break;
            case R.id.similar_photo_header_layout:
                statsReporter
                        .clickAndReport((byte) 2);
                openSpacePage();
                break;
            case R.id.rarely_used_header_layout:
                statsReporter
                        .clickAndReport((byte) 3);
                openSpacePage();
                break;
            case R.id.scanning_path:
                statsReporter
                        .clickAndReport((byte) 1);
                openSpacePage();
                break;
            case R.id.sdcard_insight_sub_layout:
                // oldestFileTime is passed as it is and may still be null.
                statsReporter.clickAndReport((byte) 6);
                // -- go sdcard info page
                SdcardInfoActivity.start3(this, oldestFileTime, 0);
                // clear the new flag for sdcard insight
                SdcardInsightManager.getInstance(getApplicationContext()).clearNewTag();
                break;
        }
    }

    private void openSpacePage() {
        ActivityLauncher.launch("space", this);
    }

    /**
     * Age of the oldest file added to the external media store after 2000-01-01:<br/>
     * 1. 360 days or more - shown in years;<br/>
     * 2. 30 days or more - shown in months;<br/>
     * 3. 1 day or more - shown in days;<br/>
     * 4. less than 1 day - not shown (null).
     *
     * @return string desc
     */
    @TargetApi(11)
    final String getOldestFileAge() {
        long end = System.currentTimeMillis();

        // must be earlier than now
        String start = "2000-01-01";
        // MediaStore.Files exists only from API 11, matching the TargetApi annotation.
        ContentResolver cr = MoSecurityApplication.getInstance().getContentResolver();
        final String DATE_ADDED 	= MediaStore.Files.FileColumns.DATE_ADDED;
        String selection 			= "date_added>?";
        // date_added is stored in seconds, so the cutoff in milliseconds is divided by 1000.
        String[] selectionArgs 		= new String[] {String.valueOf(parseDate(start)/1000)};
        // Appending limit 1 to the sort order returns only the earliest row.
        String order 				= "date_added limit 1";
        Cursor cursor 				= cr.query(MediaStore.Files.getContentUri("external"), null,
                selection, selectionArgs, order);
        // Defaults to now, so a null cursor or an empty result ends in the null return below.
        long startTime 		= end;
        if(cursor != null) {
            if (cursor.moveToFirst()) {
                // transform second to millisecond
                startTime = cursor.getLong(cursor.getColumnIndex(DATE_ADDED)) * 1000;
            }
            cursor.close();
        }

        // Also catches rows dated at or after the current time.
        if(end <= startTime) {
            return null;
        } else {
            oldestFileTime = String.valueOf(startTime);
        }

        String time = null;

        long interval = end - startTime;
        // A day is 86,400,000 ms, a month 30 days and a year 12 such months, i.e. 360 days. So 400
        // days gives 1 year, 45 days 1 month and 5.5 days 5 days, truncated by the int casts.
        long dayInterval = 24 * 3600 * 1000; // a day
        long monthInterval = 30 * dayInterval; // a month
        long yearInterval = 12 * monthInterval; // a year

        if (interval >= yearInterval) {
            int y = (int) (interval / yearInterval);
            time = y + getString(R.string.save_space_item_sdcard_insight_content_unit_year);
        } else if (interval >= monthInterval) {
            int m = (int) (interval / monthInterval);
            time = m + getString(R.string.save_space_item_sdcard_insight_content_unit_month);
        } else if (interval >= dayInterval) {
            int d = (int) (interval / dayInterval);
            time = d + getString(R.string.save_space_item_sdcard_insight_content_unit_day);
        } else { // if < 1天, don't show
            time = null;
        }

        // Logs the result and how many milliseconds the query and formatting took.
        SecurityLog.debug("ccc = " + time + ",cost = "
                + (System.currentTimeMillis() - end));
        return time;
    }

    /**
     * parse the date from string
     * @param dateStr date string like 2013-12-24
     * @return time in long
     */
    private long parseDate(String dateStr) {
        // Parsed in the default time zone, so the cutoff is local midnight.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try {
            date =  format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If parsing fails, date stays at the current time; the query then only looks after now,
        // and the age comes back null.
        return date == null ? System.currentTimeMillis() : date.getTime();
    }
}
