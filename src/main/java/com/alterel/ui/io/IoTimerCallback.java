package com.alterel.ui.io;

import android.os.Environment;
import android.os.StatFs;
import android.widget.TextView;

import com.alterel.base.SizeFormatter;
import com.alterel.boost.R;
import com.ixvatra.security.util.TaskTimer;

/**
 * Measures the storage off the UI thread, then shows how much of it is used at the top of the
 * I/O screen.
 */
class IoTimerCallback implements TaskTimer.Callback {
	final AbnormalIOActivity activity;

	IoTimerCallback(AbnormalIOActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeUp() {
		StatFs stat;
		try {
			stat = new StatFs(Environment.getDataDirectory().getPath());
		} catch (IllegalArgumentException e) {
			return;
		}
		final long total = stat.getTotalBytes();
		final long used = total - stat.getAvailableBytes();
		if (total <= 0 || activity.isFinishing()) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				TextView result = (TextView) activity.rootLayout.findViewById(R.id.scanning_path);
				result.setText(activity.getString(R.string.abnormal_io_storage_used,
						SizeFormatter.formatSize(used), SizeFormatter.formatSize(total)));
			}
		});
	}
}
