/*
 * Thin AsyncTask wrapper: doInBackground forwards to runInBackground off the main thread, and
 * onPostExecute forwards to finishTask on the main thread. These two hooks are where its work is
 * defined.
 */
package com.alterel.push;

import android.os.AsyncTask;

class ReceiverPushTask extends AsyncTask<Void, Void, Void> {

    final PushNotificationReceiver receiver;

    ReceiverPushTask(PushNotificationReceiver receiver) {
        this.receiver = receiver;
    }

    protected Void runInBackground(Void ... params) {
        return null;
    }

    protected void finishTask(Void result) {
    }

    @Override
    protected Void doInBackground(Void... params) {
        return runInBackground(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        finishTask(result);
    }
}
