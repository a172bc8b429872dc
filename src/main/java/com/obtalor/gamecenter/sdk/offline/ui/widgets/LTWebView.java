/*
 * A RelativeLayout holding a JavaScript-enabled WebView with a large spinner centred on top, which
 * also decides where each link opens. Market links go to SysCaller, and Taobao/Tmall links go to
 * an outside app when its package is installed. Links containing "tel:" are not loaded, and other
 * links load in place only when they share the current page's host. A failed load other than a
 * local file is remembered in failedUrl and replaced by a bundled error or award page.
 * reloadFailedUrl later rebuilds that URL with a fresh token. The spinner shows on page start and
 * hides on finish, and the handler lets a background login thread toggle it.
 */
package com.obtalor.gamecenter.sdk.offline.ui.widgets;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.obtalor.gamecenter.sdk.offline.api.AccountAPI;
import com.obtalor.gamecenter.sdk.offline.api.SingleAPI;
import com.obtalor.gamecenter.sdk.offline.config.Constants;
import com.obtalor.gamecenter.sdk.offline.models.Account;
import com.obtalor.gamecenter.sdk.offline.ui.brower.JavaScriptInterface;
import com.obtalor.gamecenter.sdk.offline.utils.Log;
import com.obtalor.gamecenter.sdk.offline.utils.SysCaller;
import com.obtalor.gamecenter.sdk.offline.utils.Utils;

public class LTWebView extends RelativeLayout {

	private Context mContext;
	private WebView ltWebView;
	private ProgressBar pbLoading;
	
	private String failedUrl = null;	//当前加载失败的url
	
	public JavaScriptInterface caller = null;
	
	private onPageClose listener;
	
	private static final String PREFIX_MARKET = "market://";
	
	//cookie管理
	private CookieManager manager = null;
	
	public WebView getWebView(){
		return ltWebView;
	}
	
	/**
	 * Returns true only when the package manager finds the package; any Exception or Error, such
	 * as the package being absent, yields false.
	 */
	public boolean  IsPackInstalled(String packname){
		try {
			if (mContext.getPackageManager().getPackageInfo(packname, PackageManager.GET_ACTIVITIES) != null) {
				return true;
			}else{
				return false;
			}
			
		} catch (Exception e) {
			return false;
		}
		catch(Error r)
		{
			return false;
		}
	}
	
