/*
 * Stand-in (stubs/) for cn.egame.terminal.paysdk.EgameExitListener of the China Telecom (Egame) pay SDK.
 * Exit confirmed or cancelled by the user.
 */
package cn.egame.terminal.paysdk;

public interface EgameExitListener {
	void exit();

	void cancel();
}
