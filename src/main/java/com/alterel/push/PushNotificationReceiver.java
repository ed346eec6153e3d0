/*
 * Handles push broadcasts. For any non-empty action, it first deletes the file named by the
 * icon-path extra. For the URL-jump action, it then reads the message id, URL, push id and version
 * extras. It either installs the downloaded update APK or opens the URL in the first activity that
 * can be started for it. After that, it starts a background task when a message id is present and
 * passes the version to handlePushVersion.
 */
package com.alterel.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.alterel.base.SizeFormatter;
import com.ixvatra.security.update.UpdateConfig;

import java.io.File;
import java.util.List;

public class PushNotificationReceiver extends BroadcastReceiver {

    public PushNotificationReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                // pushMessageId first holds the icon path and is reused for the push message id in
                // the URL-jump branch.
                String pushMessageId;
                String urlParam;
                int pushId;
                //if cm push message contain icon,then delete it
                try {
                    pushMessageId = intent.getStringExtra("extra_icon_path");
                    if (!TextUtils.isEmpty(pushMessageId)) {
                        File file = new File(pushMessageId);
                        if (file.isFile()) {
                            file.delete();
                        }
                    }
                } catch (Exception e) {

                }

                if ("com.alterel.push.ACTION_PUSH_URL_JUMP".equals(action)) {
                    pushMessageId = intent.getStringExtra("extra_push_msg_id");
                    urlParam = intent.getStringExtra("extra_url_string");
                    // A missing push id reads as 0.
                    pushId = intent.getIntExtra("extra_push_id", 0);
                    String apkVersion = null;
                    // A null URL extra skips both install and open, and leaves apkVersion null. An
                    // empty but non-null URL still reads the version and can still trigger the
                    // install.
                    if (urlParam != null) {
                        apkVersion = intent.getStringExtra("extra_pushversion_string");
                        boolean flag = intent.getBooleanExtra("extra_install_apk_now", false);
                        // The install flag takes priority: when set, the URL is not opened even if
                        // present.
                        if (flag) {//install apk now
                            UpdateConfig.getInstance().installApk(com.ixvatra.security.update.UpdatePaths.getApkPath());
                        } else {
                            if (!TextUtils.isEmpty(urlParam)) {
                                Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(urlParam));
                                // NEW_TASK is required because a receiver's context is not an
                                // activity.
                                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                PackageManager pm = context.getPackageManager();
                                // MATCH_DEFAULT_ONLY limits results to activities accepting the
                                // default category, the same set an implicit startActivity would
                                // consider.
                                List<ResolveInfo> infos = pm.queryIntentActivities(viewIntent, PackageManager.MATCH_DEFAULT_ONLY);
                                if (infos != null && !infos.isEmpty()) {
                                    // Each candidate is tried in resolve order by pinning the
                                    // intent to its class. The loop stops at the first one that
                                    // startActivitySafely reports as started; if none starts,
                                    // nothing opens.
                                    for (ResolveInfo info : infos) {
                                        if (info.activityInfo != null && !TextUtils.isEmpty(info.activityInfo.name)) {
                                            viewIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                                            if (SizeFormatter.startActivitySafely(context, viewIntent))
                                                break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(pushMessageId)) {
                        // The three nulls fill the AsyncTask varargs parameter.
                        new ReceiverPushTask(this).execute(null, null, null);
                    }
                    handlePushVersion(apkVersion, pushId);
                }
            }
        }
    }

    private void handlePushVersion(String pushVersion, int pushId) {
        if (TextUtils.isEmpty(pushVersion)) {
            return;
        }
    }
}
