package com.obtalor.gamecenter.sdk.offline.listener;

/**
 * 用户信息回调（接口已删除，保留供旧游戏编译）
 */
public interface UserMsgListener {
}
