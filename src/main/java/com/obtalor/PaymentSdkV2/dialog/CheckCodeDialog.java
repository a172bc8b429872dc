/*
 * Shows an arithmetic check that must be passed before a payment result is reported: the user adds
 * two random numbers, either by tapping one of four options or by typing the sum.
 * Constants.curOpen picks the mode each time the dialog is shown. show calls loadQuestionData,
 * then initView, then setFunction, in that order, because initView reads the generated numbers and
 * setFunction needs the built views. The listener gets true for a correct answer and false for
 * close, too many wrong answers or any failure while building.
 */
package com.obtalor.PaymentSdkV2.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtalor.PaymentSdkV2.constants.Constants;
import com.obtalor.PaymentSdkV2.listener.CheckCodeListener;

import java.util.ArrayList;
import java.util.Random;

public class CheckCodeDialog extends BaseDialog implements View.OnClickListener{


	/**
	 * Shorter screen side, set in initView and used to size the panel, the rows and the input box.
	 */
	private int curWidth = 0;

	private int SelectIndex = 0;//0:选择答案     1：输入答案

	private int answerIndex = 0;				//答案选项的索引
	private int correctAnswer = 0;              //正确答案
	/**
	 * Index of the tapped option in viewList, or -1 while nothing is picked; in choice mode,
	 * confirm does nothing until this is set.
	 */
	private int curSelectIndex = -1;         	
	/**
	 * Count of wrong answers, shared by both modes: choice mode fails on the second miss, input
	 * mode on the fourth.
	 */
	private int errrTimes = 0;
	
	private boolean isSelect = true;			//选择的模式 模式一为 true 模式二为false


	/**
	 * Option values, indexed the same as viewList and the option view ids; filled only in choice
	 * mode.
	 */
	private int[] answers = new int[4];			//随机生成的答案

	private int num_1 = 0;						//随机生成数字1
	private int num_2 = 0;						//随机生成数字2

	private ArrayList<TextView> viewList = null;
	private ImageView ivConfirm = null;
	private ImageView ivClose = null;
	private LinearLayout llEditText = null;
	private LinearLayout llLine_3 = null;
	private Context mContext = null;
	private CheckCodeListener listener = null;

	private EditText editText = null;
	private TextView tvLine_1 = null;
	private TextView tvLine_2 = null;


	public CheckCodeDialog(Context context,CheckCodeListener listener) {
		super(context,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		mContext = context;
		viewList = new ArrayList<TextView>();
		this.listener = listener;
	}

	@Override
	public void show() {
		super.show();

		// Any throw from building the question, views or listeners closes the dialog and reports
		// false, so no half-built screen is left open.
		try {
			if (Constants.curOpen == 1) {
				SelectIndex = 0;
			} else {
				SelectIndex = 1;
			}
			loadQuestionData();
			initView();		
			setFunction();
		}catch(Throwable t){
			this.dismiss();
			listener.onResult(false);
		}
	}

	private void loadQuestionData() {

		// Choice mode: each number is 0 to 9, so the sum is 0 to 18, which matches the 19
		// candidate values built by getAnswers.
		if (SelectIndex == 0) {
			num_1 = new Random().nextInt(10);
			num_2 = new Random().nextInt(10);
			answerIndex = new Random().nextInt(4);
			correctAnswer = num_1+num_2;

			ArrayList<Integer> list = getAnswers();
			// remove(int) removes by position, and position i holds the value i, so this drops the
			// correct sum and leaves 18 distinct wrong values.
			list.remove(correctAnswer);
			// Each wrong slot takes a random remaining value and removes it from the list, so all
			// four options differ. For 3 + 5 with answerIndex 2, answers[2] is 8 and the other
			// three come from 0 to 18, never 8.
			for(int i = 0;i<4;i++){
				if(i==answerIndex){
					answers[i] = correctAnswer;
				} else {
					int j = new Random().nextInt(list.size());
					answers[i] = list.get(j);
					list.remove(j);
				}
			}
		} else {
			// Input mode: nextInt(19) gives 0 to 18, so each number is 11 to 29 and the sum is 22
			// to 58.
			num_1 = 11+new Random().nextInt(19);
			num_2 = 11+new Random().nextInt(19);
			correctAnswer = num_1+num_2;
		}
	}

	private ArrayList<Integer> getAnswers(){
		ArrayList<Integer> list = new ArrayList<Integer>();
		for(int i = 0;i<=18;i++){
			list.add(i);
		}
		return list;
	}


	/**
	 * 是否为横屏
	 * @return boolean
	 */
	public boolean isScreenChange() {
		// Only a landscape orientation returns true; any other value returns false.
		Configuration mConfiguration = mContext.getResources().getConfiguration(); //获取设置的配置信息
		int ori = mConfiguration.orientation; //获取屏幕方向
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
			return true;
		} else if (ori == Configuration.ORIENTATION_PORTRAIT) {
			return false;
		}
		return false;
	}

