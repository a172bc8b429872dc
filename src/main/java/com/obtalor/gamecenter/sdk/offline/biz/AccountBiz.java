/*
 * Manages the offline SDK's account lifecycle. Registration and login go through AccountNet, and
 * each successful login is mirrored into three local record stores through RecordUtil, each named
 * by a prefix plus URLConfig.getFlag(). The "sptr_" store maps a username to a token JSON string,
 * "splr_" maps a username to account JSON without the token, and "spv_" holds the last-logged-in
 * username under the key "spllu". Reading an account joins its "splr_" entry with its "sptr_"
 * token, and deleting records moves the last-login pointer to a remaining record. Login results
 * also set the shared Global.curAccount.
 */
package com.obtalor.gamecenter.sdk.offline.biz;

import android.content.Context;

import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.api.AccountAPI;
import com.obtalor.gamecenter.sdk.offline.config.URLConfig;
import com.obtalor.gamecenter.sdk.offline.models.Account;
import com.obtalor.gamecenter.sdk.offline.models.Protocol;
import com.obtalor.gamecenter.sdk.offline.models.Token;
import com.obtalor.gamecenter.sdk.offline.net.AccountNet;
import com.obtalor.gamecenter.sdk.offline.utils.Log;
import com.obtalor.gamecenter.sdk.offline.utils.RecordUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class AccountBiz {
    private static final String	TAG				= "AccountBiz";
    private static final String	PARAM_UID			= "uid";
    private static final String	PARAM_NICKNAME		= "nickname";
    private static final String	PARAM_USERNAME		= "username";
    private static final String	REG_TIME			= "regTime";
    private static final String	PARAM_TOKEN			= "token";
    private static final String	PARAM_EXPIRED_TIME	= "expired_time";
    
    private AccountNet accountNet;
    private Context	mContext;
    
    public AccountBiz(Context context) {
	mContext = context;
	accountNet = new AccountNet(context);
    }
    
    /**
     * 快速注册
     * 
     * @return 
     */
    public Protocol<Account> quickReg() {
	Protocol<Account> out = null;
	try {
	    out = accountNet.quickReg();
	    if (null == out) {
		out = new Protocol<Account>();
	    }
	    // Registration is only used to obtain a username: its protocol is replaced by a full login
	    // with that name, so the caller gets login's result and all of login's local side effects.
	    if (out.body != null) {
		out = login(out.body.username);
	    }
	} catch (Exception e) {
	    Log.printStackTrace(e);
	    // On any failure an empty Protocol is returned, so this method never returns null; the
	    // same holds for login.
	    out = new Protocol<Account>();
	}
	
	return out;
    }
    
    /**
     * 登录
     * 
     * @param username 
     * @return 
     */
    public Protocol<Account> login(String username) {
	Protocol<Account> out = null;
	try {
	    // The token stored locally for this username goes with the login request; it is null when
	    // none was saved.
	    Token token = getToken(username);
	    out = accountNet.login(username, token);
	    
	    if (null == out) {
		Log.d("debug", "login : " + username + " protocol null");
		out = new Protocol<Account>();
	    } else if (out.head != null && out.head.status == -1) {
		Log.d("debug", "login : " + username + " not exist");
		deleteLoginRecord(username);
	    }
	    // regTime is taken from Global.regTime rather than from the response; fastLogin sets that
	    // value from the local record before calling login. The username is forced to the one
	    // requested.
	    if (out.body != null) {
		Token old_token = out.body.token;
		out.body.token = old_token;
		out.body.regTime = Global.regTime;
		out.body.username = username;
		// saveLoginRecord writes the last-login username again, so this pointer is written twice
		// for one login.
		saveToken(out.body.username, old_token);
		saveLastLoginUsername(out.body.username);
		saveLoginRecord(out.body);
		Global.curAccount = out.body;
	    }
	} catch (Exception e) {
	    Log.printStackTrace(e);
	    out = new Protocol<Account>();
	}
	
	return out;
    }
    
    /**
     * 更新昵称
     * 
     * @param nickName
     * @param username
     */
    public void updateNickname(String nickName, String username) {
	// 更新登录记录
	Account account = getLoginRecord(username);
	// The record comes from local storage, so the username must already have a saved login record;
	// getLoginRecord returns null for an empty or unknown name. Global.curAccount must also be
	// set.
	account.nickname = nickName;
	changeLoginRecord(username, account);

	Global.curAccount.nickname = nickName;
    }
    
    /**
     * Moves all local state from oldusername to newRecord.username. The token is read before
     * delToken removes it, which is why the read comes first. With equal names this simply
     * rewrites the same entries.
     */
    private void changeLoginRecord(String oldusername, Account newRecord) {
	if (null != newRecord) {
	    
	    Token token = getToken(oldusername);
	    delToken(oldusername);
	    deleteLastLoginUsername();
	    deleteLoginRecord(oldusername);
	    saveLastLoginUsername(newRecord.username);
	    saveLoginRecord(newRecord);
	    saveToken(newRecord.username, token);
	    
	}
    }
    
    /**
     * Returns null for a null or empty string or for unparsable JSON. Missing fields keep Token's
     * defaults, e.g. {"token":"abc","expired_time":100} gives value "abc" and expiredTime 100.
     */
    private Token convertToToken(String tokenStr) {
	Token token = null;
	try {
	    if (null != tokenStr && !tokenStr.equals("")) {
		JSONObject jsonObj = new JSONObject(tokenStr);
		if (null != jsonObj) {
		    token = new Token();
		    if (jsonObj.has(PARAM_TOKEN)) {
			token.value = jsonObj.getString(PARAM_TOKEN);
		    }
		    if (jsonObj.has(PARAM_EXPIRED_TIME)) {
			token.expiredTime = jsonObj.getLong(PARAM_EXPIRED_TIME);
		    }
		}
	    }
	} catch (Exception e) {
	    Log.printStackTrace(e);
	}
	
	return token;
    }
    
    /**
     * Inverse of convertToToken. A null token yields null, and saveToken then writes that null as
     * the stored value.
     */
    private String convertToString(Token token) {
	String ret = null;
	try {
	    if (null != token) {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put(PARAM_TOKEN, token.value);
		jsonObj.put(PARAM_EXPIRED_TIME, token.expiredTime);
		ret = jsonObj.toString();
	    }
	} catch (Exception e) {
	    Log.printStackTrace(e);
	}
	
	return ret;
    }

    /**
     * 令牌本地存储
     * 
     * @param username
     * @param token
     */
    public void saveToken(String username, Token token) {
	String rn = "sptr_" + URLConfig.getFlag();
	RecordUtil.writeRecord(mContext, rn, username, convertToString(token));
    }

    /**
     * 获取令牌
     * 
     * @param username
     * @return
     */
    public Token getToken(String username) {
	String rn = "sptr_" + URLConfig.getFlag();
	return convertToToken(RecordUtil.readRecord(mContext, rn, username));
    }
    
    public void delToken(String username) {
	String rn = "sptr_" + URLConfig.getFlag();
	RecordUtil.removeRecord(mContext, rn, username);
    }
    
    /**
     * 保存最后一次登录用户名
     * 
     * @param username
     */
    private void saveLastLoginUsername(String username) {
	String rn = "spv_" + URLConfig.getFlag();
	RecordUtil.writeRecord(mContext, rn, "spllu", username);
    }
    
    /**
     * 保存登录记录
     * 
     * @param account
     */
    public void saveLoginRecord(Account account) {
	if (null != account) {
	    String rn = "splr_" + URLConfig.getFlag();
	    RecordUtil.writeRecord(mContext, rn, account.username, convertToAccountJsonStr(account));
	    saveLastLoginUsername(account.username);
	}
    }
    
    /**
     * 获取特定登录记录
     * 
     * @param username
     * @return
     */
    public Account getLoginRecord(String username) {
	Account account = null;
	
	// A linear scan over every stored record. It returns null for an empty name or when no record
	// matches.
	if (null == username || username.equals("")) {
	} else {
	    ArrayList<Account> records = getLoginRecords();
	    if (null == records || records.size() <= 0) {
	    } else {
		for (Account acc : records) {
		    if (acc.username.equals(username)) {
			account = acc;
			break;
		    }
		}
	    }
	}
	
	return account;
    }
    
    /**
     * 获取所有登录记录
     * 
     * @return
     */
    public ArrayList<Account> getLoginRecords() {
	// Returns null, not an empty list, when the store has no entries. Entries that fail to parse
	// are skipped, and the rest are sorted by Account's own ordering.
	ArrayList<Account> userRecords = new ArrayList<Account>();
	String packageName = "splr_" + URLConfig.getFlag();
	HashMap<String, String> loginRecords = RecordUtil.readAllRecord(mContext, packageName);
	if (null == loginRecords || loginRecords.size() <= 0) {
	} else {
	    Set<Map.Entry<String, String>> entrys = loginRecords.entrySet();
	    Iterator<Map.Entry<String, String>> entryItr = entrys.iterator();
	    Map.Entry<String, String> en = null;
	    while (entryItr.hasNext()) {
    		en = entryItr.next();
    		Account record = convertToAccount(en.getValue());
    		if (null != record) {
    		    userRecords.add(record);
    		}
	    }
	    
	    Collections.sort(userRecords);
	    
	    return userRecords;
	}
	
	return null;
    }
    
    /**
     * The token is not part of the stored JSON. It is reattached from the "sptr_" store by
     * username. Malformed JSON yields null.
     */
    private Account convertToAccount(String accountJsonStr) {
	Account account = null;
	try {
	    JSONObject jsonObj = new JSONObject(accountJsonStr);
	    account = new Account();
	    if (jsonObj.has(PARAM_UID)) {
		account.uid = jsonObj.getInt(PARAM_UID);
	    }
	    if (jsonObj.has(PARAM_NICKNAME)) {
		account.nickname = jsonObj.getString(PARAM_NICKNAME);
	    }
	    if (jsonObj.has(PARAM_USERNAME)) {
		account.username = jsonObj.getString(PARAM_USERNAME);
	    }
	    account.token = getToken(account.username);
	    if (jsonObj.has(REG_TIME)) {
		account.regTime = jsonObj.getLong(REG_TIME);
	    }
	} catch (Exception e) {
	    Log.d(TAG, "将Json字符串转换为Account类异常");
	    Log.printStackTrace(e);
	    account = null;
	}
	
	return account;
    }
    
    private String convertToAccountJsonStr(Account account) {
	String jsonStr = null;
	try {
	    JSONObject jsonObj = new JSONObject();
	    jsonObj.put(PARAM_UID, account.uid);
	    // The nickname key is left out when it is null or empty, so reading it back leaves
	    // Account's default nickname.
	    if (null != account.nickname && !"".equals(account.nickname)) {
		jsonObj.put(PARAM_NICKNAME, account.nickname);
	    }
	    jsonObj.put(PARAM_USERNAME, account.username);
	    jsonObj.put(REG_TIME, account.regTime);
	    jsonStr = jsonObj.toString();
	} catch (Exception e) {
	    Log.d(TAG, "将Account类转换为Json字符串异常");
	    Log.printStackTrace(e);
	}
	
	
	return jsonStr;
    }
    
    /**
     * Besides removing the pointer, this promotes the username of the last element of the sorted
     * record list. The key stays absent only when no records remain.
     */
    public void deleteLastLoginUsername() {
	String rn = "spv_" + URLConfig.getFlag();
	RecordUtil.removeRecord(mContext, rn, "spllu");
	ArrayList<Account> loginRecords = getLoginRecords();
	if (null == loginRecords || loginRecords.size() <= 0) {
	} else {
	    Account account = loginRecords.get(loginRecords.size() - 1);
	    if (null != account) {
    		saveLastLoginUsername(account.username);
	    }
	}
	
	Log.d(TAG, "deleteLastLoginUsername and replace lastLoginRecord");
    }
    
    /**
     * 获取最后一次登录记录信息
     * 
     * @return
     */
    public Account getLastLoginRecord() {
    	// With no stored last-login name, getLoginRecord receives null and this returns null.
    	String lastLoginUsername = getLastLoginUsername();
    	return getLoginRecord(lastLoginUsername);
    }
    
    /**
     * 删除特定登录记录
     * 
     * @param uname
     */
    public void deleteLoginRecord(String uname) {
	String rn = "splr_" + URLConfig.getFlag();
	// The record is removed before the pointer is checked, so the replacement chosen by
	// deleteLastLoginUsername cannot be the deleted name. The user's token entry is kept.
	RecordUtil.removeRecord(mContext, rn, uname);
	
	String lastLoginUsername = getLastLoginUsername();
	if (null != lastLoginUsername && lastLoginUsername.equals(uname)) {// 当删除的是最后一次登录用户时，需要把最后一次登录用户这条信息删除
	    deleteLastLoginUsername();
	}
    }
    
    /**
     * 获取最后一次登录用户名
     * 
     * @return
     */
    public String getLastLoginUsername() {
	String rn = "spv_" + URLConfig.getFlag();
	return RecordUtil.readRecord(mContext, rn, "spllu");
    }
    
    /**
     * 删除游戏所有登录记录
     */
    public void clearAllLoginRecord() {
	String rn = "splr_" + URLConfig.getFlag();
	// After the clear no records remain, so deleteLastLoginUsername only removes the last-login
	// pointer.
	RecordUtil.clearRecord(mContext, rn);
	deleteLastLoginUsername();
    }
    
    public Protocol<Account> fastLogin(String userName) {
    	Protocol<Account> ret = null;
    	// A null or empty name means logging in as the last locally recorded user, or registering
    	// a new account when there is none.
    	if (null == userName || "".equals(userName)) {
    	    Protocol<Account> lastRecordAccount = new Protocol<Account>();
    	    lastRecordAccount.body = AccountAPI.getLastLoginRecord(mContext);
    	    
    	    if (null == lastRecordAccount.body) {// 如果本地没有登录记录则执行自动注册
    		Log.d("debug", "fastLogin : reg");
    		ret = AccountAPI.quickReg(mContext);
    	    } else {
    		// This must run before login, because login copies Global.regTime into the returned
    		// account.
    		Global.regTime = lastRecordAccount.body.regTime;
    		Log.d("debug", "fastLogin : login use local uname : " + lastRecordAccount.body.username);
    		ret = AccountAPI.login(mContext, lastRecordAccount.body.username);
    	    }
    	} else {
    	    ret = AccountAPI.login(mContext, userName);
    	}
    	return ret;
    }

	public String updateUser(String nickname, String phone, String token) {
		// Uses a new AccountNet rather than the field and passes its string result through
		// unchanged.
		AccountNet net = new AccountNet(mContext);
		return net.updateUser(nickname, phone, token);
	}
}
