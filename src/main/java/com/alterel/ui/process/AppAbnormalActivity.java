/*
 * Shows one app flagged as abnormal and lets the user stop it or uninstall it. onCreate reads the
 * package name, memory size and source code from the launching intent, and closes at once when no
 * package name arrives. The first press of the clean button kills the app's background process and
 * starts the light sweep animation. Once fixed is true, the same button records the result and
 * closes. onRestart and the animation methods move the icon, title and share bar into the finished
 * layout, and onDestroy sends a report built from fromWhere, fixed and pkgName.
 */
package com.alterel.ui.process;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.boost.R;
import com.alterel.func.cache.AppNameCache;
import com.alterel.func.cache.BitmapLoader;
import com.alterel.func.process.ProcessKiller;
import com.alterel.processcleaner.EventBasedTitleActivity;
import com.alterel.ui.widget.GiveMeShareBarForAbnormal;
import com.alterel.util.ForegroundAppUtil;
import com.alterel.util.ShareHelper;
import com.alterel.util.ViewUtils;
import com.ixvatra.security.MoSecurityApplication;
import com.ixvatra.security.util.ColorAnimHelper;

public class AppAbnormalActivity extends EventBasedTitleActivity implements
		View.OnClickListener {

	/**
	 * Read from the "extras_from_where" extra, defaulting to 0, and passed unchanged to the
	 * reporter in onDestroy.
	 */
	private int fromWhere;
	private boolean reportPending = true;
	private TextView titleText;
	RelativeLayout abnormalLayout;
	ListView abnormalListView;
	AbnormalItemAdapter listAdapter;
	GiveMeShareBarForAbnormal shareLayout;
	Button cleanButton;
	private Button uninstallButton;
	private View containerLayout;
	private TextView abnormalResultView;
	private TextView abnormalFixedResultView;
	private TextView titleView;
	private TextView abnormalView;
	FixHandler fixHandler = new FixHandler(this, this);
	ImageView lightView;
	ImageView iconView;
	/**
	 * Pixel position of the icon, compared against the 320dp threshold in showFixedState and the
	 * 290dp threshold in animateIconUp.
	 */
	int iconTop;
	private ColorAnimHelper animator = null;
	/**
	 * startY and targetY bound the light sweep; startLightAnimation animates only when both are
	 * non-zero.
	 */
	int startY;
	int targetY;
	int pendingCount;
	TextView footerView = null;
	/**
	 * Decides what the clean button does, and is sent both as the fix_state result and, negated,
	 * to the reporter.
	 */
	boolean fixed = false;
	boolean debugEnabled = false;
	long memSize;
	String pkgName;
	int randomValue;
	/**
	 * STATE_FIXED is the value handed to the list adapter's setSortType once the app is shown as
	 * fixed.
	 */
	static int STATE_INIT = 1;
	static int STATE_FIXED = 2;
	static int STATE_ANIMATING = 3;
	int currentState = STATE_INIT; 

	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_abnormal);
		this.context = this;
		Intent intent = getIntent();
		if (intent != null) {
			fromWhere = intent.getIntExtra("extras_from_where", 0);

			pkgName = intent.getStringExtra("extras_pkg_name");
			memSize = intent.getLongExtra("extras_mem_size", 0);
		}

		// finish() does not end this method, so the return is what keeps the view setup below from
		// running without a package name.
		if (TextUtils.isEmpty(pkgName)) {
			finish();
			return;
		}

		if (fromWhere == 2) {
		}

		// loadAppInfo writes into iconView, titleView and shareLayout, so it must run after
		// initContentViews has looked them up.
		initTitleBar();
		initContentViews();
		initAnimator();
		loadAppInfo();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// On return to this screen, the result is shown only when the target app is no longer in
		// the foreground.
		if (TextUtils.isEmpty(pkgName) || ForegroundAppUtil.isForeground(pkgName)) {
				return;
		}
		showResult();
	}

	// 初始化标题栏
	private void initTitleBar() {
		findViewById(R.id.btn_rotate_main).setVisibility(View.GONE);
		titleText = (TextView) findViewById(R.id.custom_title_txt);
		titleText.setText(R.string.abnormal_title);
		titleText.setOnClickListener(new AbnormalExitListener(this));
	}

	// 初始化内容
	private void initContentViews() {
		containerLayout = findViewById(R.id.containerLayout);
		lightView = (ImageView) findViewById(R.id.lightView);
		com.nineoldandroids.view.ViewHelper.setRotation(lightView, 180.0F);
		lightView.getViewTreeObserver().addOnGlobalLayoutListener(new LightLayoutListener(this));
		lightView.setVisibility(View.INVISIBLE);
		
		iconView = (ImageView) findViewById(R.id.iconView);
		titleView = (TextView) findViewById(R.id.titleView);
		abnormalView = (TextView) findViewById(R.id.abnormalView);
		abnormalResultView = (TextView) findViewById(R.id.abnormalResultView);
		shareLayout = (GiveMeShareBarForAbnormal) findViewById(R.id.shareLayout);

		abnormalLayout = (RelativeLayout) findViewById(R.id.abnormalLayout);
		abnormalFixedResultView = (TextView) findViewById(R.id.abnormalFixedResultView);

		listAdapter = new AbnormalItemAdapter(this);
		abnormalListView = (ListView) findViewById(R.id.abnormalListView);
		// 高度为1的底部占位视图
		footerView = new TextView(MoSecurityApplication.getInstance());
		footerView.setHeight(1);
		abnormalListView.addFooterView(footerView);
		abnormalListView.setAdapter(listAdapter);

		abnormalLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));

		uninstallButton = (Button) findViewById(R.id.data_uninstall);
		cleanButton = (Button) findViewById(R.id.data_clean_click_button);
		cleanButton.setText(R.string.abnormal_fix);
		cleanButton.setOnClickListener(this);
		containerLayout = findViewById(R.id.data_bottom_bar_linear);
		cleanButton.getViewTreeObserver().addOnGlobalLayoutListener(new ButtonLayoutListener(this));
		
		containerLayout.setVisibility(View.VISIBLE);
		
		uninstallButton.setText(R.string.uninstall);
		uninstallButton.setOnClickListener(new AppAbnormalClickListener(this));
		uninstallButton.setVisibility(View.VISIBLE);
	}

	/**
	 * When iconTop is above the 320dp line, the icon's top margin is cut by the gap. For example,
	 * if 320dp is 960px and iconTop is 900, topMargin drops by 60.
	 */
	final void showFixedState() {
		if (listAdapter != null) {
			listAdapter.setSortType(STATE_FIXED);
		}
		if (animator != null) {
			animator.setState(1);
		}

		if (iconView != null) {
			abnormalView.setText(R.string.abnormal_fixed);
			lightView.setVisibility(View.GONE);

			if (iconTop < ViewUtils.dp2px(320.0F)) {
				int distance = ViewUtils.dp2px(320.0F) - iconTop;
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iconView
						.getLayoutParams();				
				if (debugEnabled) {
					Log.e("test", "-------------------原来上端距离：" + layoutParams.topMargin);				
				}
				layoutParams.topMargin = layoutParams.topMargin - distance;
				iconView.setLayoutParams(layoutParams);				
				if (debugEnabled) {
					Log.e("test", distance + "-------------------上移距离：" + layoutParams.topMargin);				
				}
			}
			abnormalResultView.setVisibility(View.INVISIBLE);
			abnormalFixedResultView.setVisibility(View.INVISIBLE);

			// The share bar is made visible only when ShareHelper reports at least one visible
			// share target.
			if (ShareHelper.getVisibleTargetCount() > 0) {
				shareLayout.setVisibility(View.VISIBLE);
				shareLayout.refresh();
			}
			cleanButton.setText(R.string.ProcessMgrdone);
			cleanButton.setEnabled(true);
			listAdapter.setSortType(STATE_FIXED);
		}
	}

	private void loadAppInfo() {
		if (!TextUtils.isEmpty(pkgName)) {
			BitmapLoader.getInstance().loadBitmap(iconView, pkgName, BitmapLoader.TaskType.INSTALLED_APK);
			String appName = AppNameCache.getInstance().getAppName(pkgName, null);
			if (!TextUtils.isEmpty(pkgName)) {
				titleView.setText(appName);
			}
			shareLayout.setTitleName(appName);
			// Math.random() * 5 lies in [0, 5), so after adding 20 and truncating, randomValue is
			// an integer from 20 to 24.
			randomValue  = (int) (Math.random() * 5 + 20);
		}
	}

	private void initAnimator() {
		animator = new ColorAnimHelper();
		animator.setListener(new AnimStateListener(this));
		animator.setColors(new int[] { 239, 105, 0 }, 3);
	}

	private void setAnimState(boolean isFixed) {
		if (isFixed) {
			animator.animateToState(4);
		} else {
			animator.animateToState(1);
		}
	}

	private void startLightAnimation() {
		lightView.setVisibility(View.VISIBLE);
		// If either end position is still 0, the light view becomes visible but does not move.
		if (startY != 0 && targetY != 0) {
			// The view slides vertically by targetY - startY; with startY 100 and targetY 400 it
			// moves 300px down over one second, and setFillAfter keeps it at the end point.
			TranslateAnimation anim = new TranslateAnimation(0, 0, 0, (targetY - startY));
			anim.setDuration(1000);
			anim.setFillAfter(true);
			// 表示加速器
			anim.setInterpolator(new AccelerateDecelerateInterpolator());
			anim.setAnimationListener(new LightAnimationListener(this));
			lightView.startAnimation(anim);
		}
	}

	/**
	 * The icon animation runs first, then the fixed-state texts replace the abnormal ones.
	 */
	final void showResult() {
		animateIconUp();
		hideFixedViews();
	}

	private void animateIconUp(){
		if (iconView != null) {
			int visibleTargetCount = ShareHelper.getVisibleTargetCount();
			boolean haveSharedApps = visibleTargetCount > 0;
			// The icon slides up only when it sits at or above the 290dp line and share targets
			// exist. Otherwise everything fades in and the screen switches to the done state
			// immediately. If iconTop equals the line exactly, the distance is 0, nothing
			// animates, and fixed stays false.
			if (iconTop <= ViewUtils.dp2px(290.0F) && haveSharedApps) {										
				int animationDistance = ViewUtils.dp2px(290.0F) - iconTop;							
				if (debugEnabled) {
					Log.e("test", "----------需要挪动ICON------------------" + animationDistance);				
				}
				
				if (animationDistance > 0) {
					// Title, status text and icon get identical 300ms translations so they move as
					// one block. For example, if 290dp is 870px and iconTop is 800, each rises
					// 70px. Only the icon's animation carries a listener.
					TranslateAnimation titleAnim = new TranslateAnimation(0, 0, 0, -animationDistance);					
					titleAnim.setFillAfter(true);
					// 表示加速器
					titleAnim.setInterpolator(new AccelerateDecelerateInterpolator());
					titleAnim.setDuration(300);
					titleView.startAnimation(titleAnim);

					TranslateAnimation resultAnim = new TranslateAnimation(0, 0, 0, -animationDistance);					
					resultAnim.setFillAfter(true);
					// 表示加速器
					resultAnim.setInterpolator(new AccelerateDecelerateInterpolator());
					resultAnim.setDuration(300);
					abnormalView.startAnimation(resultAnim);

					TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -animationDistance);					
					anim.setFillAfter(true);
					// 表示加速器
					anim.setInterpolator(new AccelerateDecelerateInterpolator());
					anim.setDuration(300);
					anim.setAnimationListener(new IconAnimationListener(this));
					iconView.startAnimation(anim);
				}
			} else {
				AlphaAnimation resultAnim = new AlphaAnimation(0, 1);
				resultAnim.setFillAfter(true);
				resultAnim.setDuration(300);
				abnormalView.startAnimation(resultAnim);

				if (haveSharedApps) {
					AlphaAnimation shareAnim = new AlphaAnimation(0, 1);
					shareAnim.setFillAfter(true);
					shareAnim.setDuration(300);
					shareLayout.startAnimation(shareAnim);
					shareLayout.setVisibility(View.VISIBLE);
					shareLayout.refresh();
				} else {
					shareLayout.setVisibility(View.GONE);
				}
				
				abnormalResultView.setVisibility(View.INVISIBLE);
				abnormalFixedResultView.setVisibility(View.INVISIBLE);					
				cleanButton.setText(R.string.ProcessMgrdone);
				cleanButton.setEnabled(true);
				uninstallButton.setVisibility(View.GONE);
				listAdapter.setSortType(STATE_FIXED);					
				
				// From here on, a press of the clean button closes the screen instead of killing
				// the process again.
				fixed = true;
				if (debugEnabled) {
					Log.d("test","----------不需要挪动ICON------------------");		
				}
			}			
		}		
	}
	
	private void hideFixedViews() {
		if (lightView != null) {
			lightView.setVisibility(View.GONE);
			abnormalView.setText(R.string.abnormal_fixed);
			abnormalResultView.setVisibility(View.INVISIBLE);
			abnormalFixedResultView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.data_clean_click_button:

			// Before the fix, a press kills the package's background process and starts the sweep.
			// After it, the press stores the result and closes.
			if (!fixed) {
				ProcessKiller.killBackgroundProcess(pkgName);
				
				startLightAnimation();
			} else {
				setFixResult(fixed);
				finish();
			}
			break;

		}

	}

	@Override
	public void onBackPressed() {
		// The result must be set before super.onBackPressed finishes the activity, or the caller
		// will not receive it.
		setFixResult(fixed);
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AbnormalReporter reporter = new AbnormalReporter(this);
		// The report takes the source code, the negated reportPending and fixed flags, and the
		// package name.
		reporter.report(reporter, fromWhere, !reportPending, 0, !fixed, pkgName);
		context = null;
	}

	/**
	 * The result code is always RESULT_OK, so callers tell the outcomes apart by the boolean
	 * fix_state extra.
	 */
	final void setFixResult(boolean isFixed) {
		Intent intent = new Intent();
		intent.putExtra("fix_state",
				isFixed);
		this.setResult(Activity.RESULT_OK, intent);
	}
}
