package app.ads;

import com.mopub.common.SdkInitializationListener;

import app.soundboard.android.core.ui.util.ActivityUtils;

import m.i.b.g;

public final class MoPubInitListener implements SdkInitializationListener {
  public final m.i.a.a callback;

  public MoPubInitListener(m.i.a.a callback) {
    this.callback = callback;
  }

  @Override
  public final void onInitializationFinished() {
    m.i.a.a callback = this.callback;
    g.d(callback, "$callback");
    ActivityUtils.log$default("MoPub SDK initialized", null, null, 6);
    // The flag is set before the callback, in the same order as the MAX listener, so work the
    // callback starts sees the SDK as ready.
    MoPubSdkInitializer.initialized.set(true);
    callback.b();
  }
}
