package com.alibaba.security.biometrics.logic.view.widget.dialog;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CameraDialogWidgetParentTest {

    @Test
    public void thePreviewIsSizedFromItsRatioUnderALocaleWithOtherDigits() {
        Locale saved = Locale.getDefault();
        Locale.setDefault(new Locale("fa"));
        try {
            CameraDialogWidgetParent parent = new CameraDialogWidgetParent(RuntimeEnvironment.getApplication());
            parent.layout(0, 0, 600, 600);
            parent.setCameraPreviewSize(640, 480, true, false);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) parent.primarySurfaceView.getLayoutParams();
            assertEquals(600, params.width);
            assertEquals(800, params.height);
        } finally {
            Locale.setDefault(saved);
        }
    }
}
