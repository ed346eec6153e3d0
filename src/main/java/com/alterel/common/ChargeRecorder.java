package com.alterel.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.ixvatra.security.MoSecurityApplication;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * Gives the battery reports an app's identity: the MD5 of its signing certificate, as lower-case
 * hex; kept once computed.
 */
public class ChargeRecorder {

	private final Map<String, String> md5s = new HashMap<String, String>();

	/** Empty when the package is not installed or has no signature. */
	public synchronized String getPackageMd5(String packageName) {
		String md5 = md5s.get(packageName);
		if (md5 == null) {
			md5 = computeMd5(packageName);
			md5s.put(packageName, md5);
		}
		return md5;
	}

	private static String computeMd5(String packageName) {
		Context context = MoSecurityApplication.getInstance();
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_SIGNATURES);
			Signature[] signatures = info.signatures;
			if (signatures == null || signatures.length == 0) {
				return "";
			}
			byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		} catch (NoSuchAlgorithmException e) {
			return "";
		}
	}
}