	/**
	 * Sends an ACTION_VIEW intent for strPath and returns whether startActivity ran without
	 * throwing. A URL with no host makes getHost return null, so the trim call throws and false
	 * comes back.
	 */
	public boolean OpenTaobaoTmallLink(String strPath) {
		boolean IsSucess = false;
		
		Log.d("debug", "OpenTaobaoTmallLink : " + strPath);
		
		try {
			Intent	i = new Intent("android.intent.action.VIEW");
			
			Uri data =Uri.parse(strPath);
			i.addCategory("android.intent.category.BROWSABLE");
	        i.addCategory("android.intent.category.DEFAULT");
			i.setData(data);

			String sHost = data.getHost();

			if(sHost.trim().endsWith("taobao.com") || sHost.trim().endsWith(Constants.TMALL_DOMAIN))
			{
				IsPackInstalled(Constants.TAOBAO_CLENT_PACK);
			}
			
			mContext.startActivity(i);
			
			IsSucess = true;
					
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		catch(Error e)
		{
			e.printStackTrace();
		}
		return IsSucess;
	}
	
	private void init() {
		pbLoading = new ProgressBar(mContext,null,android.R.attr.progressBarStyleLarge);
		LayoutParams layoutParams = new LayoutParams
				(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT
				);
		
		pbLoading.setLayoutParams(layoutParams);
		// The rule is added after setLayoutParams but still applies, because the spinner holds
		// this same params object.
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		ltWebView = new WebView(mContext);
		ltWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		// setLayerType does not exist below API 11, so the NoSuchMethodError is caught there and
		// the view keeps its default layer.
		try {
			ltWebView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
		} catch (NoSuchMethodError e1) {
			e1.printStackTrace();
		}
		WebSettings webSetting =ltWebView.getSettings();
		
		//为适应手机
		webSetting.setUseWideViewPort(true);
		webSetting.setLoadWithOverviewMode(true);
		
		webSetting.setBuiltInZoomControls(false);
		webSetting.setSupportZoom(false);
		webSetting.setJavaScriptEnabled(true);
		ltWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		
		ltWebView.setWebChromeClient(ltWebChromeClient);
		ltWebView.setWebViewClient(ltWebViewClient);
		
		caller = new JavaScriptInterface(mContext,this);
		// Page scripts reach caller under the global name jsi.
		ltWebView.addJavascriptInterface(caller, "jsi");
		
		ltWebView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(ltWebView);
		// The spinner is added after the WebView so it draws above it.
		addView(pbLoading);
		
		ltWebView.requestFocus();
	}
	
	
	public LTWebView(Context context,onPageClose listener) {
		super(context);
		mContext = context;
		this.listener = listener;
		// The sync manager is created before CookieManager is used, and cookies are then accepted
		// for all pages.
		CookieSyncManager.createInstance(mContext);
		manager = CookieManager.getInstance();
		manager.setAcceptCookie(true);
		// init runs last because it needs mContext.
		init();
	}
	
	private boolean isMarketUrl(String url) {
		return url.toLowerCase().indexOf(PREFIX_MARKET) != -1;
	}
	
	private void openWithMarket(String url) {
		SysCaller.callWebBrowser(mContext, url);
	}

	// 本 WebView 带 jsi 接口：只在其中打开当前网站的页面，其他网站用系统浏览器打开
	private void loadInView(WebView view, String url) {
		String host = Uri.parse(url).getHost();
		// A URL with no host, or a view with no current page yet, always loads in place. If the
		// current page is on host A and the link is on host B, the spinner is hidden, because no
		// load starts here, and the system browser opens.
		if (host != null && view.getUrl() != null && !host.equals(Uri.parse(view.getUrl()).getHost())) {
			pbLoading.setVisibility(View.GONE);
			SysCaller.callWebBrowser(mContext, url);
		} else {
			view.loadUrl(url);
		}
	}

	private WebViewClient ltWebViewClient = new WebViewClient() {
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			
			Log.d("debug", "to : " + url);
			pbLoading.setVisibility(View.VISIBLE);
			pbLoading.bringToFront();
		}
		
		
		public void doUpdateVisitedHistory (WebView view, String url, boolean isReload) {
			super.doUpdateVisitedHistory(view, url, isReload);
		}
		
		// Always returns true, so the WebView never navigates on its own; every load goes through
		// loadInView or an outside app. The order is market first, then any URL containing the
		// Taobao/Tmall domains, then everything else.
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			Log.d("debug", "shouldOverrideUrlLoading L " + url);
			
			if (isMarketUrl(url)) {
				pbLoading.setVisibility(View.VISIBLE);
				pbLoading.bringToFront();
				openWithMarket(url);
				// The spinner is shown and hidden within this one call, since the market opens
				// outside the view.
				pbLoading.setVisibility(View.GONE);
				
			} else if (url.contains("taobao.com") || url.contains(Constants.TMALL_DOMAIN) ){
				if (IsPackInstalled(Constants.TAOBAO_CLENT_PACK)) {
					// When the app opens the link, nothing loads here; only a failed launch falls
					// back to the view.
					if (!OpenTaobaoTmallLink(url)) {
						pbLoading.setVisibility(View.VISIBLE);
						pbLoading.bringToFront();
						loadInView(view, url);
					}
				}else {
					pbLoading.setVisibility(View.VISIBLE);
					pbLoading.bringToFront();
					loadInView(view, url);
				}
			}
			else {
				//判断phone:类型
				if (url.indexOf("tel:") < 0) {
					pbLoading.setVisibility(View.VISIBLE);
					pbLoading.bringToFront();
					loadInView(view, url);
				}
			}
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {

			Log.d("debug", "errorCode : " + errorCode + " failingUrl : " + failingUrl);
			
			// Failures of bundled local pages are left as they are; only remote failures are
			// stored for reloadFailedUrl.
			if (!failingUrl.contains("file:///")) {
				failedUrl = failingUrl;
				// getUrlParam returns the whole pair whose text contains "flag", with the last
				// match winning, and only null versus non-null matters here.
				String strAward = getUrlParam(failingUrl, "flag");
				
				//来自奖品页
				if (strAward != null) {
					String url = Utils.getLocalUrl(mContext, "award.zip", "award/shiwu.html", true);
					// The award page gets the raw data value as its whole query. For example, a
					// failing "...?flag=1&data=abc" loads "shiwu.html?abc".
					view.loadUrl(url+"?"+getUrlParamValue(failingUrl, "data"));
				}
				else {
					Utils.openWebPage(mContext, ltWebView, "error.zip", "error/error.html", false);
				}
			}
			
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			pbLoading.setVisibility(View.GONE);
			
		}

	};

	private WebChromeClient ltWebChromeClient = new WebChromeClient() {
	};
	
	
	public JavaScriptInterface getCaller() {
		return caller;
	}


	public interface onPageClose {
		public void onClose();
	}

	private ProgressDialog pdLoading;

	private static final int MSG_SHOW_LOAD = 1;
	private static final int MSG_HIDE_LOAD = 2;
	
