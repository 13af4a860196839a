/*
 * Builds the shooting page's side controls: filter, sticker, music and goods entries, plus a
 * side-entrance slot filled from a record customizer. The constructor sets up the customizer,
 * views, beauty filter, sticker and music in a fixed order. Opening the filter or sticker panel
 * reports touch disabled to the record bridge, and the callback objects report it enabled again
 * when those panels call back. Music either opens a dialog for the project's current track or
 * launches a picker; the picker's result (request code 5) reaches the dialog through
 * handleActivityResult, and the dialog's choice is written to the project by applyMusic. Record
 * mode changes swap which customizer entrance view is shown.
 */
package app.core;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.phenix.compat.effects.RoundedCornersBitmapProcessor;
import com.taobao.taopai.beautysdk.BeautyData;
import com.taobao.taopai.beautysdk.ShapeData;
import com.taobao.taopai.business.beautyfilter.BeautyFilterManager;
import com.taobao.taopai.business.beautyfilter.BeautyFilterManager2;
import com.taobao.taopai.business.beautyfilter.FilterManager;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.module.capture.PasterItemAdapter;
import com.taobao.taopai.business.module.capture.PasterPageController;
import com.taobao.taopai.business.module.music.TPMusicDialogFragment;
import com.taobao.taopai.business.music2.TPSelectMusicActivity;
import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectDocumentHelper;
import com.taobao.taopai.business.record.RecordModel;
import com.taobao.taopai.business.request.paster.PasterItemBean;
import com.taobao.taopai.container.record.RecordCallback;
import com.taobao.taopai.custom.api.TaopaiCustomizer;
import com.taobao.taopai.custom.api.record.EntranceDescriptor;
import com.taobao.taopai.custom.api.record.RecordCustomizer;
import com.taobao.tixel.dom.v1.AudioTrack;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Panel of the shooting page.
 * 攝影頁的面板。
 */

public class RecordPanel2 extends RecordPanelBase implements View.OnClickListener{
    /**
     * Holds at most one customizer entrance view at a time (see selectEntrance); it is hidden when
     * capture starts.
     */
    private RelativeLayout sideEntranceLayout;

    private TextView filterText, musicText, pasterText;

    /** 商品卡片。 */
    private LinearLayout goodsLayout;
    private TUrlImageView goodsImage;

    private LayoutInflater inflater;
    /**
     * Launch parameters: the source of the visibility flags and the channel code, and passed to
     * every tracker call and to the music screens.
     */
    private TaopaiParams p;
    /**
     * Project document whose music track is read by openMusicSelector and written by applyMusic.
     */
    private Project project;
    private RecordModel recordHost;

    private CameraDevice2 controller;
    private RecordCallback recordBridge;

    private BeautyFilterManager beautyFilterPanel;
    private BeautyFilterManager2 beautyDataProvider;
    private FilterManager filterChannel;

    private PasterPageController stickerPanel;                   //Sticker management function. 
    /**
     * Stays null unless the customizer manager returns a RecordCustomizer for id 1;
     * onRecordModeChanged and setOnionVisible check it before using any entrance.
     */
    private RecordCustomizer recordCustomizer;
    /**
     * Entrance slots filled by type in initCustomizer (0 video, 1 pic, 3 extra, 2 secondary); any
     * slot stays null when no descriptor has its type.
     */
    private EntranceDescriptor videoEntrance;
    private EntranceDescriptor picEntrance;
    private EntranceDescriptor secondaryEntrance, extraEntrance;
    /**
     * Entrance now shown in sideEntranceLayout; null until the first mode change, and compared by
     * reference so the same mode twice does not rebuild the view.
     */
    private EntranceDescriptor currentEntrance;
    /**
     * One wrap-content, bottom-aligned params object is reused for each entrance view added to the
     * side layout.
     */
    private RelativeLayout.LayoutParams sideEntranceParams;

    public RecordPanel2(View panelRoot, TaopaiParams p, Project project,
                        RecordModel recordHost, CameraDevice2 controller,
                        RecordCallback recordBridge) {
        super(panelRoot.getContext(), panelRoot);
        this.p = p;
        this.project = project;
        this.recordHost = recordHost;
        this.controller = controller;
        this.recordBridge = recordBridge;
        inflater = LayoutInflater.from(panelRoot.getContext());

        // initViews must run before the other init steps, because they call setVisibility on the
        // text views it looks up and would throw on null fields.
        initCustomizer();
        initViews();
        initBeautyFilter();
        initSticker();
        initMusic();
    }

