/*
 * Shows a fullscreen translucent reward animation: a centre GIF with four prop bubbles animated
 * around it, a diamond image, two rows of eight text images that appear one by one, an animated
 * claim button and a close button. show() builds the views and attaches click handlers. It then
 * starts showAnimation, whose background thread posts one SHOW_FONT_IMG message per text image
 * every 300 ms. mHandler makes the image at each posted index visible. The close button dismisses
 * the dialog; the claim button and the diamond first show a toast and then dismiss it.
 */
package com.obtalor.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.obtalor.gamecenter.sdk.offline.ui.widgets.GifMovieView;
import com.obtalor.gamecenter.sdk.offline.utils.AnimationUtil;

import java.util.ArrayList;

public class AnimationActivityDialog extends BaseDialog {
	
	    private Button getButton = null;
	    private ImageView closeButton = null;
	    private GifMovieView ivCenter = null;
	    private ImageView ivLiBao = null;
	    private ImageView ivGuang  =null;
	    private ImageView ivLoading = null;
	    private TextView tvLoading = null;
	    /**
	     * Filled by getImgFont in display order; the index sent by showAnimation picks the image
	     * to reveal, so the list must be complete before that thread starts.
	     */
	    private ArrayList<ImageView> imageViews = null; 
	    /**
	     * Copied from width at the start of initView and used for the square sizes below.
	     */
	    private int curWidth = 0;
	    private static final int SHOW_FONT_IMG = 1;
	    private static final int SHOW_FIRE_IMG = 2;
	    private static final int SHOW_CENTER_IMG = 3;
	    private int fireIndex = 1;
		public AnimationActivityDialog(Context context) {
			super(context,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			imageViews = new ArrayList<ImageView>();
		}

    
        @Override
        public void show() {
            // Views must exist before setFunction attaches listeners and before showAnimation
            // reads imageViews, hence this order.
            super.show();
            initView();
            setFunction();
            showAnimation();
        }
        
        private void initView(){
        	this.curWidth = width;
        	getWindow().setBackgroundDrawable(util.getDrawable("assets/adImg/translate.png"));
        	RelativeLayout layout = new RelativeLayout(context);
        	layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
    		closeButton = new ImageView(context);
    		closeButton.setId(0x500b);
    		RelativeLayout.LayoutParams paramsClose = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    		paramsClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    		paramsClose.setMargins(0, getWidth(100), getWidth(40), 0);
    		closeButton.setLayoutParams(paramsClose);
    		closeButton.setBackgroundDrawable(util.getDrawable("assets/activity/draw_activity_close.png", scale));
    		
    		RelativeLayout centerLayout = new RelativeLayout(context);
    		centerLayout.setPadding(getWidth(50), 0, 0, 0);
    		centerLayout.setId(0x500c);
    		// The centre area is curWidth wide and curWidth + getWidth(80) tall; its id lets
    		// getButton sit BELOW it.
    		RelativeLayout.LayoutParams paramsCenter = new RelativeLayout.LayoutParams(curWidth, curWidth+getWidth(80));
    		paramsCenter.setMargins(0, getWidth(120), 0, 0);
    		centerLayout.setLayoutParams(paramsCenter);
    		
    		ivGuang = new ImageView(context);
    		RelativeLayout.LayoutParams paramsGuang = new LayoutParams(curWidth*2/3, curWidth*2/3);
    		paramsGuang.addRule(RelativeLayout.CENTER_IN_PARENT);
    		ivGuang.setLayoutParams(paramsGuang);
    		ivGuang.setBackgroundDrawable(util.getDrawable("assets/animation/draw_animation_guang.png", scale));
    		
    		ivCenter = new GifMovieView(context);
    		ivCenter.setView(context,"assets/animation/draw_animation_center.gif");
    		RelativeLayout.LayoutParams paramsGif = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    		paramsGif.addRule(RelativeLayout.CENTER_IN_PARENT);
    		ivCenter.setLayoutParams(paramsGif);
    		ivCenter.invalidate();
    		ivLiBao = new ImageView(context);
    		ivLiBao.setId(0x5007);
    		RelativeLayout.LayoutParams paramsBao = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    		paramsBao.addRule(RelativeLayout.CENTER_IN_PARENT);
    		ivLiBao.setLayoutParams(paramsBao);
    		ivLiBao.setBackgroundDrawable(util.getDrawable("assets/animation/draw_animation_zuanshi.png", scale));
    		
    		// Four bubbles, each holding prop icon i (0 to 3) loaded from its own asset path.
    		for(int i=0;i<4;i++){
    			LinearLayout linearLayout = new LinearLayout(context);
    			RelativeLayout.LayoutParams paramsLine = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    			paramsLine.addRule(RelativeLayout.CENTER_HORIZONTAL);
    			paramsLine.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    			linearLayout.setGravity(Gravity.CENTER);
    			linearLayout.setLayoutParams(paramsLine);
    			linearLayout.setBackgroundDrawable(util.getDrawable("assets/animation/draw_animation_paopao.png", scale));
    			
    			ImageView imageView = new ImageView(context);
    			LinearLayout.LayoutParams paramsView  = new LinearLayout.LayoutParams(getWidth(140), getWidth(140));
    			String propPath = "assets/animation/draw_animation_prop_"+i+".png"; 
    			imageView.setLayoutParams(paramsView);
    			imageView.setBackgroundDrawable(util.getDrawable(propPath, scale));
    			linearLayout.addView(imageView);
    			centerLayout.addView(linearLayout);
    			// fs holds 0, half the centre area's height and getWidth(400); with curWidth 1080,
    			// and getWidth(80) returning 80, the middle value is (1080 + 80) / 2 = 580.
    			float[] fs = {0.0f, (curWidth+getWidth(80))/2, getWidth(400)};
    			// Each bubble gets its index, a 5000 ms duration, fs and i*80 as the last
    			// argument, so the four calls differ only in index and that value.
    			AnimationUtil.getInstance().startAnimationRomate(linearLayout, i, 5000L, fs, i*80);
    		}
        	
        	LinearLayout fontLayout = new LinearLayout(context);
        	fontLayout.setPadding(getWidth(10), getWidth(30), getWidth(10), 0);
        	fontLayout.setOrientation(LinearLayout.VERTICAL);
        	fontLayout.setId(0x500d);
        	fontLayout.setGravity(Gravity.CENTER);
        	RelativeLayout.LayoutParams paramsFont = new RelativeLayout.LayoutParams(curWidth*3/4, LayoutParams.WRAP_CONTENT);
        	paramsFont.addRule(RelativeLayout.CENTER_HORIZONTAL);
        	// A top margin of (height + getWidth(50)) / 2 places the text rows just below the
        	// vertical midpoint, e.g. 985 for height 1920 when getWidth(50) returns 50.
        	paramsFont.setMargins(0, (height+getWidth(50))/2, 0, 0);
        	fontLayout.setLayoutParams(paramsFont);
        	
        	// Adds both text rows and fills imageViews; this must happen before showAnimation
        	// runs.
        	getImgFont(fontLayout);
        	
        	getButton = new Button(context);
        	// The button background uses 1.2 times the dialog scale, as the text images do.
        	getButton.setBackgroundDrawable(util.getDrawable("assets/animation/draw_animation_btn.png", scale*1.2f));
        	getButton.setId(0x3007);
        	RelativeLayout.LayoutParams paramsBtn = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        	paramsBtn.setMargins(0, getWidth(100), 0, 0);
        	paramsBtn.addRule(RelativeLayout.CENTER_HORIZONTAL);
        	paramsBtn.addRule(RelativeLayout.BELOW, 0x500c);
        	getButton.setLayoutParams(paramsBtn);
        	
    		RelativeLayout loadingLayout = new RelativeLayout(context);
    		RelativeLayout.LayoutParams paramsLoadLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    		paramsLoadLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
    		loadingLayout.setLayoutParams(paramsLoadLayout);
    		
			ivLoading = new ImageView(context);
			ivLoading.setId(0x5010);
			LayoutParams params = new LayoutParams(getWidth(120), getWidth(120));
			ivLoading.setImageDrawable(util.getDrawable("assets/adImg/ad_loading.png", scale));
			ivLoading.setLayoutParams(params);
			
			tvLoading = new TextView(context);
			tvLoading.setText("正在拼命加载中.....");
			tvLoading.getPaint().setFakeBoldText(true);
			tvLoading.setTextColor(0xff985800);
			tvLoading.setTextSize(18);
			RelativeLayout.LayoutParams params2_t = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params2_t.addRule(RelativeLayout.CENTER_VERTICAL);
			params2_t.addRule(RelativeLayout.RIGHT_OF, 0x5010);
			tvLoading.setLayoutParams(params2_t);
			loadingLayout.addView(ivLoading);
			loadingLayout.addView(tvLoading);
        	
        	// Children added later draw over earlier ones, so centerLayout with the GIF sits above
        	// the diamond and the text rows, and the button is on top.
        	layout.addView(closeButton);
        	centerLayout.addView(ivCenter);
        	layout.addView(ivLiBao);
        	layout.addView(fontLayout);
        	layout.addView(centerLayout);
        	layout.addView(getButton);
        	setContentView(layout);
        }
        
        @SuppressWarnings("deprecation")
		private void getImgFont(LinearLayout linearLayout){
        	// All eight images share this one params object; weight 1 splits each row evenly among
        	// its four images.
        	LinearLayout.LayoutParams paramsImage = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			paramsImage.weight = 1.0f;
			
        	LinearLayout linearLayout1 = new LinearLayout(context);
        	LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        	params1.setMargins(0, 0, getWidth(50), 0);
        	linearLayout1.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
        	linearLayout1.setLayoutParams(params1);
        	
        	LinearLayout linearLayout2 = new LinearLayout(context);
         	LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
         	params2.setMargins(getWidth(50), 0, 0, 0);
         	linearLayout2.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
         	linearLayout2.setLayoutParams(params2);
        	imageViews.clear();// 再次显示时丢掉上次的旧视图
        	// Assets 1 to 4 fill the first row and 5 to 8 the second; all start GONE so
        	// showAnimation can reveal them in order.
        	for(int i =1;i<=8;i++){
        		ImageView imageView = new ImageView(context);
        		imageView.setBackgroundDrawable(util.getDrawable("assets/animation/draw_animation_font_"+i+".png", scale*1.2f));
        		imageView.setLayoutParams(paramsImage);
        		imageViews.add(imageView);
        		imageView.setVisibility(View.GONE);
        		if(i<=4){
        			linearLayout1.addView(imageView);
        		}else{
        			linearLayout2.addView(imageView);
        		}
        	}
        	linearLayout.addView(linearLayout1);
        	linearLayout.addView(linearLayout2);
        }
        
        private void showAnimation() {
        	// Starts the button animation, then reveals the text images on a timer.
        	AnimationUtil.getInstance().scaleView(getButton, 1.3f, 0.7f,1000,0.3f,false,true,true);
        	new Thread(){
        		@Override
        		public void run() {
        			// Posts index i and then waits 300 ms, so with eight images the last appears
        			// about 7 x 300 = 2100 ms after the first.
        			for(int i=0;i<imageViews.size();i++){
        				Message message = new Message();
        				message.what = SHOW_FONT_IMG;
        				message.obj = i;
        				// Views change only in mHandler, never on this thread.
        				mHandler.sendMessage(message);
        				try{
        					Thread.sleep(300);
        				}catch(Exception e){
        					e.printStackTrace();
        				}
        			}
        		};
        	}.start();
        }

		@Override
		public void dismiss() {
			super.dismiss();
		}

		private void setFunction(){
        	closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
        	getButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The claim button and the diamond show the same toast and then close the
					// dialog.
					Toast.makeText(context, "获取成功", Toast.LENGTH_SHORT).show();
					dismiss();
				}
			});
        	ivLiBao.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(context, "获取成功", Toast.LENGTH_SHORT).show();
					dismiss();
				}
			});
        }
        
        /**
         * Created during field initialisation, so it runs on the looper of the thread that
         * constructs the dialog; it ignores every message type except SHOW_FONT_IMG.
         */
        private Handler mHandler = new Handler(){
			public void handleMessage(android.os.Message msg) {
				
				switch(msg.what){
				case SHOW_FONT_IMG:
					// obj carries the boxed Integer index posted by showAnimation.
					int index = (Integer) msg.obj;
					ImageView imageView = imageViews.get(index);
					imageView.setVisibility(View.VISIBLE);
					break;
				}
				
			};
		};
}
