/*
 * Shows a full-screen, translucent dialog that pages through a list of AdData entries and acts on
 * the one the user taps. show() builds the view tree in order: layout (initUI), listeners
 * (setFunction), one page view and one indicator dot per entry (loadView), then the pager adapter,
 * the auto-advance timer and the background image loader (loadPic). Background threads never touch
 * views directly; they post messages to mHandler, which updates the pager, the loading indicator
 * and the shared status array. The tapped page's type picks the action in click(), and dismiss()
 * stops the home-key watcher and the timer.
 */
package com.obtalor.gamecenter.sdk.offline.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The translucent no-title fullscreen theme passed to super makes the dialog cover the whole
 * screen; the visible panel is the centered layout built in initUI.
 */
public class GameAdDialog extends Dialog{
	private Context context = null;
	private ViewPager viewPager = null;
	private ImageView ivClose = null;
	
	/**
	 * Entries in pager order; the position of an entry here is used as the index into mListViews,
	 * pointViews and status.
	 */
	private ArrayList<AdData> dataList = null;
	
	protected SDKDrawableUtil util = null;
	
	private RelativeLayout root = null;
	
	private TextView tvTitle = null;
	private LinearLayout llPoint = null;
	
	private ImageView ivLoading = null;
	private TextView tvLoading = null;
	
	private ImageDownloader downloader = null;
	/**
	 * Page views built once in loadView and reused by the adapter. Notice pages are ScrollViews
	 * and all others are ImageViews, which the image handler relies on when it casts.
	 */
	private ArrayList<View> mListViews = new ArrayList<View>();
	/**
	 * Indicator dots, one per entry, added to llPoint only when there is more than one entry.
	 */
	private ArrayList<ImageView> pointViews = new ArrayList<ImageView>();
	
	/**
	 * Non-null only when more than one entry exists; onPageSelected tests this to decide whether
	 * to restart auto-advance.
	 */
	private ScheduledExecutorService scheduledExecutorService;
	
	/**
	 * Per-page load state, filled with 0 by default: 0 while loading, 1 when ready (notice text or
	 * a loaded bitmap), -1 when the download returned no bitmap. It is created in loadPic, so it
	 * must exist before onPageScrolled reads it.
	 */
	private int[] status = null;
	
	private int RL_MP = RelativeLayout.LayoutParams.MATCH_PARENT;  
	private int RL_WP = RelativeLayout.LayoutParams.WRAP_CONTENT;  
	
	private int LL_WP = LinearLayout.LayoutParams.WRAP_CONTENT;  
	private int LL_MP = LinearLayout.LayoutParams.MATCH_PARENT;  
	
	/**
	 * Screen size in pixels, read once in init; every layout size and the scale tiers are derived
	 * from these two values.
	 */
	private int width;
	private int height;
	/**
	 * Drawable scale factor chosen in init from the screen's shorter side.
	 */
	private float scale;
	
	/**
	 * Values compared with AdData.getType(); click() and the title logic branch on them.
	 */
	public static final int NOTICE_TYPE = 1;
	public static final int ACTIVITY_TYPE = 2;
	public static final int URL_TYPE = 3;
	public static final int PK_TYPE = 4;
	public static final int MARKET_TYPE = 5;
	public static final int SALE_TYPE = 6;
	public static final int SHARE_TYPE = 7;
	public static final int JUMP_TYPE = 8;	
	public static final int WEBVIEW_TYPE = 9;	
	
	private HomeWatcher mHomeWatcher = null;
	/**
	 * Only stores data and reads metrics; no views are built until show().
	 */
	public GameAdDialog(Context context,ArrayList<AdData> dataList) {
		super(context,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen); 
		init(context,dataList);
	}

	private void init(Context context,ArrayList<AdData> dataList){
		this.context = context;
		this.downloader = new ImageDownloader(context);
		this.util = SDKDrawableUtil.getInstance(context);
		this.dataList = dataList;
		
		// Screen metrics at construction time; a later rotation is not reflected in width and
		// height.
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);  
		DisplayMetrics outMetrics = new DisplayMetrics();  
		wm.getDefaultDisplay().getMetrics(outMetrics);
		width = outMetrics.widthPixels;   
		height = outMetrics.heightPixels;  
		
