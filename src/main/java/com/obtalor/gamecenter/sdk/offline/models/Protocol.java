package com.obtalor.gamecenter.sdk.offline.models;

/**
 * 服务器返回协议：head 为状态，body 为数据
 */
public class Protocol<T> {

	public Head head;

	public T body;

	public static class Head {
		// 状态，-1 表示用户不存在
		public int status;
	}
}
