/*
 * Activity that answers a launcher's CREATE_SHORTCUT request by returning, with RESULT_OK, an
 * intent that carries the shortcut name, an icon resource and a launch intent from
 * LaunchIntentFactory, and then finishing. Before that it checks whether the shortcut already
 * exists and calls TopAppProvider.handleNoShortcut when it does not. onCreate first requests a
 * pending transition with -1 for both animations through a reflective overridePendingTransition
 * call, then applies the Transparent theme. Intents with any other action only get the theme.
 */
package com.ixvatra.security.main;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.alterel.boost.R;
import com.alterel.commonactivity.GATrackedBaseActivity;
import com.alterel.helper.LaunchIntentFactory;
import com.alterel.base.SizeFormatter;
import com.alterel.common.TopAppProvider;

import java.lang.reflect.Method;

public class AddDesktopShortcutActivity extends GATrackedBaseActivity {
    /**
     * Cached result of the reflective lookup; it stays null until a lookup succeeds.
     */
    private Method pendingTransitionMethod = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= 5) {
            applyTransition(-1, -1);
        }
        handleCreateShortcut();
        // The theme is applied only after the shortcut result has been set and finish has been
        // requested.
        super.applyTheme(savedInstanceState, R.style.Transparent);
    }

    @Override
    public void checkOrientationAndRegister(Bundle savedInstanceState) {
        // -1 is SCREEN_ORIENTATION_UNSPECIFIED; this replaces the inherited orientation check, so
        // this activity never throws over its orientation.
        setRequestedOrientation(-1);
    }

    // overridePendingTransition is looked up by reflection because it only exists from API 5 on
    @TargetApi(5)
    private void applyTransition(int enterAnim, int exitAnim) {
        Method transitionMethod = getTransitionMethod();
        if (transitionMethod != null) {
            try {
                // The ints are boxed for Method.invoke; any failure is ignored, which leaves the
                // default transition.
                transitionMethod.invoke(this, new Integer(enterAnim), new Integer(exitAnim));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Synchronized lazy lookup; getMethod also finds a public inherited method, and a failed
     * lookup leaves the field null so the next call tries again.
     */
    private synchronized Method getTransitionMethod() {
        if (this.pendingTransitionMethod == null) {
            try {
                this.pendingTransitionMethod = getClass().getMethod("overridePendingTransition", Integer.TYPE, Integer.TYPE);
            } catch (Exception e) {
                this.pendingTransitionMethod = null;
            }
        }
        return this.pendingTransitionMethod;
    }

    private void handleCreateShortcut() {
        String action = getIntent().getAction();
        // Other actions skip both the result and finish.
        if ("android.intent.action.CREATE_SHORTCUT".equals(action)) {
            String shortCutName = getString(R.string.ProCleaner_name);
            // The result is built whether or not the shortcut was found.
            if (!SizeFormatter.hasShortcut(getApplicationContext(), shortCutName, SizeFormatter.getShortcutTarget())) {
                TopAppProvider.handleNoShortcut(getApplicationContext());
            }
            buildShortcutResult();
            finish();
        }
    }

    private void buildShortcutResult() {
        Intent shortcutIntent = new Intent();
        // A "duplicate" value of false asks the launcher not to add a second copy of an existing
        // shortcut.
        shortcutIntent.putExtra("duplicate", false);
        shortcutIntent.putExtra("android.intent.extra.shortcut.NAME", getString(R.string.ProCleaner_name));
        Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(this, R.drawable.cm_onetap_shortcut);
        shortcutIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", iconResource);
        shortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", LaunchIntentFactory.createIntent(1));
        // -1 is RESULT_OK.
        setResult(-1, shortcutIntent);
    }
}
