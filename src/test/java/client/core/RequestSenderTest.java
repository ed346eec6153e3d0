package client.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import client.core.model.ClientScanItem;
import client.core.model.ClientScanListener;
import client.core.model.ModelEventListener;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The bus between the engines and the screens: every listener gets a sent item until it leaves.
 */
public class RequestSenderTest {

	@Test
	public void sentItemReachesScreensUntilTheyLeave() {
		final List<ClientScanItem> models = new ArrayList<ClientScanItem>();
		final List<ClientScanItem> views = new ArrayList<ClientScanItem>();
		ModelEventListener screen = new ModelEventListener() {
			@Override
			public void onModelEvent(ClientScanItem event) {
				models.add(event);
			}
		};
		ClientScanListener view = new ClientScanListener() {
			@Override
			public void onEvent(ClientScanItem item) {
				views.add(item);
			}
		};
		RequestSender sender = RequestSender.getInstance();
		sender.addListener("ui", screen);
		sender.addListener("ui", screen);
		sender.register("ui", view);

		ClientScanItem item = new ClientScanItem();
		item.setTag("main_act_engine");
		sender.send(item);
		assertEquals(1, models.size());
		assertSame(item, views.get(0));
		assertEquals("main_act_engine", models.get(0).getSource());

		sender.removeListener("ui", screen);
		sender.unregister("ui", view);
		sender.send(new ClientScanItem());
		assertEquals(1, models.size());
		assertEquals(1, views.size());
	}
}
