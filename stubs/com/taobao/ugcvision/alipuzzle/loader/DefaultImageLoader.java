// Stand-in for the puzzle library's (alipuzzle) image loader: decodes a local picture file for a puzzle piece.
package com.taobao.ugcvision.alipuzzle.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class DefaultImageLoader {

    public Bitmap load(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public void close() {
    }
}
