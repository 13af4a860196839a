// Stand-in for the image search's preview listener (com.etao.imagesearch.component.preview.DefaultPreviewListener): told when the recent picture's bubble shows and when it is tapped.
package com.etao.imagesearch.component.preview;

public class DefaultPreviewListener {

    public void onShow(AlbumImageVO vo) {
    }

    public void onClick(AlbumImageVO vo) {
    }
}
