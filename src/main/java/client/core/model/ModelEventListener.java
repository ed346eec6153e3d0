package client.core.model;

/**
 * A screen that takes every item RequestSender sends; it moves the work to its own UI thread.
 */
public interface ModelEventListener {
	void onModelEvent(ClientScanItem event);
}
