package app.media;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubstringFunctionTest {

    @Test
    public void aNumberIsCutFromItsTextForm() {
        SubstringFunction substring = new SubstringFunction();

        assertEquals("ell", substring.evaluate(Arrays.asList("hello", "1", "3"), null));
        assertEquals("234", substring.evaluate(Arrays.asList(12345, "1", "3"), null));
    }
}
