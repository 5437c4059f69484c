/*
 * Receives the AppLovin MAX SDK's initialization callback. It logs the event, sets the shared
 * MaxSdkInitializer.initialized flag, and then runs the callback given at construction. Because of
 * that order, code reached from the callback already sees the flag set.
 */
package app.ads;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import app.util.ActivityUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AppLovinInitListener implements AppLovinSdk.SdkInitializationListener {
  public final Function0<Unit> callback;

  public AppLovinInitListener(Function0<Unit> callback) {
    this.callback = callback;
  }

  @Override
  public final void onSdkInitialized(AppLovinSdkConfiguration configuration) {
    ActivityUtils.log("MAX SDK initialized");
    MaxSdkInitializer.initialized.set(true);
    callback.invoke();
  }
}
