/*
 * Builds a centered dialog in code, without a layout resource: a title bar with a close icon, plus
 * a content panel holding the caller's text, a gray hint line and a confirm button. Sizes derive
 * from curWidth, the shorter of width and height, and images are requested from util.getDrawable
 * with asset paths. show calls super.show, then initView builds the tree, then setFunction
 * attaches clicks, which need ivClose, ivCancel and ivConfirm to exist first. Each click records
 * curClickType and dismisses, and dismiss reports true to the listener only for confirm.
 */
package com.obtalor.PaymentSdkV2.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtalor.PaymentSdkV2.listener.CheckCodeListener;

public class NetworkDialog extends BaseDialog
{
	private Context mContext = null;
	private int curWidth = 0, curHeight;
	private ImageView ivClose;
	private ImageView ivCancel = null;
	private ImageView ivConfirm;
	private CheckCodeListener listener = null;
	private int buttonNum = 2;
	private String showText = "";
	private final static int CANCEL_TYPE = 0;
	private final static int CONFIRM_TYPE = 1;
	private int curClickType = -1;

	public NetworkDialog(Context context, int _buttonNum, String _showText, CheckCodeListener _listener)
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

	private void initView()
	{
		// Using the shorter side keeps the dialog inside the screen in both orientations; on a
		// 1080x1920 screen curWidth is 1080, so the frame is 945 wide.
		if (width > height)
		{
			curWidth = height;
		} else
		{
			curWidth = width;
		}

		// The window background comes from an asset image rather than from the theme.
		getWindow().setBackgroundDrawable(util.getDrawable("assets/adImg/translate.png"));

		RelativeLayout rl_root = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rl_root.setLayoutParams(rootParams);

		RelativeLayout wrap_layout = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams wrap_layoutParams = new RelativeLayout.LayoutParams(curWidth * 7 / 8, LayoutParams.WRAP_CONTENT);
		wrap_layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		wrap_layout.setLayoutParams(wrap_layoutParams);

		// first_line
		RelativeLayout rl_title = new RelativeLayout(mContext);
		// The fixed id lets rl_content be placed below the title bar with RelativeLayout.BELOW.
		rl_title.setId(0x1007);
		RelativeLayout.LayoutParams rl_titleParams = new RelativeLayout.LayoutParams(curWidth * 7 / 8, LayoutParams.WRAP_CONTENT);
		rl_titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rl_title.setLayoutParams(rl_titleParams);

		rl_title.setBackgroundDrawable(util.getDrawable("assets/mail/draw_mail_title.png", scale));
		ivClose = new ImageView(mContext);
		RelativeLayout.LayoutParams ivCloseParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ivCloseParams.setMargins(0, 0, getWidth(20), 0);
		ivCloseParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ivCloseParams.addRule(RelativeLayout.CENTER_VERTICAL);
		ivClose.setLayoutParams(ivCloseParams);
		ivClose.setImageDrawable(util.getDrawable("assets/mail/draw_mail_detail_close.png", scale));

		TextView tvTitle = new TextView(mContext);
		RelativeLayout.LayoutParams tvTitleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvTitleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tvTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		tvTitleParams.setMargins(0, getWidth(20), 0, getWidth(20));
		tvTitle.setLayoutParams(tvTitleParams);
		tvTitle.setText("在线礼包");
		tvTitle.setTextSize(20f);
		tvTitle.getPaint().setFakeBoldText(true);
		tvTitle.setTextColor(Color.WHITE);

		RelativeLayout rl_content = new RelativeLayout(mContext);
		// The content panel is as wide as the frame and half of curWidth tall, which is 945 by 540
		// when curWidth is 1080.
		RelativeLayout.LayoutParams rl_contentParams = new RelativeLayout.LayoutParams(curWidth * 7 / 8, curWidth * 1 / 2);
		rl_contentParams.addRule(RelativeLayout.BELOW, 0x1007);
		rl_content.setLayoutParams(rl_contentParams);

		rl_content.setBackgroundDrawable(util.getDrawable("assets/mail/draw_mail_detail_bg.png", scale));
		LinearLayout llLine_1 = new LinearLayout(mContext);
		// The large top padding pushes the caller's text down inside the panel; the text column is
		// 3/4 of curWidth, which is 810 for 1080.
		llLine_1.setPadding(getWidth(40), getWidth(100), getWidth(20), getWidth(40));
		RelativeLayout.LayoutParams llLine_1Params = new RelativeLayout.LayoutParams((curWidth * 3) / 4, LayoutParams.WRAP_CONTENT);
		llLine_1.setOrientation(LinearLayout.VERTICAL);
		llLine_1Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		llLine_1.setGravity(Gravity.CENTER);
		llLine_1.setLayoutParams(llLine_1Params);

		TextView tvLine_1 = new TextView(mContext);
		tvLine_1.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams tvLine_1Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvLine_1.setTextSize(18f);
		tvLine_1.getPaint().setFakeBoldText(true);
		tvLine_1.setTextColor(Color.WHITE);
		tvLine_1.setLayoutParams(tvLine_1Params);
		tvLine_1.setText(showText);

		LinearLayout llLine_3_1 = new LinearLayout(mContext);
		llLine_3_1.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams llLine_3_1Params = new RelativeLayout.LayoutParams(curWidth * 3 / 4, LayoutParams.WRAP_CONTENT);
		llLine_3_1Params.setMargins(0, getWidth(50), 0, getWidth(100));
		llLine_3_1Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		llLine_3_1.setLayoutParams(llLine_3_1Params);
		// The bottom rule is added after setLayoutParams, but on the same params object, so it
		// still applies when the row is laid out and pins the button row to the panel's bottom.
		llLine_3_1Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		llLine_3_1.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 gives each holder using these params an equal share of the row width, and each
		// holder centers its button.
		btnParams.weight = 1;
		LinearLayout llConfirm = new LinearLayout(context);
		llConfirm.setGravity(Gravity.CENTER);
		llConfirm.setLayoutParams(btnParams);

		ivConfirm = new ImageView(context);
		LayoutParams ivConfirmParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ivConfirm.setLayoutParams(ivConfirmParams);
		ivConfirm.setBackgroundDrawable(util.getDrawable("assets/mail/draw_mail_detail_lingqu_btn.png", scale));

		TextView tvLine_2 = new TextView(mContext);
		tvLine_2.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams tvLine_2Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvLine_2.setTextSize(10f);
		tvLine_2Params.setMargins(0, getWidth(30), 0, getWidth(20));
		tvLine_2.getPaint().setFakeBoldText(true);
		tvLine_2.setTextColor(Color.rgb(0x60, 0x60, 0x60));
		tvLine_2.setLayoutParams(tvLine_2Params);
		// These rules keep the hint horizontally centered at the panel's bottom edge, with margins
		// set above.
		tvLine_2Params.addRule(RelativeLayout.CENTER_IN_PARENT);
		tvLine_2Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tvLine_2.setText("领取在线礼包需要连接网络");

		LinearLayout llCancel = new LinearLayout(context);
		llCancel.setGravity(Gravity.CENTER);
		llCancel.setLayoutParams(btnParams);

		ivCancel = new ImageView(context);
		LayoutParams ivCancelParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ivCancel.setLayoutParams(ivCancelParams);
		ivCancel.setBackgroundDrawable(util.getDrawable("assets/mail/draw_mail_detail_close_btn.png", scale));

		rl_title.addView(tvTitle);
		rl_title.addView(ivClose);
		llConfirm.addView(ivConfirm);
		llLine_3_1.addView(llConfirm);

		wrap_layout.addView(rl_title);
		wrap_layout.addView(rl_content);
		llLine_1.addView(tvLine_1);
		// Children are drawn in the order they are added, so the text column and button row, added
		// after the hint, draw above it where they overlap.
		rl_content.addView(tvLine_2);
		rl_content.addView(llLine_1);
		rl_content.addView(llLine_3_1);
		rl_root.addView(wrap_layout);

		setContentView(rl_root);
	}

	@Override
	public void dismiss()
	{
		// Unlike Network1Dialog, the listener runs synchronously on the calling thread right after
		// the window is dismissed. Any dismissal without a confirm click, including when
		// curClickType is still at its initial -1, reports false.
		super.dismiss();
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
	
	private void setFunction() {
		ivClose.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The close icon and the cancel image both count as cancel; the type is set before
				// dismiss because dismiss reads it.
				curClickType = CANCEL_TYPE;
				dismiss();
			}
		});

		ivCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				curClickType = CANCEL_TYPE;
				dismiss();
			}
		});

		ivConfirm.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Only this path makes dismiss report true.
				curClickType = CONFIRM_TYPE;
				dismiss();
			}
		});
	}
}
