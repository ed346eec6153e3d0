/*
 * Paints the activity's root layout background with each color sent by ColorAnimHelper. rootLayout
 * must already be set, which initViews does before initStatusBar runs.
 */
package com.alterel.ui.gameboost;

import com.ixvatra.security.util.ColorListener;

class TitleColorListener implements ColorListener {

  final GameBoostActivity activity;

  TitleColorListener(GameBoostActivity activity) {
    this.activity = activity;
  }

  @Override
  public void setRootColor(int rootColor) {
    activity.rootLayout.setBackgroundColor(rootColor);
  }
}
