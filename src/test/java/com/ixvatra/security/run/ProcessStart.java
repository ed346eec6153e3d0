package com.ixvatra.security.run;

import android.app.Application;
import android.app.Instrumentation;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * Runs inside the Robolectric sandbox: starts the app in another of its processes (the system
 * property app.process, for example ":service"), as Android does in a new process: the process
 * gets its name, then the manifest's application class (app.class, set by RunApp) is created,
 * attached and started.
 */
public class ProcessStart implements Runnable {

  @Override
  public void run() {
    Application host = RuntimeEnvironment.getApplication();
    String process = host.getPackageName() + System.getProperty("app.process");
    ShadowApplication.setProcessName(process);
    try {
      String className = System.getProperty("app.class");
      Application app = new Instrumentation()
          .newApplication(host.getClassLoader(), className, host.getBaseContext());
      app.onCreate();
      System.out.println("process " + process + " started: " + app.getClass().getName()
          + " (process name " + Application.getProcessName() + ")");
    } catch (ReflectiveOperationException e) {
      throw new RuntimeException(e);
    }
  }
}
