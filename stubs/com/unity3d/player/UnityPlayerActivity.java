/*
 * Stand-in (stubs/) for com.unity3d.player.UnityPlayerActivity, the host Activity of the Unity engine runtime.
 * A plain Activity: no Unity player view.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
