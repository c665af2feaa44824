// Stand-in for the WeHttp log settings (vendor SDK, not obtainable): only the members this app calls.
package com.webank.mbank.wehttp2;

public class WeLog {
    public enum Level { NONE, HEADERS, BODY }

    public interface Logger {
        void log(String message);
    }
}
