/*
 * Demo screen that builds a scrolling column of nine buttons, and each button fires one SdkAPI
 * call with fixed sample arguments. The calls cover saving a player archive, the PVP opponent
 * list, an opponent's archive, PVP score upload and ranking, and the PVE world-boss init, join,
 * damage upload and ranking. onCreate builds the views first and then calls SdkAPI.initAPI with
 * this activity and 254. SDK calls run only from click handlers, so every one of them comes after
 * that init. Each call ends with an empty-string argument, and nothing on this screen reads a
 * result.
 */
package com.obtalor.gamecenter.sdk.offline.demo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;

import java.util.Random;

import org.json.JSONObject;

public class PvpActivity extends Activity {

	// 游戏存档逻辑
	private Button btnGameArchive = null;

	// 取得PVP竞技赛下发的竞技者列表
	private Button btnGetPvpUserList = null;

	// 取得PVP竞技赛 指定id用户的存档用法
	private Button btnGetPvpUserData = null;

	// PVP竞技赛结果上传
	private Button btnAddPvpScore = null;

	// PVP竞技赛排行榜
	private Button btnGetPvpRank = null;

	// PVE世界BOSS初始化接口
	private Button btnGamePveInit = null;

	// PVE世界BOSS参加接口
	private Button btnAddGamePve = null;

	// PVE世界BOSS死亡伤害值上传接口
	private Button btnAddPveScore = null;

	// 世界BOSS 排行榜
	private Button btnGetPveRank = null;

	// ****************** 以下为UI部分 ******************//

	private Context mContext = null;

	// 自定义布局参数
	LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView creates every view from mContext, so mContext has to be assigned before
		// initView runs.
		mContext = this;
		// The views are built before SdkAPI.initAPI. This order works because no SDK call happens
		// until a button is tapped.
		initView();

