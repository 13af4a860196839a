package com.ali.adapt.api.share;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter layer's share service (written from its implementation ShareAdaptServiceImpl): the
 * share panel for a content with the chosen channels, the channels it supports, and a share on
 * one channel.
 */
public interface AliShareAdaptService {
    void showShareWindow(Activity activity, AliShareContent shareContent, List<AliShareItem> itemList, String businessId);

    ArrayList<AliShareItem> getSupportShareItemList();

    void share(Activity activity, AliShareType shareType, AliShareContent shareContent, AliShareCallback callback, String businessId);
}
