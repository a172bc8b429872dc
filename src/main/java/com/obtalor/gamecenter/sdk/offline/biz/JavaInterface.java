package com.obtalor.gamecenter.sdk.offline.biz;

import com.obtalor.gamecenter.sdk.offline.utils.Log;

/**
 * Java游戏的消息通道（Unity游戏用 SingleAPI.sendMessageToUnity）：
 * SDK把消息名和内容交给游戏设置的监听器，消息名与发给Unity的相同
 */
public class JavaInterface {

	/**
	 * 由Java游戏实现
	 */
	public interface GameListener {
		/**
		 * @param name 消息名
		 * @param value 消息内容
		 */
		public void onMessage(String name, String value);
	}

	private static JavaInterface instance = null;
	private GameListener listener = null;

	private JavaInterface() {
	}

	public static synchronized JavaInterface getInstance() {
		if (instance == null) {
			instance = new JavaInterface();
		}
		return instance;
	}

	public void setGameListener(GameListener listener) {
		this.listener = listener;
	}

	/**
	 * PK：进入游戏对应的玩法
	 */
	public void gameFight(String value) {
		commonMethod("JumpIntoGameType", value);
	}

	/**
	 * 打折购买(计费点)
	 */
	public void discount(String value) {
		commonMethod("discount", value);
	}

	/**
	 * 发放奖励道具
	 */
	public void addUserItem(String value) {
		commonMethod("giveUserReward", value);
	}

	/**
	 * 转到游戏内对应的页面
	 */
	public void jumpIntoGameType(String value) {
		commonMethod("JumpIntoGameType", value);
	}

	/**
	 * 通知游戏未读邮件数
	 */
	public int getNeverReadMailNum() {
		int num = MailBiz.getInstance().getNeverReadMailNum();
		commonMethod("GetNeverReadMailNum", String.valueOf(num));
		return num;
	}

	public void commonMethod(String name, String value) {
		Log.i("JavaInterface", "name=" + name + " value=" + value);
		if (listener != null) {
			listener.onMessage(name, value);
		}
	}
}
