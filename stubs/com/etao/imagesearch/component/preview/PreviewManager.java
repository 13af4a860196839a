// Stand-in for the image search's preview bubble (com.etao.imagesearch.component.preview.PreviewManager): the side of the anchor it opens to.
package com.etao.imagesearch.component.preview;

public class PreviewManager {

    public enum Direction {
        up,
        down
    }
}
