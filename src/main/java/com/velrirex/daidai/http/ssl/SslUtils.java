/*
 * One call builds a KeyManagerFactory from the PKCS#12 client store and a TrustManagerFactory from
 * the optional trust store. It takes the X509 trust manager from the trust factory and initializes
 * a TLS SSLContext with both. The resulting socket factory and that same trust manager are
 * returned together so they stay a matching pair.
 */
package com.velrirex.daidai.http.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Builds the TLS setup of the client: the client certificate from a PKCS#12 store, and the
 * trusted certificates from a second store, or the system's when none is given.
 */
public class SslUtils {

    public static class SslConfig {
        public SSLSocketFactory socketFactory;
        public X509TrustManager trustManager;
    }

    public static SslConfig load(InputStream p12, InputStream trustStore, String password) throws IOException {
        try {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            // One password opens the client store, unlocks its private key and opens the trust
            // store.
            keyStore.load(p12, password.toCharArray());
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keyStore, password.toCharArray());

            KeyStore trusted = null;
            if (trustStore != null) {
                trusted = KeyStore.getInstance(KeyStore.getDefaultType());
                trusted.load(trustStore, password.toCharArray());
            }
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null keystore makes the factory fall back to the platform's default trusted
            // certificates.
            trustManagers.init(trusted);

            SslConfig config = new SslConfig();
            // If several X509 managers come back the last one wins; if none does, trustManager
            // stays null.
            for (TrustManager manager : trustManagers.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    config.trustManager = (X509TrustManager) manager;
                }
            }
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), new TrustManager[]{config.trustManager}, new SecureRandom());
            config.socketFactory = context.getSocketFactory();
            return config;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        } finally {
            // Only the client store stream is closed here, on every path; the trust store stream
            // is left to the caller.
            p12.close();
        }
    }
}
