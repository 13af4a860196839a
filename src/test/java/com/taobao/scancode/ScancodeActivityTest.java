package com.taobao.scancode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.ma.common.result.MaResult;
import com.taobao.ma.common.result.MaType;
import com.taobao.scancode.bean.ScanItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.core.ScanHistory;

@RunWith(RobolectricTestRunner.class)
public class ScancodeActivityTest {

    private final List<Intent> opened = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ScanHistory.clearHistory();
    }

    private ScancodeActivity openByLink(String link) {
        Nav.from(app).toUri(link);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ScancodeActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(ScancodeActivity.class, intent).setup().get();
    }

    private void watchNav() {
        Nav.registerPreprocessor(new Nav.e() {
            @Override
            public boolean beforeNavTo(Intent intent) {
                opened.add(new Intent(intent));
                return true;
            }
        });
    }

    /** The search bar's link opens the scanner: the camera preview, the scan window, its zoom bar, no article hint. */
    @Test
    public void theLinkOpensTheScannerWithItsPreviewAndButtons() {
        ScancodeActivity activity = openByLink("ihome://m.ihome.com/scancode");
        ViewGroup preview = activity.findViewById(R.id.ll_camera_preview);
        assertTrue(preview.getChildAt(0) instanceof SurfaceView);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.v_scanwindow).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_null_view).getVisibility());

        watchNav();
        activity.findViewById(R.id.btn_history).performClick();
        assertEquals("/scanhistory", opened.get(opened.size() - 1).getData().getPath());
    }

    /** The article entrance's link shows how to post an article below the window. */
    @Test
    public void theArticleLinkShowsTheArticleHint() {
        ScancodeActivity activity = openByLink("ihome://m.app.example/scancode?article=true");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_view).getVisibility());
        assertEquals("如何发文章：", ((TextView) activity.findViewById(R.id.bottom_view_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_null_view).getVisibility());
    }

    /** A scanned link is kept in the history and opened; a scanned text is kept and shown with a copy button. */
    @Test
    public void aScannedLinkOpensAndAScannedTextShowsInAPopup() {
        ScancodeActivity activity = openByLink("ihome://m.ihome.com/scancode");
        watchNav();
        activity.handleResult(new MaResult(MaType.QR, "https://m.shop.example/item?id=7"));
        shadowOf(Looper.getMainLooper()).idle();
        Uri link = opened.get(opened.size() - 1).getData();
        assertEquals("m.shop.example", link.getHost());
        assertEquals("7", link.getQueryParameter("id"));

        activity.handleResult(new MaResult(MaType.QR, "a note on a box"));
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("a note on a box", ((TextView) popup.getContentView().findViewById(R.id.dailog_qr_content)).getText().toString());

        List<ScanItem> history = ScanHistory.getHistory();
        assertEquals(2, history.size());
    }

    /** A scanned text that only mentions dynamicdeploy is no deploy code: it is kept and shown like any text. */
    @Test
    public void aTextMentioningDynamicDeployShowsInAPopup() {
        ScancodeActivity activity = openByLink("ihome://m.ihome.com/scancode");
        activity.handleResult(new MaResult(MaType.QR, "see dynamicdeploy notes"));
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertEquals("see dynamicdeploy notes", ((TextView) popup.getContentView().findViewById(R.id.dailog_qr_content)).getText().toString());
        assertEquals(1, ScanHistory.getHistory().size());
    }

    /** Outside a debuggable build a scanned deploy code deploys nothing: the scanner stays and shows it as text. */
    @Test
    public void aDeployCodeOutsideADebuggableBuildShowsInAPopup() {
        assertEquals(0, app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
        ScancodeActivity activity = openByLink("ihome://m.ihome.com/scancode");
        String code = "{\"dynamicdeploy\":{\"targetversion\":\"2.0\",\"url\":\"https://cdn.example/patch.zip\"}}";
        activity.handleResult(new MaResult(MaType.QR, code));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertEquals(code, ((TextView) popup.getContentView().findViewById(R.id.dailog_qr_content)).getText().toString());
    }

    /** Opened to pick a code, the scanner hands the code back by broadcast and closes. */
    @Test
    public void inPickModeTheCodeIsBroadcastAndTheScreenCloses() {
        Intent intent = new Intent(app, ScancodeActivity.class).putExtra("", true);
        ScancodeActivity activity = Robolectric.buildActivity(ScancodeActivity.class, intent).setup().get();
        activity.handleResult(new MaResult(MaType.PRODUCT, "6901234567892"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("ihome.action.SCANCODE", sent.getAction());
        assertEquals("6901234567892", sent.getStringExtra("key_scan_code_result"));
        assertTrue(activity.isFinishing());
    }
}
