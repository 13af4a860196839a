// Stand-in for the image search's album image (com.etao.imagesearch.component.preview.AlbumImageVO): a recent picture's content link, file and orientation.
package com.etao.imagesearch.component.preview;

import android.net.Uri;

public class AlbumImageVO {

    public Uri imgUri;
    public String imgFilePath;
    private int orientation;

    public int getOrientation() {
        return orientation;
    }
}
