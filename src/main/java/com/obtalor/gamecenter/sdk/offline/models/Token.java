package com.obtalor.gamecenter.sdk.offline.models;

/**
 * 登录令牌
 */
public class Token {

	public String value;

	// 过期时间
	public long expiredTime;
}
