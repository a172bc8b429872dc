/*
 * Bridges calls from script in a WebView page to the game and SDK. Each exposed method logs the
 * call, packs its argument into a Message with one of the codes below and posts it to a Handler
 * bound to the main looper. This matters because bridge calls arrive on a WebView background
 * thread, while toasts, dialogs, Activity calls and view changes belong on the main thread. The
 * handler's switch then forwards most events to the game through SingleAPI.sendMessageToUnity, or
 * acts locally: it closes or reloads the page, updates account data, saves a preference or starts
 * a share. isInstall is the one method that answers the script directly, returning a string.
 */
package com.obtalor.gamecenter.sdk.offline.ui.brower;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.api.SingleAPI;
import com.obtalor.gamecenter.sdk.offline.biz.AccountBiz;
import com.obtalor.gamecenter.sdk.offline.biz.JavaInterface;
import com.obtalor.gamecenter.sdk.offline.config.Constants;
import com.obtalor.gamecenter.sdk.offline.models.Account;
import com.obtalor.gamecenter.sdk.offline.ui.widgets.LTWebView;
import com.obtalor.gamecenter.sdk.offline.ui.widgets.SDKGameboxToast;
import com.obtalor.gamecenter.sdk.offline.utils.Log;
import com.obtalor.gamecenter.sdk.offline.utils.SysCaller;
import com.obtalor.gamecenter.sdk.offline.utils.UrlUtils;
import com.obtalor.gamecenter.sdk.offline.utils.Utils;
import com.obtalor.wxsdk.api.WXApi;

import java.io.File;

/**
 * The context must be an Activity for the paths that cast it, which are BACK_TO_HOME and
 * selectAvatar.
 */
public class JavaScriptInterface {
	
    /**
     * These are msg.what codes, and each must stay distinct because the handler tells events apart
     * only by this value. A code with no matching case, such as 2 to 4, falls through the switch
     * and is ignored.
     */
    private static final int CLOSE_PAGE = 1;
    private static final int ONEDIT_USER_INFO_SUCCESS = 5;
    private static final int BACK_TO_HOME = 6;
    private static final int HELLO_WORLD = 7;
    private static final int SHOW_MSG = 8;	
    private static final int UPDATE_NICKNAME = 9;
    private static final int SHOW_DIALOG = 10;
    private static final int SHARE_SUCCESS = 13;
    private static final int SHARE_FAILED = 14;
    private static final int ADD_MONEY = 15;
    private static final int GIVE_USER_REWARD = 16;
    private static final int REDUCE_USER_ITEMS = 17;
    private static final int MY_GOODS = 18;
    private static final int OPEN_QQT = 19;
    private static final int START_CHALLENGE = 20;
    private static final int START_CHARGE = 21;
    private static final int START_NORMAL_LEVEL = 22;
    private static final int START_PROMOT_ACTIVITY = 23;
    private static final int ADD_ITEM = 24;
    private static final int ADD_DIDMOND = 25;
    private static final int RE_LOAD = 26;
    private static final int SHOW_ERROR_PAGE = 27;
    private static final int CALL_BACK = 28;
    private static final int SHARE_WX = 31;
    private static final int UPDATE_SEX = 32;
    private static final int IS_INSTALL = 30;
	
    /**
     * Used by the handler for toasts, preferences, AccountBiz and the Activity casts.
     */
    private Context mContext;
    /**
     * This is where the error page is loaded, and only the two-argument constructor sets it.
     */
    private WebView mWebView;
    /**
     * Stays null with the no-arg constructor, which is why the CLOSE_PAGE case checks it before
     * calling onPageClose.
     */
    private LTWebView ltWebView = null;

    // 分享参数集
    private String type;
    /**
     * shareWx writes these share fields on the bridge thread, and the SHARE_WX case reads them
     * later on the main thread, so the message itself carries no data.
     */
    private String shareReward; 
    private String url;
    private boolean isShareFriend;
    private int shareType;
    private String shareContent;
    private String shareUrl;
	private String pkgname;
    
    /**
     * Takes Global.gameContext and leaves ltWebView and mWebView null, so the cases that use the
     * web view need the other constructor.
     */
    public JavaScriptInterface() {
		super();
		mContext = Global.gameContext;
	}
    
