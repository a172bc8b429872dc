package com.obtalor.gamecenter.sdk.offline.ui.brower;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebBackForwardList;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.Res;
import com.obtalor.gamecenter.sdk.offline.api.AccountAPI;
import com.obtalor.gamecenter.sdk.offline.api.SingleAPI;
import com.obtalor.gamecenter.sdk.offline.config.Constants;
import com.obtalor.gamecenter.sdk.offline.models.Account;
import com.obtalor.gamecenter.sdk.offline.ui.dialog.BaseDialog;
import com.obtalor.gamecenter.sdk.offline.ui.widgets.LTWebView;
import com.obtalor.gamecenter.sdk.offline.utils.Log;
import com.obtalor.gamecenter.sdk.offline.utils.SDKDrawableUtil;
import com.obtalor.gamecenter.sdk.offline.utils.Utils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 网页浏览(在dialog中显示)
 */
public class BrowserDialog extends BaseDialog {
	/** 从服务器获取屏幕参数时，使用的屏幕标识key */
	public static final String SCREEN = "screen";
	/** 奖品页面标志 */
	public static final int PRIZE_PAGE = 2;
	/** 历史成绩页面标志 */
	public static final int HISTORY_SCORE_PAGE = 3;
	/** 积分模块 */
	public static final int SCORE_PAGE = 1;
	/** 首页链接 */
	public static final String HOME_PAGE_URL = "home_page_url";
	/** 首页标题 */
	public static final String HOME_PAGE_TITLE = "home_page_title";
	/** 是否显示默认页面 */
	public static final String PARAM_IS_SHOW_DEFAULT_PAGE = "is_show_default";
	/** 默认页的链接地址 */
	public static final String PARAM_DEFAULT_PAGE_URL = "default_page_url";

	/** 参数KEY(String数组) */
	public static final String PARAM_KEYS = "param_key";
	/** 参数值（String数组） */
	public static final String PARAM_VALUES = "param_values";
	
	public static final int RESULT_CODE = 1001;

	private static final int MSG_SHOW_TOAST = 8;

	private Context mContext;

	/**
	 * It is static, so the false value written by init when a default page is given persists
	 * beyond this dialog.
	 */
	public static boolean isShowErrorPage = true;

	/**
	 * Set by both constructors before init runs, and set back to null in dismiss.
	 */
	public static Dialog instance = null; 
	
	private RelativeLayout rlTop = null;

	private RelativeLayout rlCenter = null;

	private RelativeLayout rlRoot = null;

	private LTWebView mWebView = null;

	private ImageView ivBack = null;

	private ImageView ivRefresh = null;

	private SDKDrawableUtil util = null;

	private TextView tvTitle = null;

	private String strPageUrl = null;

	private String strPageTitle = null;

	private CookieManager manager = null;

	private Intent intent;
	/**
	 * 是否显示默认页面
	 */
	private boolean isLoadDefaultPage = false;
	/**
	 * 默认页面
	 */
	private String defaultPage = null;

	/**
	 * Decides whether ivBack is added to the layout; it must be set before setupWidgets runs.
	 */
	private boolean isNeedExitButton = false;

	/**
	 * The order matters: loadResource fills util, the title and the URL; setupWidgets reads util
	 * and builds mWebView; init then loads a page into mWebView and calls setFunction on the
	 * buttons.
	 */
	public BrowserDialog(Context context, Intent intent) {
		super(context,android.R.style.Theme_Panel);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.mContext = context;
		this.intent = intent;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadResource();
		setupWidgets();
		this.instance = this;
		init();
	}

	/**
	 * Same sequence as the other constructor, but it stores the exit-button flag first so
	 * setupWidgets can add the close button.
	 */
	public BrowserDialog(Context context, Intent intent, boolean isNeedExitButton) {
		super(context,android.R.style.Theme_Panel);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.mContext = context;
		this.intent = intent;
		this.isNeedExitButton = isNeedExitButton;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadResource();
		setupWidgets();
		this.instance = this;
		init();
	}
	
