package com.alterel.process.abnormaldetection;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.alterel.boost.R;
import com.alterel.func.process.ExpensiveApp;
import com.alterel.watcher.AbnormalCpuApp;

/**
 * Texts of the abnormal-app list: how often an app started, in which situation, and how long a
 * CPU app has been busy.
 */
final class AbnormalUtils {
	/** Situation codes an app can be caught in. */
	static final int ENV_PHONE = 44;
	static final int ENV_UNLOCK = 33;

	static CharSequence formatStartFrequency(Context context, int count, long spanMs) {
		long hours = Math.max(1, spanMs / DateUtils.HOUR_IN_MILLIS);
		return context.getString(R.string.abnormal_start_frequency, count, (int) hours);
	}

	/** The situation, or null when it has no text. */
	static String getEnvDesc(Context context, int envId) {
		switch (envId) {
		case ENV_PHONE:
			return context.getString(R.string.abnormal_env_phone);
		case ENV_UNLOCK:
			return context.getString(R.string.abnormal_env_unlock);
		default:
			return null;
		}
	}

	/** Escaped text, highlighted, to go into HTML. */
	static String formatHtml(String text) {
		return TextHighlighter.highlight(TextUtils.htmlEncode(text == null ? "" : text));
	}

	/**
	 * Shows how long the app has been busy; true while that keeps changing, so the caller updates
	 * it again a second later.
	 */
	static boolean showCpuDesc(Context context, TextView view, AbnormalCpuApp app) {
		if (view == null || app == null || app.startTime <= 0) {
			return false;
		}
		long busy = Math.max(0, System.currentTimeMillis() - app.startTime);
		view.setText(context.getString(R.string.abnormal_cpu_busy_for,
				DateUtils.formatElapsedTime(busy / 1000)));
		return true;
	}

	/** Says when the app kept the CPU busy past its high threshold; hidden otherwise. */
	static void bindProcessDesc(Context context, Object unused, TextView view, ExpensiveApp process, short mode) {
		AbnormalCpuApp app = process == null ? null : process.getApp();
		if (view == null) {
			return;
		}
		if (app != null && app.overHighThreshold) {
			view.setText(Html.fromHtml(TextHighlighter.colorize("#ff7c7c",
					context.getString(R.string.abnormal_cpu_background_desc))));
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}
}