	private void initView(){

		// The shorter side is used so that the panel fits in either orientation.
		if (width>height) {
			curWidth = height;
		}else{
			curWidth = width;
		}

		getWindow().setBackgroundDrawable(util.getDrawable("assets/verify/translate.png"));


		RelativeLayout root = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(RL_MP, RL_MP);
		root.setLayoutParams(rootParams);

		RelativeLayout layout = new RelativeLayout(mContext);
		int w = 0,h = 0;

		// In landscape the panel height is fixed, while in portrait it wraps its content. For
		// example, at 1280x720 the tier is 0.6, so getWidth(40) is 24, getWidth(200) is 120 and
		// the panel is 696 by 600.
		if (isScreenChange()) {
			w = curWidth-getWidth(40);
			h = curWidth-getWidth(200);
		}else{
			w = curWidth-getWidth(40);
			h = RelativeLayout.LayoutParams.WRAP_CONTENT;
		}
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, h);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.setLayoutParams(layoutParams);

		RelativeLayout rlTitle = new RelativeLayout(mContext);
		// This id is what rlContent's BELOW rule refers to, so the content sits under the title
		// bar.
		rlTitle.setId(0x1007);

		RelativeLayout.LayoutParams rlTitleParams = new RelativeLayout.LayoutParams(RL_MP, RL_WP);
		rlTitleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlTitle.setLayoutParams(rlTitleParams);

		rlTitle.setBackgroundDrawable(util.getDrawable("assets/verify/draw_mail_title.png", scale));

		TextView tvTitle = new TextView(mContext);
		RelativeLayout.LayoutParams tvTitleParams = new RelativeLayout.LayoutParams(RL_WP, RL_WP);
		tvTitleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tvTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		tvTitle.setLayoutParams(tvTitleParams);
		tvTitle.setText("付费验证");
		tvTitle.setTextSize(20);
		tvTitle.getPaint().setFakeBoldText(true);
		tvTitle.setTextColor(Color.WHITE);

		ivClose = new ImageView(mContext);
		RelativeLayout.LayoutParams ivCloseParams = new RelativeLayout.LayoutParams(RL_WP, RL_WP);
		ivCloseParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ivCloseParams.addRule(RelativeLayout.CENTER_VERTICAL);
		ivClose.setLayoutParams(ivCloseParams);
		ivClose.setImageDrawable(util.getDrawable("assets/verify/draw_mail_detail_close.png", scale));

		RelativeLayout rlContent = new RelativeLayout(mContext);
		// The content height is two thirds of the measured screen width, not of curWidth.
		RelativeLayout.LayoutParams rlContentParams = new RelativeLayout.LayoutParams(RL_WP, width*2/3);
		rlContentParams.addRule(RelativeLayout.BELOW,0x1007);
		rlContent.setLayoutParams(rlContentParams);
		rlContent.setBackgroundDrawable(util.getDrawable("assets/verify/draw_mail_detail_bg.png", scale));

		LinearLayout llContent = new LinearLayout(mContext);
		llContent.setId(0x4004);
		llContent.setGravity(Gravity.CENTER);
		llContent.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout.LayoutParams llContentParams = new RelativeLayout.LayoutParams(RL_MP, RL_WP);
		// Every margin goes through getWidth, so it shrinks with the screen tier.
		llContentParams.setMargins(getWidth(20), getWidth(70), getWidth(20), getWidth(20));
		llContent.setLayoutParams(llContentParams);