	/**
	 * view must be non-null because getWebView is called on it at once; mWebView caches the inner
	 * WebView for the error page.
	 */
	public JavaScriptInterface(Context context, LTWebView view) {
        mContext = context;
        ltWebView = view;
        mWebView = ltWebView.getWebView();
    }
    
	/**
	 * Only logs the value and posts nothing to the handler.
	 */
	@JavascriptInterface
    public void modifyPassword(String value) {
        Log.i("JavaScriptInterface", "modifyPassword " + value);
    }
    
    /**
     * Like modifyPassword, this only logs.
     */
    @JavascriptInterface
    public void modifyUsername(String value) {
        Log.i("JavaScriptInterface", "modifyUsername " + value);
    }
    
    /**
     * The handler forwards the info string unchanged to the game as EditUserInfoCallback.
     */
    @JavascriptInterface
    public void onEditUserInfoSuccess(String value) {
        Log.i("JavaScriptInterface", "onEditUserInfoSuccess " + value);
        Message msg = new Message();
        msg.what = ONEDIT_USER_INFO_SUCCESS;
        msg.obj = value;
        getHandler().sendMessage(msg);
    }
    
    /**
     * The handler finishes the hosting Activity, so the cast there throws if mContext is not an
     * Activity.
     */
    @JavascriptInterface
    public void backToHome() {
        Log.i("JavaScriptInterface", "backToHome");

        getHandler().sendEmptyMessage(BACK_TO_HOME);
    }
    
    @JavascriptInterface
    public void helloWorld() {
        Log.i("JavaScriptInterface", "helloWorld");

        getHandler().sendEmptyMessage(HELLO_WORLD);
    }
    
    /**
     * The handler shows the text with SDKGameboxToast on the main thread.
     */
    @JavascriptInterface
    public void showMsg(String value) {
        Log.i("JavaScriptInterface", "showMsg " + value);
        Message msg = new Message();
        msg.what = SHOW_MSG;
        msg.obj = value;
        getHandler().sendMessage(msg);
    }
    /**
     * The handler updates the local account record and then updates the server on a separate
     * thread.
     */
    @JavascriptInterface
    public void updateNickname(String value) {
        Log.i("JavaScriptInterface", "updateNickname " + value);
        Message msg = new Message();
        msg.what = UPDATE_NICKNAME;
        msg.obj = value;
        getHandler().sendMessage(msg);
    }
    
    /**
     * The int is boxed into msg.obj as an Integer and unboxed in the handler before it is saved to
     * preferences.
     */
    @JavascriptInterface
    public void updateSex(int value) {
        Log.i("JavaScriptInterface", "updateSex " + value);
        Message msg = new Message();
        msg.what = UPDATE_SEX;
        msg.obj = value;
        getHandler().sendMessage(msg);
    }
    
    /**
     * The handler passes the raw string to SdkAPI.showDialog on the main thread.
     */
    @JavascriptInterface
     public void showDialog(String value) {
         Log.i("JavaScriptInterface", "showDialog " + value);
         Message msg = new Message();
         msg.what = SHOW_DIALOG;
         msg.obj = value;
         getHandler().sendMessage(msg);
     }

    /**
     * Logs only; the File argument is not read.
     */
    @JavascriptInterface
    public void updateAvatar(File value) {
        Log.i("JavaScriptInterface", "updateAvatar");
    }
    
    /**
     * Opens a content picker limited to image MIME types. The chosen item comes back to the
     * Activity's onActivityResult with the same requestCode, so the result must be handled there.
     */
    @JavascriptInterface
    private void selectAvatar(int requestCode) {
        Log.i("JavaScriptInterface", "selectAvatar");

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        ((Activity)mContext).startActivityForResult(intent, requestCode);
    }
    
    /**
     * The SHARE_SUCCESS and SHARE_FAILED cases have empty bodies, so this call and shareFailed
     * have no effect beyond logging.
     */
    @JavascriptInterface
    public void shareSuccess() {
        Log.i("JavaScriptInterface", "shareSuccess");
        getHandler().sendEmptyMessage(SHARE_SUCCESS);
    }
    @JavascriptInterface
    public void shareFailed() {
        Log.i("JavaScriptInterface", "shareSuccess");
        getHandler().sendEmptyMessage(SHARE_FAILED);

    }
    
