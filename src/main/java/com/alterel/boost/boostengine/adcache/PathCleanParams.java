/*
 * Inputs for PathCleanTask. scanType 0 selects APK deletion, where a non-empty apkList limits it
 * to its first entry. Any other value selects checked junk entries.
 */
package com.alterel.boost.boostengine.adcache;

import com.alterel.model.APKModel;

import java.util.ArrayList;
import java.util.List;

public class PathCleanParams {
    public ArrayList<String> includedPaths = new ArrayList<String>(), excludedPaths = new ArrayList<String>();
    public int sortMode = -1, scanType = 0;
    public List<APKModel> apkList;
}
