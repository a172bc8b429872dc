package com.obtalor.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

/**
 * 信息提示框(网页调用showDialog)
 */
public class ShowInfoDialog extends BaseDialog {

	private String msg = null;

	private Button btnOk = null;

	public ShowInfoDialog(Context context, String msg) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.msg = msg;
	}

	@Override
	public void show() {
		super.show();
		try {
			getWindow().setBackgroundDrawable(util.getDrawable("assets/adImg/translate.png"));
			initView();
		} catch (Exception e) {
			e.printStackTrace();
			dismiss();
		}
	}

	private void initView() {
		LinearLayout ll = new LinearLayout(context);
		ll.setGravity(Gravity.CENTER);

		LinearLayout content = new LinearLayout(context);
		content.setLayoutParams(new LayoutParams(width * 437 / 480, LL_WP));
		content.setPadding(adapterWidth(60), adapterWidth(60), adapterWidth(60), adapterWidth(30));
		content.setBackgroundDrawable(util.getDrawable("assets/mail/draw_mail_detail_content_bg.png", scale));
		content.setGravity(Gravity.CENTER);
		content.setOrientation(LinearLayout.VERTICAL);

		// 提示内容
		TextView tvMsg = new TextView(context);
		tvMsg.setTextColor(Color.WHITE);
		tvMsg.setTextSize(18);
		tvMsg.setGravity(Gravity.CENTER);
		tvMsg.setText(msg);

		// 确定按钮
		btnOk = new Button(context);
		LayoutParams btnLp = new LayoutParams(LL_WP, LL_WP);
		btnLp.setMargins(0, 20, 0, 0);
		btnOk.setLayoutParams(btnLp);
		btnOk.setText("确定");
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		content.addView(tvMsg);
		content.addView(btnOk);
		ll.addView(content);
		setContentView(ll);
	}
}
