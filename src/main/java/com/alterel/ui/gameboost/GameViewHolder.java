/*
 * Caches one grid cell's icon and title views. GameGridAdapter stores it as that cell's tag.
 */
package com.alterel.ui.gameboost;

import android.widget.ImageView;
import android.widget.TextView;

class GameViewHolder {

  final GameGridAdapter adapter;

  ImageView icon;

  TextView title;

  GameViewHolder(GameGridAdapter adpter) {
    this.adapter = adpter;
  }

}
