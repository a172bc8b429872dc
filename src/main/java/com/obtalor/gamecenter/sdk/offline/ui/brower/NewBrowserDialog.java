package com.obtalor.gamecenter.sdk.offline.ui.brower;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebBackForwardList;
import android.widget.RelativeLayout;

import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.api.AccountAPI;
import com.obtalor.gamecenter.sdk.offline.api.SingleAPI;
import com.obtalor.gamecenter.sdk.offline.config.Constants;
import com.obtalor.gamecenter.sdk.offline.models.Account;
import com.obtalor.gamecenter.sdk.offline.ui.dialog.BaseDialog;
import com.obtalor.gamecenter.sdk.offline.ui.widgets.LTWebView;
import com.obtalor.gamecenter.sdk.offline.utils.Log;
import com.obtalor.gamecenter.sdk.offline.utils.SDKDrawableUtil;
import com.obtalor.gamecenter.sdk.offline.utils.Utils;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Locale;

public class NewBrowserDialog extends BaseDialog {

    /**
     * Uses a translucent full-screen theme. The call order matters: init needs strPageUrl from
     * loadResource and mWebView from setupWidgets, so reordering these calls would break loading.
     * The static instance field points at the newest dialog until dismiss clears it.
     */
    public NewBrowserDialog(Context context, Intent intent) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mContext = context;
        this.intent = intent;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadResource();
        setupWidgets();
        instance = this;
        init();
    }

    /**
     * Same sequence as the other constructor, but with the Theme_Panel style, and it also stores
     * ifAdd in isNeedExitButton.
     */
    public NewBrowserDialog(Context context, Intent intent, boolean ifAdd) {
        super(context, android.R.style.Theme_Panel);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mContext = context;
        this.intent = intent;
        isNeedExitButton = ifAdd;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadResource();
        setupWidgets();
        instance = this;
        init();
    }

    public final static int SCORE_PAGE = 1;
    public final static int PRIZE_PAGE = 2;
    public final static int HISTORY_SCORE_PAGE = 3;

    public final static int RESULT_CODE = 1001;

    public final static String SCREEN = "screen";

    /**
     * Extra key for the start URL, which loadResource reads into strPageUrl.
     */
    public static final String HOME_PAGE_URL = "home_page_url";
    public static final String HOME_PAGE_TITLE = "home_page_title";

    /**
     * Extra keys for two parallel string lists; formatUrl pairs them by index and appends each
     * pair as a query parameter.
     */
    public static final String PARAM_KEYS = "param_key";
    public static final String PARAM_VALUES = "param_values";

    /**
     * Both extras must be present before init will consider the default-page mode.
     */
    public static final String PARAM_DEFAULT_PAGE_URL = "default_page_url";
    public static final String PARAM_IS_SHOW_DEFAULT_PAGE = "is_show_default";

    /**
     * Static, so it is shared by every instance; init only ever sets it to false, and nothing
     * shown sets it back.
     */
    public static boolean isShowErrorPage = true;
    private LTWebView mWebView = null;
    private Context mContext;

    private Intent intent;
    public static Dialog instance = null;

    private SDKDrawableUtil util = null;
    private String strPageUrl = null;


    private CookieManager manager = null;

    private boolean isLoadDefaultPage = false;
    private String defaultPage = null;
    private boolean isNeedExitButton = false;

    protected void init() {
        util = SDKDrawableUtil.getInstance(mContext);
        CookieSyncManager.createInstance(mContext);
        manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);

        Bundle bundle = intent.getExtras();

        if (bundle != null && bundle.containsKey(PARAM_IS_SHOW_DEFAULT_PAGE) && bundle.containsKey(PARAM_DEFAULT_PAGE_URL)) {
            isLoadDefaultPage = bundle.getBoolean(PARAM_IS_SHOW_DEFAULT_PAGE);
            defaultPage = bundle.getString(PARAM_DEFAULT_PAGE_URL);
            if (defaultPage == null) {
                isLoadDefaultPage = false;
            } else {
                isShowErrorPage = false;
                isLoadDefaultPage = true;
            }
        }
        if (isLoadDefaultPage) {
            String defaultUrl = Utils.getLocalUrl(mContext, "award.zip", "award/shiwu.html", true);
            if (!strPageUrl.contains("?")) {
                strPageUrl += "?flag=1";
            } else {
                strPageUrl += "&flag=1";
            }
            mWebView.getWebView().loadUrl(defaultUrl + "?" + formatUrl(strPageUrl, bundle));
        } else {
            mWebView.getWebView().loadUrl(formatUrl(strPageUrl, bundle));
        }
        setFunction();
    }

    /**
     * The web view's container and the frame layer both fill the root layout. webFrame is added
     * after webParent, so its background image is drawn over the web view's edges. The margins are
     * getWidth(40) with the frame and getWidth(60) without it.
     */
    public void setupWidgets() {

        RelativeLayout maxLayout = new RelativeLayout(mContext);
        maxLayout.setPadding(0, 0, 0, 0);
        maxLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        RelativeLayout webParent = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        if (Constants.isNeedFrame) {
            layoutParams.setMargins(getWidth(40), getWidth(40), getWidth(40), getWidth(40));
        } else {
            layoutParams.setMargins(getWidth(60), getWidth(60), getWidth(60), getWidth(60));
        }
        webParent.setLayoutParams(layoutParams);

        RelativeLayout webFrame = new RelativeLayout(mContext);
        webFrame.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (Constants.isNeedFrame) {
            webFrame.setBackgroundDrawable(util.getDrawable("assets/adImg/draw_browser_bg.png", scale));
        }

        // Stops any earlier web view before replacing it, so a repeated call does not leave the
        // old page loading.
        if (mWebView != null) {
            mWebView.getWebView().stopLoading();
            mWebView = null;
        }
        // When LTWebView raises its close callback, the whole dialog is dismissed through the
        // overridden dismiss below.
        mWebView = new LTWebView(mContext, new LTWebView.onPageClose() {
            @Override
            public void onClose() {
                dismiss();

            }

        });
        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mWebView.setLayoutParams(webViewParams);
        webParent.addView(mWebView);


        maxLayout.addView(webParent);
        maxLayout.addView(webFrame);
        setContentView(maxLayout);

        // Writes the display's pixel width and height into the window's attributes object.
        Window window = getWindow();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = dm.widthPixels;
        lp.height = dm.heightPixels;
    }

    public void loadResource() {
        util = SDKDrawableUtil.getInstance(mContext);
        strPageUrl = intent.getStringExtra(HOME_PAGE_URL);
    }

    private void setFunction() {
    }

    private String formatUrl(String strUrl, Bundle bundle) {
        if (!strUrl.contains("?")) {
            strUrl = strUrl + "?";
        }

        if (bundle != null && bundle.containsKey(PARAM_KEYS) && bundle.containsKey(PARAM_VALUES)) {
            ArrayList<String> keys = bundle.getStringArrayList(PARAM_KEYS);
            ArrayList<String> values = bundle.getStringArrayList(PARAM_VALUES);
            // Uses only as many pairs as the shorter list has: three keys with two values add two
            // parameters, and the third key is dropped.
            int max = keys.size() > values.size() ? values.size() : keys.size();
            for (int i = 0; i < max; i++) {
                strUrl = addParam(strUrl, keys.get(i), values.get(i));
            }
        }

        strUrl = addParam(strUrl, "appid", String.valueOf(Global.appId));
        strUrl = addParam(strUrl, "app_id", String.valueOf(Global.appId));
        strUrl = addParam(strUrl, "api", String.valueOf(Constants.api));
        strUrl = addParam(strUrl, "language", Locale.getDefault().getLanguage());
        strUrl = addParam(strUrl, "country", Locale.getDefault().getCountry());
        strUrl = addParam(strUrl, "channel_id", Utils.getChannelId(mContext));
        strUrl = addParam(strUrl, "version", Utils.getVersion(mContext));
        strUrl = addParam(strUrl, "versionCode", String.valueOf(Utils.getVersionCode(mContext)));

        //屏幕相關
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        // The reported size subtracts getWidth(80) or getWidth(120), the doubled per-side margin
        // values that setupWidgets uses for the same frame setting.
        if (Constants.isNeedFrame) {
            strUrl = addParam(strUrl, "width", String.valueOf(displayMetrics.widthPixels - getWidth(80)));
            strUrl = addParam(strUrl, "height", String.valueOf(displayMetrics.heightPixels - getWidth(80)));
        } else {
            strUrl = addParam(strUrl, "width", String.valueOf(displayMetrics.widthPixels - getWidth(120)));
            strUrl = addParam(strUrl, "height", String.valueOf(displayMetrics.heightPixels - getWidth(120)));
        }
        strUrl = addParam(strUrl, "densityDpi", String.valueOf(displayMetrics.densityDpi));
        strUrl = addParam(strUrl, "density", String.valueOf(displayMetrics.density));
        strUrl = addParam(strUrl, "opName", getOpName());
        strUrl = addParam(strUrl, "regTime", String.valueOf(Global.regTime));
        strUrl = addParam(strUrl, "singing", getSinging());

        // With no current account, the token comes from the last login record, or "" if there is
        // none. A background fastLogin is also started, but this URL is already built with the
        // older token.
        final Account account = AccountAPI.getCurrentAccount();
        String token = "";
        if (account != null) {
            token = account.token.value;
        } else {
            token = AccountAPI.getLastLoginRecord(mContext) == null ? ""
                    : AccountAPI.getLastLoginRecord(mContext).token.value;
            new Thread() {
                @Override
                public void run() {
                    SingleAPI.fastLogin();
                }
            }.start();
        }
        strUrl = addParam(strUrl, "token", token);
        return strUrl;
    }

    //获取签名
    private String getSinging() {
        return getSingInfo(mContext);
    }

    /**
     * Takes only the first signing certificate and returns its X.509 serial number in decimal. Any
     * exception, such as a missing package or an empty signature array, gives "".
     */
    public String getSingInfo(Context context) {
        String signNumber = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            signNumber = parseSignature(packageInfo.signatures[0].toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signNumber;
    }
    /**
     * If the bytes do not parse as an X.509 certificate, the method returns "" and prints the
     * stack trace.
     */
    public String parseSignature(byte[] signature) {
        String signNumber = "";
        try {
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(signature));
            signNumber = cert.getSerialNumber().toString();
            System.out.println("signNumber:" + signNumber);
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        return signNumber;
    }

    /**
     * A null or empty subscriber ID gives "NOSIM". Otherwise the ID's leading digits are matched
     * against fixed prefixes, and any non-empty ID that matches no prefix falls back to "CM".
     */
    public String getOpName() {
        TelephonyManager telManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String defaultOp = "NOSIM";
        String operater = null;
        try {
            operater = telManager.getSubscriberId();
        } catch (SecurityException e) {
            // 新系统上读取 IMSI 要特权权限，按无 SIM 卡处理
        }
        if (operater == null || "".equals(operater)) {
            return defaultOp;
        }
        if (operater.startsWith("46000") || operater.startsWith("46002") || operater.startsWith("46007")) {
            return "CM";
        } else if (operater.startsWith("46001") || operater.startsWith("46006")) {
            return "CU";
        } else if (operater.startsWith("46003") || operater.startsWith("46005")) {
            return "CT";
        } else {
            return "CM";
        }
    }

    /**
     * Adds "&" only when the URL does not already end in "?" or "&", so the first parameter
     * follows "?" directly. Only the value is escaped with Uri.encode; the key is appended
     * unchanged.
     */
    private String addParam(String strUrl, String key, String value) {
        if (!strUrl.endsWith("&") && !strUrl.endsWith("?")) {
            strUrl += "&";
        }
        strUrl += key + "=" + android.net.Uri.encode(value);
        return strUrl;
    }

    /**
     * Only Back key-down events are handled here. Everything else, and any exception while reading
     * the history, falls through to the base Dialog handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                WebBackForwardList forwardList = mWebView.getWebView().copyBackForwardList();
                int index = forwardList.getCurrentIndex();
                if (forwardList != null) {
                    // With an empty history or no current URL, the web view has nothing to go back
                    // to, so the default Back behaviour is used.
                    if (forwardList.getSize() == 0 || forwardList.getCurrentItem() == null || forwardList.getCurrentItem().getUrl() == null) {
                        return super.onKeyDown(keyCode, event);
                    }

                    try {
                        int step = -1;
                        // On a local file page with two or fewer history entries, Back is left to
                        // the dialog. With more entries, findStepShouldBack computes how far to
                        // jump.
                        if (forwardList.getCurrentItem().getUrl().contains("file:///")) {
                            if (forwardList.getSize() <= 2) {
                                return super.onKeyDown(keyCode, event);
                            }
                            step = findStepShouldBack();
                        } else {
                            // If a remote page sits directly after a local file entry, the step is
                            // -2 so the file page is skipped. For example, with the current index
                            // 3 remote and index 2 a file, Back goes to index 1.
                            if (index >= 1 && forwardList.getItemAtIndex(index - 1).getUrl().contains("file:///")) {
                                step = -2;
                            }
                            index -= 1;
                        }

                        // goBackOrForward is only called when the web view confirms the step is
                        // possible; otherwise Back goes to the dialog's default handling.
                        if (step < 0) {

                            if (mWebView.getWebView().canGoBack()) {
                                if (mWebView.getWebView().canGoBackOrForward(step)) {
                                    mWebView.getWebView().goBackOrForward(step);
                                    return true;
                                }
                            }
                            return super.onKeyDown(keyCode, event);
                        } else {
                            if (mWebView.getWebView().canGoBack()) {
                                mWebView.getWebView().goBack();
                                return true;
                            }
                        }
                    } catch (Exception e) {
                        Log.printStackTrace(e);
                        return super.onKeyDown(keyCode, event);
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Walks backwards two entries at a time from the current index and subtracts 2 for each file
     * URL, stopping at the first non-file entry or below index 0. Example: index 4 is a file,
     * index 2 is a file, index 0 is remote, which gives -4.
     */
    private int findStepShouldBack() {
        int step = 0;
        WebBackForwardList forwardList = mWebView.getWebView().copyBackForwardList();
        int index = forwardList.getCurrentIndex();
        while (index >= 0) {
            if (forwardList.getItemAtIndex(index).getUrl().contains("file:///")) {
                step -= 2;
            } else {
                break;
            }
            index -= 2;
        }
        return step;
    }

    @Override
    public void dismiss() {
        if (mWebView.getWebView() != null) {
            mWebView.getWebView().stopLoading();
        }
        instance = null;
        Constants.isNeedFrame = true;
        super.dismiss();
    }

}
