/*
 * Shows a fullscreen leaderboard dialog, but first makes sure the player has set a nickname.
 * show() reads a flag from the "modify_nickname" preferences. Until that flag is true, a nickname
 * prompt appears, and its result travels from a worker thread through mHandler, which on success
 * saves the flag and builds the board. Building the board runs loadColor, initView, loadData and
 * setFunction in that order, because the views need the colors and the load callbacks and close
 * listener need the views. loadData fetches rows off the main thread and posts a success or
 * failure code; the handler then fills the list and the bottom bar with the player's own rank,
 * nickname and score.
 */
package com.obtalor.gamecenter.sdk.offline.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.Res;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.biz.AccountBiz;
import com.obtalor.gamecenter.sdk.offline.biz.RankBiz;
import com.obtalor.gamecenter.sdk.offline.models.Account;
import com.obtalor.gamecenter.sdk.offline.models.Rank;
import com.obtalor.gamecenter.sdk.offline.ui.adapter.RankListAdapter;
import com.obtalor.gamecenter.sdk.offline.utils.AnimationUtil;
import com.obtalor.gamecenter.sdk.offline.utils.LoadMoreScrollListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONObject;

/**
 * 排行榜调用
 */
public class RankListDialog extends BaseDialog {
	
	
	private RankListAdapter adapter = null;// 列表的适配器
	/**
	 * Rows fetched by loadData with the player's own entry already removed. The worker thread
	 * writes this field, and showData reads it only after the success message arrives.
	 */
	private ArrayList<Rank> rankList = null;// 排行列表数据
	/**
	 * Taken from index 0 of the fetched list; showData reads its rank number and score.
	 */
	private Rank myRank = null; // 我的排行数据
	
	private ListView listView = null; // 列表容器
	
	private ImageView ivLoading = null;// 加载动画
	private ImageView ivClose = null;// 关闭按钮
	
	private TextView tvLoading = null;// 加载文字
	private TextView tvMyRank = null;// 我的排名
	private TextView tvMyNickName = null;// 我的昵称
	private TextView tvMyScore = null;// 我的分数
	
	/**
	 * Colors stay -1 until loadColor runs. As an ARGB int, -1 is 0xFFFFFFFF, opaque white, which
	 * is also the fallback when loadColor fails.
	 */
	private int rankTitleColor = -1;// 排行榜文字颜色
	private int rankListColor = -1;// 排行列表文字颜色
	private int myRankColor = -1;//我的排行文字颜色
	
	/**
	 * Passed unchanged to RankBiz.getRankList on every load.
	 */
	private String rankPageType;//界面跳转类型
	
	/**
	 * Built by updateNickNameDialog. The handler shows it again after a rejected or failed
	 * nickname change; while it is null, those same cases close the whole dialog instead.
	 */
	private AlertDialog modifyNikeNameDialog  = null;	
	
	
	