		//第一行
		LinearLayout llLine_1 = new LinearLayout(mContext);
		RelativeLayout.LayoutParams llLine_1Params = new RelativeLayout.LayoutParams(curWidth/2, RL_WP);
		llLine_1Params.addRule(RelativeLayout.CENTER_IN_PARENT);

		llLine_1.setOrientation(LinearLayout.HORIZONTAL);
		llLine_1.setOrientation(LinearLayout.VERTICAL);
		llLine_1.setGravity(Gravity.CENTER);
		llLine_1.setLayoutParams(llLine_1Params);

		tvLine_1 = new TextView(mContext);
		tvLine_1.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams tvLine_1Params = new RelativeLayout.LayoutParams(RL_WP, RL_WP);

		tvLine_1.setTextSize(30);
		tvLine_1.getPaint().setFakeBoldText(true);
		tvLine_1.setTextColor(Color.BLACK);

		tvLine_1.setLayoutParams(tvLine_1Params);
		tvLine_1.setText(num_1+" + "+num_2+" = ?");

		LinearLayout llLine_2 = new LinearLayout(mContext);
		llLine_2.setPadding(0, getWidth(40), 0, getWidth(40));
		RelativeLayout.LayoutParams llLine_2Params = new RelativeLayout.LayoutParams(RL_MP, RL_WP);
		llLine_2Params.addRule(RelativeLayout.CENTER_IN_PARENT);

		llLine_2.setOrientation(LinearLayout.HORIZONTAL);
		llLine_2.setOrientation(LinearLayout.VERTICAL);
		llLine_2.setLayoutParams(llLine_2Params);

		tvLine_2 = new TextView(mContext);
		tvLine_2.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams tvLine_2Params = new RelativeLayout.LayoutParams(RL_MP, RL_WP);

		tvLine_2.setTextSize(16);
		tvLine_2.setText("请选择正确答案");
		tvLine_2.setTextColor(Color.WHITE);
		tvLine_2.setLayoutParams(tvLine_2Params);
		tvLine_2.getPaint().setFakeBoldText(true);

		//第三行
		llLine_3 = new LinearLayout(mContext);
		llLine_3.setGravity(Gravity.CENTER);
		llLine_3.setPadding(getWidth(20), getWidth(20), getWidth(20), getWidth(20));

		RelativeLayout.LayoutParams llLine_3Params = new RelativeLayout.LayoutParams(RL_MP, RL_WP);

		llLine_3.setLayoutParams(llLine_3Params);
		llLine_3.setBackgroundDrawable(util.getDrawable("assets/verify/draw_code_item_bg.png", scale));

		LinearLayout llLine_3_1 = new LinearLayout(mContext);
		llLine_3_1.setGravity(Gravity.CENTER);
		// The option row is three quarters of the shorter side wide; the four cells below split it
		// equally.
		RelativeLayout.LayoutParams llLine_3_1Params = new RelativeLayout.LayoutParams(curWidth*3/4, RL_WP);
		llLine_3_1Params.setMargins(0, getWidth(40), 0, 0);

		llLine_3_1.setLayoutParams(llLine_3_1Params);

		llLine_3_1.setOrientation(LinearLayout.HORIZONTAL);

		TextView tvQuestion = null;
		LinearLayout llQuestion= null;
		LinearLayout.LayoutParams tvIconParams = null;
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// All four cells share this params object with weight 1, so each takes a quarter of the
		// row.
		iconParams.weight = 1;
		for(int i = 0;i<4;i++){

			llQuestion = new LinearLayout(context);
			llQuestion.setGravity(Gravity.CENTER);
			llQuestion.setLayoutParams(iconParams);

			tvQuestion = new TextView(context);
			// Setting the id to the loop index lets onClick use getId directly as an index into
			// viewList and answers.
			tvQuestion.setId(i);
			tvQuestion.setGravity(Gravity.CENTER);
			tvQuestion.setOnClickListener(this);

			tvIconParams = new LinearLayout.LayoutParams(getWidth(160),getWidth(160));
			tvQuestion.setLayoutParams(tvIconParams);
			tvQuestion.setBackgroundDrawable(util.getDrawable("assets/verify/draw_code_answer_bg.png", scale));

			tvQuestion.setTextSize(26);
			tvQuestion.getPaint().setFakeBoldText(true);
			tvQuestion.setTextColor(Color.BLACK);
			tvQuestion.setText(answers[i]+"");

			llQuestion.addView(tvQuestion);
			llLine_3_1.addView(llQuestion);

			viewList.add(tvQuestion);
		}

