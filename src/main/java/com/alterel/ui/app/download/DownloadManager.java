/*
 * Tracks APK downloads stored in a content provider and pushes their state to registered
 * listeners. The singleton registers a DownloadObserver on the download content URI when it is
 * first created. On each change the observer calls queryTasks, which turns every APK row into a
 * DownloadTask with a TaskInfo state, and then dispatchTasks, which hands each task to every
 * listener in the order they were added. queryTaskInfo looks up one download by apkid and uri, and
 * parseTaskInfo also deletes that record and its file when the stored path is empty or missing.
 * The listener list is guarded by the instance lock.
 */
package com.alterel.ui.app.download;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alterel.ui.app.download.model.DownloadConstants;
import com.alterel.ui.app.download.model.DownloadTask;
import com.alterel.ui.app.download.model.TaskInfo;
import com.alterel.ui.app.download.model.TaskListener;
import com.ixvatra.security.MoSecurityApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager {

	private Handler mainHandler;

	private static DownloadManager instance;

	private List<TaskListener> observers;

	private DownloadManager() {
		observers = new ArrayList<TaskListener>();
		mainHandler = new Handler(Looper.getMainLooper());
		// The no-argument Handler binds to the calling thread's Looper, so the first getInstance
		// call must come from a thread that has one (the constructor throws otherwise), and change
		// callbacks then run on that thread. notifyForDescendants is true, so changes to a single
		// download's URI under CONTENT_URI also fire the observer.
		DownloadObserver observer = new DownloadObserver(this, new Handler());
		MoSecurityApplication
				.getInstance()
				.getContentResolver()
				.registerContentObserver(DownloadConstants.CONTENT_URI, true,
						observer);
	}

	/**
	 * Synchronized so that two threads racing on the first call cannot create two instances and
	 * register two content observers.
	 */
	public static synchronized DownloadManager getInstance() {
		if (instance == null)
			instance = new DownloadManager();
		return instance;
	}

	/**
	 * 删除下载记录
	 * 
	 * @param context
	 * @param uri
	 */
	public void removeTask(Context context, Uri uri) {
		if (uri == null || context == null)
			return;
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { "_data" }, null, null, null);
		if (cursor != null) {
			try {
				// On an empty cursor isAfterLast is already true, so the loop body never runs for
				// zero rows.
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					String path = cursor.getString(0);
					if (!TextUtils.isEmpty(path)) {
						File file = new File(path);
						if (file.exists())
							file.delete();
					}
					cursor.moveToNext();
				}
			} finally {
				if (cursor != null)
					cursor.close();
			}
			// Rows are deleted only after their files, and after the cursor is closed.
			context.getContentResolver().delete(uri, null, null);
		}
	}

	/**
	 * 查询所有下载的任务
	 * 
	 * @param context
	 * @param uri
	 * @return
	 */
	final ArrayList<DownloadTask> queryTasks(Context context, Uri uri) {
		ArrayList<DownloadTask> tasks = new ArrayList<DownloadTask>();
		Cursor cursor = null;
		try {
			cursor = context
					.getContentResolver()
					.query(uri,
							null,
							" mimetype=?  ",
							new String[] { "application/vnd.android.package-archive" },
							null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					DownloadTask task = new DownloadTask();

					int intStatus = cursor.getInt(cursor
							.getColumnIndex("status"));
					int intId = cursor.getInt(cursor.getColumnIndex("_id"));
					long totalBytes = cursor.getLong(cursor
							.getColumnIndex("total_bytes"));
					long currentBytes = cursor.getLong(cursor
							.getColumnIndex("current_bytes"));

					// Each task carries its row's own URI, e.g. id 12 gives CONTENT_URI/12, which
					// removeTask accepts directly.
					Uri uri_ = ContentUris.withAppendedId(
							DownloadConstants.CONTENT_URI, intId);
					String apkid = cursor.getString(cursor
							.getColumnIndex("apkid"));
					task.setApkId(apkid);

					String filePath = cursor
							.getString(cursor
									.getColumnIndex("_data"));

					int control = cursor.getInt(cursor
							.getColumnIndex("control"));

					if (DownloadConstants.isSuccessStatus(intStatus)) {
						// 下载完成
						task.setInfo(new TaskInfo(2)
								.withFile(uri_, filePath));
					} else if (DownloadConstants.isFailedStatus(intStatus)) {
						// 下载失败
						task.setInfo(new TaskInfo(4)
								.withUri(uri_));
					} else {
						// The user's control flag is checked before the paused status, so a user
						// pause takes precedence over waiting for wifi.
						if (control == 1) {
							// 用户暂停
							task.setInfo(new TaskInfo(3)
									.withProgress(uri_, currentBytes,
											totalBytes));
						} else {
							if (DownloadConstants.isPausedStatus(intStatus)) {
								// 等待wifi
								task.setInfo(new TaskInfo(6)
										.withProgress(uri_, currentBytes,
												totalBytes));
							} else {
								// 下载过程中
								task.setInfo(new TaskInfo(1)
										.withProgress(uri_, currentBytes,
												totalBytes));
							}
						}
					}
					tasks.add(task);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return tasks;
	}

	/**
	 * 查询apk或uri是否下载
	 * 
	 * @param context
	 * @param apkId
	 *            应用的apkid
	 * @param uriString
	 *            应用下载的url
	 * @return
	 */
	public TaskInfo queryTaskInfo(Context context, String apkId, String uriString) {
		// Both apkid and uri must match, and parseTaskInfo uses only the first matching row.
		Cursor cursor = context.getContentResolver().query(
				DownloadConstants.CONTENT_URI,
				new String[] { DownloadConstants._ID,
						"current_bytes",
						"total_bytes", "_data",
						"control",
						"status" },
				" apkid=? and uri=? ",
				new String[] { apkId, uriString }, null);
		return parseTaskInfo(context, cursor);
	}

	/**
	 * 解析查询到的下载信息
	 * 
	 * @param context
	 * @param cursor
	 * @return
	 */
	private TaskInfo parseTaskInfo(Context context, Cursor cursor) {
		if (cursor == null) {
			return new TaskInfo(0);
		}
		if (cursor.moveToFirst()) {
			int intStatus = cursor.getInt(cursor
					.getColumnIndex("status"));
			int intId = cursor.getInt(cursor.getColumnIndex("_id"));
			long totalBytes = cursor.getLong(cursor
					.getColumnIndex("total_bytes"));
			long currentBytes = cursor.getLong(cursor
					.getColumnIndex("current_bytes"));
			
			Uri uri = ContentUris.withAppendedId(DownloadConstants.CONTENT_URI,
					intId);
			String filePath = cursor.getString(cursor
					.getColumnIndex("_data"));
			int control = cursor.getInt(cursor
					.getColumnIndex("control"));
			// The cursor is closed before removeTask, which runs its own query and delete.
			cursor.close();
			
			if (TextUtils.isEmpty(filePath)) {
				removeTask(context, uri);
				return new TaskInfo(0);
			} else if (!new File(filePath).exists()) {
				removeTask(context, uri);
				return new TaskInfo(0);
			} else if (DownloadConstants.isSuccessStatus(intStatus)) {
				// 下载完成
				return new TaskInfo(2).withFile(uri,
						filePath);
			} else if (DownloadConstants.isFailedStatus(intStatus)) {
				// 下载失败
				return new TaskInfo(4).withUri(uri);
			} else if (control == 1) {
				// 用户暂停
				return new TaskInfo(3).withProgress(uri,
						currentBytes, totalBytes);
			} else if (DownloadConstants.isPausedStatus(intStatus)) {
				// 等待wifi
				return new TaskInfo(6)
						.withProgress(uri, currentBytes, totalBytes);
			}
			// 下载中
			return new TaskInfo(1).withProgress(uri,
					currentBytes, totalBytes);
		}
		cursor.close();
		return new TaskInfo(0);
	}

	public synchronized void addListener(TaskListener listener) {
		// Duplicates are skipped, so a listener gets each task once per dispatch.
		if (!observers.contains(listener)) {
			observers.add(listener);
		}
	}

	public synchronized void removeListener(TaskListener listener) {
		observers.remove(listener);
	}

	/**
	 * Runs on the observer's thread while holding the instance lock, so listeners are called
	 * synchronously, and addListener or removeListener from another thread waits until the
	 * dispatch ends.
	 */
	public synchronized void dispatchTasks(ArrayList<DownloadTask> tasks) {
		// With no listeners the freshly queried tasks are simply dropped.
		if (!(observers.size() > 0))
			return;
		for (int i = 0; i < tasks.size(); i++) {
			notifyListeners(tasks.get(i));
			if (tasks.get(i).getInfo().getStatus() == 2) {
			}
		}
	}

	private synchronized void notifyListeners(final DownloadTask task) {
		// The list is iterated directly, so onTaskUpdated must not add or remove listeners while
		// it runs.
		for (TaskListener observer : observers) {
			observer.onTaskUpdated(task);
		}
	}

}
