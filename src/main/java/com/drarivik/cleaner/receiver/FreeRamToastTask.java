/*
 * Shows a short toast with the freed RAM amount, formatted into the freeram_toast_screenunlock
 * string. ScreenUnlockThread posts it to the main looper after a delay.
 */
package com.drarivik.cleaner.receiver;

import android.widget.Toast;

import com.alterel.boost.R;
import com.alterel.prefs.AppSettings;
import com.ixvatra.security.MoSecurityApplication;

class FreeRamToastTask implements Runnable {

	final ScreenUnlockThread owner;
	final int freeRamMb;
	
    FreeRamToastTask(final ScreenUnlockThread owner, int freeRamMb) {

        this.owner = owner;
        this.freeRamMb = freeRamMb;
    }

    @Override
    public void run() {
        // The screen-off toast setting is checked again when the task runs, so switching it off
        // during the delay suppresses the toast.
        if (AppSettings.getInstance(MoSecurityApplication.getInstance()).isKillProcessScreenOffToast()) {
            Toast.makeText(owner.context,
                          String.format(owner.context.getString(R.string.freeram_toast_screenunlock), Integer.toString(freeRamMb)),
                          Toast.LENGTH_SHORT).show();
        }
    }
	
}
