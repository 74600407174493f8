/*
 * Validates TLS certificate chains against the platform's default trust store by passing each
 * X509TrustManager call to the default manager. The constructor builds that manager once and also
 * keeps the given socket factory in a package-visible field.
 */
package com.selvevex.selvevex.datatransfer;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class SystemTrustManager implements X509TrustManager {
    public SystemTrustManager(
            NetworkClient.SystemTrustSocketFactory systemTrustSocketFactory)
            throws NoSuchAlgorithmException, KeyStoreException {
        this.socketFactory = systemTrustSocketFactory;
        // 使用系统默认的证书校验
        TrustManagerFactory factory = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the platform's default trusted certificate
        // authorities.
        factory.init((KeyStore) null);
        // Only the first manager is kept, cast to X509TrustManager; the cast throws if it is of
        // another type.
        this.systemTrustManager = (X509TrustManager) factory.getTrustManagers()[0];
    }
    final NetworkClient.SystemTrustSocketFactory socketFactory;
    private final X509TrustManager systemTrustManager;

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        systemTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        // A chain the default store rejects raises CertificateException, which reaches the caller
        // unchanged.
        systemTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return systemTrustManager.getAcceptedIssuers();
    }
}
