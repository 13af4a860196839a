package app.media;

import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventContextTest {

    @Test
    public void aSourceThatIsNotAListGivesAnEmptyMap() {
        EventContext context = new EventContext();
        context.source = JSON.parseObject("{\"url\":\"u1\"}");

        assertTrue(context.getParams().isEmpty());
    }
}
