/*
 * Returns a fresh GsonBuilder on every call, so one caller's settings never reach another's.
 */
package app.gson;

import com.google.gson.GsonBuilder;

/**
 * Makes the GsonBuilder of the network layer.
 */
public final class GsonFactory {

    public static GsonBuilder newBuilder() {
        return new GsonBuilder();
    }

    private GsonFactory() {
    }
}
