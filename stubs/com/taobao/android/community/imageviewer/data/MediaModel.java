// Stand-in for com.taobao.android.community.imageviewer.data.MediaModel: one picture or video of the community image viewer's posts (only named as a type here)
package com.taobao.android.community.imageviewer.data;

public class MediaModel {
}
