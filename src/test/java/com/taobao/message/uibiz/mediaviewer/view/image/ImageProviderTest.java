package com.taobao.message.uibiz.mediaviewer.view.image;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taobao.message.uibiz.mediaviewer.base.FullImageItem;
import com.taobao.message.uikit.media.query.bean.ImageItem;
import com.taobao.message.uikit.media.query.bean.VideoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Only a message's picture that has an original gets the viewer's download-original bar. */
@RunWith(RobolectricTestRunner.class)
public class ImageProviderTest {

    @Test
    public void onlyMessagePicturesWithAnOriginalAreSuperMessageItems() {
        ImageProvider provider = new ImageProvider(true);
        FullImageItem withOriginal = new FullImageItem();
        withOriginal.setHasOriginal(true);
        FullImageItem withoutOriginal = new FullImageItem();

        assertTrue(provider.isSuperMessageImageItem(withOriginal));
        assertFalse(provider.isSuperMessageImageItem(withoutOriginal));
        assertFalse(provider.isSuperMessageImageItem(new ImageItem()));
        assertFalse(provider.isSuperMessageImageItem(new VideoItem()));
        assertFalse(provider.isSuperMessageImageItem(null));
    }
}
