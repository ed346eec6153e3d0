/*
 * Holds one grid entry: package name, label and icon resource. When the label is null or empty,
 * the constructor fills it from AppNameCache using the package's app info. An iconRes of -1 tells
 * GameGridAdapter to load the installed app's icon.
 */
package com.alterel.ui.gameboost;

import android.text.TextUtils;

import com.alterel.base.SizeFormatter;
import com.alterel.func.cache.AppNameCache;

class GameItem {

  final GameBoostActivity activity;

  public String packageName;

  public String label;

  public int iconRes;

  public GameItem(GameBoostActivity activity, String pkg, String label, int iconRes) {
    this.activity = activity;
    this.packageName = pkg;
    if (TextUtils.isEmpty(label)) {
      this.label = AppNameCache.getInstance().getAppName(pkg, SizeFormatter.getAppInfo(activity.getApplicationContext(), pkg));
    } else {
      this.label = label;
    }
    this.iconRes = iconRes;
  }
}
