/*
 * Transparent activity that hosts a scanning screen and a StandbyController. The static launch
 * helpers build the Intent with the entry code, the result flag and an optional package list.
 * onCreate validates support through initFromIntent, inflates the layout at full-screen size,
 * registers with RequestSender under "ui" and creates the controller. onStart starts the guide
 * unless a run began less than two minutes earlier. Closing is a round trip: finishSelf sends a
 * ClientScanItem tagged "AppStandbyActivity", and onEvent receives it back, stops the controller
 * and finishes.
 */
package com.alterel.acc.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.alterel.acc.charge.StandbyReporter;
import com.alterel.acc.client.AccSupportChecker;
import com.alterel.base.SizeFormatter;
import com.alterel.boost.R;
import com.alterel.boost.powerengine.process.clond.ProcCloudDefine;
import com.alterel.boost.ui.widget.BatteryScanningLayout;
import com.alterel.commonactivity.BaseTitleActivity;
import com.alterel.commonactivity.FontFitTextView;
import com.alterel.service.LocalService;
import com.alterel.util.ScreenMetrics;
import com.ixvatra.security.MoSecurityApplication;
import com.ixvatra.security.main.boost.event.BoostCountEvent;

import client.core.RequestSender;
import client.core.model.ClientScanListener;
import client.core.model.ClientScanItem;

public class AppStandbyActivity extends BaseTitleActivity implements ClientScanListener {
	/**
	 * When nonzero, finishSelf reports this value as the count of a BoostCountEvent before
	 * closing.
	 */
	int engineId = 0;
	StandbyController standbyHelper;
	private String[] packages = null;
	private View scanningView;
	/**
	 * Set by initFromIntent when the previous run started less than two minutes ago; onStart then
	 * reports an immediate empty finish instead of starting the guide.
	 */
	private boolean recentlyOptimized = false;
	private BatteryScanningLayout scanningLayout;
	/**
	 * Read only in onStart; together with unauthToastShown it limits the unauthorized toast to
	 * once per activity instance.
	 */
	boolean authPending = false;
	private boolean unauthToastShown = false;

	/**
	 * Entry code from the launching Intent, default 2, remapped to 4 for assist or long-press
	 * search launches.
	 */
	int from = 0;
	private FontFitTextView titleText;
	/**
	 * 为true时拦截返回键
	 * **/
	boolean keyLocked = false;
	Handler handler = new Handler();

	public static void launch(Context context, int from, boolean mResult,
			int requestCode) {
		launchWithPackages(context, from, mResult, requestCode, null);
	}

