/*
 * X509 trust manager that hands every client check, server check and accepted-issuer query to the
 * platform's default trust manager. That default manager is looked up once in the constructor. The
 * socket factory passed in is kept in a field.
 */
package com.jalrovan.tdmap.http;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 配置SSL时使用的证书认证管理器，证书校验交给系统默认的信任管理器
 */
class SystemTrustManager implements X509TrustManager{

	final HttpClientHelper.SystemTrustSocketFactory factory;
	private final X509TrustManager systemManager;
	
	SystemTrustManager(HttpClientHelper.SystemTrustSocketFactory systemTrustSocketFactory) throws NoSuchAlgorithmException, KeyStoreException {
		this.factory = systemTrustSocketFactory;
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory use the system's default trusted certificates.
		tmf.init((KeyStore) null);
		X509TrustManager found = null;
		// Takes the first X509 manager found; if there is none, the constructor throws
		// KeyStoreException, so systemManager is never left null.
		for (TrustManager tm : tmf.getTrustManagers()) {
			if (tm instanceof X509TrustManager) {
				found = (X509TrustManager) tm;
				break;
			}
		}
		if (found == null) {
			throw new KeyStoreException("No X509TrustManager available");
		}
		systemManager = found;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		systemManager.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		systemManager.checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return systemManager.getAcceptedIssuers();
	}
}
