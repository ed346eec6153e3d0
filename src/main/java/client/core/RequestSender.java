package client.core;

import client.core.model.ClientScanItem;
import client.core.model.ClientScanListener;
import client.core.model.ModelEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-process event bus between the engines and the screens. Listeners register under a channel
 * name ("ui"); send hands an item to every listener of every channel, on the calling thread.
 */
public class RequestSender {
	private static RequestSender instance;

	private final Map<String, List<Object>> channels = new HashMap<String, List<Object>>();

	public static synchronized RequestSender getInstance() {
		if (instance == null) {
			instance = new RequestSender();
		}
		return instance;
	}

	public void addListener(String channel, ModelEventListener listener) {
		add(channel, listener);
	}

	public void removeListener(String channel, ModelEventListener listener) {
		remove(channel, listener);
	}

	public void unregisterClient(String channel, ModelEventListener listener) {
		remove(channel, listener);
	}

	public void register(String channel, ClientScanListener listener) {
		add(channel, listener);
	}

	public void unregister(String channel, ClientScanListener listener) {
		remove(channel, listener);
	}

	/**
	 * Delivers item to a snapshot of the listeners, so a listener may unregister while it is
	 * called. A null item is dropped.
	 */
	public void send(ClientScanItem item) {
		if (item == null) {
			return;
		}
		List<Object> targets = new ArrayList<Object>();
		synchronized (channels) {
			for (List<Object> list : channels.values()) {
				targets.addAll(list);
			}
		}
		for (Object target : targets) {
			if (target instanceof ModelEventListener) {
				((ModelEventListener) target).onModelEvent(item);
			} else if (target instanceof ClientScanListener) {
				((ClientScanListener) target).onEvent(item);
			}
		}
	}

	/**
	 * A listener is kept once per channel, however often it registers.
	 */
	private void add(String channel, Object listener) {
		if (channel == null || listener == null) {
			return;
		}
		synchronized (channels) {
			List<Object> list = channels.get(channel);
			if (list == null) {
				list = new ArrayList<Object>();
				channels.put(channel, list);
			}
			if (!list.contains(listener)) {
				list.add(listener);
			}
		}
	}

	private void remove(String channel, Object listener) {
		synchronized (channels) {
			List<Object> list = channels.get(channel);
			if (list != null) {
				list.remove(listener);
			}
		}
	}
}
