package com.alterel.acc.service;

import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAccessibilityNodeInfo;

/**
 * Answers a node's view-id query from its own node tree, the way Android's accessibility framework
 * answers it from the window's views.
 */
@Implements(AccessibilityNodeInfo.class)
public class ShadowSettingsNode extends ShadowAccessibilityNodeInfo {

	@RealObject
	private AccessibilityNodeInfo node;

	@Implementation
	protected List<AccessibilityNodeInfo> findAccessibilityNodeInfosByViewId(String viewId) {
		List<AccessibilityNodeInfo> found = new ArrayList<AccessibilityNodeInfo>();
		collect(node, viewId, found);
		return found;
	}

	private static void collect(AccessibilityNodeInfo node, String viewId, List<AccessibilityNodeInfo> found) {
		if (viewId.equals(node.getViewIdResourceName())) {
			found.add(node);
		}
		for (int i = 0; i < node.getChildCount(); i++) {
			collect(node.getChild(i), viewId, found);
		}
	}
}
