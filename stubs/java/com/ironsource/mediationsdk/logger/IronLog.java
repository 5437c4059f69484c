// Stand-in for the IronSource SDK's IronLog: a plain local replacement, not the real SDK.
package com.ironsource.mediationsdk.logger;

import android.util.Log;

public enum IronLog {
    API;

    public void error(String message) {
        Log.e("IronSource" + name(), message);
    }
}
