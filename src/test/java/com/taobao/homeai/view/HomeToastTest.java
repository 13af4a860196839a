package com.taobao.homeai.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeToastTest {

    @Test
    public void showsItsMessageCenteredAndKeepsTextWhenTheNewMessageIsEmpty() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        HomeToast toast = HomeToast.makeText(activity, "Saved");
        toast.show();
        Toast shown = ShadowToast.getLatestToast();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, shown.getGravity());

        toast.setMessage("").show();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }
}
