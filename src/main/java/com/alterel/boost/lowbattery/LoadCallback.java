/*
 * Receives the AchievementItem list that a low-battery record load produces.
 */
package com.alterel.boost.lowbattery;

import com.alterel.dao.AchievementItem;

import java.util.List;

public interface LoadCallback
{

    public void onDataLoaded(List<AchievementItem> data);
}
