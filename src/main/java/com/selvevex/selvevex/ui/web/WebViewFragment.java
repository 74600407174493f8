/*
 * Hosts the app's main H5 page in a WebView and acts as the native side of its prompt-based
 * bridge. initWebView configures the WebView and installs a chrome client. The client's onJsPrompt
 * hands js: URIs from the app's own origin to handleJsPrompt. handleJsPrompt dispatches on the URI
 * authority to reply with data, open native screens, start payment or navigation, or request exit
 * gates through parkService and handler. File uploads go through launchFileChooser or the legacy
 * openFileChooser, both with request code 1, and onActivityResult delivers the chosen URIs to
 * whichever pending callback is set.
 */
package com.selvevex.selvevex.ui.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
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
import com.selvevex.selvevex.HomeActivity;
import com.selvevex.selvevex.MainActivity;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseFragment;
import com.selvevex.selvevex.common.support.AppPreferences;
import com.selvevex.selvevex.common.support.KeyboardUtil;
import com.selvevex.selvevex.common.view.AlertDialogHelper;
import com.selvevex.selvevex.datatransfer.NetworkClient;
import com.selvevex.selvevex.datatransfer.UrlConfig;
import com.selvevex.selvevex.datatransfer.cache.CacheStore;
import com.selvevex.selvevex.datatransfer.domain.BillType;
import com.selvevex.selvevex.datatransfer.domain.FastGetOut;
import com.selvevex.selvevex.datatransfer.domain.Park;
import com.selvevex.selvevex.datatransfer.domain.ParkSpace;
import com.selvevex.selvevex.datatransfer.service.LocationService;
import com.selvevex.selvevex.datatransfer.service.ParkService;
import com.selvevex.selvevex.ui.PayParkActivity;
import com.selvevex.selvevex.ui.SettingActivity;
import com.selvevex.selvevex.ui.ZTNavigationActivity;
import com.selvevex.selvevex.ui.account.LoginActivity;
import com.selvevex.selvevex.ui.book.BookParkActivity;
import com.bigkoo.pickerview.OptionsPickerView;
import com.calnevan.pay.CalnevanPay;
import com.calnevan.pay.CalnevanPayListener;
import com.coolindicator.sdk.CoolIndicator;
import com.zt.map.navi.model.NavigationParam;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * Views are bound by ButterKnife in onCreateView, so the bound fields are null until then.
 */
public class WebViewFragment extends BaseFragment {

    @BindView(R.id.webview)
    public WebView mWebView;
    @BindView(R.id.error)
    LinearLayout error;
    @BindView(R.id.indicator)
    CoolIndicator progressBar;
    @BindView(R.id.cancle)
    TextView cancle;
    @BindView(R.id.sure)
    TextView sure;
    @BindView(R.id.bottom_layout)
    View bottomView;

    private String phoneNumber;
    /**
     * Pending upload callback from onShowFileChooser on API 21 and later; at most one is held at a
     * time, and it is cleared after each result.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * file: URI of the camera output file; onActivityResult returns it when the chooser result
     * carries no data URI, which is how a camera capture comes back.
     */
    private String photoPath;
    /**
     * When true, both choosers ask for multiple selection and onActivityResult can read the
     * ClipData items instead of a single URI.
     */
    boolean allowMultiple = false;
    boolean hasError;
    /**
     * Single-file callback used by the legacy openFileChooser path below API 21.
     */
    ValueCallback<Uri> uploadCallback;
    HomeActivity homeActivity;
    LocationService dataService;
    private ParkService parkService;
    List<FastGetOut> outletList;

    private AlertDialogHelper confirmDialog;
    /**
     * Set by the 'park' prompt from the launching intent and read by the 'parkBack' prompt, so the
     * page must request 'park' first.
     */
    private Park park;
    /**
     * Filled by the 'fastLeave' prompt before the exit-gate request is sent with handler; public,
     * so code outside this class can read it.
     */
    public NavigationParam navigationParam;

