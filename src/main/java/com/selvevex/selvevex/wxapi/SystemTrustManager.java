/*
 * X509 trust manager that passes client and server certificate checks to the platform's default
 * manager, looked up once in the constructor. If none can be found, every check throws
 * CertificateException and no issuers are reported, so no chain is accepted. The TrustConfig
 * passed to the constructor is only stored.
 */
package com.selvevex.selvevex.wxapi;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class SystemTrustManager implements X509TrustManager {
    final HttpUtil.TrustConfig sslConfig;
    private final X509TrustManager systemTrustManager;

    SystemTrustManager(HttpUtil.TrustConfig trustConfig) {
        this.sslConfig = trustConfig;
        this.systemTrustManager = loadSystemTrustManager();
    }

    // Certificate checks are delegated to the platform's default trust store
    private static X509TrustManager loadSystemTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system default store.
            factory.init((KeyStore) null);
            // The first X509TrustManager in the returned array is used; any others are ignored.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // A failed lookup also gives null, so the check methods see the same state as when no
            // X509 manager exists.
            return null;
        }
        return null;
    }

    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Throwing here rejects the chain outright instead of accepting it.
        if (systemTrustManager == null) {
            throw new CertificateException("No system trust manager");
        }
        systemTrustManager.checkClientTrusted(chain, authType);
    }

     public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (systemTrustManager == null) {
            throw new CertificateException("No system trust manager");
        }
        systemTrustManager.checkServerTrusted(chain, authType);
   }

    public X509Certificate[] getAcceptedIssuers() {
        if (systemTrustManager == null) {
            // An empty array rather than null, so callers can iterate without a null check.
            return new X509Certificate[0];
        }
        return systemTrustManager.getAcceptedIssuers();
    }

}
