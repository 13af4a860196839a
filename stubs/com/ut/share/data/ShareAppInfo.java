// Stand-in for the share SDK's app entry (com.ut.share.data.ShareAppInfo): one app that a share panel offers.
package com.ut.share.data;

public class ShareAppInfo {
}
