package com.alterel.ui.resultpage.lite;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The boost result page's rows as ResultHelper builds them from the boost's result. */
@RunWith(RobolectricTestRunner.class)
public class ResultHelperTest {

	@Test
	public void coolDownRowShowsTheReadingBeforeAndTheDrop() {
		// as the boost leaves it after a CPU clean from 45 °C: dropped by 3, 42 °C stored now
		ResultFilterConfig info = new ResultFilterConfig();
		info.enabled = true;
		info.level = 3;
		info.flags = 42;
		CoolResultItem row = null;
		for (ResultList group : new ResultHelper().buildBoostResultList(info, null)) {
			if (group.findItemById(2106) != null) {
				row = (CoolResultItem) group.findItemById(2106);
			}
		}
		row.createView(LayoutInflater.from(RuntimeEnvironment.getApplication()), null);
		assertEquals("CPU was 45.0°C", row.holder.normalTitle.getText().toString());
		assertEquals("Cooled by 3.0°C, now 42.0°C", row.holder.normalContent.getText().toString());
	}
}