		llEditText = new LinearLayout(mContext);
		llEditText.setGravity(Gravity.CENTER);
		llEditText.setPadding(getWidth(20), getWidth(20), getWidth(20), getWidth(20));
		RelativeLayout.LayoutParams llEditTextParams = new RelativeLayout.LayoutParams(RL_MP, RL_WP);
		llEditText.setLayoutParams(llEditTextParams);

		editText = new EditText(mContext);
		editText.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams editTextParams = new RelativeLayout.LayoutParams(curWidth /2, RL_WP);
		editTextParams.setMargins(0, getWidth(40), 0, 0);
		editText.setLayoutParams(editTextParams);
		editText.setTextColor(Color.GRAY);
		editText.setHint("点击输入答案");
		editText.setSingleLine(true);
		editText.setBackgroundDrawable(util.getDrawable("assets/verify/draw_code_input_bg.png",scale));

		ivConfirm = new ImageView(mContext);
		RelativeLayout.LayoutParams ivConfirmParams = new RelativeLayout.LayoutParams(RL_WP, RL_WP);
		ivConfirmParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		ivConfirm.setLayoutParams(ivConfirmParams);

		ivConfirmParams.setMargins(0, 0, 0, getWidth(40));
		ivConfirmParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		ivConfirm.setBackgroundDrawable(util.getDrawable("assets/verify/draw_code_confirm_button.png", scale));

		rlTitle.addView(tvTitle);
		rlTitle.addView(ivClose);

		llLine_1.addView(tvLine_1);
		llLine_2.addView(tvLine_2);
		llEditText.addView(editText);

		llLine_3.addView(llLine_3_1);

		llContent.addView(llLine_1);
		llContent.addView(llLine_2);
		llContent.addView(llLine_3);
		llContent.addView(llEditText);
		rlContent.addView(llContent);
		rlContent.addView(ivConfirm);

		// Only one answer area is visible: input mode shows the text field, choice mode shows the
		// option row.
		if (SelectIndex == 1) {
			tvLine_2.setText("请输入正确答案");
			llEditText.setVisibility(View.VISIBLE);
			llLine_3.setVisibility(View.GONE);
		} else {
			llLine_3.setVisibility(View.VISIBLE);
			llEditText.setVisibility(View.GONE);
		}

		layout.addView(rlTitle);
		layout.addView(rlContent);

