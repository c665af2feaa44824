// Stand-in for the face SDK's video recorder (not obtainable): only the members this app calls.
package com.webank.record;

// Records nothing; stop() only ends the recording state.
public class WeMediaManager {
    private static final WeMediaManager INSTANCE = new WeMediaManager();
    public static WeMediaManager getInstance() {
        return INSTANCE;
    }

    public void stop(boolean keep) {
    }
}
