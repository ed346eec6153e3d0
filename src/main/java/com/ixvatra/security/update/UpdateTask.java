package com.ixvatra.security.update;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Base of the update steps (UpdateCheck, UpdateData): the error status of the run (0 when all
 * went well), the step reached, cancelling, the download of one file from the update server,
 * and the rules on when the app or a data file is updated.
 */
public abstract class UpdateTask implements Runnable {

	private final int mode;
	private volatile int status = 0;
	private volatile int progressStep = 0;
	private volatile boolean cancelled = false;

	public UpdateTask(int mode) {
		this.mode = mode;
	}

	protected void setStatus(int status) {
		this.status = status;
	}

	public int getErrorCode() {
		return status;
	}

	protected void setProgressStep(int step) {
		progressStep = step;
		UpdateLogger.getInstance().debug("update mode " + mode + " step " + step);
	}

	public int getProgressStep() {
		return progressStep;
	}

	public void cancel() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public boolean isStopped() {
		return cancelled;
	}

	/** Called as bytes of a data file arrive. */
	void updateProgress() {
		UpdateLogger.getInstance().debug("update mode " + mode + " step " + progressStep + " downloading");
	}

	/**
	 * Fetches host + dr.urlPrefix into the writer: 0 when done, 5 when the server can't be
	 * reached or answers other than 200, else the writer's code (2 cancelled, 6 write failed).
	 */
	protected int downloadFile(String host, DownloadRequest dr, DataWriter writer) {
		if (dr == null || HashUtil.isEmpty(dr.urlPrefix)) {
			return 5;
		}
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(PathResolver.addTrailingSlash(host) + dr.urlPrefix).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return 5;
			}
			in = conn.getInputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) > 0) {
				int ret = writer.write(buf, len);
				if (ret != 0) {
					return ret;
				}
			}
			return 0;
		} catch (Exception e) {
			return 5;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** The ini offers a newer version of key than the one held here (see UpdateHelper). */
	protected boolean needsFileUpdate(BaseResultItem ini, String key, String local) {
		if (ini == null) {
			return false;
		}
		String remote = ini.getValue("version", key);
		return remote != null && VersionCompare.compare(remote, UpdateHelper.getLocalVersion(key, local)) > 0;
	}

	/** Switches 1 (forced), 2 and 3 (offered) let the app update go on. */
	protected boolean canUpdateAlteRel(int updateSwitch) {
		return updateSwitch >= 1 && updateSwitch <= 3;
	}

	/** Every data switch but 5 (no update) lets the data files update. */
	protected boolean canUpdateData(int updateSwitch) {
		return updateSwitch != 5;
	}
}