    /**
     * Key under which park search history is saved, and the filter getParkHistoryJson queries
     * with.
     */
    private static String searchHistoryKey = "search_history";

    OptionsPickerView outletPicker;


    @Override
    @SuppressLint({"JavascriptInterface", "NewApi"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.activity_web_view, container, false);
        ButterKnife.bind(this, view);
        // activity comes from BaseFragment; the cast requires the host to be a HomeActivity, or it
        // throws ClassCastException.
        homeActivity = (HomeActivity) activity;
        initWebView();
        // Remote WebView debugging is turned on only for debuggable builds, and only from KitKat
        // (API 19), where the call exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        dataService = new LocationService(new MapCallback(this));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Permissions are requested through HomeActivity only once the host activity has finished
        // creating.
        homeActivity.requestAllMyPermissions();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parkService = new ParkService();
        outletPicker = new OptionsPickerView<>(activity);
    }

    /**
     * Created at field initialization, so it exists before onCreateView; the 'fastLeave' branch
     * hands it to parkService.getOutGate.
     */
    Handler handler = new OutletPickerHandler(this);

    private void initWebView() {
        progressBar.setMax(100);
        confirmDialog = new AlertDialogHelper(activity);
        // Cache and history are wiped on every setup, and LOAD_NO_CACHE below stops pages being
        // served from cache, so each launch fetches the H5 page fresh.
        mWebView.clearCache(true);
        mWebView.clearHistory();
        // Web database storage goes to a private app directory named database, set before any page
        // is loaded.
        final String path = mWebView.getContext().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDatabasePath(path);
        // Hardware layers are used from KitKat; older versions fall back to software rendering.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setMinimumFontSize(1);//设置 WebView 支持的最小字体大小
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        //加载 H5 页面
        mWebView.loadUrl(getMainViewUrl());
        mWebView.setOnLongClickListener(new WebViewFragmentLongClickListener(this));
        mWebView.setLongClickable(false);
        mWebView.setHapticFeedbackEnabled(false);
        // Exposes JsBridge to page scripts as webInterface, a second channel beside the prompt
        // channel handled in onJsPrompt.
        mWebView.addJavascriptInterface(new JsBridge(homeActivity, this), "webInterface");
        mWebView.setWebViewClient(new WebViewFragmentClient(this));

        mWebView.setWebChromeClient(new android.webkit.WebChromeClient() {
            // Only prompts from pages on the app's own origin (see isAppPage) reach
            // handleJsPrompt; returning true tells the WebView the prompt was answered natively,
            // otherwise the default prompt handling runs.
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, final String defaultValue, final JsPromptResult result) {
                // handle internal calls first
                if (isAppPage(url) && handleJsPrompt(message, result)) {
                    return true;
                }
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Log.d("MainActivity", "--onJsAlert---");
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onReceivedTitle(WebView view, java.lang.String title) {
                super.onReceivedTitle(view, title);
            }

            //The undocumented magic method override
            //Eclipse will swear at you if you try to put @Override here
            @SuppressLint("ObsoleteSdkInt")
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // Stored so the pre-Lollipop branch of onActivityResult can answer it.
                uploadCallback = uploadMsg;

                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");

                // Check if multiple file selection is allowed.
                if (allowMultiple && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                }
                // Request code 1 is the same one launchFileChooser uses; onActivityResult tells
                // the two callbacks apart by API level, not by code.
                startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
            }

            @SuppressLint("InlinedApi")
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A false return, when camera permission is missing, tells the WebView that no
                // chooser was shown.
                return launchFileChooser(filePathCallback);
            }

        });
    }

    /**
     * Matches scheme and host case-insensitively and the port exactly against UrlConfig.staticUrl.
     * Example: if the base has no port, getPort gives -1, so a page on the same host with an
     * explicit port 8443 compares 8443 with -1 and is rejected.
     */
    private static boolean isAppPage(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri base = Uri.parse(String.valueOf(UrlConfig.staticUrl));
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getPort() == page.getPort();
    }

    //Native 图片 选择器弹出框
    private boolean launchFileChooser(ValueCallback<Uri[]> filePathCallback) {
        // Check if the permission is already available.
        if (!((HomeActivity) activity).requestCameraPermissions()) {
            // Permission is not available
            return false;
        }

        // Permission must be granted first, or false is returned and the new callback is never
        // stored. A still-pending callback is answered with null before it is replaced, so the
        // earlier request is closed rather than left waiting.
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
        }
        this.filePathCallback = filePathCallback;

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When an app can handle image capture, the intent gets an output file; if that file can't
        // be created, the camera option is dropped by nulling the intent.
        if (cameraIntent.resolveActivity(activity.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                AppLogger.logError("Image file creation failed");
            }
            if (photoFile != null) {
                // Example: a temp file at /dir/img_X_123.jpg becomes photoPath
                // file:/dir/img_X_123.jpg, which Uri.parse turns back into a file URI in
                // onActivityResult.
                photoPath = "file:" + photoFile.getAbsolutePath();
                cameraIntent.putExtra("PhotoPath", photoPath);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            } else {
                cameraIntent = null;
            }
        }

        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");
        if (allowMultiple) {
            contentSelectionIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }

        // The gallery picker is the chooser's main intent; the camera, when kept, is added as an
        // extra initial choice, so an empty array leaves only the picker.
        Intent[] intentArray;
        if (cameraIntent != null) {
            intentArray = new Intent[]{cameraIntent};
        } else {
            intentArray = new Intent[0];
        }

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
        startActivityForResult(chooserIntent, 1);
        return true;
    }

    final boolean handleJsPrompt(String message, JsPromptResult result) {

        Log.d("MainActivity", "--onJsPrompt---");
        String prefix = "js";
        Uri uri = Uri.parse(message);

        if (prefix.equals(uri.getScheme())) {
            // Replies to the page, then opens MainActivity and finishes the host.
            if (uri.getAuthority().equals("demo") || uri.getAuthority().equals("backHomePage")) {
                System.out.println("js调用了Android的方法");
                Map<String, String> map = new HashMap<String, String>();
                Set<String> parameterNames = uri.getQueryParameterNames();
                result.confirm("js调用了Android的方法成功啦");
                Intent i = new Intent(activity, MainActivity.class);
                startActivity(i);
                activity.finish();
            } else if (uri.getAuthority().equals("jwt")) {
                // Replies with the stored JWT, or an empty string when none is saved.
                result.confirm(AppPreferences.getInstance().getString("JWT", ""));
            } else if (uri.getAuthority().equals("park")) {
                // Takes the Park passed to the host activity under PARAM_KEY and keeps it in the
                // field for a later 'parkBack' prompt.
                park = (Park) (activity.getIntent().getSerializableExtra("PARAM_KEY"));
                AppLogger.logInfo(JSON.toJSONString(park));
                result.confirm(JSON.toJSONString(park));
            } else if (uri.getAuthority().equals("nav")) {
                result.confirm("");
                // Coordinates arrive as strings and are parsed to doubles; when the ParkSpace or
                // its lat is missing, an empty NavigationParam is still passed to the navigation
                // screen.
                String param = uri.getQueryParameter("param"); //参数
                ParkSpace parkSpace = JSON.parseObject(param, ParkSpace.class);
                NavigationParam navigationParam = new NavigationParam();
                if (parkSpace != null && parkSpace.getLat() != null) {
                    navigationParam.setCode(parkSpace.getCode());
                    navigationParam.setMapId(parkSpace.getMapId());
                    navigationParam.setLat(Double.parseDouble(parkSpace.getLat()));
                    navigationParam.setLon(Double.parseDouble(parkSpace.getLon()));
                }
                Intent i = new Intent(activity, ZTNavigationActivity.class);
                i.putExtra("navigationParam", navigationParam);
                startActivity(i);
            } else if (uri.getAuthority().equals("parkBack")) {
                String obj = uri.getQueryParameter("back"); //参数
                AppLogger.logInfo("obj=" + obj);
                result.confirm("");
                ParkSpace parkSpace = JSONObject.parseObject(obj, ParkSpace.class);
                // park comes from an earlier 'park' prompt; its navigation flag chooses between
                // navigating to the space and opening the booking screen with it.
                if (park.getNavigation()) {
                    NavigationParam navigationParam = new NavigationParam();
                    if (parkSpace != null && parkSpace.getLat() != null) {
                        navigationParam.setCode(parkSpace.getCode());
                        navigationParam.setMapId(parkSpace.getMapId());
                        navigationParam.setLat(Double.parseDouble(parkSpace.getLat()));
                        navigationParam.setLon(Double.parseDouble(parkSpace.getLon()));
                    }
                    Intent i = new Intent(activity, ZTNavigationActivity.class);
                    i.putExtra("navigationParam", navigationParam);
                    startActivity(i);
                } else {
                    Intent i = new Intent(activity, BookParkActivity.class);
                    i.putExtra("PARAM_KEY", parkSpace);
                    startActivity(i);
                }
            } else if (uri.getAuthority().equals("pay")) {
                // 'pay' and 'renewal' build the same PayParkActivity request and differ only in
                // payType: parking consumption here, fixed-space payment for renewal. Amount,
                // plate and record id are passed on as the raw query strings.
                String feeStr = uri.getQueryParameter("unPayMoney"); //参数
                String plateNum = uri.getQueryParameter("plateNum");
                String recordId = uri.getQueryParameter("recordId");
                Intent intent = new Intent(activity, PayParkActivity.class);
                intent.putExtra("carnumber", plateNum);
                intent.putExtra("money", feeStr);
                intent.putExtra("recordId", recordId);
                intent.putExtra("payType", BillType.PARKING_CONSUMPTION.getName());
                startActivity(intent);
                result.confirm("");
            } else if (uri.getAuthority().equals("renewal")){
                String feeStr = uri.getQueryParameter("unPayMoney"); //参数
                String plateNum = uri.getQueryParameter("plateNum");
                String recordId = uri.getQueryParameter("recordId");
                Intent intent = new Intent(activity, PayParkActivity.class);
                intent.putExtra("carnumber", plateNum);
                intent.putExtra("money", feeStr);
                intent.putExtra("recordId", recordId);
                intent.putExtra("payType", BillType.FIXED_SPACE_PAYMENT.getName());
                startActivity(intent);
                result.confirm("");
            } else if (uri.getAuthority().equals("back")) {
                // Asks the page to go back through its own vue.goBack; the prompt itself is
                // answered by the confirm after the chain.
                executeJavascript("javascript:vue.goBack()");
            } else if (uri.getAuthority().equals("login")) {
                result.confirm("");
                // The JWT is cleared before LoginActivity starts, and CLEAR_TASK with NEW_TASK
                // empties the task so back cannot return to logged-in screens.
                AppPreferences.getInstance().putString("JWT", "");//清除JWT
                Intent i = new Intent(activity, LoginActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                activity.finish();
            } else if (uri.getAuthority().equals("normalNav")) {
                result.confirm("");
                String param = uri.getQueryParameter("param"); //参数
                AppLogger.logInfo("param=" + param);
                NavigationParam navigationParam = JSONObject.parseObject(param, NavigationParam.class);
                Intent i = new Intent(activity, ZTNavigationActivity.class);
                i.putExtra("navigationParam", navigationParam);
                startActivity(i);
            } else if (uri.getAuthority().equals("getLoc")) {
                // Replies as latitude then longitude from HomeActivity's static defaults; for
                // example, lat 1.5 and lon 2.5 give 1.5,2.5.
                result.confirm(HomeActivity.defaultLatitude + "," + HomeActivity.defaultLongitude);
            } else if (uri.getAuthority().equals("setting")) {//设置放到app内
                result.confirm("");
                Intent intent = new Intent(activity, SettingActivity.class);
                startActivity(intent);
            } else if (uri.getAuthority().equals("goYbbPay")) {
                result.confirm("");
                String param = uri.getQueryParameter("payMsg");
                AppLogger.logInfo(param);
                // payMsg is handed unchanged to CalnevanPay; the outcome is reported to
                // payCallback.
                CalnevanPay.pay(activity, param, payCallback);
            } else if (uri.getAuthority().equals("fastLeave")) {//室内快速离场
                result.confirm("");
                String param = uri.getQueryParameter("param");
                // Stored in the field rather than a local so it outlives this call. With no map
                // id, the page gets a toast and the request stops before loading is shown.
                navigationParam = JSONObject.parseObject(param, NavigationParam.class);
                if (StringUtils.isEmpty(navigationParam.getMapId())) {
                    showToast("未配置室内导航地图，无法导航");
                    return true;
                }
                showLoading();
                navigationParam.setFromZTNAv(false);
                // Marks the request as not coming from the navigation screen and asks parkService
                // for the exit gates of this park and space, passing handler.
                parkService.getOutGate(handler, navigationParam.getParkId(), navigationParam.getCode());
            } else if (uri.getAuthority().equals("digitPhoto")) {//通过 URL scheme 打开第三方 app
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // Both third-party branches start a fixed URL-scheme intent; an exception from
                    // startActivity, such as no app handling the scheme, becomes a toast.
                    Uri content_url = Uri.parse("ybb://openfromthirdpart?loginFlag=0&sourceName=demoapp&openType=APPID&realValue=60");
                    intent.setData(content_url);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    showToast("未正确安装爱南宁app");
                }
            } else if (uri.getAuthority().equals("unRuleQuery")) {//通过 URL scheme 打开第三方 app
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse("ybb://openfromthirdpart?loginFlag=0&sourceName=demoapp&openType=APPID&realValue=16");
                    intent.setData(content_url);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    showToast("未正确安装爱南宁app");
                }
            } else if (uri.getAuthority().equals("fastParkingSearchHistoryAdd")) {
                String param = uri.getQueryParameter("param");
                Park park = JSONObject.parseObject(param, Park.class);
                // Saves the raw JSON with the history key and the park's name; getParkHistoryJson
                // filters rows by the same key.
                NetworkClient.saveTokenCache(param, searchHistoryKey, park.getName());
            } else if (uri.getAuthority().equals("FastParkingSearchParkHistoryAll")) {
                result.confirm(getParkHistoryJson());
            } else if (uri.getAuthority().equals("getUserInfo")) {
                result.confirm(AppPreferences.getInstance().getString("USER_INFO", ""));
            } else if (uri.getAuthority().equals("LogOut")) {
                // Shows a confirmation dialog; the two listeners get this fragment to act on the
                // user's choice.
                confirmDialog.showDialog("温馨提示", "确认退出吗？",
                        new LoginRedirectListener(this), new DialogDismissListener(this));
            } else if (uri.getAuthority().equals("getAppVersion")) {
                result.confirm(KeyboardUtil.getVersionName(activity));
            } else if (uri.getAuthority().equals("call")) {
                // The number is kept in a field and passed to HomeActivity, which makes the phone
                // permission request with it.
                phoneNumber = uri.getQueryParameter("phone");
                ((HomeActivity) activity).requestPhonePermissions(phoneNumber);
            } else if (uri.getAuthority().equals("fastParkingSearchHistoryCleanAll")) {
                CacheStore cacheStore = new CacheStore();
                cacheStore.clearAll();
            }else if (uri.getAuthority().equals("getCity")) {
                // Falls back to a fixed city name when HomeActivity has no current location yet.
                String city = "南京";
                if(homeActivity.currentLocation!=null){
                    city = homeActivity.currentLocation.getCity();
                }
                result.confirm(city);
            }
            // Answers any js: prompt that a branch above left open, so the page's prompt()
            // returns; the 'fastLeave' early return has already confirmed.
            result.confirm("");
            return true;
        }
        return false;
    }

    //查询停车地点历史
    private String getParkHistoryJson() {
        // Collects each cached row whose api column equals searchHistoryKey, parses its data
        // column into a Park and returns them as a JSON array; with no rows the result is []. The
        // cursor is closed after the loop.
        CacheStore cacheStore = new CacheStore();
        Cursor cursor = cacheStore.query(
                new String[]{"data"},
                "api=?", new String[]{searchHistoryKey});
        List<Park> parks = new ArrayList<>();
        while (cursor.moveToNext()) {
            String data = cursor.getString(cursor.getColumnIndex("data"));
            Park park = JSONObject.parseObject(data, Park.class);
            parks.add(park);
        }
        cursor.close();
        return JSON.toJSONString(parks);
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void executeJavascript(final String javascript) {
        // Below KitKat there is no evaluateJavascript, so the script is loaded as a javascript:
        // URL. On the newer path, a leading javascript: is read as a JavaScript statement label,
        // so the same string works on both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript(javascript, null);
        } else {
            mWebView.loadUrl(javascript);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    private File createImageFile() throws IOException {
        // The name is img_ plus a second-resolution timestamp and an underscore; createTempFile
        // adds a unique suffix and .jpg, so two captures in the same second still get distinct
        // files in the public Pictures directory.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "img_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    public String getMainViewUrl() {
        // Relative to UrlConfig.staticUrl, the same origin isAppPage uses to decide which pages
        // may reach handleJsPrompt.
        return UrlConfig.staticUrl + "/mainView";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // From Lollipop the Uri[] callback from launchFileChooser is answered; earlier versions
        // answer the single-Uri callback from openFileChooser. results stays null on cancel, and
        // the callback still gets null so the page learns the pick ended.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 1) {
                    if (filePathCallback == null) {
                        return;
                    }
                    // No data URI means the camera wrote to the output file set in
                    // launchFileChooser, so photoPath is returned.
                    if (data == null || data.getData() == null) {
                        if (photoPath != null) {
                            results = new Uri[]{Uri.parse(photoPath)};
                        }
                    } else {
                        String dataString = data.getDataString();
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        } else {
                            // Multi-select returns the picks as ClipData items; for example, 3
                            // items give a 3-element array in item order.
                            if (allowMultiple && data.getClipData() != null) {
                                final int numSelectedFiles = data.getClipData().getItemCount();
                                results = new Uri[numSelectedFiles];
                                for (int i = 0; i < numSelectedFiles; i++) {
                                    results[i] = data.getClipData().getItemAt(i).getUri();
                                }
                            }
                        }
                    }
                }
            }
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(results);
            }
            // Cleared after each result so the next chooser starts fresh and no callback is
            // answered twice.
            filePathCallback = null;
        } else {
            if (requestCode == 1) {
                if (null == uploadCallback) {
                    return;
                }
                // A cancel or missing data is delivered as null.
                Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(result);
                }
                uploadCallback = null;
            }
        }
    }

    /**
     * Created with the instance and passed to CalnevanPay.pay by the 'goYbbPay' prompt.
     */
    private CalnevanPayListener payCallback = new PayCallback(this);


    @Override
    @SuppressLint("NewApi")
    public void onResume() {
        super.onResume();
        // The WebView is resumed after the fragment's super call and paused before it in onPause.
        mWebView.onResume();
    }

    @Override
    @SuppressLint("NewApi")
    public void onPause() {
        mWebView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // After destroy the field is null, so nothing here that touches mWebView may run after
        // onDestroy.
        mWebView.clearCache(true);
        mWebView.clearHistory();
        mWebView.destroy();
        mWebView = null;
        super.onDestroy();
    }

    @OnClick(R.id.buttonError)
    public void onViewClicked() {
        // Retry for the error view: reloads, clears the error flag, shows loading and hides the
        // error layout.
        mWebView.reload();
        hasError = false;
        showLoading();
        error.setVisibility(View.GONE);
    }


}
