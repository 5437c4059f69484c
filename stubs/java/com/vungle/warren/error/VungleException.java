// Stand-in for the Vungle SDK's VungleException: a plain local replacement, not the real SDK.
package com.vungle.warren.error;

public class VungleException extends Exception {
    private static final long serialVersionUID = 1L;

    public VungleException(String message) {
        super(message);
    }
}
