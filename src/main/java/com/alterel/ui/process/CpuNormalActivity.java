/*
 * Runs a CPU cool-down screen. If a full clean happened within the last five minutes, it goes
 * straight to a result page. Otherwise it posts a load task to its own worker thread and animates
 * a scan, and updateContent then shows either the result page or a list of processes with a clean
 * button. The list is one of two kinds, chosen by useExpandableList: a flat TouchListView backed
 * by CpuNormalListAdapter, or a pinned-header expandable list backed by CpuNewNormalAdapter.
 * Helper classes in the package are built with this activity and share its package-private fields,
 * such as processes, temperature and the state flags. The call order in onCreate matters because
 * later steps use the presenter, timer and context set up by earlier ones.
 */
package com.alterel.ui.process;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import com.alterel.util.MathUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.boost.R;
import com.alterel.func.process.ProcessModel;
import com.alterel.prefs.AppSettings;
import com.alterel.processcleaner.EventBasedTitleActivity;
import com.alterel.synipc.IProcessCpuManager;
import com.alterel.ui.resultpage.ResultEntry;
import com.alterel.ui.resultpage.lite.ResultHelper;
import com.alterel.ui.resultpage.lite.ResultView;
import com.alterel.ui.widget.FlatTitleLayout;
import com.alterel.ui.widget.FlatTitleLayout.ClickType;
import com.alterel.ui.widget.LockAndDimissListTouchListener;
import com.alterel.ui.widget.PinnedHeaderExpandableListView;
import com.alterel.ui.widget.ShadowSizeView;
import com.alterel.ui.widget.TitleClickListener;
import com.alterel.ui.widget.TouchListView;
import com.alterel.util.TemperatureUnits;
import com.alterel.watcher.BackgroundThread;
import com.ixvatra.security.util.ColorAnimHelper;
import com.ixvatra.security.util.HtmlUtil;

import java.util.List;

/**
 * Acts as click listener for the clean button, the flat list rows and the title bar, routing each
 * to the handlers below.
 */
public class CpuNormalActivity extends EventBasedTitleActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		TitleClickListener {

	View parentView = null;
	View scanContainer = null;
	private ImageView scanCircle = null;
	private TextView scanText = null;
	private TouchListView listView;
	private PinnedHeaderExpandableListView expandableListView;
	ResultView resultView = null;
	private CpuNormalPresenter presenter = null;
	/**
	 * Receives message 2 from initViews and message 1 from showResult, which carries the timer's
	 * current value as its first argument.
	 */
	MainHandler handler3 = new MainHandler(this);
	/**
	 * Created in initScanTask before initViews runs, so it exists by the time the first handler
	 * message is posted.
	 */
	ColorAnimHelper messageTimer = null;
	private int fromType = 0;
	private ItemClickHandler itemClickHandler = null;
	private CpuNormalListAdapter listAdapter = null;
	List<ProcessModel> scannedModels = null;
	/**
	 * Set in initData when the last full clean is recent; updateContent then skips computeState
	 * and shows the result page.
	 */
	private boolean recentlyBoosted = false;
	int processCount = 0;
	boolean cleaning = false;
	boolean scanFinished = false;
	boolean hasTemperature = false;
	boolean highTemp = false;
	boolean hasRecentApps = false;
	boolean useExpandableList = false;
	int temperature = 0;
	private boolean useFahrenheit = false;
	private int coolDegrees = 0;
	/**
	 * Default thresholds in degrees; refreshState replaces both only when the helper returns a
	 * valid ascending pair.
	 */
	private int normalThreshold = 47;
	private int highThreshold = 56;
	boolean resultShown = false;
	int resultType = 0;
	Button cleanButton;
	boolean cleanRequested = false;
	CardTracker cardTracker = new CardTracker();
	private CardTracker secondaryTracker = new CardTracker();
	private ShadowSizeView temperatureView;
	private View noTemperatureView;
	private TextView topTitle;
	ImageView topAnimIcon;
	AnimationSet topAnimation;
	private View contentHeader;
	private ImageView headerIcon;
	private TextView headerLabel;
	private TextView headerCount;
	/**
	 * Defaults to scene 13. initData sets 14 for a recent clean, and computeState overwrites it in
	 * every other case.
	 */
	int resultScene = 13;
	View contentView;
	List<CpuProcessItem> processes;
	TextView footerView;
	IProcessCpuManager cpuManager;
	Context context;
	private HandlerThread workerThread;
	private CpuNewNormalAdapter newAdapter;
	int pendingCount;

