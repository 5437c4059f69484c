/*
 * Handles MoPub's initialization-finished callback by logging it, setting the shared
 * MoPubSdkInitializer.initialized flag, and then invoking the stored callback, so the callback
 * sees the flag already true.
 */
package app.ads;

import com.mopub.common.SdkInitializationListener;

import app.util.ActivityUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MoPubInitListener implements SdkInitializationListener {
  public final Function0<Unit> callback;

  public MoPubInitListener(Function0<Unit> callback) {
    this.callback = callback;
  }

  @Override
  public final void onInitializationFinished() {
    ActivityUtils.log("MoPub SDK initialized");
    MoPubSdkInitializer.initialized.set(true);
    callback.invoke();
  }
}
