package com.cmcm.rtstub;

/**
 * Stand-in for the outside root-tool SDK's RtStub (com.cmcm.rtstub, not available to this build):
 * the process-wide handle that scanners and process helpers are given. This stand-in holds no root
 * connection, so code handed it works with the normal, unprivileged system calls.
 */
public final class RtStub {
	private static final RtStub instance = new RtStub();

	private RtStub() {
	}

	public static RtStub getInstance() {
		return instance;
	}
}
