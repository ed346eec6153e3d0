/*
 * Shows the results of a storage card scan. onCreate reads the source type and first-file date
 * from the intent, sets up the views, then starts a rotating scan animation, a 2-second I/O
 * sampling thread and a SdCardInfoCollector. The collector reports through
 * SdcardScanEventListener. Each item updates the status level, card age and manufacturer on this
 * activity and is added to the item list on the UI thread. When the scan ends, updateResultUi
 * picks the header and share text, the rows are sorted and redrawn, and the scan view fades into
 * the results. The session data is reported in onDestroy unless the scan reported an error.
 */
package com.alterel.ui.space;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alterel.boost.R;
import com.alterel.common.StatsReporter;
import com.alterel.processcleaner.EventBasedTitleActivity;
import com.alterel.ui.boost.report.BoostController;
import com.alterel.ui.boost.report.BoostEventReporter;
import com.alterel.ui.share.LifecycleDelegate;
import com.alterel.ui.widget.FlatTitleLayout;
import com.alterel.ui.widget.FlatTitleLayout.ClickType;
import com.alterel.ui.widget.ListViewInScrollView;
import com.alterel.ui.widget.TitleClickListener;
import com.alterel.util.ActivityLauncher;
import com.alterel.util.CpuStatsSampler;
import com.alterel.util.ViewUtils;
import com.facebook.appevents.AppEventsLogger;
import com.ixvatra.security.MoSecurityApplication;
import com.ixvatra.security.util.ColorAnimHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SdcardInfoActivity extends EventBasedTitleActivity implements OnClickListener,TitleClickListener {
	
	View rootLayout = null;
	
	private FlatTitleLayout titleLayout= null;
	
	ImageView scanCircle= null;
	
	private ListViewInScrollView listView= null;
	
	private Button leftButton= null;
	private Button rightButton = null;
	
	private TextView statusTitle = null;
	private TextView statusDes = null;
	
	private ColorAnimHelper statusTicker = null;
	
	SdcardInfoAdapter adapter = null;

	ArrayList<SdcardInfoItem> items;
	
	private SdCardInfoCollector scanner;
	
	/**
	 * Starts true and is cleared only by the listener's onStage; onDestroy reports the session
	 * only while it is still true.
	 */
	boolean scanOk = true;

	private byte statusLevel = 0; //0:正常,1:读写延迟过高,2:占用率不合理,3:系统垃圾过多.

	/**
	 * 距离生产日期的天数.
	 */
	private int daysOld = 1;

	/**
	 * Set by onSizeLimitPercent and shown with a "%" suffix when the status level is 2.
	 */
	int percentFull = 0;

	/**
	 * 卡的生产厂家名字
	 */
	private String manufacturer = null;
	
	/**
	 * 进入页面来源类型.
	 */
	private int sourceType = 0;
	
	/**
	 * Filled by updateResultUi according to the final status level; it stays null if that method
	 * has not run.
	 */
	String shareContent = null;
	
	/**
	 * Set false when a scan starts, and true when the scan ends or the activity is destroyed.
	 * onInfoItem ignores items while it is true.
	 */
	boolean destroyed;
	
	/**
	 * Holds the first-file date, the I/O wait and whatever the collector writes into it; it is
	 * reported once in onDestroy.
	 */
	SdDataReport scanSession = new SdDataReport();
	
	private BoostController statsLogger = new BoostController();
	
	private LifecycleDelegate shareHelper = new LifecycleDelegate(this);
	private ShareInfoProvider callbackHelper = new ShareInfoProvider(this);
	
	StatsReporter reporter = new StatsReporter();
	
	/**
	 * The two extras written here are the keys initFromIntent reads back. fromType becomes
	 * sourceType, which also picks the stats page and the collector's card type.
	 */
	public static void start3(Context context,String first_time,int fromType){
		Intent intent = new Intent(context,SdcardInfoActivity.class);
		intent.putExtra("first_time_date", first_time);
		intent.putExtra("source_type",fromType);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shareHelper.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sdcard_info_layout);

		// The intent is read first because startScan passes sourceType to the collector. The views
		// come before startScan because it uses listView and scanCircle.
		initFromIntent();
		initViews();
		startScan();
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		shareHelper.onResume();
		AppEventsLogger.activateApp(this,this.getString(R.string.app_id));
	};
	
	@Override
	public void onPause() {
		super.onPause();
		shareHelper.onPause();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		shareHelper.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		shareHelper.onDestroy();
		// Setting this stops any items the collector still delivers from being added to a
		// finishing activity.
		destroyed = true;
		
		// Clears the repeating rotation in case the scan never reached the fade transition.
		if(scanCircle != null){
			scanCircle.clearAnimation();
		}
		if (scanner != null) {
			scanner.stopScan();
		}
		if (scanSession != null && scanOk) {
			scanSession.report();
		}
	}
	
	private void initFromIntent(){
		Intent intent = getIntent();
		if (intent != null) {
			String first_time = intent.getStringExtra("first_time_date");
			// A missing extra leaves sourceType at 0, which sets no stats page below.
			sourceType = intent.getIntExtra("source_type",0);
			scanSession.setFirstFileDate(first_time);
		}
		// Source types 1 to 4 map to pages 7 to 10, that is sourceType + 6. Any other value leaves
		// the page unset.
		if (sourceType == 1) {
			statsLogger.setPage((byte) 7);
			new BoostEventReporter().setPage((byte) 7);
		} else if (sourceType == 2) {
			statsLogger.setPage((byte) 8);
			new BoostEventReporter().setPage((byte) 8);
		} else if (sourceType == 3) {
			statsLogger.setPage((byte) 9);
			new BoostEventReporter().setPage((byte) 9);
		} else if (sourceType == 4) {
			statsLogger.setPage((byte) 10);
			new BoostEventReporter().setPage((byte) 10);
		}
	}

	private void initViews(){
		
		rootLayout = findViewById(R.id.root_layout);
		
		titleLayout = (FlatTitleLayout) findViewById(R.id.save_space_title);
		titleLayout.setTitle(getString(R.string.save_space_title));
		titleLayout.setMenuVisibility(View.INVISIBLE);
		titleLayout.setOnTitleClickListener(this);
		// This second setTitle replaces the save-space title set just above, so the activity title
		// is what shows.
		titleLayout.setTitle(getString(R.string.sdcard_info_activity_title));
		
		
		leftButton = (Button) this.findViewById(R.id.data_clean_click_button_left);
		leftButton.setOnClickListener(this);
		leftButton.setBackgroundResource(R.drawable.bottom_btn_green_pressed_bg);
		leftButton.setTextColor(Color.WHITE);
		leftButton.setText(getString(R.string.sdcard_info_activity_share_btn_invite));
		// The left share button is hidden from the start; its click case in onClick only runs if
		// it is made visible.
		leftButton.setVisibility(View.GONE);
		
		rightButton = (Button) this.findViewById(R.id.data_clean_click_button_right);
		rightButton.setOnClickListener(this);
		rightButton.setTextColor(Color.WHITE);
		rightButton.setText(getString(R.string.sdcard_info_activity_share_btn_timeline));
		
		statusTitle = (TextView) this.findViewById(R.id.sd_status_title);
		statusDes = (TextView) this.findViewById(R.id.sd_status_des);
		
		if (ViewUtils.shouldScaleText()) {
			statusTitle.setTextSize(ViewUtils.scaleTextSize(20.0f));
			statusDes.setTextSize(ViewUtils.scaleTextSize(18.0f));
		}
		
		
		listView = (ListViewInScrollView) this.findViewById(R.id.sdcard_info_listview);
		// Rows take no clicks; the adapter also marks each row as not clickable.
		listView.setOnItemClickListener(null);
		
		scanCircle = (ImageView) this.findViewById(R.id.scan_circle);
		
		this.findViewById(R.id.rarely_used_header_layout).setOnClickListener(this);
		this.findViewById(R.id.similar_photo_header_layout).setOnClickListener(this);

		// Despite its name, this sets up the status colour helper, not the list.
		initListView();
	}
	
	private void startScan(){
		// The item list must exist before the adapter is attached, because getCount reads
		// activity.items.
		items = new ArrayList<SdcardInfoItem>();
		adapter = new SdcardInfoAdapter(this);
		listView.setAdapter(adapter);
		startScanAnimation();

		// The I/O sampling thread runs alongside the scan and writes into scanSession about 2
		// seconds later.
		startIoSampling();
		// The listener subtracts this from the end time to log the scan cost in whole seconds.
		long costStart = SystemClock.elapsedRealtime();

		scanner = new SdCardInfoCollector();
		scanner.setReport(scanSession);
		scanner.setCardType(sourceType);
		scanner.startScan(new SdcardScanEventListener(this, costStart));
	}

	private void startIoSampling() {
		CpuStatsSampler sampler = new CpuStatsSampler();
		SdcardCalcIoThread t = new SdcardCalcIoThread(this, "Calc Io wait on SDInsight", sampler);
		t.start();
	}

	/**
	 * 开始扫描动画效果.
	 */
	private void startScanAnimation(){
		// With false, each child animation keeps its own interpolator, so the rotation stays
		// linear while the alpha uses the default.
		AnimationSet set = new AnimationSet(false);
		Animation alphaAnim = new AlphaAnimation(0, 1);
		alphaAnim.setDuration(500);
		
		Animation anim = new RotateAnimation(0, 360,RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF,0.5f);
		anim.setInterpolator(new LinearInterpolator());
		anim.setDuration(500);
		// 1000 repeats of 500 ms let the circle turn for about 500 seconds unless clearAnimation
		// stops it first, which happens in the fade listener or onDestroy.
		anim.setRepeatCount(1000);
		
		set.addAnimation(alphaAnim);
		set.addAnimation(anim);
		
		scanCircle.startAnimation(set);
	}

	/**
	 * 完成扫描动画过渡.
	 */
	final void playScanTransition(){
		// Called from ScanFinishedTask on the UI thread. The scan layout fades out over 500 ms,
		// then the content fades in over 300 ms, played one after the other.
		final View scanLayout = this.findViewById(R.id.scan_container);
		final View contentLayout = this.findViewById(R.id.real_content);
		com.nineoldandroids.animation.AnimatorSet mAnimatorSet = new com.nineoldandroids.animation.AnimatorSet();

		com.nineoldandroids.animation.ObjectAnimator fadeOutAnim = com.nineoldandroids.animation.ObjectAnimator.ofFloat(scanLayout, "alpha", 1f, 0f);
		com.nineoldandroids.animation.ObjectAnimator fadeIntAnim = com.nineoldandroids.animation.ObjectAnimator.ofFloat(contentLayout, "alpha", 0f, 1f);
		fadeOutAnim.setDuration(500);
		fadeIntAnim.setDuration(300);
		mAnimatorSet.playSequentially(fadeOutAnim,fadeIntAnim);
		// The listener sits on the fade-in, so the visibility swap happens only after the fade-out
		// has finished.
		fadeIntAnim.addListener(new SdcardFadeAnimatorListener(this, scanLayout, contentLayout));
		mAnimatorSet.start();
	}
	
	private void updateStatusText(String title,String des){
		// A view hidden here for empty text is not made visible again by this method.
		if(TextUtils.isEmpty(title)){
			statusTitle.setVisibility(View.INVISIBLE);
		}else{
			statusTitle.setText(title);
		}
		
		if(TextUtils.isEmpty(des)){
			statusDes.setVisibility(View.INVISIBLE);
		}else{
			statusDes.setText(des);
		}
	}
	
	/**
	 * Keeps the highest level seen, so a later, milder problem never lowers it. Example: "randr"
	 * sets 1, then "size" raises it to 2, then "randw" leaves it at 2. Unknown keys give 0 and
	 * change nothing.
	 */
	void updateStatusLevel(String path) {
		if (TextUtils.isEmpty(path)) {
			return;
		}
		int curLevel = 0;
		if (path.equals("size")) {
			curLevel = 2;
		} else if (path.equals("randr") || path.equals("randw")) {
			curLevel = 1;
		} else if (path.equals("filescount")) {
			curLevel = 3;
		}
		if (curLevel > statusLevel) {
			statusLevel = (byte) curLevel;
		}
		return;
	}

	/**
	 * 处理创建存储的时间.
	 * @param path
	 * @param value
     */
	final void handleManufactureDate(String path, String value) {
		if (TextUtils.isEmpty(path)) {
			return;
		}
		if (TextUtils.isEmpty(value)) {
			return;
		}

		if (path.equals("manufactureData")) {
			long firstTime = parseDate(value);
			long curTime = System.currentTimeMillis();

			// 24 × 60 × 60 × 1000 = 86,400,000 ms per day, and integer division drops the
			// fraction, so an age of 36 hours gives 1.
			daysOld = (int)((curTime - firstTime) / (24 * 60 * 60 * 1000));
			// A date in the future, or one that failed to parse and fell back to now, gives 0 or
			// less, and is raised to 1.
			if (daysOld <= 0) {
				daysOld = 1;
			}
		}
	}

	/**
	 * 处理卡生产厂家.
	 * @param path
	 * @param value
     */
	final void handleManufacturer(String path, String value) {
		if (TextUtils.isEmpty(path)) {
			return;
		}
		if (TextUtils.isEmpty(value)) {
			return;
		}
		if (path.equals("man")) {
			manufacturer = value;
		}
	}
	
	private long parseDate(String date) {
		// "MM/yyyy" has no day, so a parsed value is the first day of that month at midnight in
		// the default time zone.
		SimpleDateFormat format = new SimpleDateFormat("MM/yyyy");
		Date d = new Date();
		
		try {
			// On a ParseException, d keeps the current time it was given above, so the age comes
			// out as 0 and is then raised to 1.
			d = format.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (d != null) {
			return d.getTime();
		} else {
			return System.currentTimeMillis();
		}
	}
	
	/**
	 * Each level 0 to 3 hides the scanning path, shows the notice layout and sets the header and
	 * share text. Level 0 uses colour state 1; levels 1 to 3 use state 3.
	 */
	final void updateResultUi(){
		switch (statusLevel) {
			case 0:
				setTickerState(1);
				findViewById(R.id.scanning_path).setVisibility(View.GONE);
				findViewById(R.id.sd_notice_status_layout).setVisibility(View.VISIBLE);
				updateStatusText(getString(R.string.sdcard_info_activity_header_status_normal),
						getString(R.string.sdcard_info_activity_header_status_normal_des, daysOld));
				// Ages of 1 day or less use the share text without manufacturer and age, with
				// ranking "1". Otherwise the ranking is the age in days.
				if (daysOld <= 1) {
					shareContent = getString(R.string.sdcard_info_activity_share_fb_content_normal1);
					reporter.setRanking(String.valueOf(1));
				} else {
					shareContent = getString(R.string.sdcard_info_activity_share_fb_content_normal2,
							manufacturer, daysOld);
					reporter.setRanking(String.valueOf(daysOld));
				}
				break;
			case 1:
				setTickerState(3);
				findViewById(R.id.scanning_path).setVisibility(View.GONE);
				findViewById(R.id.sd_notice_status_layout).setVisibility(View.VISIBLE);
				updateStatusText(getString(R.string.sdcard_info_activity_header_status_speed_low),
						getString(R.string.sdcard_info_activity_header_status_speed_low_des));
				// manufacturer is only set by a "man" item, so it may still be null when it is
				// formatted here.
				shareContent = getString(R.string.sdcard_info_activity_share_fb_speed_low,
						manufacturer, daysOld);

				break;
			case 2:
				setTickerState(3);
				findViewById(R.id.scanning_path).setVisibility(View.GONE);
				findViewById(R.id.sd_notice_status_layout).setVisibility(View.VISIBLE);
				updateStatusText(getString(R.string.sdcard_info_activity_header_status_size_not_correct),
						getString(R.string.sdcard_info_activity_header_status_size_not_correct_des, percentFull + "%"));
				shareContent = getString(R.string.sdcard_info_activity_share_fb_size_limit,
						manufacturer, daysOld, percentFull + "%");

				break;
			case 3:
				setTickerState(3);
				findViewById(R.id.scanning_path).setVisibility(View.GONE);
				findViewById(R.id.sd_notice_status_layout).setVisibility(View.VISIBLE);
				updateStatusText(getString(R.string.sdcard_info_activity_header_status_files_tanto),
						getString(R.string.sdcard_info_activity_header_status_files_tanto_des));
				shareContent = getString(R.string.sdcard_info_activity_share_fb_files_tanto,
						manufacturer, daysOld);

				break;
			default:
				break;
		}
	}
	
	private void initListView(){
		statusTicker = new ColorAnimHelper();
		statusTicker.setColorListener(new SdcardBackgroundColorListener(this));
		// Starts in state 1; updateResultUi later changes the state, and each resulting colour
		// reaches rootLayout through the listener.
		statusTicker.setState(1);
	}
	
	private void setTickerState(int colorState){
		statusTicker.changeState(colorState);
	}

	@Override
	public void onTitleClick(ClickType type) {
		// Only BACK is handled. It logs the same click code as onBackPressed before finishing.
		switch(type){
		case BACK:
			statsLogger.clickAndReport((byte) 4);
			this.finish();
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		statsLogger.clickAndReport((byte) 4);
		super.onBackPressed();
	}
	
	@Override
	public void onClick(View v) {
		// Both share buttons log click code 1 and differ only in the share type passed on. The two
		// header rows log codes 2 and 3 but open the same clean page.
		switch (v.getId()) {
			case R.id.data_clean_click_button_left:
				statsLogger.clickAndReport((byte) 1);
				shareScanResult(1);
				break;
			case R.id.data_clean_click_button_right:
				statsLogger.clickAndReport((byte) 1);
				shareScanResult(2);
				break;
			case R.id.similar_photo_header_layout:
				statsLogger.clickAndReport((byte) 2);
				openCleanPage();
				break;
			case R.id.rarely_used_header_layout:
				statsLogger.clickAndReport((byte) 3);
				openCleanPage();
				break;
		}
	}
	
	/**
	 * Fb 分享动作.
	 * @param type
	 */
	public void shareScanResult(int type){
		// Without a network nothing is logged or shared; only a short toast is shown.
		if(shareHelper.isNetworkAvailable()){
			reporter.setAction("2");

			// callbackHelper gets share callbacks, and the provider tells the helper which button
			// started the share.
			shareHelper.share(new SdcardEmmcIntProvider(this, type) , callbackHelper);
		}else{
			Toast.makeText(this.getApplicationContext(), "No active internet connection ...", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Turns a raw scan key into its display label from string resources. Unknown keys come back
	 * unchanged, so their rows show the raw key. null or empty input is also returned as is.
	 */
	String getEmmcLabel(String key){
		if(!TextUtils.isEmpty(key)){
			final MoSecurityApplication self = MoSecurityApplication.getInstance();
			Context ctx = self.getApplicationContext();
			if(key.equals("man")){
				key = ctx.getString(R.string.sdcard_info_emmc_man);
			}else if(key.equals("name")){
				key = ctx.getString(R.string.sdcard_info_emmc_name);
			}else if(key.equals("randr")){
				key = ctx.getString(R.string.sdcard_info_emmc_rand_r);
			}else if(key.equals("randw")){
				key = ctx.getString(R.string.sdcard_info_emmc_rand_w);
			}else if(key.equals("filescount")){
				key = ctx.getString(R.string.sdcard_info_emmc_files_count);
			}else if(key.equals("size")){
				key = ctx.getString(R.string.sdcard_info_emmc_sizes);
			}else if(key.equals("serialNum")){
				key = ctx.getString(R.string.sdcard_info_emmc_serial_id);
			}else if(key.equals("manufactureData")){
				key = ctx.getString(R.string.sdcard_info_emmc_date);
			}else if(key.equals("type")){
				key = ctx.getString(R.string.sdcard_info_emmc_card_type);
			}else if(key.equals("oemkey")){
				key = ctx.getString(R.string.sdcard_info_emmc_oem);
			}
		}
		return key;
	}
	
	/**
	 * Gives each known key its row position: man 1, size 2, randr 3, randw 4, filescount 5, oemkey
	 * 6, name 7, serialNum 8, manufactureData 9, type 10. Unknown, null or empty keys get -1 and
	 * sort before all of them.
	 */
	int getEmmcOrder(String key){
		int order = -1;
		if(!TextUtils.isEmpty(key)){
			if(key.equals("man")){
				order = 1;
			}else if(key.equals("name")){
				order = 7;
			}else if(key.equals("randr")){
				order = 3;
			}else if(key.equals("randw")){
				order = 4;
			}else if(key.equals("filescount")){
				order = 5;
			}else if(key.equals("size")){
				order = 2;
			}else if(key.equals("serialNum")){
				order = 8;
			}else if(key.equals("manufactureData")){
				order = 9;
			}else if(key.equals("type")){
				order = 10;
			}else if(key.equals("oemkey")){
				order = 6;
			}
		}
		return order;
	}
	
	private void openCleanPage(){
        ActivityLauncher.launch("space", this);
	}
	
}
