package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.Gravity;
import android.widget.Toast;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilsTest {

    @Test
    public void sharedToastSkipsEmptyTextAndReplacesTheShownText() {
        Application app = RuntimeEnvironment.getApplication();

        ToastUtils.showToast(app, "");
        assertNull(ShadowToast.getLatestToast());

        ToastUtils.showToast(app, "first");
        Toast shown = ShadowToast.getLatestToast();
        ToastUtils.showToast(app, "second");

        assertEquals(shown, ShadowToast.getLatestToast());
        assertEquals("second", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void styledToastIsCentered() {
        Toast toast = ToastUtils.showToast(RuntimeEnvironment.getApplication(), "saved", 0);

        assertEquals(Gravity.CENTER, toast.getGravity());
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }
}
