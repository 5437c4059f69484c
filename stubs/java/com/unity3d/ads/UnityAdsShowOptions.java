// Stand-in for the Unity Ads SDK's UnityAdsShowOptions: a plain local replacement, not the real SDK.
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
