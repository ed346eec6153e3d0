package com.alterel.func.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * What the boost and process screens read off a scanned process.
 */
public class ProcessModelTest {

	@Test
	public void onlyCheckedStoppableProcessesAreCleanable() {
		ProcessModel model = new ProcessModel();
		model.setMemory(4096L);
		model.setChecked(false);
		assertFalse(model.isCleanable());
		model.setChecked(true);
		assertTrue(model.isCleanable());
		assertEquals(4096L, model.getMemorySize());
		assertEquals(4096L, model.getSize());

		model.setKillLevel(ProcessModel.KILL_LEVEL.UNABLE);
		assertFalse(model.isCleanable());
		model.setKillLevel(ProcessModel.KILL_LEVEL.WITHOUT_ROOT);
		model.inWhiteList = true;
		assertFalse(model.isCleanable());
	}

	@Test
	public void statesAreKeptOnceInOrderAndBiggerProcessesSortFirst() {
		ProcessModel small = new ProcessModel();
		small.setMemory(10L);
		small.setState(2, 2);
		small.setCleanState(3, 2);
		small.setState(2, 1);
		assertEquals(Arrays.asList(2, 3), small.getProcStates());
		assertEquals(2, small.getState());

		ProcessModel big = new ProcessModel();
		big.setMemory(20L);
		List<ProcessModel> list = new ArrayList<ProcessModel>(Arrays.asList(small, big));
		Collections.sort(list);
		assertEquals(big, list.get(0));
	}
}
