// Stand-in for the Unity Ads SDK's IUnityAdsInitializationListener: a plain local replacement, not the real SDK.
package com.unity3d.ads;

public interface IUnityAdsInitializationListener {
    void onInitializationComplete();

    void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}
