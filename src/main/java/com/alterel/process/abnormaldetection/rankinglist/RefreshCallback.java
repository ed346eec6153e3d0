/*
 * Guide callback that sends message 6 to the activity's handler when the guide shown by stopItem
 * finishes.
 */
package com.alterel.process.abnormaldetection.rankinglist;

import com.alterel.ui.app.GuideCallback;

class RefreshCallback
    implements GuideCallback
{

    final AbnormalRankingActivity activity;

    RefreshCallback(AbnormalRankingActivity abnormalrankingactivity)
    {
        activity = abnormalrankingactivity;
    }

    @Override
    public void onGuideFinished()
    {
        activity.handler.sendEmptyMessage(6);
    }
}
