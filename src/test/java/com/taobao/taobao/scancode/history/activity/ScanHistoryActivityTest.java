package com.taobao.taobao.scancode.history.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taobao.scancode.history.object.ScanDo;
import com.taobao.taobao.scancode.history.object.ScanList;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.media.ScanHistoryStore;

@RunWith(RobolectricTestRunner.class)
public class ScanHistoryActivityTest {

    private static ScanDo scan(String link, int image, boolean online) {
        ScanDo scan = new ScanDo();
        scan.setLink(link);
        scan.setTitle(link);
        scan.setImage(image);
        scan.setTime(System.currentTimeMillis());
        scan.setNetworkAvailable(online);
        scan.setDesc("saved offline");
        return scan;
    }

    private static ListView openWithHistory(Application app) {
        return openWithHistory(app, scan("some plain text", 2, false), scan("https://m.ihome.com/item", 1, true));
    }

    private static ListView openWithHistory(Application app, ScanDo... history) {
        ScanList saved = new ScanList();
        List<ScanDo> scans = new ArrayList<>(Arrays.asList(history));
        saved.setList(scans);
        ScanHistoryStore.save(app, saved);

        ScanHistoryActivity screen = Robolectric.buildActivity(ScanHistoryActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_historyList);
        // the history is read by an AsyncTask, then listed on the main looper
        long end = System.nanoTime() + 5_000_000_000L;
        while (list.getAdapter() == null && System.nanoTime() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        return list;
    }

    /** The saved scans are listed; tapping an entry saved offline, now online, saves it as online and a text code
     *  shows its text in a dialog. */
    @Test
    public void listsTheHistoryAndPromotesAnOfflineEntryWhenTapped() {
        Application app = RuntimeEnvironment.getApplication();
        ListView list = openWithHistory(app);
        assertNotNull(list.getAdapter());
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("some plain text", ((TextView) row.findViewById(R.id.tv_link)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_desc).getVisibility());

        list.performItemClick(row, 0, 0);
        assertTrue(ScanHistoryStore.loadHistory(app).getList().get(0).isNetworkAvailable());
        assertTrue(ShadowDialog.getLatestDialog() instanceof TBMaterialDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A row that showed a link saved offline, reused for a text, no longer shows the no-network mark. */
    @Test
    public void aReusedRowDropsTheOfflineMarkForAText() {
        ListView list = openWithHistory(RuntimeEnvironment.getApplication(),
                scan("https://m.ihome.com/item", 1, false), scan("some plain text", 2, false));
        View row = list.getAdapter().getView(0, null, list);
        ImageView mark = row.findViewById(R.id.imgv_mark);
        assertTrue(mark.getDrawable() instanceof GradientDrawable);

        list.getAdapter().getView(1, row, list);
        assertTrue(mark.getDrawable() instanceof ColorDrawable);
    }

    /** The clear button's confirmation empties the saved history and the list. */
    @Test
    public void clearingEmptiesTheHistory() {
        Application app = RuntimeEnvironment.getApplication();
        ListView list = openWithHistory(app);
        View screenRoot = list.getRootView();
        screenRoot.findViewById(R.id.btn_clear).performClick();
        TBMaterialDialog confirm = (TBMaterialDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_confirm).performClick();

        assertNull(list.getAdapter());
        assertNull(ScanHistoryStore.loadHistory(app));
        assertFalse(confirm.isShowing());
    }
}
