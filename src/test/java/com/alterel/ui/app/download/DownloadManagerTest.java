package com.alterel.ui.app.download;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.alterel.ui.app.download.model.DownloadConstants;
import com.alterel.ui.app.download.model.TaskInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The state of an app's download, read from the download provider: done while its file is there,
 * failed or paused by its status, and forgotten (row removed) once its file is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
	private static final String URL = "http://127.0.0.1:8080/app.apk";
	private static final List<Object[]> rows = new ArrayList<Object[]>();
	private File apk;

	/** The download provider, holding the rows a test puts in. */
	public static class Downloads extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "current_bytes", "total_bytes", "_data", "control", "status" });
			for (Object[] row : rows) {
				cursor.addRow(row);
			}
			return cursor;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			int count = rows.size();
			rows.clear();
			return count;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void setUp() throws Exception {
		rows.clear();
		Robolectric.setupContentProvider(Downloads.class, DownloadConstants.AUTHORITY);
		apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "app.apk");
		apk.createNewFile();
	}

	@Test
	public void downloadStateFollowsItsStatusAndFile() {
		rows.add(new Object[] { 7, 100L, 100L, apk.getPath(), 0, 200 });
		TaskInfo done = query();
		assertEquals(2, done.getStatus());
		assertEquals(apk.getPath(), done.getFilePath());

		rows.set(0, new Object[] { 7, 40L, 100L, apk.getPath(), 1, 192 });
		TaskInfo paused = query();
		assertEquals(3, paused.getStatus());
		assertEquals(40L, paused.getCurrentBytes());

		rows.set(0, new Object[] { 7, 40L, 100L, apk.getPath(), 0, 404 });
		assertEquals(4, query().getStatus());
	}

	@Test
	public void downloadWhoseFileIsGoneIsForgotten() {
		rows.add(new Object[] { 7, 100L, 100L, apk.getPath(), 0, 200 });
		apk.delete();
		assertEquals(0, query().getStatus());
		assertEquals(0, rows.size());
	}

	private TaskInfo query() {
		return DownloadManager.getInstance().queryTaskInfo(RuntimeEnvironment.getApplication(), "app", URL);
	}
}
