/*
 * Carries the server's version reply: a version code, download URL, description and mustUpdate
 * flag. AppUpdateHandler fills it with fastjson and prompts only when versionCode exceeds the
 * installed one.
 */
package com.selvevex.selvevex.datatransfer.domain;

public class VersionInfo {

    private int versionCode;
    private String downloadUrl;
    private String description;
    /**
     * Defaults to false, so a reply without this field yields an optional update.
     */
    private boolean mustUpdate;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isMustUpdate() {
        return mustUpdate;
    }

    public void setMustUpdate(boolean mustUpdate) {
        this.mustUpdate = mustUpdate;
    }
}
