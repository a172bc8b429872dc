/*
 * Adapts the GameInterface billing SDK to the PlatformAdapter contract. onCreate starts SDK
 * initialization, either directly or after a BwcModule operator report, sometimes on a delay. pay
 * checks readiness and the charge-point config, and doPay builds two numeric info strings, encodes
 * them with getcmdata and calls GameInterface.doBilling on the main thread. Results reach the
 * PaymentCallback as 100 (success), 101 (failure) or 102 (cancel) and are mirrored into the
 * pay_ment_file preferences. Static flags such as initsuc and ismonthpay link these steps, so
 * onCreate must run before pay, and doPay sets ismonthpay before getcmdata reads it.
 */
package com.obtalor.PaymentSdkV2.model;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.fxlib.util.android.FAProperty;
import com.fxlib.util.android.FAToast;
import com.fxlib.util.android.FAUtil;
import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.PaymentJoy;
import com.obtalor.PaymentSdkV2.constants.Constants;
import com.use.bwc.BwcInitCallback;
import com.use.bwc.BwcModule;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class PlatformCM150 extends PlatformAdapter {
	public static boolean isok = false;
	public static boolean isinitbaidu = false;
	public static SharedPreferences pre = null;
	public static boolean isload = false;
	/**
	 * Set to true by each path that reaches GameInterface.initializeApp; pay refuses to bill while
	 * it is false, and exitGame initializes on demand in that case.
	 */
	public static boolean initsuc = false;
	public static boolean isWoking = false;
	/**
	 * Whole days between PaymentJoy.regtime and Constants.DATATIME, recomputed on each doPay; it
	 * is 0 when either date fails to parse.
	 */
	private static long daynum;
	private String telnum = "";
	private String mapid = "";
	/**
	 * inof1 holds the flag, day-bucket and user-id digits, and inof2 holds the phone digits plus
	 * the channel code; doPay builds both and feeds them to getcmdata.
	 */
	private static String yunweiUid = "";
	private static String inof1 = "";
	private static String inof2 = "";
	/**
	 * doPay sets this from the cmForceCharge list and getcmdata reads it afterwards to choose an
	 * encoding, so it always reflects the most recent doPay.
	 */
	public static boolean ismonthpay = false;
	private String disableBwc = "";
	/**
	 * Order id fetched by pay for game "307"; for that game doPay uses it in place of the user id.
	 */
	public static String ltOrderId = "";
	/**
	 * Holds the last channel code computed by getcid; getcid returns the previous value unchanged
	 * when parsing fails.
	 */
	public static String cmcid = "1234";
	public ProgressDialog dialog;
	public String gameid = "";
	public String goodsPrice = "";
	public String platIndex = "";
	public String chargeIndex = "";
	private PaymentCallback mcallback;
	private ExecutorService mThreadPool;
	private Handler mMainHandler;
	/**
	 * Billing type passed to doBilling: 4 for charge points listed in cmForceCharge, otherwise 2.
	 */
	private int propsType = 2;

	/**
	 * Returns true only when the asset opens and copies without an exception; any exception is
	 * printed and yields false.
	 */
	public static boolean copyAssets(Context context, String name, File dest) {
		boolean b = false;
		try {
			InputStream is = context.getAssets().open(name);
			copyFile(dest, is);
			b = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return b;
	}

	/**
	 * Copies in 1 KB chunks until read reports end of stream, then closes both streams, so the
	 * caller's stream is consumed and closed here.
	 */
	public static void copyFile(File file, InputStream in) throws IOException,
			InterruptedException {
		FileOutputStream out = new FileOutputStream(file);
		byte[] buffer = new byte[1024];
		for (int size; (size = in.read(buffer)) > 0;) {
			out.write(buffer, 0, size);
		}
		out.close();
		in.close();
	}

	/**
	 * The whole body runs on the main looper through mMainHandler, so onCreate must have created
	 * that handler first.
	 */
	private void doPay(final PaymentCallback callback) {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				FALog.i("daynum" + PaymentJoy.regtime);
				FALog.i("daynum" + Constants.DATATIME);

				daynum = getDaySub(PaymentJoy.regtime, Constants.DATATIME);

				FALog.i("daynum" + daynum);
				// Buckets the day count into one token: values up to 6 pass through unchanged (3 →
				// "3"), 7–29 → "7", 30–60 → "8", and anything larger → "9".
				String tdaynum = "1";
				if (Integer.parseInt(new StringBuilder(String.valueOf(daynum)).toString()) <= 6) {
					tdaynum = new StringBuilder(String.valueOf(daynum)).toString();
				} else if (Integer.parseInt(new StringBuilder(String.valueOf(daynum))
						.toString()) >= 7
						&& Integer.parseInt(new StringBuilder(String.valueOf(daynum))
								.toString()) <= 29) {
					tdaynum = "7";
				} else if (Integer.parseInt(new StringBuilder(String.valueOf(daynum))
						.toString()) >= 30
						&& Integer.parseInt(new StringBuilder(String.valueOf(daynum))
								.toString()) <= 60) {
					tdaynum = "8";
				} else {
					tdaynum = "9";
				}

				FALog.i("daynum" + daynum);

				telnum = GetNice.get1(getActivity());

				// Pads a one-character map id to two characters, e.g. "5" → "05"; longer ids are
				// kept as they are.
				if (PaymentJoy.Mapid.length() == 1) {
					mapid = "0" + PaymentJoy.Mapid;
				} else {
					mapid = PaymentJoy.Mapid;
				}

				boolean psh = false;
				try {
					HashMap map = new HashMap();
					
					// cmForceCharge is a comma-separated list of charge indexes. A match selects
					// sdkId 7 and monthly-sign mode, while any other index or an empty setting
					// selects sdkId 1.
					String cmforcectg= getDefaultConfig(getActivity(), "cmForceCharge").trim();
					FALog.i("cmForceCharge="+cmforcectg);
					ismonthpay=false;
					if(!cmforcectg.equals("")){
						//启用月签
						if ( Arrays.asList(cmforcectg.split(",")).contains(chargeIndex) ) {
							 map.put("sdkId", "7");
							 ismonthpay = true;
						} else {
							 map.put("sdkId", "1");
						
						}
					}else{
						 map.put("sdkId", "1");
					}
					map.put("sdkChargeId", platIndex);
					 map.put("chargeid", chargeIndex);
					if (ismonthpay) {
							// Class.forName throws if BwcModule is absent; the catch below then
							// leaves psh false, which makes disableBwc "0".
							Class.forName("com.use.bwc.BwcModule");
							psh = BwcModule.logE(getActivity(), map);
						
					} else {
						Class.forName("com.use.bwc.BwcModule");
						psh = BwcModule.logE(getActivity(), map);
					}

				} catch (Throwable e1) {
					e1.printStackTrace();
				}

				PaymentJoy.Showaddhint = psh;

				if (PaymentJoy.Showaddhint) {
					disableBwc = "1";
				} else {
					disableBwc = "0";
				}

				try {
					// If the SdkAPI class can't be loaded, the catch below falls back to the
					// ten-ones id.
					Class.forName("com.obtalor.gamecenter.sdk.offline.api.SdkAPI");
					yunweiUid = PaymentJoy.Uid;

					if (FALog.DEBUG) {
						yunweiUid = "1111111111";
					}

					if ("307".equals(gameid)) {
						yunweiUid = ltOrderId;
					}

					// Left-pads the id to ten digits, e.g. "12345" → "0000012345"; ids longer than
					// ten are not trimmed.
					int leng = 10 - yunweiUid.length();
					for (int i = 0; i < leng; i++) {
						yunweiUid = "0" + yunweiUid;
					}
				} catch (Exception e) {
					e.printStackTrace();
					yunweiUid = "1111111111";
				}

				// 1 + 转转标志 + 天数档位 + 10位用户id（非月签时再加地图id）
				if (ismonthpay) {
					inof1 = new StringBuilder(String.valueOf(1)).append(disableBwc)
							.append(tdaynum).append(yunweiUid).toString();
				} else {
					// Example: disableBwc "0", bucket "7", uid "0000012345" and map "05" give
					// "107000001234505"; monthly-sign mode leaves the map id off.
					inof1 = new StringBuilder(String.valueOf(1)).append(disableBwc)
							.append(tdaynum).append(yunweiUid).append(mapid).toString();
				}

			// The channel code comes from getcid, except for game "307", which always uses "0003";
			// inof2 appends it to the phone digits.
			cmcid = getcid(PaymentJoy.getcid());
			if ("307".equals(gameid)) {
				cmcid = "0003";
			}
			inof2 = new StringBuilder(String.valueOf(telnum)).append(cmcid)
					.toString();

				FALog.i("inof1" + inof1);
				FALog.i("inof2" + inof2);
				FALog.i("doBilling");
				try {
					String cmforcectg= getDefaultConfig(getActivity(), "cmForceCharge").trim();
					if(!cmforcectg.equals("")){
						if ( Arrays.asList(cmforcectg.split(",")).contains(chargeIndex) ) {
							propsType = 4;
						} else {
							propsType = 2;
						}
					}else{
						propsType = 2;
					}
					
					// getcmdata parses inof1 and inof2 as longs, so a non-numeric or oversized
					// value throws into the catch below, which reports 101 and records failure.
					FALog.i("doBilling propsType");
					// platIndex 为计费点位ID
					GameInterface.doBilling(PlatformCM150.this.getActivity(), propsType , platIndex, getcmdata(inof1, inof2),
							new GameInterface.IPayCallback() {
								@Override
								public void onResult(int resultCode, String billingIndex,
										Object obj) {
									if (dialog != null) {
										dialog.dismiss();
									}

									FALog.i("resultCode=" + resultCode
											+ ", billingIndex=" + billingIndex
											+ ", obj=" + obj);
									// Codes 1–3 count as success unless obj is "10"; any other
									// code reaches the caller as a cancel (102) and is recorded as
									// failure "2".
									switch (resultCode) {
									case 1:
									case 2:
									case 3:
										// When obj is "10", a CmDialog opens instead of finishing.
										// Its code 100 restarts the whole pay flow, and any other
										// code reports failure 101. The return skips the success
										// report below.
										if ("10".equals(obj.toString())) {

											final CmDialog cmdialog = new CmDialog(
													getActivity(), null,
													new CmDialog.Callback() {
														@Override
														public void onCallback(int code,
																String msg, String json) {
															FALog.i("code="
																	+ code
																	+ ", msg="
																	+ msg
																	+ ",json="
																	+ json);
															switch (code) {

															case 100:
																pay(callback);
																break;

															default:
																FAToast.show(
																		getActivity(),
																		"支付失败");
																callback.onCallback(101, "失败！",
																		null);
																setSharedPreferences("2", "支付失败");
															}
														}
													});
											cmdialog.show();
											return;
										}

										FAToast.show(getActivity(), "支付成功");
										// The success payload is JSON built by concatenation, e.g.
										// {"chargeIndex":3,"goodsPrice":600}, with both values
										// inserted unquoted.
										callback.onCallback(
												100,
												"购买道具：[" + billingIndex + "] 成功！",
												"{\"chargeIndex\":" + chargeIndex
														+ ",\"goodsPrice\":" + goodsPrice
														+ "}");
										setSharedPreferences("1", "支付成功");
										break;
									default:
										FAToast.show(getActivity(), "支付失败");
										callback.onCallback(102,
												"购买道具：[" + billingIndex + "] 取消！", null);
										setSharedPreferences("2", "支付失败");
									}
								}
							});
				} catch (Throwable e) {
					e.printStackTrace();
					FAToast.show(getActivity(), "支付失败");
					setSharedPreferences("2", "支付失败");
					callback.onCallback(101, "error失败！", null);
				}
			}
		});
	}

	/**
	 * Parses both dates as yyyy-MM-dd and divides the millisecond gap by 86,400,000, truncating,
	 * so a 30-day gap gives 30. The result is negative when begin follows end, and 0 on a parse
	 * failure.
	 */
	public static long getDaySub(String beginDateStr, String endDateStr) {
		long day = 0;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date beginDate = null;
		Date endDate = null;

		try {
			beginDate = format.parse(beginDateStr);
			endDate = format.parse(endDateStr);
			day = (endDate.getTime() - beginDate.getTime()) / (24 * 60 * 60 * 1000);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return day;
	}

	/**
	 * If the first digit is nonzero, the code is that digit, the fourth character and everything
	 * from the sixth on ("12345678" → "14678"). Otherwise it is characters 4–7 ("01234567" →
	 * "3456"). Short or non-numeric input leaves cmcid as it was.
	 */
	public static String getcid(String channnid) {
		try {
			if (Integer.parseInt(channnid.substring(0, 1)) > 0) {
				cmcid = new StringBuilder(String.valueOf(channnid.substring(0, 1)))
						.append(channnid.substring(3, 4)).append(channnid.substring(5))
						.toString();
				Log.e("Payment", "channnid" + channnid);
			} else {
				cmcid = channnid.substring(3, 7);
				Log.e("Payment", "channnid" + channnid);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cmcid;
	}

	/**
	 * Registers for BwcModule's "CM" operator report. Initialization happens only when the
	 * reported operator is not "0", and then follows the same two timed paths as initcm.
	 */
	private void initbwccm(final PaymentCallback callback) {

		BwcModule.setCallback("CM", new BwcInitCallback() {

			@Override
			public void initOperator(String operator) {
				FALog.i("type_CM = " + operator);
				if (!"0".equals(operator)) {
					try {
						Class.forName("com.obtalor.PaymentSdkV2.model.Platform360");
						Handler hand2 = new Handler(Looper.getMainLooper());
						hand2.postDelayed(new Runnable() {

							@Override
							public void run() {
								String telnum = FAProperty.getString(getActivity(),
										"payment_res/tel.txt", "tel", "0000-00000000");
								GameInterface.initializeApp(getActivity(), null, null,
										telnum, null, null);
								initsuc = true;
								PaymentJoy.setCmInit(initsuc);
								mcallback.onCallback(100, "CM初始化成功", null);

							}
						}, 15000);
					} catch (Exception e) {
						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								String telnum = FAProperty.getString(getActivity(),
										"payment_res/tel.txt", "tel", "0000-00000000");
								GameInterface.initializeApp(getActivity(), null, null,
										telnum, null, null);

								initsuc = true;
								PaymentJoy.setCmInit(initsuc);
								mcallback.onCallback(100, "CM初始化成功", null);

								Handler hand2 = new Handler(Looper.getMainLooper());
								hand2.postDelayed(new Runnable() {

									@Override
									public void run() {
										try {
											Class<?> c = Class
													.forName("com.obtalor.baidusdk.api.BaiDuSDKAPI");
											Method m = c.getMethod("init2");
											if (m != null) {
												m.invoke(null);
											}

										} catch (Exception e) {
											FALog.i("CM: init baidu faild");
											e.printStackTrace();
										}
									}
								}, 5000);
							}
						});
					}
				}
			}
		});
	}

	/**
	 * If Platform360 loads, initialization waits 15 s on the main looper. If it does not,
	 * initialization runs at once on the UI thread, followed 5 s later by a reflective static
	 * init2 call. Either way success goes to mcallback, not to the callback argument.
	 */
	private void initcm(final PaymentCallback callback) {
		String telnum = FAProperty.getString(getActivity(), "payment_res/tel.txt",
				"tel", "0000-00000000");

		try {
			Class.forName("com.obtalor.PaymentSdkV2.model.Platform360");
			Handler hand2 = new Handler(Looper.getMainLooper());
			hand2.postDelayed(new Runnable() {

				@Override
				public void run() {
					String telnum = FAProperty.getString(getActivity(),
							"payment_res/tel.txt", "tel", "0000-00000000");
					GameInterface.initializeApp(getActivity(), null, null, telnum, null,
							null);
					initsuc = true;
					PaymentJoy.setCmInit(initsuc);
					mcallback.onCallback(100, "CM初始化成功", null);

				}
			}, 15000);
		} catch (Exception e) {
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					String telnum = FAProperty.getString(getActivity(),
							"payment_res/tel.txt", "tel", "0000-00000000");
					GameInterface.initializeApp(getActivity(), null, null, telnum, null,
							null);

					initsuc = true;
					PaymentJoy.setCmInit(initsuc);
					mcallback.onCallback(100, "CM初始化成功", null);

					Handler hand2 = new Handler(Looper.getMainLooper());
					hand2.postDelayed(new Runnable() {

						@Override
						public void run() {
							try {
								Class<?> c = Class
										.forName("com.obtalor.baidusdk.api.BaiDuSDKAPI");
								// A missing class or method throws and is only logged, so
								// initialization still counts as successful.
								Method m = c.getMethod("init2");
								if (m != null) {
									m.invoke(null);
								}

							} catch (Exception e) {
								FALog.i("CM: init baidu faild");
								e.printStackTrace();
							}
						}
					}, 5000);
				}
			});
		}
	}

	/**
	 * Static and independent of instance state, so it can run before onCreate.
	 */
	public static void onCreateOfApplication(Context context) {
			FALog.i("CM: load megjb");
			System.loadLibrary("megjb");
	}

	/**
	 * If no initialization has completed yet, this initializes on the UI thread with a different
	 * default phone value before showing the exit prompt; confirming reports 100 and cancelling
	 * reports 102.
	 */
	@Override
	public void exitGame(final PaymentCallback callback) {
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (!initsuc) {

					String telnum = FAProperty.getString(getActivity(),
							"payment_res/tel.txt", "tel", "4000000000");
					GameInterface.initializeApp(getActivity(), null, null, telnum,
							null, null);
					initsuc = true;
					PaymentJoy.setCmInit(initsuc);

					FALog.i("CM: init suc no cj");
				}

				GameInterface.exit(getActivity(), new GameInterface.GameExitCallback() {
					@Override
					public void onCancelExit() {
						callback.onCallback(102, "取消退出", null);
					}

					@Override
					public void onConfirmExit() {
						callback.onCallback(100, "成功退出", null);
					}
				});
			}
		});

	}

	/**
	 * Left-pads s to 5 and s1 to 11 digits and joins them, e.g. "12","345" → "0001200000000345";
	 * longer inputs are kept whole.
	 */
	public String getReserve(String s, String s1) {
		int leng = 5 - s.length();
		for (int i = 0; i < leng; i++) {
			s = "0" + s;
		}

		int leng2 = 11 - s1.length();
		for (int i = 0; i < leng2; i++) {
			s1 = "0" + s1;
		}

		return new StringBuilder(String.valueOf(s)).append(s1).toString();
	}

	/**
	 * Both inputs must parse as longs. The encoding depends on ismonthpay as left by the latest
	 * doPay: _10_to_62 in monthly-sign mode, otherwise CompressNumber with width 6. The two
	 * encoded parts are then concatenated.
	 */
	public String getcmdata(String dt1, String dt2) {
		long l1 = Long.parseLong(dt1);
		long l2 = Long.parseLong(dt2);
		String s1="";
		String s2 ="";
		if(ismonthpay){
			s1= Base64._10_to_62(l1);
			s2= Base64._10_to_62(l2);
		}else{
			s1= Base64.CompressNumber(l1, 6);
			s2= Base64.CompressNumber(l2, 6);
		}
		
		

		FALog.i("ismonthpay=" + ismonthpay);
		FALog.i("getcmdata:info1=" + s1);
		FALog.i("getcmdata:info2=" + s2);
		return new StringBuilder(String.valueOf(s1)).append(s2).toString();
	}

	@Override
	public boolean isMusicOn() {
		// Queries the SDK twice, once for the log and once for the return value.
		FALog.i("isMusicOn:" + GameInterface.isMusicEnabled());
		return GameInterface.isMusicEnabled();

	}

	@Override
	public void moreGame(final PaymentCallback callback) {
		// Reports 100 as soon as viewMoreGames returns, whatever the user then does.
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				String channelid = getPaymentMap().get("CHANNEL_ID");

				GameInterface.viewMoreGames(getActivity());

				callback.onCallback(100, "成功调用更新游戏接口", null);
			}
		});

	}

	@Override
	public void onCreate(final PaymentCallback callback) {
		// mcallback, the thread pool and the main handler must exist before pay or doPay runs.
		mcallback = callback;
		mThreadPool = Executors.newCachedThreadPool();
		mMainHandler = new Handler(Looper.getMainLooper());

		try {
			Class.forName("com.use.bwc.BwcModule");

			// Showcj "1" defers initialization to BwcModule's operator report. "0" initializes
			// directly, and any other value also registers an empty CM callback. A missing
			// BwcModule class falls back to initcm.
			if ("1".equals(PaymentJoy.Showcj)) {
				initbwccm(mcallback);
			} else if ("0".equals(PaymentJoy.Showcj)) {
				initcm(mcallback);

			} else {
				initcm(mcallback);

				BwcModule.setCallback("CM", new BwcInitCallback() {

					@Override
					public void initOperator(String operator) {
					}
				});

			}
		} catch (Throwable e) {
			initcm(mcallback);
			e.printStackTrace();
		}

	}

	@Override
	protected void pay(final PaymentCallback callback) {
		// pre is created lazily here, and setSharedPreferences relies on it.
		if (pre == null) {
			pre = getActivity().getSharedPreferences("pay_ment_file", 0);
		}

		chargeIndex = getPaymentMap().get("CHARGE_POINT");
		// goodsPrice and platIndex come from the config entry keyed by the CHARGE_POINT index;
		// platIndex is the billing id passed to doBilling.
		JSONObject chargeJson = getPaymentConfig().optJSONObject("charges.chargePoint_"
				+ chargeIndex);

		gameid = PaymentJoy.getgameid();

		goodsPrice = chargeJson.optString("goodsPrice");
		platIndex = chargeJson.optString("platIndex");

		// Checks run in order: network (game "307" only), then initialization, then either an
		// online order fetch or direct billing.
		if (!FAUtil.isNetworkAvailable(getActivity()) && "307".equals(gameid)) {
			callback.onCallback(101, "网络不可用", null);
		} else if (!initsuc) {
			callback.onCallback(101, "未初始化成功，请稍后", null);
			FAToast.show(getActivity(), "未初始化成功，请稍后");
			return;
		} else if ("307".equals(gameid)) {
			// The order request runs on the thread pool. Status 1 stores orderId in ltOrderId and
			// PaymentJoy before calling doPay, which posts back to the main thread.
			mThreadPool.execute(new Runnable() {
				@Override
				public void run() {
					try {

						String result = getOrderinfo("http://pay.example/single_mobile/order", null);

						FALog.i("resp:" + result);

						JSONObject json = new JSONObject(result);
						if (json.getInt("status") == 1) {
							JSONObject dataJson = json.getJSONObject("data");
							ltOrderId = dataJson.getString("orderId");
							PaymentJoy.setorderid(ltOrderId);

							doPay(callback);
						} else {
							callback.onCallback(101, "下单失败，请稍后", null);
						}

					} catch (Exception e) {
						callback.onCallback(101, "支付失败 " + "Exception" + e, null);
					}
				}
			});

			return;
		} else {
			doPay(callback);
		}

	}

	public void setSharedPreferences(String code, String info) {
		FALog.i("paycmcode:" + code);
		FALog.i("paycmInfo:" + info);
		// Each value is committed synchronously in its own edit; code "1" means success and "2"
		// means failure.
		pre.edit().putString("PaycmCode", code).commit();
		pre.edit().putString("PaycmInfo", info).commit();
	}

	public void showtip() {

		// The dialog is kept in the dialog field so that the billing result callback can dismiss
		// it.
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				FALog.i("dialog1111");
				dialog = ProgressDialog.show(getActivity(), "", "正在初始化中", false);
				FALog.i("dialog2222");
			}
		});

	}
}
