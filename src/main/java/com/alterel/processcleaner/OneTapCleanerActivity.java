/*
 * Runs a one-tap memory clean as a transparent overlay. onCreate starts a ProcessCleaner, places
 * an icon container over the bounds the launching intent carries, and reports launcher details.
 * The intro spin, UFO flight over pending packages, result panel and fade-out are chained through
 * listener classes and ActivityWeakHandler messages with codes 1, 3, 5 and 7. hasCleaned,
 * cleanModel and pendingPackages are package-private and are read by showResult and
 * startUfoAnimation. onDestroy sends a usage report and schedules a task two seconds later.
 */
package com.alterel.processcleaner;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.alterel.base.SizeFormatter;
import com.alterel.common.TopAppProvider;
import com.alterel.boost.R;
import com.alterel.commonactivity.ActivityHelper;
import com.alterel.commonactivity.GATrackedBaseActivity;
import com.alterel.prefs.AppSettings;
import com.alterel.func.cache.AppNameCache;
import com.alterel.func.process.ProcessCleanModel;
import com.alterel.func.process.ProcessCleaner;
import com.alterel.functionactivity.report.BaseReportEvent;
import com.alterel.kinfoc.InfocReporter3;
import com.alterel.security.debug.DebugLog;
import com.alterel.ui.widget.OnetapResultView;
import com.alterel.ui.widget.UFOView;
import com.alterel.util.ForegroundAppUtil;
import com.alterel.util.ScreenMetrics;
import com.alterel.util.ViewUtils;
import com.alterel.watcher.WatcherServiceManager;
import com.facebook.appevents.AppEventsLogger;
import com.ixvatra.security.main.NewMainActivity;
import com.ixvatra.security.util.HtmlUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class OneTapCleanerActivity extends GATrackedBaseActivity implements View.OnClickListener {
    
	private ImageView lineImage,iconImage;
	private OnetapResultView resultView;
	private UFOView ufoView;
	private View containerView = null;
	
	View iconContainer = null;
	/**
	 * Screen rectangle the icon sits on, filled by positionIconContainer from the intent or as a
	 * centered box, and passed to the UFO view as its start.
	 */
	private Rect iconBounds = null;
	
	/**
	 * elapsedRealtime at onCreate; the base for the logged timings and the reported usetime.
	 */
	long startTime;
	
	/**
	 * showResult reads this only when hasCleaned is true.
	 */
	ProcessCleanModel cleanModel = null;
	/**
	 * startUfoAnimation treats null the same as an empty list.
	 */
	ArrayList<String> pendingPackages = null;
	
	ActivityWeakHandler handler = new ActivityWeakHandler(this);
	
	boolean hasCleaned = false;
	private com.nineoldandroids.animation.AnimatorSet animatorSet = null;
	private boolean isKitKatOrLater = false;
	
	/**
	 * Reported by reportUsage; releasedMemory stays 0 unless showResult ran with hasCleaned true.
	 */
	private boolean resultShown = false, userClicked = false;
	private float releasedMemory = 0;
	
	long cleanStartMillis = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.style.Transparent);
		
		ActivityHelper.init(this);
		
		startTime = SystemClock.elapsedRealtime();
		
		
		// The root is sized to the full screen metrics instead of wrapping its content.
		ViewGroup.LayoutParams layoutParams =  new ViewGroup.LayoutParams(ScreenMetrics.getWidth(), ScreenMetrics.getHeight());
		containerView = LayoutInflater.from(this).inflate(R.layout.activity_onetap_clean, null);
		
		
		// Must run before positionIconContainer, which reads isKitKatOrLater both directly and
		// through isZteLauncher.
		initWindowFlags();
		setContentView(containerView, layoutParams);
		
		startCleaning();
		
		SizeFormatter.init(this);
		SizeFormatter.update(this, 5);
		
		// initViews must come before positionIconContainer, which measures and moves
		// iconContainer.
		initViews();
		
		positionIconContainer();
		
		reportLauncherInfo();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//report app activation to the facebook sdk
		AppEventsLogger.activateApp(this, getString(R.string.app_id));
	}


	@Override
	public void initOrientation(Bundle savedInstanceState) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void initWindowFlags(){
		isKitKatOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
		if(isKitKatOrLater){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}
	
	private void initViews(){
		ufoView = (UFOView) containerView.findViewById(R.id.ufo_view);
		
		//app icon container
		iconContainer = containerView.findViewById(R.id.onetap_icon_container);
		lineImage = (ImageView) containerView.findViewById(R.id.onetap_line);
		iconImage = (ImageView) containerView.findViewById(R.id.onetap_icon);
		
		iconContainer.setVisibility(View.GONE);
		
		resultView = (OnetapResultView) containerView.findViewById(R.id.onetap_result_view);
		resultView.setOnClickListener(this);
	}
	
	private void positionIconContainer(){
		Rect visibleBounds = new Rect();
		iconBounds = getSourceBounds();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleBounds);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iconContainer.getLayoutParams();
		// UNSPECIFIED specs measure the container at its natural size, because it is GONE and not
		// yet laid out.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);		
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		iconContainer.measure(widthSpec, heightSpec);
		int height = iconContainer.getMeasuredHeight();
		int width = iconContainer.getMeasuredWidth();
		if(iconBounds!=null){
			// without a translucent status bar the bounds include it
			if(!isKitKatOrLater){
				iconBounds.top -= ViewUtils.getStatusBarHeight();
				iconBounds.bottom -= ViewUtils.getStatusBarHeight();
			}
			
			//zte specific 
			if(isZteLauncher()){
				// Centers the container vertically on the icon and adds the status bar height: top
				// 300, bounds height 120, container height 80 and status bar 50 give 300 + 20 + 50
				// = 370.
				lp.topMargin = iconBounds.top + (iconBounds.height() - height) / 2 + ViewUtils.getStatusBarHeight();
			}else{
				lp.topMargin = iconBounds.top;
			}
			
			// Centers horizontally over the icon: left 100, bounds width 120 and container width
			// 80 give 120; odd differences lose half a pixel to integer division.
			lp.leftMargin = iconBounds.left + (iconBounds.width() - width) / 2 ;
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);	
			iconContainer.setLayoutParams(lp);
		}else{
			int screenW = ViewUtils.getScreenWidth();
			int screenH = ViewUtils.getScreenHeight();
			
			int left = screenW / 2 - width / 2;
			int top =  screenH / 2 - height / 2;
			
			// Builds bounds for the centered container so the UFO animation still has a start
			// rectangle: with screen width 1080 and container width 81, both halves truncate to
			// 40, giving left 500 and right 580.
			iconBounds = new Rect(left,top,
					screenW / 2 + width / 2,
					screenH / 2 + height / 2);
			
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);			
			iconContainer.setLayoutParams(lp);
		}
		
	}
	
	
	/**
	 * True only on KitKat or later when both the device model and the default launcher package
	 * match the literals below, ignoring case.
	 */
	private boolean isZteLauncher(){
		boolean bret = false;
		if(isKitKatOrLater){
			String model = BaseReportEvent.getDeviceModel();
			if(!TextUtils.isEmpty(model) && "Blade S6".equalsIgnoreCase(model)){
				if(!TextUtils.isEmpty(model) && "Blade S6".equalsIgnoreCase(model)){
					String currentLauncher = TopAppProvider.getInstance().getDefaultLauncher(false);
					if(!TextUtils.isEmpty(currentLauncher)){
						if("com.zte.lqsoft.launcher".equalsIgnoreCase(currentLauncher)){
							bret = true;
						}
					}				
				}			
			}			
		}
		return bret;
	}
	
	private Rect getSourceBounds(){
		Rect rc = null;
		// Below ECLAIR_MR1 no bounds are read and null is returned.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
			Intent intent = getIntent();
			if (intent != null) {
				Method getSourceBoundsMethod = null;
				// Any reflective failure is ignored and the direct call below is tried; a null
				// result makes positionIconContainer center the icon.
				try {
					getSourceBoundsMethod = intent.getClass().getMethod("getSourceBounds");
				} catch (Exception e) {
				}

				if (getSourceBoundsMethod != null) {
					try {
						rc = (Rect) getSourceBoundsMethod.invoke(intent);
					} catch (Exception e) {
						
					}
				}

				if (rc == null) {
					rc = intent.getSourceBounds();
				}

			}
		}
		return rc;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(KeyEvent.KEYCODE_BACK == keyCode){
			// Back is consumed and sent to the handler as code 5, so the default back action is
			// not run here.
			handler.sendEmptyMessage(5);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void scheduleFinish(){
		final Timer timer = new Timer();
		final TimerTask task = new ReceiverTriggerTask(this);
		// The wrapper cancels the Timer in finally, so its thread ends after the single run even
		// if ReceiverTriggerTask throws; the task fires 2000 ms after onDestroy.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					task.run();
				} finally {
					timer.cancel();
				}
			}
		}, 2000);
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		handler.sendEmptyMessageDelayed(1, 10);
	}
	
	@Override
	protected void onStop() {
		if (handler != null) {
			// Code 5 is also sent on back and on a result click, so the handler can receive it
			// more than once.
			handler.sendEmptyMessage(5);
		}
		super.onStop();
	}


	@Override
	protected void onDestroy() {
		reportUsage();
		WatcherServiceManager.getInstance().resetWatch();
		scheduleFinish();
		super.onDestroy();
	}

	
	private void startCleaning() {
		 ProcessCleaner cleaner = new ProcessCleaner();
		 // ProcessScanListener receives the clean results for this activity; cleanStartMillis is
		 // taken just before clean() starts.
		 cleaner.setCallback(new ProcessScanListener(this));
		 DebugLog.logVerbose("start Clean = " + (SystemClock.elapsedRealtime() - startTime));
		 cleanStartMillis = System.currentTimeMillis();
		 cleaner.clean();
	}
	
	
	
	/**
	 * Plays three phases: the container dips to 0.9 and back in 400 ms, then the line spin runs
	 * alongside the rocket scaling. The set lasts 400 ms plus the longer of 1200 ms and 150 + 800
	 * ms, so 1600 ms, and AnimationVisibilityListener follows the whole set.
	 */
	final void playIntroAnimation(){
		//new round animation
		ObjectAnimator iconScaleXAnim = ObjectAnimator.ofFloat(iconContainer, "scaleX", new float[]{1f, .9f, .9f, 1f});
		iconScaleXAnim.setDuration(400);
		
		ObjectAnimator iconScaleYAnim = ObjectAnimator.ofFloat(iconContainer, "scaleY", new float[]{1f, .9f, .9f, 1f});
		iconScaleYAnim.setDuration(400);
		
		com.nineoldandroids.animation.AnimatorSet iconAnimSet2 = new com.nineoldandroids.animation.AnimatorSet();
		iconAnimSet2.playTogether(iconScaleXAnim, iconScaleYAnim);
		
		//line animation
		ObjectAnimator lineAnim = ObjectAnimator.ofFloat(
				lineImage,"rotation", new float[]{0, 1000000f});
		// The line turns from 0 to 1000000 degrees in 1200 ms.
		lineAnim.setDuration(1200);
		
		//rocket animation
		ObjectAnimator rocketScaleXAnim = ObjectAnimator.ofFloat(iconImage, "scaleX", new float[]{1f, .9f, .9f, 1.2f});
		rocketScaleXAnim.setDuration(800);
		
		ObjectAnimator rocketScaleYAnim = ObjectAnimator.ofFloat(iconImage, "scaleY", new float[]{1f, .9f, .9f, 1.2f});
		rocketScaleYAnim.setDuration(800);
		
		// Animates no view; it exists so that ScanAnimationEndListener is notified when its 700 ms
		// run ends.
		ValueAnimator lineAlphaAnim = new ValueAnimator();
		lineAlphaAnim.setFloatValues(new float[]{0, 1});
		lineAlphaAnim.setDuration(700);
		lineAlphaAnim.addListener(new ScanAnimationEndListener(this));
		
		
		com.nineoldandroids.animation.AnimatorSet animSet2 = new com.nineoldandroids.animation.AnimatorSet();
		animSet2.playTogether(rocketScaleXAnim, rocketScaleYAnim, lineAlphaAnim);
		// The rocket scaling and the 700 ms timer start 150 ms into the second phase, so the timer
		// ends 400 + 150 + 700 = 1250 ms after the whole set starts.
		animSet2.setStartDelay(150);
		
		com.nineoldandroids.animation.AnimatorSet animSet1 = new com.nineoldandroids.animation.AnimatorSet();
		animSet1.playTogether(lineAnim, animSet2);
		
		
		animatorSet = new com.nineoldandroids.animation.AnimatorSet();
		animatorSet.playSequentially(iconAnimSet2, animSet1);
		animatorSet.addListener(new AnimationVisibilityListener(this));
		animatorSet.start();		
	}
	
	public void playIconHideAnimation(){
		// animatorSet is created only in playIntroAnimation, which therefore must have run first.
		if (animatorSet.isRunning()) {
			animatorSet.cancel();
		}
		iconContainer.clearAnimation();
		// Snaps the rocket back from its final 1.2 scale to 1 in 10 ms before the container is
		// hidden.
		ObjectAnimator rocketScaleXAnim = ObjectAnimator.ofFloat(iconImage, "scaleX", new float[]{1.2f, 1f});
		ObjectAnimator rocketScaleYAnim = ObjectAnimator.ofFloat(iconImage, "scaleY", new float[]{1.2f, 1f});
		com.nineoldandroids.animation.AnimatorSet animSet1 = new com.nineoldandroids.animation.AnimatorSet();
		animSet1.playTogether(rocketScaleXAnim, rocketScaleYAnim);
		animSet1.setDuration(10);
		animSet1.start();
		
		iconContainer.setVisibility(View.GONE);
	}
	
	
	/**
	 * With no pending packages the handler gets 7 and 3 at once; otherwise the UFO flies the
	 * packages from iconBounds and 7 follows 100 ms later.
	 */
	final void startUfoAnimation(){
		//start UFO animation
		if(pendingPackages == null || pendingPackages.isEmpty()){
			handler.sendEmptyMessage(7); 
			handler.sendEmptyMessage(3); 
			
		}else{
			DebugLog.logVerbose("start UFO : " + (SystemClock.elapsedRealtime() - startTime));
			ufoView.start4(pendingPackages,iconBounds, new UfoAnimationListener(this));
			handler.sendEmptyMessageDelayed(7, 100);
		}
	}
	
	
	final void showResult(){
		resultShown = true;
		String clickMore = getString(R.string.onetap_clean_more_text);
		CharSequence resultText;
		if(hasCleaned){
			// Scaled by 1024 * 1024 before formatting, so 12.5 becomes 13107200.
			releasedMemory = cleanModel.getReleaseMemory();
			resultText = HtmlUtil.fromHtml(getString(R.string.onetap_clean_result_text, SizeFormatter.format((long) (releasedMemory * 1024 * 1024), 1)));
		}else{
			resultText = getString(R.string.onetap_no_clean_text);
		}
		
		resultView.setResultText(resultText, clickMore);
		resultView.setVisibility(View.VISIBLE);
		// DelayedMessageAnimationListener is handed to the 400 ms entry animation.
		resultView.animateIn(400,new DelayedMessageAnimationListener(this));
	}
	
	final void fadeOutBackground(){
		// The background fade and the result view's exit both last 600 ms and start together;
		// FinishMessageAnimationListener is handed to animateOut.
		ObjectAnimator overlayAnimation = ObjectAnimator.ofFloat(findViewById(R.id.onetap_color_bg), "alpha", new float[]{1, 0});
		overlayAnimation.setDuration(600);
		overlayAnimation.start();
		
		resultView.animateOut(600,new FinishMessageAnimationListener(this));				
	}
	
		
	
	final void playIconExitAnimation(){
		// The first 300 ms grows the container from 0.9 and fades it in from 0.4; after a 200 ms
		// pause it shrinks back and fades out fully in 300 ms, 800 ms in all before
		// ReleaseAnimationListener is notified.
		ObjectAnimator sx = ObjectAnimator.ofFloat(iconContainer, "scaleX", new float[]{.9f, 1f});
		ObjectAnimator sy = ObjectAnimator.ofFloat(iconContainer, "scaleY", new float[]{.9f, 1f});
		ObjectAnimator so = ObjectAnimator.ofFloat(iconContainer, "alpha", new float[]{.4f, 1f});
		com.nineoldandroids.animation.AnimatorSet a1 = new com.nineoldandroids.animation.AnimatorSet();
		a1.playTogether(sx,sy,so);
		a1.setDuration(300);
		
		sx = ObjectAnimator.ofFloat(iconContainer, "scaleX", new float[]{1f, .9f});
		sy = ObjectAnimator.ofFloat(iconContainer, "scaleY", new float[]{1f, .9f});
		so = ObjectAnimator.ofFloat(iconContainer, "alpha", new float[]{1f, 0f});
		com.nineoldandroids.animation.AnimatorSet a2 = new com.nineoldandroids.animation.AnimatorSet();
		a2.playTogether(sx,sy,so);
		a2.setDuration(300);
		a2.setStartDelay(200);
		
		com.nineoldandroids.animation.AnimatorSet rootSet = new com.nineoldandroids.animation.AnimatorSet();
		rootSet.playSequentially(a1,a2);
		rootSet.addListener(new ReleaseAnimationListener(this));
		rootSet.start();
	}
	
	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.onetap_result_view ){
			// Recorded for clickrec before the main screen opens; code 5 then goes to the handler.
			userClicked = true;
			NewMainActivity.start(this);
			handler.sendEmptyMessage(5);
		}
	}
	
	
	private void reportLauncherInfo(){
		
		// Tracking is switched on here, before the launcher event is sent.
		setTrackEnabled(true);
		Bundle bundle = new Bundle();
		
		String launcher = TopAppProvider.getInstance().getDefaultLauncher(false);
		bundle.putString("launcherpkg", launcher);
		bundle.putString("launchername", AppNameCache.getInstance().getAppName(launcher, null));
		bundle.putInt("launcherver", getLauncherVersion(launcher));
		// Sent as 1 for a system launcher and 2 otherwise.
		bundle.putByte("issystem", (byte) (ForegroundAppUtil.isSystemApp(launcher) ? 1 : 2));
		bundle.putByte("borntype", (byte) AppSettings.getInstance(getApplicationContext()).getOneTapMaker());
		
		trackEvent(bundle);
		
	}
	private int getLauncherVersion(String pkg){
		// Stays -1 when the lookup throws NameNotFoundException.
		int ver = -1;
		PackageInfo pi = null;
		try {
			pi = getPackageManager().getPackageInfo(pkg, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			
		}
		if(pi !=null ){
			ver = pi.versionCode;
		}
		return ver;
	}
	
	private void onPackageCleaned(String pkg){
	}
	
	private void reportUsage(){
		
		
		// Builds key=value pairs joined by "&", for example
		// recfeature=2&clickrec=1&cleansize=12.5&usetime=3400&recfea=1; a releasedMemory of 0
		// appends as 0.0.
		StringBuilder sb = new StringBuilder();
		
		// 一键加速后有无显示清理结果
		sb.append("recfeature");
		sb.append("=");
		// Booleans are sent as 2 for true and 1 for false.
		sb.append(resultShown ? 2 : 1);
		sb.append("&");
		
		// 是否点击了“更多”选项
		sb.append("clickrec");
		sb.append("=");
		sb.append(userClicked ? 2 : 1);
		sb.append("&");
		
		//清理内存
		sb.append("cleansize");
		sb.append("=");
		sb.append(releasedMemory);
		sb.append("&");
		

		// 界面停留时长
		sb.append("usetime");
		sb.append("=");
		sb.append(SystemClock.elapsedRealtime() - startTime);
		sb.append("&");
		

		sb.append("recfea");
		sb.append("=");
		sb.append("1");

		InfocReporter3.getInstance().report("cmlite_1tap_rec", sb.toString());
	}
		
}
