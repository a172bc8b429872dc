/*
 * Stand-in (stubs/) for com.unity3d.player.UnityPlayer of the Unity engine runtime.
 * UnitySendMessage only logs what the game would receive: tag "Unity", message "obj.method(msg)".
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
