/*
 * Static bridge between the SDK and the game. It does fast login through AccountBiz once
 * Global.gameContext is set. It opens a web page in NewBrowserDialog from an Intent that carries
 * the URL, query parameters as parallel key and value lists, and optional Bundle extras. It also
 * sends string messages to Unity objects through UnityPlayer.UnitySendMessage.
 */
package com.obtalor.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.biz.AccountBiz;
import com.obtalor.gamecenter.sdk.offline.models.Account;
import com.obtalor.gamecenter.sdk.offline.models.Protocol;
import com.obtalor.gamecenter.sdk.offline.ui.brower.NewBrowserDialog;
import com.obtalor.gamecenter.sdk.offline.utils.Log;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class SingleAPI {

	/**
	 * 登录
	 */
	public static Protocol<Account> fastLogin() {
		// Returns null instead of throwing when no context is set; the check looks only at
		// gameContext, not Global.hasReady.
		if (!checkIsInit())
			return null;
		
		return new AccountBiz(Global.gameContext).fastLogin(null);
	}


	private static void openUrlWithDialog(final String url, final HashMap<String, String> param, final Bundle bundle){
		openUrlWithDialog(url, param, bundle, false);
	}

	private static void openUrlWithDialog(final String url, final HashMap<String, String> param, final Bundle bundle, final boolean isNeedExitButton) {
		final Context context = Global.gameContext;

		final Intent intent = new Intent();
		// A null or empty map adds no parameter lists to the Intent.
		if (param != null && !param.isEmpty()) {
			ArrayList<String> keys = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();

			Iterator<String> iterator = param.keySet().iterator();
			if (iterator != null) {
				while (iterator.hasNext()) {
					try {
						String key = iterator.next();
						String value = param.get(key);

						// Skipping a pair with a null key or value keeps both lists index-aligned:
						// {a=1, b=null} gives keys [a] and values [1].
						if (key != null && value != null) {
							keys.add(key);
							values.add(value);
						}
					} catch (Exception e) {
						Log.e("debug", e.toString());
					}
				}
			}

			// The two lists are attached only when at least one pair survived.
			if (keys.size() > 0 && values.size() > 0) {
				intent.putStringArrayListExtra("param_key", keys);
				intent.putStringArrayListExtra("param_values", values);
			}
		}

		intent.putExtra("home_page_url", url);
		if (bundle != null) {
			// Bundle extras are added after home_page_url, so a bundle key of that name replaces
			// the URL.
			intent.putExtras(bundle);
		}

		// The dialog is shown on the UI thread only when the context is an Activity; with any
		// other context this method does nothing.
		if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new NewBrowserDialog(context, intent, isNeedExitButton).show();
                }
            });
        }

	}

	/**
	 *
	 * @param urlstring
	 * 			url地址
	 * @param param
	 * 			参数
	 * @param parmas
	 *			dialog参数
	 */
	public static void showWebViewByDialog(String urlstring, HashMap<String, String> param, Bundle... parmas){
		Bundle bundle = null;
		// Only the first Bundle of the varargs is used; any further ones are ignored.
		if(parmas != null && parmas.length > 0) bundle = parmas[0];

		openUrlWithDialog(urlstring, param, bundle);
	}


	private static boolean checkIsInit() {
		return Global.gameContext != null;
	}

	/**
	 * 发送消息到Unity.
	 * 
	 * @param callbackName
	 *            回调方法名称
	 * @param message
	 *            消息
	 */
	public static void sendMessageToUnity(String callbackName, String message) {
		try {
			// A null or empty callback name is logged and the message is dropped.
			if (callbackName == null || "".equals(callbackName)) {
				log("callbackName is null");
				return;
			}

			log("send msg to " + callbackName + " and message is " + message);
			// Always targets the fixed game object "SDKLinkUI"; the overload below takes the
			// object name from the caller.
			UnityPlayer.UnitySendMessage("SDKLinkUI", callbackName, message);
			log("send finish ");
		} catch (Exception e) {
			log("send error " + e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * 发送消息到Unity.
	 *
	 * @param gameObject
	 *            Unity对象名称
	 * @param callbackName
	 *            回调方法名称
	 * @param message
	 *            消息
	 */
	public static void sendMessageToUnity(String gameObject, String callbackName, String message) {
		try {
			// Only the callback name is checked; a null gameObject goes straight to
			// UnitySendMessage.
			if (callbackName == null || "".equals(callbackName)) {
				log("callbackName is null");
				return;
			}

			log("send msg to " + callbackName + " and message is " + message);
			UnityPlayer.UnitySendMessage(gameObject, callbackName, message);
			log("send finish ");
		} catch (Exception e) {
			log("send error " + e.toString());
			e.printStackTrace();
		}
	}


	private static void log(String msg) {
		Log.i("Unity", msg);
	}

}
