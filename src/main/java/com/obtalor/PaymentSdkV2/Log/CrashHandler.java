/*
 * Installs a process-wide uncaught-exception handler. It saves each crash's stack trace through
 * ErrorLog, shows a toast, and then ends the process or passes the crash to the handler that was
 * installed before. init must run once with a Context before any crash, because it records the
 * earlier default handler and registers the singleton. saveCrashInfo2File tags the trace by
 * substring matching and writes it as a one-key JSON object.
 */
package com.obtalor.PaymentSdkV2.Log;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.json.JSONObject;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	public static final String TAG = "CrashHandler";

	private static CrashHandler INSTANCE = new CrashHandler();
	private Context mContext;
	private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		mContext = context;
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The earlier handler is used only when handleException returns false (a null throwable,
		// or a failure while saving) and such a handler exists. In every other case, including a
		// failure when no earlier handler exists, the else branch runs.
		if (!handleException(ex) && mDefaultHandler != null) {

			mDefaultHandler.uncaughtException(thread, ex);

		} else {
			try {
				// This pause lets the toast thread run for a moment before the process may be
				// ended.
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// The process is ended only when the crash reaches this handler on the main thread. On
			// any other thread the handler only logs and returns.
			if (Looper.myLooper() != Looper.getMainLooper()) {
				Log.i("Payment", "UnsatisfiedLinkError");
			} else {
				System.exit(0);
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
	}

	

	private boolean handleException(Throwable ex) {
		if (ex == null)
			return false;
		try {
			saveCrashInfo2File(ex);
			Log.i("Payment", "error start");
			ex.printStackTrace();
			Log.i("Payment", "error end");
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
		// A toast needs a Looper, so this thread prepares its own. Looper.loop does not return, so
		// the thread keeps running while the toast is shown.
		new Thread() {

			@Override
			public void run() {
				Looper.prepare();
				Toast.makeText(mContext, "很抱歉,程序出现异常", Toast.LENGTH_LONG).show();
				Looper.loop();
			}
		}.start();

		return true;
	}

	private void saveCrashInfo2File(Throwable ex) {
		String result = Log.getStackTraceString(ex);
		if(result.equals(""))return;
		String logtype = "unknown";
		// The checks run in order and the first match wins. For example, a trace that contains
		// both "billing" and "UniPay" is tagged "CMError". A trace that matches none of them stays
		// "unknown".
		if (result.contains("GameInterface") || result.contains("cmgame") || result.contains("billing")) {
			logtype = "CMError";
		}else if (result.contains("egame") || result.contains("EgamePay")) {
			logtype = "CTError";
		}else if (result.contains("Unicom") || result.contains("UniPay")) {
			logtype = "CUError";
		}else if (result.contains("mmiap") || result.contains("chinaMobile")) {
			logtype = "MMError";
		}
		else if (result.contains("obtalor.PaymentSdkV2") || result.contains("PaymentSdkV2.PaymentJoy")) {
			logtype = "PaymentError";
		}else if (result.contains("SdkAPI") || result.contains("obtalor.gamecenter")) {
			logtype = "GameCenterError";
		} 
		try {
			JSONObject json=new JSONObject();
			json.put(logtype, result);
			ErrorLog.writeLog(json.toString());
			ErrorLog.upload();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The context is not read. Only the external storage state is checked.
	 */
	public static final boolean hasSdCard(Context context) {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
	
}
