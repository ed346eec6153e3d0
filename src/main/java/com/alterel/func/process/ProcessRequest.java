package com.alterel.func.process;

import client.core.model.ClientScanItem;

/**
 * A request about the process list sent to the screens (for example "WhiteList" when the white
 * list changed); screens showing processes rescan when they get one.
 */
public class ProcessRequest extends ClientScanItem {

	public static ProcessRequest create(int type) {
		ProcessRequest request = new ProcessRequest();
		request.setType(type);
		return request;
	}
}
