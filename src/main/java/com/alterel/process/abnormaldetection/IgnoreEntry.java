package com.alterel.process.abnormaldetection;

import android.text.TextUtils;

/**
 * Feature element. Instances of this class are used to
 * represent the ignore-history of a particular sense category.
 */
final class IgnoreEntry {

    public AbnormalIgnoreManager$IgnoreType type;
    public String key;
    public long time;
    final AbnormalIgnoreManager manager;

    /**
     * Constructs a new ignore-entry with a specified type and target key
     *
     * @param type A sense type that the item is associated with.
     * @param key Target key within the certain type.
     */
    public IgnoreEntry(AbnormalIgnoreManager manager, AbnormalIgnoreManager$IgnoreType type, String key) {
        this.manager = manager;
        this.type = type;
        this.key = key;
        // Stamped with the current time at construction.
        this.time = System.currentTimeMillis();
    }

    /**
     * Constructs a new ignore-entry with a specified type, target key and time.
     *
     * @param type A sense type that the item is associated with.
     * @param key Target key within the certain type.
     * @param time The time represents the moment when it was ignored.
     */
    public IgnoreEntry(AbnormalIgnoreManager manager, AbnormalIgnoreManager$IgnoreType type, String key, long time) {
        this.manager = manager;
        this.type = type;
        this.key = key;
        this.time = time;
    }

    /**
     * Writes key*time| and leaves out the type. For example, key "a" with time 5 gives "a*5|".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(key).append("*");
        sb.append(time).append("|");
        return sb.toString();
    }

    /**
     * Requires a type, a non-negative time and a non-empty key. A time of 0 is accepted.
     */
    public boolean isValid() {
        return null != type && time >= 0 && !TextUtils.isEmpty(key);
    }
}
