/*
 * Wraps an Apache HttpClient whose four execute methods each throw ClientReleasedException once
 * released is set, run the request and return the response as an HttpResponse, a UTF-8 string, a
 * byte array or a stream passed to a callback. The three body-reading variants call consumeContent
 * in a finally block, so the connection goes back to the manager even when reading fails. create()
 * always builds the pooled client from createSslClient. That client registers plain http on port
 * 80 and https on 443 with a custom TLS socket factory, falling back to the library's default
 * factory when building it fails.
 */
package com.jalrovan.tdmap.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**
 * Apache HttpClient辅助类，用于操作Http请求相关事宜
 * 
 *
 */
@SuppressWarnings("deprecation")
public class HttpClientHelper {
	
	/**
	 * Passed to setMaxTotalConnections, so with 3 here at most 3 connections exist at once,
	 * whatever the per-route limit of 100.
	 */
	private final int maxRetries;
	private final int maxConnectionsPerRoute;
	
	private final int connectTimeout;
	private final int socketTimeout;
	private final int bufferSize;
	
	private HttpClient client;
	private boolean released;
	
	private HttpClientHelper(boolean useSSL) {
		//最大连接数
		maxRetries = 3;
		
		//最大路由数
		maxConnectionsPerRoute = 100;
		
		//连接超时(毫秒)
		connectTimeout = 5 * 1000;
		
		//socket超时(毫秒)
		socketTimeout = 3 * 1000;
		
		//请求读取时的byte数组缓冲区大小
		bufferSize = 8192;
		
		if(useSSL) {
			client = createSslClient();
		} else {
			client = createDefaultClient();
		}
	}
	
	/**
	 * HttpClientHelper 构造
	 * 
	 * @return
	 */
	public static HttpClientHelper create() {
		return new HttpClientHelper(true);
	}
	
	/**
	 * 执行request请求，以HttpResponse形式获取请求响应
	 * 
	 * @param request
	 * @return
	 * @throws ClientReleasedException
	 * @throws IOException
	 */
	public HttpResponse execute(HttpUriRequest request) throws ClientReleasedException, IOException {
		if (released) {
			throw new ClientReleasedException();
		}
		return client.execute(request);
	}
	
	/**
	 * 执行request请求，以String形式获取请求响应，失败时返回空字符串
	 * 
	 * @param request
	 * @return
	 * @throws ClientReleasedException
	 */
	public String executeForString(HttpUriRequest request) throws ClientReleasedException {
		if (released) {
			throw new ClientReleasedException();
		}
		// Any failure after the released check, including a read error or a response with no
		// entity, yields an empty string rather than an exception, so callers cannot tell a
		// failure from an empty body.
		String response = "";
		try {
			HttpEntity entity = client.execute(request).getEntity();
			try {
				response = EntityUtils.toString(entity, "utf-8");
			} finally {
				entity.consumeContent();
			}
		} catch(Exception e) {
			response = "";
		}
		return response;
	}
	
	/**
	 * 执行request请求，以byte[]形式获取请求响应
	 * 
	 * @param request
	 * @return
	 * @throws ClientReleasedException
	 * @throws IOException
	 */
	public byte[] executeForBytes(HttpUriRequest request) throws ClientReleasedException, IOException {
		if (released) {
			throw new ClientReleasedException();
		}
		// Read errors propagate here as IOException, unlike in executeForString.
		HttpEntity entity = client.execute(request).getEntity();
		
		byte[] result;
		try {
			result = EntityUtils.toByteArray(entity);
		} finally {
			entity.consumeContent();
		}
		
		return result;
	}
	
