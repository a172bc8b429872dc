/*
 * Keeps the player's mailbox as a singleton list of Mail objects, stored as JSON under "mail" in
 * the mail_file preferences. getMailList merges incoming mails, fetched from the server or passed
 * in as an array, with the stored copy: ids listed under delete_mail_id are dropped, stored read
 * and reward flags overwrite incoming ones, mails only stored locally are kept, and the result is
 * saved back. loadData orders the list with unread mails first, saveMailState writes changes back,
 * and timerGetMail repeats the server merge every ten minutes. Global.gameContext must be set
 * before the first getInstance, because the preferences are opened while the instance is built.
 */
package com.obtalor.gamecenter.sdk.offline.biz;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;

import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.models.Mail;
import com.obtalor.gamecenter.sdk.offline.net.PlanNet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MailBiz {

    private static MailBiz instance = null;
    /**
     * getMailList assigns a new list each time, so references taken earlier stop reflecting the
     * current mailbox.
     */
    public ArrayList<Mail> mailList = null;
    SharedPreferences spf = Global.gameContext.getSharedPreferences("mail_file", Activity.MODE_PRIVATE);
    public int neverReadNum = 0; 

    public static MailBiz getInstance() {
        if (instance == null) {
            instance = new MailBiz();
        }
        return instance;
    }

    /**
     * Rebuilds mailList with unread mails first and read ones after, keeping the order within each
     * group; isRead 0, or any value other than 1, counts as unread. Stored JSON is parsed only
     * while the list is null or empty; otherwise the in-memory list is reordered.
     */
    public void loadData() {
        ArrayList<Mail> readMails = new ArrayList<Mail>();
        ArrayList<Mail> neverReadMails = new ArrayList<Mail>();
        if (mailList == null || mailList.size() == 0) {
            String mailStr = spf.getString("mail", "");
            if (!"".equals(mailStr)) {// 为空，默认取本地邮件
                try {
                    // A parse error stops at the failing element and keeps the mails parsed before
                    // it.
                    JSONArray array = new JSONArray(mailStr);
                    for (int i = 0; i < array.length(); i++) {

                        JSONObject jsonObject = array.getJSONObject(i);
                        Mail mail = new Mail(jsonObject);
                        if (mail.isRead == 0) {
                            neverReadMails.add(mail);
                        } else if (mail.isRead == 1) {
                            readMails.add(mail);
                        } else {
                            neverReadMails.add(mail);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {// 不为空，取内存数据的邮件
            for (Mail mail : mailList) {
                if (mail.isRead == 0) {
                    neverReadMails.add(mail);

                } else {
                    if (mail.isRead == 1) {
                        readMails.add(mail);

                    } else {
                        neverReadMails.add(mail);

                    }
                }
            }
        }

        // A new list is always assigned, so with nothing stored and nothing in memory mailList
        // becomes empty rather than null.
        mailList = new ArrayList<Mail>();
        mailList.addAll(neverReadMails);
        mailList.addAll(readMails);
    }

    /**
     * Builds a JSON array of id objects, so mails 3 and 7 give [{"id":3},{"id":7}], the same shape
     * getMailList reads from delete_mail_id; the string is returned, not stored.
     */
    public String getDelIds(ArrayList<Mail> mails) {
        String ids = "";

        if (mails == null || mails.size() == 0) {
            // 返回空
            return ids;
        }
        try {
            JSONArray array = new JSONArray();
            for (int i = 0; i < mails.size(); i++) {
                Mail mail = mails.get(i);
                JSONObject object = new JSONObject();
                object.put("id", mail.id);

                array.put(object);
            }
            ids = array.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ids;
    }

    /**
     * Counts only mails whose isRead is exactly 0, and gives 0 while mailList is null or empty.
     */
    public int getNeverReadMailNum() {
        int num = 0;
        if (mailList != null && mailList.size() != 0) {
            for (Mail mail : mailList) {
                if (mail.isRead == 0) {
                    num++;
                }
            }
        }

        return num;
    }

    /**
     * Overwrites the stored copy, so flags changed on Mail objects survive the next getMailList
     * merge, which copies them from here.
     */
    public void saveMailState() {
        String jsonStr = "";
        jsonStr = new Mail().toJson(mailList);
        if (spf != null) {
            SharedPreferences.Editor editor = spf.edit();
            editor.putString("mail", jsonStr);
            editor.commit();
        }

    }

    /**
     * The order is deleted ids, server mails, then stored mails. Example: the server sends 1 and
     * 2, and the store holds 2 read, 5 read and 6 unread; the result is 1, 2 with the stored read
     * flag, then 5 and 6. At ten or more mails, local-only read mails such as 5 are dropped before
     * saving.
     */
    public void getMailList(String token) {
        try {
            mailList = new ArrayList<Mail>();
            ArrayList<Mail> miniMailList = new ArrayList<Mail>();
            String idString = spf.getString("delete_mail_id", "");
            ArrayList<Integer> idList = new ArrayList<Integer>();
            if (!"".equals(idString)) {
                try {
                    JSONArray array = new JSONArray(idString);
                    for (int i = 0; i < array.length(); i++) {
                        // A malformed entry ends parsing and keeps the ids read up to that point.
                        idList.add(array.getJSONObject(i).getInt("id"));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                JSONObject object = new PlanNet(Global.gameContext).getMailList(token);
                // Only status 1 is used; any other response, or an exception, leaves no server
                // mails, and the result is built from stored mails alone.
                if (object != null && object.has("status")
                        && object.getInt("status") == 1) {
                    JSONArray array = object.getJSONArray("data");

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject miniObject = array.getJSONObject(i);
                        Mail mail = new Mail(miniObject);

                        boolean isDel = false;
                        for (int id : idList) {
                            if (mail.id == id) {
                                isDel = true;
                                break;
                            }
                        }
                        if (!isDel) {
                            miniMailList.add(mail);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (miniMailList != null && mailList != null) {
                    mailList.addAll(miniMailList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            ArrayList<Mail> readMails = new ArrayList<Mail>();

            try {
                String mailStr = spf.getString("mail", "");
                if (!"".equals(mailStr)) {// 为空，默认取本地邮件
                    JSONArray array = new JSONArray(mailStr);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        Mail mail = new Mail(jsonObject);
                        boolean isAdd = true;
                        for (int j = 0; j < miniMailList.size(); j++) {
                            if (mail.id == miniMailList.get(j).id) {
                                // These are the same instances already added to mailList, so the
                                // copied flags show there too; with no break, every server mail
                                // with this id gets the flags.
                                miniMailList.get(j).isRead = mail.isRead;
                                miniMailList.get(j).isReward = mail.isReward;
                                isAdd = false;
                            }
                        }
                        // A stored mail missing from the server response is kept and appended
                        // after the server mails.
                        if (isAdd) {
                            if (mail.isRead != 0) {// 读过的邮件
                                readMails.add(mail);
                            }
                            mailList.add(mail);
                        }

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only local-only read mails are removed, so the list can still hold ten or more.
            if (mailList.size() >= 10) {
                for (Mail mail : readMails) {
                    mailList.remove(mail);
                }
            }

                // This save runs even when the server call failed, writing back the stored mails
                // alone.
                SharedPreferences.Editor editor = spf.edit();
                editor.putString("mail", new Mail().toJson(mailList));
                editor.commit();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 根据传入的邮件数组更新邮件列表
     *
     * @param jsonArray 邮件数组
     */
    public void getMailList(JSONArray jsonArray) {

        // Uses the same merge as getMailList(String), with the mail array given by the caller; a
        // null or empty array means no incoming mails, so only stored ones remain.
        try {
            mailList = new ArrayList<Mail>();
            ArrayList<Mail> miniMailList = new ArrayList<Mail>();
            // 本地邮件遮蔽 开始
            String idString = spf.getString("delete_mail_id", "");
            ArrayList<Integer> idList = new ArrayList<Integer>();
            if (!"".equals(idString)) {
                try {
                    JSONArray array = new JSONArray(idString);
                    for (int i = 0; i < array.length(); i++) {
                        idList.add(array.getJSONObject(i).getInt("id"));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {

                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject miniObject = jsonArray.getJSONObject(i);
                        Mail mail = new Mail(miniObject);

                        boolean isDel = false;
                        for (int id : idList) {
                            if (mail.id == id) {
                                isDel = true;
                                break;
                            }
                        }
                        if (!isDel) {
                            miniMailList.add(mail);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 本地邮件遮蔽 结束
            try {
                if (miniMailList != null && mailList != null) {
                    mailList.addAll(miniMailList);// 全部邮件
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            ArrayList<Mail> readMails = new ArrayList<Mail>();

            try {
                String mailStr = spf.getString("mail", "");
                if (!"".equals(mailStr)) {// 读取本地更新后邮件
                    JSONArray array = new JSONArray(mailStr);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        Mail mail = new Mail(jsonObject);
                        boolean isAdd = true;
                        for (int j = 0; j < miniMailList.size(); j++) {
                            if (mail.id == miniMailList.get(j).id) {
                                miniMailList.get(j).isRead = mail.isRead;
                                miniMailList.get(j).isReward = mail.isReward;
                                isAdd = false;
                            }
                        }
                        if (isAdd) {
                            if (mail.isRead != 0) {// 读过的邮件
                                readMails.add(mail);
                            }
                            mailList.add(mail);
                        }

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The cap works as in the token version and removes only local-only read mails.
            if (mailList.size() >= 10) {
                for (Mail mail : readMails) {
                    mailList.remove(mail);
                }
            }

            SharedPreferences.Editor editor = spf.edit();
            editor.putString("mail", new Mail().toJson(mailList));
            editor.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * new Handler() binds to the calling thread's Looper, so each refresh runs on that thread. The
     * first refresh waits ten minutes (600000 ms), then the runnable reposts itself with the same
     * token. The Handler is not kept, so each call starts a separate chain.
     */
    public void timerGetMail(final String token) {

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                MailBiz.getInstance().getMailList(token);
                // 每十分钟重新获取一次
                handler.postDelayed(this, 10 * 60 * 1000);
            }
        }, 10 * 60 * 1000);

    }

}