	/**
	 * The caller's type travels as the "from_type" extra, and onCreate falls back to 1 when the
	 * extra is absent.
	 */
	public static void start(Context context, int type) {
		Intent intent = new Intent(context, CpuNormalActivity.class);
		intent.putExtra("from_type", type);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initTitleBar(savedInstanceState, R.style.TitleBarStyle);
		setContentView(R.layout.activity_cpu_normal_layout);
		setEventsEnabled(true);

		fromType = getIntent().getIntExtra("from_type", 1);
		// Must be set before the presenter and initData, which reads AppSettings through it, and
		// before initViews posts the first message.
		context = this;
		presenter = new CpuNormalPresenter(context);
		initScanTask();
		initTitle();
		initData();
		initViews();
	}

	@Override
	public void onStart() {
		super.onStart();

		// Reports the same four byte fields as a page event each time the activity becomes
		// visible, including on return from the background.
		Bundle param = new Bundle();
		param.putByte("f", (byte) 0);
		param.putByte("network", (byte) 0);
		param.putByte("pageid", (byte) 1);
		param.putByte("ftype", (byte) 0);
		reportPageEvent(param);
	}

	private void initTitle() {
		FlatTitleLayout titleView = (FlatTitleLayout) findViewById(R.id.cpu_normal_title);
		titleView.setMenuVisibility(View.GONE);
		titleView.setTitle(this.getResources().getString(
				R.string.cpu_cooldown_title));
		titleView.setOnTitleClickListener(this);
	}

	private void initData() {
		useFahrenheit = TemperatureUnits.isFahrenheitRegion();
		long t = AppSettings.getInstance(context)
				.getCpuNormalLastAllCleanedTime();
		// A full clean within the last five minutes skips the scan
		if (0 != t && Math.abs(System.currentTimeMillis() - t) <= 5 * 60 * 1000) {
			// Example: a stored time 180000 ms ago is within 300000 ms, so the scan is skipped.
			// Math.abs also accepts a stored time up to five minutes ahead of the clock, and a
			// stored time of 0 means no clean was recorded.
			recentlyBoosted = true;
			resultScene = 14;
		} else {
			// The thread is only created on this path, which is why onDestroy checks it for null
			// before quitting it.
			workerThread = new HandlerThread("CPUNormalThread");
			workerThread.start();
			Handler h = new Handler(workerThread.getLooper());
			h.post(new CpuLoadRunnable(this));
		}
	}

	/**
	 * Expects processes to be non-null. A pair such as {45, 60} replaces the defaults, while {60,
	 * 45} or a one-element array keeps 47 and 56. A process scan starts only when the list is
	 * empty, the helper allows it and the temperature has reached the normal threshold; otherwise
	 * processCount takes the current list size.
	 */
	final void refreshState() {
		int[] t = CpuStateHelper.getTemperatureThresholds();
		if (t != null && t.length == 2 && t[0] < t[1]) {
			normalThreshold = t[0];
			highThreshold = t[1];
		}
		if (processes.isEmpty() && CpuStateHelper.shouldScanProcesses()
				&& temperature >= normalThreshold) {
			CpuStateHelper.scanProcesses(this, new ScanCallback(this));
		} else {
			processCount = processes.size();
		}
		// coolDegrees is drawn only when a temperature exists. It is later shown on the result
		// page and subtracted in saveScanState.
		if (hasTemperature) {
			coolDegrees = MathUtils.random(2, 4);
		}
	}

