/*
 * Shows a fullscreen translucent dialog listing activity banners, with one tappable image per
 * ActivityCenter entry. The images form a horizontal strip when the screen is wider than tall, and
 * a vertical list otherwise. show() rebuilds the whole view tree through initView, wires the close
 * button, then starts loadPic, whose background thread downloads each banner in list order and
 * posts each result to mHandler. mHandler runs on the looper of the thread that built the dialog;
 * it puts each bitmap into the imageList slot at the posted index and counts successes to clear
 * the loading indicator. A tap turns the row's view id back into its list index and either opens
 * an activity page or starts a share.
 */
package com.obtalor.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.models.ActivityCenter;
import com.obtalor.gamecenter.sdk.offline.utils.AnimationUtil;
import com.obtalor.gamecenter.sdk.offline.utils.ImageDownloader;
import com.obtalor.gamecenter.sdk.offline.utils.UrlUtils;
import com.obtalor.wxsdk.api.WXApi;

import java.util.ArrayList;

public class ActivityCenterDialog extends BaseDialog implements View.OnClickListener{
	   private int curWidth = 0;
	   private int curHeight = 0;
	   private ArrayList<ActivityCenter> activityCenters = null;
	   private ArrayList<ImageView> imageList = new ArrayList<ImageView>();
	   private ImageView ivClose = null;
	    private ImageView ivLoading = null;
	    private TextView tvLoading = null;
	    /**
	     * Read once in the constructor; initView, loadPic and the row ids all use this count, so
	     * entries added to the list later are neither shown nor downloaded.
	     */
	    private int activityCenterSize = 0;
	    private ImageDownloader downloader = new ImageDownloader(context);
	    /**
	     * Compared against ActivityCenter.getType() in onClick; any other type value does nothing.
	     */
	    private static final int url_type = 0;
	    private static final int share_type = 1;
	    /**
	     * The list must be non-null because its size is read here; the same list object is kept as
	     * the field.
	     */
	    public ActivityCenterDialog(Context context, ArrayList<ActivityCenter> list) {
	        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	        this.activityCenters = list;
	        this.activityCenterSize = list.size();
	    }
		 @Override
	        public void show() {
	            super.show();
	            // initView appends to imageList and the success counter is compared with its size,
	            // so both are reset before every rebuild; otherwise a second show() would leave
	            // the old views at the indices the new downloads target.
	            imageList.clear();
	            loadingSuccessNum = 0;
	            // Order matters: setFunction needs ivClose from initView, and loadPic must start
	            // after imageList is filled because the handler indexes into it.
	            initView();
	            setFunction();
	            loadPic();
	        }
		 
		 
		 private void initView(){
			 getWindow().setBackgroundDrawable(util.getDrawable("assets/adImg/translate.png"));
			 if(width>height){//横屏
				 RelativeLayout layout = new RelativeLayout(context);
		        	layout.setPadding(getWidth(40), getWidth(40), getWidth(40), getWidth(40));
		        	layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		        	
		        	// The panel is 7/8 of the width and 3/4 of the height, e.g. a 1920x1080 screen
		        	// gives a 1680x810 panel.
		        	RelativeLayout.LayoutParams parms = new LayoutParams(width*7/8, height*3/4);
		        	
		        	RelativeLayout alertbg = new RelativeLayout(context);
		        	parms.addRule(RelativeLayout.CENTER_IN_PARENT);
		        	alertbg.setLayoutParams(parms);
		        	
		        	alertbg.setBackgroundDrawable(util.getDrawable("assets/center/draw_activity_center_bg.png", scale));
		    		
		    		ivClose = new ImageView(context);
		    		RelativeLayout.LayoutParams paramsClose = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    		paramsClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		    		paramsClose.setMargins(0, getWidth(30), getWidth(30), 0);
		    		ivClose.setLayoutParams(paramsClose);
		    		ivClose.setImageDrawable(util.getDrawable("assets/mail/draw_mail_detail_close.png", scale));
		    		
		        	HorizontalScrollView scrollView = new HorizontalScrollView(context);
		        	RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,height*3/4);
		        	params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		        	params2.setMargins(getWidth(60), height/4+getWidth(80), getWidth(60), 0);
		        	scrollView.setLayoutParams(params2);
		        	
		        	LinearLayout mainLayout = new LinearLayout(context);
		        	mainLayout.setGravity(Gravity.CENTER);
		        	mainLayout.setOrientation(LinearLayout.HORIZONTAL);
		        	mainLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		        	
		        	for(int i =0;i<activityCenterSize;i++){
		        		LinearLayout linearLayout = new LinearLayout(context);
		        		linearLayout.setGravity(Gravity.CENTER);
		        		// The row's id is its list index; onClick reads it back with getId() to
		        		// find the entry, so ids and list positions must stay aligned.
		        		linearLayout.setId(i);
		        		linearLayout.setOnClickListener(this);
		        		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		    			mainLayout.addView(linearLayout);
		    			 
		    			ImageView ivContent = new ImageView(context);
		    			// Tile size comes from the opposite axes, height*3/5 wide and width/5
		    			// tall, e.g. 648x384 on a 1920x1080 screen.
		    			ivContent.setLayoutParams(new LinearLayout.LayoutParams(height*3/5, width*1/5));
		    			
		    			linearLayout.addView(ivContent);
		    			imageList.add(ivContent);
		        	}
		        	//添加进度加载
		    		RelativeLayout loadingLayout = new RelativeLayout(context);
		    		RelativeLayout.LayoutParams paramsLoadLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    		paramsLoadLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
		    		loadingLayout.setLayoutParams(paramsLoadLayout);
		    		
					ivLoading = new ImageView(context);
					// A fixed id so tvLoading can be placed RIGHT_OF the spinner; the portrait
					// branch uses the same id.
					ivLoading.setId(0x5010);
					LayoutParams params = new LayoutParams(getWidth(100), getWidth(100));
					ivLoading.setImageDrawable(util.getDrawable("assets/adImg/ad_loading.png", scale));
					ivLoading.setLayoutParams(params);
					
					tvLoading = new TextView(context);
					tvLoading.setText("正在拼命加载中.....");
					tvLoading.setTextColor(Color.WHITE);
					tvLoading.setTextSize(16);
					RelativeLayout.LayoutParams params2_t = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					params2_t.addRule(RelativeLayout.CENTER_VERTICAL);
					params2_t.addRule(RelativeLayout.RIGHT_OF, 0x5010);
					tvLoading.setLayoutParams(params2_t);
					loadingLayout.addView(ivLoading);
					loadingLayout.addView(tvLoading);
					
					scrollView.addView(mainLayout);
		        	alertbg.addView(scrollView);
		        	alertbg.addView(ivClose);
		    		layout.addView(alertbg);
		    		// Added after the panel so the loading row draws over it, centred in the
		    		// screen.
		    		layout.addView(loadingLayout);
		        	setContentView(layout);
			        // Starts the spinner rotation once ivLoading is in the content view;
			        // removeLoading and the failure message later clear its image.
			        AnimationUtil.getInstance().rotateView(ivLoading, 0, 359, 4000, getWidth(100), getWidth(100), true);
			 }else{
				 // Same structure as the branch above, but with a vertical ScrollView and
				 // width-based rows.
				 curWidth = width;
				 curHeight = height;
				 
				 RelativeLayout layout = new RelativeLayout(context);
		        	layout.setPadding(getWidth(40), getWidth(40), getWidth(40), getWidth(40));
		        	layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		        	
		        	// The panel height leaves a quarter of the width free, e.g. 1080x1920 gives
		        	// 945 wide by 1920 - 270 = 1650 tall.
		        	RelativeLayout.LayoutParams parms = new LayoutParams(curWidth*7/8, curHeight-(curWidth*1/4));
		        	
		        	RelativeLayout alertbg = new RelativeLayout(context);
		        	parms.addRule(RelativeLayout.CENTER_IN_PARENT);
		        	alertbg.setLayoutParams(parms);
		        	
		        	alertbg.setBackgroundDrawable(util.getDrawable("assets/center/draw_activity_center_bg.png", scale));
		    		
		    		ivClose = new ImageView(context);
		    		RelativeLayout.LayoutParams paramsClose = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    		paramsClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		    		paramsClose.setMargins(0, getWidth(30), getWidth(30), 0);
		    		ivClose.setLayoutParams(paramsClose);
		    		ivClose.setImageDrawable(util.getDrawable("assets/mail/draw_mail_detail_close.png", scale));
		    		
		        	ScrollView scrollView = new ScrollView(context);
		        	RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,curHeight*3/4);
		        	params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		        	params2.setMargins(0, curHeight/4-getWidth(100), 0, getWidth(40));
		        	scrollView.setLayoutParams(params2);
		        	
