/*
 * Runs an in-app game update: updateGame stores the URL and type, then posts to updateHandler so a
 * prompt dialog is built on the main thread. When the user accepts, BaseNet.getNetType returning 1
 * starts the download directly; any other value first shows a carrier-network warning dialog.
 * startDownload picks a storage directory and goes straight to install if the finished file
 * already exists. Otherwise it starts a notification and a worker thread that streams into a temp
 * file and reports back through handler messages. The fields for files, notification and textView
 * are shared by the dialogs, the worker thread and the handler, so startDownload must run before
 * any DOWNLOAD_* message is handled.
 */
package com.obtalor.gamecenter.sdk.offline.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtalor.gamecenter.sdk.offline.config.Constants;
import com.obtalor.gamecenter.sdk.offline.net.BaseNet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

/**
 * 更新工具类
 * 
 */
public class GameUpdateUtil {

	/**
	 * Message codes for updateHandler: the worker thread sends DOWNLOAD_COMPLETE, DOWNLOAD_FAIL
	 * and REFRESH_DOWNLOAD, while updateGame and startDownload send the others.
	 */
	private static final int DOWNLOAD_COMPLETE = 0;
	private static final int DOWNLOAD_FAIL = 1;
	private static final int START_INSTALL = 3;
	private static final int START_DOWNLOAD_QZ = 4;
	private static final int REFRESH_DOWNLOAD = 5;
	private static final int START_DOWNLOAD = 6;
	/**
	 * Cached by getInstance and replaced whenever a different Context object is passed in.
	 */
	private static GameUpdateUtil instance = null;
	private File updateFile = null; // 下载完毕文件
	/**
	 * Both files are set together in startDownload from the URL's file name. The temp name adds a
	 * "temp" prefix, and the temp file is renamed onto updateFile only on DOWNLOAD_COMPLETE.
	 */
	private File updateTempFile = null; // 下载中临时文件
	private NotificationManager updateNotificationManager = null;
	private Notification updateNotification = null;

	private Context context = null;
	private String mDownloadUrl = null;
	private String appName = null;
	/**
	 * Set by updateGame. A value above 0 builds custom layouts that show inline progress and have
	 * no builder buttons; 0 or below uses standard message dialogs with a cancel button.
	 */
	private int curDownloadType = -1;
	/**
	 * Inline status label of the most recent custom dialog; it stays null until a custom (type >
	 * 0) layout is built, hence the null checks in the handler.
	 */
	private TextView textView = null;
	private TextView tvMessage = null;
	private AlertDialog dialog = null;

	/**
	 * Bound to the main looper so that dialog, Toast and view updates posted from the download
	 * thread run on the UI thread.
	 */
	private Handler updateHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD_COMPLETE:

