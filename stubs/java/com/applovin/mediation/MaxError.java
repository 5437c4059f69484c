// Stand-in for the AppLovin MAX SDK's MaxError: a plain local replacement, not the real SDK.
package com.applovin.mediation;

public class MaxError {
    private final String message;

    public MaxError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "MaxError(" + message + ")";
    }
}
