package com.taobao.scancode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.ma.common.result.MaType;
import com.taobao.scancode.bean.ScanItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.core.ScanHistory;

@RunWith(RobolectricTestRunner.class)
public class ScanHistoryActivityTest {

    private final List<Intent> opened = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Nav.registerPreprocessor(new Nav.e() {
            @Override
            public boolean beforeNavTo(Intent intent) {
                opened.add(new Intent(intent));
                return true;
            }
        });
        ScanHistory.clearHistory();
        ScanHistory.addHistory(new ScanItem("二维码内容", "https://m.shop.example/item?id=1", MaType.QR.ordinal(), System.currentTimeMillis()));
        ScanHistory.addHistory(new ScanItem("二维码内容", "a note on a box", MaType.QR.ordinal(), System.currentTimeMillis()));
    }

    private ScanHistoryActivity openByLink() throws InterruptedException {
        Nav.from(app).toUri("https://m.shop.example/scanhistory");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ScanHistoryActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        ScanHistoryActivity activity = Robolectric.buildActivity(ScanHistoryActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.iv_history);
        // the history is read off the main thread, then shown on it
        for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The scan screen's history link opens the history, newest first, each with its kind of content. */
    @Test
    public void theLinkOpensTheStoredHistoryAndClearingEmptiesIt() throws Exception {
        ScanHistoryActivity activity = openByLink();
        ListView list = activity.findViewById(R.id.iv_history);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("扫描内容", ((TextView) row(list, 0).findViewById(R.id.tv_history_title)).getText().toString());
        assertEquals("a note on a box", ((TextView) row(list, 0).findViewById(R.id.tv_history_url)).getText().toString());
        assertEquals("扫描网址", ((TextView) row(list, 1).findViewById(R.id.tv_history_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_empty_history).getVisibility());

        activity.findViewById(R.id.btn_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        findButton(dialog.getWindow().getDecorView(), "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_empty_history).getVisibility());
        for (int i = 0; i < 100 && !ScanHistory.getHistory().isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertTrue(ScanHistory.getHistory().isEmpty());
    }

    /** A text entry shows its text with a copy button; a link entry opens the link. */
    @Test
    public void aTextEntryShowsItsTextAndALinkEntryOpensTheLink() throws Exception {
        ScanHistoryActivity activity = openByLink();
        ListView list = activity.findViewById(R.id.iv_history);

        list.performItemClick(row(list, 0), 0, 0);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("a note on a box", ((TextView) popup.getContentView().findViewById(R.id.dailog_qr_content)).getText().toString());

        opened.clear();
        list.performItemClick(row(list, 1), 1, 1);
        assertEquals("https://m.shop.example/item?id=1", opened.get(0).getDataString());
    }

    /**
     * The overflow button opens the public menu with the app's entries, set up when the first
     * screen makes its menu (the glyph over the name); an entry opens its link.
     */
    @Test
    public void theOverflowOpensThePublicMenu() throws Exception {
        ScanHistoryActivity activity = openByLink();
        activity.findViewById(R.id.btn_more).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView grid = (RecyclerView) popup.getContentView();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = grid.getAdapter();
        assertEquals(2, adapter.getItemCount());
        RecyclerView.ViewHolder first = adapter.createViewHolder(grid, 0);
        adapter.bindViewHolder(first, 0);
        assertEquals("消息", ((TextView) first.itemView.findViewById(R.id.uik_public_menu_item_title)).getText().toString());
        assertEquals("\ua08d", ((TextView) first.itemView.findViewById(R.id.uik_public_menu_item_icon)).getText().toString());
        assertEquals(View.GONE, first.itemView.findViewById(R.id.uik_public_menu_item_message).getVisibility());

        opened.clear();
        first.itemView.performClick();
        assertEquals("ihome://m.ihome.com/main?tab=message", opened.get(0).getDataString());
        assertTrue(!popup.isShowing());
    }

    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
