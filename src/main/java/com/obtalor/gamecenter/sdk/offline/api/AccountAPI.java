/*
 * Static facade over accounts: it reads the current account from Global and builds a fresh
 * AccountBiz around the caller's context for each quick registration, login or last-login lookup,
 * returning its result unchanged.
 */
package com.obtalor.gamecenter.sdk.offline.api;

import android.content.Context;

import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.biz.AccountBiz;
import com.obtalor.gamecenter.sdk.offline.models.Account;
import com.obtalor.gamecenter.sdk.offline.models.Protocol;

public class AccountAPI {

    public static Account getCurrentAccount(){
        // Returns null until some code has assigned Global.curAccount.
        return Global.curAccount;
    }

    public static Protocol<Account> quickReg(Context context){
        return new AccountBiz(context).quickReg();
    }

    public static Protocol<Account> login(Context context, String account){
        return new AccountBiz(context).login(account);
    }

    public static Account getLastLoginRecord(Context context){
        return new AccountBiz(context).getLastLoginRecord();
    }

}