	protected void init() {
		util = SDKDrawableUtil.getInstance(mContext);
		// 配置客户端和WebView共享cookie
		CookieSyncManager.createInstance(mContext);
		manager = CookieManager.getInstance();// 管理cookie
		manager.setAcceptCookie(true);
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// Both keys must be present; if the default URL is null, the default page is turned
			// off even when the flag is true.
			if (bundle.containsKey(PARAM_IS_SHOW_DEFAULT_PAGE)
					&& bundle.containsKey(PARAM_DEFAULT_PAGE_URL)) {
				isLoadDefaultPage = bundle.getBoolean(PARAM_IS_SHOW_DEFAULT_PAGE);
				defaultPage = bundle.getString(PARAM_DEFAULT_PAGE_URL);
				if (defaultPage == null) {
					isLoadDefaultPage = false;
				} else {
					isShowErrorPage = false;
					isLoadDefaultPage = true;
				}
			}
		}
		if (isLoadDefaultPage) {
			String defaultUrl = Utils.getLocalUrl(mContext, "award.zip",
					"award/shiwu.html", true);
			if (strPageUrl.contains("?")) {
				strPageUrl += "&flag=1";
			} else {
				strPageUrl += "?flag=1";
			}
			defaultUrl += "?" + formatUrl(strPageUrl, bundle);
			mWebView.getWebView().loadUrl(defaultUrl);
		} else {
			mWebView.getWebView().loadUrl(formatUrl(strPageUrl, bundle));
		}

