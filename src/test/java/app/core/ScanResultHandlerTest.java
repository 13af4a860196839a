package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.ma.common.result.MaResult;
import com.taobao.ma.common.result.MaType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScanResultHandlerTest {

    /** Outside a debuggable build a scanned deploy code deploys nothing: the screen stays and shows it as text. */
    @Test
    public void aDeployCodeOutsideADebuggableBuildShowsInAPopup() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(0, app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
        ScanHistory.clearHistory();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String code = "{\"dynamicdeploy\":{\"targetversion\":\"2.0\",\"url\":\"https://cdn.example/patch.zip\"}}";

        ScanResultHandler.handleResult(activity, false, new MaResult(MaType.QR, code));

        assertFalse(activity.isFinishing());
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertEquals(code, ((TextView) popup.getContentView().findViewById(R.id.dailog_qr_content)).getText().toString());
        assertEquals(1, ScanHistory.getHistory().size());
    }
}
