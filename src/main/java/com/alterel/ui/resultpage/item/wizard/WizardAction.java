package com.alterel.ui.resultpage.item.wizard;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An action a web page asks for, as JSON {"type":N,"data":"..."}: 1 opens the web address in
 * data, 2 starts the installed app whose package is data, 6 shares the page (the page's screen
 * does that itself).
 */
public class WizardAction {
	private final int type;
	private final String data;

	WizardAction(int type, String data) {
		this.type = type;
		this.data = data;
	}

	/** Null when the text is not such JSON or has no type. */
	public static WizardAction parse(String action) {
		try {
			JSONObject json = new JSONObject(action);
			if (!json.has("type")) {
				return null;
			}
			return new WizardAction(json.getInt("type"), json.optString("data", ""));
		} catch (JSONException e) {
			return null;
		}
	}

	public int getType() {
		return type;
	}

	public String getData() {
		return data;
	}
}
