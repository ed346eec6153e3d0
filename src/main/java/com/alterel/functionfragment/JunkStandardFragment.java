/*
 * Runs a junk scan and clean screen as a fragment, moving through scanning, a checked list of
 * found junk, cleaning, and a result page. onResume puts a loading adapter in the list and posts
 * message 1 to the fragment's handler, and startScan feeds a ScanEngine into a progress callback.
 * enterListMode then shows the found list, or goes straight to the result page when no group was
 * found. startClean turns the checked categories into cleanFlags and sizes, swaps in the junk
 * adapter and blocks list input; runClean builds its runner from that cleanFlags, so it depends on
 * startClean having run first. Listener, runnable and handler objects built with this fragment
 * read and write its package-private fields, so those fields carry the state shared across the
 * flow.
 */
package com.alterel.functionfragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spanned;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alterel.base.CleanStats;
import com.alterel.base.MemInfo;
import com.alterel.base.SizeFormatter;
import com.alterel.boost.R;
import com.alterel.boost.boostengine.adcache.ApkRecordList;
import com.alterel.boost.boostengine.adcache.BoostItemUtil;
import com.alterel.boost.boostengine.cache.CacheManager;
import com.alterel.boost.boostengine.clean.CleanTaskRunner;
import com.alterel.boost.boostengine.scan.ScanEngine;
import com.alterel.commonactivity.ScanPathAndTipsShowLayout;
import com.alterel.commonactivity.TipsHelper;
import com.alterel.eventstrategy.EventDialogs;
import com.alterel.eventstrategy.OnClickListenerCallFileBrowser;
import com.alterel.func.cache.BitmapLoader;
import com.alterel.func.process.ProcessModel;
import com.alterel.func.process.ProcessNameProvider;
import com.alterel.functionactivity.JunkCacheDetailActivity;
import com.alterel.functionactivity.JunkManagerActivity;
import com.alterel.share.ShareCleaner;
import com.alterel.model.APKModel;
import com.alterel.model.SizeInfo;
import com.alterel.model.ViewFileEntry;
import com.alterel.prefs.AppSettings;
import com.alterel.security.debug.DebugLog;
import com.alterel.settings.WhiteListManager;
import com.alterel.ui.boost.BoostStatus;
import com.alterel.ui.dialog.DialogBuilder;
import com.alterel.ui.dialog.WindowBuilder;
import com.alterel.ui.junk.JunkListViewListener;
import com.alterel.ui.process.ItemClickHandler;
import com.alterel.ui.resultpage.MainResultHolder;
import com.alterel.ui.resultpage.ResultEntry;
import com.alterel.ui.resultpage.item.ResultItemBase;
import com.alterel.ui.resultpage.lite.ResultHelper;
import com.alterel.ui.resultpage.lite.ResultView;
import com.alterel.ui.widget.FlipperListener;
import com.alterel.ui.widget.LiteHeaderDrawView;
import com.alterel.ui.widget.PinnedHeaderExpandableListView;
import com.alterel.util.AddClickListener;
import com.alterel.util.ClickTracker;
import com.alterel.util.ForegroundAppUtil;
import com.alterel.util.OpLog;
import com.alterel.util.ShareHelper;
import com.drarivik.cleaner.bean.AppJunkInfo;
import com.ixvatra.security.AppRuntime;
import com.ixvatra.security.MoSecurityApplication;
import com.ixvatra.security.main.NewMainActivity;
import com.ixvatra.security.util.ColorAnimHelper;
import com.ixvatra.security.util.HtmlUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 垃圾清理的标准风格 Fragment
 *
 */