    /**
     * closePage and close post the same CLOSE_PAGE code, so the page may use either name.
     */
    @JavascriptInterface
    public void closePage() {
        Log.i("JavaScriptInterface", "close web page");
        getHandler().sendEmptyMessage(CLOSE_PAGE);
    }
    
        
    @JavascriptInterface
    public void close() {
    	 Log.i("JavaScriptInterface", "close web page");
         getHandler().sendEmptyMessage(CLOSE_PAGE);
    }
    
   
    
    /**
     * The handler sends the string untouched to the game as AddCoinAndCostTicket.
     */
    @JavascriptInterface
    public void addMoney(String value){
    	 Log.i("JavaScriptInterface", "addMoney " + value);
        Message msg = new Message();
        msg.what = ADD_MONEY;
        msg.obj = value;
        getHandler().sendMessage(msg);
    }
    
    
    /**
     * The handler forwards the reward only when the developer type is UNITY_DEVELOPER; the
     * JAVA_DEVELOPER branch is empty, and any other type also drops it.
     */
    @JavascriptInterface
    public void giveUserReward(String value){
    	 Log.i("JavaScriptInterface", "giveUserReward " + value);
        Message msg = new Message();
        msg.what = GIVE_USER_REWARD;
        msg.obj = value;
        getHandler().sendMessage(msg);
    }
    
    @JavascriptInterface
    public void reduceUserItems(String value){
    	 Log.i("JavaScriptInterface", "reduceUserItems " + value);
        Message msg = new Message();
        msg.what = REDUCE_USER_ITEMS;
        msg.obj = value;
        getHandler().sendMessage(msg);
    }
    
    @JavascriptInterface
    public void myGoods(){
    	Log.i("JavaScriptInterface", "myGoods");
        getHandler().sendEmptyMessage(MY_GOODS);
        
    }
    
    @JavascriptInterface
    public void openQQT(){
    	Log.i("JavaScriptInterface", "openQQT");
        getHandler().sendEmptyMessage(OPEN_QQT);
        
    }
    
    /**
     * A null value becomes an empty string, so the handler always hands a String to
     * sendMessageToUnity. The start and add methods below apply the same guard.
     */
    @JavascriptInterface
    public void startChallenge(String value){
       	Log.i("JavaScriptInterface", "startChallenge " + value);
       	if(value == null){
       		value = "";
       	}
           Message msg = new Message();
           msg.what = START_CHALLENGE;
           msg.obj = value  ;
           getHandler().sendMessage(msg);
    }
    
    @JavascriptInterface
    public void startCharge(String value){
       	Log.i("JavaScriptInterface", "startCharge " + value);
       	if(value == null){
       		value = "";
       	}
           Message msg = new Message();
           msg.obj = value  ;
           msg.what = START_CHARGE;
           getHandler().sendMessage(msg);
    }
    
     /**
      * The handler forwards the value to the game as StartNormalLevel.
      */
     public void startNormalLevel(String value){
       	Log.i("JavaScriptInterface", "startNormalLevel " + value);
       	if(value == null){
       		value = "";
       	}
           Message msg = new Message();
           msg.obj = value  ;
           msg.what = START_NORMAL_LEVEL;
           getHandler().sendMessage(msg);
    }
    
    
    
    @JavascriptInterface
    public void startPromotActivity(String value){
       	Log.i("JavaScriptInterface", "startPromotActivity " + value);
       	if(value == null){
       		value = "";
       	}
           Message msg = new Message();
           msg.obj = value  ;
           msg.what = START_PROMOT_ACTIVITY;
           getHandler().sendMessage(msg);
    }
    
    
    @JavascriptInterface
    public void addItem(String value){
       	Log.i("JavaScriptInterface", "addItem " + value);
       	if(value == null){
       		value = "";
       	}
           Message msg = new Message();
           msg.obj = value  ;
           msg.what = ADD_ITEM;
           getHandler().sendMessage(msg);
    }
    
    
    /**
     * The handler forwards the value to the game under the same name, AddDidmond.
     */
    public void AddDidmond(String value){
       	Log.i("JavaScriptInterface", "AddDidmond " + value);
       	if(value == null){
       		value = "";
       	}
           Message msg = new Message();
           msg.obj = value  ;
           msg.what = ADD_DIDMOND;
           getHandler().sendMessage(msg);
    }
    
