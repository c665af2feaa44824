/*
 * Holds the backend root and the agreement page addresses built from it, as constants and as
 * getters.
 */
package app.network.config;

/**
 * Server addresses of the app. BASE_URL is the one setting for the backend: the system property
 * "app.base.url", by default the stand-in server on this machine. It must end in "/".
 */
public final class AppConstants {

    /**
     * Read once when the class loads; changing the property later has no effect.
     */
    public static final String BASE_URL = baseUrl(System.getProperty("app.base.url", "http://localhost:8765/"));

    public static final String base = BASE_URL;

    /**
     * Built from BASE_URL, so BASE_URL must stay declared above this line, because static fields
     * are set in the order they are written.
     */
    public static final String userAgreementUrl = BASE_URL + "agreement/user.html";

    public static final String privacyPolicyUrl = BASE_URL + "agreement/privacy.html";

    public static String userAgreementUrl() {
        return userAgreementUrl;
    }

    public static String privacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    private static String baseUrl(String url) {
        // Adds the slash only when it is missing: a value ending in api becomes api/, and one
        // ending in api/ is kept as it is.
        return url.endsWith("/") ? url : url + "/";
    }

    private AppConstants() {
    }
}
