package com.alterel.common;

import com.alterel.kinfoc.SignatureUtil;
import com.ixvatra.security.MoSecurityApplication;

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
			md5 = SignatureUtil.getSignatureMd5(MoSecurityApplication.getInstance(), packageName);
			md5s.put(packageName, md5);
		}
		return md5;
	}
}