	/**
	 * Built on the thread that constructs the view, so messages sent from the login thread below
	 * are handled on that thread.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SHOW_LOAD:
				pbLoading.setVisibility(View.VISIBLE);
				break;
			case MSG_HIDE_LOAD:
				pbLoading.setVisibility(View.GONE);
				break;

			default:
				break;
			}
		};
	};
	
	/**
	 * Rebuilds failedUrl from its parts and loads it. Each key containing "token" gets the current
	 * account's token in place of the URL's value. With no account, a background fast login
	 * starts, the spinner shows, and the page is not loaded. If anything throws, failedUrl is
	 * loaded as it was.
	 */
	public void reloadFailedUrl() {
		
		try {
			
			String[] urlParts = failedUrl.split("[?]");
			String[] pairs = null;
			if (urlParts.length>1) {
				String query = urlParts[1];
				// A leading "&" is trimmed so the first pair is not empty.
				if (query.startsWith("&")) {
					query = query.substring(1);
				}
				if (query.endsWith("&")) {
					query = query.substring(0, query.length()-1);
				}
				pairs = query.split("[&]");
			}
			String[][] kv = new String[pairs.length][2];
			if (pairs!=null && pairs.length>0) {
				// Each token key overwrites bLoad, so only the last token key decides whether the
				// page loads.
				boolean bLoad =true;
				for (int i = 0; i < pairs.length; i++) {
					String[] arr = pairs[i].split("[=]");
					kv[i][0] = arr[0];
					
					String strValue;
					// Matches any key containing "token", for example "access_token".
					if (arr[0].contains("token")) {//防止token为空
						
						try {
							Account account = AccountAPI.getCurrentAccount();
							if (account != null) {
								bLoad = true;
								strValue = account.token.value;
							}
							else {//SSO中没有可用token
								bLoad = false;
								mHandler.sendEmptyMessage(MSG_SHOW_LOAD);
								
								new Thread() {
									
									@Override
									public void run() {
										SingleAPI.fastLogin();
										
										mHandler.sendEmptyMessage(MSG_HIDE_LOAD);
									};
									
								}.start();
								strValue = "";
							}
						} catch (Exception e) {
							Log.printStackTrace(e);
							strValue = "";
						}
					}
					else if(arr.length>1) {
						strValue = arr[1];
					}
					else {
						strValue = "";
					}
					
					kv[i][1] = strValue;
				}
				// urlParts[0] is never null, so formatUrl returns non-null here and the fallback
				// reload at the end is reached only through an exception.
				String url = formatUrl(urlParts[0], kv);
				if (url!=null) {
					if (bLoad) {
						ltWebView.loadUrl(url);
					}
					return;
				}
			}
			
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		ltWebView.loadUrl(failedUrl);
		
	}
	
	/**
	 * Appends every pair as key=value without encoding, adding "?" if absent and "&" between
	 * pairs. For example, ("page", [["a","1"],["token","t"]]) gives "page?a=1&token=t". Null or
	 * empty kv returns url unchanged.
	 */
	public String formatUrl(String url,String[][] kv) {
		if (kv!=null && kv.length>0) {
			String strParm = url;
			if (!strParm.contains("?")) {
				strParm+="?";
			}
			for (int i = 0; i < kv.length; i++) {
				String key = kv[i][0];
				String value = "";
				if (kv[i].length>1)
					value = kv[i][1];
				
				if (!strParm.endsWith("?") && !strParm.endsWith("&")) {
					strParm+="&";
				}
				
				strParm+=key+"="+value;
				
			}
			
			url = strParm;
			
		}
		return url;
	}
	
	/**
	 * Returns null when the URL has no "?"; otherwise it returns the last whole pair whose text
	 * contains strKey.
	 */
	private String getUrlParam(String url, String strKey) {
		String[] parts = url.split("[?]");
		if (parts.length < 2) {
			return null;
		}
		String query= parts[1];
		String[] arr = query.split("[&]");
		String param = null;
		for (int i = 0; i < arr.length; i++) { 
			String sub = arr[i];
			if (sub.contains(strKey)) 
				param = sub; 
		} 
		return param;
	}
	
	private String getUrlParamValue(String url, String strKey) {
		// Expects a query; onReceivedError calls this only after getUrlParam found one. A pair
		// "data=x=y" returns "x" because it is split on every "=".
		String query= url.split("[?]")[1];
		String[] arr = query.split("[&]");
		String param = null;
		for (int i = 0; i < arr.length; i++) { 
			String sub = arr[i];
			if (sub.contains(strKey)) 
				param = sub; 
		} 
		if (param == null) {
			return null;
		}
		String[] sub = param.split("[=]"); 
		return sub.length>1?sub[1]:null;
	}
	
	public void onPageClose() {
		// A listener that was null at construction makes this a no-op.
		if(listener != null) {
			listener.onClose();
		}
	}
}
