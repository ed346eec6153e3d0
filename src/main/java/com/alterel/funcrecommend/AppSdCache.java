/*
 * Parcelable holder for one package's cache size and its lists of cache directories and cache
 * files.
 */
package com.alterel.funcrecommend;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AppSdCache implements Parcelable {
    public static final Creator<AppSdCache> CREATOR = new AppSdCacheCreator();
    public ArrayList<String> cacheDirs;
    public ArrayList<String> cacheFiles;
    public long cacheSize;
    public String packageName;

    public int describeContents() {
        return 0;
    }

    /**
     * The defaults set first are all overwritten. Values are read in the order writeToParcel
     * writes them (name, size, directories, files), so changing one side means changing the other.
     */
    public AppSdCache(Parcel p) {
        this.packageName = "";
        this.cacheSize = 0;
        this.cacheDirs = null;
        this.cacheFiles = null;
        this.packageName = p.readString();
        this.cacheSize = p.readLong();
        // A list written as null by writeList is read back as null.
        this.cacheDirs = p.readArrayList(String.class.getClassLoader());
        this.cacheFiles = p.readArrayList(String.class.getClassLoader());
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.packageName);
        dest.writeLong(this.cacheSize);
        dest.writeList(this.cacheDirs);
        dest.writeList(this.cacheFiles);
    }
}
