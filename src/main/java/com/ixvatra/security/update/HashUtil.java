package com.ixvatra.security.update;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Hex digests and empty checks for the update files' MD5 values.
 */
class HashUtil {

	static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	/** Lower-case hex of the bytes. */
	static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(Character.forDigit((b >> 4) & 0xf, 16));
			sb.append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}

	/** Lower-case hex MD5 of the file, null when it can't be read. */
	static String md5Of(File file) {
		InputStream in = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) > 0) {
				md.update(buf, 0, len);
			}
			return toHex(md.digest());
		} catch (Exception e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