	/**
	 * Message codes for mHandler: the first two come from loadData, the last two from the nickname
	 * prompt.
	 */
	private static final int LOAD_RANK_LIST_SUCCESS = 1;// 加载排行成功
	private static final int LOAD_RANK_LIST_FAILED = 2;// 加载排行失败
	private static final int NICKNAME_IS_NULL = 3;//修改昵称为空
	private static final int MODIFY_NICKNAME = 4;//修改昵称
	
	
	/**
	 * A Handler created with no Looper argument binds to the thread that constructs the dialog, so
	 * worker threads post here and all view changes happen on that thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case LOAD_RANK_LIST_SUCCESS:
				try {
					// showData needs both initView's views and loadData's rows; any exception here
					// closes the dialog instead of leaving a half-filled board.
					showData();//-----------显示
					tvLoading.setVisibility(View.GONE);
					// Clearing the image hides the spinner without removing its view.
					ivLoading.setImageDrawable(null);
				} catch (Exception e) {
					e.printStackTrace();
					dismiss();//----------------自动取消
				}
				break;
			case LOAD_RANK_LIST_FAILED:
				try {
					// The board stays open showing this text so the user can close it; nothing
					// here retries the load.
					tvLoading.setText("加载失败，请关闭重试");
					tvLoading.setVisibility(View.VISIBLE);
					ivLoading.setImageDrawable(null);
				} catch (Exception e) {
					e.printStackTrace();
					dismiss();
				}
				break;
				
			case NICKNAME_IS_NULL:
				// The prompt's positive button has already dismissed the AlertDialog, so it is
				// shown again to keep asking until a nickname is entered or the user cancels.
				Toast.makeText(context, (String)msg.obj, Toast.LENGTH_SHORT).show();
				if (modifyNikeNameDialog != null) {
					modifyNikeNameDialog.show();
				}else{
					dismiss();
				}
				break;
				
			case MODIFY_NICKNAME:
				try {
					String modifyNickName = (String)msg.obj;
					// msg.obj is the raw response string from updateUser; a null or empty value is
					// treated as a network failure further down.
					if (modifyNickName != null && !"".equals(modifyNickName)) {
						JSONObject json = new JSONObject(modifyNickName);
						// A response with no status key ends handling here: no toast, no new
						// prompt and no board.
						if (!json.has("status")) {
							break;
						}
						int status = json.getInt("status");						
						// Only status 1 counts as success; any other value shows the server's msg,
						// if present, and prompts again.
						if (status == 1) {
							// Persisting the flag makes later show() calls skip the prompt and go
							// straight to the board.
							SharedPreferences.Editor editor = context.getSharedPreferences("modify_nickname", Context.MODE_PRIVATE).edit();
							editor.putBoolean("isModifyNickName", true);
							editor.commit();
							
							// Updates the in-memory account's nickname, preferring
							// Global.curAccount and falling back to the last login record;
							// failures here are logged and do not stop the board from loading.
							Account account = null;
							try {
								account = Global.curAccount;
								if (account == null) {
									AccountBiz accountBiz = new AccountBiz(Global.gameContext);
									account = accountBiz.getLastLoginRecord();
								}
								
								if (account != null && json.has("nickname")) {
									account.nickname = json.getString("nickname");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							if (modifyNikeNameDialog != null) {								
								modifyNikeNameDialog.dismiss();
							}
							// Same build sequence as show(). The order matters because initView
							// reads the colors, and the load callbacks write into views that
							// initView creates.
							try {
								getWindow().setBackgroundDrawable(util.getDrawable("assets/adImg/translate.png"));
								loadColor();
								initView();//---------------------------加载控件
								loadData();//----------------------------加载数据
								setFunction();//----------------设置监听
							} catch (Exception e) {
								e.printStackTrace();
								dismiss();
							}
							
						}else{
							if (json.has("msg")) {
								Toast.makeText(context, json.getString("msg"), Toast.LENGTH_SHORT).show();
							}
							if (modifyNikeNameDialog != null) {
								modifyNikeNameDialog.show();
							}else{
								dismiss();
							}
						}
					}else{
						// Null or empty response: prompt again, or close the dialog if no prompt
						// exists.
						if (modifyNikeNameDialog != null) {
							modifyNikeNameDialog.show();
						}else{
							dismiss();
						}
						
						Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					// JSON parse errors land here and are handled the same way as a network
					// failure.
					e.printStackTrace();
					if (modifyNikeNameDialog != null) {
						modifyNikeNameDialog.show();
					}else{
						dismiss();
					}
					Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
				}
				
				break;

			default:
				break;
			}
			
		};
	};

	/**
	 * Uses a translucent fullscreen theme with no title bar, so only the centered panel draws over
	 * whatever lies beneath.
	 */
	public RankListDialog(Context context,String rankPageType) {
		super(context,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen); 
		this.rankPageType = rankPageType;
	}

