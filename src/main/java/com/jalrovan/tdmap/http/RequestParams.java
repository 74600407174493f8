/*
 * Holds the URL, method code and optional form and file lists for one request; create(url) gives a
 * GET, and HttpTask reads isGet to choose between HttpGet and HttpPost.
 */
package com.jalrovan.tdmap.http;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 外部实例化HttpTask时需要传入的Http请求参数对象。 </br></br> 初始化时请通过{@link #create(String)} 指定url参数，默认为GET方式，如：</br>
 * 
 * RequestParams.create(url)</br>
 * 
 */
public class RequestParams{
	
	private static final String TAG = RequestParams.class.getSimpleName();
		
	// 0为GET，其它为POST
	private int method = 1;
	private String url = "";
	
	private List<NameValuePair> params;
	private List<FileEntry> files;	

	private RequestParams() {
		
	}
	
	/**
	 * Called only by create, which passes 0, so the field default of 1 applies only to the
	 * no-argument constructor.
	 */
	private RequestParams(String requestUrl, int method) {
		setUrl(requestUrl);
		setMethod(method);
	}
	
	/**
	 * RequestParams构造
	 * 
	 * @param requestUrl
	 * @return
	 */
	public static RequestParams create(String requestUrl) {
		return new RequestParams(requestUrl, 0);
	}
	
	/**
	 * 返回请求参数的网络请求路径
	 * 
	 * @return
	 */
	public String getUrl() {
		return url;
	}
	
	/**
	 * setUrl
	 * 
	 * @param url
	 */
	public void setUrl(String url) {
			// A null URL is stored as an empty string, so getUrl never returns null.
			this.url = url == null ? "" : url;
	}	
	
	public List<NameValuePair> getParams() {
		return params;
	}
	
	public int getMethod() {
		return method;
	}
	
	/**
	 * setMethod
	 * 
	 * @param method
	 */
	public void setMethod(int method) {
		this.method = method;
	}
	
	/**
	 * 网络请求方式是否是GET
	 * 
	 * @return
	 */
	public boolean isGet() {
		return method == 0;
	}
	
	public List<FileEntry> getFiles() {
		return files;
	}
}
