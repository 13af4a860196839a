// Stand-in for the share bundle's Application (com.taobao.share.core.ContactsApplication, bundle com.taobao.clipboard_share as the bundle listing names it): started once before the bundle's screens open; the share services it would set up are the app's own here (ShareBizAdapter is given its adapter at the app's start), so it starts nothing more.
package com.taobao.share.core;

import android.app.Application;

public class ContactsApplication extends Application {
}
