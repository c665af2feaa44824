/*
 * Adds a "token" header to outgoing requests, produced by a native library. The constructor scans
 * six API interfaces and records the base URL plus each @POST path in a shared static map, with
 * mode 1 when not in debug and mode 2 in debug. attachEncryptedToken adds the header only for URLs
 * found in that map. It passes the request content and the recorded mode to the native
 * encryptContent under a class-wide lock.
 */
package com.sydenex.worker.encrypt;

import androidx.annotation.NonNull;

import app.network.config.AppConstants;
import app.network.version.AreaApi;
import app.network.version.WorkTypeApi;
import app.network.version.OrderApi;
import app.network.version.AccountApi;
import app.network.version.WalletApi;
import app.network.version.VersionApi;
import app.network.RequestSigner;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

import retrofit2.http.POST;

public class SecurityImpl implements RequestSigner {

    public static final ConcurrentHashMap<String,Integer> modeMap = new ConcurrentHashMap<>();

    static {
        // Runs once when the class is initialised, so the native encryptContent is bound before
        // any request is signed.
        System.loadLibrary( "Encrypt" );
    }

    /**
     * The constructor always overwrites this from its isDebug argument.
     */
    public boolean encryptionEnabled = true;

    public SecurityImpl( boolean isDebug ) {
        encryptionEnabled = !isDebug;
        // mode 1 when encryption is enabled, mode 2 otherwise
        final int mode = encryptionEnabled ? 1 : 2;
        registerAnnotatedKeys( AccountApi.class, AppConstants.BASE_URL, mode, modeMap );
        registerAnnotatedKeys( VersionApi.class, AppConstants.BASE_URL, mode, modeMap );
        registerAnnotatedKeys( AreaApi.class, AppConstants.BASE_URL, mode, modeMap );
        registerAnnotatedKeys( WorkTypeApi.class, AppConstants.BASE_URL, mode, modeMap );
        registerAnnotatedKeys( OrderApi.class, AppConstants.BASE_URL, mode, modeMap );
        registerAnnotatedKeys( WalletApi.class, AppConstants.BASE_URL, mode, modeMap );
    }

    public void registerAnnotatedKeys( Class<?> signedInterface, String baseUrl, int mode, Map<String,Integer> map ) {
        for( Method method : signedInterface.getDeclaredMethods( ) ) {
            POST key = method.getAnnotation( POST.class );
            if( key != null ) {
                String realKey = baseUrl + key.value( );
                // The first registration of a URL wins: because the map is static, a later
                // instance or a repeated path keeps the earlier mode.
                if( !map.containsKey( realKey ) ) {
                    map.put( realKey, mode );
                }
            }
        }
    }

    @Override
    public void attachEncryptedToken( @NonNull Request.Builder builder, String requestContent, @NonNull String url ) {

        // The url must match a registered key exactly, base URL included, or no header is added.
        boolean shouldEncrypt = modeMap.containsKey( url );
        if( !shouldEncrypt ) return;
        Integer value = modeMap.get( url );
        int mode;
        // Falls back to this instance's current mode if the entry is absent at lookup.
        if( value == null ) {
            mode = encryptionEnabled ? 1 : 2;
        } else {
            mode = value;
        }
        // The lock is on the class, so native encryption calls from all instances run one at a
        // time.
        synchronized( SecurityImpl.class ) {
            try {
                requestContent = encryptContent( requestContent, mode );
            } catch( Exception e ) {
                e.printStackTrace( );
            }
        }
        builder.addHeader( "token", requestContent );
    }

    private static native String encryptContent( String content, int mode );
}
