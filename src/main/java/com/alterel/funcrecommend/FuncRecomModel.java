/*
 * Parcelable model of a function recommendation: a type, timestamp, priority, size, two counts, a
 * summary and eight boolean flags. Both constructors first set the same defaults. The int
 * constructor then applies its type, and type 5 starts with sizeBytes 52428800 (50 * 1024 * 1024).
 * The Parcel constructor overwrites the fields through readFromParcel. writeToParcel and
 * readFromParcel must keep the same field order.
 */
package com.alterel.funcrecommend;

import android.os.Parcel;
import android.os.Parcelable;

public class FuncRecomModel implements Parcelable {
    public static final Creator<FuncRecomModel> CREATOR = new FuncRecomModelCreator();
    private boolean checked;
    private boolean clicked;
    private boolean dismissed;
    private boolean enabled;
    private boolean installed;
    private int maxCount;
    private boolean pinned;
    private int priority;
    private boolean shown;
    private long sizeBytes;
    private int sourceCount;
    private String summary;
    private long timestamp;
    private int type;
    private boolean visible;

    /**
     * The default type of 8 set below is replaced by the argument a few lines later.
     */
    public FuncRecomModel(int type) {
        this.type = 8;
        this.timestamp = 0;
        this.priority = 0;
        this.enabled = false;
        this.shown = false;
        this.clicked = false;
        this.dismissed = false;
        this.installed = false;
        this.checked = false;
        this.sizeBytes = 0;
        this.sourceCount = 0;
        this.maxCount = 8;
        this.pinned = false;
        this.visible = false;
        this.summary = "";
        this.type = type;
        if (5 == this.type) {
            this.sizeBytes = 52428800;
        }
    }

    /**
     * These defaults survive only for the flags, and only when the parcel carries no flag array of
     * length 8.
     */
    public FuncRecomModel(Parcel in) {
        this.type = 8;
        this.timestamp = 0;
        this.priority = 0;
        this.enabled = false;
        this.shown = false;
        this.clicked = false;
        this.dismissed = false;
        this.installed = false;
        this.checked = false;
        this.sizeBytes = 0;
        this.sourceCount = 0;
        this.maxCount = 8;
        this.pinned = false;
        this.visible = false;
        this.summary = "";
        readFromParcel(in);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Order: type, timestamp, priority, sizeBytes, sourceCount, maxCount, summary, then the
        // flags. readFromParcel reads back in this order.
        dest.writeInt(this.type);
        dest.writeLong(this.timestamp);
        dest.writeInt(this.priority);
        dest.writeLong(this.sizeBytes);
        dest.writeInt(this.sourceCount);
        dest.writeInt(this.maxCount);
        dest.writeString(this.summary);
        // Each flag's array index is its position on both sides, from 0 for enabled through 7 for
        // visible.
        boolean[] array = new boolean[8];
        array[0] = this.enabled;
        array[1] = this.shown;
        array[2] = this.clicked;
        array[3] = this.dismissed;
        array[4] = this.installed;
        array[5] = this.checked;
        array[6] = this.pinned;
        array[7] = this.visible;
        dest.writeBooleanArray(array);
    }

    public void readFromParcel(Parcel in) {
        this.type = in.readInt();
        this.timestamp = in.readLong();
        this.priority = in.readInt();
        this.sizeBytes = in.readLong();
        this.sourceCount = in.readInt();
        this.maxCount = in.readInt();
        this.summary = in.readString();
        boolean[] array = in.createBooleanArray();
        // If the array is missing or its length is not 8, the flags keep their current values.
        if (array != null && array.length == 8) {
            this.enabled = array[0];
            this.shown = array[1];
            this.clicked = array[2];
            this.dismissed = array[3];
            this.installed = array[4];
            this.checked = array[5];
            this.pinned = array[6];
            this.visible = array[7];
        }
    }
}
