// Stand-in for the AppLovin SDK's AppLovinSdkConfiguration: a plain local replacement, not the real SDK.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
