package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XPathResolverTest {

    @Test
    public void picksTheFirstVariantWhoseSelectorMatchesElseTheDefault() {
        Map<String, String> settings = new HashMap<>();
        settings.put("bitrate", "1000");
        settings.put("bitrate#0#selector", "$width > 1000");
        settings.put("bitrate#0", "4000");
        settings.put("bitrate#1#selector", "$width > 500");
        settings.put("bitrate#1", "2000");
        XPathResolver resolver = XPathResolver.create(settings::get);
        Map<String, Object> variables = new HashMap<>();
        resolver.setVariables(variables);

        variables.put("width", 720);
        assertEquals("2000", resolver.apply("bitrate"));
        variables.put("width", 1920);
        assertEquals("4000", resolver.apply("bitrate"));
        variables.put("width", 320);
        assertEquals("1000", resolver.apply("bitrate"));
    }

    @Test
    public void earlierResolversWinAndMissingKeysGiveNull() {
        Map<String, String> override = new HashMap<>();
        override.put("fps", "60");
        Map<String, String> defaults = new HashMap<>();
        defaults.put("fps", "30");
        defaults.put("codec", "h264");
        XPathResolver resolver = XPathResolver.create(override::get, defaults::get);

        assertEquals("60", resolver.apply("fps"));
        assertEquals("h264", resolver.apply("codec"));
        assertNull(resolver.apply("missing"));
    }
}
