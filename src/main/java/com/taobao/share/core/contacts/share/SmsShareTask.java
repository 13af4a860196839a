/*
 * Shares text by opening the device's SMS composer for one number. Once executed, doInBackground
 * runs resolveMessage off the main thread to replace the text with a shortened form whenever
 * ShareUrlHelper returns one. onPostExecute then passes that result to handleResult on the main
 * thread, which builds the body and fires a SENDTO intent. The callback has to be set before the
 * task finishes, because sendSms reads it only once, straight after the launch.
 */
package com.taobao.share.core.contacts.share;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import app.core.ContextProvider;

/**
 * 使用Sms分享
 */
public class SmsShareTask extends AsyncTask<Void, Void, String> {


    /**
     * When non-null, each method that reads it passes its call and arguments to ipc$dispatch and
     * skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    private SendCallback callback;
    private String phoneNumber;
    private String prefix;
    private String text;

    public SmsShareTask(String phoneNumber, String text, String prefix) {
        this.phoneNumber = phoneNumber;
        this.text = text;
        this.prefix = prefix;
    }

    public String resolveMessage(Void... params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.([Ljava/lang/Void;)Ljava/lang/String;", new Object[]{this, params});
        }
        // A null or empty shortened result falls back to the original text, so a failed shortening
        // still sends the content.
        String shortenUrl = ShareUrlHelper.shortenUrl(this.text);
        return TextUtils.isEmpty(shortenUrl) ? this.text : shortenUrl;
    }

    @Override // android.os.AsyncTask
    public String doInBackground(Void[] params) {
        return resolveMessage(params);
    }

    public void handleResult(String message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, message});
        } else {
            sendSms(message, this.phoneNumber, this.prefix);
        }
    }

    private void sendSms(String message, String number, String messagePrefix) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, message, number, messagePrefix});
            return;
        }
        // A null number becomes an empty address, giving a plain "smsto:" URI.
        if (number == null) {
            number = "";
        }
        Uri uri = Uri.parse("smsto:" + number);
        Intent intent = new Intent("android.intent.action.SENDTO", uri);
        // The body is the fixed header, then the prefix, then a space and the message; prefix "P"
        // and message "M" give header + "P M".
        StringBuilder sb = new StringBuilder();
        sb.append("【我发了一个分享给你】 ");
        if (!TextUtils.isEmpty(messagePrefix)) {
            sb.append(messagePrefix);
        }
        if (!(message == null || message.isEmpty())) {
            sb.append(" ");
            sb.append(message);
        }
        intent.putExtra("sms_body", sb.toString());
        // startActivity needs FLAG_ACTIVITY_NEW_TASK when the context is not
        // an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextProvider.getContext().startActivity(intent);
        // Runs right after the composer is launched, so it marks the hand-off to the SMS app
        // rather than a delivered message.
        SendCallback sendCallback = this.callback;
        if (sendCallback != null) {
            sendCallback.onSent();
        }
    }

    @Override // android.os.AsyncTask
    public void onPostExecute(String message) {
        handleResult(message);
    }

    public void setCallback(SendCallback sendCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/share/core/contacts/share/c$a;)V", new Object[]{this, sendCallback});
            return;
        }

        this.callback = sendCallback;
    }

    public interface SendCallback {
        void onSent();
    }
}
