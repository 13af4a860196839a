package app.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowGradientDrawable;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ViewStylerTest {

    /** A background selector paints the normal colour, and the selected one once the view is selected. */
    @Test
    public void backgroundSelectorPaintsTheNormalAndSelectedColours() {
        View view = styled("backgroundSelector", "backgroundNormalColor", "#FF0000", "backgroundSelectedColor", "#00FF00");

        assertEquals(Color.RED, current(view).getColor().getDefaultColor());
        view.setSelected(true);
        assertEquals(Color.GREEN, current(view).getColor().getDefaultColor());
    }

    /** A border selector strokes the normal colour, and the selected one once the view is selected. */
    @Test
    public void borderSelectorStrokesTheNormalAndSelectedColours() {
        View view = styled("borderSelector", "borderNormalColor", "#0000FF", "borderSelectedColor", "#FFFF00");

        assertEquals(Color.BLUE, ((ShadowGradientDrawable) Shadow.extract(current(view))).getStrokeColor());
        view.setSelected(true);
        assertEquals(Color.YELLOW, ((ShadowGradientDrawable) Shadow.extract(current(view))).getStrokeColor());
    }

    private static View styled(String key, String normalKey, String normal, String selectedKey, String selected) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        JSONObject selector = new JSONObject();
        selector.put(normalKey, normal);
        selector.put(selectedKey, selected);
        HashMap<String, Object> attributes = new HashMap<>();
        attributes.put(key, selector);
        new ViewStyler().applyStyleToView(view, attributes, null);
        return view;
    }

    private static GradientDrawable current(View view) {
        return (GradientDrawable) view.getBackground().getCurrent();
    }
}
