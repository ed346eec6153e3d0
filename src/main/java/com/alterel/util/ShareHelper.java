/*
 * Builds a fixed table of numbered share targets, filters it against installed activities that
 * accept ACTION_SEND for the current MIME type, and sends a subject, text and optional image to a
 * chosen target's package. All state is static. shareType picks the MIME type, and loadTargets
 * rebuilds resolveInfoByPackage, targetsById and VISIBLE_IDS together. Each public lookup first
 * calls setShareType or ensureTargetsLoaded, so callers need no setup call, and resetTargets
 * forces a rebuild on the next lookup. Sending goes through shareToPackage; for targets 6 and 10 a
 * failed send falls back to opening a share URL in a browser.
 */
package com.alterel.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import com.sharing.config.NameSettings;
import com.alterel.base.SizeFormatter;
import com.alterel.boost.R;
import com.ixvatra.security.MoSecurityApplication;
import com.ixvatra.security.update.PathResolver;
import common.collection.CacheMap;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ShareHelper {

	/**
	 * Ids from SELECTED_IDS whose ShareItem is available, kept in SELECTED_IDS order; every lookup
	 * walks this list.
	 */
	private static final ArrayList<Integer> VISIBLE_IDS = new ArrayList<Integer>();
	/**
	 * Candidate ids in display order, refilled on each loadTargets.
	 */
	private static final ArrayList<Integer> SELECTED_IDS = new ArrayList<Integer>();

	/**
	 * Package name to ResolveInfo for activities answering ACTION_SEND with the current MIME type;
	 * if a package has several, the last one returned wins.
	 */
	private static CacheMap<String, ResolveInfo> resolveInfoByPackage = new CacheMap<String, ResolveInfo>();

	private static SparseArray<ShareItem> targetsById = new SparseArray<ShareItem>();

	/**
	 * The table starts empty, so the first ensureTargetsLoaded call loads it through the
	 * empty-table branch even though the type already matches.
	 */
	private static ShareHelper$TYPE shareType = ShareHelper$TYPE.IMAGE;

	public static boolean isSupported() {
		return NameSettings.isSupported();
	}

	/**
	 * resolveInfoByPackage is filled before the ShareItem objects are built, and VISIBLE_IDS is
	 * filtered on their available flag last.
	 */
	private static void loadTargets() {
		SELECTED_IDS.clear();
		SELECTED_IDS.add(5);
		SELECTED_IDS.add(9);
		SELECTED_IDS.add(6);
		SELECTED_IDS.add(7);
		SELECTED_IDS.add(8);
		SELECTED_IDS.add(10);
		resolveInfoByPackage.clear();
		PackageManager pm = MoSecurityApplication.getInstance()
				.getApplicationContext().getPackageManager();
		Intent intent = new Intent(Intent.ACTION_SEND);
		switch (shareType) {
		case TEXT:
			intent.setType("text/plain");
			break;
		case IMAGE:
			intent.setType("image/*");
			break;
		default:
			intent.setType("image/*");
			break;
		}
		List<ResolveInfo> infoList = pm.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		// A null or empty result leaves the package map empty.
		if (infoList != null && !infoList.isEmpty()) {
			for (ResolveInfo resolveInfo : infoList) {
				String packageName = resolveInfo.activityInfo.packageName;
				if (!TextUtils.isEmpty(packageName)) {
					resolveInfoByPackage.put(packageName, resolveInfo);
				}
			}
		}
		// The table is cleared and refilled with the same six ids on every rebuild.
		targetsById.clear();
		targetsById.put(
				5,
				new ShareItem(5,
						R.string.weixin, "com.tencent.mm",
						null));
		targetsById.put(
				7,
				new ShareItem(7,
						R.string.weixin_group,
						"com.tencent.mm", null));
		targetsById
				.put(6,
						new ShareItem(6,
								R.string.sina,
								"com.sina.weibo",
								"http://v.t.sina.com.cn/share/share.php?title="));
		targetsById.put(
				8,
				new ShareItem(8,
						R.string.qq_friend, "com.tencent.mobileqq",
						null));
		targetsById.put(9, new ShareItem(
				9, R.string.qq_zone,
				"com.qzone", null));
		targetsById
				.put(10,
						new ShareItem(10,
								R.string.tencent_weibo,
								"com.tencent.WBlog",
								"http://v.t.qq.com/share/share.php?title="));

		// Example: if only items 5 and 6 are available, the 5,9,6,7,8,10 order gives VISIBLE_IDS
		// [5, 6].
		VISIBLE_IDS.clear();
		for (Integer targetIndex : SELECTED_IDS) {
			ShareItem t = targetsById.get(targetIndex);
			if (t != null && t.available) {
				VISIBLE_IDS.add(targetIndex);
			}
		}
	}

	private static void ensureTargetsLoaded() {
		setShareType(ShareHelper$TYPE.IMAGE);
	}

	/**
	 * A type change always triggers a full rebuild, including the package query. Alternating text
	 * and image lookups therefore rebuild on every call. With the same type, a rebuild happens
	 * only when the table is empty.
	 */
	private static void setShareType(ShareHelper$TYPE type) {
		if (type != shareType) {
			shareType = type;
			loadTargets();
		} else {
			if (targetsById == null || targetsById.size() == 0) {
				loadTargets();
			}
		}
	}

	/**
	 * This is true only when the package is installed and was returned by the last loadTargets
	 * query; before the first load the map is empty, so the result is false.
	 */
	static boolean isPackageAvailable(int id, String packageName) {
		boolean isApkInstalled = SizeFormatter.isPackageInstalled(
				MoSecurityApplication.getInstance(), packageName);
		boolean supportShare = false;
		if (isApkInstalled) {
			supportShare = resolveInfoByPackage.containsKey(packageName);
		}
		return isApkInstalled && supportShare;
	}

	public static List<ShareItem> getShareTargets() {
		return getShareTargets(false);
	}

	/**
	 * Passing true switches to text mode and passing false forces image mode. In text mode, id 7
	 * is dropped unless NameSettings reports support. The list is new on each call, but it holds
	 * the shared ShareItem instances.
	 */
	public static List<ShareItem> getShareTargets(boolean textWxCircle) {
		if (textWxCircle) {
			setShareType(ShareHelper$TYPE.TEXT);
		} else {
			ensureTargetsLoaded();
		}
		List<ShareItem> targets = new ArrayList<ShareItem>();
		for (int i = 0; i < VISIBLE_IDS.size(); i++) {
			Integer id = VISIBLE_IDS.get(i);
			if (textWxCircle
					&& id == 7
					&& !NameSettings.isSupported()) {
				continue;
			}
			ShareItem target = targetsById.get(id);
			if (target != null) {
				targets.add(target);
			}
		}
		return targets;
	}

	/**
	 * The int parameter shadows the static shareType field and is used here as a target id. The
	 * result is null when that id is not visible for the chosen mode.
	 */
	public static ShareItem getShareTarget(boolean textWxCircle,
			int shareType) {
		if (textWxCircle) {
			setShareType(ShareHelper$TYPE.TEXT);
		} else {
			ensureTargetsLoaded();
		}
		ShareItem target = null;
		for (int i = 0; i < VISIBLE_IDS.size(); i++) {
			Integer id = VISIBLE_IDS.get(i);
			if (shareType == id) {
				target = targetsById.get(id);
				break;
			}
		}
		return target;
	}

	/**
	 * The count is for image mode, because ensureTargetsLoaded forces that type.
	 */
	public static int getVisibleTargetCount() {
		ensureTargetsLoaded();
		return VISIBLE_IDS.size();
	}

	/**
	 * shareType is left unchanged, so the next lookup with the same type sees an empty table and
	 * reloads.
	 */
	public static void resetTargets() {
		targetsById.clear();
		VISIBLE_IDS.clear();
		SELECTED_IDS.clear();
		resolveInfoByPackage.clear();
	}

	/**
	 * The call returns silently when the id is unknown or its item is unavailable. Only ids other
	 * than 5 and 7 reach shareToPackage.
	 */
	public static void shareToTarget(Context context, int id, String subject,
			String text, String imagePath) {
		ensureTargetsLoaded();
		ShareItem target = targetsById.get(id);
		if (target == null || !target.available) {
			return;
		}
		boolean ret = false;
		// WeChat targets only resolve the image and are not shared from here.
		switch (id) {
		case 8:
			// Target 8 is always sent without the image path.
			imagePath = "";
			break;
		case 7:
			File file = PathResolver.resolveFile(imagePath);
			if (file == null) {
				return;
			}
			return;
		case 5:
			file = PathResolver.resolveFile(imagePath);
			if (file == null) {
				return;
			}
			return;
		}
		// The item's shareText field is passed as the package name.
		ret = shareToPackage(context, target.shareText, subject, text, imagePath);
		// The browser fallback applies only to ids 6 and 10 after a failed send. The one-argument
		// URLEncoder.encode uses the platform default charset, so text "a b" becomes "a+b"
		// appended to the share URL.
		if (!ret && (id == 6 || id == 10)) {
			if (target.shareUrl == null) {
				return;
			} else {
				String str = URLEncoder.encode(text);
				openUrlInBrowser(context, target.shareUrl + str);
			}
		}
	}

	/**
	 * Returns true once the share activity has been started. It returns false for a null context
	 * or package, for a package with no launch intent, when no ACTION_SEND activity in that
	 * package matches, or when any exception occurs. The MIME type depends on whether PathResolver
	 * resolves the image path.
	 */
	private static boolean shareToPackage(Context context, String packageName,
			String subject, String text, String imagePath) {
		boolean shareStatus = false;
		if (null == context || null == packageName) {
			return shareStatus;
		}

		File file = PathResolver.resolveFile(imagePath);
		try {
			boolean isImage = file != null;

			PackageManager pm = context.getPackageManager();
			if (pm.getLaunchIntentForPackage(packageName) != null) {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				if (isImage) {
					shareIntent.setType("image/*");
				} else {
					shareIntent.setType("text/plain");
				}

				// Find the target package's activity that handles the intent
				List<ResolveInfo> activities = pm.queryIntentActivities(
						shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
				ResolveInfo info = null;
				for (ResolveInfo ri : activities) {
					// Package names are compared case-insensitively, and the first matching
					// activity is used.
					if (ri.activityInfo.packageName.equalsIgnoreCase(packageName)) {
						info = ri;
						break;
					}
				}

				if (info != null) {
					shareIntent.setComponent(new ComponentName(
							info.activityInfo.packageName, info.activityInfo.name));
					shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
					shareIntent.putExtra(Intent.EXTRA_TEXT, text);
					// FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity.
					shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
					if (isImage) {
						// The URI is built from the raw imagePath string, not from the resolved
						// File.
						Uri fileUri = Uri.parse("file://" + imagePath);
						shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
					}
					SizeFormatter.startActivity(context, shareIntent);
					shareStatus = true;
				}
			}
		} catch (Exception x) {
			x.printStackTrace();
		}
		return shareStatus;
	}

	/**
	 * If no activity handles the VIEW intent, a toast is shown; otherwise the intent is pinned to
	 * the first match. Nothing starts if that match has no activityInfo.
	 */
	public static void openUrlInBrowser(Context context, String url) {
		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		final PackageManager packageManager = context.getPackageManager();
		if (null == packageManager) {
			return;
		}
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		if (null == list || list.isEmpty()) {
			Toast.makeText(context, R.string.no_have_browser_software, Toast.LENGTH_SHORT).show();
		}
		else{
		    ResolveInfo info=list.get(0);
			if(info.activityInfo!=null){
				intent.setClassName(info.activityInfo.packageName,  
		                info.activityInfo.name);
				SizeFormatter.startActivity(context, intent);
			}
		}
	}
	
	/**
	 * Resetting first forces a fresh package query in image mode. Only items whose shareType field
	 * is 5 or 7 are kept.
	 */
	public static List<ShareItem> getChatTargets() {
		ShareHelper.resetTargets();
		List<ShareItem> targets = ShareHelper.getShareTargets(false);
		List<ShareItem> chatTargets = new ArrayList<ShareItem>();
		for (ShareItem target : targets) {
			if (target.shareType == 5
					|| target.shareType == 7) {
				chatTargets.add(target);
			}
		}
		return chatTargets;
	}

	/**
	 * When content yields a non-empty feature and URL, the built URL is sent as the text straight
	 * to the package, with none of shareToTarget's per-id handling or browser fallback. Otherwise
	 * the plain text goes through shareToTarget.
	 */
	public static void shareWithContent(Context context, int id,
			String subject, String text, String imagePath,ShareUrlBuilder content) {
		String shareUrl = content == null ? null : content.buildShareUrl();
		String feature = content == null ? null : content.getFeature();
		if(content != null && !TextUtils.isEmpty(feature) && !TextUtils.isEmpty(shareUrl)){
			ensureTargetsLoaded();
			ShareItem target = targetsById.get(id);
			if (target == null || !target.available) {
				return;
			}
			shareToPackage(context, target.shareText, subject, shareUrl, imagePath);
		}else{
			shareToTarget(context, id, subject, text, imagePath);
		}
	}

	public static void shareBitmap(Context context, String subject, String text,
			String imageFolder, Bitmap bitmap) {
	}

	public static void shareBitmapWithTitle(Context context, String subject,
			String text, String imagePath, Bitmap bitmap) {
	}
}