		        	LinearLayout mainLayout = new LinearLayout(context);
		        	mainLayout.setGravity(Gravity.CENTER);
		        	mainLayout.setOrientation(LinearLayout.VERTICAL);
		        	mainLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		        	
		        	for(int i =0;i<activityCenterSize;i++){
		        		LinearLayout linearLayout = new LinearLayout(context);
		        		linearLayout.setGravity(Gravity.CENTER);
		        		linearLayout.setId(i);
		        		linearLayout.setOnClickListener(this);
		        		
		        		LinearLayout.LayoutParams paramsLine = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		        		// Each row gets a small top gap so stacked banners do not touch.
		        		paramsLine.setMargins(0, getWidth(10), 0, 0);
		        		linearLayout.setLayoutParams(paramsLine);
		    			mainLayout.addView(linearLayout);
		    			 
		    			ImageView ivContent = new ImageView(context);
		    			// Tiles are 4/5 of the width by 1/4 of the height, e.g. 864x480 on a
		    			// 1080x1920 screen.
		    			ivContent.setLayoutParams(new LinearLayout.LayoutParams(curWidth*4/5, curHeight*1/4));
		    			linearLayout.addView(ivContent);
		    			imageList.add(ivContent);
		        	}
		        	//添加进度加载
		    		RelativeLayout loadingLayout = new RelativeLayout(context);
		    		RelativeLayout.LayoutParams paramsLoadLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    		paramsLoadLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
		    		loadingLayout.setLayoutParams(paramsLoadLayout);
		    		
