package com.obtalor.gamecenter.sdk.offline.models;

/**
 * 账号信息
 */
public class Account implements Comparable<Account> {

	public int uid;

	public String nickname;

	public String username;

	public Token token;

	// 注册时间
	public long regTime;

	// 按注册时间升序排列，最后一个为最近的账号
	@Override
	public int compareTo(Account another) {
		if (regTime != another.regTime) {
			return regTime < another.regTime ? -1 : 1;
		}
		return uid < another.uid ? -1 : (uid == another.uid ? 0 : 1);
	}
}
