/*
 * Builds the magazine-style picture edit screen. It binds views from the activity layout, pads the
 * root overlay once it has a size, and places a Gallery of materials in the effect container. A
 * tap or a selection change in the gallery sends the item position to the listener. A separate
 * slider view drives the gallery by hand: each move scrolls it by the finger's step, and on
 * release it snaps to the nearest item. initView must run before showMaterials, because the
 * adapter stays null until then.
 */
package com.taobao.android.publisher.modules.camera.uiplugin;

import android.graphics.Color;
import android.util.Pair;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.taobao.android.publisher.modules.camera.edit.GalleryAdapter;
import com.taobao.android.publisher.modules.camera.edit.PictureEditActivity2;
import com.taobao.android.publisher.modules.camera.edit.UGCPictureEditViewModel;
import com.taobao.android.publisher.modules.camera.theme.UGCPublishThemeHandler;
import com.taobao.android.publisher.modules.sound.SoundManager;
import com.taobao.homeai.R;
import com.taobao.taopai.material.bean.MaterialDetail;

import java.util.List;

import app.media.DensityUtil2;

public class MagazineEditPlugin extends PictureEditPlugin {
    private GalleryAdapter adapter;
    private Gallery gallery;

    public static GalleryAdapter adapterOf(MagazineEditPlugin plugin) {
        return plugin.adapter;
    }

    public static Gallery galleryOf(MagazineEditPlugin plugin) {
        return plugin.gallery;
    }

    public MagazineEditPlugin(PictureEditActivity2 activity, PictureEditPlugin.SelectionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_picture_edit_magazine;
    }

    @Override
    public void showMaterials(List<MaterialDetail> materialDetails) {
        // Materials passed before initView are dropped, not queued, since the adapter does not
        // exist yet.
        if (adapter == null) return;
        adapter.setData(materialDetails);
    }

    @Override
    public void initView() {
        progressView = activity.findViewById(R.id.pic_edit_progress_view);
        progressView.setTextColor(Color.parseColor("#DDDDDD"));
        progressView.setFinishedStrokeColor(Color.parseColor("#DDDDDD"));

        overlayView = activity.findViewById(R.id.pic_edit_root);
        // Posting waits until after layout, so the width and height are real sizes. The destroyed
        // check covers a runnable that runs after the activity has gone. Example: a 1080x1920 root
        // gets 72 px padding on each side and 96 px on top and bottom.
        overlayView.post(new Runnable() {
            @Override
            public void run() {
                if (activity.isDestroyed()) return;
                int width = overlayView.getWidth();
                int height = overlayView.getHeight();
                overlayView.setPadding(width / 15, height / 20, width / 15, height / 20);
            }
        });

        previewImage = activity.findViewById(R.id.pic_edit_iv);
        container = activity.findViewById(R.id.pic_edit_container);
        coverImage = activity.findViewById(R.id.ugc_edit_effect_iv);
        ViewGroup effectRVContainer = activity.findViewById(R.id.pic_effect_rv_container);
        View slider = activity.findViewById(R.id.ugc_edit_magazine_slider);

        adapter = new GalleryAdapter(activity);
        gallery = new Gallery(activity);
        effectRVContainer.addView(gallery);
        gallery.setAdapter(adapter);
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both gallery callbacks send the same adapter position to the listener.
                if (adapterOf(MagazineEditPlugin.this) == null) return;
                if (listener != null)
                    listener.onSelected(position);
            }
        });

        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (adapterOf(MagazineEditPlugin.this) == null) return;
                if (listener != null)
                    listener.onSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Sets a 300 ms animation for gallery moves and 12 dp between items.
        gallery.setAnimationDuration(300);
        gallery.setSpacing(DensityUtil2.dpToPx(12.0f));

        // Dragging on the slider scrolls the gallery and snaps to the nearest item on release
        slider.setOnTouchListener(new View.OnTouchListener() {
            // lastX gives the step since the previous move event. downX gives the whole drag
            // distance when the finger is released.
            private float lastX;
            private float downX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (activity == null || activity.isDestroyed() || activity.isFinishing() || galleryOf(MagazineEditPlugin.this) == null)
                    return false;
                // While an export is starting, touches are refused and returned as unhandled.
                if (activity.getExportState() == UGCPictureEditViewModel.ExportState.Start)
                    return false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // On touch down, plays the magazine wheel sound and records the starting x.
                    SoundManager.getInstance().playResource(activity.getApplicationContext(), UGCPublishThemeHandler.getSoundResource(UGCPublishThemeHandler.Style.Magazine, UGCPublishThemeHandler.SoundType.Wheel));
                    downX = event.getX();
                    lastX = downX;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    v.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                    // The step is negated, so a finger moving right by 20 px calls scrollBy(-20)
                    // and the content follows the finger.
                    float dx = event.getX() - lastX;
                    galleryOf(MagazineEditPlugin.this).scrollBy((int) -dx, 0);
                    lastX = event.getX();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The drag is measured in item widths. Dragging left by 1.6 widths gives unit
                    // 1.6, so slots is 2 and the selection moves two items forward. A drag of -0.5
                    // widths rounds to 0, so nothing moves.
                    float dx = event.getX() - downX;
                    float unit = -dx / GalleryAdapter.WIDTH;
                    int slots = Math.round(unit);
                    int needMove = galleryOf(MagazineEditPlugin.this).getSelectedItemPosition() + slots;
                    // Clamps the target to the last index and then to 0. With an empty gallery the
                    // target goes to -1, then to 0, and the check below returns before
                    // setSelection.
                    if (needMove > galleryOf(MagazineEditPlugin.this).getCount() - 1) {
                        needMove = galleryOf(MagazineEditPlugin.this).getCount() - 1;
                    }
                    if (needMove < 0) {
                        needMove = 0;
                    }
                    // Clears the offset left by the manual scrollBy calls, so setSelection places
                    // the item from a clean position.
                    galleryOf(MagazineEditPlugin.this).scrollTo(0, 0);
                    if (needMove >= galleryOf(MagazineEditPlugin.this).getCount() || needMove < 0) return true;
                    galleryOf(MagazineEditPlugin.this).setSelection(needMove);
                }
                // Every action is consumed, including ones not handled above, so the slider keeps
                // the whole gesture.
                return true;
            }
        });
    }

    @Override
    public Pair<Integer, Integer> getTransitionAnim() {
        // Both transition animation entries are 0.
        return new Pair<>(0, 0);
    }

    @Override
    public String getPageName() {
        return "Page_iHomeAPP_CoverCamera_Result";
    }

    @Override
    public String getPageAlias() {
        return "covercameraresult";
    }
}
