package com.alterel.process.abnormaldetection.rankinglist;

import com.alterel.ui.app.HandleFinishListener;

/**
 * Called when the notify activity finishes handling; it posts message 6 to the activity's handler.
 */
class RefreshCallback
    implements HandleFinishListener
{

    final AbnormalRankingActivity activity;

    RefreshCallback(AbnormalRankingActivity abnormalrankingactivity)
    {
        activity = abnormalrankingactivity;
    }

    @Override
    public void onHandleFinished()
    {
        activity.handler.sendEmptyMessage(6);
    }
}
