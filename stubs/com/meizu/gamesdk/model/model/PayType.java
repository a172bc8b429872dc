/*
 * Stand-in (stubs/) for com.meizu.gamesdk.model.model.PayType of the Meizu game SDK: the operator-SMS pay channel constants.
 */
package com.meizu.gamesdk.model.model;

public class PayType {
	public static final int SMS_MIGU = 1;
	public static final int SMS_MM = 2;
	public static final int SMS_TELECOM = 3;
	public static final int SMS_UNICOM = 4;
}
