package app.core;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import com.alibaba.fastjson.JSON;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewBinder2Test {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void settingsJsonUpdatesATextView() {
        TextView view = new TextView(context);

        ViewBinder2.update(view, JSON.parseObject("{\"text\":\"Flash on\",\"style\":{\"fontSize\":\"24\",\"vAlign\":\"right\"}}"));

        assertEquals("Flash on", view.getText().toString());
        assertEquals(24f * context.getResources().getDisplayMetrics().scaledDensity, view.getTextSize(), 0.01f);
        assertEquals(Gravity.RIGHT, view.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);

        // Without "text" or a style the text is emptied, centred and set to 18sp.
        ViewBinder2.update(view, JSON.parseObject("{}"));

        assertEquals("", view.getText().toString());
        assertEquals(18f * context.getResources().getDisplayMetrics().scaledDensity, view.getTextSize(), 0.01f);
        assertEquals(Gravity.CENTER_HORIZONTAL, view.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void aSubclassOfTheRegisteredViewIsUpdated() {
        TextView view = new AppCompatTextView(context);
        view.setText("before");

        ViewBinder2.update(view, JSON.parseObject("{\"text\":\"after\"}"));

        assertEquals("after", view.getText().toString());
    }
}
