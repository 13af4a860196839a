/*
 * Runs the effect controls of a recording screen: filter, sticker and music entry buttons plus a
 * goods area, each shown or hidden from TaopaiParams flags. The constructor stores its
 * collaborators and then sets up views, filters, stickers and music in that order. Filter setup
 * pushes starting beauty and shape data into the RecordModel. Clicks open the filter pane, the
 * sticker pane, or a music dialog whose choice is written into the Project. PanelListener hears
 * false when a filter or sticker pane opens, and true when FilterCallback2 or StickerCallback2
 * reports that pane closed.
 */
package app.core;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.beautysdk.BeautyData;
import com.taobao.taopai.beautysdk.ShapeData;
import com.taobao.taopai.business.beautyfilter.BeautyFilterManager;
import com.taobao.taopai.business.beautyfilter.BeautyFilterManager2;
import com.taobao.taopai.business.beautyfilter.FilterManager;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.module.capture.PasterItemAdapter;
import com.taobao.taopai.business.module.capture.PasterPageController;
import com.taobao.taopai.business.module.music.TPMusicDialogFragment;
import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectDocumentHelper;
import com.taobao.taopai.business.record.RecordModel;
import com.taobao.taopai.business.request.paster.PasterItemBean;
import com.taobao.taopai.business.session.Composition0;
import com.taobao.tixel.dom.v1.AudioTrack;

public class EffectPanel extends RecordPanelBase implements View.OnClickListener {

    private TaopaiParams params;
    private Project project;
    /**
     * Receives false when the filter or sticker pane is opened and true when either reports
     * closing; the music button never notifies it.
     */
    public interface PanelListener {
        void onEvent(boolean visible);
    }

    /**
     * Static accessors let the anonymous Runnable and music listener below reach this panel's
     * fields through EffectPanel.this.
     */
    public static PasterPageController getStickerPanel(EffectPanel panel) {
        return panel.stickerPanel;
    }

    public static Project getProject(EffectPanel panel) {
        return panel.project;
    }

    public EffectPanel(View parent, TaopaiParams params, Project project,
                       Composition0 composition,
                       RecordModel recordManager) {
        super(parent.getContext(), parent);
        this.params = params;
        this.project = project;
        this.composition = composition;
        this.recordManager = recordManager;

        // These run only after all four fields are assigned because they read params and
        // recordManager. initViews must be first since the others change the visibility of the
        // views it looks up.
        initViews();
        initFilters();
        initStickers();
        initMusic();
    }

    private Composition0 composition;
    private RecordModel recordManager;
    private PanelListener panelListener;
    private PasterPageController stickerPanel;
    /**
     * Stays null until the first filter-button click builds it; later clicks reuse that instance.
     */
    private BeautyFilterManager filterPanel;

    /**
     * Built from the filter channel code, handed to the filter pane when it is created and exposed
     * through getBeautyFilter.
     */
    private FilterManager beautyFilter;
    private BeautyFilterManager2 filterManager;

    private TextView filterText;
    private TextView pasterText;
    private TextView musicText;
    private LinearLayout goodsLayout;

    private void initViews() {
        filterText = (TextView) findView(R.id.taopai_recorder_filter_text);
        musicText = (TextView) findView(R.id.img_add_music);
        pasterText = (TextView) findView(R.id.img_add_paster);
        goodsLayout = (LinearLayout) findView(R.id.taopai_social_goods_layout);

        filterText.setOnClickListener(this);
        pasterText.setOnClickListener(this);
        musicText.setOnClickListener(this);
    }

    private void initFilters() {
        // The flag is negated, so recordFilterOff set to true hides the filter button.
        setFilterVisible(!params.recordFilterOff);
        beautyFilter = new FilterManager(getContext(), params.getFilterChannelCode());
        filterManager = new BeautyFilterManager2(getContext(), recordManager);
        // The starting beauty and shape values come from BeautyFilterManager2 and go to the record
        // model at once, so it holds them before the filter pane is ever opened.
        BeautyData beautyData = filterManager.getBeautyData();
        ShapeData shapeData = filterManager.getShapeData();

        recordManager.applyBeauty(beautyData);
        recordManager.onShapeChanged(shapeData);

        recordManager.setBeautyVisible(params.hasFaceBeautifier());
        recordManager.setShapeVisible(params.hasFaceReshaper());
    }

