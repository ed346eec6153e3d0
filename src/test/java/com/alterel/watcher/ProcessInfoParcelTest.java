package com.alterel.watcher;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What the memory watcher sends across processes is read back field for field by the creators.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcessInfoParcelTest {

    @Test
    public void watcherRecordsSurviveAParcel() {
        ProcessInfoGeneric info = new ProcessInfoGeneric();
        info.pid = 42;
        info.packageName = "com.example.app";
        info.counters[3] = 7;
        info.timestamps[1] = 123456789L;
        ProcessInfoAbnormalPss pss = new ProcessInfoAbnormalPss();
        pss.processName = "com.example.app:remote";
        pss.pss = 90000;
        pss.oomAdj = 11;
        pss.isForeground = 1;

        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        pss.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ProcessInfoGeneric readInfo = (ProcessInfoGeneric) ProcessInfoGeneric.CREATOR.createFromParcel(parcel);
        ProcessInfoAbnormalPss readPss = (ProcessInfoAbnormalPss) ProcessInfoAbnormalPss.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(42, readInfo.pid);
        assertEquals("com.example.app", readInfo.packageName);
        assertEquals(7, readInfo.counters[3]);
        assertEquals(123456789L, readInfo.timestamps[1]);
        assertEquals("com.example.app:remote", readPss.processName);
        assertEquals(90000, readPss.pss);
        assertEquals(11, readPss.oomAdj);
        assertEquals(1, readPss.isForeground);
    }
}