	/**
	 * 执行request请求，以StreamCallback回调形式获取请求响应
	 * 
	 * @param request
	 * @param callback
	 * @throws ClientReleasedException
	 * @throws IOException
	 */
	public void executeForStream(HttpUriRequest request, StreamCallback callback) throws ClientReleasedException, IOException {
		if (released) {
			throw new ClientReleasedException();
		}
		HttpEntity entity = client.execute(request).getEntity();
		try {
			// The stream is usable only inside onStream, because consumeContent runs as soon as
			// the callback returns.
			callback.onStream(entity.getContent());
		} finally {
			entity.consumeContent();
		}
	}
	
	public boolean isReleased() {
		return released;
	}

	/**
	 * 创建默认HttpClient
	 * 
	 * @return
	 */
	@SuppressWarnings({ "deprecation", "javadoc" })
	private HttpClient createDefaultClient() {
		// Uses a 3 s connect timeout and a 5 s read timeout on the client's own default connection
		// manager.
		HttpClient httpClient = new DefaultHttpClient();
		
		// setConnectionTimeout
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 3000);
		// setSocketTimeout
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 5 * 1000);
		return httpClient;
	}
	
	/**
	 * 创建ssl HttpClient
	 * 
	 * @return
	 */
	private HttpClient createSslClient() {
		// Among these settings, a connection-manager timeout of 0 means a request waits without
		// limit for a pooled connection; with the total of 3, a fourth concurrent request blocks
		// until one is returned.
		final HttpParams params = new BasicHttpParams();

		// 默认连接时间
		ConnManagerParams.setTimeout(params, 0);

		// 设置每个路由最大连接数
		ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(maxConnectionsPerRoute));

		// 设置最大连接数
		ConnManagerParams.setMaxTotalConnections(params, maxRetries);

		// 设置HTTP参数为HTTP 1.1
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);

		// 设置字符SET
		HttpProtocolParams.setContentCharset(params, "UTF-8");

		// 设置读取超时时间
		HttpConnectionParams.setSoTimeout(params, 5000);

		// 设置连接等待时间
		HttpConnectionParams.setConnectionTimeout(params, connectTimeout);

		KeyStore trustStore;
		// Stays null when any step below throws, which selects the library's default https factory
		// further down.
		SSLSocketFactory sslSocketFactory = null;
		try {
			// The key store is loaded empty (null stream and password) and only satisfies the
			// superclass constructor; sockets come from the TLS context in
			// SystemTrustSocketFactory.
			trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			trustStore.load(null, null);
			sslSocketFactory = new SystemTrustSocketFactory(trustStore);
			sslSocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 注册http模式
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

		// 注册ssl模式
		if (sslSocketFactory == null) {
			schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		} else {
			schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));
		}

		//实例化thread-safe HTTP连接管理
		ClientConnectionManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
		// The thread-safe manager lets several pool threads share this single client.
		return new DefaultHttpClient(cm, params);
	}
	
	/**
	 * HttpTask使用此方法来执行Http请求
	 * 
	 * @see HttpTask
	 */
	public interface StreamCallback {
		
		/**
		 * 处理InputStream类型响应
		 * 
		 * @param stream
		 */
		void onStream(InputStream stream);
	}
	
	/**
	 * SSLSocketFactory
	 *
	 */
	static class SystemTrustSocketFactory extends SSLSocketFactory {

		/**
		 * Field initializers run after super(trustStore), so the context exists before the
		 * constructor body initializes it.
		 */
		SSLContext sslContext = SSLContext.getInstance("TLS");

		//实例化factory
		public SystemTrustSocketFactory(KeyStore trustStore) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
			super(trustStore);
			TrustManager tm = new SystemTrustManager(this);
			// No key managers are given, so no client certificate is offered; a null SecureRandom
			// takes the default source.
			sslContext.init(null, new TrustManager[] { tm }, null);
		}

		/**
		 * Both socket overrides delegate to the TLS context's factory, so its trust manager
		 * decides which server certificates are accepted.
		 */
		@Override
		public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
			return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		}

		@Override
		public Socket createSocket() throws IOException {
			return sslContext.getSocketFactory().createSocket();
		}
	}
}
