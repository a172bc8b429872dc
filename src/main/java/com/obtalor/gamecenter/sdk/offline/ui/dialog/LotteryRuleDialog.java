/*
 * Shows a full-screen translucent dialog that builds its views in code and fills a scrolling text
 * area with the asset file lottery/rule.txt. show() first lets the base dialog show itself, then
 * builds the views, wires the close button and loads the text, in that order because loadData
 * writes into tvContent and setFunction uses button, and only initView creates them. If any of
 * these steps throws, the trace is printed and the dialog is dismissed, so a half-built layout
 * does not stay on screen.
 */
package com.obtalor.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obtalor.gamecenter.sdk.offline.ui.widgets.JustifyTextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class LotteryRuleDialog extends BaseDialog{
	
	private ImageView ivClose = null;
	
	private Button button = null;
	
	private TextView tvContent = null;
	
	private TextView tvContentTitle = null;

	public LotteryRuleDialog(Context context) {
		super(context,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	}

	@Override
	public void show() {
		super.show();
		getWindow().setBackgroundDrawable(util.getDrawable("assets/adImg/translate.png"));
		try {
			initView();
			setFunction();
			loadData();
		} catch (Exception e) {
			e.printStackTrace();
			dismiss();
		}
	}
	
	private void loadData() {
		// Each line is trimmed and followed by a newline, so "  a \nb" becomes "a\nb\n" and
		// leading indentation is lost. Read errors are only logged, so any text read before the
		// failure is still shown, and a missing file leaves the body empty.
		StringBuffer content = new StringBuffer();
		InputStream inputStream = null;
		BufferedReader br = null;
		InputStreamReader in = null;
		try {
			inputStream = context.getAssets().open("lottery/rule.txt");
			in = new InputStreamReader(inputStream);
			br = new BufferedReader(in);
			String str = null;
			while ((str = br.readLine()) != null) {
				content.append(str.trim()).append("\n");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			// Closes the raw stream first, then its reader wrappers; if one close throws, the
			// remaining closes are skipped.
			try {
				if(inputStream != null)
					inputStream.close();
				if(in != null)
					in.close();
				if(br != null)
					br.close();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}

		tvContent.setText(content.toString());
	}

	private void initView() {
		LinearLayout ll = new LinearLayout(context);
		// The outer and inner containers use 437/480 of the base dialog's width, so a 480 px wide
		// screen gives 437 px.
		LayoutParams lp = new LayoutParams(width * 437 / 480
				, LayoutParams.WRAP_CONTENT);
		ll.setGravity(Gravity.CENTER);

		ll.setLayoutParams(lp);
		ll.setOrientation(LinearLayout.VERTICAL);

		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setPadding(adapterWidth(60),adapterWidth(60),adapterWidth(60),0);
		// The card is half the screen height and the scroll area inside it a third, which leaves
		// room for the close button below the text.
		LayoutParams linearLayoutLp = new LayoutParams(width * 437 / 480
				, height/2);
		linearLayout.setBackgroundDrawable(util.getDrawable("assets/mail/draw_mail_detail_content_bg.png", scale));
		linearLayout.setLayoutParams(linearLayoutLp);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		ScrollView srScrollView = new ScrollView(context);
		// The fixed height makes long rule text scroll inside the card instead of stretching it.
		RelativeLayout.LayoutParams rlLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height/3);
		srScrollView.setScrollContainer(true);
		srScrollView.setFocusable(true);
		srScrollView.setLayoutParams(rlLp);
		LinearLayout ll2 = new LinearLayout(context);
		ll2.setPadding(adapterWidth(60),adapterWidth(60),adapterWidth(60),adapterWidth(30));
		RelativeLayout.LayoutParams rlLp1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rlLp1.addRule(RelativeLayout.CENTER_IN_PARENT);
		ll2.setLayoutParams(rlLp1);
		ll2.setOrientation(LinearLayout.VERTICAL);
		tvContentTitle = new TextView(context);
		tvContentTitle.setTextSize(20);
		tvContentTitle.setTextColor(Color.WHITE);
		tvContentTitle.getPaint().setFakeBoldText(true);
		tvContentTitle.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams rlLp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tvContentTitle.setLayoutParams(rlLp2);
		tvContentTitle.setText("\u6d3b\u52a8\u89c4\u5219");
		// Left empty here; loadData sets the text once the layout exists.
		tvContent = new JustifyTextView(context);
		tvContent.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams rlLp3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rlLp3.setMargins(0, adapterWidth(20), 0, 0);
		tvContent.setLayoutParams(rlLp3);

		button = new Button(context);
		LayoutParams btnLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// These margins are 20 raw pixels, unlike the paddings, which are scaled through
		// adapterWidth.
		btnLp.setMargins(0, 20, 0, 20);
		button.setLayoutParams(btnLp);
		button.setBackgroundDrawable(util.getDrawable("assets/mail/draw_mail_detail_close_btn.png", scale));

		// Title and body sit in ll2 inside the scroll view, which shares the card with the button;
		// the card is centred in ll, the dialog's content view.
		ll2.addView(tvContentTitle);
		ll2.addView(tvContent);
		srScrollView.addView(ll2);
		linearLayout.addView(srScrollView);
		linearLayout.addView(button);
		ll.addView(linearLayout);

		setContentView(ll);
	}
	
	private void setFunction(){
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

}
