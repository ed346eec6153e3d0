/*
 * Hosts the standard junk screen, whose JunkStandardFragment sits in a ViewStub inflated during
 * onCreate. Before that, onCreate reads the launch extras. It either checks the stored
 * system-storage threshold against the passed percentage or starts a LoadJunkThread. Activity
 * results go to the fragment while its layout is visible. Closing goes through closeActivity, so
 * the fragment sets its clean result before finish. onStart and onStop bracket a timer that adds
 * whole seconds to UsageStatsModel. The static cleanBoostProcesses lets other screens, such as the
 * cache detail screen, drop cached boost entries.
 */
package com.alterel.functionactivity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.alterel.bitmapcache.AppIconImageView;
import com.alterel.boost.R;
import com.alterel.boost.boostengine.cache.CacheManager;
import com.alterel.commonactivity.GATrackedBaseFragmentActivity;
import com.alterel.prefs.AppSettings;
import com.alterel.prefs.IpcVersionStore;
import com.alterel.func.process.MemoryInfo;
import com.alterel.functionfragment.JunkStandardFragment;
import com.alterel.kinfoc.InfocReporter3;
import com.alterel.model.UsageStatsModel;
import com.alterel.notification.NotificationHelper;
import com.alterel.ui.widget.ExitConfirmDialog;
import com.alterel.util.ScreenOrientationHelper;
import com.facebook.appevents.AppEventsLogger;
import com.ixvatra.security.MoSecurityApplication;
import com.ixvatra.security.main.NewMainActivity;

/**
 * Junk manager.
 */
public class JunkManagerActivity extends GATrackedBaseFragmentActivity {
	public static int SYSTEM_ITEM_TYPE = 15;
	public static int DEFAULT_ITEM_TYPE = 16;
	private static Boolean appEventsReady = null;

	/**
	 * volatile so a write from one thread is seen by others; checkSystemThreshold sets it to 0
	 * when the threshold is reached.
	 */
	public volatile int scanState = -1;
	int systemPercent = 0;
	int internalPercent = 0;
	int sdCardPercent = 0;
	public boolean isSystemInsufficient = false;
	private boolean hasCacheData = false;
	private RelativeLayout standardLayout = null;

	private ViewStub standardStub;
	private boolean standardInflated;

	private JunkStandardFragment standardFragment;
	ExitConfirmDialog exitDialog;
	boolean backPressedOnce = false;

	private Thread loadThread;

	private boolean scanCancelled = false;

	public boolean fromPush = false;
	private long startTime = 0;

	public int threshold;

	private int pageType = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent data = getIntent();

		// -1 means no source was given; a value of 1 also clears notification 4.
		byte formtype = data.getByteExtra("fromtype", (byte) -1);
		
		if (formtype != -1) {
			if (formtype == 1) {
				NotificationHelper.getInstance().removeNotification(4);
			}
		}

		if (data.getBooleanExtra("isSystemInsufficient",
				false)) {
			isSystemInsufficient = true;
		}

		// Only a launch with fromtype 0 that shows the standard view reads the percentages; every
		// other launch starts the loading thread instead.
		if (data != null
				&& data.getBooleanExtra("show_standard_junk",
						true) && formtype == 0) {
			systemPercent = (int) data.getIntExtra("SystemPercent", 0);
			internalPercent = (int) data.getIntExtra("InternalPercent", 0);
			sdCardPercent = (int) data.getIntExtra("SDCardPercent", 0);
			umpPercent = data.getIntExtra("Ump", 0);

			checkSystemThreshold();

		} else {
			loadThread = new LoadJunkThread(JunkManagerActivity.this);

			loadThread.start();
		}
		// The layout must be set before bindStubView and initStandardLayout look up its views.
		setContentView(R.layout.activity_junk_clean);

		bindStubView();
		initStandardLayout();

		new com.ixvatra.security.update.UpdateChecker(this).check(false);

		hasCacheData = data.getBooleanExtra(
				"IsHasCacheData", false);
		boolean firstJunkPush = data.getBooleanExtra(
				"IsFirstJunkPush", false);
		if (hasCacheData) {
			String pushReason = data
					.getStringExtra("PushReason");
			// A missing reason is sent as an empty string in the report.
			if (pushReason == null) {
				pushReason = "";
			}
			InfocReporter3.getInstance().report(
					"cmlite_push_stat",
					(firstJunkPush ? "ntype=3" : "ntype=1") + "&reason="
							+ pushReason + "&action=2");
		}
		boolean isLongTimeUnused = data.getBooleanExtra(
				"LongTimeUnusedExtra", false);
		if (isLongTimeUnused) {
			InfocReporter3.getInstance().report("cmlite_push_stat",
					"ntype=2&reason=30&action=2");
		}

		// The exit dialog is only created before the first-entry-and-scan flag is set and when the
		// standard view is shown.
		if (!AppSettings.getInstance(
				MoSecurityApplication.getInstance().getApplicationContext())
				.isFirstEnterAndScanFinish()
				&& data.getBooleanExtra("show_standard_junk",
						true)) {
			exitDialog = new ExitConfirmDialog(JunkManagerActivity.this);
		}

