// Stand-in for the vivo ad SDK's error of a native ad.
package com.vivo.ad.model;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
