// Plain stand-in for the ad network's error report.
package com.facebook.ads;

public class AdError {
    private final String message;

    /**
     * Takes only a message, so this stub's errors carry no error code, unlike the SDK's AdError.
     */
    public AdError(String message) {
        this.message = message;
    }

    /** The error message. */
    public String getErrorMessage() {
        return message;
    }
}
