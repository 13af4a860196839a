// Stand-in for com.taobao.android.detail.core.event.params.ImageGalleryParams, a class that the first commit uses and holds in no file of its package, written from its callers: the params of a tap that opens the picture gallery: its pictures (small and big), each picture's description and text, the one to start at, the view tapped and whether the page indicator shows.
package com.taobao.android.detail.core.event.params;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The params of a tap that opens the picture gallery: its pictures (small and big), each
 * picture's description and text by its URL, the one to start at, the view tapped and whether the
 * page indicator shows.
 */
public class ImageGalleryParams extends EventParams {
    public boolean showIndicator = true;
    public ArrayList<String> imageUrls;
    public ArrayList<String> bigImageUrls;
    public HashMap<String, String> imageDescs;
    public HashMap<String, String> imageTexts;
    public int position;
    public View anchorView;
}
