package app.media;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UriUtilsTest {

    @Test
    public void aParamIsAddedToAnAddressWhosePathHoldsAnEscapedSpace() {
        assertEquals("https://m.example/my%20home.html?tab=1&memberId=42",
                UriUtils.appendQueryParam("https://m.example/my%20home.html?tab=1", "memberId", "42"));
    }
}
