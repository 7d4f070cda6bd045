// Stand-in for the Facebook Audience Network SDK (not served here): why an ad failed to load.
package com.facebook.ads;

public class AdError {
    /** The network's "no fill" answer (its error code 1001). */
    public static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    private AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
