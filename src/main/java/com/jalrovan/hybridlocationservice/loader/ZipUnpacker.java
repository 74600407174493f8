/*
 * Extracts a zip archive into a target directory, creating that directory when the unpacker is
 * built and each entry's parent folders as it goes. Entries whose names contain a ".." segment are
 * skipped, and any other failure stops extraction with a log entry.
 */
package com.jalrovan.hybridlocationservice.loader;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipUnpacker {
	private final String zipPath, targetDir;
	
	/**
	 * targetDir is joined to entry names by plain concatenation, so it needs a trailing separator:
	 * "out" with "a.txt" writes "outa.txt".
	 */
	public ZipUnpacker(String zipPath, String targetDir){
		this.zipPath = zipPath;
		this.targetDir = targetDir;
		this.ensureDir("");
	}
	/**
	 * Returns quietly when the folder exists or is created; otherwise it only logs, so a later
	 * write into that folder fails and ends unzip.
	 */
	private void ensureDir(String fileName){
		File dir = new File(targetDir + fileName);
		if (dir.isDirectory()) {
			return;
		}
		if (dir.mkdirs()) {
			return;
		}
		Utils2.logError("Unpacker", "Can't make dir");
		Utils2.log("Can't make dir");
	}
	
	/**
	 * Splits on / and \ and rejects any whole segment equal to "..": "a/../b" fails, while
	 * "a/b..c" passes.
	 */
	private static boolean staysInTargetDir(String entryName){
		String[] parts = entryName.split("[/\\\\]");
		for (int i = 0; i < parts.length; i++) {
			if (parts[i].equals("..")) {
				return false;
			}
		}
		return true;
	}
	
	public final void unzip(){
		try {
			FileInputStream fi = new FileInputStream(zipPath);
			ZipInputStream zin = new ZipInputStream(fi);
			try {
			for (ZipEntry entry; (entry = zin.getNextEntry()) != null;) {
				if (!staysInTargetDir(entry.getName())) {
					Utils2.logError("Unpacker", "Skipping entry outside target dir: " + entry.getName());
					continue;
				}
				if (!entry.isDirectory()) {
					// Only '/' is checked here, so "d/x.txt" creates "d" first, while a top-level
					// "x.txt" (index -1) needs no folder.
					int slash = entry.getName().lastIndexOf('/');
					if (slash > 0) {
						ensureDir(entry.getName().substring(0, slash));
					}
					FileOutputStream out = new FileOutputStream(targetDir + entry.getName());
					try {
					// Copies in 4096-byte chunks; read returns -1 at the end of the current entry,
					// not at the end of the archive.
					byte[] buf = new byte[4096];
					int length = zin.read(buf);
					while(length != -1){
						out.write(buf, 0, length);
						length = zin.read(buf);
					}
					zin.closeEntry();
					} finally {
						out.close();
					}
				} else {
					ensureDir(entry.getName());
				}
			}
			} finally {
				zin.close();
			}
		} catch (Exception e) {
			// Any error ends the whole extraction, and files already written stay on disk.
			Log.e("Unpacker", "unzip", e);
		}
	}
	
}