	public static void launchWithPackages(Context context, int from,
			boolean mResult, int requestCode, String[] packages) {
		Intent intent = new Intent(context, AppStandbyActivity.class);
		intent.putExtra("extras_from", from);
		intent.putExtra("extras_need_result", mResult);
		// Null or empty arrays are left out, so initFromIntent reads null for extras_pkgs in that
		// case.
		if (packages != null && packages.length > 0) {
			intent.putExtra("extras_pkgs", packages);
		}
		// Entry codes 2, 4, 6, 7 and 8 open in a new, separate task.
		if (from == 2 || from == 4 || from == 6 || from == 7 || from == 8) {
			intent.addFlags(//
					Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		}
		// Starting from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(//
					Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// When a result is requested the context is cast to Activity, so callers passing true must
		// pass an Activity.
		if (mResult) {
			((Activity) context).startActivityForResult(intent, requestCode);
		} else {
			context.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.createWithTheme(savedInstanceState, R.style.Transparent);
		SizeFormatter.overrideTransition(this);
		// Returning early skips inflation, registration and controller creation, so standbyHelper
		// stays null and onStart does nothing.
		if (!initFromIntent()) {
			finish(); // 当前系统不支持
			return;
		}
		ViewGroup.LayoutParams paras = new ViewGroup.LayoutParams(
				ScreenMetrics.getScreenWidth(), ScreenMetrics.getScreenHeight());
		setContentView(LayoutInflater.from(this).inflate(
				R.layout.boost_tag_app_standby_activity, null), paras);
		initViews();
		// This registration lets onEvent receive the ClientScanItem that finishSelf sends;
		// onDestroy undoes it.
		RequestSender.getInstance().register("ui", this);
		standbyHelper = new StandbyController();
		// resultListener is set at its field declaration, so it is already non-null here.
		standbyHelper.setCallback(resultListener);
	}

	/**
	 * @return 是否应该继续显示
	 */
	private boolean initFromIntent() {
		// Returns false only when AccSupportChecker reports no support; every other path returns
		// true after clearing the manager's flag.
		if (!AccSupportChecker.isSupported()) {
			return false;
		}
		Intent intent = getIntent();
		from = intent.getIntExtra("extras_from", 2);
		packages = intent.getStringArrayExtra("extras_pkgs");
		// 通过辅助键或长按搜索键进入时，按入口4处理
		if (intent != null && from == 2) {
			String action = intent.getAction();
			if (!TextUtils.isEmpty(action)
					&& (Intent.ACTION_ASSIST.equals(action) || Intent.ACTION_SEARCH_LONG_PRESS
							.equals(action))) {
				from = 4;
			}
		}
		// For entries 1, 2, 4 and 5, a run that started under 120000 ms ago marks
		// recentlyOptimized. For example, a start 90 s earlier gives 90000 < 120000, so the flag
		// is set. The entrance is reported in either case.
		if (2 == from
				|| 4 == from
				|| 1 == from
				|| 5 == from) {
			long startTime = StandbyStateManager.getInstance().getStartTime();
			if (System.currentTimeMillis() - startTime < (2 * 60 * 1000)) {
				recentlyOptimized = true;
			}
			StandbyReporter.reportStandbyEntrance(1, from);
		}
		// Clearing the flag here lets onStart proceed, because onStart does nothing while
		// StandbyStateManager reports it set.
		StandbyStateManager.getInstance().setFlagged(false);
		return true;
	}

	private void initViews() {
		// The scan container and title bar start hidden, and showScanning reveals them.
		findViewById(R.id.onetap_app_standby_scan_container).setVisibility(
				View.GONE);
		findViewById(R.id.btn_rotate_main).setVisibility(View.GONE);
		titleText = (FontFitTextView) findViewById(R.id.custom_title_txt);
		titleText.setText(R.string.main_result_force_boost_item_title);
		titleLayout = findViewById(R.id.onetap_app_standby_title_layout);
		titleLayout.setVisibility(View.GONE);
	}

	private View titleLayout;

	boolean scanning = false;
	boolean stopped = false;

	final void showScanning() {
		scanning = true;
		findViewById(R.id.onetap_app_standby_scan_container).setVisibility(
				View.VISIBLE);
		titleLayout.setVisibility(View.VISIBLE);
		// The stub is inflated only on the first call, so the scanning animation and the title
		// click listener are attached once; later calls only make the containers visible again.
		if (scanningView == null) {
			scanningView = ((ViewStub) findViewById(R.id.onetap_app_standby_scanning_view_stub)).inflate();
			if (scanningView instanceof BatteryScanningLayout) {
				scanningLayout = (BatteryScanningLayout) scanningView;
				scanningLayout.startScanning(new ProgressEndListener(this));
			}
			titleText.setOnClickListener(new ActivityClickListener(this));
		}
	}

	final void hideScanning() {
		// Clears the flag that onTitleBack, onKeyDown and onBackPressed use to decide whether to
		// close.
		scanning = false;
		findViewById(R.id.onetap_app_standby_scan_container).setVisibility(
				View.GONE);
		titleLayout.setVisibility(View.GONE);
		if (scanningView != null) {
			scanningView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onTitleBack() {
		super.onTitleBack();
		// Closing happens only while scanning; finishSelf starts the round trip that ends in
		// finish().
		if (scanning) {
			findViewById(R.id.onetap_app_standby_scan_container).setVisibility(
					View.GONE);
			finishSelf();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (!StandbyStateManager.getInstance().isFlagged()
				&& standbyHelper != null) {
			// A fresh start passes the entry code and any packages from the Intent to the
			// controller.
			if (!recentlyOptimized) {
				standbyHelper.startGuide(this, getClass().getName(), from,
						packages);
				if (ProcCloudDefine.DEBUG)Log.d("ProcessModel_onAccReady", "initAppStandby");
				// The toast is shown only if the controller is not already working.
				if (authPending && !unauthToastShown) {
					if (!standbyHelper.isWorking()) {
						unauthToastShown = true;
						ToastHelper.show(MoSecurityApplication.getInstance(),
								getString(R.string.acc_tag_app_standby_unauthrized), false);
					}
				}
			} else {
				// A recent run reports a finish with no processes straight away instead of
				// starting the guide.
				resultListener.onFinish(false, false);
				StandbyReporter.reportStandbyProcesses(0, false, false,
						System.currentTimeMillis(), null, null, from);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is swallowed while keyLocked and gets default handling while scanning. Every other
		// key, and back when idle, returns false without calling the superclass handler.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (keyLocked)
				return true;
			if (scanning)
				return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// 扫描时返回则结束页面
		if (scanning)
			finishSelf();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		RequestSender.getInstance().unregister("ui", this);
	}

	private ProcessCallback resultListener = new StandbyEventListener(this);

	/**
	 * Does not finish directly: it sends events through RequestSender, and the activity closes
	 * when its own onEvent receives the tagged ClientScanItem.
	 */
	final void finishSelf() {
		if (engineId != 0) {
			BoostCountEvent event = new BoostCountEvent();
			event.setCount(engineId);
			event.setType(LocalService.TYPE_FORCE_BOOST);
			event.setTag("main_act_engine");
			RequestSender.getInstance().send(event);
		}
		ClientScanItem scan = new ClientScanItem();
		scan.setTag("AppStandbyActivity");
		scan.setType(LocalService.TYPE_FORCE_BOOST);
		RequestSender.getInstance().send(scan);
		if (ProcCloudDefine.DEBUG)Log.d("ProcessModel_finishSelf", "finishSelf");
	}

	private void handleFinish(ClientScanItem item) {
		// Only items tagged "AppStandbyActivity" close the activity, and the controller is stopped
		// before finish().
		if (item == null || !item.getTag().equals("AppStandbyActivity"))
			return;
		if (standbyHelper != null)
			standbyHelper.stopWorking();
		finish();
		// The same transition call as in onCreate is applied after finish.
		SizeFormatter.overrideTransition(this);
	}

	@Override
	public void onEvent(ClientScanItem item2) {
		if (item2 != null) {
			handleFinish(item2);
		}
	}
}
