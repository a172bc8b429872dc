/*
 * Holds process-wide SDK state in static fields: the game context, ids, times, login data, cached
 * activity and rank data, and package-name constants. It also broadcasts message codes to Android
 * Handlers registered on an instance. The handler list is kept per instance, but every change to
 * it locks the static accounts array, so all instances share one lock. A handler unregistered
 * while a send is in progress is parked in a removal list and dropped once the send finishes.
 */
package com.obtalor.gamecenter.sdk.offline;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.obtalor.gamecenter.sdk.offline.models.Account;
import com.obtalor.gamecenter.sdk.offline.models.ActivityData;
import com.obtalor.gamecenter.sdk.offline.models.RankData;

import java.util.ArrayList;

import org.json.JSONObject;

public class Global {

	public static Context gameContext = null;//Context(实际是Activity)
	public static boolean hasReady = false;
	public static int appId = -1;
	public static int gameId = -1;
	public static long regTime = 1;//注册时间
	public static long curTime = 1;//当前时间
	public static boolean isShowFullPage = false;//是否显示全屏
	public static int loginType = -1;//登录方式
	public static ActivityData activityData = new ActivityData();
	public static RankData rankData = new RankData();
	public static String activityList = "";
	public static int totalPrice = 0;
	public static String mmid = null;
	public static boolean isGettingChannelId = false;//获取渠道标识
	public static String GAMEBOX_PKG_NAME = "com.letanginc.hijoy";//游戏盒子包名
	public static String location;//地理位置

	public static boolean isQuickReg = false;

	public static JSONObject pageLogJson = null;//page埋点背景数据

	public static Account curAccount = null;
	/**
	 * Besides holding accounts, this SparseArray is the monitor that guards handler registration,
	 * removal and sending.
	 */
	public static SparseArray<Account> accounts = new SparseArray<Account>();

	public static final String VIVO_URL = "http://appstore.bbk.com/appinfo/downloadApp?id=YOUR_APP_ID&package_name=com.vivo.game" +
			"&token=YOUR_TOKEN&cfrom=24&version=10&cp=熊出没之熊大快跑";
	public static final String VIVO_PKG_NAME = "com.vivo.game";
	public static final String GOOGLE_PLAY_PKG_NAME = "com.android.vending";
	public static final String HE_BROWSER_PKG_NAME = "cn.emagsoftware.gamehall";
	public static final int GAMEBOX_APP_ID = 1100;//游戏app ID

	/**
	 * Handlers whose removal was requested while a send loop was running; clearCache drains it
	 * afterwards.
	 */
	private final ArrayList<Handler> removeHander = new ArrayList<Handler>();
	/**
	 * True only inside a sendMsg loop, which tells unregisterHandler to defer the removal.
	 */
	private boolean isSendMsg = false;
	private final ArrayList<Handler> handlers = new ArrayList<Handler>();

	/**
	 * 注册Handler对象
	 */
	public void registerHandler(Handler handler) {
		// A handler that is already registered is ignored, so each one receives a message only
		// once per send.
		synchronized (accounts) {
			if (!handlers.contains(handler)) {
				handlers.add(handler);
			}
		}

	}

	/**
	 * 注销Handler对象
	 */
	public void unregisterHandler(Handler handler) {
		synchronized (accounts) {
			// Java locks are reentrant, so this branch is reached when the sending thread itself
			// unregisters during the loop; removing then would make the for-each throw
			// ConcurrentModificationException.
			if (isSendMsg) {
				removeHander.add(handler);
			} else {
				if (handlers.contains(handler)) {
					handlers.remove(handler);
				}
			}
		}
	}

    private void clearCache() {
	    // Does nothing while a send is running; sendMsg resets the flag before calling here, under
	    // the same lock.
	    if(isSendMsg) return;

        for (int i = 0; i < removeHander.size(); i++) {
            Handler handler = removeHander.get(i);
            if (handlers.contains(handler)) {
                handlers.remove(handler);
            }

        }
        removeHander.clear();

    }

    /**
     * 发送消息
     */
    public void sendMsg(int msgType) {
		synchronized (accounts) {
			isSendMsg = true;
			if (handlers != null && handlers.size() > 0) {
				for (Handler handler : handlers) {
					handler.sendEmptyMessage(msgType);
				}
			}
			isSendMsg = false;
			// Applies the removals deferred during the loop, so the next send no longer reaches
			// those handlers.
			clearCache();
		}

    }

	public void sendMsg(Message message) {
		synchronized (accounts) {
			isSendMsg = true;
			if (handlers != null && handlers.size() > 0) {
				for (Handler handler : handlers) {
					// Each handler gets its own copy because an Android Message already queued
					// cannot be sent again; passing one instance to two handlers would throw.
					handler.sendMessage(copyMsg(message));
				}
			}
			isSendMsg = false;
			clearCache();
		}
	}

	/**
	 * Copies only what, obj, arg1 and arg2; a Bundle set with setData, replyTo and the target are
	 * not carried over, and obj is shared by reference.
	 */
	private Message copyMsg(Message message){
		Message copyMsg = new Message();
		copyMsg.what = message.what;
		copyMsg.obj = message.obj;
		copyMsg.arg1 = message.arg1;
		copyMsg.arg2 = message.arg2;
		return copyMsg;
	}
	
	
	public static final int MSG_ADD_FRIEND_SUCCESS = 1201;
	public static final int MSG_ADD_FRIEND_FAILED = 1202;
	public static final int MSG_RECEIVE_NEW_MSG = 1203;
	public static final int MSG_LOGIN_SUCCESS = 1204;
	public static final int MSG_REGISTER_SUCCESS = 1205;
	public static final int MSG_CHANGE_NICKNAME_SUCCESS = 1206;
	public static final int MSG_CHANGE_NICKNAME_FAILED = 1207;
	public static final int MSG_CHANGE_PROVINCE_SUCCESS = 1208;
	public static final int MSG_CHANGE_PROVINCE_FAILED = 1209;
	
}
