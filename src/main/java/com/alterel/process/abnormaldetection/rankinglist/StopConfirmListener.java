/*
 * Positive button of the detail dialog. It logs a stop click and queues the item as the obj of
 * message 4 instead of stopping it here, so the handler decides how the stop runs.
 */
package com.alterel.process.abnormaldetection.rankinglist;

import android.content.DialogInterface;
import android.os.Message;

class StopConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    final AbnormalRankingActivity activity;
    final IAbnormalRankingData data;

    StopConfirmListener(AbnormalRankingActivity abnormalrankingactivity, IAbnormalRankingData iabnormalrankingdata)
    {
        activity = abnormalrankingactivity;
        data = iabnormalrankingdata;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        activity.statsReporter.markClickStop();
        Message message = activity.handler.obtainMessage(4);
        message.obj = data;
        activity.handler.sendMessage(message);
    }
}
