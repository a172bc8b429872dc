/*
 * Shows a full-screen translucent dialog that pages through a list of ad items, one image per
 * page, and only in portrait; in landscape it closes itself and opens GameAdDialog with the same
 * list. Each show() rebuilds the view tree, then loadPic() fetches the image for currentCount on a
 * worker thread and posts the result to mHandler, which updates the views on the handler's thread.
 * Tapping the image logs the click on another thread and runs an action chosen by the item's type;
 * the close button and some actions call refreshPage() to advance currentCount. Past the last
 * item, CLOSE_PAGE calls SdkAPI.showInitAdByPositionT(0) and dismisses, and a home-key press also
 * dismisses.
 */
package com.obtalor.gamecenter.sdk.offline.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.Res;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.api.SingleAPI;
import com.obtalor.gamecenter.sdk.offline.biz.JavaInterface;
import com.obtalor.gamecenter.sdk.offline.biz.LogBiz;
import com.obtalor.gamecenter.sdk.offline.config.Constants;
import com.obtalor.gamecenter.sdk.offline.listener.HomeWatcher;
import com.obtalor.PaymentSdkV2.listener.HomeWatcher.OnHomePressedListener;
import com.obtalor.gamecenter.sdk.offline.models.AdData;
import com.obtalor.gamecenter.sdk.offline.utils.AnimationUtil;
import com.obtalor.gamecenter.sdk.offline.utils.EncryptUtil;
import com.obtalor.gamecenter.sdk.offline.utils.ImageDownloader;
import com.obtalor.gamecenter.sdk.offline.utils.Log;
import com.obtalor.gamecenter.sdk.offline.utils.SDKDrawableUtil;
import com.obtalor.gamecenter.sdk.offline.utils.SysCaller;
import com.obtalor.gamecenter.sdk.offline.utils.UrlUtils;
import com.obtalor.wxsdk.api.WXApi;

import java.util.ArrayList;
import java.util.HashMap;

public class GameAdNewDialog extends Dialog{

	private Context context = null;
	private RelativeLayout rlContent = null;
	private ImageView ivClose = null,ivTitle = null;
	private ArrayList<AdData> dataList = null;
	protected SDKDrawableUtil util = null;
	private RelativeLayout root = null;
	private ImageView ivLoading = null;
	private TextView tvLoading = null;
	private ImageDownloader downloader = null;
	/**
	 * Set by click() and reset by each show(), so the content area takes only one tap per page.
	 */
	private boolean isClick = false;
	private int RL_MP=LayoutParams.MATCH_PARENT,RL_WP=LayoutParams.WRAP_CONTENT;
	private HomeWatcher mHomeWatcher = null;
	private AdData adData = null;
	/**
	 * Message codes for mHandler; loadPic() sends the two image codes from its worker thread, and
	 * CLOSE_PAGE is sent from several places to end the dialog.
	 */
	private static final int LOAD_IMG_FAILED = 2;
	private static final int LOAD_IMG_SUCCESS = 4;
	private static final int CLOSE_PAGE = 5;
	/**
	 * Values compared against AdData.getType() in click() to choose the action for a tapped item.
	 */
	public static final int NOTICE_TYPE = 1;//通知类型   	
	public static final int ACTIVITY_TYPE = 2;//活动页类型 
	public static final int URL_TYPE = 3;//URL类型
	public static final int PK_TYPE = 4;//PK类型 
	public static final int MARKET_TYPE = 5;//应用市场 
	public static final int SALE_TYPE = 6;//折扣
	public static final int SHARE_TYPE = 7;//分享
	public static final int JUMP_TYPE = 8;//跳入
	public static final int WEBVIEW_TYPE = 9;//webview类型
	private int width,height;
	/**
	 * Size factor passed to SDKDrawableUtil when the title, close and loading images are loaded;
	 * it is set once in init() from the screen size.
	 */
	private float scale;
	
