/*
 * Base activity that picks a window theme, computes a 48dp bar offset and enforces orientation
 * rules before handing on to FragmentActivity.onCreate, so subclasses can call applyTheme in place
 * of super.onCreate. On devices where hasSmartBarDevice is true, it also builds an action-bar menu
 * from registered MainEntryItem entries plus a home item, and shows popups above the bar. onStart
 * and onStop keep an app-wide count of started activities in MoSecurityApplication. A
 * CLOSE_SYSTEM_DIALOGS receiver is registered from onStart until onDestroy.
 */
package com.ixvatra.security.main;

import android.annotation.SuppressLint;
import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.PopupWindow;

import com.alterel.boost.R;
import com.alterel.util.ScreenOrientationHelper;
import com.ixvatra.security.MoSecurityApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

@SuppressLint({"NewApi"})
public class BaseActivity extends FragmentActivity {
    // Pixel size of 48dp, set in computeActionBarHeight and used as the bottom offset in
    // showPopupWindow.
    private int actionBarHeight;
    protected boolean enabled = true;
    // Entries for the smart-bar menu, unique by getOrder; addMenuItem fills the list and each
    // onPrepareOptionsMenu reads it.
    private ArrayList<MainEntryItem> menuItems = new ArrayList<>();
    // Both menu callbacks return false, which shows no menu, until setOptionsMenuVisible(true) is
    // called on a smart-bar device.
    private boolean optionsMenuVisible = false;
    private boolean homeMenuEnabled = true;
    // Invoked when the home item (id 0) is selected while homeMenuEnabled is true, so it must be
    // set before that item can be clicked.
    private MainItemAction optionsCallback = null;
    private final BroadcastReceiver closeDialogReceiver = new CloseDialogReceiver(this);
    // Keeps the receiver from being registered twice, since onStart can run many times between
    // onCreate and onDestroy.
    private boolean receiverRegistered = false;

