package com.ixvatra.security.run;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Runs inside the Robolectric sandbox: starts the launcher activity and prints its screen. */
public class ScreenDump implements Runnable {

  @Override
  public void run() {
    Application app = RuntimeEnvironment.getApplication();
    System.out.println("application: " + app.getClass().getName() + " (" + app.getPackageName() + ")");

    // Find the launcher activity like a home screen would.
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(app.getPackageName());
    List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
    if (found.isEmpty()) {
      System.out.println("no launcher activity in the manifest yet: NewMainActivity is not in the build");
      return;
    }
    String activityName = found.get(0).activityInfo.name;
    System.out.println("launcher activity: " + activityName);

    Class<? extends Activity> cls;
    try {
      cls = Class.forName(activityName).asSubclass(Activity.class);
    } catch (ClassNotFoundException e) {
      throw new RuntimeException(e);
    }
    try (ActivityController<? extends Activity> controller =
        Robolectric.buildActivity(cls, launch).setup()) {
      System.out.println("--- screen ---");
      dump(controller.get().getWindow().getDecorView(), 0);
    }
  }

  private static void dump(View v, int depth) {
    StringBuilder line = new StringBuilder("  ".repeat(depth)).append(v.getClass().getSimpleName());
    if (v.getId() != View.NO_ID && (v.getId() >>> 24) != 0) {
      try {
        line.append(" @id/").append(v.getResources().getResourceEntryName(v.getId()));
      } catch (RuntimeException ignored) {
        // id without a name
      }
    }
    if (v instanceof TextView) {
      line.append(" \"").append(((TextView) v).getText()).append('"');
    }
    System.out.println(line);
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        dump(g.getChildAt(i), depth + 1);
      }
    }
  }
}
