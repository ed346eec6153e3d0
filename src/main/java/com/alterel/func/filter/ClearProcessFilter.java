package com.alterel.func.filter;

import android.content.Context;

import com.ixvatra.security.MoSecurityApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Names of the processes that a clean must not force-stop: read at start from a file in the app's
 * files folder (one name a line, "#" starts a comment), plus any names the caller adds.
 */
public class ClearProcessFilter {

	private static final Set<String> names = new HashSet<String>();

	/**
	 * A missing or unreadable file leaves only the extra names; extraNames may be null.
	 */
	public static void init(String fileName, String[] extraNames) {
		Set<String> loaded = new HashSet<String>();
		Context context = MoSecurityApplication.getInstance();
		File file = new File(context.getFilesDir(), fileName);
		if (file.isFile()) {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new FileReader(file));
				String line;
				while ((line = reader.readLine()) != null) {
					line = line.trim();
					if (line.length() > 0 && !line.startsWith("#")) {
						loaded.add(line);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
					}
				}
			}
		}
		if (extraNames != null) {
			for (String name : extraNames) {
				loaded.add(name);
			}
		}
		synchronized (names) {
			names.clear();
			names.addAll(loaded);
		}
	}

	public static boolean contains(String processName) {
		synchronized (names) {
			return processName != null && names.contains(processName);
		}
	}
}