	/**
	 * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
	 * constructs the dialog; view updates from loadPic() reach the views through it.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case LOAD_IMG_SUCCESS:
				try{
					ivLoading.setVisibility(View.GONE);
					ivLoading.setImageDrawable(null);
					tvLoading.setVisibility(View.GONE);
					Bitmap bitmap = (Bitmap) msg.obj;
					// The downloaded bitmap becomes the background of the content box, so it is
					// stretched to that box's size.
					rlContent.setBackgroundDrawable(new BitmapDrawable(bitmap));
				}
				catch(Exception e){
					e.printStackTrace();
				}
				break;
			case LOAD_IMG_FAILED:
				try{
					tvLoading.setText("加载资源图片失败");
					tvLoading.setVisibility(View.VISIBLE);
					ivLoading.setImageDrawable(null);
					ivLoading.setVisibility(View.GONE);
					
				}
				catch(Exception e){
					e.printStackTrace();
				}
				break;
			// Closing goes through the handler so that callers on worker threads or deep in the
			// click path end the dialog in the same way.
			case CLOSE_PAGE:
				SdkAPI.showInitAdByPositionT(0);
				GameAdNewDialog.this.dismiss();
				break;
			}
		}
	};
	
	



	public GameAdNewDialog(Context context,ArrayList<AdData> dataList) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		init(context,dataList);
	}
	
	
	/**
	 * Width and height are read once here, so a later rotation does not change scale or getWidth()
	 * results for this dialog.
	 */
	private void init(Context context,ArrayList<AdData> dataList){
		this.context = context;
		downloader = new ImageDownloader(context);
		util = SDKDrawableUtil.getInstance(context);
		this.dataList = dataList;
		WindowManager wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		wManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
		width = mDisplayMetrics.widthPixels;
		height = mDisplayMetrics.heightPixels;
		
		// Portrait bands on width and landscape bands on height: a 1080-pixel-wide portrait screen
		// gives 1, 800 gives 0.6, and a landscape screen 720 pixels high gives 0.5. These factors
		// are not the same as getWidth(), whose lower bands are 0.6 and 0.5 in both orientations.
		if(width<height){
			if(width>=1000){
				scale = 1;
			} else if(width>=720 && width<1000) {
				scale = 0.6f;
			} else {
				scale = 0.5f;
			}
		} else {
			if(height>=1000){
				scale = 0.8f;
			} else if(height>=720 && height<1000) {
				scale = 0.5f;
			} else {
				scale = 0.3f;
			}
		}
		
		try{
			  // Any failure while setting up the watcher is only printed, leaving the dialog
			  // without home-key handling.
			  mHomeWatcher = new HomeWatcher(context);
			  mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {

				@Override
				public void onHomePressed() {
					GameAdNewDialog.this.dismiss();
				}

				@Override
				public void onHomeLongPressed() {
					
				}

			});
			
			mHomeWatcher.startWatch();
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	
	
	
	@Override
	public void dismiss() {
		try{
			if(mHomeWatcher!=null){
				mHomeWatcher.stopWatch();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		super.dismiss();
	}




	/*
	 * showDialog
	 */
	@Override
	public void show(){
		// super.show() comes first so that getWindow() and setContentView() act on a live window;
		// show() is called again by refreshPage() for each new page.
		super.show();
		try{
			isClick = false;
			// 生成半透明背景图(用户层)
			getWindow().setBackgroundDrawable(util.getDrawable("assets/adImg/translate.png"));
			initUI();
			// 横屏时 initUI 已关闭本框、改开 GameAdDialog
			if(!isShowing()){
				return;
			}
			try{
				setFunction();
			}
			catch(Exception e){
				e.printStackTrace();
			}
			// Only reached after the views exist, because the handler writes into ivLoading,
			// tvLoading and rlContent.
			loadPic();
			
		}
		catch(Exception e){
			e.printStackTrace();
			// Any failure while building the page ends the dialog instead of leaving a blank
			// window.
			mHandler.sendEmptyMessage(CLOSE_PAGE);
		}
	}
	
	/*
	 * 初始化UI
	 */
	private void initUI(){
		// A portrait layout uses five sixths of the screen width; with a width of 1080 the content
		// box is 900 wide and 900 + 350 = 1250 high, with a top margin of 130 for the title bar.
		if(height>width){
			LayoutParams rp = new LayoutParams(width*5/6, RL_WP);
			
			root = new RelativeLayout(context);
			root.setLayoutParams(rp);
			
			RelativeLayout rl = new RelativeLayout(context);
			LayoutParams pr = new LayoutParams(width*5/6, RL_WP);
			pr.addRule(RelativeLayout.CENTER_IN_PARENT);
			rl.setLayoutParams(pr);
			
			RelativeLayout rl_title = new RelativeLayout(context);
			LayoutParams lp_title = new LayoutParams(width*5/6, RL_WP);
			lp_title.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lp_title.addRule(RelativeLayout.CENTER_HORIZONTAL);
			rl_title.setLayoutParams(lp_title);
			
			ivTitle = new ImageView(context);
			LayoutParams lp = new LayoutParams(RL_MP, RL_WP);
			ivTitle.setLayoutParams(lp);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			ivTitle.setBackgroundDrawable(util.getDrawable("assets/adImg/ad_title.png",scale));
			
			
			ivClose = new ImageView(context);
			LayoutParams lp_close = new LayoutParams(RL_WP, RL_WP);
			lp_close.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lp_close.addRule(RelativeLayout.CENTER_VERTICAL);
			ivClose.setLayoutParams(lp_close);
			try{
			  // On platforms without View.setScaleX the error is caught and the close button keeps
			  // its normal size.
			  ivClose.setScaleX(1.5f);
		      ivClose.setScaleY(1.5f);
			} catch(NoSuchMethodError e){
				e.printStackTrace();
			}
			lp_close.setMargins(0, 0, getWidth(20), 0);
			ivClose.setBackgroundDrawable(util.getDrawable("assets/adImg/chacha.png",scale));
			
			
			rlContent = new RelativeLayout(context);
			LayoutParams lp_content = new LayoutParams(width*5/6, width*5/6+getWidth(350));
			lp_content.setMargins(0, getWidth(130), 0, 0);
			rlContent.setLayoutParams(lp_content);
			
			RelativeLayout rl_loading = new RelativeLayout(context);
			LayoutParams lp_loading = new LayoutParams(RL_WP, RL_WP);
			lp_loading.addRule(RelativeLayout.CENTER_IN_PARENT);
			rl_loading.setLayoutParams(lp_loading);
			
			ivLoading = new ImageView(context);
			// The id lets tvLoading be placed RIGHT_OF the spinner inside rl_loading.
			ivLoading.setId(0x5010);
			LayoutParams lp_Loading = new LayoutParams(getWidth(100), getWidth(100));
			ivLoading.setImageDrawable(util.getDrawable("assets/adImg/ad_loading.png",scale));
			ivLoading.setLayoutParams(lp_Loading);
			
			tvLoading = new TextView(context);
			tvLoading.setText("正在拼命加载中.....");
			tvLoading.setTextColor(Color.WHITE);
			tvLoading.setTextSize(16);
			RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RL_WP, RL_WP);
			lp2.addRule(RelativeLayout.CENTER_VERTICAL);
			lp2.addRule(RelativeLayout.RIGHT_OF, 0x5010);
			tvLoading.setLayoutParams(lp2);
			
			rl_title.addView(ivTitle);
			rl_title.addView(ivClose);
			
			rl_loading.addView(ivLoading);
			rl_loading.addView(tvLoading);
			
			// Adding rlContent first draws the title bar and loading indicator above it, which is
			// why the content is pushed down by its top margin.
			rl.addView(rlContent);
			rl.addView(rl_title);
			rl.addView(rl_loading);
			
			root.addView(rl);
			setContentView(root);
			
			// Spins the loading image through a full turn every 4000 ms until the handler hides
			// it.
			AnimationUtil.getInstance()
			.rotateView(ivLoading, 0, 359, 4000, getWidth(100), getWidth(100), true);
		}
		else{
			try{
				dismiss();
				// In landscape this dialog is closed, so show() sees isShowing() false and stops
				// before setFunction() and loadPic().
				GameAdDialog dialog = new GameAdDialog(context, dataList);
				dialog.show();
			}
			catch(Exception e){
				dismiss();
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Index in dataList of the page on screen; refreshPage() moves it forward and click() reads
	 * it.
	 */
	private int currentCount = 0;
	
	/*
	 * 加载图片
	 */
	private void loadPic(){
		new Thread() {
			public void run() {
				// The index is read when the thread runs, so a refreshPage() before then makes it
				// load the newer page; an index at or past the end closes the dialog.
				int total = dataList.size();
				if(currentCount<total){
					AdData model = dataList.get(currentCount);
					try{
						Bitmap bitmap = downloader.getPic(model.getImage());
						if(bitmap!=null){
							Message msg = new Message();
							if(dataList.size()==1){
								msg.arg1 =0;
							}
							else{
								msg.arg1 = model.getIndex();
							}
							msg.obj = bitmap;
							msg.what = LOAD_IMG_SUCCESS;
							mHandler.sendMessage(msg);
						}
						else{
							Message msg = new Message();
							if(dataList.size()==1){
								msg.arg1 =0;
							}
							else{
								msg.arg1 = model.getIndex();
							}
							msg.what = LOAD_IMG_FAILED;
							mHandler.sendMessage(msg);
						}
					}
					catch(Exception e){
						e.printStackTrace();
						// A download exception is shown as a load failure, and the dialog stays
						// open so the user can still close it.
						mHandler.sendEmptyMessage(LOAD_IMG_FAILED);
					}
				}
				else{
					mHandler.sendEmptyMessage(CLOSE_PAGE);
				}
			};
		}.start();
	} 
	
	/*
	 * 功能设置
	 */
	private void setFunction(){
		ivClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The close button does not dismiss directly; it moves to the next item and closes
				// only after the last.
				refreshPage();
			}
		});
		
		rlContent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!isClick){
					try{
						click();
					}
					catch(Exception e){
						// An exception escaping click() dismisses without the CLOSE_PAGE path, so
						// showInitAdByPositionT(0) is not called.
						dismiss();
					}
				}
			}
		});
	}
	
	/**
	 * Marks the tap, picks the item for currentCount, logs it in the background and then performs
	 * the item's action on the calling thread.
	 */
	private void click(){
		isClick = true;
		int itemIndex = currentCount;
		try{
			adData = dataList.get(itemIndex);
		}
		catch(Exception e){
			e.printStackTrace();
			mHandler.sendEmptyMessage(CLOSE_PAGE);
			return;
		}
		
		
		Log.i("debug", "click() + itemIndex = "+itemIndex);
		
		// The logging thread reads the adData field, not a local copy, so it sees whatever item
		// that field holds when it runs.
		new Thread() {
			public void run() {
				try{
					if(adData!=null){
						// When Constants.curPosition is above zero the click is logged with the
						// fixed code 106 in place of the item's type.
						if(Constants.curPosition>0){
							LogBiz.getInstance(context).addGameClickLog(SdkAPI.getToken(),
									adData.getId(), 106);
						}
						else{
							LogBiz.getInstance(context).addGameClickLog(SdkAPI.getToken(),
									adData.getId(), adData.getType());
						}
						
					}
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}
			
		}.start();
		
		// 参数：1=通知；2=活动页；3=URL；4、=PK；5：应用市场；6：折扣；7：分享;9.webview
		if(adData!=null){
			switch(adData.getType()){
			case NOTICE_TYPE:
				break;
			case ACTIVITY_TYPE:
				try{
					SdkAPI.activityPage(Global.activityList, adData.getValue());
				}
				catch(Exception e){
					e.printStackTrace();
				}
				break;
			case URL_TYPE:
				try{
					String url = adData.getValue();
					// A value without a query mark gets one appended before formatUrl(), so a bare
					// address becomes that address followed by "?".
					if(!url.contains("?")){
						url = url + "?";
					}
					url = UrlUtils.getInstance(context).formatUrl(
							url);
					SysCaller.callWebBrowser(context, url);
				}
				catch(Exception e){
					e.printStackTrace();
				}
				break;
			case PK_TYPE:
				try{
					// PK, sale and jump actions move to the next page first and then call into the
					// game, through JavaInterface for Java developers or a Unity message for Unity
					// developers; other developer types only move the page.
					refreshPage();
					//0原生、1unity
					if(Constants.curDeveloperType==Constants.JAVA_DEVELOPER){
						JavaInterface.getInstance().gameFight(adData.getValue());
					}
					else if(Constants.curDeveloperType==Constants.UNITY_DEVELOPER){
						SingleAPI.sendMessageToUnity("JumpIntoGameType", adData.getValue());
					}
				}
				catch(Exception e){
					e.printStackTrace();
				}
				break;
			case MARKET_TYPE:
				//参数：value 值为包名+应用市场 格式为”Market;packge“
				try{
					// An empty value shows the failure toast without calling goToMarket(); a null
					// value throws in goToMarket() and reaches the catch below, which shows the
					// same toast.
					if(!"".equals(adData.getValue())){
						goToMarket(adData.getValue());
					}
					else{
						Toast.makeText(context, Res.getString(Global.gameContext,
		         		 "exit_game_market_failed"), Toast.LENGTH_SHORT).show();
					}
				}
				catch(Exception e){
					e.printStackTrace();
					Toast.makeText(context, Res.getString(Global.gameContext,
					"exit_game_market_failed"), Toast.LENGTH_SHORT).show();
				}
				break;
			case SALE_TYPE:
				//0原生、1unity
				try{
					refreshPage();
					if(Constants.curDeveloperType==Constants.JAVA_DEVELOPER){
						JavaInterface.getInstance().discount(adData.getValue());
					}
					else if(Constants.curDeveloperType==Constants.UNITY_DEVELOPER){
						SingleAPI.sendMessageToUnity("discount", adData.getValue());
					}
				}
				catch(Exception e){
					e.printStackTrace();
				}
				break;
			case SHARE_TYPE:
				try{
					String shareName = "";
					String image = adData.getImage();
					String url = adData.getValue();
					String title = adData.getTitle();
					String content = adData.getValidate();
					// A null or empty description is passed to the share call as an empty string.
					if(content==null || "".equals(content)){
						content = "";
					}
					// Position 1 passes true as the second argument of sdkShareToWx and other
					// positions pass false; with no URL the image is shared with mode 9, otherwise
					// the formatted URL with mode 8.
					if(adData.getPosition()==1){
						if(!(url!=null && !"".equals(url))){
							WXApi.sdkShareToWx(context, true, 9, shareName, title, image, content);
						}
						else{
							url  = UrlUtils.getInstance(context).formatUrl(url);
							// A separator is added only when needed, so a formatted URL ending in
							// "x=1" becomes "x=1&share_type=1&id=" followed by the item id.
							if(!url.endsWith("&") && !url.endsWith("?")){
								url = url +"&";
							}
							url = url + "share_type=1&id="+adData.getId();
							WXApi.sdkShareToWx(context, true, 8, shareName, title, url, content);
						}
						
					}
					else{
						if(!(url!=null && !"".equals(url))){
							WXApi.sdkShareToWx(context, false, 9, shareName, title, image, content);
						}
						else{
							url  = UrlUtils.getInstance(context).formatUrl(url);
							if(!url.endsWith("&") && !url.endsWith("?")){
								url = url +"&";
							}
							url = url + "share_type=1&id="+adData.getId();
							WXApi.sdkShareToWx(context, false, 8, shareName, title, url, content);
						}
					} 
				} catch(NoClassDefFoundError e){
					e.printStackTrace();
				} catch(NoSuchMethodError e){
					e.printStackTrace();
				}catch(Exception e){
					e.printStackTrace();
				} 
				break;
			// For Java developers this action only advances the page; the Unity message is the
			// only added effect.
			case JUMP_TYPE:
				try{
					refreshPage();
					if(Constants.curDeveloperType==Constants.UNITY_DEVELOPER){
						SingleAPI.sendMessageToUnity("GoLuckyPanel", "");
					}
				}
				catch(Exception e){
					e.printStackTrace();
				}
				break;
		     case WEBVIEW_TYPE:
		    	 try{
		 			 String url = adData.getValue();
			 		    if(!url.contains("?")){
			 		    	url = url + "?";
			 		    }
			 		    url = UrlUtils.getInstance(context).formatUrl(
			 					url);
					 HashMap<String, String> headMap = new HashMap<String, String>();
		 			// The activity list is encrypted with EncryptUtil and sent with the item id as
		 			// request headers for the web view.
		 			headMap.put("data", EncryptUtil.encrypt(Global.activityList));
					headMap.put("id", adData.getId() + "");
					SingleAPI.showWebViewByDialog(url, headMap);
		    	 }catch(Exception e){
		    		 e.printStackTrace();
		    	 }
		    	
		    	break;	
			}
		}
	}
	
	/**
	 * Expects "market;package" separated by an ASCII or full-width semicolon, with the ASCII one
	 * tried first; "m;p" gives market m and package p.
	 */
	private void goToMarket(String appInfo){
		String strMarket ="";
		String strPackage ="";
		if("".equals(appInfo)){
			Toast.makeText(context, "应用包名为空", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(!appInfo.contains("；") && !appInfo.contains(";")){
			Toast.makeText(context, "应用包名异常", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(appInfo.contains(";")){
			strMarket = appInfo.split(";")[0];
			// A value such as "m;" leaves no second part, and the index error is thrown outside
			// this method's try, reaching the MARKET_TYPE catch in click(), which shows the
			// failure toast.
			strPackage = appInfo.split(";")[1];
		}
		else if(appInfo.contains("；")){
			strMarket = appInfo.split("；")[0];
			strPackage = appInfo.split("；")[1];
		}
		Log.i("SdkAPI", "strMarket =" + strMarket);
		Log.i("SdkAPI", "strPackage =" + strPackage);
		try{
			if("".equals(strMarket) || "".equals(strPackage)){
				Toast.makeText(context, Res.getString(Global.gameContext,
				         		 "exit_game_market_failed"), Toast.LENGTH_SHORT).show();
				return;
			}
			else{
				// The market app must be installed; the details URI is then opened with that
				// package as the intent target.
				if(SysCaller.isInstall(context,strMarket)){
					Uri uri = Uri.parse("market://details?id="+strPackage);
    		    	SysCaller.startIntent(context, uri,strMarket);
				}
				else{
					Toast.makeText(context, Res.getString(Global.gameContext,
	        		 "exit_game_download_failed"), Toast.LENGTH_SHORT).show();
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
			Toast.makeText(context, Res.getString(Global.gameContext,
			"exit_game_market_failed"), Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 翻到下一页，全部看完则关闭
	 */
	private void refreshPage(){
		try{
			currentCount++;
			if(currentCount<dataList.size()){
				// show() rebuilds every view and starts a fresh load, so the next item appears
				// without a new dialog.
				show();
			}
			else{
				mHandler.sendEmptyMessage(CLOSE_PAGE);
			}
		}
		catch(Exception e){
			e.printStackTrace();
			mHandler.sendEmptyMessage(CLOSE_PAGE);
		}
	}
	
	/**
	 * 获取适应宽度
	 * @param w 原始尺寸
	 * @return 按屏幕缩放后的尺寸
	 */
	private int getWidth(int w){
		
		// Uses the same bands as the scale set in init(): with a portrait width of 800,
		// getWidth(350) returns 350 * 6 / 10 = 210, and integer division rounds down.
		if(width < height){
			if(width>=1000){
				return w;
			} else if(width>=720 && width<1000){
				return w*6/10;
			} else {
				return w*5/10;
			}
		} else {
			if(height>=1000){
				return w;
			} else if(height>=720 && height<1000){
				return w*6/10;
			} else {
				return w*5/10;
			}
		}
	}
	
}
