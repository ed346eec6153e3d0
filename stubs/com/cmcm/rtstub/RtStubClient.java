package com.cmcm.rtstub;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the com.cmcm.rtstub SDK's RtStubClient, the client of a privileged helper that
 * knows which packages may keep running. No such helper exists on this device, so the client is
 * never connected and knows no package; the members answer from that state.
 */
public class RtStubClient {

	private static final RtStubClient instance = new RtStubClient();

	private final Set<String> permittedPackages = new HashSet<String>();
	private boolean connected = false;

	private RtStubClient() {
	}

	public static RtStubClient getInstance() {
		return instance;
	}

	public synchronized boolean isConnected() {
		return connected;
	}

	public synchronized boolean containsPackage(String packageName) {
		return connected && permittedPackages.contains(packageName);
	}

	public synchronized boolean isPermitted(String packageName) {
		return connected && permittedPackages.contains(packageName);
	}
}
