package com.ixvatra.security.run;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import org.robolectric.android.AndroidSdkShadowMatcher;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.ResourcesMode;
import org.robolectric.annotation.SQLiteMode;
import org.robolectric.config.AndroidConfigurer;
import org.robolectric.interceptors.AndroidInterceptors;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.SandboxManager;
import org.robolectric.internal.TestEnvironment;
import org.robolectric.internal.bytecode.ClassHandler;
import org.robolectric.internal.bytecode.ClassHandlerBuilder;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptors;
import org.robolectric.internal.bytecode.ShadowMap;
import org.robolectric.internal.bytecode.ShadowProviders;
import org.robolectric.manifest.AndroidManifest;
import org.robolectric.pluginapi.MethodHandleDecorator;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.pluginapi.SdkPicker;
import org.robolectric.pluginapi.config.ConfigurationStrategy;
import org.robolectric.pluginapi.config.ConfigurationStrategy.Configuration;
import org.robolectric.util.inject.Injector;

/**
 * Starts the app under Robolectric WITHOUT JUnit: builds a Robolectric sandbox the way
 * RobolectricTestRunner does (same plugins, robolectric.properties, test_config.properties),
 * then runs {@link ScreenDump} inside it on the sandbox main thread.
 *
 * <p>Uses org.robolectric.internal.* APIs (not a stable public API; pinned to Robolectric 4.18.1).
 * Run: mvn -q test-compile exec:exec@run-app
 */
public final class RunApp {

  public static void main(String[] args) throws Exception {
    Injector injector =
        new Injector.Builder().bind(Properties.class, System.getProperties()).build();

    // Same config resolution as a test method: robolectric.properties, system props, defaults.
    Method anchor = RunApp.class.getDeclaredMethod("main", String[].class);
    Configuration configuration =
        injector.getInstance(ConfigurationStrategy.class).getConfig(RunApp.class, anchor);
    Config config = configuration.get(Config.class);

    // Same manifest/resource apk as the tests (com/android/tools/test_config.properties).
    Properties buildProps = new Properties();
    try (InputStream in = RunApp.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
      buildProps.load(in);
    }
    AndroidManifest manifest =
        new AndroidManifest(
            Paths.get(buildProps.getProperty("android_merged_manifest")),
            null,
            null,
            Collections.emptyList(),
            buildProps.getProperty("android_custom_package"),
            Paths.get(buildProps.getProperty("android_resource_apk")));

    List<Sdk> sdks = injector.getInstance(SdkPicker.class).selectSdks(configuration, manifest);
    Sdk sdk = sdks.get(0);
    sdk.verifySupportedSdk(RunApp.class.getName());

    Interceptors interceptors = new Interceptors(AndroidInterceptors.all());
    AndroidConfigurer androidConfigurer = injector.getInstance(AndroidConfigurer.class);
    InstrumentationConfiguration.Builder icb = InstrumentationConfiguration.newBuilder();
    androidConfigurer.configure(icb, interceptors);
    androidConfigurer.withConfig(icb, config);

    SQLiteMode.Mode sqliteMode = configuration.get(SQLiteMode.Mode.class);
    AndroidSandbox sandbox =
        injector
            .getInstance(SandboxManager.class)
            .getAndroidSandbox(
                icb.build(),
                sdk,
                configuration.get(ResourcesMode.Mode.class),
                configuration.get(LooperMode.Mode.class),
                sqliteMode,
                configuration.get(GraphicsMode.Mode.class));
    sandbox.updateModes(sqliteMode);

    ShadowMap shadowMap =
        injector.getInstance(ShadowProviders.class).getBaseShadowMap().newBuilder().build();
    sandbox.replaceShadowMap(shadowMap);
    ClassHandler classHandler =
        injector
            .getInstance(ClassHandlerBuilder.class)
            .build(
                shadowMap,
                new AndroidSdkShadowMatcher(sdk.getApiLevel()),
                interceptors,
                Arrays.asList(injector.getInstance(MethodHandleDecorator[].class)));
    sandbox.configure(classHandler, interceptors);

    System.out.println("sandbox: sdk=" + sdk.getApiLevel()
        + " resources=" + configuration.get(ResourcesMode.Mode.class)
        + " sqlite=" + sqliteMode
        + " looper=" + configuration.get(LooperMode.Mode.class));

    // -Dapp.process=:service (any "package:suffix" process) starts that process instead of the
    // main one: the sandbox gets a plain Application, and ProcessStart creates the app's own one
    // under the process's name, as Android does in a new process.
    String process = System.getProperty("app.process");
    if (process != null) {
      // the manifest's application class, for ProcessStart (the sandbox's own is a plain one)
      System.setProperty("app.class", manifest.getApplicationName());
    }
    Configuration startConfig = process == null ? configuration : withApplication(configuration,
        new Config.Builder(config).setApplication(android.app.Application.class).build());
    sandbox.runOnMainThreadWithClassLoader(
        () -> {
          TestEnvironment env = sandbox.getTestEnvironment();
          env.setUpApplicationState("RunApp", startConfig, manifest);
          try {
            Class<?> screen = sandbox.bootstrappedClass(process == null ? ScreenDump.class : ProcessStart.class);
            ((Runnable) screen.getDeclaredConstructor().newInstance()).run();
          } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
          } finally {
            env.tearDownApplication();
          }
        });
    System.exit(0); // Robolectric leaves non-daemon threads behind
  }

  /** The same configuration with another Config. */
  private static Configuration withApplication(Configuration base, Config config) {
    java.util.Map<Class<?>, Object> map = new java.util.HashMap<>(base.map());
    map.put(Config.class, config);
    return new Configuration() {
      @Override
      public <T> T get(Class<T> type) {
        return type.cast(map.get(type));
      }

      @Override
      public java.util.Collection<Class<?>> keySet() {
        return map.keySet();
      }

      @Override
      public java.util.Map<Class<?>, Object> map() {
        return map;
      }
    };
  }

  private RunApp() {}
}
