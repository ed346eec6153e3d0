/*
 * Produces share text for abnormal-app dialogs from the dialog type, a description kind and an app
 * name. getShareText returns null, and getDescId returns 0, for both autostart dialog types or
 * when the kind or app name is unset; otherwise the FREQSTART or CPU string is formatted with the
 * app name. After markDismissed the _multiple variants are chosen from then on.
 */
package com.alterel.process.shareguide;

import android.content.Context;
import android.text.TextUtils;

import com.alterel.boost.R;
import com.ixvatra.security.MoSecurityApplication;

public final class BoostShareData$AbnormalShareData {
	private final BoostShareData$DialogType dialogType;
	private BoostShareData$AbnormalShareData$DescType descType;
	private String appName;
	/**
	 * Selects the _multiple string variants; only markDismissed sets it, and nothing clears it.
	 */
	private boolean multiple;
	public BoostShareData$AbnormalShareData(final BoostShareData$DialogType dialogType) {
		this.dialogType = dialogType;
	}

	public CharSequence getShareText(){
		CharSequence ret = null;
		switch (dialogType) {
		case AUTOSTART1:
		case AUTOSTART2:
			break;
		default:
			// Both a kind and a non-empty app name are required, because the name fills the
			// string's format argument.
			if (null != descType && !TextUtils.isEmpty(appName)) {
				Context context = MoSecurityApplication.getInstance();
				switch (descType) {
				case FREQSTART:
					ret = context.getString(multiple ?
							R.string.boost_share_dialog_share_text_abnormal_freqstart_multiple
							: R.string.boost_share_dialog_share_text_abnormal_freqstart,appName);
					break;
				case CPU:
					ret = context.getString(multiple ?
							R.string.boost_share_dialog_share_text_abnormal_cpu_multiple
							: R.string.boost_share_dialog_share_text_abnormal_cpu,
							appName);
					break;
				}
			}
			break;
		}
		return ret;
	}

	public void setDescType(BoostShareData$AbnormalShareData$DescType descType) {
		this.descType = descType;
	}

	/**
	 * Stores the app name substituted into the share text; null or empty suppresses the text.
	 */
	public void setDescText(String appName) {
		this.appName = appName;
	}

	public void markDismissed() {
		this.multiple = true;
	}

	/**
	 * The string resource of the share text getShareText gives, or 0 when it gives none.
	 */
	public int getDescId() {
		if (dialogType == BoostShareData$DialogType.AUTOSTART1 || dialogType == BoostShareData$DialogType.AUTOSTART2
				|| null == descType || TextUtils.isEmpty(appName)) {
			return 0;
		}
		// Only FREQSTART is tested, so every other kind gets the CPU ids.
		if (descType == BoostShareData$AbnormalShareData$DescType.FREQSTART) {
			return multiple ? R.string.boost_share_dialog_share_text_abnormal_freqstart_multiple
					: R.string.boost_share_dialog_share_text_abnormal_freqstart;
		}
		return multiple ? R.string.boost_share_dialog_share_text_abnormal_cpu_multiple
				: R.string.boost_share_dialog_share_text_abnormal_cpu;
	}


}
