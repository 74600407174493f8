package com.selvevex.selvevex.ui.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.MainActivity;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseActivity;
import com.selvevex.selvevex.common.support.AppPreferences;
import com.selvevex.selvevex.datatransfer.UrlConfig;
import com.selvevex.selvevex.datatransfer.domain.BillType;
import com.selvevex.selvevex.datatransfer.domain.BookSuccessModel;
import com.selvevex.selvevex.datatransfer.domain.Park;
import com.selvevex.selvevex.datatransfer.domain.ParkSpace;
import com.selvevex.selvevex.ui.PayParkActivity;
import com.selvevex.selvevex.ui.ZTNavigationActivity;
import com.selvevex.selvevex.ui.account.LoginActivity;
import com.selvevex.selvevex.ui.book.BookParkActivity;
import com.coolindicator.sdk.CoolIndicator;
import com.zt.map.navi.model.NavigationParam;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class WebViewActivity extends BaseActivity {
    /**
     * Looked up by id in onCreate rather than bound, and set to null in onDestroy, so nothing may
     * use it after destruction.
     */
    WebView webView;
    CoolIndicator progressIndicator;
    /**
     * Starts false; when true, both choosers ask for several files and onActivityResult reads
     * every ClipData item.
     */
    boolean allowMultiple = false;
    @BindView(R.id.bottom_layout)
    View bottomView;
    @BindView(R.id.cancle)
    TextView cancle;
    @BindView(R.id.sure)
    TextView sure;
    Handler handler = new WebViewActivityHandler(this);
    /**
     * Pending callbacks from the pre-Lollipop and the Lollipop-and-later file choosers; each holds
     * the WebView's request until onActivityResult answers it and resets it to null.
     */
    ValueCallback<Uri> fileCallback;
    ValueCallback<Uri[]> filePathCallback;
    /**
     * Only set by getUrl, when the start URL is built from a serialized booking model.
     */
    private BookSuccessModel bookSuccess;
    /**
     * Builds the launch intent for a page at the given URL; getUrl reads it back from the
     * PARAM_KEY1 extra.
     */
    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("PARAM_KEY1", url);
        return intent;
    }

    /**
     * Same as the one-URL form, plus a PARAM_KEY_TYPE string extra.
     */
    public static Intent createIntent(Context context, String url,String type) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("PARAM_KEY1", url);
        intent.putExtra("PARAM_KEY_TYPE", type);
        return intent;
    }

    /**
     * File URI string of the last camera target, prefixed with "file:" so Uri.parse in
     * onActivityResult yields a file URI; it stays set after the result is delivered.
     */
    String photoPath;
    /**
     * Filled from the PARAM_KEY extra when the page sends the "park" prompt; the "parkBack" prompt
     * later reads its navigation flag.
     */
    Park park;
    @BindView(R.id.error)
    LinearLayout error;
    /**
     * Cleared by the retry button before reloading.
     */
    boolean hasError;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        getIntent().getStringExtra("PARAM_KEY_TYPE");
        // IS_PRIVATE shows the bottom bar with the cancel and confirm buttons; it defaults to
        // false, and otherwise the bar keeps the visibility the layout gives it.
        Boolean flag = getIntent().getBooleanExtra("IS_PRIVATE",false);
        if(flag){
            bottomView.setVisibility(View.VISIBLE);
        }
        cancle.setOnClickListener(new BackClickListener(this));
        sure.setOnClickListener(new RefreshClickListener(this));

        webView = (WebView) findViewById(R.id.webview);
        progressIndicator = (CoolIndicator) findViewById(R.id.indicator);

        progressIndicator.setMax(100);

        // Clearing cache and history, then loading with LOAD_NO_CACHE and no app cache, makes
        // every page load fetch from the network instead of reusing stored copies.
        webView.clearCache(true);
        webView.clearHistory();
        // Renders the WebView in software instead of on a hardware layer.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // JavaScript must be on for the page to call prompt(), which the bridge in onJsPrompt
        // depends on; DOM storage lets the page keep localStorage data.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setMinimumFontSize(1);

        webView.loadUrl(getUrl());

        // setOnLongClickListener turns long-clickable on, so setLongClickable(false) has to come
        // after it to stay in effect; haptic feedback is switched off as well.
        webView.setOnLongClickListener(new WebViewActivityLongClickListener(this));
        webView.setLongClickable(false);
        webView.setHapticFeedbackEnabled(false);
        webView.setWebViewClient(new WebViewActivityClient(this));

        WebChromeClient chromeClient = new WebChromeClient() {
            // Bridge for "js://" prompts sent by the page
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                Log.d("MainActivity", "--onJsPrompt---");
                boolean res;
                Uri uri = Uri.parse(message);
                if ("js".equals(uri.getScheme())) {
                    // "demo" and "backHomePage" both return to MainActivity and close this page.
                    if (uri.getAuthority().equals("demo") || uri.getAuthority().equals("backHomePage")) {
                        System.out.println("js调用了Android的方法");
                        HashMap<String, String> data = new HashMap<>();
                        Set<String> collection = uri.getQueryParameterNames();

                        result.confirm("js调用了Android的方法成功啦");
                        Intent intent = new Intent(WebViewActivity.this,MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (uri.getAuthority().equals("jwt")) {
                        // The stored JWT is handed back only when the calling page's scheme, host
                        // and port match the static site's; any other page gets an empty string.
                        if (isStaticPage(url)) {
                            result.confirm(AppPreferences.getInstance().getString("JWT", ""));
                        } else {
                            result.confirm("");
                        }
                    } else if(uri.getAuthority().equals("park")){
                        // Serializes the Park passed in the PARAM_KEY extra to JSON for the page,
                        // and keeps it in the park field for a later "parkBack".
                        park = (Park) getIntent().getSerializableExtra("PARAM_KEY");
                        AppLogger.logInfo(JSON.toJSONString(park));
                        result.confirm(JSON.toJSONString(park));
                    }else if(uri.getAuthority().equals("nav")){
                        result.confirm("");
                        String param = uri.getQueryParameter("param");
                        // The param query is JSON for a ParkSpace whose lat and lon are strings,
                        // parsed to doubles here; if parsing yields null or a null latitude, an
                        // empty NavigationParam is still sent to the navigation screen.
                        ParkSpace parkSpace = JSON.parseObject(param,ParkSpace.class);
                        NavigationParam navigationParam = new NavigationParam();
                        if (parkSpace != null && parkSpace.getLat() != null) {
                            navigationParam.setCode(parkSpace.getCode());
                            navigationParam.setMapId(parkSpace.getMapId());
                            navigationParam.setLat(Double.parseDouble(parkSpace.getLat()));
                            navigationParam.setLon(Double.parseDouble(parkSpace.getLon()));
                        }
                        Intent intent = new Intent(WebViewActivity.this, ZTNavigationActivity.class);
                        intent.putExtra("navigationParam", navigationParam);
                        startActivity(intent);
                    }else if(uri.getAuthority().equals("parkBack")){
                        String obj  = uri.getQueryParameter("back");
                        AppLogger.logInfo("obj="+obj);
                        result.confirm("");
                        ParkSpace parkSpace = JSONObject.parseObject(obj,ParkSpace.class);
                        // Uses the park stored by an earlier "park" prompt: when its navigation
                        // flag is true the chosen space goes to navigation, otherwise it goes to
                        // the booking screen as a ParkSpace extra.
                        if (park.getNavigation()) {
                            NavigationParam navigationParam = new NavigationParam();
                            if (parkSpace != null && parkSpace.getLat() != null) {
                                navigationParam.setCode(parkSpace.getCode());
                                navigationParam.setMapId(parkSpace.getMapId());
                                navigationParam.setLat(Double.parseDouble(parkSpace.getLat()));
                                navigationParam.setLon(Double.parseDouble(parkSpace.getLon()));
                            }
                            Intent intent = new Intent(WebViewActivity.this, ZTNavigationActivity.class);
                            intent.putExtra("navigationParam", navigationParam);
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent(WebViewActivity.this, BookParkActivity.class);
                            intent.putExtra("PARAM_KEY", parkSpace);
                            startActivity(intent);
                        }
                    }else if(uri.getAuthority().equals("pay")){
                        // Parking payment: the page's unpaid amount, plate and record id are
                        // forwarded as strings; "renewal" below builds the same intent and differs
                        // only in the bill type.
                        String money = uri.getQueryParameter("unPayMoney");
                        String carNumber = uri.getQueryParameter("plateNum");
                        String recordId = uri.getQueryParameter("recordId");
                        Intent loginIntent = new Intent(WebViewActivity.this, PayParkActivity.class);
                        loginIntent.putExtra("carnumber", carNumber);
                        loginIntent.putExtra("money", money);
                        loginIntent.putExtra("recordId", recordId);
                        loginIntent.putExtra("payType", BillType.PARKING_CONSUMPTION.getName());
                        WebViewActivity.this.startActivity(loginIntent);
                        result.confirm("");
                    }else if(uri.getAuthority().equals("bindPlateNum")){
                        // Opens another instance of this activity on the static site's
                        // bindPlateNumber page.
                        Intent intent1 = WebViewActivity.createIntent(WebViewActivity.this, UrlConfig.staticUrl+ "/bindPlateNumber");
                        WebViewActivity.this.startActivity(intent1);
                        result.confirm("");
                    }else if(uri.getAuthority().equals("renewal")){
                        String  money = uri.getQueryParameter("unPayMoney");
                        String  carNumber = uri.getQueryParameter("plateNum");
                        String  recordId = uri.getQueryParameter("recordId");
                        Intent loginIntent = new Intent(WebViewActivity.this, PayParkActivity.class);
                        loginIntent.putExtra("carnumber",carNumber);
                        loginIntent.putExtra("money", money);
                        loginIntent.putExtra("recordId",recordId);
                        loginIntent.putExtra("payType", BillType.FIXED_SPACE_PAYMENT.getName());
                        WebViewActivity.this.startActivity(loginIntent);
                        result.confirm("");
                    }else if(uri.getAuthority().equals("close")){
                        // finish() only schedules the close, so the prompt is still confirmed
                        // afterwards.
                        finish();
                        result.confirm("");
                    }else if(uri.getAuthority().equals("login")){
                        result.confirm("");
                        // Blanks the stored JWT and starts login in a fresh task that clears every
                        // activity below it, then closes this page.
                        AppPreferences.getInstance().putString("JWT","");
                        Intent userLogin = new Intent(WebViewActivity.this, LoginActivity.class);
                        userLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(userLogin);
                        WebViewActivity.this.finish();
                    }else if(uri.getAuthority().equals("commentSuccess")){
                        // Posts the plain string on the default EventBus, so subscribers to String
                        // events receive it, then closes this page.
                        EventBus.getDefault().post("commentSuccess");
                        finish();
                        result.confirm("");
                    }else if(uri.getAuthority().equals("normalNav")){
                        result.confirm("");
                        String info = uri.getQueryParameter("param");
                        AppLogger.logInfo("param="+info);
                        // Here the param JSON already has NavigationParam's shape and is passed
                        // through without conversion.
                        NavigationParam navigationParam = JSONObject.parseObject(info,NavigationParam.class);
                        Intent intent = new Intent(WebViewActivity.this, ZTNavigationActivity.class);
                        intent.putExtra("navigationParam", navigationParam);
                        startActivity(intent);
                    }else if(uri.getAuthority().equals("refreshList")){
                        result.confirm("");
                        EventBus.getDefault().post("refreshList");
                    }else if(uri.getAuthority().equals("getLoc")){
                        // Answers with "latitude,longitude" taken from MainActivity's static
                        // defaults.
                        result.confirm(MainActivity.defaultLatitude+","+MainActivity.defaultLongitude);
                    }
                    res = true;
                } else {
                    res = super.onJsPrompt(view, url, message, defaultValue, result);
                }
                return res;
            }
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Log.d("MainActivity", "--onJsAlert---");
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if(title.contains("#")){
                }
            }

            // Pre-Lollipop file chooser callback
            @SuppressLint("ObsoleteSdkInt")
            public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
                // Not an override: older WebView versions call this method by name for file
                // inputs. The single-Uri callback is kept until onActivityResult answers request
                // code 1.
                fileCallback = callback;

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                // EXTRA_ALLOW_MULTIPLE exists only from API 18, hence the version check.
                if (allowMultiple && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                }

                startActivityForResult(
                        Intent.createChooser(intent, "File Chooser"),
                        1);
            }

            @SuppressLint("InlinedApi")
            @Override
            public boolean onShowFileChooser(
                    WebView view, ValueCallback<Uri[]> filePath, FileChooserParams fileChooserParams) {
                // Returning true tells WebView its callback will be answered. When
                // checkPermissions is false, storage and camera access have just been requested,
                // and returning false lets WebView cancel this pick, so the user taps the input
                // again after granting.
                boolean flag = true;
                if (checkPermissions()) {
                    String[] PERMISSIONS = {
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.CAMERA
                    };
                    if(ContextCompat.checkSelfPermission(WebViewActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(WebViewActivity.this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                        ActivityCompat.requestPermissions(WebViewActivity.this, PERMISSIONS, 1);
                    else if(ContextCompat.checkSelfPermission(WebViewActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                        ActivityCompat.requestPermissions(WebViewActivity.this, new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    else if(ContextCompat.checkSelfPermission(WebViewActivity.this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                        ActivityCompat.requestPermissions(WebViewActivity.this, new String[] {android.Manifest.permission.CAMERA}, 1);

                    // WebView expects each callback to be answered once; a still-pending one from
                    // an earlier chooser gets null before it is replaced.
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(null);
                    }
                    filePathCallback = filePath;

                    // Set up the intent to take a photo
                    Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera option is offered only if some app handles ACTION_IMAGE_CAPTURE
                    // and a target file could be made; the photo is written to that file and its
                    // path is kept in photoPath.
                    if (captureIntent.resolveActivity(getPackageManager()) != null) {
                        // Create the File where the photo should go
                        File photoFile = null;
                        try {
                            photoFile = createImageFile();
                        } catch (IOException e) {
                            // Error occurred while creating the File
                            AppLogger.logError("Image file creation failed");
                        }
                        // Continue only if the File was successfully created
                        if (photoFile != null) {
                            photoPath = "file:" + photoFile.getAbsolutePath();
                            captureIntent.putExtra("PhotoPath", photoPath);
                            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(photoFile));
                        } else {
                            // Without a target file, the camera is left out of the chooser.
                            captureIntent = null;
                        }
                    }

                    // Create the chooser intent
                    Intent chooserIntent = null;
                    // Stays empty unless the camera intent survived, in which case the chooser
                    // shows only the content picker.
                    Intent[] intentArray = new Intent[0];

                    // Set up the intent to get an existing image
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("*/*");
                    if (allowMultiple) {
                        i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    }

                    if (captureIntent != null) {
                        intentArray = new Intent[]{captureIntent};
                    }

                    // ACTION_CHOOSER with EXTRA_INITIAL_INTENTS lists the camera beside the apps
                    // that answer the GET_CONTENT intent; request code 1 routes the result to
                    // onActivityResult.
                    chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                    chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
                    chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

                    // Start the activity to handle the intent
                    startActivityForResult(chooserIntent, 1);
                } else {
                    flag = false;
                }
                return flag;
            }
        };

        webView.setWebChromeClient(chromeClient);
    }

    /**
     * Below API 23, permissions are granted at install, so this returns true. From API 23 on, it
     * returns false when either storage or camera permission is missing and requests both, without
     * waiting for the answer.
     */
    public boolean checkPermissions() {
        boolean flag = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSIONS = {
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.CAMERA
            };
            if(ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Compares scheme and host ignoring case, and the port exactly. A URL without a port gives -1
     * from getPort, so a portless page matches a portless base but not the same host with an
     * explicit port. A null URL, or a base without host or scheme, yields false.
     */
    private boolean isStaticPage(String pageUrl) {
        if (pageUrl == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri base = Uri.parse(UrlConfig.staticUrl);
        return base.getHost() != null && base.getScheme() != null
                && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getScheme().equalsIgnoreCase(page.getScheme())
                && base.getPort() == page.getPort();
    }

    /**
     * File.createTempFile adds a unique number between prefix and suffix, giving names of the form
     * img_yyyyMMdd_HHmmss_ followed by digits and .jpg, in the public Pictures directory; it
     * throws IOException if the file cannot be made there.
     */
    final File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "img_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }
    // Without a URL extra, the URL is built from the serialized booking model
    public String getUrl(){
        // PARAM_KEY1 holds either a URL string or a BookSuccessModel; when it holds the model,
        // getStringExtra finds no string and the model is read instead.
        String url = getIntent().getStringExtra("PARAM_KEY1");
        AppLogger.logInfo(url);
        if(!StringUtils.isNotEmpty(url)){
            bookSuccess = (BookSuccessModel) getIntent().getSerializableExtra("PARAM_KEY1");
            String test = null;
            try {
                // The model is turned into JSON, URL-encoded as UTF-8 and appended as one path
                // segment after the static base URL; for example, {"a":1} becomes
                // %7B%22a%22%3A1%7D.
                test = URLEncoder.encode(JSON.toJSONString(bookSuccess),"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            AppLogger.logInfo(UrlConfig.staticUrl + "/" + test);
            url = UrlConfig.staticUrl + "/" + test;
        }
        return url;
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history; only when no history is left does it close the
        // activity.
        if(webView.canGoBack()){
            webView.goBack();
        }else{
            finish();
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Handles the back key on press with the same rule as onBackPressed and consumes it; other
        // keys go to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        Uri[] results = null;

        // API 21 and up answer filePathCallback in array form; older versions answer fileCallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK && requestCode == 1) {
                if (null == filePathCallback) {
                    return;
                }

                // The camera writes to EXTRA_OUTPUT and returns no data URI, so a result without
                // data means the photo at photoPath.
                if (intent == null || intent.getData() == null) {
                    // If there is not data, then we may have taken a photo
                    if (photoPath != null) {
                        results = new Uri[]{Uri.parse(photoPath)};
                    }
                } else {
                    String dataString = intent.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    } else {
                        // Several picked files arrive as ClipData with no single data string.
                        if (allowMultiple) {
                            ClipData clipData = intent.getClipData();
                            if (clipData != null) {
                                results = new Uri[clipData.getItemCount()];
                                for (int i = 0; i < clipData.getItemCount(); i++) {
                                    ClipData.Item item = clipData.getItemAt(i);
                                    results[i] = item.getUri();
                                }
                            }
                        }
                    }
                }
            }

            // Runs for every result, cancelled ones included: a cancel delivers null, which tells
            // WebView the pick has ended so the page can open the chooser again.
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(results);
                filePathCallback = null;
            }
        } else {
            if (requestCode == 1) {
                if (null == fileCallback) {
                    return;
                }

                Uri result = null;

                if (intent != null) {
                    // A cancelled or empty result still answers the callback, with null.
                    if (resultCode == RESULT_OK) {
                        result = intent.getData();
                    }
                }

                fileCallback.onReceiveValue(result);
                fileCallback = null;
            }
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void onResume() {
        super.onResume();
        // Resumes and pauses the WebView's own processing together with the activity.
        webView.onResume();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent before destroy() and the field is nulled, so
        // nothing uses it afterwards.
        webView.clearCache(true);
        webView.clearHistory();
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
        webView = null;
        super.onDestroy();
    }
    @OnClick(R.id.buttonError)
    public void onViewClicked() {
        // Retry button bound through @OnClick: clears the error flag and reloads the current page.
        hasError = false;
        webView.reload();
        showLoading();
    }
}
