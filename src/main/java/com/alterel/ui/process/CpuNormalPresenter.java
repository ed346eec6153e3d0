package com.alterel.ui.process;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.alterel.process.abnormaldetection.AbnormalDetectionLauncher;
import com.alterel.process.abnormaldetection.AbnormalNotifyActivity;
import com.alterel.process.abnormaldetection.AbnormalProcessRecorder;
import com.alterel.ui.boost.BoostUiHelper;
import com.alterel.ui.resultpage.ResultLauncher;
import com.alterel.ui.resultpage.item.ResultItemBase;
import com.alterel.ui.resultpage.lite.AbnormalResultItem;
import com.alterel.ui.resultpage.lite.AppsResultItem;
import com.alterel.ui.resultpage.lite.CoolResultItem;
import com.alterel.ui.resultpage.lite.ResultItemClickListener;
import com.alterel.ui.resultpage.lite.ResultSummaryConfig;
import com.alterel.ui.resultpage.lite.ResultView;
import com.alterel.ui.resultpage.lite.RocketResultItem;
import com.alterel.ui.resultpage.lite.SlimSpaceResultItem;
import com.alterel.util.ActivityLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the "more to do" items of the result pages that follow a CPU cool-down and an abnormal
 * app check, opens the screen an item offers when it is tapped, and refreshes those items when
 * the page is shown again.
 */
public class CpuNormalPresenter {

	private final Context context;
	private Handler callback = null;
	private final List<ResultItemBase> items = new ArrayList<ResultItemBase>();
	/** Share description of the page, kept with the items it was built for. */
	String shareDesc = null;

	public CpuNormalPresenter(Context context) {
		this.context = context;
	}

	/** Item refreshes are posted to this handler's thread. */
	public void setCallback(Handler callback) {
		this.callback = callback;
	}

	public void setShareDesc(String shareDesc) {
		this.shareDesc = shareDesc;
	}

	/**
	 * Items after a CPU cool-down: boost (only when showProcess), the abnormal apps found, app
	 * manager and storage.
	 */
	public List<ResultItemBase> buildItems(ResultView view, int scene, boolean showProcess) {
		ResultSummaryConfig info = BoostUiHelper.buildBoostResultInfo(context);
		items.clear();
		if (showProcess) {
			add(RocketResultItem.updateDividers());
		}
		add(AbnormalResultItem.createAbnormalAppItem(info.names));
		add(AppsResultItem.createJunkItem());
		add(SlimSpaceResultItem.updateDividers());
		return new ArrayList<ResultItemBase>(items);
	}

	/**
	 * Items after the abnormal app check: boost (only when showProcess), cooling the CPU when the
	 * recorder holds CPU-heavy processes, app manager and storage.
	 */
	public List<ResultItemBase> buildItems(boolean showProcess, AbnormalProcessRecorder recorder) {
		ResultSummaryConfig info = BoostUiHelper.buildBoostResultInfo(context);
		items.clear();
		if (showProcess) {
			add(RocketResultItem.updateDividers());
		}
		if (recorder != null && !recorder.getSortedResults().isEmpty()) {
			add(CoolResultItem.createCpuCoolItem(info.enabled ? info.count : 0));
		}
		add(AppsResultItem.createJunkItem());
		add(SlimSpaceResultItem.updateDividers());
		return new ArrayList<ResultItemBase>(items);
	}

	/** Redraws each item built last, as the user may have acted on it elsewhere. */
	public void refreshResult(final ResultView view) {
		if (view == null) {
			return;
		}
		for (ResultItemBase item : items) {
			final int posId = item.posId;
			Runnable refresh = new Runnable() {
				@Override
				public void run() {
					view.setMode(posId);
				}
			};
			if (callback != null) {
				callback.post(refresh);
			} else {
				refresh.run();
			}
		}
	}

	public ResultItemClickListener createChildClickListener(ResultView view, CpuNormalActivity activity) {
		return new ItemClick(activity);
	}

	public ResultItemClickListener createChildClick(ResultView view, AbnormalNotifyActivity activity) {
		return new ItemClick(activity);
	}

	private void add(ResultItemBase item) {
		if (item != null) {
			items.add(item);
		}
	}

	/** Opens the screen a tapped item offers; other items do nothing. */
	private static class ItemClick implements ResultItemClickListener {
		private final Activity activity;

		ItemClick(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(ResultItemBase item) {
			if (item == null || activity == null) {
				return;
			}
			switch (item.posId) {
			case 1305:
				ResultLauncher.launchBoost(activity);
				break;
			case 2023:
				AbnormalDetectionLauncher.launch(activity, 0);
				break;
			case 2008:
				ActivityLauncher.launch("appmgr", activity);
				break;
			case 2000:
				ActivityLauncher.launch("space", activity);
				break;
			case 3025:
				CpuNormalActivity.start(activity, 7);
				break;
			default:
				break;
			}
		}
	}
}
