/*
 * Fills in a prepared Apache HttpClient request from a RequestParams. send picks a GET, a
 * url-encoded POST or a multipart POST by the params' method code and casts the request to match.
 * GET puts the encoded pairs into the URL's query string, and the form POST attaches a UTF-8 form
 * entity. Multipart builds the whole body in memory: text parts, then file parts, then the closing
 * delimiter, all sharing one boundary generated per request.
 */
package com.jalrovan.tdmap.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;

class HttpRequestBuilder {
	/**
	 * Code 0 needs an HttpGet and codes 1 and 2 need an HttpPost, or the cast throws
	 * ClassCastException; any other code leaves the request untouched.
	 */
	public static void send(RequestParams params, HttpUriRequest httpUriRequest) throws IOException {
		if (params.getMethod() == 0) {
			applyGet(params, (HttpGet) httpUriRequest);
		} else if (params.getMethod() == 1) {
			applyPost(params, (HttpPost) httpUriRequest);
		} else if (params.getMethod() == 2) {
			applyMultipart(params, (HttpPost) httpUriRequest);
		}
	}

	public static void applyGet(RequestParams params, HttpGet httpGet) {
		// The query string becomes part of the URL itself; URI.create throws
		// IllegalArgumentException if the combined text is not a valid URI.
		httpGet.setURI(URI.create(buildUrl(params.getUrl(), params.getParams())));
	}

	public static void applyPost(RequestParams params, HttpPost httpPost) throws IOException {
		httpPost.setURI(URI.create(params.getUrl()));

		// Both headers are set even with no params, but the entity is attached only when the param
		// list is non-null.
		httpPost.setHeader("Charset", "UTF-8");
		httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
		if (params.getParams() != null) {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params.getParams(), "UTF-8");
			httpPost.setEntity(entity);
		}
	}

	public static void applyMultipart(RequestParams params, HttpPost httpPost) throws IOException {
		httpPost.setURI(URI.create(params.getUrl()));
		// The header and every part delimiter must carry the same boundary, so it is generated
		// once and passed down.
		String boundary = generateBoundary();
		httpPost.setHeader("Content-Type", "multipart/form-data; boundary=" + boundary);

		ByteArrayOutputStream postBodyBos = new ByteArrayOutputStream();

		if (params.getParams() != null) {
			byte[] postDataBytes = buildTextParts(boundary, params.getParams());
			postBodyBos.write(postDataBytes);
		}

		if (params.getFiles() != null) {
			byte[] postDataBytes = buildFileParts(boundary, params.getFiles());
			postBodyBos.write(postDataBytes);
		}
		// The closing delimiter is written even with no text or file parts, giving a body of just
		// --boundary-- and CRLF.
		postBodyBos.write(buildBoundaryEnd(boundary));

		ByteArrayEntity entity = new ByteArrayEntity(postBodyBos.toByteArray());
		httpPost.setEntity(entity);
	}

	private static String buildUrl(String url, List<NameValuePair> params) {
		// A null or empty list returns the URL unchanged, with no trailing ?. Example: /search
		// with q="a b" and n="1" gives /search?q=a+b&n=1, because URLEncoder turns a space into +.
		if ((params == null) || (params.size() == 0)) {
			return url;
		}

		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(url);
		urlBuilder.append('?');
		int i = 0;
		for (int len = params.size(); i < len; i++) {
			NameValuePair param = params.get(i);

			if (i != 0) {
				urlBuilder.append('&');
			}

			urlBuilder.append(encode(param.getName()));
			urlBuilder.append('=');
			urlBuilder.append(encode(param.getValue()));
		}

		return urlBuilder.toString();
	}

	private static String encode(String s) {
		// Null passes through unchanged; UTF-8 is always supported, so the catch only rethrows as
		// unchecked.
		if (s == null) {
			return s;
		}
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	private static String generateBoundary() {
		StringBuilder sbBoundary = new StringBuilder();
		// Builds 11 characters, one for each index from 1 to 11. Timestamp plus index modulo 3
		// picks a digit 0 to 8, an upper-case letter or a lower-case letter. Example: 1001 % 3 =
		// 2, so the character is 'a' + 1001 % 26 = 'a' + 13 = 'n'.
		for (int index = 1; index < 12; index++) {
			long time = System.currentTimeMillis() + index;
			if (time % 3L == 0L)
				sbBoundary.append((char) (int) time % 9);
			else if (time % 3L == 1L)
				sbBoundary.append((char) (int) (65L + time % 26L));
			else {
				sbBoundary.append((char) (int) (97L + time % 26L));
			}
		}
		return sbBoundary.toString();
	}

	private static byte[] buildTextParts(String boundary, List<NameValuePair> textEntry) {
		StringBuilder sbData = new StringBuilder();
		int i = 0;
		for (int len = textEntry.size(); i < len; i++) {
			NameValuePair entry = textEntry.get(i);
			sbData.append("--");
			sbData.append(boundary);
			sbData.append("\r\n");
			// Each text field becomes --boundary, a form-data disposition naming the field, a
			// blank line, then the value and CRLF.
			sbData.append("content-disposition: form-data; name=\"").append(entry.getName()).append("\"\r\n\r\n");
			sbData.append(entry.getValue()).append("\r\n");
		}
		// getBytes() with no argument converts using the platform default charset.
		return sbData.toString().getBytes();
	}

	private static byte[] buildFileParts(String boundary, List<FileEntry> fileEntry) throws IOException {
		ByteArrayOutputStream fileOutputStream = new ByteArrayOutputStream();
		for (int i = 0; i < fileEntry.size(); i++) {
			FileEntry file = fileEntry.get(i);
			// An entry with null data produces no part at all, not even a header.
			if (file.getData() != null) {
				byte[] fileInfoBytes = buildFilePartHeader(file.getName(), boundary);
				fileOutputStream.write(fileInfoBytes);
				fileOutputStream.write(file.getData());
				fileOutputStream.write("\r\n".getBytes());
			}
		}
		return fileOutputStream.toByteArray();
	}

	private static byte[] buildFilePartHeader(String name, String boundary) {
		StringBuilder sb = new StringBuilder();
		String filename = "news_image";
		String contentType = "image/*";
		sb.append("--");
		sb.append(boundary);
		sb.append("\r\n");
		sb.append("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"").append(filename).append("\"")
				.append("\r\n");
		sb.append("Content-Type: ").append(contentType).append("\r\n\r\n");
		return sb.toString().getBytes();
	}

	private static byte[] buildBoundaryEnd(String boundary) {
		return ("--" + boundary + "--\r\n").getBytes();
	}
}
