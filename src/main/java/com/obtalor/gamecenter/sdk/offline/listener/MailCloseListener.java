package com.obtalor.gamecenter.sdk.offline.listener;

/**
 * 邮件界面关闭回调（Java游戏用）
 */
public interface MailCloseListener {
	/**
	 * @param neverReadMailNum 未读邮件数
	 */
	public void onClose(int neverReadMailNum);
}
