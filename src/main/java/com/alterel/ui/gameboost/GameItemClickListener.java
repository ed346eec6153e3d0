/*
 * Grid item clicks only report click code 2 through the activity's boostReporter. Position and
 * view are ignored, so no game is launched here.
 */
package com.alterel.ui.gameboost;

import android.view.View;
import android.widget.AdapterView;

class GameItemClickListener implements AdapterView.OnItemClickListener {

  final GameBoostActivity activity;

  GameItemClickListener(GameBoostActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    activity.boostReporter.clickAndReport((byte) 2);
  }
}