		AppSettings.getInstance(MoSecurityApplication.getInstance())
				.setLastUseJunkTime(System.currentTimeMillis());
	}

	private void initStandardLayout() {
		// The stub must be inflated before its views and the fragment can be found;
		// standardInflated then tells other methods they exist.
		standardStub.inflate();
		standardLayout = (RelativeLayout) findViewById(R.id.standard_layout);
		standardFragment = (JunkStandardFragment) getSupportFragmentManager()
				.findFragmentById(R.id.junk_standard_fragment);

		standardInflated = true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results reach the fragment only while its layout is inflated and visible; otherwise they
		// are dropped, and super is not called.
		if (standardInflated && standardLayout.getVisibility() == View.VISIBLE) {
			standardFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		NewMainActivity.isActive = false;
		AppSettings.getInstance(JunkManagerActivity.this).setJunkStandardUnchecked(false);
		releaseResources();
		super.onDestroy();
		// Cached app icons are released after super.onDestroy().
		AppIconImageView
				.release(JunkManagerActivity.this);
	}

	private void releaseResources() {
	}

	/**
	 * Creates an intent that opens this activity.
	 * 
	 * @param context
	 *            the context for creating intent
	 * @param isShowJunk
	 *            true to show the standard scanning interface
	 * @param fromtype
	 *            where the activity is opened from
	 * @return the intent
	 */
	public static Intent createIntent(Context context, boolean isShowJunk,byte fromtype) {
		Intent intent = new Intent(context, JunkManagerActivity.class);
		intent.putExtra("show_standard_junk", isShowJunk);
		intent.putExtra("fromtype", fromtype);
		return intent;
	}

	@Override
	public void onStart() {

		startTime = System.currentTimeMillis();
		super.onStart();

		ScreenOrientationHelper.getInstance().applyOrientation(this);
	}

	@Override
	public void onStop() {

		recordUsageTime(pageType);

		super.onStop();
	}

	private void recordUsageTime(int pagetype) {
		// Call global model to record the time
		long endTime = System.currentTimeMillis();
		// Elapsed whole seconds, so 61500 ms gives 61. Page type 0 counts as standard, 1 as
		// advanced, and other values are not recorded. Resetting startTime keeps a second call
		// from counting the same span twice.
		int time = (int) ((endTime - startTime) / 1000);
		if (pagetype == 0) {
			UsageStatsModel.getInstance().addStandardUseTime(time);
		} else if (pagetype == 1) {
			UsageStatsModel.getInstance().addAdvancedUseTime(time);
		}
		startTime = endTime;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		AppEventsLogger.activateApp(this, getString(R.string.app_id));

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		ScreenOrientationHelper.getInstance().applyOrientation(this);
	}

	public void closeActivity() {
		// Lets the fragment set its clean result before the activity finishes.
		if (standardInflated && standardFragment != null) {
			standardFragment.setCleanResult();
		}
		finish();
	}

	private void bindStubView() {
		standardStub = (ViewStub) findViewById(R.id.standard_viewStub);
	}

	@Override
	public void onBackPressed() {
		if (backPressedOnce) {
			// A pending back press first closes the exit dialog if it is showing, and consumes the
			// press.
			if (exitDialog != null && exitDialog.dismissIfShowing()) { // Dialog was shown
				backPressedOnce = false;
				return;
			}
			backPressedOnce = false;
		}
		// The first back press before the first-entry flag is set, with the standard view shown,
		// sets the flag; both branches then close the activity.
		if (!AppSettings.getInstance(
				MoSecurityApplication.getInstance().getApplicationContext())
				.isFirstEnterAndScanFinish()
				&& getIntent().getBooleanExtra(
						"show_standard_junk", true)) {

			AppSettings
					.getInstance(
							MoSecurityApplication.getInstance()
									.getApplicationContext())
					.setFirstEnterAndScanFinish(true);

			closeActivity();
		} else {
			closeActivity();
		}
	}

	/**
	 * Clean cached boosted processes.
	 * 
	 * @param type
	 *            types to be cleaned
	 */
	public static void cleanBoostProcesses(int type) {
		// -1 removes entries 1 and 32; any other value removes only that entry.
		if (type == -1) {
			CacheManager.getInstance().removeEntry(1);
			CacheManager.getInstance().removeEntry(32);
		} else {
			CacheManager.getInstance().removeEntry(type);
		}
	}

	int umpPercent;
	
	/**
	 * Only a percentage at or above the stored threshold counts as a hit. Example: threshold 80,
	 * hit count 3 and systemPercent 85 give threshold 85 and count 1, while count 1 only becomes
	 * 2. At threshold exactly 95 neither value changes, and below the threshold scanState keeps
	 * its value.
	 */
	public void checkSystemThreshold() {
		threshold = IpcVersionStore.getInstance(JunkManagerActivity.this).getThreshold();
		if (systemPercent >= threshold) {
			scanState = 0;
			if (threshold != 95) {
				// if not 95
				int times = IpcVersionStore.getInstance(JunkManagerActivity.this).getHitCount();
				if (times == 3) {
					int nextThreshold = threshold + 5;
					IpcVersionStore.getInstance(JunkManagerActivity.this).setThreshold(
							nextThreshold);
					IpcVersionStore.getInstance(JunkManagerActivity.this).setHitCount(1);
				} else {
					IpcVersionStore.getInstance(JunkManagerActivity.this).setHitCount(++times);
				}
			}
		}
	}

	final int getProcessCount() {
		 return MemoryInfo.getProcessCount();
	}
	
}
