/*
 * Collects settings for AbnormalNotifyActivity and packs them into an Intent as extras. The
 * setters chain, and build() makes one Intent, after which the builder gives up its Context.
 */
package com.alterel.process.abnormaldetection;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class AbnormalNotifyIntentBuilder {
    Context context;

    /**
     * Defaults stay 0, false or null unless a setter runs. temperature has no setter here and is
     * always written as an extra.
     */
    int source = 0;
    short scene = 0;
    short level = 0;
    boolean newTask = false;
    String foreground;
    int temperature;

    public AbnormalNotifyIntentBuilder(Context c) {
        context = c;
    }

    public AbnormalNotifyIntentBuilder setSource(int i) {
        source = i;
        return this;
    }

    public AbnormalNotifyIntentBuilder setScene(short i) {
        // An invalid scene is ignored, and the previous value, 0 by default, is kept.
        if (NotifyTypeValidator.isValidType(i))
            scene = i;
        return this;
    }

    public AbnormalNotifyIntentBuilder setLevel(short i) {
        level = i;
        return this;
    }

    public AbnormalNotifyIntentBuilder setNewTask(boolean b) {
        newTask = b;
        return this;
    }

    public AbnormalNotifyIntentBuilder setForeground(String s) {
        foreground = s;
        return this;
    }

    public Intent build() {
        try {
            Intent i = new Intent(context, AbnormalNotifyActivity.class);
            i.putExtra("key_source", source);
            i.putExtra("key_scene", scene);
            i.putExtra("key_level", level);
            if (newTask)
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The foreground extra is added only when non-empty, so readers must allow for it to
            // be absent.
            if (!TextUtils.isEmpty(foreground))
                i.putExtra("key_foreground", foreground);
            i.putExtra("key_temperature", temperature);
            return i;
        } finally {
            // The context is cleared even if building throws, so a builder is good for one build
            // and does not hold the Context afterwards.
            context = null;
        }
    }

}
