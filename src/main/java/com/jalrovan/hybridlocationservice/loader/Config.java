/*
 * Holds process-wide tuning values, flags and table names as plain non-final static fields, so any
 * code can change them at runtime and every reader sees the new value at once; nothing here
 * coordinates writes from several threads.
 */
package com.jalrovan.hybridlocationservice.loader;

public final class Config {
	public static int searchRadiusM = 2000;
	public static int minApCount = 1;
	public static int topKCount = 5;
	public static int rssiFloor = -100;
	public static int defaultFloor = 0;
	public static int neighborCount = 4;
	public static int weightMode = 1;
	public static int timeoutMs = 2000;
	/**
	 * Returned by LocationFingerprint.getRssiByMac for a MAC the fingerprint lacks; it is stored
	 * as byte, so only values from -128 to 127 fit.
	 */
	public static byte invalidRssi = -100;
	
	public static boolean useCache = true;
	public static boolean useWifi = true;
	public static boolean enableFilter = true;
	public static boolean enableLog = true;
	public static boolean enableSmooth = true;
	public static boolean enableSort = true;
	
	public static double offsetX = 0.0;
	public static double offsetY = 0.0;
	
	public static int retryCount = 10;
	public static int sampleSize = 2000;
	public static double pollIntervalMs = 1000;
	public static long lastUpdateTime = 0;
	public static long lastScanTime = 0;
	
	/**
	 * Plain names. JsonLoader.loadFingerprints uses the table name it is given both as the gzip
	 * file name and as the key of the JSON array inside, so any name passed there must match both.
	 */
	public static String allApTable = "allap";
	public static String areaClusterTable = "areacluster";
	public static String buildingWorksTable = "buildingworks";
	public static String buildingInfoTable = "buildinginfo";
	public static String buildingExpTable = "buildingexp";
	public static String apMacKey = "apmac";
	public static String connectionKey = "connection";
	
	public static boolean debugMode = false;
	public static boolean cacheEnabled = true;
	public static boolean offlineMode = false;
	public static boolean verbose = false;
	
	public static int mode = 1;

	public static int RSS_TOLERANCE = 5;
	public static double FINGERPRINT_MATCH_RATIO = 0.5;
	public static double FLOOR_MATCH_RATIO = 0.5;
	public static double RANGE_SCORE_TOLERANCE = 5.0;
	public static boolean USE_SEQUENCE_DISTANCE = true;
}
