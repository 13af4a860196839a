package com.taobao.android.publisher.modules.publish.preview;

import com.taobao.android.publisher.base.data.UgcPic;

import java.util.ArrayList;

/**
 * The picked pictures the preview shares: the preview shows them when set (else the one photo just
 * taken, from its extras) and sets them before it opens the editor on them.
 */
public class GroupSelectPresenter {
    private static ArrayList<UgcPic> picList;

    public static ArrayList<UgcPic> getPicList() {
        return picList;
    }

    public static void setPicList(ArrayList<UgcPic> pics) {
        picList = pics;
    }
}