		setFunction();
	}

	/**
	 * Acts only while the title is null or empty: a URL containing "weibo" rebuilds the top bar,
	 * and any other URL removes it.
	 */
	public void setUrl(String url){
		
		if(!checkValidate(strPageTitle)){
			if(url.contains("weibo")){
				reFreshTop();
			}
			else{
				if(rlRoot != null){
					rlRoot.removeView(rlTop);
				}
			}
		}

	}
	
	/**
	 * rlTop is removed before it is added so that it has no parent, since addView fails on a view
	 * that already has one. The title is cleared after display so the next setUrl call still sees
	 * no title and can run again.
	 */
	private void reFreshTop(){

		if(rlRoot != null){
			rlRoot.removeView(rlTop);
			strPageTitle = Res.getString(mContext, "lab_hot_weibo");
			tvTitle.setText(strPageTitle);
			rlRoot.addView(rlTop);
			ivBack.setImageDrawable(util.getDrawable("assets/pic/iv_home.png"));
			strPageTitle = "";
			ivBack.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					BrowserDialog.this.dismiss();
				}
			});
		}
	}


	
	
	public void setupWidgets() {

		tvTitle = new TextView(mContext);
		tvTitle.setText(strPageTitle);
		tvTitle.setTextSize(20f);
		tvTitle.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams tvTitleParams = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		tvTitleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		tvTitle.setLayoutParams(tvTitleParams);

		// ----内容布局----
		rlRoot = new RelativeLayout(mContext);
		rlRoot.setPadding(0, 0, 0, 0);
		RelativeLayout.LayoutParams rlRootParams = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		rlRoot.setLayoutParams(rlRootParams);

		// ----顶部布局----
		rlTop = new RelativeLayout(mContext);
		rlTop.setPadding(0, 0, 0, 0);
		// These fixed ids let rlCenter place itself with BELOW rules against the top bar.
		rlTop.setId(4119);
		RelativeLayout.LayoutParams rlTopParams = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		rlTopParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlTopParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rlTopParams.setMargins(0, 0, 0, 0);
		rlTop.setLayoutParams(rlTopParams);
		rlTop.addView(tvTitle);
 
		// ----中部布局----
		rlCenter = new RelativeLayout(mContext);
		rlCenter.setPadding(0, 0, 0, 0);
		rlCenter.setId(16396);
		RelativeLayout.LayoutParams rlCenterParams = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		rlCenterParams.addRule(RelativeLayout.BELOW, 4119);
		rlCenterParams.addRule(RelativeLayout.ABOVE, 16393);
		rlCenterParams.setMargins(0, 0, 0, 0);
		rlCenter.setLayoutParams(rlCenterParams);

		ivBack = new ImageView(mContext);
		// width and height are inherited; they choose the landscape or portrait close icon.
		if(width > height){
			ivBack.setImageDrawable(util.getDrawable("assets/adImg/ad_close_landscape.png"));
		}
		else{
			ivBack.setImageDrawable(util.getDrawable("assets/adImg/chacha.png"));
		}
		RelativeLayout.LayoutParams ivBackParams = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		ivBackParams.setMargins(getWidth(20), getWidth(20),
				getWidth(20), getWidth(20));
		ivBackParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		ivBackParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ivBack.setLayoutParams(ivBackParams);

		ivRefresh = new ImageView(mContext);
		RelativeLayout.LayoutParams ivRefreshParams = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		ivRefreshParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		ivRefreshParams.addRule(RelativeLayout.CENTER_VERTICAL);
		ivRefresh.setLayoutParams(ivRefreshParams);

		// Any earlier web view is stopped before it is replaced, so a second setupWidgets call
		// leaves no page loading in the old view.
		if (mWebView != null) {
			mWebView.getWebView().stopLoading();
			mWebView = null;
		}
		// The web view's close callback closes the dialog the same way the back button does.
		mWebView = new LTWebView(mContext, new LTWebView.onPageClose() {

			@Override
			public void onClose() {
				BrowserDialog.this.dismiss();
			}
		});
		RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		mWebView.setLayoutParams(webParams);

		rlCenter.addView(mWebView);
		if(isNeedExitButton){
			rlCenter.addView(ivBack);
		}
		// ----注意addView的顺序----
		rlRoot.addView(rlCenter);

		this.setContentView(rlRoot);
		  Window window = getWindow();  
		   DisplayMetrics dm = mContext.getResources().getDisplayMetrics();  
		   android.view.WindowManager.LayoutParams lp = window.getAttributes();  
		   // The window attributes are sized to the full display metrics to match the full-screen
		   // flag.
		   lp.width = dm.widthPixels;  
		   lp.height= dm.heightPixels;
	}

	public void loadResource() {
		util = SDKDrawableUtil.getInstance(mContext);
		strPageTitle = intent.getStringExtra(HOME_PAGE_TITLE);
		strPageUrl = intent.getStringExtra(HOME_PAGE_URL);
	}

	private void setFunction() {

		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// The pressed background is shown on any other action and cleared on up, cancel, outside
		// or hover exit. Returning false lets the click listener still fire.
		ivBack.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT
						|| event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL
						|| event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					ivBack.setBackgroundDrawable(null);
				} else {
					ivBack.setBackgroundDrawable(util
							.getDrawable("assets/pic/draw_btn_ck_bg.png"));
				}

				return false;
			}
		});

		ivRefresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mWebView.getWebView().reload();
			}
		});

		ivRefresh.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT
						|| event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL
						|| event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					ivRefresh.setBackgroundDrawable(null);
				} else {
					ivRefresh.setBackgroundDrawable(util
							.getDrawable("assets/pic/draw_btn_ck_bg.png"));
				}

				return false;
			}
		});
	}

	/**
	 * 格式化url
	 */
	private String formatUrl(String url, Bundle bundle) {

		if (!url.contains("?")) {
			url = url + "?";
		}
		if (bundle != null && bundle.containsKey(PARAM_KEYS)
				&& bundle.containsKey(PARAM_VALUES)) {// 传递url链接附带的参数
			ArrayList<String> keys = bundle.getStringArrayList(PARAM_KEYS);
			ArrayList<String> values = bundle.getStringArrayList(PARAM_VALUES);
			// Keys and values are paired by index, so extra entries in the longer list are
			// dropped.
			int len = keys.size() > values.size() ? values.size() : keys.size();// 取参数较少的长度
			for (int i = 0; i < len; i++) {
				url = addParam(url, keys.get(i), values.get(i));
			}
		}

		// appid
		url = addParam(url, "appid", String.valueOf(Global.appId));
		// api
		url = addParam(url, "api", String.valueOf(Constants.api));
		// 语言
		url = addParam(url, "language", Locale.getDefault().getLanguage());
		// 国家
		url = addParam(url, "country", Locale.getDefault().getCountry());
		// 渠道号
		url = addParam(url, "channel_id", Utils.getChannelId(mContext));
		// 包版本
		url = addParam(url, "version", Utils.getVersion(mContext));
		url = addParam(url, "versionCode",
				String.valueOf(Utils.getVersionCode(mContext)));
		// 屏幕信息(分辨率，密度)
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		url = addParam(url, "width", String.valueOf(dm.widthPixels));
		url = addParam(url, "height", String.valueOf(dm.heightPixels));
		url = addParam(url, "densityDpi", String.valueOf(dm.densityDpi));
		url = addParam(url, "density", String.valueOf(dm.density));
		// token
		Account account = AccountAPI.getCurrentAccount();
		String token = "";
		if (account != null) {
			token = account.token.value;
		} else {// 尝试快速登录
			token = AccountAPI.getLastLoginRecord(mContext) == null ? ""
					: AccountAPI.getLastLoginRecord(mContext).token.value;
			new Thread() {
				@Override
				public void run() {
					SingleAPI.fastLogin();
				};
			}.start();
		}
		url = addParam(url, "token", token);

		return url;
	}

	/**
	 * 给链接添加参数
	 */
	private String addParam(String url, String key, String value) {
		String newUrl = url;

		if (!newUrl.endsWith("&") && !newUrl.endsWith("?")) {
			newUrl += "&";
		}
		newUrl += key + "=" + Uri.encode(value);

		return newUrl;
	}

	/**
	 * True only for a non-null, non-empty string.
	 */
	private boolean checkValidate(String str) {
		boolean isValdiate = false;
		if (str != null && !"".equals(str)) {
			isValdiate = true;
		}
		return isValdiate;
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {// 表示按返回键
			WebBackForwardList backforwardList = mWebView.getWebView()
					.copyBackForwardList();
			int currentIndex = backforwardList.getCurrentIndex();
			// The back key is handled here only when the history has a current entry with a URL;
			// anything else falls through to the default handling.
			if (null != backforwardList && backforwardList.getSize() != 0
					&& backforwardList.getCurrentItem() != null
					&& backforwardList.getCurrentItem().getUrl() != null) {
				try {
					boolean goback = false;
					int step = -1;
					// The current entry is a local error or default page. With two or fewer
					// entries there is no real page to return to, so the default back handling
					// runs.
					if (backforwardList.getCurrentItem().getUrl()
							.contains("file:///")) {// 说明目前的页面是错误页面或者是默认页面
						if (backforwardList.getSize() <= 2) {// 说明点击返回按钮的时候只有一个页面或者两个页面，第一个是错误页或者默认页，第二个是目标页
							return super.onKeyDown(keyCode, event);
						}
						goback = true;
						step = findStepShouldBack();
					} else if (currentIndex >= 1) {// 说明step = -1后就会出现目前处于错误页或者默认页，此时的step = -2，跳过了错误页面或者默认页
						if (backforwardList.getItemAtIndex(currentIndex - 1)
								.getUrl().contains("file:///")) {// 说明返回上一页是错误页或者默认页
							step = -2;
						}
						goback = true;
					}
					if (goback) {
						// If the web view cannot move by step, the default handling runs instead.
						if (!mWebView.getWebView().canGoBack()
								|| !mWebView.getWebView().canGoBackOrForward(
										step)) {
							return super.onKeyDown(keyCode, event);
						}
						mWebView.getWebView().goBackOrForward(step);
						return true;
					} else if (mWebView.getWebView().canGoBack()) {
						mWebView.getWebView().goBack();
						return true;
					}
				} catch (Exception e) {
					Log.printStackTrace(e);
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 查找点击返回键的时候应该返回到的step
	 * @return step
	 */
	private int findStepShouldBack(){
		int step = 0;
		WebBackForwardList backforwardList = mWebView.getWebView()
				.copyBackForwardList();
		int currentIndex = backforwardList.getCurrentIndex();
		for (int i = currentIndex; i >= 0
				&& backforwardList.getItemAtIndex(i).getUrl()
						.contains("file:///"); i -= 2) {
			step -= 2;
		}
		return step;
	}

	@Override
	public void dismiss() {
		// Loading is stopped and the static instance is cleared before the dialog itself is
		// dismissed.
		if(mWebView.getWebView() != null)
		mWebView.getWebView().stopLoading();// 停止WebView的加载
		instance = null;
		super.dismiss();
	}

}
