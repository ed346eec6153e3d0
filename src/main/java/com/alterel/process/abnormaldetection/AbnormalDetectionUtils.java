/*
 * Small static helpers for abnormal detection. They give a fixed set of the suite's own package
 * names, sort frequent-start apps against one captured time, parse semicolon-separated numbers,
 * and compute CRC32 checksums of strings.
 */
package com.alterel.process.abnormaldetection;

import android.text.TextUtils;

import com.alterel.autostarts.core.FreqStartApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

public final class AbnormalDetectionUtils {
    /**
     * A new mutable set is built on each call, so callers may change it without affecting each
     * other.
     */
    public static Set<String> getAlteRelPackages() {
        Set<String> set = new HashSet<String>();
        set.add("com.alterel.mguard");
        set.add("com.alterel.mguard_cn");
        set.add("com.alterel.lite");
        set.add("com.alterel.lite_cn");
        set.add("com.alterel.boost");
        return set;
    }

    public static void sortByStartTime(List<FreqStartApp> apps) {
        if (null == apps || apps.isEmpty()) return;
        // The time is read once and given to the comparator, so all comparisons in one sort
        // measure against the same moment.
        long t = System.currentTimeMillis();
        Collections.sort(apps, new FirstTimeComparator(t));
    }

    /**
     * Tokens are split on ';' and trimmed, and blank or non-numeric ones are skipped. For example,
     * " 1; 2;x;;3" gives [1, 2, 3]. Null or empty input gives an empty list, never null.
     */
    public static List<Long> parseLongList(String s) {
        List<Long> list = new ArrayList<Long>();
        if (TextUtils.isEmpty(s)) return list;
        StringTokenizer tokens = new StringTokenizer(s, ";");
        while (tokens.hasMoreTokens()) {
            s = tokens.nextToken();
            if (null != s)
                s = s.trim();
            if (TextUtils.isEmpty(s)) continue;
            long k;
            try {
                k = Long.parseLong(s);
            } catch (NumberFormatException e) {
                continue;
            }
            list.add(k);
        }
        return list;
    }

    /**
     * Null or empty input gives 0. Otherwise the result is the CRC32 of the string's bytes in the
     * platform default charset, in the range 0 to 2^32-1.
     */
    public static long checksum(String s) {
        return TextUtils.isEmpty(s) ? 0L : crc32(s.getBytes());
    }

    private static long crc32(byte[] buf) {
        if (null == buf || buf.length <= 0) return 0;
        CRC32 crc = new CRC32();
        crc.update(buf);
        return crc.getValue();
    }
}
