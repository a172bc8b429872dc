/*
 * Connects the payment layer to the EgamePay SDK for initialisation, purchases, exit and the
 * more-games screen. onCreate picks when initct runs, and initct sets the static initsuc flag that
 * pay checks before it charges anything. pay reads the charge point from the payment map and
 * config, then takes one of four paths: a forced ORDER1 charge, a direct SMS-priority charge, or
 * one of two confirmation-dialog paths. Each path reports 100 for success, 101 for failure and 102
 * for cancel. Each result from a payment listener is also stored through setSharedPreferences,
 * which uses the static pre that pay creates lazily.
 */
package com.obtalor.PaymentSdkV2.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.paysdk.EgameQueryOrderInterface;

import com.fxlib.util.android.FAToast;
import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.PaymentJoy;
import com.obtalor.PaymentSdkV2.listener.CheckCodeListener;
import com.use.bwc.BwcInitCallback;
import com.use.bwc.BwcModule;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PlatformCT extends PlatformAdapter {

	/**
	 * Static, so it is shared by every instance. Only initct sets it to true. pay refuses to
	 * charge while it is false.
	 */
	public static boolean initsuc = false;
	
	/**
	 * Created lazily by pay. setSharedPreferences uses it without a null check, so it must only be
	 * called after pay has run. Every call in this file comes from a listener that pay registers.
	 */
	public static SharedPreferences pre = null;

	@Override
	public void onCreate(final PaymentCallback callback) {
		try {
			// Checks whether the class can be loaded. If it cannot, the Throwable catch below
			// still runs initct, so init happens without that module.
			Class.forName("com.use.bwc.BwcModule");
			FALog.i("BwcModule: setCallback1");
			// With "1", init waits for the registered callback. With "0", init runs at once. Any
			// other value inits at once and registers a callback that only logs. If Showcj is
			// null, equals throws and the catch inits instead.
			if (PaymentJoy.Showcj.equals("1")) {
				BwcModule.setCallback("CT", new BwcInitCallback() {
		            @Override
		            public void initOperator(String type) {
		                FALog.i("type_CT = "+type);
		                // If this callback never fires, or always reports "0", initct never runs.
		                // initsuc then stays false and every pay call returns 101.
		                if (!"0".equals(type)) {
		                	initct(getActivity(), callback);
						}
		            }
		        });
			} else if (PaymentJoy.Showcj.equals("0")) {
				initct(getActivity(), callback);
			}else {
				initct(getActivity(), callback);
				BwcModule.setCallback("CT", new BwcInitCallback() {
		            @Override
		            public void initOperator(String type) {
		                FALog.i("type_CT = "+type);
		            }
		        });
			}
				
		} catch (Throwable e2) {
			e2.printStackTrace();
			initct(getActivity(), callback);
		}

	}

	/**
	 * Initialises the SDK, schedules a monthly-subscription query, then marks init as done and
	 * reports 100 right away. The success report does not wait for the query result.
	 */
	private static void initct(final Activity act,final PaymentCallback callback) {
		
		EgamePay.init(act);
		// Query the monthly subscription status a few seconds after init
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			
			@Override
			public void run() {
				HashMap<String, String> payInfo = new HashMap<String, String>();
				payInfo.put("toolsAlias", "ORDER1");
				payInfo.put("userId", PaymentJoy.Uid);
				payInfo.put("cpParams", PaymentJoy.Uid);
				payInfo.put("monthlyEvent", "query");
				FALog.i("pay1:" + payInfo.toString());

				EgamePay.queryUserMonthlyOrderStatus(act, payInfo, new EgameQueryOrderInterface() {

					@Override
					public void callBack(Map<String, String> params,
							int result) {
						FALog.i("result:" + result);
						// The status is only updated if the operator is still CT when the answer
						// arrives. A result of 0 sets the monthly status to true, and any other
						// value sets it to false.
						if (PaymentJoy.mOperatorName.equals("CT")) {
							if(result==0){
								PaymentJoy.setMonthlyStatus(true);
							}else {
								PaymentJoy.setMonthlyStatus(false);
							}
						}
					}
				});
			}
		}, 3000);
		
		FALog.i("EgamePay: init suc no cj");
		initsuc = true;
		callback.onCallback(100, "初始化成功", null);
		
	}

	@Override
	protected void pay(final PaymentCallback callback) {
		final String chargeIndex = getPaymentMap().get("CHARGE_POINT");
		// Builds the config key from the charge index, so CHARGE_POINT "3" looks up
		// "charges.chargePoint_3". goodsPrice, goodsName and platIndex all come from that entry.
		JSONObject bean = getPaymentConfig().optJSONObject(
				"charges.chargePoint_" + chargeIndex);// 计费点
		final String goodsPrice = bean.optString("goodsPrice");

		final String goodsName = bean.optString("goodsName");

		final String platIndex = bean.optString("platIndex");

		// Created here on the first payment, before any listener below can call
		// setSharedPreferences.
		if (pre == null) {
			pre = getActivity().getSharedPreferences("pay_ment_file",
					Context.MODE_PRIVATE);
		}

		// No SDK call is made in this case. The caller gets 101 and the user sees a toast.
		if (!initsuc) {
			callback.onCallback(101, "未初始化成功，请稍后", null);
			FAToast.show(getActivity(), "未初始化成功，请稍后");
		} else {

			String ctForceCharge = getDefaultConfig(getActivity(),
					"ctForceCharge").trim();
			FALog.i("ctForceCharge=" + ctForceCharge);
			try {
				Class.forName("com.use.bwc.BwcModule");
				HashMap<String, String> mParams = new HashMap<String, String>();
				mParams.put("sdkChargeId", platIndex);
				// Picks the sdkId that is logged. For example, if ctForceCharge is "2" and
				// chargeIndex is "2", sdkId is "5". If chargeIndex is "4", or ctForceCharge is
				// empty, sdkId is "3".
				if (!ctForceCharge.equals("")) {
					if (ctForceCharge.equals(chargeIndex)) {
						mParams.put("sdkId", "5");
					} else {
						mParams.put("sdkId", "3");
					}
				} else {
					mParams.put("sdkId", "3");
				}
				mParams.put("chargeid", chargeIndex);
				FALog.i("BwcModule params=" + mParams);
				BwcModule.logE(getActivity(), mParams);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The forced path is used only when ctForceCharge is set and equals the charge index.
			// It charges under the fixed alias ORDER1 with the user id, instead of platIndex, and
			// it is the only path that shows toasts.
			if (ctForceCharge.equals("") == false) {
				if (ctForceCharge.equals(chargeIndex) == true) {

					HashMap<String, String> payInfo = new HashMap<String, String>();
					payInfo.put("toolsAlias", "ORDER1");
					payInfo.put("userId", PaymentJoy.Uid);
					payInfo.put("cpParams", PaymentJoy.Uid);
					FALog.i("pay1:" + payInfo.toString());
					EgamePay.pay(getActivity(), payInfo, new EgamePayListener() {
						@Override
						public void paySuccess(Map<String, String> params) {
							// 支付成功有回调结果
							callback.onCallback(
									100,
									"道具" + params.get("toolsAlias")
											+ "支付成功",
									"{\"chargeIndex\":" + chargeIndex
											+ ",\"goodsPrice\":" + goodsPrice
											+ "}");
							// Across all paths the stored PayctCode is "1" after success and "2"
							// after failure or cancel. PayctInfo holds the matching message.
							setSharedPreferences("1", "支付成功");
							FAToast.show(getActivity(), "支付成功");
						}

						@Override
						public void payFailed(Map<String, String> params,
								int errorInt) {
							callback.onCallback(
									101,
									"道具" + params.get("toolsAlias")
											+ "支付失败 错误代码:" + errorInt, null);

							setSharedPreferences("2", "支付失败 错误代码:" + errorInt);
							FAToast.show(getActivity(), "支付失败 错误代码:" + errorInt);
						}

						@Override
						public void payCancel(Map<String, String> params) {
							callback.onCallback(102,
									"道具" + params.get("toolsAlias")
											+ "支付取消", null);
							setSharedPreferences("2", "支付取消");
							FAToast.show(getActivity(), "支付取消");
						}
					});
					// Returning here keeps the later branches from starting a second charge for
					// the same request.
					return;
				}
			}

			// For any game id other than 155, 247 and 188, the charge goes straight to the SDK
			// with SMS priority and no CtDialog.
			if (!PaymentJoy.getgameid().equals("155")
					&& !PaymentJoy.getgameid().equals("247")
					&& !PaymentJoy.getgameid().equals("188")) {
				// Other games pay directly without the confirmation dialog
				HashMap<String, String> payInfo = new HashMap<String, String>();
				payInfo.put("toolsAlias", platIndex);
				payInfo.put("priority", "sms");
				FALog.i("pay1:" + payInfo.toString());
				EgamePay.pay(getActivity(), payInfo, new EgamePayListener() {
					@Override
					public void paySuccess(Map<String, String> params) {
						callback.onCallback(
								100,
								"道具" + params.get("toolsAlias")
										+ "支付成功",
								"{\"chargeIndex\":" + chargeIndex
										+ ",\"goodsPrice\":" + goodsPrice
										+ "}");
						setSharedPreferences("1", "支付成功");
					}

					@Override
					public void payFailed(Map<String, String> params,
							int errorInt) {
						callback.onCallback(
								101,
								"道具" + params.get("toolsAlias")
										+ "支付失败 错误代码:" + errorInt, null);

						setSharedPreferences("2", "支付失败 错误代码:" + errorInt);
					}

					@Override
					public void payCancel(Map<String, String> params) {
						callback.onCallback(102,
								"道具" + params.get("toolsAlias")
										+ "支付取消", null);
						setSharedPreferences("2", "支付取消");
					}
				});
				return;
			}

			// Only reached for game ids 155, 247 or 188. If mCTopen is null or empty, control
			// skips to the final dialog path below.
			if (PaymentJoy.mCTopen != null
					&& PaymentJoy.mCTopen.length() > 0) {
				for (int i = 0; i < PaymentJoy.mCTopen.length(); i++) {
					int k = PaymentJoy.mCTopen.optInt(i);
					// Integer.parseInt throws NumberFormatException if chargeIndex is not numeric.
					// For example, with mCTopen [1,5] and chargeIndex "5", the match charges
					// directly and returns without a dialog.
					if (Integer.parseInt(chargeIndex) == k) {

						HashMap<String, String> payInfo = new HashMap<String, String>();
						payInfo.put("toolsAlias", platIndex);
						payInfo.put("priority", "sms");
						FALog.i("pay2111:" + payInfo.toString());
						EgamePay.pay(getActivity(), payInfo,
								new EgamePayListener() {
									@Override
									public void paySuccess(
											Map<String, String> params) {
										// 支付成功有回调结果
										callback.onCallback(
												100,
												"道具"
														+ params
																.get("toolsAlias")
														+ "支付成功",
												"{\"chargeIndex\":"
														+ chargeIndex
														+ ",\"goodsPrice\":"
														+ goodsPrice + "}");

										setSharedPreferences("1", "支付成功");
									}

									@Override
									public void payFailed(
											Map<String, String> params,
											int errorInt) {
										callback.onCallback(
												101,
												"道具"
														+ params
																.get("toolsAlias")
														+ "支付失败 错误代码:"
														+ errorInt, null);

										setSharedPreferences("2", "支付失败 错误代码:"
												+ errorInt);
									}

									@Override
									public void payCancel(
											Map<String, String> params) {
										callback.onCallback(
												102,
												"道具"
														+ params
																.get("toolsAlias")
														+ "支付取消", null);
										setSharedPreferences("2", "支付取消");
									}
								});
						return;
					}
				}

				// Reached when mCTopen is non-empty but has no entry equal to the charge index.
				// The dialog shows price and name. A true result starts the charge, and false
				// reports 102 and stores a cancel.
				new CtDialog(getActivity(), goodsPrice, goodsName,
						new CheckCodeListener() {
							public void onResult(final boolean code) {
								if (code == true) {
									HashMap<String, String> payInfo = new HashMap<String, String>();
									payInfo.put("toolsAlias", platIndex);
									payInfo.put("priority", "sms");
									FALog.i("pay1:" + payInfo.toString());
									EgamePay.pay(getActivity(), payInfo,
											new EgamePayListener() {
												@Override
												public void paySuccess(
														Map<String, String> params) {
													// 支付成功有回调结果
													callback.onCallback(
															100,
															"道具"
																	+ params
																			.get("toolsAlias")
																	+ "支付成功",
															"{\"chargeIndex\":"
																	+ chargeIndex
																	+ ",\"goodsPrice\":"
																	+ goodsPrice
																	+ "}");

													setSharedPreferences(
															"1", "支付成功");
												}

												@Override
												public void payFailed(
														Map<String, String> params,
														int errorInt) {
													callback.onCallback(
															101,
															"道具"
																	+ params
																			.get("toolsAlias")
																	+ "支付失败 错误代码:"
																	+ errorInt,
															null);

													setSharedPreferences(
															"2",
															"支付失败 错误代码:"
																	+ errorInt);
												}

												@Override
												public void payCancel(
														Map<String, String> params) {
													callback.onCallback(
															102,
															"道具"
																	+ params
																			.get("toolsAlias")
																	+ "支付取消",
															null);
													setSharedPreferences(
															"2", "支付取消");
												}
											});
								} else {
									callback.onCallback(102, "支付取消", null);
									setSharedPreferences("2", "支付取消");
								}
							}
						}).show();
				// Returning here keeps the final dialog below from opening a second time.
				return;
			}

			// Reached only when mCTopen is null or empty. Every charge point then goes through
			// this confirmation dialog, with the same true and false handling as above.
			new CtDialog(getActivity(), goodsPrice, goodsName,
					new CheckCodeListener() {
						public void onResult(final boolean code) {
							if (code == true) {
								HashMap<String, String> payInfo = new HashMap<String, String>();
								payInfo.put("toolsAlias", platIndex);
								payInfo.put("priority", "sms");
								FALog.i("pay1:" + payInfo.toString());
								FALog.i("GameManager:EGamePay");
								EgamePay.pay(getActivity(), payInfo,
										new EgamePayListener() {
											@Override
											public void paySuccess(Map<String, String> params) {
												callback.onCallback(
														100,
														"道具"
																+ params
																		.get("toolsAlias")
																+ "支付成功",
														"{\"chargeIndex\":"
																+ chargeIndex
																+ ",\"goodsPrice\":"
																+ goodsPrice
																+ "}");
												setSharedPreferences("1", "支付成功");
											}

											@Override
											public void payFailed(
													Map<String, String> params,
													int errorInt) {
												callback.onCallback(
														101,
														"道具"
																+ params
																		.get("toolsAlias")
																+ "支付失败 错误代码:"
																+ errorInt, null);

												setSharedPreferences("2",
														"支付失败 错误代码:" + errorInt);
											}

											@Override
											public void payCancel(
													Map<String, String> params) {
												callback.onCallback(
														102,
														"道具"
																+ params
																		.get("toolsAlias")
																+ "支付取消",
														null);
												setSharedPreferences("2", "支付取消");
											}

										});
							} else {
								callback.onCallback(102, "支付取消", null);
								setSharedPreferences("2", "支付取消");
							}
						}
					}).show();
		}
	}

	/**
	 * Writes the last payment result under PayctCode and PayctInfo. The two separate synchronous
	 * commits mean a reader between them can see the new code with the old info.
	 */
	public void setSharedPreferences(String payctcode, String payctInfo) {
		FALog.i("payctcode:" + payctcode);
		FALog.i("payctInfo:" + payctInfo);
		pre.edit().putString("PayctCode", payctcode).commit();
		pre.edit().putString("PayctInfo", payctInfo).commit();
	}

	@Override
	public void exitGame(final PaymentCallback callback) {
		// The SDK decides whether the user exits. Confirming reports 100 and cancelling reports
		// 102, both through the listener.
		EgamePay.exit(getActivity(), new EgameExitListener(){
			@Override
			public void exit() {
				callback.onCallback(100, "成功退出", null);
			}
			@Override
			public void cancel() {
				callback.onCallback(102, "取消退出", null);
			}
		
		});
	}

	@Override
	public void moreGame(PaymentCallback callback) {
		EgamePay.moreGame(getActivity());
		// Reports 100 as soon as moreGame has been called, without any result from the SDK.
		callback.onCallback(100, "成功调用更新游戏接口", null);
	}

}
