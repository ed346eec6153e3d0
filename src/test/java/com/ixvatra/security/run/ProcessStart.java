package com.ixvatra.security.run;

import android.app.Application;
import android.app.Instrumentation;
import android.content.ContentProviderClient;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * Runs inside the Robolectric sandbox: starts the app in another of its processes (the system
 * property app.process, for example ":service"), as Android does in a new process: the process
 * gets its name, then the manifest's application class (app.class, set by RunApp) is created,
 * attached and started. The main process's providers are up first, as on a phone, where the
 * other process reaches them in the main process (here they share the JVM).
 */
public class ProcessStart implements Runnable {

  @Override
  public void run() {
    Application host = RuntimeEnvironment.getApplication();
    String process = host.getPackageName() + System.getProperty("app.process");
    try {
      ProviderInfo[] providers = host.getPackageManager()
          .getPackageInfo(host.getPackageName(), PackageManager.GET_PROVIDERS).providers;
      for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
        if (provider.processName == null || provider.processName.equals(host.getPackageName())) {
          ContentProviderClient client = host.getContentResolver()
              .acquireContentProviderClient(provider.authority);
          if (client != null) {
            client.close();
          }
        }
      }
      ShadowApplication.setProcessName(process);
      String className = System.getProperty("app.class");
      Application app = new Instrumentation()
          .newApplication(host.getClassLoader(), className, host.getBaseContext());
      app.onCreate();
      System.out.println("process " + process + " started: " + app.getClass().getName()
          + " (process name " + Application.getProcessName() + ")");
    } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
      throw new RuntimeException(e);
    }
  }
}