	/**
	 * Shows the empty dialog first, then either prompts for a nickname or builds the board inside
	 * it, depending on the persisted flag.
	 */
	public void show() {//重写show
		super.show();
		//判断是否修改过昵称
		
		boolean isModify = context.getSharedPreferences("modify_nickname", Context.MODE_PRIVATE).getBoolean("isModifyNickName", false);
		// With no saved flag, the default of false sends the user to the nickname prompt.
		if (!isModify) {
			updateNickNameDialog();
		}else{
			try {
				getWindow().setBackgroundDrawable(util.getDrawable("assets/adImg/translate.png"));
				loadColor();
				initView();//---------------------------加载控件
				loadData();//----------------------------加载数据
				setFunction();//----------------设置监听
			} catch (Exception e) {
				e.printStackTrace();
				dismiss();
			}					
		}		
	};
	
	
	/**
	 * 弹出修改昵称窗口
	 */
	public  void updateNickNameDialog() {
		// The prompt and its input view are built on Global.gameContext, not on the dialog's own
		// context.
		final EditText nicknameInput = new EditText(Global.gameContext);
		nicknameInput.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout layout = new LinearLayout(Global.gameContext);
		layout.addView(nicknameInput);
		
		nicknameInput.setHint("请输入昵称");

		AlertDialog.Builder builder = new AlertDialog.Builder(Global.gameContext).setTitle("输入昵称").setPositiveButton(Res.getString(Global.gameContext,"lab_confirm"),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The input is trimmed, so a name made only of spaces counts as empty and
						// is reported through NICKNAME_IS_NULL.
						final String nickname = nicknameInput.getText().toString().trim();
						if ("".equals(nickname)) {
							Message msg = new Message();
							msg.what = NICKNAME_IS_NULL;
							msg.obj = "昵称为空";
							mHandler.sendMessage(msg);
						}else{
							try {
								
								// updateUser runs on a worker thread, and its string result
								// reaches mHandler as MODIFY_NICKNAME so that all UI work happens
								// on the handler's thread.
								new Thread(){
									public void run() {
										String token = SdkAPI.getToken();
										AccountBiz accountBiz = new AccountBiz(Global.gameContext);
										String modifyNickname = accountBiz.updateUser(nickname, "", token);
										Message msgRank = new Message();
										msgRank.what = MODIFY_NICKNAME;
										msgRank.obj = modifyNickname;
										mHandler.sendMessage(msgRank);
									}
								}.start();
								
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				})
				.setNegativeButton(Res.getString(Global.gameContext,"exit_game_cancel"),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// dismiss() here resolves to RankListDialog's own method, since
								// DialogInterface.OnClickListener has none, so cancelling closes
								// the leaderboard as well as the prompt.
								dismiss();
							}
						});
		modifyNikeNameDialog  = builder.create();
		modifyNikeNameDialog.setCanceledOnTouchOutside(false);
		// Not cancelable and not closed by outside taps, so only the two buttons can leave the
		// prompt.
		modifyNikeNameDialog.setCancelable(false);
		// The input view is attached after create() and before show().
		modifyNikeNameDialog.setView(layout);
		modifyNikeNameDialog.show();

	}
	
	
	
	/**
	 * 设置文字颜色
	 */
	private void loadColor() {
		InputStream inStream = null;
		
		try {
			// Reads a properties asset with the keys rankTitleColor, rankListColor and
			// myRankColor, each holding a hex string.
			inStream = context.getAssets().open("rank/color.txt");
			
			Properties p = new Properties();
			
			p.load(inStream);
			rankTitleColor = getColor(p.getProperty("rankTitleColor").trim());
			rankListColor = getColor(p.getProperty("rankListColor").trim());
			myRankColor = getColor(p.getProperty("myRankColor").trim());
		} catch (Exception e) {
			e.printStackTrace();
			rankTitleColor = -1;
			rankListColor = -1;
			myRankColor = -1;
		}finally{
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
	/**
	 * 字符串的颜色转换int类型
	 * @param colorStr
	 * @return
	 */
	private int getColor(String colorStr) {
		 // Parses as a long because eight-digit ARGB values above 7FFFFFFF overflow
		 // Integer.parseInt; the cast keeps the low 32 bits. For example, "FFFF0000" parses to
		 // 4294901760 and casts to -65536, opaque red. A six-digit "FF0000" leaves alpha at 0, so
		 // the color is fully transparent.
		 return (int) Long.parseLong(colorStr, 16);
	}   
	
	/**
	 * 显示数据
	 */
	private void showData() {		
		// The adapter gets rankListColor for row text, and setUser links the scroll listener,
		// adapter and list together.
		adapter = new RankListAdapter(context, rankList, rankListColor);
		LoadMoreScrollListener loadMoreScrollListener = new LoadMoreScrollListener(null, adapter);
		listView.setOnScrollListener(loadMoreScrollListener);
		adapter.setUser(listView, loadMoreScrollListener);
		listView.setAdapter(adapter);
		
		// A rank number of 0 is displayed as 9999+; any other value is shown as is.
		if (myRank.getRankNum() == 0) {
			tvMyRank.setText("9999+");
		}else{
			tvMyRank.setText(String.valueOf(myRank.getRankNum()));
		}
		// The nickname shown comes from SdkAPI, not from myRank.
		tvMyNickName.setText(SdkAPI.getNickNameT());
		tvMyScore.setText(String.valueOf(myRank.getScore()));
	}
	
	/**
	 * 加载数据
	 */
	private void loadData() {
		
		new Thread(){
			public void run() {
				// getRankList runs on this worker thread. rankList and myRank are assigned here
				// and read by the handler after the message is delivered.
				rankList = RankBiz.getInstance().getRankList(rankPageType);
				// A null or empty result is reported as a failure. A list holding only the
				// player's own entry still succeeds, but the board is then empty.
				if (rankList != null && rankList.size() > 0) {
					// Index 0 holds the player's own rank; removing it leaves only the board rows
					// for the adapter.
					myRank = rankList.get(0);//-----------------我的排名在第一位
					rankList.remove(0);//删除集合中第一位
					mHandler.sendEmptyMessage(LOAD_RANK_LIST_SUCCESS);
				}else{
					mHandler.sendEmptyMessage(LOAD_RANK_LIST_FAILED);
				}
			};
		}.start();
	};
	
	
	/**
	 * 加载控件
	 */
	private void initView() {
		// Root view, which holds the panel and, on top of it, the loading overlay.
		RelativeLayout totallayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams totalLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		totallayout.setLayoutParams(totalLayoutParams);
		
		//总布局
		RelativeLayout layout = new RelativeLayout(context);
		RelativeLayout.LayoutParams layoutRankParams = null;
		
		// Panel size is width*437/480 by height*3/4 in portrait; landscape bases the width on
		// height instead. For example, a 1080x1920 portrait screen gives 983x1440, and a 1920x1080
		// landscape screen gives 983x810.
		if (width < height) { // 竖屏
			layoutRankParams = new RelativeLayout.LayoutParams(width*437/480, height*3/4);
		}else{ // 横屏
			layoutRankParams = new RelativeLayout.LayoutParams(height*437/480, height*3/4);
		}
		
		layoutRankParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.setLayoutParams(layoutRankParams);
		layout.setPadding(0, 0, 0, 0);
		layout.setBackgroundDrawable(util.getDrawable("assets/mail/draw_mail_bg.png"));
		
		// 顶部布局
		RelativeLayout topLayout = new RelativeLayout(context);
		topLayout.setPadding(0, adapterWidth(20), 0, adapterWidth(20));
		// The ids 4119 (top), 16393 (bottom), 4107 (list area) and 20496 (spinner) tie the
		// RelativeLayout ABOVE, BELOW and RIGHT_OF rules together, so a change to one id must be
		// matched where it is referenced.
		topLayout.setId(4119);
		RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		topLayout.setLayoutParams(topLayoutParams);
		
		if (width < height) {
			topLayout.setBackgroundDrawable(util.getDrawable("assets/mail/draw_mail_title.png",scale));
		} else {
			topLayout.setBackgroundDrawable(util.getDrawable("assets/mail/draw_mail_title.png",scale));
		}
		
		// 标题
		TextView tvTopTitle = new TextView(context);
		tvTopTitle.setText("排行榜");
		tvTopTitle.setTextSize(22);
		tvTopTitle.getPaint().setFakeBoldText(true);
		tvTopTitle.setTextColor(rankTitleColor);
		RelativeLayout.LayoutParams topTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		topTitleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		tvTopTitle.setLayoutParams(topTitleParams);
		
		//--------------------------关闭按钮------------------------------
		ivClose = new ImageView(context);
		RelativeLayout.LayoutParams cloaseButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cloaseButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cloaseButtonParams.setMargins(getWidth(40), 0, 0, 0);
		ivClose.setBackgroundDrawable(util.getDrawable("assets/mail/draw_mail_detail_close.png",scale));
		ivClose.setLayoutParams(cloaseButtonParams);
		
		//-------------------------中间列表布局------------------------------
		RelativeLayout showLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams showLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The list area sits between the title bar and the bottom bar, which it references by
		// their ids.
		showLayoutParams.addRule(RelativeLayout.ABOVE, 16393);
		showLayoutParams.addRule(RelativeLayout.BELOW, 4119);
		showLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		showLayout.setPadding(adapterWidth(20), adapterWidth(20), adapterWidth(20), 0);
		showLayout.setId(4107);
		showLayout.setLayoutParams(showLayoutParams);

		RelativeLayout.LayoutParams listLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		listView = new ListView(context);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setSelector(android.R.color.transparent);
		listView.setDivider(null);
		listView.setDividerHeight(5);
		listView.setLayoutParams(listLayoutParams);

		//----------------------底部布局---------------------------------
		RelativeLayout bottomLayout = new RelativeLayout(context);
		bottomLayout.setId(16393);
		RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomLayout.setLayoutParams(bottomLayoutParams);
		bottomLayout.setBackgroundDrawable(util.getDrawable("assets/mail/draw_mail_bottom_bg.png",scale));
		
		//布局1
		RelativeLayout.LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		leftLayoutParams.setMargins(adapterWidth(40), adapterWidth(60), 0, adapterWidth(60));
		leftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		leftLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		LinearLayout leftLinearLayout = new LinearLayout(context);
		leftLinearLayout.setGravity(Gravity.CENTER);
		leftLinearLayout.setOrientation(LinearLayout.VERTICAL);
		leftLinearLayout.setLayoutParams(leftLayoutParams);
		
		LinearLayout.LayoutParams leftTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView tvMyRankText = new TextView(context);
		tvMyRankText.setTextColor(myRankColor);
		tvMyRankText.getPaint().setFakeBoldText(true);
		tvMyRankText.setTextSize(18);
		tvMyRankText.setLayoutParams(leftTextParams);
		tvMyRankText.setText("我的排名");
		
		tvMyRank = new TextView(context);
		tvMyRank.setTextColor(myRankColor);
		tvMyRank.getPaint().setFakeBoldText(true);
		tvMyRank.setTextSize(18);
		tvMyRank.setLayoutParams(leftTextParams);
		
		//-------------------------------------
		RelativeLayout.LayoutParams centerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		centerLayoutParams.setMargins(0, adapterWidth(60), 0, adapterWidth(60));
		centerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		centerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		LinearLayout centerLinearLayout = new LinearLayout(context);
		centerLinearLayout.setGravity(Gravity.CENTER);
		centerLinearLayout.setOrientation(LinearLayout.VERTICAL);
		centerLinearLayout.setLayoutParams(centerLayoutParams);
		
		LinearLayout.LayoutParams centerTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView tvMyNickNameText = new TextView(context);
		tvMyNickNameText.setTextColor(myRankColor);
		tvMyNickNameText.getPaint().setFakeBoldText(true);
		tvMyNickNameText.setTextSize(18);
		tvMyNickNameText.setLayoutParams(centerTextParams);
		tvMyNickNameText.setText("我的昵称");
		
		RelativeLayout.LayoutParams centerTextParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		centerTextParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
		centerTextParams1.addRule(RelativeLayout.CENTER_VERTICAL);
		tvMyNickName = new TextView(context);
		tvMyNickName.setTextColor(myRankColor);
		tvMyNickName.getPaint().setFakeBoldText(true);
		tvMyNickName.setTextSize(18);
		tvMyNickName.setLayoutParams(centerTextParams1);
		// Keeps the nickname to a single line, cutting a long name off with an ellipsis at the
		// end.
		tvMyNickName.setSingleLine();
		tvMyNickName.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		
		//-------------------------------------------
		RelativeLayout.LayoutParams rightLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rightLayoutParams.setMargins(0, adapterWidth(60), adapterWidth(60), adapterWidth(60));
		rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		LinearLayout rightLinearLayout = new LinearLayout(context);
		rightLinearLayout.setGravity(Gravity.CENTER);
		rightLinearLayout.setOrientation(LinearLayout.VERTICAL);
		rightLinearLayout.setLayoutParams(rightLayoutParams);
		
		LinearLayout.LayoutParams rightTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView tvMyScoreText = new TextView(context);
		tvMyScoreText.setTextColor(myRankColor);
		tvMyScoreText.getPaint().setFakeBoldText(true);
		tvMyScoreText.setTextSize(18);
		tvMyScoreText.setLayoutParams(rightTextParams);
		tvMyScoreText.setText("我的分数");
		
		RelativeLayout.LayoutParams rightTextParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		tvMyScore = new TextView(context);
		tvMyScore.setTextColor(myRankColor);
		tvMyScore.getPaint().setFakeBoldText(true);
		tvMyScore.setTextSize(18);
		tvMyScore.setLayoutParams(rightTextParams1);
		
		//------------------------------------------ 加载动画布局-------------------------------------------------------
		RelativeLayout loadLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams loadLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		loadLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		loadLayout.setLayoutParams(loadLayoutParams);
		
		ivLoading = new ImageView(context);
		ivLoading.setId(20496);
		RelativeLayout.LayoutParams pLoadingParams = new RelativeLayout.LayoutParams(getWidth(100), getWidth(100));
		ivLoading.setImageDrawable(util.getDrawable("assets/adImg/ad_loading.png",scale));
		ivLoading.setLayoutParams(pLoadingParams);
		
		tvLoading = new TextView(context);
		tvLoading.setText("正在拼命加载中.....");
		tvLoading.setTextColor(Color.WHITE);
		tvLoading.setTextSize(16);
		RelativeLayout.LayoutParams tvLoadingParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		tvLoadingParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// Places the loading text to the right of the spinner by referring to the spinner's id,
		// 20496.
		tvLoadingParams.addRule(RelativeLayout.RIGHT_OF,20496);
		tvLoading.setLayoutParams(tvLoadingParams);
		
		//--------------------------------------------------------------------------------------------------
		
		//----------------组装控件-------------------
		topLayout.addView(tvTopTitle);
		topLayout.addView(ivClose);
		
		showLayout.addView(listView);
		
		// RelativeLayout resolves ABOVE and BELOW by id, so showLayout can be added before the
		// bars it refers to.
		layout.addView(showLayout);
		layout.addView(topLayout);
		layout.addView(bottomLayout);
		
		leftLinearLayout.addView(tvMyRankText);
		leftLinearLayout.addView(tvMyRank);
		
		centerLinearLayout.addView(tvMyNickNameText);
		centerLinearLayout.addView(tvMyNickName);
		
		rightLinearLayout.addView(tvMyScoreText);
		rightLinearLayout.addView(tvMyScore);
		
		bottomLayout.addView(leftLinearLayout);
		bottomLayout.addView(centerLinearLayout);
		bottomLayout.addView(rightLinearLayout);
		
		totallayout.addView(layout);
		
		loadLayout.addView(ivLoading);
		loadLayout.addView(tvLoading);
		
		totallayout.addView(loadLayout);
		
		// setContentView replaces any earlier content, so each build starts from a fresh view
		// tree.
		setContentView(totallayout);
		
		//---------------------------动画处理------------------------------
		AnimationUtil.getInstance().rotateView(ivLoading, 0, 359, 4000,  getWidth(100), getWidth(100), true);
		
	}
	
	/**
	 * 设置点击事件
	 */
	private void setFunction() {
		// ivClose exists only after initView, so this must run after it; the button closes the
		// whole dialog.
		ivClose.setOnClickListener(new View.OnClickListener() {// 关闭按钮

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
