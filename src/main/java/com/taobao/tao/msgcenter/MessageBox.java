package com.taobao.tao.msgcenter;

import android.app.Activity;

import com.taobao.tao.msgcenter.aidl.MessageBoxShareContact;

import java.util.ArrayList;
import java.util.List;

/**
 * The message box's recent contacts that a share can go to. The message box service that keeps
 * them is in no file, so there are none.
 */
public class MessageBox {
    public static List<MessageBoxShareContact> getRecentContacts(String userId, int type, int count, Activity activity) {
        return new ArrayList<MessageBoxShareContact>();
    }
}
