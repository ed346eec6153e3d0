package com.alterel.ui.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.alterel.boost.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The storage item of the main screen words the storage scan by the used share: 95% or more is
 * nearly full, over 45% a problem, less is normal; similar photos found take precedence.
 */
@RunWith(RobolectricTestRunner.class)
public class MainStorageItemLayoutTest {

	@Test
	public void usedShareChoosesText() {
		Context context = RuntimeEnvironment.getApplication();
		MainStorageItemLayout item = new MainStorageItemLayout(context, null);
		assertEquals(context.getString(R.string.main_space_item_canning), text(item));

		item.updateUsage(3, true, false);
		assertEquals(context.getString(R.string.main_space_item_insufficient, 97), text(item));
		item.updateUsage(30, true, false);
		assertEquals(context.getString(R.string.main_space_item_problem, 70), text(item));
		item.updateUsage(55, true, false);
		assertEquals(context.getString(R.string.main_space_item_normal, 45), text(item));
		item.updateUsage(55, true, true);
		assertEquals(context.getString(R.string.main_space_item_similar_photo), text(item));
	}

	private static String text(BaseMainItemLayout item) {
		return item.getValueView(false).getText().toString();
	}
}
