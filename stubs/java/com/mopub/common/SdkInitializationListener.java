// Stand-in for the MoPub SDK's SdkInitializationListener: a plain local replacement, not the real SDK.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