    private void initStickers() {
        setPasterVisible(!params.pasterEntryOff);
        View view = findView(R.id.pane_sticker);
        stickerPanel = new PasterPageController(view, params.getStickerChannelCode(), params);
        // StickerCallback2 holds this panel, so closing the sticker pane ends in
        // onStickerPanelClosed.
        stickerPanel.setFilterListener(new StickerCallback2(this));
    }

    public final void onStickerPanelClosed() {
        if (null != panelListener) panelListener.onEvent(true);
    }

    private void initMusic() {
        setMusicVisible(!params.recordMusicOff);
    }

    /**
     * stickerPanel is created in the constructor, so this works on any constructed panel.
     */
    public void setStickerListener(PasterItemAdapter.PasterSelectListener listener) {
        stickerPanel.setListener(listener);
    }

    public void setPanelListener(PanelListener listener) {
        this.panelListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.taopai_recorder_filter_text) {
            // Lazy creation: the pane is built with the shared filterManager and beautyFilter, and
            // FilterCallback2 routes its close back to onFilterPanelClosed.
            if (null == filterPanel) {
                filterPanel = new BeautyFilterManager(findView(R.id.pane_filter),
                        params,
                        recordManager,
                        filterManager,
                        beautyFilter);
                filterPanel.setCallback(new FilterCallback2(this));
            }
            filterPanel.show();
            VideoTrackers.trackFilterEntryClick(params);
            if (null != panelListener) panelListener.onEvent(false);
        } else if (id == R.id.img_add_paster) {
            // show() is posted to the view's message queue, so it runs after this click handler
            // returns rather than inside it.
            pasterText.post(new Runnable() {
                @Override
                public void run() {
                    getStickerPanel(EffectPanel.this).show();
                }
            });
            if (null != panelListener) panelListener.onEvent(false);
        } else if (id == R.id.img_add_music) {
            // Unlike the other two buttons, the music path leaves panelListener alone.
            openMusicPicker();
            VideoTrackers.trackMusicClick(params);
        }
    }

    /**
     * Reached through FilterCallback2 when the filter pane closes.
     */
    public final void onFilterPanelClosed() {
        if (null != panelListener) panelListener.onEvent(true);
    }

    private void openMusicPicker() {
        // If the project already has a music track, its data is passed so the dialog starts from
        // the current choice; otherwise the dialog gets null.
        AudioTrack track = ProjectDocumentHelper.findMusicTrack(project);
        if (ProjectDocumentHelper.hasMusicTrack(track)) {
            showMusicDialog(ProjectDocumentHelper.toMusicInfo(track));
        } else {
            showMusicDialog(null);
        }
    }

    private void showMusicDialog(MusicInfo info) {
        TPMusicDialogFragment fragment = new TPMusicDialogFragment();
        // The cast requires the hosting activity to be an AppCompatActivity, or a
        // ClassCastException is thrown.
        fragment.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "tp");
        Bundle args = new Bundle();
        args.putSerializable(TPMusicDialogFragment.TP_MUSIC_PARAMS, params);
        args.putSerializable(TPMusicDialogFragment.TP_MUSIC_MUSIC_INFO, info);
        fragment.setArguments(args);
        fragment.registerTpMusicFragment(new TPMusicDialogFragment.MusicSelectListener() {
            @Override
            public void onMusicChanged(MusicInfo musicInfo, String lrcPath, float music_volume, float origin_volume, float offset) {
                // The selected music, both volumes and the offset are written into the project
                // this panel was built with.
                ProjectDocumentHelper.applyMusic(getProject(EffectPanel.this), musicInfo, music_volume, origin_volume, offset);
            }
        });
    }

    public void setFilterVisible(boolean visible) {
        setViewVisible(filterText, visible);
    }

    public void setPasterVisible(boolean visible) {
        setViewVisible(pasterText, visible);
    }

    public void setMusicVisible(boolean visible) {
        setViewVisible(musicText, visible);
    }

    public void setGoodsVisible(boolean visible) {
        setViewVisible(goodsLayout, visible);
    }

    private void setViewVisible(View view, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden entry takes no layout space.
        int vis = visible ? View.VISIBLE : View.GONE;
        view.setVisibility(vis);
    }


    public void addPaster(PasterItemBean item) {
        stickerPanel.setItem(item);
    }

    public void clearStickers() {
        stickerPanel.dispose();
    }

    public FilterManager getBeautyFilter() {
        return beautyFilter;
    }
}
