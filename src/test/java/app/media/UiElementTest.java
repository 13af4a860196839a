package app.media;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UiElementTest {

    /** An element's geometry starts with the time its info was built. */
    @Test
    public void theGeometryStartsWithTheTimeTheInfoWasBuilt() {
        UiElement.UiElementBuilder builder = new UiElement.UiElementBuilder();
        builder.setType("TextView");
        builder.setWidth(100);
        builder.setHeight(50);
        long before = System.currentTimeMillis();
        UiElement element = new GenericElement(builder.build());
        long after = System.currentTimeMillis();

        long timestamp = Long.parseLong(element.describeGeometry().split(Element2.ELEMENT_SPLIT)[0]);
        assertTrue(before + " <= " + timestamp + " <= " + after, before <= timestamp && timestamp <= after);
    }
}
