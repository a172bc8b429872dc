/*
 * Lazily creates a single instance. On first creation it registers a receiver for USB state
 * broadcasts on the context it was given. Later calls ignore their context. The receiver sets
 * BaseNet.usbStatus to 1 when the connected extra is true and never sets it back.
 */
package com.obtalor.gamecenter.sdk.offline.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.obtalor.gamecenter.sdk.offline.net.BaseNet;

public class USBUtil {
	private static USBUtil instance;
	private static final String ACTION = "android.hardware.usb.action.USB_STATE";
	private USBUtil(Context context){
      BroadcastReceiver receiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context ctx, Intent intent) {
				
				if(intent.getAction().equals(ACTION)){		
					if(intent.getExtras().getBoolean("connected")){
						BaseNet.usbStatus = 1;//连接
					}
				}
			}
		};
		IntentFilter usb = new IntentFilter();
    	usb.addAction(ACTION);
		context.registerReceiver(receiver, usb);
	}
	
	public static USBUtil getInstance(Context context){
		if(instance == null){
			instance = new USBUtil(context);
		}
		return instance;
	}
}
