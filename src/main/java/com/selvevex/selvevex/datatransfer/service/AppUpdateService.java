/*
 * Checks the server for a newer app version and drives the update from prompt to install, using
 * the host Activity for dialogs and package queries. checkUpdate requests version info, and
 * AppUpdateHandler calls showUpdateDialog when the remote versionCode is higher than the installed
 * one. Confirming starts ApkDownloadTask on a new thread, opens the progress dialog and starts a
 * one-second timer that refreshes the bar from the shared progress field. The handler later
 * cancels the timer and calls installApk. The package-private fields are this shared state, read
 * and written by the helper classes.
 */
package com.selvevex.selvevex.datatransfer.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.common.view.AlertDialogHelper;
import com.selvevex.selvevex.datatransfer.NetworkClient;
import com.selvevex.selvevex.datatransfer.domain.VersionInfo;
import com.jalrovan.tdnavigationmodule.MApplication;

import java.io.File;
import java.util.Arrays;
import java.util.Timer;

/**
 * 应用版本更新服务类
 * 总是需要一个宿主参数。宿主界面负责显示相应的对话框和提示信息
 */
public class AppUpdateService {

	private NetworkClient http = new NetworkClient();//网络请求客户端对象
	/**
	 * AppUpdateHandler sets this from versionInfo. When true, cancelling closes the host activity
	 * and the progress dialog cannot be cancelled.
	 */
	boolean mustUpdate = false;//是否要强制更新
    Handler updateHandler = new AppUpdateHandler(this);//版本更新消息处理器
    VersionInfo versionInfo;//版本变更信息
    Activity activity;//宿主活动对象
    Dialog dialog;
    int progress;
    ProgressBar progressBar;
    Timer timer;
    boolean cancelled;
	
	public AppUpdateService(Activity activity){
		this.activity = activity;
	}
	
	/**
	 * 检查应用是否有版本更新
	 */
	public void checkUpdate(){
		requestVersionInfo(updateHandler);
	}
	
	public void showUpdateDialog(){
		final AlertDialogHelper helper = new AlertDialogHelper(activity);
		helper.showDialog("版本更新", versionInfo.getDescription(), new UpdateConfirmListener(this), new UpdateCancelListener(this, helper));
	}

	//安装最新版本
	void installApk(File file){
        // Installation goes ahead only when the downloaded archive has the same package name and
        // signatures as this app; otherwise the mismatch is logged and the install is dropped.
        if(!matchesInstalledPackage(file)){
            AppLogger.logInfo("downloaded package does not match the installed application: " + file.getAbsolutePath());
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        AppLogger.logInfo(activity.getApplicationContext().getPackageName() + ".fileprovider");
        // The file is exposed through a FileProvider whose authority is the package name plus
        // ".fileprovider". The read-permission flag lets the installer open that content URI.
        intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".fileprovider", file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
	}

	//校验安装包的包名及签名与当前应用一致
	private boolean matchesInstalledPackage(File file){
		PackageManager pm = activity.getApplicationContext().getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		// An archive that cannot be parsed, carries no signatures or names a different package
		// fails here, before the installed package is queried.
		if(archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !activity.getPackageName().equals(archive.packageName)) return false;
		try {
			PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the signature arrays element by element in order, so both
			// must hold the same signatures in the same order.
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	//获取下载目标目录
	final String getDownloadDir(){
		return MApplication.getAppDataDir() + "/download";
	}
	
	//显示下载进度对话框
	final void showProgressDialog(){
		View view = View.inflate(activity, R.layout.layout_process, null);
	    progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
	    progressBar.setMax(100);
	    dialog = new Dialog(activity);
	    Window w = dialog.getWindow();
	    // requestFeature must come before setContentView, or the window throws.
	    w.requestFeature(Window.FEATURE_NO_TITLE);
	    w.setContentView(view);
	    w.setGravity(Gravity.CENTER);
	    dialog.show();
	    dialog.setCanceledOnTouchOutside(false);
	    // Only a forced update changes cancelability, making the dialog non-cancelable; otherwise
	    // the Dialog default stays.
	    if(mustUpdate) dialog.setCancelable(!mustUpdate);
	}
	
	/**
	 * 请求版本变更信息
	 * @param handler 请求结果消息处理器
	 */
	public void requestVersionInfo(Handler handler){
		http.getJsonAsyncPlain("/platform/appversion", null, handler, 1000000);
	}

	//启动进度定时器
	final void startProgressTimer(){
		timer = new Timer();
		// The first tick comes after one second, then one every second until AppUpdateHandler
		// cancels the timer.
		timer.schedule(new ProgressTimerTask(this), 1000, 1000);
	}
	
	/**
	 * 启动版本下载
	 */
	public void startDownload(Handler h){
		// progress and cancelled are reset before the download thread starts, so a repeated
		// download begins from zero.
		progress = 0;
		cancelled = false;
		Thread task = new Thread(new ApkDownloadTask(this, h));
		task.start();
	}

    /**
     * 获取当前应用版本号
     * @return 版本号
     */
    final int getVersionCode(){
        // If the package lookup fails, the version stays 0, so any positive remote version code
        // counts as newer.
        int version = 0;
        try {
            PackageInfo info = activity.getApplicationContext().getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            version = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
	
}
