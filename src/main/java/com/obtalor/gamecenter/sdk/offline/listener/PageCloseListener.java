package com.obtalor.gamecenter.sdk.offline.listener;

/**
 * 页面关闭回调
 */
public interface PageCloseListener {
	public void onClose(Object obj);
}
