package com.taobao.contacts.common;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.taobao.contacts.data.member.ContactRawMember;
import com.taobao.contacts.upload.ContactsLoopResultHookListener;
import com.taobao.contacts.upload.ContactsProcessResultListener;
import com.taobao.message.kit.util.PinYinUtil;

import java.util.ArrayList;

/**
 * Reads the phone's contacts (one entry a phone number, with its contact's name) and keeps the
 * last list read.
 */
public class ContactsMgr {
    private static ContactsMgr instance;

    private final Context context;
    private ArrayList<ContactRawMember> rawContactsList;

    private ContactsMgr(Context context) {
        this.context = context;
    }

    public static synchronized ContactsMgr instance(Context context) {
        if (instance == null) {
            instance = new ContactsMgr(context.getApplicationContext());
        }
        return instance;
    }

    public ArrayList<ContactRawMember> getRawContactsList() {
        return rawContactsList;
    }

    public void clearRawContactsList() {
        rawContactsList = null;
    }

    /**
     * Reads the phone's contacts on the calling thread, handing each to hook as it is read, then
     * the whole list to listener. A phone without a contacts provider reads none.
     */
    public void syncGetPhoneContacts(ContactsLoopResultHookListener hook, boolean recentEnabled, GetContactsListener listener) {
        ArrayList<ContactRawMember> list = new ArrayList<ContactRawMember>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(1);
                String number = cursor.getString(2);
                if (TextUtils.isEmpty(number)) {
                    continue;
                }
                ContactRawMember member = new ContactRawMember();
                member.setId(list.size());
                member.setContactId(cursor.getInt(0));
                member.setName(TextUtils.isEmpty(name) ? number : name);
                member.setNumber(number.replaceAll("[\\s-]", ""));
                String pinyin = PinYinUtil.getFullPinyin(member.getName());
                member.setSortKey(pinyin);
                String firstAlpha = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();
                member.setFirstAlpha(firstAlpha.matches("[A-Z]") ? firstAlpha : "#");
                list.add(member);
            }
        } catch (RuntimeException e) {
            // no permission to read the contacts: none are read
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        rawContactsList = list;
        for (int i = 0; i < list.size(); i++) {
            hook.onLoopResult(list.get(i), list.size(), i, false);
        }
        if (listener != null) {
            listener.onGetContactsFinish(list);
        }
    }

    /**
     * Hands listener the encoded numbers of the contacts read, comma-separated, from a worker
     * thread.
     */
    public void asyncProcess(String nick, final ContactsProcessResultListener listener) {
        final ArrayList<ContactRawMember> list = rawContactsList;
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder phones = new StringBuilder();
                if (list != null) {
                    for (ContactRawMember member : list) {
                        if (phones.length() > 0) {
                            phones.append(',');
                        }
                        phones.append(ContactUtils.encodeNumber(member.getNumber()));
                    }
                }
                listener.onFinished(phones.toString());
            }
        }, "ContactsMgr").start();
    }
}
