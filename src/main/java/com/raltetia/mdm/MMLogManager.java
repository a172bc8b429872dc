package com.raltetia.mdm;

import android.app.Application;

import com.obtalor.PaymentSdkV2.PaymentBaseApplication;

public class MMLogManager {

    // 返回当前进程名
    public static String init(Application application) {
        if (application instanceof PaymentBaseApplication) {
            return ((PaymentBaseApplication) application).getProcessName(application, android.os.Process.myPid());
        }
        return "";
    }
}