					ivLoading = new ImageView(context);
					ivLoading.setId(0x5010);
					LayoutParams params = new LayoutParams(getWidth(100), getWidth(100));
					ivLoading.setImageDrawable(util.getDrawable("assets/adImg/ad_loading.png", scale));
					ivLoading.setLayoutParams(params);
					
					tvLoading = new TextView(context);
					tvLoading.setText("正在拼命加载中.....");
					tvLoading.setTextColor(Color.WHITE);
					tvLoading.setTextSize(16);
					RelativeLayout.LayoutParams params2_t = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					params2_t.addRule(RelativeLayout.CENTER_VERTICAL);
					params2_t.addRule(RelativeLayout.RIGHT_OF, 0x5010);
					tvLoading.setLayoutParams(params2_t);
					loadingLayout.addView(ivLoading);
					loadingLayout.addView(tvLoading);
					
					scrollView.addView(mainLayout);
		        	alertbg.addView(scrollView);
		        	alertbg.addView(ivClose);
		    		layout.addView(alertbg);
		    		layout.addView(loadingLayout);
		        	setContentView(layout);
			        AnimationUtil.getInstance().rotateView(ivLoading, 0, 359, 4000, getWidth(100), getWidth(100), true);
			 }
		 }
		 private void loadPic(){
		    	// Downloads run off the UI thread; results come back only through mHandler, so no
		    	// view is touched here.
		    	new Thread(){
		    		@Override
		    		public void run() {
		    			for(int i=0;i<activityCenterSize;i++){
		    				// Downloads are sequential in list order, so a slow image delays every
		    				// later one.
		    				Bitmap returnBitmap = downloader.getPic(activityCenters.get(i).getImageUrl());
		        			if(returnBitmap!=null){
		        				Message msg = new Message();
		        				msg.obj = returnBitmap;
		        				// arg1 carries the list index, which is also the index into
		        				// imageList.
		        				msg.arg1 = i;
		        				msg.what = LOAD_IMAGE_SUCCESS;
		        				mHandler.sendMessage(msg);
		        			}else{
		        				// The failure message carries no index, so the handler cannot mark
		        				// a specific tile; it only changes the loading text.
		        				mHandler.sendEmptyMessage(LOAD_IMAGE_FAILED);
		        			}
		    			}
		    		};
		    	}.start();
		    }
		    
		    private void setFunction(){
	        	ivClose.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
	        }
	    
		    private void removeLoading(){
		        // Only successful loads call this; once the count reaches the number of tiles
		        // (e.g. 3 of 3), the loading text is hidden and the spinner image cleared.
		        loadingSuccessNum ++;
		        if(loadingSuccessNum==imageList.size()){
		        	tvLoading.setVisibility(View.GONE);
		        	ivLoading.setImageDrawable(null);
		        }
		    }
	    
	    private int loadingSuccessNum = 0;
	    private static final int LOAD_IMAGE_SUCCESS = 1;
	    private static final int LOAD_IMAGE_FAILED = 2;
	    /**
	     * Created during field initialisation, so it binds to the looper of the thread
	     * constructing the dialog and handleMessage runs there; every view change for the
	     * downloads happens here.
	     */
	    private Handler mHandler = new Handler(){
	    	public void handleMessage(android.os.Message msg) {
	    		switch(msg.what){
	    		case LOAD_IMAGE_SUCCESS:
	    			Bitmap bitmap = (Bitmap)msg.obj;
	    			ImageView imageView = imageList.get(msg.arg1);
	    			// The downloaded bitmap goes through util.getBitmap with the dialog's scale
	    			// before it is displayed.
	    			imageView.setImageBitmap(util.getBitmap(bitmap, scale));
	    			removeLoading();
	    			break;
	    		case LOAD_IMAGE_FAILED:
	    			// Makes the text visible and switches it to the failure message; clearing the
	    			// spinner image stops it looking as if loading continues.
	    			tvLoading.setVisibility(View.VISIBLE);
	            	tvLoading.setText("加载资源图片失败");
	            	ivLoading.setImageDrawable(null);
	    			break;
	    		default:
	    			break;
	    		}
	    	};
	    };

		@Override
		public void onClick(View v) {
			try{
				// The id equals the row's position in activityCenters, as set in initView.
				int id = v.getId();
				ActivityCenter item = activityCenters.get(id);
				if(item!=null)
					switch (item.getType()) {
					case url_type:
						// Passes the global activity list and this entry's id to SdkAPI.
						SdkAPI.activityPage(Global.activityList,item.getId());
						break;
					case share_type://分享
						 try {
							int samll_type = item.getSamll_type();
					      	String content = item.getContent();
					      	String shareUrl = item.getShareUrl();
					      	String reward = item.getReward();
					      
					      	// A null reward becomes an empty string, so the share call never
					      	// receives null.
					      	if(reward==null||"".equals(reward))
					      		reward="";
					      
					      	shareUrl = UrlUtils.getInstance(context).formatUrl(shareUrl);
					      
					      	// Ensures exactly one separator before the added parameters:
					      	// "page?a=1" becomes "page?a=1&share_type=2&id=7", while "page?" takes
					      	// the parameters directly.
					      	if(!shareUrl.endsWith("&")&&!shareUrl.endsWith("?")){
					      		shareUrl += "&";
					      	}
					      	String shareU = shareUrl +"share_type=2&id="+item.getId();
					      
							// samll_type 0 passes false as the second argument; any other value
							// passes true.
							if(samll_type == 0){
								WXApi.sdkShareToWx(context, false, 10, "", content, shareU, reward);
							}else{
								WXApi.sdkShareToWx(context, true, 10, "", content, shareU, reward);
							}
					      
						 } catch (NoClassDefFoundError e) {
							// Reached if a class used by the share, such as WXApi, cannot be
							// loaded at runtime; as an Error it would slip past the catch
							// (Exception) clauses.
							e.printStackTrace();
						 } catch (Exception e) {
							e.printStackTrace();
						 }
						break;
					default:
						break;
				}
			}catch(Exception e){
				// Catches failures such as an id outside the list, so a bad tap only logs a stack
				// trace.
				e.printStackTrace();
			}
		}
		    
	}