		// 请在Activity onCreate中调用SdkAPI.initAPI初始化
		SdkAPI.initAPI(this, 254);
	}

	private void initView() {
		LinearLayout mainLayout = new LinearLayout(mContext);// 创建一个大的LinearLayout
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		ScrollView scroll_big = new ScrollView(mContext);
		LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The scroll view sits in a vertical LinearLayout, so a weight of 1 lets it take whatever
		// height is left over instead of only wrapping its content.
		scrollParams.weight = 1.0f;
		scroll_big.setLayoutParams(scrollParams);

		// ScrollView 内部的按钮容器，填满父布局
		FrameLayout.LayoutParams params_fff = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		LinearLayout itemLayout = new LinearLayout(mContext);
		itemLayout.setOrientation(LinearLayout.VERTICAL);
		// ScrollView is a FrameLayout subclass, so its child takes FrameLayout params rather than
		// LinearLayout ones.
		itemLayout.setLayoutParams(params_fff);

		btnGameArchive = new Button(mContext);
		btnGameArchive.setText("游戏存档");
		// All nine buttons share the single `param` instance, so each one is full width and as
		// tall as its text.
		btnGameArchive.setLayoutParams(param);
		btnGameArchive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				try {

					// Builds the archive request. `user` is a nested object turned into a string,
					// and the list fields are comma-separated sample strings passed through
					// unchanged.
					JSONObject paramJson = new JSONObject();
					JSONObject userJson = new JSONObject();
					userJson.put("level", 3);
					userJson.put("vip", 0);
					// nextInt(100) appends a number from 0 to 99, so repeated saves show different
					// nicknames, for example the suffix 42.
					userJson.put("nickname",
							"我是大神" + new Random().nextInt(100));
					// uid and roleId both take SdkAPI.getUid(), so the archive is stored under the
					// current user's own id.
					userJson.put("uid", SdkAPI.getUid());
					userJson.put("score", 1024);
					userJson.put("icon", 4);
					userJson.put("roleId", SdkAPI.getUid());
					// Because of toString(), `user` reaches the SDK as escaped JSON text inside
					// paramJson, not as a nested object.
					paramJson.put("user", userJson.toString());
					paramJson.put("roleList", "1_101_3,1_102_4");
					paramJson.put("petList", "1_103_3,1_104_4");
					paramJson.put("weaponList", "1_105_3,1_106_4");
					paramJson.put("goodsList", "1_107_3,1_108_4");
					paramJson.put("other", "");
					// The whole request goes to the SDK as one JSON string.
					SdkAPI.gameArchiveT(paramJson.toString(), "");

				} catch (Exception e) {
					// A failing put or SDK call is only printed, and the tap then has no further
					// effect.
					e.printStackTrace();
				}

			}
		});

		btnGetPvpUserList = new Button(mContext);
		btnGetPvpUserList.setText("PVP竞技赛下发前十位");
		btnGetPvpUserList.setLayoutParams(param);
		btnGetPvpUserList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The arguments are fixed sample strings. Nothing on this screen shows the list
				// that comes back.
				SdkAPI.getPvpUserListT("1", "1000", "");
			}
		});

		btnGetPvpUserData = new Button(mContext);
		btnGetPvpUserData.setText("取得PVP竞技赛对手存档");
		btnGetPvpUserData.setLayoutParams(param);
		btnGetPvpUserData.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the current user's own uid, so this demo reads its own archive rather
				// than an opponent picked from the list.
				SdkAPI.getPvpUserDataT(SdkAPI.getUid(), "");
			}
		});

		btnAddPvpScore = new Button(mContext);
		btnAddPvpScore.setText("PVP竞技赛结果上传");
		btnAddPvpScore.setLayoutParams(param);
		btnAddPvpScore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The arguments are fixed strings, so every tap uploads the same result.
				SdkAPI.addPvpScoreT("1", "1024", "0", "");
			}
		});

		btnGetPvpRank = new Button(mContext);
		btnGetPvpRank.setText("PVP竞技赛排行榜");
		btnGetPvpRank.setLayoutParams(param);
		btnGetPvpRank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SdkAPI.getPvpRankT("0", "10", "");
			}
		});

		btnGamePveInit = new Button(mContext);
		btnGamePveInit.setText("PVE世界BOSS初始化接口");
		btnGamePveInit.setLayoutParams(param);
		btnGamePveInit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SdkAPI.gamePveInitT("");
			}
		});

		btnAddGamePve = new Button(mContext);
		btnAddGamePve.setText("PVE世界BOSS参加接口");
		btnAddGamePve.setLayoutParams(param);
		btnAddGamePve.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SdkAPI.addGamePveT("");
			}
		});

		btnAddPveScore = new Button(mContext);
		btnAddPveScore.setText("PVE世界BOSS死亡伤害值上传接口");
		btnAddPveScore.setLayoutParams(param);
		btnAddPveScore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SdkAPI.addPveScoreT("1", "100", "1564", "245", "1024", "");

			}
		});

		btnGetPveRank = new Button(mContext);
		btnGetPveRank.setText("PVE世界BOSS排行榜");
		btnGetPveRank.setLayoutParams(param);
		btnGetPveRank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SdkAPI.getPveRankT("0", "15", "");
			}
		});

		// The order of addView calls sets the top-to-bottom order of the buttons on screen.
		itemLayout.addView(btnGameArchive);
		itemLayout.addView(btnGetPvpUserList);
		itemLayout.addView(btnGetPvpUserData);
		itemLayout.addView(btnAddPvpScore);
		itemLayout.addView(btnGetPvpRank);
		itemLayout.addView(btnGamePveInit);
		itemLayout.addView(btnAddGamePve);
		itemLayout.addView(btnAddPveScore);
		itemLayout.addView(btnGetPveRank);
		// A ScrollView takes a single direct child, so all buttons go inside itemLayout and
		// itemLayout goes into the scroll view.
		scroll_big.addView(itemLayout);
		mainLayout.addView(scroll_big);

		// setContentView runs only after the whole tree is assembled and all listeners are
		// attached.
		setContentView(mainLayout);

	}
}
