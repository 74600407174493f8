/*
 * Holds one upload's form field name and raw bytes; the multipart builder skips entries whose data
 * is still null.
 */
package com.jalrovan.tdmap.http;

/**
 * 用来描述要上传的文件
 * 
 */
public class FileEntry {
	private String name = "";
	private byte[] data = null;

	public String getName() {
		return name;
	}

	public byte[] getData() {
		return data;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
