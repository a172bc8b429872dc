/*
 * Stand-in (stubs/) for cn.egame.terminal.paysdk.EgameQueryOrderInterface of the China Telecom (Egame) pay SDK.
 * Monthly subscription query callback; result 0 = subscribed.
 */
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgameQueryOrderInterface {
	void callBack(Map<String, String> params, int result);
}