    private void initViews(){
        // Entrance views are added with these params, which pin them to the bottom of the side
        // layout.
        this.sideEntranceParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sideEntranceParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        sideEntranceLayout = (RelativeLayout) findView(R.id.ly_btn_side_entrance);
        filterText = (TextView) findView(R.id.taopai_recorder_filter_text);
        musicText = (TextView) findView(R.id.img_add_music);
        pasterText = (TextView) findView(R.id.img_add_paster);
        goodsLayout = (LinearLayout) findView(R.id.taopai_social_goods_layout);
        goodsImage = (TUrlImageView) findView(R.id.taopai_social_goods_imageview);


        // Corner radius in pixels from a dimension resource, so the goods thumbnail is decoded
        // scaled down and drawn with rounded corners.
        int radius = getContext().getResources().getDimensionPixelSize(R.dimen.taopai_item_filter_corner_radius);
        PhenixOptions options = new PhenixOptions()
                .scaleFromLarge(true)
                .bitmapProcessors(new RoundedCornersBitmapProcessor(radius, 0));
        goodsImage.setPhenixOptions(options);

        // These four views all route to onClick, which tells them apart by view id.
        filterText.setOnClickListener(this);
        pasterText.setOnClickListener(this);
        musicText.setOnClickListener(this);
        goodsLayout.setOnClickListener(this);

    }

    private void initBeautyFilter() {
        // Init filter button visibility
        setFilterVisible(!this.p.recordFilterOff);

        // Init filter list
        filterChannel = new FilterManager(getContext(), this.p.getContentChannelCode());


        beautyDataProvider = recordHost.getBeautyFilter();
        // The stored beauty and shape data go to the host, both enabled, before the panel is
        // built, so the preview and the panel start from the same values.
        recordHost.applyBeauty();

        // The panel lives in the pane_filter view and shares recordHost and the host's beauty data
        // with the preview.
        View filterFragmentRoot = findView(R.id.pane_filter);
        beautyFilterPanel = new BeautyFilterManager(filterFragmentRoot,
                p,
                recordHost,
                beautyDataProvider);
        beautyFilterPanel.setListener(new FilterCallback(this));
    }

    /**
     * Counterpart of the notifyTouchState(false) in onClick: touch on the record container is
     * enabled again once the filter panel calls back.
     */
    public final void onFilterClosed() {
        notifyTouchState(true);
    }


    private void initSticker() {
        // Init paster button visiblity
        setPasterVisible(!this.p.pasterEntryOff);

        // Create sticker view
        View stickerPagesRoot = findView(R.id.pane_sticker);
        // The sticker pages are built in pane_sticker from the channel code; release disposes this
        // controller.
        stickerPanel = new PasterPageController(stickerPagesRoot, p
                .getContentChannelCode(), p);

        // The panel's Callback2 runs onStickerClosed, which restores touch after onClick disabled
        // it.
        stickerPanel.setFilterListener(new StickerCallback(this));

    }

    /**
     * Called through StickerCallback; mirrors onFilterClosed for the sticker panel.
     */
    public final void onStickerClosed() {
        notifyTouchState(true);
    }

    /**
     * Only the entry's visibility is set here; music screens are created on each click.
     */
    private void initMusic() {
        // Init music button visibility
        this.setMusicVisible(!this.p.recordMusicOff);
    }

    /**
     * Tells the record container whether touch input is enabled.
     */
    private void notifyTouchState(boolean enable) {
        // With no bridge nothing is sent; otherwise the action "record_action_update_state"
        // carries, for example, {state: "record_state_touch_enable", data: false} when a panel
        // opens.
        if (recordBridge != null) {
            Map<String, Object> eventDataMap = new ArrayMap<>();
            eventDataMap.put("state", "record_state_touch_enable");
            eventDataMap.put("data", enable);
            recordBridge.putParam("record_action_update_state", eventDataMap);
        }
    }

    /**
     * Sets the listener for sticker item selection, separate from the close callback set in
     * initSticker.
     */
    public void setStickerListener(PasterItemAdapter.PasterSelectListener listener) {
        stickerPanel.setListener(listener);
    }

