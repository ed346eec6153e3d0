package client.core.model;

/**
 * A view or screen that RequestSender calls with every item sent, on the sender's thread.
 */
public interface ClientScanListener {
	void onEvent(ClientScanItem item);
}
