/*
 * Builds the long-press menu for phone-number and email spans in message text, then runs the
 * action the user picks. getSpanMenuList returns MessageMenuItem entries with itemId values 7 to
 * 11, and onMenuItemSpanClick switches on those same ids, so a new id needs a matching case in
 * both methods. Every activity is started from the application context returned by Env, which is
 * why each started intent carries FLAG_ACTIVITY_NEW_TASK.
 */
package com.taobao.message.ui.event;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.ui.menuitem.MessageMenuItem;

import java.util.ArrayList;
import java.util.List;

public class MessageSpanClickServiceImpl implements IMessageSpanClickService {
    /**
     * When this field is non-null, every method here passes its signature string and an array of
     * this plus its arguments to ipc$dispatch, and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Returns four or three phone items for spanType 0 and two email items for spanType 2, where
     * phone holds the address. Any other type returns null because itemList is created only in
     * those branches, so callers must check for null.
     */
    @Override
    public List<MessageMenuItem> getSpanMenuList(final String phone, int spanType) {
    	IpChange ipChange = $ipChange;
		if (ipChange!=null) {
			return (List<MessageMenuItem>) ipChange.ipc$dispatch("getSpanMenuList.(Ljava/lang/String;I)Ljava/util/List;", new Object[]{this, phone, new Integer(spanType)});
		}

        List<MessageMenuItem> itemList = null;
        if (spanType == 0) { // TYPE_TEL
            itemList = new ArrayList<>();

            String send_sms = Env.getApplication().getResources().getString(R.string.mp_chat_phone_context_menu_send_sms);

            String dial = Env.getApplication().getResources().getString(R.string.mp_chat_phone_context_menu_dial);

            String save = Env.getApplication().getResources().getString(R.string.mp_chat_phone_context_menu_save);

            String copy = Env.getApplication().getResources().getString(R
                    .string.mp_chat_phone_context_menu_copy);
            // The copy label resource is used as a format string, with the span text as its single
            // argument.
            copy = String.format(copy, phone);

            // Ids 11, 8, 9 and 7 select the SMS, dial, save-contact and copy branches of
            // onMenuItemSpanClick.
            MessageMenuItem sendSms = new MessageMenuItem();
            sendSms.itemId = 11;
            sendSms.itemName = send_sms;
            // Only numbers that pass isMobilePhoneNum get the SMS item. Dial, save and copy are
            // always added after it, in that order.
            if (isMobilePhoneNum(phone)) {
                itemList.add(sendSms);
            }

            MessageMenuItem dialMenu = new MessageMenuItem();
            dialMenu.itemId = 8;
            dialMenu.itemName = dial;
            itemList.add(dialMenu);

            MessageMenuItem saveMenu = new MessageMenuItem();
            saveMenu.itemId = 9;
            saveMenu.itemName = save;
            itemList.add(saveMenu);

            MessageMenuItem copyMenu = new MessageMenuItem();
            copyMenu.itemId = 7;
            copyMenu.itemName = copy;
            itemList.add(copyMenu);
        } else if (spanType == 2) { // TYPE_MAIL
            String send = Env.getApplication().getResources().getString(R.string.mp_chat_email_context_menu_send);

            String copy = Env.getApplication().getResources().getString(R
                    .string.mp_chat_email_context_menu_copy);
            copy = String.format(copy, phone);

            itemList = new ArrayList<>();

            MessageMenuItem sendEmail = new MessageMenuItem();
            // Id 10 selects the mailto chooser branch, and id 7 reuses the same clipboard branch
            // as phone numbers.
            sendEmail.itemId = 10;
            sendEmail.itemName = send;
            itemList.add(sendEmail);

            MessageMenuItem copyMenu = new MessageMenuItem();
            copyMenu.itemId = 7;
            copyMenu.itemName = copy;
            itemList.add(copyMenu);
        }
        return itemList;
    }

    /**
     * text is the span's number or address. An itemId with no case does nothing, and item must be
     * non-null because its itemId is read directly.
     */
    @Override
    public void onMenuItemSpanClick(MessageMenuItem item, String text) {
    	IpChange ipChange = $ipChange;
    	if (ipChange!=null) {
    		ipChange.ipc$dispatch("onMenuItemSpanClick.(Lcom/taobao/message/ui/menuitem/MessageMenuItem;Ljava/lang/String;)V", new Object[]{this, item, text});
    		return;
    	}
        Intent intent = null;
        switch (item.itemId) {
            case 7:// 复制
                // A null clipboard service leaves the clipboard unchanged, with no error.
                android.content.ClipboardManager cmb = (ClipboardManager) Env.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    cmb.setPrimaryClip(ClipData.newPlainText(Env.getApplication().getResources()
                            .getString(R.string.mp_chat_msg_text_copy_label), text));
                }
                break;
            case 8:// 拨打
                intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer prefilled with the number but does not place the
                // call.
                Uri data = Uri.parse("tel:" + text);
                intent.setData(data);
                // When no app can handle the intent, the ActivityNotFoundException is logged and
                // not rethrown.
                try {
                    Env.getApplication().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    MessageLog.e("MessageSpanClickServiceImpl", "no activity to dial");
                }
                break;
            case 9:// 保存
                // Each setType call replaces the previous type, so the intent is started with the
                // raw_contact item type. The number travels in the contacts insert PHONE extra.
                intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
                intent.setType("vnd.android.cursor.item/person");
                intent.setType("vnd.android.cursor.item/contact");
                intent.setType("vnd.android.cursor.item/raw_contact");
                intent.putExtra(android.provider.ContactsContract.Intents.Insert.PHONE, text);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    Env.getApplication().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    MessageLog.e("MessageSpanClickServiceImpl", "no activity to save contact");
                }
                break;
            case 10:// 邮件
                Uri uri = Uri.parse("mailto:" + text);
                intent = Intent.createChooser(new Intent(Intent.ACTION_SENDTO, uri),
                        Env.getApplication().getResources().getString(R.string.mp_chat_email_send_chooser));
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Env.getApplication().startActivity(intent);
                } else {
                    MessageLog.e("MessageSpanClickServiceImpl", "intent is null");
                }
                break;
            case 11:// 短信
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + text));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    Env.getApplication().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    MessageLog.e("MessageSpanClickServiceImpl", "no activity to send sms");
                }
                break;
        }
    }

    /**
     * A number counts as mobile only when it is exactly 11 characters and starts with 1. For
     * example, 1 followed by ten digits gives true, and a string starting with 0 or of length 10
     * gives false. phone must be non-null.
     */
    private boolean isMobilePhoneNum(String phone) {
    	IpChange ipChange = $ipChange;
    	if (ipChange!=null) {
			return (boolean) ipChange.ipc$dispatch("isMobilePhoneNum.(Ljava/lang/String;)Z", new Object[]{this, phone});
		}
        return phone.startsWith("1") && phone.length() == 11;
    }
}
