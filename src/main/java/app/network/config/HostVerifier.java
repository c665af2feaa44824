/*
 * INSTANCE is one shared verifier. verify ignores both the host name and the session and returns
 * true.
 */
package app.network.config;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * The host name verifier of the custom SSL setting: it accepts every host.
 */
public final class HostVerifier implements HostnameVerifier {

    public static final HostVerifier INSTANCE = new HostVerifier();

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return true;
    }
}
