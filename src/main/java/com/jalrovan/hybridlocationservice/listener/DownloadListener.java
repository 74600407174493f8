package com.jalrovan.hybridlocationservice.listener;

public interface DownloadListener {
    public void onProgress(int progress);

    public void onComplete(String zipFileName, int localVersionCode, boolean isLatest);
}