    @Override
    public void onClick(View v) {
        // Filter and sticker clicks disable touch while their panel is up; music and goods clicks
        // leave touch state alone.
        int id = v.getId();
        if (id == R.id.taopai_recorder_filter_text) {
            beautyFilterPanel.show();
            notifyTouchState(false);
            VideoTrackers.trackFilterEntryClick(p);
        } else if (id == R.id.img_add_paster) {
            stickerPanel.show();
            notifyTouchState(false);
        } else if (id == R.id.img_add_music) {
            openMusicSelector();
            VideoTrackers.trackMusicClick(p);
        }else if(id == R.id.taopai_social_goods_layout){
            // Asks the record container to add the "goods_weex" container; the tracking call below
            // still runs when there is no bridge.
            if (recordBridge != null) {
                recordBridge.putParam("record_action_addcontainer","goods_weex");
            }
            VideoTrackers.trackToolItemClick(p);
        }
    }


    private void openMusicSelector() {
        AudioTrack audioTrack = ProjectDocumentHelper.getMusicTrack(project);
        // When the project already has music, its info goes straight to the dialog; otherwise the
        // picker activity opens first.
        if (!ProjectDocumentHelper.isNoMusic(audioTrack)) {
            MusicInfo musicInfo = ProjectDocumentHelper.getMusicInfo(audioTrack);
            showMusicDialog(musicInfo);
        } else {
            Intent intent = new Intent(getContext(), TPSelectMusicActivity.class);
            intent.putExtra("taopai_enter_param", p);
            // Request code 5 must match the case in handleActivityResult, which turns the pick
            // into a dialog.
            getActivity().startActivityForResult(intent, 5);
        }
    }

