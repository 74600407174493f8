/*
 * Builds fixed cache locations under FileUtils.rootDir and writes per-floor or per-building text
 * files into them. The *DirPath methods create their directory through FileUtils.makeDirs before
 * returning it, so callers get a directory that exists when storage is mounted. The per-key path
 * methods only join strings and create nothing. Each write method goes through replaceFile, which
 * removes whatever sits at the target path and then writes the new text.
 */
package com.jalrovan.tdmap.cache;

import java.io.File;

public class CachePaths {
    private static final String TAG = CachePaths.class.getSimpleName();

    private static String highFrequencyDir;
    /**
     * Every path is built once, at class load, from the value FileUtils.rootDir has at that
     * moment. Directory paths end in a slash, so a key can be appended directly.
     */
    private static String cacheRoot = FileUtils.rootDir + "Cache/";
    private static String svgMapDir = FileUtils.rootDir + "Cache/svg_map/";
    private static String adsorbDir = FileUtils.rootDir + "Cache/adsorb/";
    private static String passageDir = FileUtils.rootDir + "Cache/passage/";
    private static String buildingsDir = FileUtils.rootDir + "Cache/buildings/";
    /**
     * This path has no extension; commonXmlPath() appends ".xml".
     */
    private static String commonXmlPath = FileUtils.rootDir + "Cache/commen";
    private static String inertialNavDir = FileUtils.rootDir + "debug/InertialNav";
    private static String zipDir = FileUtils.rootDir + "zip/";
    private static String zipReleaseDir = FileUtils.rootDir + "zip_release/";

    static {
        highFrequencyDir = null;
    }

    /**
     * ensureDir runs mkdirs on the full file path, which creates the parents and, when nothing is
     * there yet, a directory at the leaf. The exists/delete step then removes that leaf, or an
     * older file, so that writeText can create the file in its place.
     */
    private static void replaceFile(String path, String data) {
        FileUtils.ensureDir(path);
        File f = new File(path);
        if (f.exists()) {
            f.delete();
        }
        FileUtils.writeText(f, data);
    }

    public static String zipDirPath() {
        FileUtils.makeDirs(zipDir);
        return zipDir;
    }

    public static String cacheDirPath() {
        FileUtils.makeDirs(cacheRoot);
        return cacheRoot;
    }

    public static String zipReleaseDirPath() {
        FileUtils.makeDirs(zipReleaseDir);
        return zipReleaseDir;
    }

    /**
     * Wraps the zip download directory, not cacheRoot. MapFileLoader lists this directory to find
     * versioned archives.
     */
    public static File cacheFileDir() {
        return new File(zipDirPath());
    }

    public static File zipReleaseFile() {
        return new File(zipReleaseDirPath());
    }

    /**
     * The floor code is appended without an extension; for example, "F1" maps to rootDir +
     * "Cache/svg_map/F1".
     */
    public static String svgMapPath(String floorCode) {
        return svgMapDir + floorCode;
    }

    public static void writeSvgMap(String floorCode, String data) {
        replaceFile(svgMapPath(floorCode), data);
    }

    public static String adsorbPath(String floorCode) {
        return adsorbDir + floorCode;
    }

    public static void writeAdsorb(String floorCode, String data) {
        replaceFile(adsorbPath(floorCode), data);
    }

    public static String passagePath(String floorCode) {
        return passageDir + floorCode;
    }

    public static void writePassage(String floorCode, String data) {
        replaceFile(passagePath(floorCode), data);
    }

    /**
     * Building files get ".txt"; for example, id "12" maps to Cache/buildings/12.txt.
     */
    public static String buildingPath(String buildingId) {
        return buildingsDir + buildingId + ".txt";
    }

    public static void writeBuilding(String buildingId, String data) {
        replaceFile(buildingPath(buildingId), data);
    }

    public static String commonXmlPath() {
        return commonXmlPath + ".xml";
    }

    public static void writeCommonXml(String data) {
        replaceFile(commonXmlPath(), data);
    }
}
