/*
 * Click handler for a redeem-code dialog. An empty entry posts a toast through the SDK handler.
 * Any other entry is redeemed on a background thread, which gets a token, submits the code with
 * PlaneBiz.getCDKey and forwards a non-null result to the named Unity callback.
 */
package com.obtalor.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Message;
import android.widget.EditText;

import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.biz.PlaneBiz;

class CdKeyInputListener implements DialogInterface.OnClickListener{

    private final EditText editText;
    private final String callback;

    CdKeyInputListener(EditText editText, String callback) {
        this.editText = editText;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final String input = editText.getText().toString();
        // Only the exact empty string is rejected; a code of spaces is submitted as is.
        if("".equals(input)){
            Message msg = new Message();
            msg.what = SdkAPI.MSG_SHOW_TOAST;
            msg.obj = "兑换码为空";
            // Requires Global.gameContext to be an Activity; the cast fails for any other Context.
            SdkAPI.getHandler((Activity) Global.gameContext).sendMessage(msg);
            return;
        }

        try {
            // The token fetch and submission run off the dialog's click thread. The catch below
            // covers only starting the thread, not errors inside run.
            new Thread() {
                @Override
                public void run() {
                    String token = SdkAPI.getToken();
                    String result = new PlaneBiz(Global.gameContext).getCDKey(token, input);

                    // A null callback or a null result means nothing is reported back to Unity.
                    if (callback != null && result != null)
                        SingleAPI.sendMessageToUnity(callback, result);
                }
            }.start();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
