package client.core.model;

/**
 * One event or request that RequestSender hands to the screens listening on it. The tag names the
 * sender ("main_act_engine", "AppStandbyActivity"); getSource gives that name, which is what
 * listeners filter on.
 */
public class ClientScanItem {
	private RequestSource source;
	private String tag = "";
	private int type;

	public void setSource(RequestSource source) {
		this.source = source;
	}

	/**
	 * The name of the sender, as set with setTag.
	 */
	public String getSource() {
		return tag;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setType(int type) {
		this.type = type;
	}
}
