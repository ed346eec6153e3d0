/*
 * Shows a web page in a WebView created at runtime, with a title bar, fullscreen video support
 * and, for shareable pages, a share menu. onCreate reads the intent extras and sets up the title
 * bar before the WebView, because initWebView may show the menu button. It then loads the URL,
 * appending language and install state when the mode value is positive. Mode 4 exposes
 * LocalJSNotify to the page as "android", which posts to MainHandler so feedback, image sharing
 * and wizard actions run on the main thread; other modes expose WebAppJsBridge as "cm_web_app".
 * Helper classes in this package read and write the package-private fields directly.
 */
package com.alterel.ui.app.market.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.alterel.bitmapcache.AppIconImageView;
import com.alterel.bitmapcache.BitmapCache;
import com.alterel.boost.R;
import com.alterel.base.SizeFormatter;
import com.alterel.prefs.AppSettings;
import com.alterel.settings.LocaleConfig;
import com.alterel.ui.resultpage.item.wizard.WizardAction;
import com.alterel.ui.resultpage.item.wizard.WizardActionDispatcher;
import com.alterel.ui.widget.FlatTitleLayout;
import com.alterel.ui.widget.PublicShareDialog;
import com.alterel.util.ShareHelper;
import com.product.config.NameSettings;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MarketAppWebActivity extends Activity {

	static final int MSG_TO_FEEDBACK = 0;
	static final int MSG_SHARE_WITH_IMAGE = 1;
	static final int MSG_RUN_WIZARD_ACTION = 2;

	private static String TAG = MarketAppWebActivity.class.getName();
	
	private static String EXTRA_URL = "app_web_url";
	private static String EXTRA_TITLE = "app_web_title";
	private static String EXTRA_SHARE_TEXT = "share_text";
	private static String EXTRA_APP_APPEND_MSG = "app_append_msg";
	private static String EXTRA_PKG_NAME = "pkg_name";
	private static String EXTRA_FROM_SOURCE = "from_source";
	private static String EXTRA_IS_RAIDERS = "is_raiders";
	private static String EXTRA_SHARE_PIC_URL = "share_pic_url";
	private static String EXTRA_SHARE_TITLE = "share_title";
	
	private WebView mWebView = null;
	private FlatTitleLayout mTitleBar;
	private String mUrl = "";
	boolean mbLoadFailed = false;
	private String mPkgName = null;
	private String mTitle = null;
	String mShareText = "";
	String mSharePicUrl = "";
	String shareLink = "";
	private int mFromSource;
	private boolean mbShowShareMenu = false;
	/**
	 * Static, so it is shared by all instances and each new instance overwrites it. isRaidersMode
	 * and the bridge choice read it.
	 */
	private static int mIsRaiders = 0;

	/**As video Players or Plug-ins need to be supported
      * if provide the full screen function from HTML5.
      */

	View mCustomView;

	/**
	 * The frame in which FullscreenChromeClient swaps mScanView for the fullscreen view.
	 */
	FrameLayout mRootParent;

	View mScanView;

	/**
	 * Holds the callback of the fullscreen view currently shown, set by FullscreenChromeClient.
	 */
	WebChromeClient.CustomViewCallback mCustomViewCallback = null;

	/**
	 * Created with the activity, so it handles messages on the main thread.
	 */
	Handler mHandler = new MainHandler(this);

	PublicShareDialog mShareDialog = null;


	/**
	 * jsShareUrl, jsShareImageUrl, jsShareSubtitle and jsShareTitle are filled by the page through
	 * updatesharedata; shareWithImage acts only when all four are non-empty.
	 */
	String jsShareUrl = "";

	private String jsShareImageUrl = "";

	private String jsShareSubtitle = "";

	String jsShareTitle = "";

	Context context;

	/**
	 * Passes mode 7. That value is positive, so language and install state are appended to the
	 * URL, but it is not 4, so the page gets the cm_web_app bridge and no share menu.
	 */
	public static void launch(Context context, String url, String title) {
		Intent i = buildIntent(context, url, title, 7);
		context.startActivity(i);
	}
	
	private static Intent buildIntent (Context context, String url, String title, int isRaiders){
		Intent i = new Intent(context, MarketAppWebActivity.class);
		i.putExtra(EXTRA_URL, url);
		i.putExtra(EXTRA_TITLE, title);
		i.putExtra(EXTRA_IS_RAIDERS, isRaiders);
		return i;
	}
	
	/**
	 * Mode 4 turns on the LocalJSNotify bridge. The share button appears only if ShareHelper
	 * reports a visible target and shareText is not empty.
	 */
	public static void launchWithShare(Context context, String url,
			String title, String shareText, String sharePicUrl,
			String shareTitle) {
		Intent i = new Intent(context, MarketAppWebActivity.class);
		i.putExtra(EXTRA_URL, url);
		i.putExtra(EXTRA_TITLE, title);
		// 4 表示可分享的网页
		i.putExtra(EXTRA_IS_RAIDERS, 4);
		i.putExtra(EXTRA_SHARE_TEXT, shareText);
		i.putExtra(EXTRA_SHARE_PIC_URL, sharePicUrl);
		i.putExtra(EXTRA_SHARE_TITLE, shareTitle);
		context.startActivity(i);
	}

	@Override
	public void onBackPressed() {
		if (null != mWebView) {
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, which would otherwise throw.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.activity_app_web);

		if (SizeFormatter.isUnavailable(this)) {
			this.finish();
		}
		context = this;
		readIntentExtras();
		// Must come before initWebView, which may make this title bar's menu visible.
		initTitleBar();
		initWebView();
		// The layout's default title stays when the extra is missing or empty.
		if (!TextUtils.isEmpty(this.mTitle)) {
			this.mTitleBar.setTitle(this.mTitle);
		}
		loadPage();
		if (NameSettings.isFeatureEnabled()){
			mShareDialog = new PublicShareDialog();
		}
		// Relies on mbShowShareMenu, which initWebView sets, so this must come after it.
		// initShareDialog creates a dialog only if the feature check above did not already do so.
		if (4 == mIsRaiders && mbShowShareMenu){
			initShareDialog();
		}
	}

	@Override
	protected void onResume() {
		// 激活webview为活跃状态，能正常执行网页的响应
		super.onResume();
		// Called by reflection, and any exception, including a null mWebView, is swallowed so
		// resuming always completes.
		try {
			Class.forName("android.webkit.WebView")
					.getMethod("onResume", (Class[]) null)
					.invoke(mWebView, (Object[]) null);
		} catch (Exception e) {
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// 当页面被失去焦点被切换到后台不可见状态，需要执行onPause
		// 通过onPause动作通知内核暂停所有的动作，比如DOM的解析、plugin的执行、JavaScript执行。

		try {
			// Called the same reflective way as in onResume, and failures are likewise swallowed.
			Class.forName("android.webkit.WebView")
					.getMethod("onPause", (Class[]) null)
					.invoke(mWebView, (Object[]) null);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		//清除imageview的task
		AppIconImageView.cancelTasks(this);
		super.onDestroy();
		
		// 退出的时候保证mWebView被完全销毁并使用到的资源等释放掉
		if (mWebView != null) {
			// Child views are removed before destroy. The field is then nulled so that
			// onBackPressed, showWebView and hideWebView skip the WebView afterwards.
			mWebView.removeAllViews();
			mWebView.destroy();
			Log.e("bbc", "mWebView destroy");
			mWebView = null;
		}
	}

	/**
	 * Missing string extras come back null and missing ints 0. Mode 0 means no share bridge and no
	 * appended URL parameters, and a null URL makes loadPage load nothing.
	 */
	private void readIntentExtras() {
		mTitle = getIntent().getStringExtra(EXTRA_TITLE);
		mPkgName = getIntent().getStringExtra(EXTRA_PKG_NAME);
		getIntent().getStringExtra(EXTRA_APP_APPEND_MSG);
		String url = getIntent().getStringExtra(EXTRA_URL);
		mFromSource = getIntent().getIntExtra(EXTRA_FROM_SOURCE, 0);
		mIsRaiders = getIntent().getIntExtra(EXTRA_IS_RAIDERS, 0);
		mShareText = getIntent().getStringExtra(EXTRA_SHARE_TEXT);
		mSharePicUrl = getIntent().getStringExtra(EXTRA_SHARE_PIC_URL);
		mUrl = url;
	}

	private void initTitleBar() {
		mTitleBar = (FlatTitleLayout) this.findViewById(R.id.tips_help_title_layout);

		mTitleBar.setBackgroundResource(R.drawable.task_title_repeat);

		// The menu starts hidden; initWebView shows it only for a shareable page.
		mTitleBar.setMenuVisibility(View.GONE);
		mTitleBar.getMenuButton().setImageResource(
				R.drawable.titlebar_share_icon_selector);
		// The title bar's back button finishes the activity outright, unlike the hardware Back
		// key, which walks the page history.
		mTitleBar.setOnTitleClickListener(new TitleClickListener(this));
	}

	@SuppressLint( { "SetJavaScriptEnabled", "InlinedApi" })
	private void initWebView() {
		mRootParent = (FrameLayout)this.findViewById(R.id.root_parent);
		mScanView = findViewById(R.id.root_scan);

		mWebView = new WebView(this);
		
		LinearLayout layout = (LinearLayout) this
				.findViewById(R.id.webviewLayout);
		layout.addView(mWebView);

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		mWebView.setLayoutParams(params);

		if (mIsRaiders == 4) {
			mWebView.addJavascriptInterface(new LocalJSNotify(this), "android");
			//发现可以分享，标题栏显示分享按钮
			if (ShareHelper.getVisibleTargetCount() > 0
					&& !TextUtils.isEmpty(mShareText)) {
				mbShowShareMenu = true;
			}

			if (mbShowShareMenu) {
				mTitleBar.setMenuVisibility(View.VISIBLE);
			} else {
				mUrl = mUrl + ((mUrl != null && mUrl.contains("?")) ? "&share=0" : "?share=0");
			}
		} else {
			// The package name is passed in the bridge's url slot, together with the source extra
			// and type 2.
			mWebView.addJavascriptInterface(new WebAppJsBridge(this, mPkgName, mFromSource,
				2), "cm_web_app");
		}

		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		// 存储空间支持（H5新功能）
		mWebView.getSettings().setDomStorageEnabled(true);
		

		// Looks up setLayerType by reflection to force software rendering. If the lookup or the
		// call fails, the error is logged and the default layer type stays.
		Method m = null;
		try {
			Class<?> cl = mWebView.getClass();
			m = cl.getMethod("setLayerType", int.class, Paint.class);
			m.invoke(mWebView, WebView.LAYER_TYPE_SOFTWARE, null);

		} catch (NoSuchMethodException e) {
			Log.i(TAG, " NoSuchMethodException : " + e.toString());
		} catch (IllegalArgumentException e) {
			Log.i(TAG, " IllegalArgumentException : " + e.toString());
		} catch (IllegalAccessException e) {
			Log.i(TAG, " IllegalAccessException : " + e.toString());
		} catch (InvocationTargetException e) {
			Log.i(TAG, " InvocationTargetException : " + e.toString());
		}
        
        // The clients are attached after all settings, and loadPage in onCreate runs after this.
        mWebView.setWebChromeClient(new FullscreenChromeClient(this));
        mWebView.setWebViewClient(new PageWebViewClient(this));
	}

	private void loadPage() {
		if (!TextUtils.isEmpty(mUrl)) {
			// Reset here as well as in PageWebViewClient.onPageStarted, so a new load never starts
			// marked as failed.
			mbLoadFailed = false;

			if (this.isRaidersMode()) {
				appendQueryParams();
			}

			mWebView.loadUrl(mUrl);
		}
	}

	protected void showWebView() {
		// Skipped while finishing or after onDestroy has nulled the view; PageWebViewClient calls
		// these on load results.
		if (!this.isFinishing() && null != mWebView) {
			mWebView.setVisibility(View.VISIBLE);
		}
	}

	protected void hideWebView() {
		if (!this.isFinishing() && null != mWebView) {
			mWebView.setVisibility(View.GONE);
		}
	}

	private void initShareDialog() {
		mShareText = getIntent().getStringExtra(EXTRA_SHARE_TEXT);
		if (null == mShareDialog) {
			mShareDialog = new PublicShareDialog();
		}
	}

	/**
	 * picUrl only decides whether to look for an image, and the cache lookup itself uses
	 * mSharePicUrl. If no cached file exists, the path stays empty. The dialog is given mUrl,
	 * including any appended parameters, as the link.
	 */
	void showShareDialog(String text, String picUrl, String link2) {
		String path = "";
		if (!TextUtils.isEmpty(picUrl)) {
			File imageFile = BitmapCache.getInstance().getCachedFile(mSharePicUrl);
			if (null != imageFile && imageFile.exists() && imageFile.isFile()) {
				path = imageFile.getAbsolutePath();
			}
		}
		// Nothing is shown when no dialog exists, that is, when the feature is off and the page is
		// not in shareable mode.
		if (mShareDialog != null) {
			mShareDialog.setShareInfo(null, text, mUrl, path);
			mShareDialog.showShareDialog(
					context,
					102,
					0,
					null,
					Html.fromHtml(text), text);
		}
	}

	/**
	 * For example, language "zh" with country "CN" gives "zh_CN", and an empty country gives just
	 * "zh".
	 */
	private String buildLanguageParam() {
		LocaleConfig localConfig = AppSettings.getInstance(this)
				.getSelectedLocale(this);
		String language = localConfig.getLanguage();
		String country = localConfig.getCountry();
		if (TextUtils.isEmpty(country)) {
			return language;
		}
		return language + "_" + country;
	}

	final boolean isRaidersMode() {
		return mIsRaiders > 0;
	}

	private void appendQueryParams() {
		if (mUrl.contains("?")) {
			mUrl = mUrl + "&language=" + buildLanguageParam();
		} else {
			mUrl = mUrl + "?language=" + buildLanguageParam();
		}

		mUrl = mUrl
				+ "&isinstall="
				+ SizeFormatter.getInstallState(
						this,
						mPkgName);
	}

	/**
	 * Called on the main thread through MainHandler. An empty string, or one that WizardAction
	 * cannot parse, is ignored. Type 6 opens this page's share dialog with the intent's share
	 * data, and every other type goes to WizardActionDispatcher.
	 */
	final void handleWizardAction(final String action) {
		if (!TextUtils.isEmpty(action)) {
			WizardAction wizardAction = WizardAction
					.parse(action);
			if (null != wizardAction) {
				// 6 为页面分享
				if (6 == wizardAction.getType()) {
					//页面分享
					showShareDialog(mShareText,mSharePicUrl,shareLink);
				} else {
					WizardActionDispatcher actionDispacher = new WizardActionDispatcher(
							wizardAction);
					actionDispacher.dispatch(this);
				}
			}
		}
	}

	/**
	 * Called from the page's JavaScript call and overwrites the previous values as given,
	 * including nulls.
	 */
	private void setJsShareData(String url, String imageUrl,
			String subtitle, String title) {
		jsShareUrl = url;
		jsShareImageUrl = imageUrl;
		jsShareSubtitle = subtitle;
		jsShareTitle = title;
	}

	/**
	 * Needs all four share fields and an existing dialog. A cached image file is decoded and shown
	 * at once. Otherwise the image is fetched through BitmapCache, keyed by this activity's
	 * hashCode, and MarketWebImageCallback takes over.
	 */
	final void shareWithImage() {
		if (TextUtils.isEmpty(jsShareUrl) || TextUtils.isEmpty(jsShareImageUrl)
				|| TextUtils.isEmpty(jsShareSubtitle)
				|| TextUtils.isEmpty(jsShareTitle)) {
			return;
		}
		if (null == mShareDialog)
			return;

		File imageFile = BitmapCache.getInstance().getCachedFile(jsShareImageUrl);
		if (null != imageFile && imageFile.exists() && imageFile.isFile()) {
			// 直接弹出对话框
			String imgPath = imageFile.getPath();
			Bitmap bmp = (BitmapFactory.decodeFile(imgPath));
			mShareDialog.showShareListDialog(this, jsShareTitle, jsShareUrl, buildShareSubtitle(), bmp);
		} else {
			// 下载图片
			BitmapCache.getInstance().loadImage(hashCode(),jsShareImageUrl,
							new MarketWebImageCallback(this), true);
		}
	}

	/**
	 * For example, subtitle "Score 90" and title "Boost" give "Score 90 Boost".
	 */
	final String buildShareSubtitle() {
		return jsShareSubtitle + " " + jsShareTitle;
	}

	/**
	 * Exposed to share-mode pages as "android". WebView calls these methods off the main thread,
	 * so UI work is posted to mHandler instead of being done here.
	 */
	public class LocalJSNotify {
		final MarketAppWebActivity activity;

		public LocalJSNotify(MarketAppWebActivity web) {
			super();
			this.activity = web;
		}

		@JavascriptInterface
		public void toFeedback() {
			if (null != activity.mHandler) {
				// Removing any pending message before posting with a 100 ms delay collapses
				// repeated calls within that window into one.
				activity.mHandler.removeMessages(MSG_TO_FEEDBACK);
				activity.mHandler.sendEmptyMessageDelayed(MSG_TO_FEEDBACK, 100);
			}
		}

		@JavascriptInterface
		public void updatesharedata(String url, String imageUrl, String subtitle,
				String title) {
			// Stored directly on the calling thread and read later when sharing.
			activity.setJsShareData(url, imageUrl, subtitle, title);
		}

		@JavascriptInterface
		public void sharescore() {
			if (null != activity.mHandler) {
				activity.mHandler.removeMessages(MSG_SHARE_WITH_IMAGE);
				activity.mHandler.sendEmptyMessageDelayed(MSG_SHARE_WITH_IMAGE, 100);
			}

		}

		@JavascriptInterface
		public void webaction(String action) {
			if (null != activity.mHandler) {
			    // Each call replaces any pending action, so when the page sends two within 100 ms
			    // only the last one runs.
			    Message msg = new Message();
			    msg.obj = action;
			    msg.what = MSG_RUN_WIZARD_ACTION;
				activity.mHandler.removeMessages(MSG_RUN_WIZARD_ACTION);
				activity.mHandler.sendMessageDelayed(msg, 100);
			}
		}
	}

}
