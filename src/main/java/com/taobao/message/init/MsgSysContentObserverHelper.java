package com.taobao.message.init;

/**
 * The phone contacts' upload that the IM start and the app's foreground/background changes call.
 * No file says which server the contacts go to or what it does with them, and none is here, so
 * nothing is read from the phone and nothing is uploaded: each call does nothing.
 */
public class MsgSysContentObserverHelper {

    public static void getPhoneContactsAndAsyncUplad() {
    }

    public static void registerContentObserverAndUpload() {
    }

    public static void unregisterContentObserver() {
    }
}
