package com.alterel.ui.app;

import com.alterel.boost.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The known tips by id and group: where each one points on the system's app details screen
 * (the disable and force stop buttons) and its text. Placements are built on first use, from the
 * screen size. A null group takes the "default" group.
 */
public class TipsRegistry {

    private static TipsRegistry instance;

    private final Map<String, TipsConfiguration> configs = new HashMap<String, TipsConfiguration>();

    public static synchronized TipsRegistry getInstance() {
        if (instance == null) {
            instance = new TipsRegistry();
        }
        return instance;
    }

    private TipsRegistry() {
        add(":TIPS_DISABLE_UPDATE", "default", 0.45f, 0.75f, R.string.ab_disable_step1);
        add(":TIPS_DISABLE_AB", "default", 0.45f, 0.75f, R.string.ab_disable_step1);
        add(":TIPS_FORCE_STOP_AB", "default", 0.45f, 0.25f, R.string.ab_disable_step2);
    }

    private void add(String id, String group, float widthRatio, float heightRatio, int textResId) {
        TipsSettings settings = new TipsSettings();
        settings.widthRatio = widthRatio;
        settings.heightRatio = heightRatio;
        settings.textResId = textResId;
        settings.arrowUp = true;
        settings.viewType = FloatGuideList.VIEW_TYPE.VIEW_TYPE_SANSUNG;
        configs.put(id + "/" + group, new TipsConfiguration(settings));
    }

    /** Null when the id is unknown in that group. */
    public synchronized TipsConfiguration find(String id, String group) {
        return configs.get(id + "/" + (group == null ? "default" : group));
    }
}
