package com.alterel.libsinterface.common;

import com.ixvatra.security.ErrorReporter;

/**
 * Lets library code report to the app: an exception goes to the app's ErrorReporter.
 */
public class CommonBridge {

	public static void rpException(Throwable cause) {
		if (cause != null) {
			ErrorReporter.getInstance().report(cause, false);
		}
	}
}