		// Tiers are based on the shorter side. Portrait 1080 wide gives 1.0, 800 gives 0.6 and 540
		// gives 0.5; landscape with height 1080 gives 0.8, 720 gives 0.5 and 600 gives 0.3.
		if(width < height){
			if(width>=1000){
				scale = 1.0f;
			}else if(width >=720 && width < 1000){
				scale = 0.6f;
			}else{
				scale = 0.5f;
			}
			
		}else{
			if(height>=1000){
				scale = 0.8f;
			}else if(height >=720 && height < 1000){
				scale = 0.5f;
			}else{
				scale = 0.3f;
			}
		}
		
		
		// A home-key press dismisses the dialog. If the watcher cannot be set up, the exception is
		// only printed and the dialog still works without it.
		try {
			mHomeWatcher = new HomeWatcher(context);
			mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
				@Override
				public void onHomePressed() {  
					dismiss();
				}
				@Override
				public void onHomeLongPressed() {  
				}
			});
			mHomeWatcher.startWatch();
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	@Override
	public void dismiss() {
		// The watcher and the timer are stopped before the window goes away, so ViewPagerTask
		// stops posting page flips once the dialog is closed.
		try {
			if(mHomeWatcher != null){
				mHomeWatcher.stopWatch();
			}
			if(scheduledExecutorService != null){
				scheduledExecutorService.shutdown();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.dismiss();
	}

	@Override
	public void show() {
		// super.show() runs first so getWindow() and setContentView in initUI act on a created
		// window.
		super.show();
		try {
			getWindow().setBackgroundDrawable(util.getDrawable("assets/adImg/translate.png"));
			
			// Order matters: setFunction needs ivClose and viewPager from initUI, and the adapter
			// needs mListViews from loadView.
			initUI();
			
			setFunction();
			
			loadView();
			
			AwesomePagerAdapter adapter = new AwesomePagerAdapter();  
	        viewPager.setAdapter(adapter);
	        
	        // The header title follows the first entry's type; onPageSelected updates it on later
	        // page changes.
	        if(dataList.size() >= 1){
	        
		        if(dataList.get(0).getType() == NOTICE_TYPE){
					tvTitle.setText(Res.getString(Global.gameContext, "game_ad_notice"));
				}else{
					tvTitle.setText(Res.getString(Global.gameContext, "game_ad_activity"));
				}
		        
		        // With one entry there is no auto-advance and no dots; llPoint is added to root
		        // only here.
		        if(dataList.size() > 1){
			        vpChangeTask();
			        
			        for(ImageView iv : pointViews){
			        	llPoint.addView(iv);
			        }
			        root.addView(llPoint);
		        }
	        }
	        
	        // Image loading starts last, after the adapter and status consumers exist. Any
	        // exception during setup closes the dialog.
	        loadPic();
	        
		} catch (Exception e) {
			e.printStackTrace();
			dismiss();
		}
	}
	
	/**
	 * 初始化界面
	 * 加载时的等信息
	 */
	private void initUI(){
		// Portrait and landscape build the same widgets (title bar with close button, content box
		// holding the pager, hint strip, dots row, loading spinner and text) with different sizes.
		// The numeric ids are only anchors for ABOVE and BELOW rules.
		if(height > width){
			// Panel width is 437/480 of the screen plus 10 px; for a 720 px wide screen that is
			// 720*437/480 = 655 (integer division) + 10 = 665.
			RelativeLayout.LayoutParams rlp_root = new RelativeLayout.LayoutParams(width*437/480+10,RL_WP);
			
			root = new RelativeLayout(context);
			root.setLayoutParams(rlp_root);
			
			RelativeLayout layout = new RelativeLayout(context);
			layout.setId(0x400C);
			
			// The content box is square in portrait, as tall as the pager width, for example 655
			// px on a 720 px wide screen.
			RelativeLayout.LayoutParams rlp_content = new RelativeLayout.LayoutParams(width*437/480+10,width*437/480);
			rlp_content.addRule(RelativeLayout.CENTER_IN_PARENT);
			layout.setLayoutParams(rlp_content);
			
			layout.setBackgroundDrawable(util.getDrawable("assets/adImg/ad_new_bg.png"));
			
			RelativeLayout rootTitle = new RelativeLayout(context);
			rootTitle.setId(0x1017);
			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width*437/480+10,RL_WP);  
			// The title bar sits above the content box, and the hint strip below it (0x4009); the
			// dots row is placed above the hint strip.
			params.addRule(RelativeLayout.ABOVE, 0x400C);  
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);  
			rootTitle.setLayoutParams(params);
			
			rootTitle.setBackgroundDrawable(util.getNineDrawable("assets/adImg/ad_top.9.png"));
			
			tvTitle = new TextView(context);
			RelativeLayout.LayoutParams rlp_tvTitle = new RelativeLayout.LayoutParams(RL_WP,RL_WP);
			rlp_tvTitle.addRule(RelativeLayout.CENTER_IN_PARENT);
			tvTitle.setLayoutParams(rlp_tvTitle);
			tvTitle.setTextSize(24f);
			tvTitle.setTextColor(Color.WHITE);
			tvTitle.getPaint().setFakeBoldText(true);  
			
			ivClose = new ImageView(context);
			RelativeLayout.LayoutParams rlp_ivClose = new RelativeLayout.LayoutParams(RL_WP,RL_WP);
			rlp_ivClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rlp_ivClose.addRule(RelativeLayout.CENTER_VERTICAL);
			rlp_ivClose.setMargins(0, 5, 5, 5);
			ivClose.setLayoutParams(rlp_ivClose);
			ivClose.setBackgroundDrawable(util.getDrawable("assets/adImg/chacha.png"));
			
			viewPager = new ViewPager(context);
			RelativeLayout.LayoutParams rlp_vp = new RelativeLayout.LayoutParams(width*437/480, LL_MP);
			rlp_vp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			viewPager.setLayoutParams(rlp_vp);
			
			RelativeLayout rlHint = new RelativeLayout(context);
			rlHint.setId(0x4009);
			RelativeLayout.LayoutParams rlp_hint = new RelativeLayout.LayoutParams(width*437/480+10,RL_WP);
			rlp_hint.addRule(RelativeLayout.BELOW, 0x400C);
			rlp_hint.addRule(RelativeLayout.CENTER_HORIZONTAL);
			rlHint.setLayoutParams(rlp_hint);
			
			llPoint = new LinearLayout(context);
			
			RelativeLayout.LayoutParams rlp_Llpoint = new RelativeLayout.LayoutParams(RL_WP,RL_WP);
			rlp_Llpoint.addRule(RelativeLayout.ABOVE, 0x4009);
			rlp_Llpoint.addRule(RelativeLayout.CENTER_HORIZONTAL);
			rlp_Llpoint.setMargins(0, 0, 0, 10);
			llPoint.setLayoutParams(rlp_Llpoint);
			llPoint.setOrientation(LinearLayout.HORIZONTAL);
			
			
			RelativeLayout llLoading = new RelativeLayout(context);
			RelativeLayout.LayoutParams rlp_llLoading = new RelativeLayout.LayoutParams(RL_WP,RL_WP);
			rlp_llLoading.addRule(RelativeLayout.CENTER_IN_PARENT);
			llLoading.setLayoutParams(rlp_llLoading);
			
			ivLoading = new ImageView(context);
			ivLoading.setId(0x5010);
			// Spinner size runs through getWidth, so 100 becomes 60 px on a 720 px wide portrait
			// screen.
			RelativeLayout.LayoutParams rlp_ivLoading = new RelativeLayout.LayoutParams(getWidth(100),getWidth(100));
			ivLoading.setImageDrawable(util.getDrawable("assets/adImg/ad_loading.png",scale));
			ivLoading.setLayoutParams(rlp_ivLoading);
			
			tvLoading = new TextView(context);
			tvLoading.setText("正在拼命加载中.....");
			tvLoading.setTextColor(Color.WHITE);
			tvLoading.setTextSize(16);
			RelativeLayout.LayoutParams rlp_tvLoading = new RelativeLayout.LayoutParams(RL_WP,RL_WP);
			rlp_tvLoading.addRule(RelativeLayout.CENTER_VERTICAL);
			rlp_tvLoading.addRule(RelativeLayout.RIGHT_OF, 0x5010);
			tvLoading.setLayoutParams(rlp_tvLoading);
			
			
			rootTitle.addView(tvTitle);  
			rootTitle.addView(ivClose); 
			
			layout.addView(viewPager);  
			
			llLoading.addView(ivLoading);
			llLoading.addView(tvLoading);
			
			root.addView(rootTitle);
			root.addView(layout);
			root.addView(rlHint);
			root.addView(llLoading);
			
			// The portrait tree uses root directly as the content view, while landscape wraps it
			// in parent.
			setContentView(root);
			
			// The loading image rotates from 0 to 359 degrees over 4000 ms around a pivot at its
			// own size. The same call ends the landscape branch.
			AnimationUtil.getInstance().rotateView(ivLoading, 0, 359, 4000, getWidth(100), getWidth(100), true);
		}else{
			
			RelativeLayout parent = new RelativeLayout(context);
			// Landscape width is 1020/1280 of the screen plus 10 px, so a 1280 px wide screen
			// gives 1030; the content height is 400/480 of the screen height, 600 px at a height
			// of 720.
			RelativeLayout.LayoutParams rlp_parent = new RelativeLayout.LayoutParams(width*1020/1280+10,RL_WP);
			parent.setLayoutParams(rlp_parent);
			
			RelativeLayout.LayoutParams rlp_root = new RelativeLayout.LayoutParams(width*1020/1280+10,RL_WP);
			rlp_root.addRule(RelativeLayout.CENTER_IN_PARENT);
			
			root = new RelativeLayout(context);
			root.setLayoutParams(rlp_root);
			
			RelativeLayout rootTitle = new RelativeLayout(context);
			rootTitle.setId(0x1017);
			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width*1020/1280+10,RL_WP);  
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);  
			rootTitle.setLayoutParams(params);
			rootTitle.setBackgroundDrawable(util.getDrawable("assets/adImg/ad_title_landscape.png",scale));
			
			tvTitle = new TextView(context);
			RelativeLayout.LayoutParams rlp_tvTitle = new RelativeLayout.LayoutParams(RL_WP,RL_WP);
			rlp_tvTitle.addRule(RelativeLayout.CENTER_IN_PARENT);
			tvTitle.setLayoutParams(rlp_tvTitle);
			tvTitle.setTextSize(24f);
			tvTitle.setTextColor(Color.WHITE);
			tvTitle.getPaint().setFakeBoldText(true);  
			
			ivClose = new ImageView(context);
			RelativeLayout.LayoutParams rlp_ivClose = new RelativeLayout.LayoutParams(RL_WP,RL_WP);
			rlp_ivClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rlp_ivClose.addRule(RelativeLayout.CENTER_VERTICAL);
			rlp_ivClose.setMargins(0, 5, 5, 5);
			ivClose.setLayoutParams(rlp_ivClose);
			ivClose.setBackgroundDrawable(util.getDrawable("assets/adImg/ad_close_landscape.png",scale));
			
			RelativeLayout layout = new RelativeLayout(context);
			layout.setId(0x400C);
			
			RelativeLayout.LayoutParams rlp_content = new RelativeLayout.LayoutParams(width*1020/1280+10,height*400/480);
			// Landscape places the content below the title bar (0x1017), while portrait places the
			// title above the content.
			rlp_content.addRule(RelativeLayout.BELOW, 0x1017);
			rlp_content.addRule(RelativeLayout.CENTER_HORIZONTAL);
			layout.setLayoutParams(rlp_content);
			layout.setBackgroundDrawable(util.getDrawable("assets/adImg/ad_content_landscape.png",scale));
			
			viewPager = new ViewPager(context);
			
			RelativeLayout.LayoutParams rlp_vp = new RelativeLayout.LayoutParams(width*1020/1280, height*400/480);
			rlp_vp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			viewPager.setLayoutParams(rlp_vp);
			
			RelativeLayout rlHint = new RelativeLayout(context);
			rlHint.setId(0x4009);
			RelativeLayout.LayoutParams rlp_hint = new RelativeLayout.LayoutParams(width*1020/1280+10,RL_WP);
			rlp_hint.addRule(RelativeLayout.BELOW, 0x400C);
			rlp_hint.addRule(RelativeLayout.CENTER_HORIZONTAL);
			rlHint.setLayoutParams(rlp_hint);
			
			llPoint = new LinearLayout(context);
			
			RelativeLayout.LayoutParams rlp_Llpoint = new RelativeLayout.LayoutParams(RL_WP,RL_WP);
			rlp_Llpoint.addRule(RelativeLayout.ABOVE, 0x4009);
			rlp_Llpoint.addRule(RelativeLayout.CENTER_HORIZONTAL);
			rlp_Llpoint.setMargins(0, 0, 0, 10);
			llPoint.setLayoutParams(rlp_Llpoint);
			llPoint.setOrientation(LinearLayout.HORIZONTAL);
			
			
			RelativeLayout llLoading = new RelativeLayout(context);
			RelativeLayout.LayoutParams rlp_llLoading = new RelativeLayout.LayoutParams(RL_WP,RL_WP);
			rlp_llLoading.addRule(RelativeLayout.CENTER_IN_PARENT);
			llLoading.setLayoutParams(rlp_llLoading);
			
			ivLoading = new ImageView(context);
			ivLoading.setId(0x5010);
			RelativeLayout.LayoutParams rlp_ivLoading = new RelativeLayout.LayoutParams(getWidth(100),getWidth(100));
			ivLoading.setImageDrawable(util.getDrawable("assets/adImg/ad_loading.png",scale));
			ivLoading.setLayoutParams(rlp_ivLoading);
			
			tvLoading = new TextView(context);
			tvLoading.setText("正在拼命加载中.....");
			tvLoading.setTextColor(Color.WHITE);
			tvLoading.setTextSize(16);
			RelativeLayout.LayoutParams rlp_tvLoading = new RelativeLayout.LayoutParams(RL_WP,RL_WP);
			rlp_tvLoading.addRule(RelativeLayout.CENTER_VERTICAL);
			rlp_tvLoading.addRule(RelativeLayout.RIGHT_OF, 0x5010);
			tvLoading.setLayoutParams(rlp_tvLoading);
			
			rootTitle.addView(tvTitle);  
			rootTitle.addView(ivClose); 
			
			layout.addView(viewPager); 
			
			llLoading.addView(ivLoading);
			llLoading.addView(tvLoading);
			
			
			root.addView(rootTitle);  
			root.addView(layout);  
			root.addView(rlHint);
			root.addView(llLoading);
			parent.addView(root);
			
			setContentView(parent);
			
			AnimationUtil.getInstance().rotateView(ivLoading, 0, 359, 4000, getWidth(100), getWidth(100), true);
		}
		
	}
	
	/**
	 * 加载控件
	 * 加载适配器
	 * 适配图片
	 */
	private void loadView(){
		// One layout-params object is shared by every dot, so changing it changes all of them.
		LinearLayout.LayoutParams rlp_image = new LinearLayout.LayoutParams(LL_WP,LL_WP);//用于添加图片
		
		RelativeLayout.LayoutParams rlp_notice = null;
		if(width < height){
			// Notice pages match the pager width computed in initUI for the same orientation.
			rlp_notice = new RelativeLayout.LayoutParams(width*437/480,RL_MP);
		}else{
			rlp_notice = new RelativeLayout.LayoutParams(width*1020/1280,RL_MP);
		}
		
		for(int i=0; i<dataList.size(); i++){
			
			AdData ad = dataList.get(i);
			
			View imageView = null;
			// Notice entries become scrolling text pages. Their title comes from getImage() and
			// their body from getValue(); no download is made for them.
			if(ad.getType() == NOTICE_TYPE){
				ScrollView sv = new ScrollView(context);
				
				RelativeLayout rl = new RelativeLayout(context);  
				rl.setLayoutParams(rlp_notice); 
				
				// Side padding steps with screen width: 60 px from 1000, 40 px from 720, otherwise
				// 20 px.
				if(width >= 1000){
					rl.setPadding(60, 0, 60, 0);
				}else if(width >= 720 && width < 1000) {
					rl.setPadding(40, 0, 40, 0);
				}else{
					rl.setPadding(20, 0, 20, 0);
				}
				
				TextView tvTitle = new TextView(context);
				tvTitle.setId(0x3020);
				
				RelativeLayout.LayoutParams rlp_tvTitle = new RelativeLayout.LayoutParams(RL_WP,RL_WP);  
				rlp_tvTitle.addRule(RelativeLayout.CENTER_HORIZONTAL);  
				
				tvTitle.setLayoutParams(rlp_tvTitle);
				tvTitle.setTextColor(Color.WHITE);
				tvTitle.setTextSize(22);
				tvTitle.setText(ad.getImage());
				
				TextView tvContent = new TextView(context);
				
				RelativeLayout.LayoutParams rlp_tvContent = new RelativeLayout.LayoutParams(RL_WP,RL_WP);  
				rlp_tvContent.addRule(RelativeLayout.CENTER_VERTICAL);
				rlp_tvContent.addRule(RelativeLayout.BELOW, 0x3020);
				tvContent.setLayoutParams(rlp_tvContent);
				tvContent.setTextColor(Color.WHITE);
				tvContent.setTextSize(16);
				tvContent.setText(ad.getValue());
				
				rl.addView(tvTitle);  
				rl.addView(tvContent);  
				
				sv.addView(rl);
				
				imageView = sv;
			}else{
				
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RL_WP,RL_WP);
				imageView = new ImageView(context);
				imageView.setLayoutParams(params);
			}
			
			// The page view's id is the entry's own index value.
			imageView.setId(ad.getIndex());
			
			mListViews.add(imageView);  
			
			ImageView iv = new ImageView(context);
			// Dot ids start at 100000 plus the position, which keeps them clear of the small
			// layout ids used above.
			iv.setId(100000+i);
			iv.setLayoutParams(rlp_image); 
			iv.setPadding(10, 0, 0, 0);
			// The first dot starts in the selected look to match the pager's initial page.
			if(i == 0){
				iv.setImageDrawable(util.getDrawable("assets/adImg/ad_baidian.png"));
			}else{
				iv.setImageDrawable(util.getDrawable("assets/adImg/ad_heidian.png"));
			}
			
			pointViews.add(iv);
		}
	}
	
	
	/**
	 * Downloads run one by one on a single new thread. Results go back through mHandler, except
	 * notices, which are marked ready directly in status.
	 */
	private void loadPic(){
		final int length = dataList.size();
		status = new int[length];
		new Thread() {
			public void run() {
				for (int i = 0; i < length; i++) {
					AdData ad = dataList.get(i);
					
					if(ad.getType() == NOTICE_TYPE){
						status[i] = 1;
					}else{
						try {
							// If getPic throws, the exception is only printed and no message is
							// sent, so that page keeps status 0 and its loading indicator.
							Bitmap bmp = downloader.getPic(ad.getImage());
							
							if(bmp != null){
								Message message = new Message();
								// arg1 is the page position used by the handler. With one entry it
								// is forced to 0; otherwise it is ad.getIndex(), which must then
								// equal the entry's list position for status and mListViews to
								// line up.
								if(dataList.size() == 1){
									message.arg1 = 0;
								}else{
									message.arg1 = ad.getIndex();
								}
								message.obj = bmp;
								message.what = LOAD_IMG_SUCCESS;
								mHandler.sendMessage(message);
							}else{
								Message message = new Message();
								if(dataList.size() == 1){
									message.arg1 = 0;
								}else{
									message.arg1 = ad.getIndex();
								}
								message.what = LOAD_IMG_FAILED;
								mHandler.sendMessage(message);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			};
		}.start();
	}
	
	/**
	 * Page the user is on, kept in sync by onPageSelected and the auto-advance; the image handler
	 * compares it with arg1 to update the loading indicator only for the visible page.
	 */
	private int currentItem;
	/**
	 * Created when the dialog is constructed, so it runs on that thread's looper. All view changes
	 * triggered by the timer and the download thread happen here.
	 */
	private Handler mHandler = new Handler() {
		
		
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_VIEWPAGE:
				try {
					// Wraps to the first page: with 3 pages, moving on from position 2 gives
					// (2+1)%3 = 0. An empty list makes the modulo throw, which falls back to item
					// 0.
					currentItem = (viewPager.getCurrentItem() + 1)%mListViews.size();
					viewPager.setCurrentItem(currentItem);
				} catch (Exception e) {
					e.printStackTrace();
					viewPager.setCurrentItem(0);
				}
				
				break;
			case LOAD_IMG_SUCCESS:
				try {
					int index = msg.arg1;
					// The spinner and text are cleared only if the loaded page is the one on
					// screen; other pages are handled by onPageScrolled when they come into view.
					if(currentItem == index){
						ivLoading.setImageDrawable(null);
						tvLoading.setVisibility(View.GONE);
					}
					status[index] = 1;
					
					Bitmap bmp = (Bitmap)msg.obj;
					// The cast holds because only non-notice entries send image messages, and
					// their page views were built as ImageViews.
					ImageView iv = (ImageView)mListViews.get(index);
					iv.setImageBitmap(bmp);
					iv = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				break;
			case LOAD_IMG_FAILED:
				try {
					int index = msg.arg1;
					// A failure message shown only for the visible page; status -1 lets
					// onPageScrolled show it later for other pages.
					if(currentItem == index){
						tvLoading.setText("加载资源图片失败");
						tvLoading.setVisibility(View.VISIBLE);
						ivLoading.setImageDrawable(null);
					}
					status[index] = -1;
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				break;
			default:
				break;
			}
		};
	};
	
	
	/**
	 * Message codes shared by the download thread, ViewPagerTask and mHandler; only their
	 * distinctness matters.
	 */
	private static final int LOAD_IMG_SUCCESS = 4;
	private static final int LOAD_IMG_FAILED = 2;
	private static final int UPDATE_VIEWPAGE = 3;
	
	/**
	 * Runs on the scheduled executor's thread every 5 seconds and only posts UPDATE_VIEWPAGE.
	 */
	private class ViewPagerTask implements Runnable{

		@Override
		public void run() {
			// 翻页计算放在主线程的 UPDATE_VIEWPAGE 里做
			mHandler.sendEmptyMessage(UPDATE_VIEWPAGE);
		}
		
	}
	
	/**
	 * Serves the views prebuilt in mListViews instead of creating pages. Each page view is its own
	 * key object.
	 */
	private class AwesomePagerAdapter extends PagerAdapter{  
        @Override  
        public int getCount() {  
            return mListViews.size();  
        }  
          
        @Override  
        public boolean isViewFromObject(View view, Object object) {  
            return view==object;  
        }  
          
        /**
         * Removing the same prebuilt view lets instantiateItem add it back when the page returns.
         */
        @Override  
        public void destroyItem(View container, int position, Object object) {  
            ((ViewPager)container).removeView(mListViews.get(position));  
        }  
          
        @Override  
        public Object instantiateItem(View container, int position) {  
            ((ViewPager)container).addView(mListViews.get(position), 0);  
            // The listener is set again each time the page is instantiated; every page calls the
            // same click(), which looks up the current item itself.
            mListViews.get(position).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					click();
				}
			});
            return mListViews.get(position);  
        }  
  
    }
	
	/**
	 * 点击事件
	 */
	private void click(){
		// The entry is chosen by the pager's current position, not by the view that was tapped.
		final int itemIndex = viewPager.getCurrentItem();
		
		final AdData ad = dataList.get(itemIndex);
		Log.i("debug", "click() + itemIndex = " + itemIndex);
		// The click is logged off the calling thread with the entry id. While
		// Constants.curPosition is above 0 the fixed code 106 is sent instead of the entry's type.
		new Thread() {
			public void run() {
				try {
					if(ad != null){
						if(Constants.curPosition > 0){
							LogBiz.getInstance(context).addGameClickLog(SdkAPI.getToken(), ad.getId(), 106);
						}else{
							LogBiz.getInstance(context).addGameClickLog(SdkAPI.getToken(), ad.getId(), ad.getType());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
		
		if(ad != null){
			switch(ad.getType()){
			case NOTICE_TYPE:
				int currentItem = viewPager.getCurrentItem();
				// A notice tap steps to the next page, and a tap on the last page closes the
				// dialog; with 3 entries, position 2 dismisses.
				if(currentItem == dataList.size()-1){
					dismiss();
				}else{
					currentItem = currentItem +1;
					viewPager.setCurrentItem(currentItem);
				}
				
				break;
			case ACTIVITY_TYPE:
				try {
					SdkAPI.activityPage(Global.activityList,ad.getValue());
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
				
			case URL_TYPE:
				try {	
					String url = ad.getValue();
					// A value without a query gets "?" appended before formatUrl, so formatUrl
					// always receives a URL with a query part.
					if(!url.contains("?")){
						url = url+"?";
					}
					url = UrlUtils.getInstance(context).formatUrl(url);
					SysCaller.callWebBrowser(context, url);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				break;
			// PK and sale taps close the dialog first, then hand the value to the game:
			// JavaInterface for Java developers, a Unity message for Unity developers, and nothing
			// for any other type.
			case PK_TYPE:
				dismiss();
				if(Constants.curDeveloperType == Constants.JAVA_DEVELOPER){
					JavaInterface.getInstance().gameFight(ad.getValue());
				}else if(Constants.curDeveloperType == Constants.UNITY_DEVELOPER){
					SingleAPI.sendMessageToUnity("JumpIntoGameType", ad.getValue());
				}
				break;
			case MARKET_TYPE:
				try {
					if(!"".equals(ad.getValue())){
						goToMarket(ad.getValue());
					}else{
						Toast.makeText(context,Res.getString(Global.gameContext, "exit_game_market_failed"),Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(context,Res.getString(Global.gameContext, "exit_game_market_failed"),Toast.LENGTH_SHORT).show();
				}
				break;
			case SALE_TYPE:
				dismiss();
				if(Constants.curDeveloperType == Constants.JAVA_DEVELOPER){
					JavaInterface.getInstance().discount(ad.getValue());
				}else if(Constants.curDeveloperType == Constants.UNITY_DEVELOPER){
					SingleAPI.sendMessageToUnity("discount", ad.getValue());
				}
				break;
			// Shares to the chat app. Position 1 passes true as the first flag, any other position
			// false. With a link it uses mode 8 and a tracking suffix; without one it uses mode 9
			// with the image value.
			case SHARE_TYPE:
				try {
					String url = ad.getValue();
					String thumb = ad.getImage();
					String title = ad.getTitle();
					
					String content = ad.getValidate();
					// A missing description becomes an empty string so the share call never gets
					// null content.
					if(content == null || "".equals(content)){
						content = "";
					}
					
					
					if(ad.getPosition() == 1){
						
						if(url != null && !"".equals(url)){
							url = UrlUtils.getInstance(context).formatUrl(url);
							// The separator is added only if needed: a formatted link ending in
							// "?x=1" becomes "?x=1&share_type=1&id=" followed by the entry id.
							if(!url.endsWith("&") && !url.endsWith("?")){
								url = url +"&";
							}
							
							url = url+"share_type=1&id="+ad.getId();
							
							WXApi.sdkShareToWx(context, true, 8, "", title, url, content);
						}else{
							WXApi.sdkShareToWx(context, true, 9, "", title, thumb, content);
						}
						
					}else{
						if(url != null && !"".equals(url)){
							url = UrlUtils.getInstance(context).formatUrl(url);
							if(!url.endsWith("&") && !url.endsWith("?")){
								url = url +"&";
							}
							
							url = url+"share_type=1&id="+ad.getId();
							WXApi.sdkShareToWx(context, false, 8, "", title, url, content);
						}else{
							WXApi.sdkShareToWx(context, false, 9, "", title, thumb, content);
						}
					}
					
				} catch (NoClassDefFoundError e) {
					// NoClassDefFoundError and NoSuchMethodError are Errors, not Exceptions, so
					// they are caught on their own to keep a missing or mismatched share library
					// from crashing the game.
					e.printStackTrace();
				} catch (NoSuchMethodError e){
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case JUMP_TYPE:
				// Only Unity games get a message here; in every case the dialog is closed.
				if(Constants.curDeveloperType == Constants.UNITY_DEVELOPER){
					SingleAPI.sendMessageToUnity("GoLuckyPanel", "");
				}else if(Constants.curDeveloperType == Constants.JAVA_DEVELOPER){
					
				}
				
				dismiss();
				break;
			case WEBVIEW_TYPE:
				try {
					// Same "?" step as the URL type, then the page opens in an in-game web view
					// with the encrypted activity list and the entry id as parameters.
					String url = ad.getValue();
					if(!url.contains("?")){
						url = url+"?";
					}
					url = UrlUtils.getInstance(context).formatUrl(url);
					
					HashMap<String, String> hashMap = new HashMap<String, String>();
					
					hashMap.put("data", EncryptUtil.encrypt(Global.activityList));
					hashMap.put("id", ad.getId()+"");
					
					SingleAPI.showWebViewByDialog(url,hashMap);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				
			}
		}
		
	}
	
	/**
	 * 跳转市场
	 * @param appInfo 应用信息，市场名和应用包名
	 */
	private void goToMarket(String appInfo) {
		// Expects "market;package" with either an ASCII or a full-width semicolon. Empty or
		// separator-less values show a toast and return.
		if("".equals(appInfo)){
			Toast.makeText(context, "应用包名为空", Toast.LENGTH_SHORT).show();
				return ;
		}
		
		if(!appInfo.contains("；") && !appInfo.contains(";")){
			Toast.makeText(context, "应用包名异常", Toast.LENGTH_SHORT).show();
			return;
		}
		
		String strMarket = "";
		String strPackage = "";
		
		// The ASCII separator wins when both are present. For "m;p", the market is "m" and the
		// package "p". For "m;", split returns one element, so index 1 throws and the caller's
		// catch shows the failure toast.
		if(appInfo.contains(";")){
			strMarket = appInfo.split(";")[0];
			strPackage = appInfo.split(";")[1];
		}else if(appInfo.contains("；")){
			strMarket = appInfo.split("；")[0];
			strPackage = appInfo.split("；")[1];
		}
		
		Log.i("SdkAPI", "strMarket ="+strMarket);
		Log.i("SdkAPI", "strPackage ="+strPackage);
		 
		try {
			if(!"".equals(strMarket) && !"".equals(strPackage)){
				// The market value is treated as an app to check with isInstall and as the target
				// for the details intent; if it is not installed, a download-failed toast is shown
				// instead.
				if(SysCaller.isInstall(context, strMarket)){
					Uri uri = Uri.parse("market://details?id="+strPackage);
					SysCaller.startIntent(context, uri, strMarket);
				}else{
					Toast.makeText(context, Res.getString(Global.gameContext, "exit_game_download_failed"), Toast.LENGTH_SHORT).show();
				}
					
			}else{
				Toast.makeText(context, Res.getString(Global.gameContext, "exit_game_market_failed"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, Res.getString(Global.gameContext, "exit_game_market_failed"), Toast.LENGTH_SHORT).show();
		}
		
	}
	
	
	private void setFunction(){
		// Close calls showInitAdByPositionT(0) before dismissing this dialog.
		ivClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SdkAPI.showInitAdByPositionT(0);
				dismiss();
			}
		});
		
		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int index) {
				try {
					AdData ad = dataList.get(index);
					
					try {
						// Replacing the executor on every page change restarts the 5-second
						// countdown, so a page the user swipes to also gets a full 5 seconds. This
						// only happens when auto-advance was started.
						if(scheduledExecutorService != null){
							scheduledExecutorService.shutdown();
							scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
							scheduledExecutorService.scheduleWithFixedDelay(new ViewPagerTask(),5, 5, TimeUnit.SECONDS);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					if(ad.getType() == NOTICE_TYPE){
						tvTitle.setText(Res.getString(Global.gameContext, "game_ad_notice"));
					}else{
						tvTitle.setText(Res.getString(Global.gameContext, "game_ad_activity"));
					}
					
					// Exactly one dot, the one at the selected position, gets the selected
					// drawable.
					for(int i=0; i< pointViews.size(); i++){
						ImageView iv = pointViews.get(i);
						if(i == index){
							iv.setImageDrawable(util.getDrawable("assets/adImg/ad_baidian.png"));
						}else{
							iv.setImageDrawable(util.getDrawable("assets/adImg/ad_heidian.png"));
						}
					}
					
					currentItem = index;
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			
			// onPageScrolled receives the leftmost visible page during a swipe and sets the
			// loading indicator from that page's status: spinner for 0, nothing for 1, failure
			// text for -1.
			@Override
			public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {
				if(status[index] == 0){
					tvLoading.setText("正在拼命加载中.....");
					tvLoading.setVisibility(View.VISIBLE);
					ivLoading.setImageDrawable(util.getDrawable("assets/adImg/ad_loading.png",scale));
				}else if(status[index] == 1){
					tvLoading.setVisibility(View.GONE);
					ivLoading.setImageDrawable(null);
				}else{
					tvLoading.setVisibility(View.VISIBLE);
					tvLoading.setText("加载资源图片失败");
					ivLoading.setImageDrawable(null);
				}
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});  
	}
	
	
	private void vpChangeTask(){
		 // Waits 5 seconds before the first flip, then 5 seconds after each run ends.
		 scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();  
         scheduledExecutorService.scheduleWithFixedDelay(new ViewPagerTask(),5, 5, TimeUnit.SECONDS);  
	}
	
	//获取屏幕缩小后的长度
	private int getWidth(int length){
		// Same tiers as scale but with integer math: a length of 100 gives 100, 60 or 50. The
		// shortest landscape tier still halves lengths here, whereas scale uses 0.3 there.
		int scaledLength = length;
		if(width < height){
			if(width>=1000){
				scaledLength = length;
			}else if(width >=720 && width < 1000){
				scaledLength = length *6/10;
			}else{
				scaledLength = length *5/10;
			}
			
		}else{
			if(height>=1000){
				scaledLength = length;
			}else if(height >=720 && height < 1000){
				scaledLength = length *6/10;
			}else{
				scaledLength = length *5/10;
			}
		}
		
		return scaledLength;
	}
}
