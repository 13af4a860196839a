package app.media;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickerManager2Test {

    @Test
    public void detachingFromNoGroupLeavesAnUnattachedContainerAlone() {
        StickerManager2 manager = new StickerManager2(RuntimeEnvironment.application);

        manager.detachFrom(null);

        assertNull(manager.getStickerContainer().getParent());
    }
}