	private void initViews() {
		parentView = findViewById(R.id.cpu_parent);
		scanContainer = findViewById(R.id.cpu_normal_scan_container);
		scanText = (TextView) findViewById(R.id.cpu_normal_scan_text);
		scanText.setText(this.getResources().getString(R.string.cpu_scanning));
		scanCircle = (ImageView) findViewById(R.id.cpu_normal_scan_circle);
		// Delays message 2 by 150 ms so the handler runs after the views above are bound.
		handler3.sendEmptyMessageDelayed(2, 150);
	}

	final void startScanAnimation() {
		// Three full turns about the view's centre over 2500 ms. setFillAfter keeps the last
		// frame, and RotateEndListener is told when the spin ends.
		RotateAnimation scanAnimation = new RotateAnimation(0, 1080,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scanAnimation.setAnimationListener(new RotateEndListener(this));
		scanAnimation.setFillAfter(true);
		scanAnimation.setDuration(2500);
		scanCircle.startAnimation(scanAnimation);
	}

	/**
	 * A null or empty process list and a recent clean both lead to the result page; only a
	 * non-empty list shows the content.
	 */
	final void updateContent() {
		if (!recentlyBoosted) {
			computeState();
		}
		if (processes == null || processes.isEmpty() || recentlyBoosted) {
			showResult();
		} else {
			showContent();
		}
	}

	private void computeState() {
		// The second argument is true only when processes holds at least one item.
		resultScene = CpuStateHelper.computeState(false, !(processes == null || processes
				.isEmpty()), temperature, highTemp,
				useExpandableList, hasRecentApps);
	}

	private void showContent() {
		// The ViewStub can be inflated only once; afterwards its id no longer resolves, so later
		// calls reuse contentView.
		if (contentView == null) {
			contentView = ((ViewStub) findViewById(R.id.cpu_normal_content_stub)).inflate();
		}
		if (contentView != null) {
			topTitle = (TextView) findViewById(R.id.cpu_normal_top_title);
			// With a known temperature the temperature view replaces the placeholder. Without one,
			// the top area gets a layout listener and a fading icon instead.
			if (hasTemperature && temperature > 0) {
				noTemperatureView = findViewById(R.id.cpu_normal_top_no_temperature);
				noTemperatureView.setVisibility(View.GONE);
				temperatureView = (ShadowSizeView) findViewById(R.id.cpu_normal_top_temperature);
				temperatureView.setVisibility(View.VISIBLE);
				// In Fahrenheit regions the value is converted first and the flag tells the view
				// which unit to show.
				if (useFahrenheit) {
					temperatureView.setTemperature(
							TemperatureUnits.convertTemperature(temperature),
							true);
				} else {
					temperatureView.setTemperature(temperature, false);
				}
				temperatureView.setTaskMode(true);
				if (highTemp) {
					topTitle.setText(R.string.cpu_normal_high_temp_subtitle);
				} else if (useExpandableList) {
					topTitle.setText(R.string.cpu_normal_process_normal_subtitle);
					// With thresholds 47 and 56: 58 shows the high subtitle, 50 the middle one,
					// and 40 keeps the normal one set just above.
					if (temperature >= highThreshold) {
						topTitle.setText(R.string.cpu_normal_process_high_subtitle);
					} else if (temperature >= normalThreshold
							&& temperature < highThreshold) {
						topTitle.setText(R.string.cpu_normal_process_middle_subtitle);
					}
				}
			} else {
				if (useExpandableList) {
					topTitle.setText(R.string.cpu_normal_no_temp_subtitle_normal);
				} else {
					topTitle.setText(R.string.cpu_normal_no_temp_subtitle);
				}
				RelativeLayout topContent = (RelativeLayout) findViewById(R.id.cpu_content_top);
				topContent.getViewTreeObserver().addOnGlobalLayoutListener(
						new TopLayoutListener(this, topContent));
				topAnimIcon = (ImageView) findViewById(R.id.cpu_normal_top_anim_icon);
				topAnimation = createFadeAnimation();
			}
			contentHeader = findViewById(R.id.cpu_content_top_header);
			headerIcon = (ImageView) findViewById(R.id.cpu_normal_header_icon);
			headerLabel = (TextView) findViewById(R.id.cpu_normal_header_label_tv);
			headerCount = (TextView) findViewById(R.id.cpu_normal_header_count_tv);
			headerCount.setText(String.valueOf(processes.size()));
			cleanButton = (Button) findViewById(R.id.data_clean_click_button);
			cleanButton.setOnClickListener(this);
			setupCleanButton();
			listView = (TouchListView) findViewById(R.id.cpu_normal_lv);
			expandableListView = (PinnedHeaderExpandableListView) findViewById(R.id.cpu_normal_expand_lv);
			// In recent-app or expandable mode the flat adapter is compact, so sortItems leaves
			// the order alone and no row click listener is set.
			if (hasRecentApps || useExpandableList) {
				headerIcon.setImageResource(R.drawable.task_icon);
				if (processes.size() > 1) {
					headerLabel
							.setText(R.string.cpu_normal_recent_header_text);
				} else {
					headerLabel
							.setText(R.string.cpu_normal_single_recent_header_text);
				}
				if (!useExpandableList) {
					listAdapter = new CpuNormalListAdapter(this);
					listAdapter.setCompact(true);
				} else {
					newAdapter = new CpuNewNormalAdapter(this);
					expandableListView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					contentHeader.setVisibility(View.GONE);
				}
			} else {
				if (processes.size() > 1) {
					headerLabel.setText(R.string.cpu_normal_header_text);
				} else {
					headerLabel.setText(R.string.cpu_normal_single_header_text);
				}
				// Row clicks are wired only in this full mode, and itemClickHandler exists only
				// here.
				listView.setOnItemClickListener(this);
				itemClickHandler = new ItemClickHandler(context);
				listAdapter = new CpuNormalListAdapter(this);
				listAdapter.setCompact(false);
			}

			// A 1-pixel footer row in the list background colour, added to whichever list is
			// shown.
			footerView = new TextView(context);
			footerView.setHeight(1);
			footerView.setBackgroundColor(getResources().getColor(
					R.color.gray_list_bg));

			cleanButton.getViewTreeObserver().addOnGlobalLayoutListener(
					new ButtonLayoutListener(this));
			ListView list;
			if (!useExpandableList) {
				list = listView;
				listView.addFooterView(footerView);
				listView.setAdapter(listAdapter);
				// Sorts processes in place before copying it into the adapter, so adapter
				// positions match indices into processes, as onItemClick needs.
				listAdapter.sortItems(processes);
				listAdapter.addItems(processes);
			} else {
				list = expandableListView;
				expandableListView.addFooterView(footerView);
				expandableListView.setAdapter(newAdapter);
				// Scene 17 shows the expandable group title collapsed; every other scene shows it
				// expanded.
				if (resultScene == 17) {
					newAdapter.setExpandTitle(false);
				} else {
					newAdapter.setExpandTitle(true);
				}
				newAdapter.addGroup(processes);
				// Assumes addGroup created group 0; this method runs only with a non-empty process
				// list.
				expandableListView.expandGroup(0);
			}

			// The swipe-to-dismiss listener is attached to whichever list is visible, and the
			// field keeps it for the helper classes.
			swipeTouchListener = new LockAndDimissListTouchListener(list,
					new SwipeDismissCallback(this));
			list.setOnTouchListener(swipeTouchListener);
			Animation slideAnimation = AnimationUtils.loadAnimation(context, R.anim.cpu_normal_slide_in_top);
			slideAnimation.setAnimationListener(new SlideInListener(this));
			contentView.startAnimation(slideAnimation);
		}
	}

	LockAndDimissListTouchListener swipeTouchListener;

	/**
	 * Fades in over 1 s, then fades out from 1 s to 2 s. fillAfter keeps the faded state, and
	 * FadeOutListener receives the whole set when the fade-out ends.
	 */
	private AnimationSet createFadeAnimation() {
		AlphaAnimation fadeInAnimation = new AlphaAnimation(0, 1);
		fadeInAnimation.setDuration(1000);
		AlphaAnimation fadeOutAnimation = new AlphaAnimation(1, 0);
		fadeOutAnimation.setDuration(1000);
		fadeOutAnimation.setStartOffset(1000);
		AnimationSet animSet = new AnimationSet(true);
		animSet.addAnimation(fadeInAnimation);
		animSet.addAnimation(fadeOutAnimation);
		animSet.setFillAfter(true);
		fadeOutAnimation.setAnimationListener(new FadeOutListener(this, animSet));
		return animSet;
	}

	private void setupCleanButton() {
		cleanButton.setBackgroundResource(R.drawable.bottom_btn_green_pressed_bg);
		cleanButton.setTextColor(Color.WHITE);
		// The button label goes through HtmlUtil's toHtmlText and then fromHtmlText before it is
		// set.
		cleanButton.setText(HtmlUtil
				.fromHtmlText(HtmlUtil.toHtmlText((CharSequence) getString(R.string.cpu_normal_clean_btn_text))));
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int index,
			long id) {
		// Ignored while cleaning. The bounds check also rejects the footer row, whose index equals
		// processes.size().
		if (!cleaning && index >= 0 && index < processes.size()) {
			CpuProcessItem item = processes.get(index);
			if (item != null) {
				item.selected = true;
				itemClickHandler.handleItemClick(item, index);
			}
		}
	}

	/**
	 * Marks the result as shown and inflates the result stub on first use only. It then fills a
	 * ResultEntry and hides the scan and content views.
	 */
	final void showResult() {
		resultShown = true;
		if (resultView == null) {
			resultView = (ResultView) ((ViewStub) findViewById(R.id.public_stub)).inflate();
		} else {
			resultView.setVisibility(View.VISIBLE);
		}
		if (messageTimer != null) {
			// Passes the timer's current progress to the handler as message 1.
			handler3.sendMessage(handler3.obtainMessage(1, messageTimer.getCurrentValue(), 0));
		}
		if (resultView != null && presenter != null) {
			ResultEntry result = new ResultEntry();
			result.count = 6;
			result.selected = false;
			result.maxCount = R.drawable.cm_result_logo_cpu;
			result.category = getString(R.string.cpu_result_bottom_know_btn);
			result.title = getString(R.string.result_page_cpu_normal_share_dialog_summary);
			int degree = coolDegrees;
			boolean charging = CpuStateHelper.isBatteryCharging(this);
			if (processes != null && processes.size() > 0) {
				result.visible = true;
				if (hasTemperature) {
					// With a temperature, only scenes 7, 8, 10, 16, 17, 19 and 20 show the cooled
					// degrees; other scenes leave the summary unset.
					switch (resultScene) {
					case 7:
					case 8:
					case 10:
					case 16:
					case 17:
					case 19:
					case 20:
						result.summary = getResources()
								.getString(
										R.string.result_page_cpu_temp_title);
						result.detailText = String.valueOf(degree);
						result.footerText = "\u00b0";
						break;
					default:
						break;
					}
				} else {
					// Without a temperature the count is shown instead; for example, three
					// processes give "3" followed by the unit string.
					result.summary = getResources()
							.getString(R.string.result_page_cpu_notemp_title);
					result.detailText = String.valueOf(processes.size());
					result.footerText = getResources()
							.getString(
									R.string.result_page_cpu_notemp_title_unit);
				}
				result.hintText = getResources().getString(
						R.string.result_page_cpu_desc);
				result.title = getString(R.string.result_page_cpu_normal_share_dialog_summary);
			} else {
				// With an empty list, scene 13 and scene 14 choose different texts; any other
				// scene without a temperature gets only the button text.
				if (hasTemperature) {
					result.visible = false;
					result.summary = getResources().getString(
							R.string.result_page_cpu_notemp_low_title);
					result.buttonText = getResources().getString(
							R.string.result_page_cpu_boosted_subtitle);
					result.hintText = getResources().getString(
							R.string.result_page_cpu_boosted_desc);
				} else {
					result.visible = false;
					if (resultScene == 13) {
						result.summary = getResources().getString(
								R.string.result_page_cpu_notemp_low_title);
						result.hintText = getResources().getString(
								R.string.result_page_cpu_boosted_desc);
					} else if (resultScene == 14) {
						result.summary = getResources().getString(
								R.string.result_page_cpu_boosted_title);
						result.hintText = getResources().getString(
								R.string.result_page_cpu_desc);
					}
					result.buttonText = getResources().getString(
							R.string.result_page_cpu_boosted_subtitle);
				}
			}

			// When charging, the charging hint replaces any hint chosen above.
			if (charging) {
				result.hintText = getResources().getString(
						R.string.result_page_cpu_charging_desc);
			}
			// The item list is built after the entry fields are filled, and bindInfo comes before
			// the click handlers are attached.
			result.items = new ResultHelper().buildProcessResultList(presenter,
					resultView, resultScene, charging);
			resultView.bindInfo(result);
			resultView.setChildClick(presenter.createChildClickListener(resultView, this));
			resultView.setBottomButtonOnClick(new BottomButtonClick(this));
			resultView.setShareOnClick(new CpuNormalBoostClickListener(this));
		}
		if (scanContainer != null) {
			scanContainer.setVisibility(View.GONE);
		}
		if (contentView != null) {
			contentView.setVisibility(View.GONE);
		}
	}

	private void initScanTask() {
		messageTimer = new ColorAnimHelper();
		messageTimer.setListener(new CpuNormalProgressListener(this));
		messageTimer.setMode(1);
	}

	/**
	 * The saved time makes an open within the next five minutes skip the scan. For example, 52
	 * degrees with coolDegrees 3 stores 49.
	 */
	final void saveScanState() {
		AppSettings.getInstance(context)
				.setCpuNormalLastAllCleanedTime(System.currentTimeMillis());
		if (temperature > 0) {
			AppSettings.getInstance(context).setCpuNormalLastCleanTemp(
					temperature - coolDegrees);
		}
		if (useExpandableList) {
			AppSettings.getInstance(context).setCpuNormalIsCleanProcess(true);
		}
	}

	/**
	 * The cleaning flag stops repeated clicks and row clicks. The kill task runs 200 ms after the
	 * timer animation starts, and the card tracker reports once per clean.
	 */
	private void onCleanClicked() {
		if (!cleaning) {
			cleaning = true;
			cleanRequested = true;
			messageTimer.startAnimation(0x1, 20);
			handler3.postDelayed(new CpuNormalKillTask(this), 200);
			cardTracker.report();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both trackers start here and stop in onPause, so they run only while the activity is in
		// the foreground.
		cardTracker.start();
		secondaryTracker.start();
		// topAnimation exists only in the no-temperature layout; it restarts from the beginning on
		// each resume.
		if (topAnimation != null) {
			topAnimation.reset();
			topAnimation.start();
		}
		if (resultView != null) {
			resultView.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (resultView != null) {
			resultView.onPause();
		}
		cardTracker.stop();
		secondaryTracker.stop();
		if (topAnimation != null) {
			topAnimation.reset();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (resultView != null) {
			resultView.unregisterEvents();
		}
		if (topAnimation != null) {
			topAnimation.cancel();
			topAnimation = null;
		}
		// Quits the worker looper if the load task was scheduled, then posts a clear task to
		// BackgroundThread.
		if (workerThread != null) {
			workerThread.quit();
		}
		BackgroundThread.post(new CpuNormalClearTask(this));
	}

	@Override
	public void onTitleClick(ClickType type) {
		// Only the back button is handled; it finishes the activity.
		switch (type) {
		case BACK:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.data_clean_click_button:
			onCleanClicked();
			break;
		default:
			break;
		}
	}
}
