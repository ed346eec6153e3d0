package com.alterel.cloudconfig;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.ixvatra.security.MoSecurityApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the cloud settings file and puts it in place of files/cloud_config.ini, where
 * CloudConfig reads it. The address is the system property "cloudconfig.url", by default a
 * server on this machine. A failed fetch leaves the old file.
 */
public class CloudCfgIntentService extends IntentService {

	static final String DEFAULT_URL = "http://127.0.0.1:8080/cloud_config.ini";
	private static final int TIMEOUT_MS = 15000;

	public CloudCfgIntentService() {
		super("CloudCfgIntentService");
	}

	public static void start() {
		Context context = MoSecurityApplication.getInstance();
		context.startService(new Intent(context, CloudCfgIntentService.class));
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		File target = new File(getFilesDir(), CloudConfig.FILE_NAME);
		File temp = new File(getFilesDir(), CloudConfig.FILE_NAME + ".tmp");
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(System.getProperty("cloudconfig.url", DEFAULT_URL)).openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return;
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(temp);
			try {
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			if (!temp.renameTo(target)) {
				temp.delete();
			}
		} catch (IOException e) {
			temp.delete();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
