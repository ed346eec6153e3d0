package client.core.model;

/**
 * Names the side a request comes from, such as "ui".
 */
public class RequestSource {
	private final String name;

	public RequestSource(String name) {
		this.name = name;
	}
}
