/*
 * Binds the activity's GameItem list to grid cells. A new cell is inflated only when no recycled
 * view is passed in, and its icon and title views are cached in a GameViewHolder stored as the
 * view's tag. Each bind first shows a fallback icon. It then sets the item's bundled drawable, or
 * asks BitmapLoader for the installed app's icon when the item's iconRes is -1.
 */
package com.alterel.ui.gameboost;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.boost.R;
import com.alterel.func.cache.BitmapLoader;

import java.util.List;

class GameGridAdapter extends BaseAdapter {

  final GameBoostActivity activity;

  private Context context;

  private List<GameItem> items;

  /**
   * The raw List is stored as it is, so the adapter reflects later changes to the activity's list
   * once the grid is notified.
   */
  public GameGridAdapter(GameBoostActivity activity, Context c, List items) {
    this.activity = activity;
    this.context = c;
    this.items = items;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int i) {
    // Returns null for an index at or beyond the end, instead of letting List.get throw.
    if (this.items == null || i >= this.items.size()) {
      return null;
    }
    return this.items.get(i);
  }

  @Override
  public long getItemId(int i) {
    return i;
  }

  @Override
  public View getView(int i, View view, ViewGroup viewGroup) {

    GameViewHolder holder = null;
    if(view == null) {
      view = LayoutInflater.from(context).inflate(R.layout.adapter_game_grid_item_layout, null);
      holder = new GameViewHolder(this);
      holder.icon = (ImageView) view.findViewById(R.id.game_icon);
      holder.title = (TextView) view.findViewById(R.id.game_title);
      view.setTag(holder);

    } else {
      holder = (GameViewHolder) view.getTag();
    }

    // The icon is reset before every bind, so a recycled cell never keeps the previous game's icon
    // while a new one loads.
    holder.icon.setImageResource(R.drawable.broken_file_icon);

    if (items != null && items.size() > i) {
      GameItem item = items.get(i);
      if (item == null) {
        // A null item produces a null view rather than a blank cell.
        view = null;
        return view;
      }
      if (item != null) {
        ImageView imgView = holder.icon;
        // An iconRes of -1 means that no bundled drawable is set for the item.
        if (item.iconRes != -1) {
          imgView.setImageDrawable(activity.getResources().getDrawable(item.iconRes));
        } else {
          BitmapLoader.getInstance().loadBitmap(imgView, item.packageName, BitmapLoader.TaskType.INSTALLED_APK);
        }
      }

      holder.title.setText(item.label);
    }

    view.setFocusable(true);
    return view;
  }
}
