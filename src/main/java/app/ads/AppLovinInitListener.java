package app.ads;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import app.soundboard.android.core.ui.util.ActivityUtils;

import m.i.b.g;

/**
 * Called by the MAX SDK when initialization finishes. It sets the shared flag and then invokes the
 * callback.
 */
public final class AppLovinInitListener implements AppLovinSdk.SdkInitializationListener {
  public final m.i.a.a callback;

  public AppLovinInitListener(m.i.a.a callback) {
    this.callback = callback;
  }

  @Override
  public final void onSdkInitialized(AppLovinSdkConfiguration configuration) {
    m.i.a.a callback = this.callback;
    g.d(callback, "$callback");
    g.d(configuration, "configuration");
    ActivityUtils.log$default("MAX SDK initialized", null, null, 6);
    // The flag is set before the callback, so anything the callback starts already sees the SDK as
    // initialized.
    MaxSdkInitializer.initialized.set(true);
    callback.b();
  }
}
