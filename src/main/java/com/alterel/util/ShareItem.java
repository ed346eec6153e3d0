/*
 * Describes one share target. The constructor first asks ShareHelper whether the type and package
 * are available. Only then does it fill in the icon, a medal drawable, a share drawable, the label
 * text, the package and the URL. For an unavailable target, every field except available keeps its
 * default.
 */
package com.alterel.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.alterel.base.SizeFormatter;
import com.alterel.boost.R;
import com.ixvatra.security.MoSecurityApplication;

public class ShareItem {
	public int shareIconRes;
	public int medalIconRes;
	public Drawable icon;
	public String label;
	public boolean available;
	public int shareType;
	String shareText;
	String shareUrl;

	public ShareItem(int type, int labelResid, String pkg, String url) {
		available = ShareHelper.isPackageAvailable(type, pkg);
		if (available) {
			Context ctx = MoSecurityApplication.getInstance();
			shareType = type;
			// Type 7 uses a fixed bundled icon; every other type uses the installed icon of
			// package pkg.
			if(shareType == 7){
				icon=MoSecurityApplication.getInstance().getApplicationContext().getResources().getDrawable(R.drawable.share_to_time_line_icon);
			} else {
				icon=SizeFormatter.getAppIcon(ctx,pkg);
			}
			// Types 5 through 10 each map to one medal drawable. Any other type leaves
			// medalIconRes at 0, and the chain below does the same for shareIconRes.
			if (type == 5) {
				medalIconRes = R.drawable.medal_share_mms;
			} else if (type == 8) {
				medalIconRes = R.drawable.medal_share_qq;
			} else if (type == 6) {
				medalIconRes = R.drawable.medal_share_sina;
			} else if (type == 10) {
				medalIconRes = R.drawable.medal_share_tx;
			} else if (type == 9) {
				medalIconRes = R.drawable.medal_share_qzone;
			} else if (type == 7) {
				medalIconRes = R.drawable.medal_share_mms_group;
			}
			if (type == 5) {
				shareIconRes = R.drawable.share_wechat;
			} else if (type == 8) {
				shareIconRes = R.drawable.share_qq;
			} else if (type == 6) {
				shareIconRes = R.drawable.share_weibo;
			} else if (type == 10) {
				shareIconRes = R.drawable.share_txweibo;
			} else if (type == 9) {
				shareIconRes = R.drawable.share_qzone;
			} else if (type == 7) {
				shareIconRes = R.drawable.share_timeline;
			}
			label = ctx.getResources().getString(labelResid);
			// shareText is filled with the package name passed in.
			shareText = pkg;
			shareUrl = url;
		}
	}
}