    // Chooses the theme, then computes the bar offset and runs FragmentActivity.onCreate; the
    // theme and window feature must be set before that call to take effect. On API 11+ smart-bar
    // devices, Transparent maps to Theme_Transparent, the two dialog-like styles pass through
    // unchanged, and any other style maps to the Holo settings style. Elsewhere, -1 means the
    // default FirewallSettingsStyle.
    protected void applyTheme(Bundle savedInstanceState, int theme) {
        int theme2 = R.style.FirewallSettingsStyle;
        if (Build.VERSION.SDK_INT >= 11) {
            if (MoSecurityApplication.getInstance().hasSmartBarDevice()) {
                if (theme == R.style.Transparent) {
                    setTheme(R.style.Theme_Transparent);
                } else if (theme == R.style.Dialog_transparent1 || theme == R.style.GameBox_Transparent) {
                    setTheme(theme);
                } else {
                    setTheme(R.style.FirewallSettingsStyle_Holo);
                }
                try {
                    // setActionBarViewCollapsable is looked up by reflection because
                    // android.app.ActionBar may not declare it; any lookup or call failure is
                    // caught, so theming still completes.
                    Method mth = Class.forName("android.app.ActionBar").getMethod("setActionBarViewCollapsable", Boolean.TYPE);
                    try {
                        mth.invoke(getActionBar(), true);
                        // Display options of 0 clear every action-bar display flag, such as title
                        // and home.
                        getActionBar().setDisplayOptions(0);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e2) {
                        e2.printStackTrace();
                    } catch (InvocationTargetException e3) {
                        e3.printStackTrace();
                    }
                } catch (NoSuchMethodException e4) {
                    e4.printStackTrace();
                } catch (ClassNotFoundException e5) {
                    e5.printStackTrace();
                } catch (Exception e) {
                }
            } else {
                if (theme != -1) {
                    theme2 = theme;
                }
                setThemeNoTitle(theme2);
            }
        } else {
            if (theme == -1) {
                theme = R.style.FirewallSettingsStyle;
            }
            setThemeNoTitle(theme);
        }
        computeActionBarHeight(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    // Same flow as applyTheme, but always with the default theme, for subclasses that call
    // super.onCreate directly.
    @Override
    @Deprecated
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= 11) {
            if (MoSecurityApplication.getInstance().hasSmartBarDevice()) {
                setTheme(R.style.FirewallSettingsStyle_Holo);
                try {
                    Method mth = Class.forName("android.app.ActionBar").getMethod("setActionBarViewCollapsable", Boolean.TYPE);
                    try {
                        mth.invoke(getActionBar(), true);
                        getActionBar().setDisplayOptions(0);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e2) {
                        e2.printStackTrace();
                    } catch (InvocationTargetException e3) {
                        e3.printStackTrace();
                    }
                } catch (NoSuchMethodException e4) {
                    e4.printStackTrace();
                } catch (ClassNotFoundException e5) {
                    e5.printStackTrace();
                } catch (Exception e) {
                }
            } else {
                setThemeNoTitle(R.style.FirewallSettingsStyle);
            }
        } else {
            setThemeNoTitle(R.style.FirewallSettingsStyle);
        }
        computeActionBarHeight(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void setThemeNoTitle(int theme) {
        setTheme(theme);
        // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before any content is
        // added.
        requestWindowFeature(1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerCloseReceiver();
        // Counts started activities app-wide; the enabled flag is cleared whenever at least one is
        // started.
        MoSecurityApplication.getInstance().setLevel(MoSecurityApplication.getInstance().getLevel() + 1);
        if (MoSecurityApplication.getInstance().isEnabled()) {
            MoSecurityApplication.getInstance().setEnabled(false);
        }
    }

    public void onReady() {
    }

    private void computeActionBarHeight(Bundle savedInstanceState) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // For example, a density of 2.0 gives 96 px and a density of 1.5 gives 72 px.
        this.actionBarHeight = (int) (48.0f * outMetrics.density);
        // The orientation check runs here, before super.onCreate, so a subclass that overrides
        // checkOrientationAndRegister changes it for both creation paths.
        checkOrientationAndRegister(savedInstanceState);
    }

    protected void checkOrientationAndRegister(Bundle savedInstanceState) {
        // NewMainActivity skips both the check and the orientation helper.
        if (!getClass().equals(NewMainActivity.class)) {
            // Throws only on a first creation (no saved state) of a child activity whose parent is
            // not an ActivityGroup and whose requested orientation is fixed, meaning anything
            // other than -1.
            if (getRequestedOrientation() != -1 && savedInstanceState == null && getParent() != null && !ActivityGroup.class.isAssignableFrom(getParent().getClass())) {
                throw new RuntimeException("You cannot use android:screenOrientation property in AndroidManifest.xml by " + getClass().toString() + "|" + ScreenOrientationHelper.getInstance().orientationName(getRequestedOrientation()));
            }
            ScreenOrientationHelper.getInstance().applyOrientation(this);
        }
    }

    @Override
    protected void onStop() {
        // The level drops before super.onStop. For example, with two started activities it goes 2,
        // 1, then 0 on the last stop, and only at 0 is enabled set back to true.
        MoSecurityApplication.getInstance().setLevel(MoSecurityApplication.getInstance().getLevel() - 1);
        if (MoSecurityApplication.getInstance().getLevel() == 0) {
            MoSecurityApplication.getInstance().setEnabled(true);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Paired with the registration in onStart; the flag makes this a no-op when registration
        // never took place.
        unregisterCloseReceiver();
        super.onDestroy();
    }

    // Acts only on smart-bar devices; an item whose getOrder matches an existing entry is dropped,
    // so the first item added for an order wins.
    public void addMenuItem(MainEntryItem item) {
        if (MoSecurityApplication.getInstance().hasSmartBarDevice()) {
            boolean exists = false;
            Iterator<MainEntryItem> it = this.menuItems.iterator();
            while (it.hasNext()) {
                MainEntryItem exist = it.next();
                if (exist.getOrder() == item.getOrder()) {
                    exists = true;
                }
            }
            if (!exists) {
                this.menuItems.add(item);
            }
        }
    }

    public void setOptionsCallback(MainItemAction callback) {
        this.optionsCallback = callback;
    }

    // Hiding resets the theme to FirewallSettingsStyle, and showing on API 14+ sets ui option 1
    // (split action bar when narrow). On API 11+, invalidateOptionsMenu makes the menu callbacks
    // run again.
    public void setOptionsMenuVisible(boolean visible) {
        if (MoSecurityApplication.getInstance().hasSmartBarDevice()) {
            this.optionsMenuVisible = visible;
            if (!visible) {
                setTheme(R.style.FirewallSettingsStyle);
            } else if (Build.VERSION.SDK_INT >= 14) {
                getWindow().setUiOptions(1);
            }
            if (Build.VERSION.SDK_INT >= 11) {
                invalidateOptionsMenu();
            }
        }
    }

    public void setHomeMenuEnabled(boolean enabled) {
        if (MoSecurityApplication.getInstance().hasSmartBarDevice()) {
            this.homeMenuEnabled = enabled;
            if (Build.VERSION.SDK_INT >= 11) {
                invalidateOptionsMenu();
            }
        }
    }

    public void showPopupWindow(PopupWindow popup) {
        if (popup != null && MoSecurityApplication.getInstance().hasSmartBarDevice()) {
            // Gravity 85 is BOTTOM|RIGHT, so the popup sits in the bottom-right corner, raised by
            // actionBarHeight.
            popup.showAtLocation(getWindow().getDecorView(), 85, 0, this.actionBarHeight);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean returnValue = false;
        if (this.optionsMenuVisible && MoSecurityApplication.getInstance().hasSmartBarDevice()) {
            // Below API 11, or with the home item disabled, the superclass builds the menu;
            // otherwise a single home item with id 0 is added and always shown (flag 2).
            if (Build.VERSION.SDK_INT < 11 || !this.homeMenuEnabled) {
                returnValue = super.onCreateOptionsMenu(menu);
            } else {
                menu.add(0, 0, 0, "").setIcon(R.drawable.main_menu_btn_selector).setShowAsAction(2);
                returnValue = true;
            }
        }
        return returnValue;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean returnValue = false;
        if (this.optionsMenuVisible && MoSecurityApplication.getInstance().hasSmartBarDevice()) {
            // The menu is cleared and rebuilt on every call so it reflects the current list. Each
            // entry uses getId as group, getOrder as item id, getColor as sort order and
            // getSummary as title, and has its own click adapter.
            menu.clear();
            for (MainEntryItem item : this.menuItems) {
                menu.add(item.getId(), item.getOrder(), item.getColor(), item.getSummary()).setOnMenuItemClickListener(new MenuItemClickAdapter(this, item)).setIcon(item.getIcon()).setShowAsAction(2);
            }
            if (Build.VERSION.SDK_INT < 11 || !this.homeMenuEnabled) {
                returnValue = super.onPrepareOptionsMenu(menu);
            } else {
                menu.add(0, 0, 0, "").setIcon(R.drawable.main_menu_btn_selector).setShowAsAction(2);
                returnValue = true;
            }
        }
        return returnValue;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        switch (item.getItemId()) {
            case 0:
                // When homeMenuEnabled is false this case falls through to default, leaving id 0
                // to the superclass.
                if (this.homeMenuEnabled) {
                    this.optionsCallback.performAction();
                    returnValue = true;
                    break;
                }
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;
    }

    private void registerCloseReceiver() {
        if (!this.receiverRegistered) {
            try {
                IntentFilter filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
                registerReceiver(this.closeDialogReceiver, filter);
            } catch (Exception e) {
            }
            // The flag is set after the attempt even if registerReceiver threw, because exceptions
            // here are swallowed.
            this.receiverRegistered = true;
        }
    }

    private void unregisterCloseReceiver() {
        if (this.receiverRegistered) {
            try {
                unregisterReceiver(this.closeDialogReceiver);
            } catch (Exception e) {
            }
            this.receiverRegistered = false;
        }
    }
}
