/*
 * Shows a dialog inflated from the payment_dialog_zxlb layout, sizes its frame and two image
 * buttons in proportion to the shorter screen side, and reports which button closed it. show calls
 * super.show, then initView inflates and sizes the views, then setFunction wires the clicks. The
 * order matters because setFunction uses the buttons found during sizing. A click stores
 * curClickType before calling dismiss, which reads it to decide the listener result.
 */
package com.obtalor.PaymentSdkV2.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obtalor.PaymentSdkV2.listener.CheckCodeListener;

public class Network1Dialog extends BaseDialog
{
	private Context mContext = null;
	private int curWidth = 0, curHeight;
	private ImageButton zxlbClose, zxlbOk;
	private ImageView ivCancel = null;
	private CheckCodeListener listener = null;
	private int buttonNum = 2;
	private String showText = "";
	private final static int CANCEL_TYPE = 0;
	private final static int CONFIRM_TYPE = 1;
	private int curClickType = -1;

	public Network1Dialog(Context context, int _buttonNum, String _showText, CheckCodeListener _listener)
	{
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.mContext = context;
		this.listener = _listener;
		this.buttonNum = _buttonNum;
		this.showText = _showText;
	}

	public void show()
	{
		super.show();
		initView();
		setFunction();
	}
	
	/**
	 * 解析在线礼包界面
	 * @param mainView
	 * @param scale
	 */
	private void praseZxlbXml(Context context, View mainView, double scale) {
		
		/**
		 * 取屏幕较短的一边
		 */
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Using the shorter side keeps the frame within the screen in either orientation.
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		int minSize;
		if (width>height) {
			minSize = height;
		}else {
			minSize = width;
		}
		
		/**
		 * 整个对话框的位置
		 */
		RelativeLayout wrap_zxlb = (RelativeLayout) mainView.findViewById(mContext.getResources().getIdentifier("payment_wrap_zxlb", "id", mContext.getPackageName()));
		// The frame keeps a 674:615 width-to-height ratio; for 1080x1920 at scale 0.9, minSize
		// 1080 gives a width of 972 and a height of (int)(972*615/674.0) = 886.
		int wrap_zxlbWidth = (int)( minSize*scale );
		int wrap_zxlbHeight = (int)( wrap_zxlbWidth*615/674.0 );
		RelativeLayout.LayoutParams wrap_zxlbPara = (RelativeLayout.LayoutParams) wrap_zxlb.getLayoutParams();
		wrap_zxlbPara.width = wrap_zxlbWidth;
		wrap_zxlbPara.height = wrap_zxlbHeight;
		wrap_zxlb.setLayoutParams(wrap_zxlbPara);
		
		///// 收取礼包按钮 /////
		zxlbOk = (ImageButton) wrap_zxlb.findViewById(mContext.getResources().getIdentifier("payment_wrap_zxlb_ok", "id", mContext.getPackageName()));
		// Button sizes and margins are fractions of the frame on the same 674x615 grid: at frame
		// width 972 the OK button is 455 wide and (int)(455*92/316.0) = 132 high.
		int ok_width = (int) (wrap_zxlbWidth*316/674.0);
		int ok_height = (int) (ok_width*92/316.0);
		int ok_marginright = (int) (wrap_zxlbWidth*65/674.0);
		int ok_marginbottom = (int) (wrap_zxlbHeight*100/615.0);
        RelativeLayout.LayoutParams ok_para = (RelativeLayout.LayoutParams) zxlbOk.getLayoutParams();
        ok_para.rightMargin = ok_marginright;
        ok_para.bottomMargin = ok_marginbottom;
        ok_para.width = ok_width;
        ok_para.height = ok_height;
        zxlbOk.setLayoutParams(ok_para);
        
        ///// 关闭按钮 /////
        zxlbClose = (ImageButton) wrap_zxlb.findViewById(mContext.getResources().getIdentifier("payment_wrap_zxlb_close", "id", mContext.getPackageName()));
		// The close button is 21/674 of the frame width with a 21:20 height-to-width ratio, and is
		// positioned by its top and right margins.
		int f_width = (int) (wrap_zxlbWidth*21/674.0);
		int f_height = (int) (f_width*21/20.0);
		int f_margintop = (int) (wrap_zxlbHeight*45/615.0);
		int f_marginright = (int) (wrap_zxlbWidth*51/674.0);
        RelativeLayout.LayoutParams f_para = (RelativeLayout.LayoutParams) zxlbClose.getLayoutParams();
        f_para.topMargin = f_margintop;
        f_para.rightMargin = f_marginright;
        f_para.width = f_width;
        f_para.height = f_height;
        zxlbClose.setLayoutParams(f_para);
        
	}

	private void initView()
	{
		
		/**
		 * 设置在线礼包界面
		 */
		int zxlb_id = mContext.getResources().getIdentifier("payment_dialog_zxlb", "layout", mContext.getPackageName());
		// Ids are resolved by name in the host package, so this layout must define
		// payment_wrap_zxlb, payment_wrap_zxlb_ok and payment_wrap_zxlb_close for the lookups in
		// praseZxlbXml to find them.
		RelativeLayout zxlb = (RelativeLayout) View.inflate(mContext, zxlb_id, null);
		setContentView(zxlb);
		praseZxlbXml(mContext, zxlb, 0.9);
		
	}

	@Override
	public void dismiss()
	{
		super.dismiss();
		// The listener is called on a new background thread, not the UI thread. It gets true only
		// after the OK button and false for any other dismissal, including when curClickType is
		// still at its initial -1.
		new Thread(new Runnable(){
			@Override
			public void run() {
				if (listener != null)
				{
					if (curClickType == CONFIRM_TYPE)
					{
						listener.onResult(true);
					}else {
						listener.onResult(false);
					}
				}
			}
		}).start();
	}
	
	private void setFunction() {
		zxlbClose.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				curClickType = CANCEL_TYPE;
				dismiss();
			}
		});
		
		zxlbOk.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				curClickType = CONFIRM_TYPE;
				dismiss();
			}
		});
	}
}