				if (textView != null) {
					textView.setVisibility(View.VISIBLE);
					textView.setText("下载完成");
				}
				// The temp file must be renamed before either intent is built, because both point
				// at updateFile. The installer opens at once, and the notification keeps a tap
				// intent to reopen it.
				updateTempFile.renameTo(updateFile);
				Uri uri = Uri.fromFile(updateFile);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(uri,
						"application/vnd.android.package-archive");
				PendingIntent contentIntent = PendingIntent.getActivity(context,
						0, intent, 0);
				Intent i = new Intent();
				i.setAction(Intent.ACTION_VIEW);
				i.setDataAndType(Uri.fromFile(updateFile),
						"application/vnd.android.package-archive");
				if (context != null) {
					context.startActivity(i);
				}
				updateNotification.setLatestEventInfo(context, appName, "下载完成", contentIntent);
				updateNotificationManager.notify(0, updateNotification);
				break;
			case DOWNLOAD_FAIL:
				// The failure notification has no tap intent, so tapping it opens nothing.
				updateNotification.setLatestEventInfo(context, appName, "下载失败,重新打开游戏下载", null);
				updateNotificationManager.notify(0, updateNotification);
				break;
			case START_DOWNLOAD_QZ:
				showUpdateDialog();
				break;
			// Reached only when startDownload finds the finished file already on disk; it opens
			// the installer and does not touch the notification, which was never created on this
			// path.
			case START_INSTALL:
				if (textView != null) {
					textView.setVisibility(View.VISIBLE);
					textView.setText("下载完成");
				}
				Intent i2 = new Intent();
				i2.setAction(Intent.ACTION_VIEW);
				i2.setDataAndType(Uri.fromFile(updateFile),
						"application/vnd.android.package-archive");
				if (context != null) {
					context.startActivity(i2);
				}
				break;
			case START_DOWNLOAD:
				Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();
				break;
			case REFRESH_DOWNLOAD:
				if (textView != null) {
					textView.setVisibility(View.VISIBLE);
					// The text is built in downloadUpdateFile, for example "正在下载...
					// 24.00K/2048.00K".
					String result = (String) msg.obj;
					textView.setText(result);
				}
				break;
			default:
				break;
			}

		}
	};

	/**
	 * The application's label becomes the title of the download notifications.
	 */
	public GameUpdateUtil(Context context) {
		this.context = context;
		PackageManager pm = context.getPackageManager();
		ApplicationInfo info = context.getApplicationInfo();
		appName = info.loadLabel(pm).toString();
	}

	public static GameUpdateUtil getInstance(Context context) {
		// The check compares references, so a new Activity gets a fresh instance and the previous
		// one's dialog and file state are dropped.
		if (instance == null || instance.context != context) {
			instance = new GameUpdateUtil(context);
		}
		return instance;
	}

	public void updateGame(String downloadUrl, int type) {
		Log.i("SdkAPI", "downloadUrl=" + downloadUrl + " type=" + type);
		this.curDownloadType = type;
		this.mDownloadUrl = downloadUrl;
		// Posting instead of building the dialog here lets callers on any thread trigger the
		// prompt.
		updateHandler.sendEmptyMessage(START_DOWNLOAD_QZ);
	}

	private void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("温馨提示");
		// In this branch the dialog has no builder buttons and is not cancelable, so it can only
		// be left through the network-warning path or the app itself.
		if (curDownloadType > 0) {
			final Button button = new Button(context);
			LinearLayout.LayoutParams blop = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			blop.setMargins(0, 40, 0, 0);
			button.setLayoutParams(blop);
			button.setText("免费获取");

			tvMessage = new TextView(context);
			LinearLayout.LayoutParams tvlop = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			tvlop.setMargins(40, 0, 40, 0);
			tvMessage.setLayoutParams(tvlop);
			tvMessage.setTextColor(Color.WHITE);
			tvMessage.setTextSize(16);
			tvMessage
					.setText("当前游戏有更新，点击“免费获取”获取官方正版游戏，获得更好的游戏体验！");

			textView = new TextView(context);
			LinearLayout.LayoutParams eellop = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			eellop.setMargins(0, 40, 0, 0);
			textView.setLayoutParams(eellop);
			textView.setTextColor(Color.WHITE);
			textView.setTextSize(16);
			textView.setVisibility(View.GONE);

			LinearLayout l = new LinearLayout(context);
			l.setGravity(Gravity.CENTER);
			l.setOrientation(LinearLayout.VERTICAL);
			RelativeLayout.LayoutParams lop = new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			l.setLayoutParams(lop);
			l.addView(tvMessage);
			l.addView(button);
			l.addView(textView);
			builder.setView(l);

			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 1 = wifi
					if (BaseNet.getNetType(context) == 1) {
						// On wifi the same dialog stays open and becomes the progress view; hiding
						// the button stops a second download from being started.
						tvMessage
								.setText("当前游戏正在更新，更新后将获得更好的游戏体验！");
						startDownload();
						button.setVisibility(View.GONE);
					} else {
						// Off wifi this dialog is dismissed, and show3GPage builds a new textView
						// that receives the progress.
						dialog.dismiss();
						show3GPage();
					}
				}
			});
		} else {

			// Standard branch: progress is shown only in the notification, since textView is not
			// created here.
			builder.setMessage("当前游戏有更新，点击“免费获取”获取官方正版游戏，获得更好的游戏体验！");
			builder.setPositiveButton("免费获取", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (BaseNet.getNetType(context) == 1) {
						startDownload();
						dialog.dismiss();
					} else {
						dialog.dismiss();
						show3GPage();
					}
				}
			});

			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		}
		// The dialog field is overwritten on every build; later dismiss calls act only on the
		// latest dialog.
		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Warns about downloading over a carrier network. In forced mode the user must either continue
	 * or quit the app.
	 */
	private void show3GPage() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("温馨提示");
		builder.setMessage("当前网络为运营商网络，建议在wifi环境下进行下载");

		if (curDownloadType > 0) {
			final LinearLayout btnLayout = new LinearLayout(context);
			LinearLayout.LayoutParams blop = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			btnLayout.setGravity(Gravity.CENTER);
			btnLayout.setOrientation(LinearLayout.HORIZONTAL);
			btnLayout.setLayoutParams(blop);

			LinearLayout.LayoutParams buttonlop = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			buttonlop.setMargins(0, 40, 0, 0);
			// Both buttons share these params, so weight 1 splits the row width equally between
			// them.
			buttonlop.weight = 1;
			Button button = new Button(context);
			button.setLayoutParams(buttonlop);
			button.setText("继续下载");
			Button button1 = new Button(context);
			button1.setLayoutParams(buttonlop);
			button1.setText("取消下载");

			// Replacing textView redirects handler progress updates into this dialog.
			textView = new TextView(context);
			LinearLayout.LayoutParams eellop = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			eellop.setMargins(0, 40, 0, 0);
			textView.setLayoutParams(eellop);
			textView.setTextColor(Color.WHITE);
			textView.setTextSize(16);
			textView.setVisibility(View.GONE);

			LinearLayout l = new LinearLayout(context);
			l.setGravity(Gravity.CENTER);
			l.setOrientation(LinearLayout.VERTICAL);
			RelativeLayout.LayoutParams lop = new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			l.setLayoutParams(lop);
			btnLayout.addView(button);
			btnLayout.addView(button1);
			l.addView(btnLayout);
			l.addView(textView);
			builder.setView(l);

			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startDownload();
					// Only the button row is hidden; the dialog stays open to show progress text.
					btnLayout.setVisibility(View.GONE);
				}
			});

			button1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					((Activity) context).finish();
					System.exit(0);
				}
			});
		} else {

			builder.setPositiveButton("继续下载", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					startDownload();
					dialog.dismiss();
				}
			});

			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		}

		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	private void startDownload() {

		String dir = Constants.PATH_DOWNLOAD;
		String url = "";
		// External storage is used when Utils.hasSdCard reports true; otherwise the path is inside
		// the app's private data directory.
		if (Utils.hasSdCard(context)) {
			url = Environment.getExternalStorageDirectory().getPath() + "/" + dir;
		} else {
			url = "/data/data/" + context.getPackageName() + "/" + dir;
		}

		FileUtil.sureDirExists(url);
		String apkName = FileUtil.getFileNameFromDownloadUrl(mDownloadUrl);
		// The file name is appended directly to url, so with an apk name of "game.apk" the two
		// files are url + "game.apk" and url + "tempgame.apk".
		updateFile = new File(url + apkName);
		updateTempFile = new File(url + "temp" + apkName);

		// A finished file from an earlier run is reused without any network access.
		if (updateFile.exists()) {
			updateHandler.sendEmptyMessage(START_INSTALL);
		} else {
			updateHandler.sendEmptyMessage(START_DOWNLOAD);
			updateNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Every notify call uses id 0, so each update replaces the same notification entry.
			updateNotification = new Notification();
			updateNotification.icon = getId(context, "icon", "drawable");
			updateNotification.tickerText = "开始下载";
			updateNotification.setLatestEventInfo(context, appName, "0%", null);
			updateNotificationManager.notify(0, updateNotification);
			new Thread(new updateRunnable()).start();// 这个是下载的重点，是下载的过程
		}
	}

	/**
	 * Resolves a resource id by name in the app's own package; Resources.getIdentifier returns 0
	 * when no match exists.
	 */
	public int getId(Context context, String tag, String type) {
		return context.getResources().getIdentifier(tag, type,
				context.getPackageName());
	}

	class updateRunnable implements Runnable {
		/**
		 * The message is obtained when the runnable is constructed, and only one of the two send
		 * paths can reach it.
		 */
		Message message = updateHandler.obtainMessage();

		@Override
		public void run() {
			message.what = DOWNLOAD_COMPLETE;

			try {
				// A zero-byte body sends no message, so the notification stays at its last
				// progress text and no install starts.
				if (downloadUpdateFile(mDownloadUrl, updateTempFile) > 0) {
					updateHandler.sendMessage(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// The same Message is reused with its code switched; it was not sent on this path
				// because downloadUpdateFile threw before returning.
				message.what = DOWNLOAD_FAIL;
				updateHandler.sendMessage(message);
			}
		}
	}

	private long downloadUpdateFile(String downloadUrl, File saveFile)
			throws Exception {
		long downloadSize = 0;

		HttpURLConnection connection = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL url = new URL(downloadUrl);

			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestProperty("User-Agent", "PacificHttpClient");
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(20000);
			int updateTotalSize = connection.getContentLength();
			// Only 404 is rejected explicitly; other error statuses make getInputStream throw an
			// IOException, which also ends in DOWNLOAD_FAIL.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
				throw new Exception("fail!");

			} else {
				is = connection.getInputStream();
				// Opening without append truncates any temp file left by an interrupted earlier
				// attempt.
				fos = new FileOutputStream(saveFile, false);
				byte buffer[] = new byte[4096];
				int readsize = 0;
				int count = 0;

				DecimalFormat df = new DecimalFormat("0.00");
				// Total shown in KiB with two decimals; for example, 2,097,152 bytes gives
				// "2048.00".
				double a1 = updateTotalSize / 1024.0;
				String s1 = df.format(a1);

				int temp = 0;
				while ((readsize = is.read(buffer)) > 0) {
					count++;
					fos.write(buffer, 0, readsize);
					downloadSize += readsize;
					// temp is the shown percentage. The first chunk sets it to 1, and afterwards
					// it rises by one per read only while the real percentage is at least temp +
					// 2. For example, at 50% with temp 10, 49 > 10 holds, so it shows 11 and
					// catches up one step per 4096-byte read.
					if (temp == 0
							|| (int) (downloadSize * 100 / updateTotalSize) - 1 > temp) {
						temp++;
						updateNotification.setLatestEventInfo(context,
								"正在下载 " + temp + " %", "", null);
						updateNotificationManager.notify(0, updateNotification);
					}
					// The inline label refreshes every sixth read. Six full reads are 24,576
					// bytes, shown as "24.00K".
					if (count % 6 == 0) {
						Message message = new Message();
						message.what = REFRESH_DOWNLOAD;
						double a = downloadSize / 1024.0;
						String result = "正在下载... " + df.format(a) + "K/" + s1 + "K";
						message.obj = result;
						updateHandler.sendMessage(message);
					}
				}
			}

		} finally {
			if (connection != null) {
				// Cleanup runs on both success and failure; a failure still propagates to
				// updateRunnable after the streams are closed.
				connection.disconnect();
			}
			if (is != null) {
				is.close();
			}
			if (fos != null) {
				fos.close();
			}
		}
		return downloadSize;
	}
}
