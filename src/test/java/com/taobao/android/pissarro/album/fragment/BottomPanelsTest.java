package com.taobao.android.pissarro.album.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.pissarro.PissarroSettings;
import com.taobao.android.pissarro.external.Config;
import com.taobao.android.pissarro.external.Environment;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.media.EventSink;
import app.media.ReportConfig;
import app.media.ReportFileProvider;

@RunWith(RobolectricTestRunner.class)
public class BottomPanelsTest {

    private final List<String> events = new ArrayList<>();

    private FragmentActivity show(BaseFragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theBrushPanelHandsOnTheColourPickedAndItsButtons() {
        BottomColorFragment fragment = new BottomColorFragment();
        fragment.setColorCallback(new BottomColorFragment.ColorCallback() {
            @Override
            public void onUndo() {
                events.add("undo");
            }

            @Override
            public void onColorSelected(int color) {
                events.add(Integer.toHexString(color));
            }
        });
        fragment.setOnBottomClickListener(new BottomColorFragment.ConfirmCancelListener() {
            @Override
            public void onConfirm() {
                events.add("confirm");
            }

            @Override
            public void onCancel() {
                events.add("cancel");
            }
        });
        FragmentActivity activity = show(fragment);

        ViewGroup colors = activity.findViewById(R.id.color_selector);
        colors.getChildAt(2).performClick();
        activity.findViewById(R.id.undo).performClick();
        activity.findViewById(R.id.confirm).performClick();
        // the first colour is handed on as the panel opens
        assertEquals("[ffffffff, ffff5000, undo, confirm]", events.toString());
    }

    @Test
    public void theMosaicPanelHandsOnTheSizePicked() {
        BottomMosaicFragment fragment = new BottomMosaicFragment();
        fragment.setMosaicCallback(new BottomMosaicFragment.MosaicCallback() {
            @Override
            public void onUndo() {
                events.add("undo");
            }

            @Override
            public void onSizeSelected(int size) {
                events.add("size " + size);
            }
        });
        FragmentActivity activity = show(fragment);

        ViewGroup sizes = activity.findViewById(R.id.size_selector);
        // the highlight moves from where it was first drawn
        sizes.draw(new Canvas(Bitmap.createBitmap(Math.max(1, sizes.getWidth()), Math.max(1, sizes.getHeight()), Bitmap.Config.ARGB_8888)));
        sizes.getChildAt(2).performClick();
        // the middle size is handed on as the panel opens
        assertEquals("[size 68, size 88]", events.toString());
    }

    @Test
    public void theEditPanelShowsTheToolsTheConfigTurnsOnAndHandsOnTheOneTapped() {
        PissarroSettings.getInstance().setConfig(new Config.Builder().setGraffitiEnabled(true).setMosaicEnabled(true).build());
        try {
            BottomEditPanelFragment fragment = new BottomEditPanelFragment();
            fragment.setOnPanelClickListener(new BottomEditPanelFragment.EditPanelListener() {
                @Override
                public void onPanelItemClick(BottomEditPanelFragment.Type type) {
                    events.add(type.name());
                }
            });
            FragmentActivity activity = show(fragment);

            assertEquals(View.VISIBLE, activity.findViewById(R.id.pen).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.mosaic).getVisibility());
            // cropping is off: no cut tool
            assertEquals(View.GONE, activity.findViewById(R.id.cut).getVisibility());
            activity.findViewById(R.id.mosaic).performClick();
            activity.findViewById(R.id.pen).performClick();
            assertEquals("[MOSAIC, PEN]", events.toString());
        } finally {
            PissarroSettings.getInstance().setConfig(null);
        }
    }

    @Test
    public void theAdsorbBarShowsTheButtonsTheConfigTurnsOn() {
        PissarroSettings.getInstance().setConfig(new Config.Builder().setFilterEnabled(true).setCropEnabled(true).build());
        try {
            BottomAdsorbFragment fragment = new BottomAdsorbFragment();
            fragment.setOnBottomClickListener(new BottomAdsorbFragment.OnBottomClickListener() {
                @Override
                public void onBottomItemClick(int type) {
                    events.add("type " + type);
                }
            });
            FragmentActivity activity = show(fragment);

            assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_filter).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.bottom_sticker).getVisibility());
            // the crop is on: the edit button shows
            assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_edit).getVisibility());
            activity.findViewById(R.id.bottom_edit).performClick();
            activity.findViewById(R.id.bottom_filter).performClick();
            assertEquals("[type 3, type 1]", events.toString());
        } finally {
            PissarroSettings.getInstance().setConfig(null);
        }
    }

    @Test
    public void theCameraBarShowsThePostureGuideWhenTheConfigTurnsItOnAndHandsOnTheButtonTapped() {
        PissarroSettings.getInstance().setConfig(new Config.Builder().setPoseEnabled(true).build());
        try {
            CameraBottomFragment fragment = new CameraBottomFragment();
            fragment.setOnCameraBottomClickListener(new CameraBottomFragment.CameraBottomClickListener() {
                @Override
                public void onClickType(int type) {
                    events.add("type " + type);
                }
            });
            FragmentActivity activity = show(fragment);

            assertEquals(View.VISIBLE, activity.findViewById(R.id.posture_container).getVisibility());
            activity.findViewById(R.id.take_picture).performClick();
            activity.findViewById(R.id.album).performClick();
            activity.findViewById(R.id.posture_container).performClick();
            assertEquals("[type 2, type 1, type 3]", events.toString());
        } finally {
            PissarroSettings.getInstance().setConfig(null);
        }
    }

    @Test
    public void theStickerPanelShowsItsPagesAndGroupBarAndHandsOnItsClose() {
        // the host hands the picker its sticker files' source; with no server nothing arrives
        Environment.getInstance().setStickerDownloader(new ReportFileProvider() {
            @Override
            public File resolveFile(ReportConfig config) {
                return new File(System.getProperty("java.io.tmpdir"), "pissarro-sticker-mapping-absent");
            }

            @Override
            public void collect(ReportConfig config, EventSink sink) {
            }
        });
        try {
            BottomPasterFragment fragment = new BottomPasterFragment();
            fragment.setOnCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    events.add("close");
                }
            });
            FragmentActivity activity = show(fragment);

            assertEquals(View.VISIBLE, activity.findViewById(R.id.paster_viewpager).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.sticker_group).getVisibility());
            activity.findViewById(R.id.close).performClick();
            assertEquals("[close]", events.toString());
        } finally {
            Environment.getInstance().setStickerDownloader(null);
        }
    }

    @Test
    public void aPanelSwitchStillQueuedWhenTheBarIsRemovedIsDropped() {
        BottomMultipleBarFragment bar = new BottomMultipleBarFragment();
        FragmentActivity activity = show(bar);
        bar.setShowFlag(BottomMultipleBarFragment.FLAG_FILTER);
        activity.getSupportFragmentManager().beginTransaction().remove(bar).commitNow();
        // the queued switch runs with the bar detached: it must not reach for the activity
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, bar.getFilterFragment().isAdded());
    }
}