public class JunkStandardFragment extends BaseFragment implements
		AdapterView.OnItemLongClickListener, ExpandableListView.OnGroupClickListener {

	/**
	 * Static, so it outlives a single fragment instance. startClean sets it to the current time
	 * when pruneGroups returns true and to 0 otherwise; the next onResume reads it once and then
	 * resets it to 0.
	 */
	private static volatile long lastCleanTime = 0L;

	/**
	 * Bounds for the scan progress bar; onCreateView sets the bar's maximum with the literal 100
	 * rather than this field.
	 */
	public final int progressMax = 100;
	public final int progressMin = 0;

	/**
	 * Filled in onCreateView by casting getActivity(), so the fragment can only be hosted by
	 * JunkManagerActivity; any other host fails with a ClassCastException.
	 */
	JunkManagerActivity managerActivity = null;
	PackageManager packageManager = null;
	ScanPathAndTipsShowLayout scanPathLayout = null;
	private ItemClickHandler processTipHelper = null;

	/**
	 * Created in onCreateView, recreated by enterListMode if it is null, and released in
	 * onDestroy.
	 */
	ResultHelper resultHelper = null;

	PinnedHeaderExpandableListView listView = null;
	LiteHeaderDrawView headerDrawView = null;

	/**
	 * Root view inflated in onCreateView; other views and the result-page ViewStub are looked up
	 * through it.
	 */
	private JunkFragmentContainer rootContainer = null;
	private TipsHelper tipsHelper = null;

	View rootView = null;
	View titleBack = null;
	ImageView junkListBg = null;
	/**
	 * Transparent, non-selectable list header that starts 0 px tall. enterListMode gives it
	 * headerHeight, and startClean gives it 136dp if it is still 0.
	 */
	View headerSpacer = null;
	RelativeLayout contentContainer = null;
	/**
	 * Created lazily by startClean or enterListMode; start(1) is used on entering the list and
	 * start(2) by startCleanAnimation.
	 */
	private HeaderAnimator headerAnimator = null;
	/**
	 * Becomes true once enterListMode runs, which stops that method from running again and stops
	 * onResume from resetting the screen to the loading state; long clicks are ignored while it is
	 * false.
	 */
	boolean listShown = false;
	/**
	 * Used only by showApkDetailDialog to format an APK's modify time; SimpleDateFormat is not
	 * thread-safe, so it must stay on the UI thread.
	 */
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * 232dp in pixels, cut to two thirds on short screens by adjustForScreen; it sizes the header
	 * container, the list background margin and the list's top offset.
	 */
	int headerHeight = 0;
	/**
	 * Copied from cleanedTotal when applyPendingProcessClean credits a process that has stopped.
	 */
	long displayedCleaned = 0;
	long scanTime = 0;

	/**
	 * 存储空间相关
	 */
	private TextView totalFoundText = null;
	/**
	 * Zero means not yet computed: getTotalSize then reloads it from BoostItemUtil.
	 * subtractCleanedSize lowers it, and startCleanAnimation replaces it with selectedSize.
	 */
	private long totalSize = 0;

	/**
	 * 清理按钮相关(bottom button)
	 */
	Button bottomButton = null;
	View bottomButtonBg = null;
	/**
	 * Holds the last mode passed to updateBottomButtonState, from 0 to 3; any other mode leaves it
	 * unchanged.
	 */
	int bottomState = 0;

	/**
	 * adapter
	 */
	LoadingAdapter listAdapter = null;   // scanning adapter
	JunkStandardAdapter junkAdapter = null;

	ProgressBar scanProgress = null;

	/**
	 * Inflated from the ViewStub on the first showResultPage call; onPause, onResume and onDestroy
	 * forward to it only when it exists.
	 */
	ResultView resultView = null;      // 清理完成后的结果页
	PopupWindow tipPopup = null;       // 对进程的tip提示
	WindowBuilder dialogBuilder = null;
	/**
	 * Set to true on every onResume. A click on a kind-1 group sets it to the negation of what
	 * JunkCacheDetailActivity.start returns.
	 */
	boolean firstResume = true;
	/**
	 * Cleared in onResume when CacheManager has flag 128; enterListMode then jumps the header to
	 * its final height instead of animating it.
	 */
	private boolean animateEnabled = true;

	/**
	 * Bit set rebuilt by startClean from the checked categories: 0x80 and 0x40 for item types
	 * (1,1) and (1,6), 0x20 for group type 3, and 1 for group type 9.
	 */
	private int cleanFlags = 0;

	/**
	 * Animation Durations
	 **/
	private int fadeDuration = 50;
	private int longAnimDuration = 50;
	private int fastAnimDuration = 20;
	private int layoutAnimDuration = 250;

	int maxDelay = 200;

	/**
	 * Group position of the row whose process tip was last shown; -1 means none.
	 * applyPendingProcessClean reads it on the next onResume and resets it to -1.
	 */
	private int pendingProcessPos = -1;

	/**
	 * Set by startClean when group type 9 exists and every item in it is checked; onDestroy then
	 * stores the current time as the cache scan interval time.
	 */
	private boolean hasCleanedCache = false;

	/** 结果页：详细结果相关 **/
	boolean resultPageShown = false;

	boolean showFlag = true;

	// set and read by the handler, the adapter and the list animations
	boolean resultShown = false;
	long junkSize = 0;
	long cleanedSize = 0;

	/**
	 * deleteGroupPos and deleteChildPos name the target of deleteOneItem; a child position of -1
	 * means the whole group.
	 */
	int deleteGroupPos = 0;
	int deleteChildPos = -1;
	boolean cleaningOne = false;        // 是否为删除单个对象的行为
	boolean deleting = false;
	boolean pendingDialog = false;
	/**
	 * Lets sendRefreshMessage post message 18 only once per batch clean; deleteOneItem clears it.
	 */
	boolean refreshSent = false;

	/**
	 * True from a startClean that has a selection until showResultPage; while set, group clicks
	 * and long clicks are ignored.
	 */
	boolean cleaning = false;
	/**
	 * Zero means not yet computed. capTotalSize fills it lazily with 95% of total memory.
	 */
	private long memoryCap = 0;
	// showing result page
	boolean resultFinished = false;
	boolean fromOtheract;

	/**
	 * RGB parts of the fixed background that updateBackgroundColor applies; they match the
	 * palette's start color.
	 */
	private final int[] colorRgb = new int[] { 0x2c, 0x64, 0xd9 };

	// used to animation the background or other view
	ColorAnimHelper colorHelper = null;

	int finishedTaskCount = 0;
	int pendingCount = 0;
	/**
	 * Set to 43 when enterListMode finds no groups and goes straight to the result page.
	 */
	int resultType = -1;

	long lastScrollTime = 0;
	/**
	 * enterListMode does nothing while this is true.
	 */
	private boolean entering = false;

	/**
	 * Running total of cleaned bytes, fed by detail-activity results and by processes that have
	 * stopped; setCleanResult returns it to the calling activity.
	 */
	long cleanedTotal = 0;
	long selectedSize = 0;

	/**
	 * Messages carry codes only: 17 takes a group position in arg1, and 18 takes a mode in arg1
	 * and, from onProcessCleaned, a ProcessModel as its object.
	 */
	Handler handler = new JunkHandler(this);

	Map<Integer, GroupRecord> groupRecords = new HashMap<Integer, GroupRecord>();
	List<Integer> selectedIndexes = new ArrayList<Integer>();

	/**
	 * Switches the header's figure from the found total to the selected size before the type-2
	 * header animation; selectedSize is only set by startClean and showResultPage.
	 */
	final void startCleanAnimation() {
		totalSize = selectedSize;
		headerAnimator.start(2);
	}

	/**
	 * The runner is built from cleanFlags, so it cleans what startClean last selected; the
	 * callback gets this fragment and the runner's task count.
	 */
	final void runClean() {
		CleanTaskRunner runner = BoostItemUtil.createRequest(false, cleanFlags, null);
		runner.startClean(new CleanTaskCallback(this, runner.getTaskCount()));
	}

	/**
	 * Cleans a single holder with no category flags; a null holder does nothing.
	 */
	private void runBoostTask(JunkItemHolder item) {
		if (item != null) {
			CleanTaskRunner runner = BoostItemUtil.createRequest(false, 0, item);
			runner.startClean(new DeleteTaskCallback(this, item, runner.getTaskCount()));
		}
	}

	/**
	 * 列表背景从底部滑入
	 */
	final void showListBackground() {
		// The background fades in while sliding up from one parent height below to its resting
		// place; fill-after keeps it there, and ListBgAnimationListener is notified when the slide
		// ends.
		if (junkListBg != null) {
			AnimationSet set = new AnimationSet(true);
			AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
			alpha.setDuration(fadeDuration);
			TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f);
			translate.setDuration(fadeDuration);
			translate.setFillAfter(true);
			translate.setAnimationListener(new ListBgAnimationListener(this));
			set.setInterpolator(new AccelerateDecelerateInterpolator());
			set.addAnimation(alpha);
			set.addAnimation(translate);
			junkListBg.setVisibility(View.VISIBLE);
			junkListBg.startAnimation(set);
		}
	}

	/**
	 * Each list child fades in and rises from 10% of the parent's height with an overshoot of 1.5.
	 * A delay of 0.5 starts each child half an item duration after the one before it.
	 */
	final LayoutAnimationController createListAnimation() {
		AnimationSet set = new AnimationSet(true);
		AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
		alpha.setDuration(longAnimDuration);
		TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.1f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		translate.setDuration(longAnimDuration);
		set.setInterpolator(new OvershootInterpolator(1.5f));
		set.addAnimation(alpha);
		set.addAnimation(translate);
		return new LayoutAnimationController(set, 0.5f);
	}

	/**
	 * Children slide in from half the parent width on the right, each starting 0.3 of a duration
	 * after the previous one, and slow down as they arrive.
	 */
	final LayoutAnimationController createSlideInAnimation() {
		AnimationSet set = new AnimationSet(true);
		AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
		alpha.setDuration(layoutAnimDuration);
		set.addAnimation(alpha);
		TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.5f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		translate.setDuration(layoutAnimDuration);
		set.addAnimation(translate);
		set.setInterpolator(new DecelerateInterpolator());
		return new LayoutAnimationController(set, 0.3f);
	}

	/**
	 * notifyEnd goes to ItemAnimationListener, which receives the animation's start and end
	 * events.
	 */
	final AnimationSet createItemAnimation(boolean notifyEnd) {
		AnimationSet set = new AnimationSet(true);
		AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
		alpha.setDuration(fastAnimDuration);
		set.addAnimation(alpha);
		TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.1f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		translate.setDuration(fastAnimDuration);
		set.addAnimation(translate);
		set.setAnimationListener(new ItemAnimationListener(this, notifyEnd));
		return set;
	}

	/**
	 * 立即把 view 的透明度固定为 alpha
	 */
	private void setViewAlpha(View view, float alpha) {
		// A zero-length AlphaAnimation with fill-after fixes the alpha without using
		// View.setAlpha, which does not exist before API 11.
		if (view != null) {
			AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
			animation.setDuration(0L);
			animation.setFillAfter(true);
			view.startAnimation(animation);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The cast requires JunkManagerActivity as the host, and the setUserVisibleHint call marks
		// the fragment visible straight away.
		managerActivity = (JunkManagerActivity) getActivity();
		setUserVisibleHint(true);

		// Copies the launch Intent's "fromtype" byte into the arguments under key "f", using -1
		// when the extra is absent.
		if (managerActivity.getIntent() != null) {
			Bundle bl = new Bundle();
			bl.putByte("f", managerActivity.getIntent().getByteExtra("fromtype", (byte) -1));
			setArguments(bl);
		}

		resultHelper = new ResultHelper();
		rootContainer = (JunkFragmentContainer) inflater.inflate(R.layout.fragment_junk_standard, container,false);

		rootView = rootContainer.findViewById(R.id.rootview);
		junkListBg = (ImageView) rootContainer.findViewById(R.id.junk_list_bg);
		titleBack = rootContainer.findViewById(R.id.title_back);
		titleBack.setOnClickListener(new TitleClickListener(this));
		titleBack.setOnTouchListener(new TitleTouchListener(this));

		// On a 1.5-density screen 232dp is 348 px; adjustForScreen turns that into 232 px on
		// screens 480 px tall or less.
		headerHeight = SizeFormatter.dipToPx(managerActivity, 232);
		headerHeight = adjustForScreen(headerHeight);  // adjust headerHeight for low screen

		contentContainer = (RelativeLayout) rootContainer.findViewById(R.id.content_container);
		headerSpacer = new View(managerActivity);
		headerSpacer.setBackgroundResource(R.color.transparent);
		// Starts at 0 px so the list's top padding, not the header, keeps rows below the header
		// while scanning.
		headerSpacer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

		// The header container is exactly headerHeight tall, and the list background starts at
		// that same offset, so the background begins where the header ends.
		RelativeLayout.LayoutParams lparams = (RelativeLayout.LayoutParams) contentContainer.getLayoutParams();
		lparams.height = headerHeight;
		contentContainer.setLayoutParams(lparams);

		RelativeLayout.LayoutParams bgparams = (RelativeLayout.LayoutParams) junkListBg.getLayoutParams();
		bgparams.setMargins(0, headerHeight, 0, 0);
		junkListBg.setLayoutParams(bgparams);
		headerDrawView = (LiteHeaderDrawView) contentContainer.findViewById(R.id.shadow_size_viewflipper);
		totalFoundText = (TextView) contentContainer.findViewById(R.id.junk_standard_totalfound);
		totalFoundText.setVisibility(View.INVISIBLE);
		scanProgress = (ProgressBar) contentContainer.findViewById(R.id.junk_standard_scan_progress);
		scanProgress.setMax(100);
		scanPathLayout = (ScanPathAndTipsShowLayout) contentContainer.findViewById(R.id.junk_standard_scanning_path);
		bottomButton = (Button) rootContainer.findViewById(R.id.bottom_button);
		bottomButtonBg = rootContainer.findViewById(R.id.bottom_button_bg);

		listView = (PinnedHeaderExpandableListView) rootContainer.findViewById(R.id.junk_listview);
		listView.setVerticalScrollBarEnabled(false);
		// Added as a non-selectable header, so taps on the spacer do not reach the list's item
		// handling.
		listView.addHeaderView(headerSpacer,null,false);
		// enterListMode later sets this padding to 0 and moves the same offset into the spacer's
		// height, so the offset then scrolls with the rows.
		listView.setPadding(0, headerHeight, 0, 0);
		listView.setOnTouchListener(new ListTouchListener(this));
		initProcessHelper();
		// A missing "show_flag" setting counts as true.
		showFlag = AppSettings.getInstance(managerActivity).getBoolean2("show_flag", true);
		touchSlop = ViewConfiguration.get(MoSecurityApplication.getInstance()).getScaledTouchSlop();
		return rootContainer;
	}


	@SuppressLint("NewApi")
	private int adjustForScreen(int originHeaderHeight) {
		Display dis = this.getActivity().getWindowManager().getDefaultDisplay();
		int hei;
		if (Build.VERSION.SDK_INT >= 13) {
			Point point = new Point();
			dis.getSize(point);
			hei = point.y;
		} else {
			hei = dis.getHeight();
		}

		if (hei <= 480) {
			originHeaderHeight = originHeaderHeight * 2 / 3;
		}
		return originHeaderHeight;
	}


	/**
	 * The helper's listener is a BoostProgressListener bound to this fragment.
	 */
	private void initProcessHelper() {
		processTipHelper = new ItemClickHandler(getActivity());
		processTipHelper.setListener(new BoostProgressListener(this));
	}

	/**
	 * Whitelists the process first, then sets clean state (3, 2), posts message 17 for the row and
	 * message 18 with arg1 2 and the model, and drops the package from the name provider only when
	 * the provider is enabled.
	 */
	void onProcessCleaned(ProcessModel pmodel, int position) {
		ignoreProcess(pmodel);
		pmodel.setCleanState(3, 2);
		handler.sendMessage(handler.obtainMessage(17,
				position, -1, null));
		handler.sendMessage(handler.obtainMessage(18,
				2, 0, pmodel));
		if (ProcessNameProvider.getInstance().isEnabled()) {
			ProcessNameProvider.getInstance().remove(pmodel.getPkgName());
		}
	}

	/**
	 * cleanBoostProcesses(1) runs only when addTaskProcess reports the process was added; a null
	 * model does nothing.
	 */
	void ignoreProcess(ProcessModel fo) {
		if (fo != null) {
			boolean ignore = WhiteListManager.addTaskProcess(fo, false);
			if (ignore) {
				JunkManagerActivity.cleanBoostProcesses(1);
			}
		}
	}

	/**
	 * Records the row so the next onResume can check whether the process stopped while the tip or
	 * its follow-up screen was open.
	 */
	private void showProcessTipAt(View iconView, JunkItemHolder item, int position) {
		if (item != null) {
			pendingProcessPos = position;
			ProcessModel pm = item.getProcessModel();
			processTipHelper.show(iconView, pm, position);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initListeners();
		initBottomButton();
		initColorPalette();

		packageManager = MoSecurityApplication.getInstance().getPackageManager();
	}

	/**
	 * 初始化了 listView等对象的listener
	 */
	private void initListeners() {
		// updateBottomButtonState(0) hides the bottom button until the list is shown. The
		// JunkListViewListener wraps listView and reports to a JunkListListener bound to this
		// fragment.
		tipsHelper = new TipsHelper(getActivity());
		listView.setOnScrollListener(new ListScrollListener(this));

		scanProgress.setProgress(0);
		updateBottomButtonState(0);
		headerDrawView.setFlipperListener(flipperListener);
		headerDrawView.setTipsVisibly(false);

		listView.setOnGroupClickListener(this);
		listView.setOnItemLongClickListener(this);
		listViewListener = new JunkListViewListener(listView);
		listViewListener.setListener(new JunkListListener(this));
	}

	private void initColorPalette() {
		// Four RGB triples form the palette, the first equal to the start color and to colorRgb;
		// updateBackgroundColor later stops this animation.
		colorHelper = new ColorAnimHelper();
		colorHelper.setListener(new BackgroundColorListener(this));

		colorHelper.setStartColor(new int[] { 0x2c, 0x64, 0xd9 });
		colorHelper.setColors(new int[] { 0x2c, 0x64, 0xd9 }, new int[] { 0x1d, 0xb2,0x6b }, new int[] { 0xec, 0x70, 0x2e }, new int[] { 0xdc, 0x41, 0x37 });
		colorHelper.start();
	}

	private void initBottomButton() {
		bottomButton.setOnClickListener(new ScanControlClickListener(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on request code 1000, which onGroupClick uses to open the cache detail screen,
		// and only with a non-zero result code, an Intent and an adapter.
		if (0 != resultCode && null != data && null != junkAdapter) {
			if (10 != requestCode) {
				if (1000 == requestCode) {
					boolean changed = data.getBooleanExtra("has_change", false);
					if (changed) {
						long cleanSize = data.getLongExtra("clean_size", 0) ;
						cleanedTotal += cleanSize;
						// The returned clean size is added to cleanedTotal and then capped to 95%
						// of total memory.
						cleanedTotal = capTotalSize(cleanedTotal) ;
						boolean deleteAll = data.getBooleanExtra("all_delete", false);
						int groupPos = data.getIntExtra("extra_group_position", -1);
						// With "all_delete" the group at the returned position is removed when
						// that position is valid; otherwise it is removed only when its child list
						// exists and is empty.
						if (deleteAll) {
							// delete all items, thus, delete the group
							if (groupPos > -1) {
								junkAdapter.removeGroup(groupPos);
							}
						} else {
							// check if group is empty, if empty remove the group
							JunkItemHolder group = (JunkItemHolder) junkAdapter.getGroup(groupPos);
							if (null != group && null != group.getChildren()) {
								if (group.getChildren().isEmpty()) {
									junkAdapter.removeGroup(groupPos);
								}
							}
						}
						junkAdapter.notifyDataSetChanged() ;
						this.updateTotalFound(false);
						int groupCount = junkAdapter.getGroupCount() ;
						// When no groups remain after the removal, the screen moves straight to
						// the result page.
						if (groupCount <= 0) {
							showResultPage();
						}
					}
				}
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}


	@Override
	public void onPause() {
		super.onPause();
		if (null != resultView) {
			resultView.onPause();
		}
	}

	@Override
	public void onResume() {
		firstResume = true;
		animateEnabled = true;
		if (CacheManager.getInstance().hasFlag(128)) {
			animateEnabled = false;
			handler.sendEmptyMessage(42);
		} else {

			// Before the list has been shown, the loading adapter is installed, message 1 is
			// posted, and the list, background, bottom button, scan path and progress bar are
			// hidden.
			if (!listShown) {
				listShown = false; // default value
				listAdapter = new LoadingAdapter(this);
				listView.setAdapter(listAdapter);
				handler.sendEmptyMessage(1);
				listView.setVisibility(View.GONE);
				junkListBg.setVisibility(View.GONE);
				bottomButton.setVisibility(View.GONE);
				bottomButtonBg.setVisibility(View.GONE);

				scanPathLayout.setVisibility(View.INVISIBLE);
				scanProgress.setVisibility(View.INVISIBLE);
			}
		}
		// Runs on every resume, so a process tip opened before leaving the screen is checked on
		// return.
		applyPendingProcessClean();
		if (null != resultView) {
			resultView.onResume();
		}
		// A non-zero value means the last startClean pruned groups; NewMainActivity.isActive is
		// then cleared, and the value is reset so this happens only once.
		if (0 != lastCleanTime) {
			NewMainActivity.isActive = false;
		}
		lastCleanTime = 0;
		super.onResume();
	}

	/**
	 * Only positions above 0 are checked, but the stored position is reset to -1 in every case.
	 */
	private void applyPendingProcessClean() {
		if (-1 != pendingProcessPos) {
			if (null != junkAdapter && pendingProcessPos > 0) {
				JunkItemHolder item = (JunkItemHolder) junkAdapter
						.getGroup(pendingProcessPos);
				ProcessModel pm = (null != item ? item.getProcessModel() : null);
				if (null != pm) {
					// Credits only a process that is no longer alive. The clean state is 5 when
					// the package still has a service and 4 otherwise, and its memory size is
					// added to cleanedTotal and CleanStats.
					if (!ForegroundAppUtil.isAlive(pm.getPkgName())) {
						int apkType = ForegroundAppUtil.hasService(pm.getPkgName()) ? 5 : 4;
						pm.setCleanState(apkType, 2);
						cleanedTotal += pm.getMemSize();
						CleanStats.getInstance().setCleanSize(pm.getMemSize());
						displayedCleaned = cleanedTotal;
						handler.sendMessage(handler.obtainMessage(17, pendingProcessPos, -1,null));
						if (ProcessNameProvider.getInstance().isEnabled()) {
							ProcessNameProvider.getInstance().remove(pm.getPkgName());
						}
					}
				}
			}
			pendingProcessPos = -1;
		}
	}

	/**
	 * Sizes are split: mem sums the item types (1,1) and (1,6) and group type 3, while cache adds
	 * group type 9 on top. For example, checking (1,1), (1,6) and group 9 gives flags 0x80|0x40|1
	 * = 0xC1 and sets time to group 9's size.
	 */
	final void startClean() {
		OpLog.log("Fragm_std", "Start Clean Botton");

		if (null == junkAdapter) {
			junkAdapter = new JunkStandardAdapter(this);
		}
		cleanFlags = 0;
		long mem = 0, cache = 0, time = 0;
		if (junkAdapter.isItemChecked(1, 1)) {
			cleanFlags |= 0x80;
			mem += junkAdapter.sumSizeByType(1, 1);
			cache += junkAdapter.sumSizeByType(1, 1);
		}
		if (junkAdapter.isItemChecked(1, 6)) {
			cleanFlags |= 0x40;
			mem += junkAdapter.sumSizeByType(1, 6);
			cache += junkAdapter.sumSizeByType(1, 6);
		}
		if (junkAdapter.isGroupTypeChecked(3)) {
			cleanFlags |= 0x20;
			mem += junkAdapter.sumGroupSize(3);
			cache += junkAdapter.sumGroupSize(3);
		}
		if (junkAdapter.isGroupTypeChecked(9)) {
			cleanFlags |= 1;
			time = junkAdapter.sumGroupSize(9);
			cache += time;
		}

		// Publishes the sizes to shared singletons for the result page: cache to CleanStats, time
		// to BoostStatus, mem to MainResultHolder.
		CleanStats.getInstance().setCleanSize(cache);
		BoostStatus.getInstance().elapsedTime = time;
		MainResultHolder.getInstance().setCleanedJunkSize(mem);
		if (null != junkAdapter.findHeaderGroup(9)
				&& junkAdapter.isGroupAllChecked(9)) {
			hasCleanedCache = true; // whether system-cache are totally cleaned
			                     // in this cleanup
		}

		ClickTracker.getInstance().reset();
		scanPathLayout.refresh();
		dismissPopup();
		// Capped like every displayed size; for example, 4,000,000,000 bytes of total memory caps
		// it at 3,800,000,000.
		selectedSize = junkAdapter.getCheckedSize(); // 计算被选中的条目的size
		selectedSize = capTotalSize(selectedSize); // 限制计算到的条目的size
		// With nothing checked the method stops here after a toast, so cleaning stays false and
		// the list keeps its listeners.
		if (selectedSize == 0 && junkAdapter.getCheckedCount() == 0) {
			Toast.makeText(
					MoSecurityApplication.getInstance(),
					getStringRes(R.string.unlock_the_items_to_be_cleaned),
					Toast.LENGTH_LONG).show();
			return;
		}

		bottomButton.setBackgroundResource(R.drawable.bottom_btn_green_pressed_bg);
		bottomButton.setTextColor(Color.WHITE);
		headerDrawView.setTipsVisibly(false);
		totalFoundText.setVisibility(View.INVISIBLE);
		scanPathLayout.setVisibility(View.VISIBLE);
		scanProgress.setVisibility(View.VISIBLE);
		AbsListView.LayoutParams headerParams = (AbsListView.LayoutParams) headerSpacer
				.getLayoutParams();
		// A 0 px spacer means enterListMode has not enlarged it yet; giving it 136dp and selecting
		// row 0 brings the header into view for the clean.
		if (0 == headerParams.height) {
			scanPathLayout.setVisibility(View.VISIBLE);
			scanProgress.setVisibility(View.VISIBLE);
			headerParams.height = SizeFormatter.dipToPx(getActivity(), 136);
			headerSpacer.setLayoutParams(headerParams);
			listView.setSelection(0);
		}

		cleaning = true;
		scanPathLayout.setText("", "");
		updateBottomButtonState(0);
		if (null == headerAnimator) {
			headerAnimator = new HeaderAnimator(this);
		}

		// The junk adapter replaces whatever adapter the list had, and every group is collapsed
		// before the clean starts.
		listView.setAdapter(junkAdapter);
		for (int i = 0; i < junkAdapter.getGroupCount(); i++) {
			listView.collapseGroup(i);
		}

		if (junkAdapter.pruneGroups()) {
			lastCleanTime = System.currentTimeMillis();
		} else {
			lastCleanTime = 0;
		}
		List<Object> items = new ArrayList<Object>();
		items.addAll(junkAdapter.getCheckedGroups());

		junkAdapter.mergeMemoryGroups();

		listView.setSelection(0);
		// Long, child and group clicks and touch scrolling are turned off for the rest of the
		// clean; onGroupClick also checks cleaning.
		listView.setOnItemLongClickListener(null);
		listView.setOnChildClickListener(null);
		listView.setOnGroupClickListener(null);
		listView.setTouchMoveEnabled(false);

		// A zero delay still defers RefreshRunnable to a later pass of the UI thread's message
		// queue, after the list has taken the new adapter.
		listView.postDelayed(new RefreshRunnable(this), 0);
		headerDrawView.setFlipperListener(flipperListener);
	}

	/**
	 * Resets the click tracker and finishedTaskCount, starts the scan-path display, and gives
	 * ProgressCounterCallback a fresh counter and the engine's item count as its maximum.
	 */
	public void startScan() {
		ClickTracker.getInstance().reset();
		AddClickListener.begin();
		finishedTaskCount = 0;
		scanPathLayout.start(true);
		final AtomicInteger progressCounter = new AtomicInteger(0);
		final ScanEngine engine = BoostItemUtil.createBoostRequest();

		DebugLog.logVerbose("task count = " + engine.getItemCount());
		final int MAXVALUE = engine.getItemCount();
		engine.start(new ProgressCounterCallback(this, progressCounter,
				MAXVALUE));
	}

	public void dismissPopup() {
		// Dismisses only while the popup is showing, the activity is not finishing and the
		// fragment is attached; otherwise the reference is kept.
		if (null != tipPopup && tipPopup.isShowing() && !managerActivity.isFinishing() && isAdded()) {
			tipPopup.dismiss();
			tipPopup = null;
		}
	}

	/**
	 * Returns early when the list has no children, when the stored previous version code is 0, or
	 * when the first-show flag was already used.
	 */
	private void showProcessTipPopup() {
		if (listView.getChildCount() > 0) {
			if (0 == AppSettings.getInstance(managerActivity).getAppVerCodePrevious()) {
				return;
			}
			if (!managerActivity.isFinishing() && isAdded()) {
				View child = listView.getChildAt(0);
				ItemTag at = (ItemTag) child.getTag();
				// Row 0 may not hold a process (the spacer header has no ItemTag), so row 1 is
				// tried next.
				if (null == at || !(at.data instanceof ProcessModel)) {
					if (listView.getChildCount() > 1) {
						child = listView.getChildAt(1);
						at = (ItemTag) child.getTag();
					}
				}
				if (null != at && at.data instanceof ProcessModel) {
					if (!AppSettings.getInstance(managerActivity).consumeFirstShowProcessCleanTip()) {
						return;
					}

					View tipView = LayoutInflater.from(managerActivity).inflate(R.layout.bubble_popup_layout, null);
					TextView tipText = (TextView) tipView.findViewById(R.id.content);
					tipText.setText(managerActivity.getString(R.string.junk_process_clean_tip));

					// The popup is focusable so its content view receives key events through
					// PopupKeyListener. It appears 8dp right of and 12dp up from the bottom edge
					// of the row, and DelayedActionRunnable runs 8 seconds later.
					tipPopup = new PopupWindow(tipView,
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, true);
					ViewGroup layout = (ViewGroup) tipView.findViewById(R.id.content_layout);

					tipPopup.setTouchable(true);
					tipPopup.setOutsideTouchable(true);
					tipPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
					tipView.setFocusableInTouchMode(true);
					tipView.setOnKeyListener(new PopupKeyListener(this));
					tipView.setOnTouchListener(new PopupTouchListener(this));
					layout.setOnClickListener(new ActionClickListener(this));
					tipPopup.update();
					tipPopup.showAsDropDown(child,
							SizeFormatter.dipToPx(managerActivity, 8), -SizeFormatter
									.dipToPx(managerActivity, 12));
					new Handler().postDelayed(new DelayedActionRunnable(this),
							8000);
				}
			}
		}
	}

	final void sendRefreshMessage() {
		// The condition reduces to cleaningOne. In a batch clean, message 18 is posted once until
		// deleteOneItem clears refreshSent; a single delete posts 18 with arg1 1 on every call.
		if (!(cleaningOne && true)) {
			if (!refreshSent) {
				refreshSent = true;
				handler.sendEmptyMessage(18);
			}
		} else {
			handler.sendMessage(handler.obtainMessage(18,
					1, 0, null));
		}
	}

	public void setCleanResult() {
		// Result code -1 is Activity.RESULT_OK; nothing is set if the fragment is detached.
		if (cleanedTotal >= 0) {
			Intent intent = new Intent();
			intent.putExtra("junk_clean_result", cleanedTotal);
			FragmentActivity activity = getActivity();
			if (activity != null) {
				activity.setResult(-1, intent);
			}
		}
	}

	// 限制不超过总量的 95%
	long capTotalSize(long realSize) {
		// When total memory is 0 or negative the cap stays non-positive, it is retried on every
		// call, and realSize is returned unchanged.
		if (0 == memoryCap) {
			memoryCap = (long) (MemInfo.getInstance().total * 0.95);
		}
		if (0 < memoryCap) {
			if (realSize >= memoryCap) {
				return memoryCap;
			}
		}
		return realSize;
	}

	/**
	 * 底部按钮的颜色变化及文字变化
	 *
	 * @param mode 多半是当前的模式1清理，2点击完成
	 */
	void updateBottomButtonState(int mode) {
		// Every call makes the button clickable again, and only mode 3 turns that off. Mode 0
		// hides the button and its background; any other value, including unknown ones, shows
		// them.
		if (getActivity() == null) {
			return;
		}
		bottomButton.setClickable(true);
		switch (mode) {
		case 0: // GONE
			bottomState = mode;
			break;
		case 1: // FOUND MODE
			bottomState = mode;
			bottomButton.setText(Html.fromHtml(HtmlUtil
					.toHtml((CharSequence) getStringRes(R.string.btn_junk_clean))));
			bottomButtonBg.setBackgroundResource(R.drawable.bottom_btn_fog);
			updateTotalFound(false);
			break;
		case 2: // click finish
			bottomState = mode;
			bottomButton.setText(Html.fromHtml(HtmlUtil
					.toHtml((CharSequence) getStringRes(R.string.btn_done))));
			bottomButtonBg.setBackgroundDrawable(null);
			break;
		case 3: // CLEANING MODE cleaning
			bottomState = mode;
			bottomButton.setText(Html.fromHtml(HtmlUtil
					.toHtml((CharSequence) getStringRes(R.string.btn_cleaning))));
			bottomButton.setClickable(false);
			bottomButtonBg.setBackgroundResource(R.drawable.bottom_btn_fog);
			break;
		default:
			break;
		}

		if (mode == 0) {
			bottomButton.setVisibility(View.GONE);
			bottomButtonBg.setVisibility(View.GONE);
		} else {
			bottomButton.setVisibility(View.VISIBLE);
			bottomButtonBg.setVisibility(View.VISIBLE);
		}
	}

	String getStringRes(int id, Object... args) {
		// Resolves through the application context, so it still works when the fragment is
		// detached.
		return MoSecurityApplication.getInstance().getString(id, args);
	}

	final void showResultPage() {
		// The bottom button is hidden and resultFinished set on every call; the rest runs only on
		// the first.
		bottomButton.setVisibility(View.GONE);
		bottomButtonBg.setVisibility(View.GONE);
		resultFinished = true;
		if (!resultPageShown) {
			if (null == junkAdapter) {
				junkAdapter = new JunkStandardAdapter(this);
			}
			selectedSize = 0;
			resultPageShown = true;
			cleaning = false;
			updateBackgroundColor();

			listView.setVisibility(View.GONE);
			// The stub is present only before its first inflate; the guard above keeps it from
			// being looked up again.
			ViewStub vs = (ViewStub) rootContainer.findViewById(R.id.public_stub);
			if (null != vs) {
				resultView = (ResultView) vs.inflate();
				resultView.registerEvents();
			}
			ResultEntry junkChart = new ResultEntry();
			junkChart.maxCount = R.drawable.cm_trash_result_ico_trash_can;
			junkChart.summary = MoSecurityApplication.getInstance().getString(R.string.result_page_junk_clean_success);
			junkChart.items = resultHelper.buildJunkResultList(managerActivity);

			long cleanSize = CleanStats.getInstance().getCleanSize();
			SizeInfo info = SizeFormatter.toSizeInfo(cleanSize);
			String shortText = info.value + info.unit;
			float mbValue = SizeFormatter.toMegabytes(cleanSize);

			// 10485760 bytes is 10 MiB. The share entry is preselected only when at least that
			// much was cleaned and at least one share target is visible.
			if (cleanSize < 10485760L) {
				junkChart.selected = false;
			} else {
				if (ShareHelper.getVisibleTargetCount() > 0) {
					junkChart.selected = true;
				} else {
					junkChart.selected = false;
				}
			}

			junkChart.action = shortText;
			junkChart.title = managerActivity.getString(R.string.result_page_junk_share_dialog_summary);
			junkChart.count = 1;
			// Whole megabytes, truncated: for example 15.7 MB gives 15.
			junkChart.order = (int) mbValue;
			junkChart.timestamp = cleanSize;

			// With nothing in cleanedTotal, the detail size is hidden and the summary and button
			// switch to the "clean all" texts.
			if (cleanedTotal > 0) {
				junkChart.visible = true;
				SizeInfo si = SizeFormatter.toSizeInfo(cleanedTotal);
				junkChart.detailText = si.value;
				junkChart.footerText = si.unit;
			} else {
				junkChart.visible = false;
				junkChart.summary = managerActivity.getString(R.string.result_clean_all);
				junkChart.buttonText = managerActivity.getString(R.string.result_clean_all_r1);
			}
			Object[] params = { shortText };
			String total = MoSecurityApplication.getInstance().getString(R.string.result_page_junk_clean_total);
			junkChart.hintText = ResultItemBase.formatHtml(total, total, params);

			junkChart.category = managerActivity.getString(R.string.result_page_bottom_finish);
			resultView.bindInfo(junkChart);
			resultView.setChildClick(resultHelper.createJunkListener(managerActivity, resultView));
			resultView.setShareOnClick(new CheckAllClickListener(this));
			resultView.setBottomButtonOnClick(new StartCleanClickListener(this));
			updateBackgroundColor();
		}
	}

	private void updateBackgroundColor() {
		// Stops the colour animation and paints the fixed colour: 0xff000000 + (0x2c << 16) +
		// (0x64 << 8) + 0xd9 = 0xff2c64d9, fully opaque.
		if (colorHelper != null) {
			colorHelper.stop();
			int rgb = 0xff000000 + (colorRgb[0] << 16) + (colorRgb[1] << 8) + colorRgb[2];
			rootView.setBackgroundColor(rgb);
		}
	}

	final void enterListMode() {
		// Closes the click-tracking session opened in startScan. The body runs only the first
		// time, and only while entering is false.
		AddClickListener.end();
		if (!entering && !listShown) {
			listShown = true;

			totalSize = BoostItemUtil.totalSelectedSize(true);
			// The header offset moves from list padding into the spacer's height, so it scrolls
			// away with the rows.
			listView.setPadding(0, 0, 0, 0);
			headerSpacer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
			totalSize = capTotalSize(totalSize);
			if (null == junkAdapter) {
				junkAdapter = new JunkStandardAdapter(this);
			}
			// An empty adapter after scanning means no junk was found, so the list is skipped and
			// the result page shown directly.
			if (junkAdapter.getGroupCount() <= 0) {
				resultType = 43;
				if (null == resultHelper) {
					resultHelper = new ResultHelper();
				}
				resultHelper.setInitialized(1);
				showResultPage();
			} else {

				bottomButton.setBackgroundResource(R.drawable.bottom_btn_green_pressed_bg);
				bottomButton.setTextColor(Color.WHITE);
				bottomButton.setVisibility(View.VISIBLE);
				bottomButtonBg.setVisibility(View.VISIBLE);
				scanPathLayout.stop();
				scanPathLayout.setVisibility(View.INVISIBLE);
				scanProgress.setVisibility(View.INVISIBLE);
				totalFoundText.setVisibility(View.VISIBLE);
				listView.setVisibility(View.VISIBLE);
				headerDrawView.setTipsVisibly(true);
				if (null == headerAnimator) {
					headerAnimator = new HeaderAnimator(this);
				}
				updateTotalFound(true);
				// Without animation, the header is set straight to its shown height at full
				// progress and finished at once.
				if (animateEnabled) {
					headerAnimator.start(1);
				} else {
					int h = getResources().getDimensionPixelSize(R.dimen.junk_flipper_showed_height);
					headerAnimator.setHeight(h, 1.0f);
					headerAnimator.finish();
				}
			}
		}
	}

	final void refreshMainUi() {
		// Notifies AppRuntime and then queues the shared UiRefreshTask on the UI thread.
		AppRuntime.notifyUiTask();
		managerActivity.runOnUiThread(uiRunnable);
	}

	/**
	 * A single task instance is reused for every refresh request.
	 */
	private UiRefreshTask uiRunnable = new UiRefreshTask(this);

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (null != resultView) {
			resultView.unregisterEvents();
		}

		if (null != resultHelper) {
			resultHelper.release();
		}
		// Stores the time only when a clean removed all system cache, so the next cache scan
		// interval starts from now.
		if (hasCleanedCache) {
			AppSettings.getInstance(managerActivity).setCacheScanIntervalTime(System.currentTimeMillis());
		}

		if (null != tipsHelper) {
			tipsHelper.release();
		}
		scanPathLayout.stop();
		// Drops any queued message 51 so it cannot reach the handler after the fragment is
		// destroyed.
		handler.removeMessages(51);
		ShareCleaner.release(MoSecurityApplication.getInstance());
		ShareHelper.resetTargets();
	}

	int touchSlop;

	JunkListViewListener listViewListener;
	/**
	 * Cleared by disableListScroll and set again by onScrollStopped; onGroupClick ignores clicks
	 * while it is false.
	 */
	private boolean listEnabled = true;

	private FlipperListener flipperListener = new FlipperCallback(this);

	public long getTotalSize() {
		// Zero triggers a reload. The reloaded value is not capped here, so callers such as
		// updateTotalFound apply capTotalSize themselves.
		if (0 == totalSize) {
			totalSize = BoostItemUtil.totalSelectedSize(true);
		}
		DebugLog.logVerbose("mTotalSize " + SizeFormatter.formatSize(totalSize));
		return totalSize;
	}

	void subtractCleanedSize(long removed) {
		// Negative amounts are ignored, and the total stops at zero: 500 minus 800 gives 0. The
		// header animates only for batch cleans, not single deletes.
		if (removed >= 0) {
			if ((totalSize - removed) < 0) {
				totalSize = 0;
			} else {
				totalSize -= removed;
			}
			if (!cleaningOne) {
				headerDrawView.animateSize(totalSize);
			}
		}
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
	                            long id) {
		// Returns false, leaving default expand and collapse, when there is no adapter, a clean is
		// running or list input is disabled; every non-null group consumes the click.
		if (null != junkAdapter && !cleaning && listEnabled) {

			JunkItemHolder group = (JunkItemHolder) junkAdapter.getGroup(groupPosition);
			if (null != group) {
				// Kind 0 toggles the whole type and the group's own check mark; kind 1 opens the
				// detail screen with request code 1000, which onActivityResult handles.
				if (group.getKind() == 0) {
					// setTypeChecked stores the opposite of what it is given: a checked group is
					// unchecked, any other is checked.
					if (junkAdapter.isGroupAllChecked(group.getGroupIndex())) {
						junkAdapter.setTypeChecked(true, group.getGroupIndex());
					} else {
						junkAdapter.setTypeChecked(false, group.getGroupIndex());
					}
					group.setChecked(!group.isChecked());
				} else if (group.getKind() == 1) {
					firstResume = !JunkCacheDetailActivity.start(managerActivity, 1000, group, groupPosition);
					return true;
				} else if (0 != group.getKind()) {
					// Other kinds show the APK dialog when the group has an APK, or the process
					// tip when it has a process.
					if (null != group.getApkModel()) {
						showApkDetailDialog(group, groupPosition);
					} else if (null != group.getProcessModel()) {
						showProcessTipAt(v, group, groupPosition);
					}
				}
				return true;
			}
		}
		return false;
	}

	void deleteOneItem(final int groupPosition, final int childPosition) {

		OpLog.log("Fragm_std", "DeleteOneItem");
		JunkItemHolder items = null;
		// Child position -1 targets the whole group. Otherwise the child is wrapped in a new
		// one-item holder, marked kind 1 when its type is 1; a missing child does nothing.
		if (childPosition == -1) {
			// 删除整个Group
			items = (JunkItemHolder) junkAdapter.getGroup(groupPosition);
		} else {
			AppJunkInfo info = (AppJunkInfo) junkAdapter.getChild(groupPosition, childPosition);
			if (null == info) {
				return;
			}
			items = new JunkItemHolder();
			if (info.getType() == 1) {
				items.setKind(1);
			}
			items.setFileItem(info);
			ArrayList<AppJunkInfo> children = new ArrayList<AppJunkInfo>(1);
			children.add(info);
			items.setChildren(children);
		}

		// These fields are set before the task starts so the callbacks and the handler treat the
		// run as a single delete; refreshSent is cleared so refreshes are not suppressed.
		cleaningOne = true;
		deleteGroupPos = groupPosition;
		deleteChildPos = childPosition;
		deleting = true;
		pendingDialog = false;
		refreshSent = false;
		runBoostTask(items);
	}

	/**
	 * 显示 APK 详情对话框
	 */
	private void showApkDetailDialog(JunkItemHolder item, int index) {
		// Returns early for a null holder or a detached fragment; otherwise the holder must
		// contain an APK model.
		if (item == null || getActivity() == null) {
			return;
		}

		APKModel model = item.getApkModel();
		Date date = new Date(model.getModifyTime());
		String dates = dateFormat.format(date);
		String version = model.getVersion();
		if (version == null) {
			version = getStringRes(R.string.unknown_app_version);
		}

		final DialogBuilder dialog = new DialogBuilder(managerActivity);
		View dialogTitle = dialog.getTitleView();
		if (null != dialogTitle) {
			dialogTitle.setBackgroundDrawable(null);
		}
		final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		View dialogLayout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_standard_apk_detail, null);
		dialogLayout.setLayoutParams(lp);

		final TextView apk_name = (TextView) (dialogLayout.findViewById(R.id.dialog_standard_detail_apk_appname));
		final TextView apk_size = (TextView) dialogLayout.findViewById(R.id.dialog_standard_detail_apk_size);
		final TextView apk_install = (TextView) dialogLayout.findViewById(R.id.dialog_standard_detail_apk_install);
		final TextView apk_version = (TextView) dialogLayout.findViewById(R.id.dialog_standard_detail_apk_version);
		final TextView apk_date = (TextView) dialogLayout.findViewById(R.id.dialog_standard_detail_apk_date);
		final TextView apk_path = (TextView) dialogLayout.findViewById(R.id.dialog_standard_detail_apk_location);
		final TextView apk_ignore = (TextView) dialogLayout.findViewById(R.id.dialog_standard_detail_apk_addwhite);
		final Button neg = (Button) dialogLayout.findViewById(R.id.dialog_standard_detail_apk_negbtn);
		final Button pos = (Button) dialogLayout.findViewById(R.id.dialog_standard_detail_apk_posbtn);
		ImageView icon = (ImageView) dialogLayout.findViewById(R.id.dialog_standard_detail_apk_icon);

		// Icon source by priority: a broken file gets a fixed icon, type 4 loads from the file
		// path as an uninstalled APK, and anything else loads by package name.
		if (model.isBroken()) {
			icon.setImageResource(R.drawable.broken_file_icon);
		} else if (model.type == 4) {
			BitmapLoader.getInstance().load(icon, model.getPath(),BitmapLoader.TaskType.UNINSTLLED_APK);
		} else {
			BitmapLoader.getInstance().load(icon, model.getPackageName(),BitmapLoader.TaskType.INSTALLED_APK);
		}

		apk_size.setText(SizeFormatter.formatSize(model.getSize()));
		apk_version.setText(version);
		apk_date.setText(dates);
		apk_name.setText(model.getName());
		if (model.isInstalled())
			apk_install.setText(getStringRes(R.string.fm_list_apk_type_installed));
		else
			apk_install.setText(getStringRes(R.string.fm_list_apk_type_not_installed));
		Spanned spanned = Html.fromHtml(getStringRes(R.string.detail_path, SizeFormatter.formatPath(model.getPath())));
		apk_path.setText(spanned);

		ViewFileEntry info = new ViewFileEntry(model.getName(), model.getSize(), model.getName(), model.getPath(),JunkManagerActivity.class.getName());
		OnClickListenerCallFileBrowser onClickListenerCallFileBrowser = new OnClickListenerCallFileBrowser(managerActivity,info);
		apk_path.setOnClickListener(onClickListenerCallFileBrowser);
		// The negative button dismisses the dialog, the positive button and the ignore text get
		// their own listeners, and tapping the path opens a file browser.
		neg.setOnClickListener(new DialogDismissClickListener(this, dialog));
		pos.setOnClickListener(new DialogPosListener(this, model, index,dialog));
		apk_ignore.setOnClickListener(new DialogDeleteListener(this, dialog, model, index));
		dialog.setView(dialogLayout);
		dialog.show();
	}

	void ignoreAppItem(String path, int itemPosition) {
		// The path is stored as the package name of a throwaway ProcessModel for the whitelist. If
		// it was not added, nothing else changes.
		if (path != null) {
			ProcessModel pm = new ProcessModel();
			pm.setPkgName(path);
			boolean ignored = WhiteListManager.addJunkApk(pm);
			if (ignored) {
				JunkManagerActivity.cleanBoostProcesses(0x20);
			} else {
				return;
			}

			// The bytes of the APKs removed for this path are subtracted from the found total
			// before the list, scan path and totals refresh.
			subtractCleanedSize(junkAdapter.removeApksByPath(path));

			junkAdapter.notifyDataSetChanged();
			scanPathLayout.refresh();
			updateTotalFound(false);
			handler.sendMessage(handler.obtainMessage(18,
					2, 0));

			// Cache entry 32 holds the APK record list; it is updated only when present.
			ApkRecordList apkRecords = (ApkRecordList) CacheManager.getInstance().getEntry(32);
			if (apkRecords != null) {
				apkRecords.update(path);
			}
		}
	}

	public void onScrollStopped() {
		// Shows the first-time process tip, turns list input back on, and runs TipRunnable half a
		// second later.
		showProcessTipPopup();
		enableListScroll();
		new Handler().postDelayed(new TipRunnable(this), 500);
	}

	final void disableListScroll() {
		// Blocks both scroll movement and group clicks until enableListScroll runs.
		listView.setTouchMoveEnabled(false);
		listEnabled = false;
	}

	private void enableListScroll() {
		// The bottom button is re-enabled together with list touch.
		bottomButton.setEnabled(true);
		listView.setTouchMoveEnabled(true);
		listEnabled = true;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		boolean consume = false;

		// Long clicks are ignored during a clean, before the list is shown, and when no view was
		// pressed.
		if (null == view || cleaning || !listShown) {
			consume = false;
			return consume;
		}

		// The action depends on the row's tag: a cache holder with a package or a file item opens
		// the ignore dialog, an APK opens a file-browser prompt, and a process opens an ignore
		// action; true is returned only when a dialog is shown.
		Object obj = view.getTag();
		if (null != obj && obj instanceof ItemTag) {
			ItemTag tag = (ItemTag) obj;

			if (tag.data instanceof JunkItemHolder) {
				JunkItemHolder group = (JunkItemHolder) tag.data;
				AppJunkInfo searchItem = group.getFileItem();
				if (null != searchItem && null != searchItem.getPackageName()) {
					final JunkItemHolder gp = group;
					final ItemTag tagview = tag;
					String pkgname = searchItem.loadLabel(packageManager);
					String appname = pkgname + " "
							+ getStringRes(R.string.junk_cahce_postfix);
					LongClickIgnoreListener listener = new LongClickIgnoreListener(this, gp, tagview, appname);
					String neg_txt = getStringRes(R.string.pm_longclick_ignore);
					dialogBuilder = EventDialogs.showIgnoreDialog(managerActivity, appname, searchItem.getFilePath(), neg_txt, listener);
					consume = true;
				}
			} else if (tag.data instanceof AppJunkInfo) {
				final AppJunkInfo appJunk = (AppJunkInfo) tag.data;
				// Items of type 1 get no long-click action, and the default handling proceeds.
				if (1 == appJunk.getType()) {
					return false;
				}
				final ItemTag tagview = tag;
				ItemIgnoreListener listener = new ItemIgnoreListener(this, appJunk, tagview);
				String neg_txt = getStringRes(R.string.pm_longclick_ignore);
				dialogBuilder = EventDialogs.showIgnoreDialog(managerActivity, appJunk.getName(), appJunk.getFilePath(), neg_txt, listener);
				consume = true;
			} else if (tag.data instanceof APKModel) {
				APKModel apk = (APKModel) tag.data;
				final ViewFileEntry info = new ViewFileEntry(null, apk.getSize(),apk.getTitle(), apk.getPath(),JunkStandardFragment.class.getName());
				OnClickListenerCallFileBrowser listener = new OnClickListenerCallFileBrowser(managerActivity, info);
				String title = apk.getTitle();
				String text = getStringRes(R.string.open_file_browser);
				dialogBuilder = EventDialogs.showActionDialog(managerActivity, title, text, listener, null, null);
				consume = true;
			} else if (tag.data instanceof ProcessModel) {
				ProcessModel pm = (ProcessModel) tag.data;
				int pos = tag.groupPosition;
				ProcessIgnoreListener listener = new ProcessIgnoreListener(this, pm, pos);
				String neg_txt = getStringRes(R.string.pm_longclick_ignore);
				dialogBuilder = EventDialogs.showActionDialog(managerActivity, pm.getTitle(),neg_txt, listener, null, null);
				consume = true;
			}
		}

		return consume;
	}

	protected void refreshGroup(JunkItemHolder group) {
		// With no adapter or group this does nothing; otherwise the list, scan path and totals are
		// refreshed.
		if (null == junkAdapter || null == group) {
			return;
		}

		if (null != group) {
			junkAdapter.notifyDataSetChanged();
		}

		scanPathLayout.refresh();
		updateTotalFound(false);
	}

	public void updateTotalFound(boolean alpha) {
		// Works only while attached, with an adapter and a visible list. Both sizes are capped;
		// alpha true animates the header to the checked size, and false sets it at once.
		if (getActivity() == null) {
			return;
		}
		if (junkAdapter != null && listView.getVisibility() == View.VISIBLE) {
			long checkedSize = junkAdapter.getCheckedSize();
			// This local copy hides the field, and getTotalSize may fill the field on first use.
			long totalSize = getTotalSize();
			checkedSize = capTotalSize(checkedSize);
			totalSize = capTotalSize(totalSize);
			String total = getStringRes(R.string.junk_total_found_size,SizeFormatter.formatSize(totalSize));
			totalFoundText.setText(total);
			String btn_clean_text = getStringRes(R.string.btn_junk_clean).toUpperCase() + HtmlUtil.colored("  " + SizeFormatter.formatSize(checkedSize) + " ",HtmlUtil.Color.White);
			Spanned btn_clean = Html.fromHtml(HtmlUtil.toHtml((CharSequence) btn_clean_text));
			bottomButton.setText(btn_clean);
			if (alpha) {
				headerDrawView.animateSize(checkedSize);
			} else {
				headerDrawView.setSize(checkedSize);
			}
		}
	}

	public void showUncheckToast() {
		Toast.makeText(managerActivity, R.string.stdJunkUncheckToast,Toast.LENGTH_LONG).show();
	}

}
