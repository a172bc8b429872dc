/*
 * Stand-in (stubs/) for cn.egame.terminal.paysdk.EgamePayListener of the China Telecom (Egame) pay SDK.
 * Pay result callback; the map is the pay request (holds toolsAlias).
 */
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {
	void paySuccess(Map<String, String> params);

	void payFailed(Map<String, String> params, int errorCode);

	void payCancel(Map<String, String> params);
}