    /**
     * The handler asks ltWebView to reload its failed URL, which requires the two-argument
     * constructor.
     */
    @JavascriptInterface
    public void reload(){
    	Log.i("JavaScriptInterface", "reload");
        getHandler().sendEmptyMessage(RE_LOAD);
        
    }
    
    /**
     * The handler loads error/error.html from the error.zip package into mWebView through
     * Utils.openWebPage.
     */
    @JavascriptInterface
    public void showErrorPage(){
    	Log.i("JavaScriptInterface", "showErrorPage");
        getHandler().sendEmptyMessage(SHOW_ERROR_PAGE);
        
    }
    
    /**
     * Lets the page call a named method on the host. methodName and value travel as a two-element
     * array; for example, callback("OnLogin", null) becomes {"OnLogin", ""}, and only value gets
     * the null guard.
     */
    @JavascriptInterface
    public void callback(String methodName, String value){
    	Log.i("JavaScriptInterface", "callback");
       	if(value == null){
       		value = "";
       	}
        Message msg = new Message();
        msg.what = CALL_BACK;
        msg.obj = new String[] { methodName, value };
        getHandler().sendMessage(msg);
    }
    
    /**
     * Runs on the bridge thread and skips the handler, so the script gets the answer at once. It
     * returns "1" if SysCaller reports the package installed and "0" otherwise, and any exception
     * also yields "0", so the script only ever sees those two strings.
     */
    @JavascriptInterface
    public String isInstall(String pkgName){
    	Log.i("JavaScriptInterface", "isInstall");
    	String res = "0";
    	try{
    		res =  SysCaller.isInstall(mContext, pkgName) ? "1" : "0";  		
    	}catch(Exception e){
    		
    	}
    	return res;
    }
    
    /**
     * Stores the share options in fields, formats the url through UrlUtils right away and posts an
     * empty SHARE_WX. If two calls arrive before the handler runs, both messages use the second
     * call's values.
     */
    @JavascriptInterface
    public void shareWx(boolean isFriend, int shareType , String content, String url , String reward){
    	Log.i("JavaScriptInterface", "shareWx");
    	isShareFriend = isFriend;
    	this.shareType = shareType;
    	shareContent = content;
    	shareReward = reward;
    	shareUrl = UrlUtils.getInstance(mContext).formatUrl(url);
    	Message msg = new Message();
        msg.what = SHARE_WX;
        getHandler().sendMessage(msg);
    }
    
    private Handler mHandler = null;

