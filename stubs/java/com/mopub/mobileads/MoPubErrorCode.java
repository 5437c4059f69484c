// Stand-in for the MoPub SDK's MoPubErrorCode: a plain local replacement, not the real SDK.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL,
    NETWORK_INVALID_STATE,
    INTERNAL_ERROR,
    UNSPECIFIED
}