    /**
     * The host activity must be an AppCompatActivity for this cast; params and music info are
     * passed as serializable arguments, and MusicCallback carries the dialog's choice to
     * applyMusic.
     */
    private void showMusicDialog(MusicInfo musicInfo) {
        TPMusicDialogFragment musicFragment = new TPMusicDialogFragment();
        musicFragment.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "tp");
        Bundle bundle = new Bundle();
        bundle.putSerializable(TPMusicDialogFragment.TP_MUSIC_PARAMS, p);
        bundle.putSerializable(TPMusicDialogFragment.TP_MUSIC_MUSIC_INFO, musicInfo);
        musicFragment.setArguments(bundle);
        musicFragment.registerTpMusicFragment(new MusicCallback(this));
    }

    /**
     * Stores the track info, clip range and volume in the project, so the next openMusicSelector
     * finds music and opens the dialog directly.
     */
    public final void applyMusic(MusicInfo musicInfo, String selectMusicResourceId, float clipStartTime, float clipEndTime, float musicVolume) {
        ProjectDocumentHelper.setMusic(project, musicInfo, clipStartTime, clipEndTime, musicVolume);
    }

    /**
     * The host activity has to forward its results here; null data or any result other than
     * RESULT_OK is ignored.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 5:
                // The track picked in the selector activity goes to the dialog, which reports clip
                // times and volume back through MusicCallback.
                MusicInfo musicInfo = TPSelectMusicActivity.getMusicInfo(data);
                showMusicDialog(musicInfo);
                VideoRecordingTracker.TRACKER.trackMusicEdit(p);
                break;
        }
    }


    public void setFilterVisible(boolean visible) {
        setViewVisible(filterText, visible);
    }

    public void setPasterVisible(boolean visible) {
        setViewVisible(pasterText, visible);
    }

    /** Marks the sticker chosen elsewhere (a template's) as the panel's current item. */
    public void selectPaster(PasterItemBean item) {
        stickerPanel.setItem(item);
    }

    /** The sticker entry shows that a sticker of another kind than a sticker document is chosen. */
    public void setPasterSelected(boolean selected) {
        pasterText.setSelected(selected);
    }

    public void setMusicVisible(boolean visible) {
        setViewVisible(musicText, visible);
    }

    public void setGoodsVisible(boolean visible){
        setViewVisible(goodsLayout, visible);
    }

    /**
     * Only acts on the onion view when the current entrance key is "onionPose"; the pose-show
     * tracking fires whenever visible is true, even if no onion view was changed.
     */
    public void setOnionVisible(boolean visible) {
        if (recordCustomizer != null && this.currentEntrance != null && "onionPose".equals(currentEntrance.entranceKey)){
            View onion = this.recordCustomizer.getEntranceView(currentEntrance, inflater);
            onion.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        if (visible)
            VideoTrackers.trackPoseShow(p);
    }

    /**
     * GONE rather than INVISIBLE, so hidden entries take no layout space.
     */
    private void setViewVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The inflater is dropped and the sticker controller disposed; stickerPanel is not cleared, so
     * later calls that reach it still find the disposed controller.
     */
    public void release() {
        inflater = null;
        stickerPanel.dispose();
    }

    public FilterManager getFilterChannel(){
        return filterChannel;
    }

    public final void onRecordStateChanged(String action, Object object) {
        // Only capture start is handled, by hiding the side entrance; setSideEntranceVisible is
        // the way to show it again.
        switch (action) {
            case "record_state_cap_start":
                sideEntranceLayout.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    public final void setSideEntranceVisible(boolean visible) {
        sideEntranceLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showGoodsImage(final String url){
        goodsImage.setImageUrl(url);
        goodsImage.setBackgroundResource(R.drawable.shape_background_selectgoods);

        // Six evenly spaced keyframes give five intervals of 0.2 of the run each: scale goes 0.7,
        // 1, 0.8, 1, 0.9, 1 over 750 ms, a pulse that settles at full size.
        PropertyValuesHolder objectAnimator1 = PropertyValuesHolder.ofFloat("scaleX", 0.7f, 1f,0.8f,1f,0.9f, 1f);
        PropertyValuesHolder objectAnimator2 = PropertyValuesHolder.ofFloat("scaleY", 0.7f, 1f,0.8f,1f,0.9f, 1f);
        // A plain ValueAnimator only computes values, so ScaleAnimationListener applies them to
        // the image on each frame.
        ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(objectAnimator1, objectAnimator2);
        animator.addUpdateListener(new ScaleAnimationListener(this));
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(750);
        animator.setTarget(goodsImage);
        animator.start();
    }

    public final void onScaleAnimationUpdate(ValueAnimator animation) {
        // The names "scaleX" and "scaleY" must match the property names of the holders built in
        // showGoodsImage.
        float scaleX = (float) animation.getAnimatedValue("scaleX");
        float scaleY = (float) animation.getAnimatedValue("scaleY");
        goodsImage.setScaleX(scaleX);
        goodsImage.setScaleY(scaleY);
    }

    public final void onRecordModeChanged(String mode) {
        // Without a customizer, and for any mode other than the two below, nothing changes.
        if (recordCustomizer != null) {
            if ("record_mode_pic".equals(mode)) {
                selectEntrance(this.picEntrance);
            } else if ("record_mode_video".equals(mode)) {
                selectEntrance(this.videoEntrance);
            }
        }
    }

    private void selectEntrance(EntranceDescriptor entrance) {
        // Choosing the same entrance again keeps the current view instead of removing and
        // re-adding it.
        if (this.currentEntrance == entrance)
            return;

        this.currentEntrance = entrance;

        // Clearing first keeps at most one entrance in the layout; a null view from the customizer
        // leaves it empty.
        sideEntranceLayout.removeAllViews();
        View entranceView = this.recordCustomizer.getEntranceView(entrance, inflater);
        if (entranceView != null) {
            entranceView.setVisibility(View.VISIBLE);
            sideEntranceLayout.addView(entranceView, sideEntranceParams);
        }
    }

    private void initCustomizer() {
        // The customizer is looked up by id 1; any other type leaves recordCustomizer and every
        // entrance null.
        TaopaiCustomizer taopaiCustomizer = CustomizerManager.getInstance().getCustomizer(1);
        if (taopaiCustomizer instanceof RecordCustomizer) {
            this.recordCustomizer = (RecordCustomizer) taopaiCustomizer;
        }
        if (this.recordCustomizer == null) {
            return;
        }

        Collection<EntranceDescriptor> entranceList = this.recordCustomizer.getEntranceDescriptors();
        // A descriptor with several types fills each matching slot, and when two descriptors share
        // a type the later one in iteration order wins.
        for (EntranceDescriptor entrance : entranceList) {
            if (entrance.hasEntranceType(0)) {
                videoEntrance = entrance;
            }
            if (entrance.hasEntranceType(1)) {
                picEntrance = entrance;
            }
            if (entrance.hasEntranceType(3)) {
                extraEntrance = entrance;
            }
            if (entrance.hasEntranceType(2)) {
                secondaryEntrance = entrance;
            }
        }
    }

}
