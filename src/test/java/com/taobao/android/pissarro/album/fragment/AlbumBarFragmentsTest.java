package com.taobao.android.pissarro.album.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.util.ImagePickerUtils;
import com.taobao.android.tao.pissarro.WrapperPissarroService;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AlbumBarFragmentsTest {

    /** The album bar drops down the albums; a tapped album names the bar and fills the grid with its pictures. */
    @Test
    public void aPickedAlbumNamesTheBarAndFillsTheGrid() throws Exception {
        Robolectric.setupContentProvider(ImageGridFragmentTest.PictureStore.class, "media");
        new WrapperPissarroService(RuntimeEnvironment.getApplication());
        AppCompatActivity activity = host();
        final ImageAtlasFragment fragment = new ImageAtlasFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> fragment.mImageGridFragment.getAll().size() == 2);

        fragment.getView().findViewById(R.id.album_container).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        final ListView albums = popup.getContentView().findViewById(R.id.list);
        waitFor(() -> albums.getAdapter().getCount() == 3);
        albums.performItemClick(null, 2, 2);

        waitFor(() -> fragment.mImageGridFragment.getAll().size() == 1);
        assertEquals("Screenshots", ((TextView) fragment.getView().findViewById(R.id.album_name)).getText().toString());
        List<String> names = new ArrayList<>();
        for (MediaImage image : fragment.mImageGridFragment.getAll()) {
            names.add(image.getPath());
        }
        assertEquals("[content://media/external/images/media/31]", names.toString());
        assertFalse(popup.isShowing());
    }

    /** The gallery's back key gives the pick up: the caller hears the cancel broadcast and the screen closes. */
    @Test
    public void theGallerysBackKeyGivesThePickUp() {
        AppCompatActivity activity = host();
        BasicGalleryFragment fragment = new BasicGalleryFragment();
        fragment.setArguments(new Bundle());
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final List<String> heard = new ArrayList<>();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, new IntentFilter(ImagePickerUtils.ACTION_CANCEL));

        assertTrue(fragment.onKeyDown(KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, heard.size());
        assertTrue(activity.isFinishing());
    }

    private static AppCompatActivity host() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.Theme_AppBase_Light);
        return controller.setup().get();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (!done.call() && System.currentTimeMillis() < end);
    }
}