    /**
     * Creates the main-looper Handler on first use and reuses it afterwards. Every posted event is
     * therefore handled on the main thread in the order it was sent.
     */
    private Handler getHandler() {
    	
        if (null == mHandler) {
            mHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                    
                        case CLOSE_PAGE:
                        {
                            if (ltWebView != null) {
                            	ltWebView.onPageClose();
                            }
                        }
                            break;
                        case ONEDIT_USER_INFO_SUCCESS:
                            String info = (String) msg.obj;
                            SingleAPI.sendMessageToUnity("EditUserInfoCallback", info);
                            break;
                        case BACK_TO_HOME:
                            ((Activity)mContext).finish();
                            break;
                        case HELLO_WORLD:
                            Toast.makeText(mContext, "hello", Toast.LENGTH_SHORT).show();
                            break;
                        case SHOW_MSG:
                            String msgInfo = (String) msg.obj;
                            SDKGameboxToast.getInstance(mContext).show(msgInfo);
                            break;
                        case UPDATE_NICKNAME:
                        {
                            final String nickname = (String)msg.obj;
                            AccountBiz acBiz = new AccountBiz(mContext);
                            // The local record changes only when an account is signed in, but the
                            // server request below runs either way.
                            Account curAccount = Global.curAccount;
                            if (curAccount != null) {
                                acBiz.updateNickname(nickname, curAccount.username);
                            }
                            // 网络请求，更新服务端的nickname
                            new Thread() {
                                @Override
                                public void run() {
                                    // This runs off the main thread because updateUser makes a
                                    // server request. It uses Global.gameContext rather than
                                    // mContext, and passes the second argument empty.
                                    String token = SdkAPI.getToken();
                                    AccountBiz acbiz = new AccountBiz(Global.gameContext);
                                    acbiz.updateUser(nickname, "", token);
                                }
                            }.start();
                        }break;
                        case UPDATE_SEX:
                        {
                            final int sex = (Integer)msg.obj;
                            // The value is saved under user_sex in the user_sex_file preferences.
                            // commit writes synchronously on the main thread.
                            SharedPreferences sp = mContext.getSharedPreferences("user_sex_file", Context.MODE_PRIVATE);
                            SharedPreferences.Editor ed = sp.edit();
                            ed.putInt("user_sex", sex);
                            ed.commit();
                            
                        }break;
                        case SHOW_DIALOG:
                        {
                            String msgdata = (String)msg.obj;
                            SdkAPI.showDialog(msgdata);
                        }    
                            break;
                        case SHARE_SUCCESS:
                        	break;
                        case SHARE_FAILED:
                        	
                        	break;
                        case ADD_MONEY:
                        	String money = (String)msg.obj;
                        	SingleAPI.sendMessageToUnity("AddCoinAndCostTicket", money);
                        	break;
                        case GIVE_USER_REWARD:
                        	String value = (String)msg.obj;
                            if(Constants.curDeveloperType == Constants.JAVA_DEVELOPER){
                               
                            }else if(Constants.curDeveloperType == Constants.UNITY_DEVELOPER){
                            	SingleAPI.sendMessageToUnity("giveUserReward", value);
                            }
                        	break;
                        	
                        case CALL_BACK:
                        	String[] call = (String[])msg.obj;
                            // Any type other than JAVA_DEVELOPER goes to the game side, unlike the
                            // reward cases, which require UNITY_DEVELOPER. call[0] names the
                            // target method and call[1] carries its argument.
                            if(Constants.curDeveloperType == Constants.JAVA_DEVELOPER){
                            	JavaInterface.getInstance().commonMethod(call[0], call[1]);
                            }else{
                            	SingleAPI.sendMessageToUnity(call[0], call[1]);
                            }
                        	break;	
                        case REDUCE_USER_ITEMS:
                        	// Reuses the local variable value declared in the GIVE_USER_REWARD
                        	// case, since all cases of a switch share one scope.
                        	value = (String)msg.obj;
                        	if(Constants.curDeveloperType == Constants.JAVA_DEVELOPER){
                               
                            }else if(Constants.curDeveloperType == Constants.UNITY_DEVELOPER){
                            	SingleAPI.sendMessageToUnity("reduceUserItems", value);
                            }
                            
                        	break;
                        case MY_GOODS:
                        	 // Sends myGoodsT to the game with an empty payload.
                        	 SingleAPI.sendMessageToUnity("myGoodsT", "");
                        	break;
                        case OPEN_QQT:      
                        	// Calls the bridge method showMsg with a fixed notice, which posts a
                        	// new SHOW_MSG message, so the toast appears on a later pass of this
                        	// handler.
                        	showMsg("该功能已关闭");
                        	break;
                        case START_CHALLENGE:
                            SingleAPI.sendMessageToUnity("StartChallenge", (String)msg.obj);
                        	break;
                        case START_CHARGE:
                            SingleAPI.sendMessageToUnity("StartCharge", (String)msg.obj);
                        	break;
                        case START_NORMAL_LEVEL:
                            SingleAPI.sendMessageToUnity("StartNormalLevel", (String)msg.obj);
                        	break;
                        case ADD_ITEM:
                            SingleAPI.sendMessageToUnity("AddItem", (String)msg.obj);
                        	break;
                        case ADD_DIDMOND:
                            SingleAPI.sendMessageToUnity("AddDidmond", (String)msg.obj);
                        	break;
                        case START_PROMOT_ACTIVITY:
                            SingleAPI.sendMessageToUnity("StartPromotActivity", (String)msg.obj);
                        	break;
                        case RE_LOAD:
                            ltWebView.reloadFailedUrl();
                            break;
                        case SHOW_ERROR_PAGE:
                        	Utils.openWebPage(mContext, mWebView, "error.zip", "error/error.html", false);
                            break;
                        case SHARE_WX:{
                        	// A null reward and an empty reward both end up as an empty string
                        	// before the share call.
                        	if((shareReward == null) || "".equals(shareReward)){
                        		 shareReward = "";
                        	}
                        	// The fourth argument is always an empty string; the other values are
                        	// those the last shareWx call stored.
                        	com.obtalor.wxsdk.api.WXApi.sdkShareToWx(mContext, isShareFriend, shareType, "", shareContent, shareUrl, shareReward);
                        }break;
                    }
                }
            };
        }
        return mHandler;
    }
}
