/*
 * Persists the engine's scene records as one string in AppSettings. getSceneRecord returns that
 * string whole, and addSceneRecord appends a name only when it is not already a complete entry.
 */
package com.alterel.boost.sceneengine;

import android.text.TextUtils;

import com.alterel.boost.sceneengine.mainengine.env.SceneDataProvider;
import com.alterel.prefs.AppSettings;
import com.ixvatra.security.MoSecurityApplication;

class PreferenceSceneStore extends SceneDataProvider {
    final SceneEngineWrapper owner;

    PreferenceSceneStore(SceneEngineWrapper sceneEngineWrapper) {
        this.owner = sceneEngineWrapper;
    }

    @Override // com.alterel.boost.sceneengine.mainengine.env.SceneDataProvider
    public String getSceneRecord() {
        return AppSettings.getInstance(MoSecurityApplication.getInstance().getApplicationContext()).getSceneUserLocalSsids();
    }

    @Override // com.alterel.boost.sceneengine.mainengine.env.SceneDataProvider
    public boolean addSceneRecord(String name) {
        // Returns true only when the name was appended; an empty or null name, or one already
        // stored, leaves the setting unchanged and returns false.
        boolean save = false;
        if (!TextUtils.isEmpty(name)) {
            String ssid = AppSettings.getInstance(MoSecurityApplication.getInstance().getApplicationContext()).getSceneUserLocalSsids();
            // Whole-record check: "ab" is not present in "xab_", so it is added.
            if (!("_" + ssid).contains("_" + name + "_")) {
                // records are stored as one "_"-terminated string
                AppSettings.getInstance(MoSecurityApplication.getInstance().getApplicationContext()).setSceneUserLocalSsids(ssid + name + "_");
                save = true;
            }
        }
        return save;
    }
}