		root.addView(layout);
		setContentView(root);
	}

	private void setFunction(){

		// Closing counts as a failed check, and the listener hears about it before the dialog goes
		// away.
		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.onResult(false);

				}
				dismiss();
			}
		});

		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any text change, including clearing the field, turns confirm back on.
				editText.setHint("");
				editText.setTextColor(Color.RED);
				ivConfirm.setEnabled(true);
				ivConfirm.setBackgroundDrawable(util.getDrawable("assets/verify/draw_code_confirm_button.png",scale));
			}
		});

		ivConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				// The mode is read again on every press. In choice mode, a press with no option
				// picked is ignored.
				if(SelectIndex == 1){
					isSelect = false;
				}else{
					isSelect = true;
					if (curSelectIndex == -1) {
						return;
					}
				}

				if (isSelect) {						//选择模式


					// A wrong pick replaces the whole question: new numbers and options are loaded
					// and confirm is disabled until the next tap.
					if (curSelectIndex != answerIndex) {
						// errrTimes is 1 only when this is the second miss, which ends the check
						// as failed.
						if (errrTimes == 1) {
							isSelect = false;
							if (listener != null) {
								listener.onResult(false);
								dismiss();
							} 
						} else {
							// Only the background is reset here; the red text colour stays until
							// onClick resets it on the next tap.
							TextView tvSelectQuestion = viewList.get(curSelectIndex);
							tvSelectQuestion.setBackgroundDrawable(util.getDrawable("assets/verify/draw_code_answer_bg.png", scale));
						}

						loadQuestionData();

						ivConfirm.setBackgroundDrawable(util.getDrawable("assets/verify/draw_code_confirm_button.png", scale));
						ivConfirm.setEnabled(false);
						tvLine_1.setText(num_1+" + "+num_2+" = ?");
						for (int i = 0; i < viewList.size(); i++) {
							TextView tvSelectQuestion = viewList.get(i);
							tvSelectQuestion.setText((answers[i] + ""));
						}
						// Counted after the question is refreshed, so the first miss moves
						// errrTimes from 0 to 1.
						errrTimes ++;
						Toast.makeText(mContext, "答案错误", Toast.LENGTH_LONG).show();
					}else{
						if (listener != null) {
							listener.onResult(true);
							dismiss();
						} 
					}
				} else {					//输入模式

					try{
						// Empty or non-numeric text throws NumberFormatException; the catch below
						// treats it exactly like a wrong number.
						int answer = Integer.parseInt(editText.getText().toString());
						if (answer == correctAnswer) { //答案正确
							if (listener != null) {
								listener.onResult(true);
								dismiss();
							}
						} else { //答案错误	
							// Reaching 3 means three misses came before this one, so the fourth
							// miss fails the check. Unlike choice mode, the same question stays.
							if (errrTimes == 3) {
								dismiss();
								if (listener != null) {
									listener.onResult(false);
									dismiss();
								}
							} else {
								// Clearing the text fires afterTextChanged, which enables confirm
								// again, so the disable below must come after this call.
								editText.setText("");
							}	
							ivConfirm.setBackgroundDrawable(util.getDrawable("assets/verify/draw_code_confirm_button.png", scale));
							ivConfirm.setEnabled(false);
							errrTimes ++;
							Toast.makeText(mContext, "答案错误", Toast.LENGTH_LONG).show();
						}
					}catch(Throwable t){
						t.printStackTrace();
						
						//答案类型错误
						if (errrTimes == 3) {
							dismiss();
							if (listener != null) {
								listener.onResult(false);
								dismiss();
							}
						} else {
							editText.setText("");	
						}	
						ivConfirm.setBackgroundDrawable(util.getDrawable("assets/verify/draw_code_confirm_button.png", scale));
						ivConfirm.setEnabled(false);
						errrTimes ++;
						Toast.makeText(mContext, "答案错误", Toast.LENGTH_LONG).show();
					}				
				}
			}

		});
	}


	@Override
	public void onClick(View v) {
		// The id is the option's position, as set in initView, so it indexes viewList.
		int seleceIndex = v.getId();

		ivConfirm.setBackgroundDrawable(util.getDrawable("assets/verify/draw_code_confirm_button.png", scale));
		// Confirm becomes usable as soon as any option is tapped.
		ivConfirm.setEnabled(true);

		TextView tvSelectQuestion = null;
		TextView tvQuestion = null;

		// The previous pick, if there was one, goes back to black text and the normal background
		// before the new one is marked.
		if(curSelectIndex>=0){
			tvSelectQuestion = viewList.get(curSelectIndex);
			tvSelectQuestion.setTextColor(Color.BLACK);
			tvSelectQuestion.setBackgroundDrawable(util.getDrawable("assets/verify/draw_code_answer_bg.png", scale));
		}

		tvQuestion = viewList.get(seleceIndex);

		// The new pick is marked red with the selected background and stored for the confirm
		// handler.
		if(tvQuestion!=null){
			tvQuestion.setTextColor(Color.RED);
			tvQuestion.setBackgroundDrawable(util.getDrawable("assets/verify/draw_code_answer_bg_selected.png", scale));
			curSelectIndex = seleceIndex;
		}

	}

}
