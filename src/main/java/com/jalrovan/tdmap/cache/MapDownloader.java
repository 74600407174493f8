/*
 * Downloads a map archive over HTTP into a directory, deletes the release and cache root entries,
 * and unzips the archive from the zip directory into the release directory. download returns 0
 * when the saved file is non-null, and -1 when it is null or when any exception occurs.
 */
package com.jalrovan.tdmap.cache;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载地图
 */
public class MapDownloader {
	String url = null;
	StringBuffer sb = new StringBuffer();
	BufferedReader br = null;

	public int download(String urlPath,String createPath,String fileName) {
		int updata=-1;
		try (InputStream is = openStream(urlPath)) {
            FileSaver saver = new FileSaver();
			File file = saver.saveStream(fileName, createPath, is);// 下载文件在createPath目录下
			FileUtils.deleteFile(CachePaths.zipReleaseDirPath());
			FileUtils.deleteFile(CachePaths.cacheDirPath());
        	// 解压文件
			FileUtils.unzip(new File(CachePaths.zipDirPath(), fileName), CachePaths.zipReleaseDirPath());
			if (file != null) {
				updata = 0;
			}
		} catch (Exception e) {
			System.out.println("读写数据异常:" + e);
		}
		return updata;
	}

	public InputStream openStream(String urlPath) throws IOException {
		URL url = new URL(urlPath);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		return conn.getInputStream();
	}
}
