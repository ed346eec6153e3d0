/*
 * Works out the statistics period for the abnormal-start ranking and decides when to post a
 * ranking notification. checkAndNotifyRanking passes a series of gates: period elapsed, cloud MCC
 * match, rate value, then a total start count threshold. It then sends a notification whose body
 * alternates between two texts, and records the time only when sending succeeds.
 */
package com.alterel.process.abnormaldetection;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import com.alterel.autostarts.core.FreqStartRecord;
import com.alterel.boost.R;
import com.alterel.cloudconfig.CloudConfig;
import com.alterel.prefs.AppSettings;
import com.alterel.process.abnormaldetection.rankinglist.AbnormalRankingActivity;
import com.ixvatra.security.MoSecurityApplication;

import java.util.List;

public final class AbnormalRankingHelper {
	public static int getStatisticsPeriodDays() {
		int days = CloudConfig.getIntValue("process_settings",
				"abnormal_ranking_statistics_period_day", -1);
		// A missing or non-positive cloud value, with -1 as the default, falls back to 7 days.
		if (days <= 0)
			days = 7;
		return days;
	}

	public static long getStatisticsPeriodMillis() {
		// The cast to long comes first, so large day counts do not overflow int. For 7 days the
		// result is 604,800,000 ms.
		return ((long) getStatisticsPeriodDays()) * 24 * 60 * 60 * 1000;
	}

	public static boolean isRankingSupported() {
		return Build.VERSION.SDK_INT >= 14; // Android 4.0
	}

	static void checkAndNotifyRanking() {
		Context c = MoSecurityApplication.getInstance();
		AppSettings s = AppSettings.getInstance(c);
		long last = s.getAbnormalRankingNotifyLastTime();
		long now = System.currentTimeMillis();
		// Returns until a full period has passed since the last successful notification. A last
		// time of 0 passes at once.
		if ((now - last) < getStatisticsPeriodMillis())
			return;
		String mcc = CloudConfig.getStringValue("process_settings",
				"abnormal_ranking_mcc", null);
		if (!MccRateHelper.isMccMatched(mcc, null))
			return;
		// Continues only when the rate value is exactly 20.
		if (20 != MccRateHelper.getRateValue("process_settings",
				"abnormal_ranking_mcc_rate"))
			return;
		int threshold = CloudConfig.getIntValue("process_settings",
				"abnormal_ranking_total_threshold", -1);
		// Only a negative value falls back to 100. A configured 0 means any positive total passes.
		if (threshold < 0)
			threshold = 100;
		List<FreqStartRecord> cps = AbnormalFreqStartManager.loadFreqStartFromDb();
		int allCounts = sumCounts(cps);
		// The total must strictly exceed the threshold. For example, 120 starts against 100
		// passes. The count shown is then recomputed over only the top-ranked apps.
		if (allCounts > threshold) {
			cps = AbnormalFreqStartManager.rankTopApps(cps);
			int counts = sumCounts(cps);
			if (counts > 0) {
				Spanned spanned = Html.fromHtml(String.format(
						c.getString(R.string.boost_tag_abnormal_ranking_notify_title),
						TextHighlighter.highlight(String.valueOf(counts))
						));
				int last_type = s.getAbnormalRankingNotifyLastType();
				String ticker = null;
				// The two ticker texts alternate. Stored type 0 or 2 picks the first text and
				// stores 1, and any other value picks the r1 text and stores 2.
				if (0 == last_type || 2 == last_type) {
					ticker = c.getString(R.string.boost_tag_abnormal_ranking_notify_content);
					s.setAbnormalRankingNotifyLastType(1);
				} else {
					ticker = c.getString(R.string.boost_tag_abnormal_ranking_notify_content_r1);
					s.setAbnormalRankingNotifyLastType(2);
				}
				Intent i = new Intent(c, AbnormalRankingActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The time is stored only on a successful send, so a failed send is retried on the
				// next check.
				if (AbnormalDetectionNotifier.sendCpuNotification(c, i, spanned, ticker, spanned)) {
					s.setAbnormalRankingNotifyLastTime(now);
				}
			}
		}
	}

	private static int sumCounts(List<FreqStartRecord> apps) {
		int ret = 0;
		// Null or empty lists count as 0.
		if (null == apps || apps.isEmpty())
			return ret;
		for (FreqStartRecord a : apps) {
			ret += a.startCount;
		}
		return ret;
	}
}
