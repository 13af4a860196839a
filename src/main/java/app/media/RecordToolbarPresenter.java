/*
 * Drives the recording screen's toolbar: the filter, sticker and music buttons, plus a side
 * entrance area filled from a customizer. The injected constructor builds the filter panel and
 * takes the music model from the session provider, then loads entrance descriptors before setting
 * up views, filter, sticker and music. Clicks open the filter or sticker panel. The music button
 * shows the music dialog when a track is already set, or otherwise routes to a music selection
 * page whose result comes back through onActivityResult. Listener objects call back through the
 * static notify methods, and onModeChanged swaps the side entrance view between photo and video
 * mode.
 */
package app.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.beautyfilter.BeautyFilterManager;
import com.taobao.taopai.business.bizrouter.ControllerHolder;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.module.capture.FilterPanelOpener;
import com.taobao.taopai.business.module.music.TPMusicDialogFragment;
import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai.business.record.RecordModel;
import com.taobao.taopai.business.ut.VideoRecordingTracker;
import com.taobao.taopai.business.music2.TPSelectMusicActivity;
import com.taobao.taopai.business.util.PageUrls;
import com.taobao.taopai.custom.api.TaopaiCustomizer;
import com.taobao.taopai.custom.api.record.descriptor.EntranceDescriptor;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class RecordToolbarPresenter extends ModuleView implements View.OnClickListener{
    private TextView filterText;
    private TextView musicText;
    private TextView pasterText;
    private final TaopaiParams params;
    /**
     * Set only when the customizer registered under id 1 is an EntranceModuleHub. While it is
     * null, onModeChanged returns early, so no side entrance is ever shown.
     */
    private EntranceModuleHub customizer;
    /**
     * Each of these four holds the last descriptor in the customizer's list that contains entrance
     * type 0, 1, 3 or 2 respectively, and stays null when none matches.
     */
    private EntranceDescriptor videoEntrance;
    private EntranceDescriptor picEntrance;
    private EntranceDescriptor extraEntrance;
    private EntranceDescriptor shortcutEntrance;
    /**
     * The entrance now shown in the side layout; showEntrance compares by reference against it to
     * skip rebuilding the same entrance.
     */
    private EntranceDescriptor currentEntrance;
    /**
     * Wrap-content params aligned to the parent bottom, shared by every entrance view added to the
     * side layout.
     */
    private RelativeLayout.LayoutParams entranceLayoutParams;
    private RelativeLayout sideEntranceLayout;
    private RecordModel recordManager;
    private FilterPanelOpener stickerController;
    private MusicTrackViewModel musicModel;
    private Fragment hostFragment;
    private LayoutInflater inflater;
    private EditorViewModel sessionProvider;
    private Handler mainHandler;
    /**
     *  美颜和滤镜管理
     */
    private final BeautyFilterManager filterPanel;

    @Inject
    public RecordToolbarPresenter(
            View rootView,
            Fragment hostFragment,
            TaopaiParams params,
            RecordModel recordManager,
            EditorViewModel provider
    ) {
        super(rootView.getContext(), rootView);

        this.params = params;
        this.recordManager = recordManager;
        // The filter panel is built from the pane_filter view and the record model's beauty
        // filter. It must exist before initFilter attaches its listener.
        filterPanel = new BeautyFilterManager(rootView.findViewById(R.id.pane_filter), params, recordManager, recordManager.getBeautyFilter());
        this.sessionProvider = provider;
        this.musicModel = sessionProvider.getCutModule();
        this.hostFragment = hostFragment;
        this.inflater = LayoutInflater.from(rootView.getContext());
        this.mainHandler = new Handler(Looper.getMainLooper());
        loadEntrances();
        // initViews must run before the three init calls below, because they set visibility on the
        // text views it looks up; in the reverse order they would hit null fields.
        initViews();
        initFilter();
        initSticker();
        initMusic();
    }

    private void initViews(){
        entranceLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        entranceLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        sideEntranceLayout = (RelativeLayout) findView(R.id.ly_btn_side_entrance);
        filterText = (TextView) findView(R.id.taopai_recorder_filter_text);
        musicText = (TextView) findView(R.id.img_add_music);
        pasterText = (TextView) findView(R.id.img_add_paster);
        // The presenter handles all three buttons itself and tells them apart by view id in
        // onClick.
        filterText.setOnClickListener(this);
        pasterText.setOnClickListener(this);
        musicText.setOnClickListener(this);
    }

    private void initFilter(){
        // The filter button is shown only when the params report a record filter entry, and is
        // GONE otherwise.
        setFilterVisible(params.hasRecordFilterEntry());
        filterPanel.setListener(new RecordFilterListener(this));
    }

    private void onFilterFinished() {
        setRecordTouchEnabled(true);
    }

    private void initSticker(){
        setPasterVisible(!params.pasterEntryOff);
        // The sticker panel works on the record model's capture module. Its StickerListener comes
        // back through notifyStickerFinished when the panel reports an update.
        stickerController = new FilterPanelOpener(findView(R.id.pane_sticker), recordManager.getCaptureModule(), params);
        stickerController.setListener(new StickerListener(this));
    }

    private void onStickerFinished(){
        setRecordTouchEnabled(true);
    }

    private void initMusic() {
        // The music button is hidden when recordMusicOff is set.
        setMusicVisible(!params.recordMusicOff);
    }
    /**
     * 美颜/滤镜/贴纸的开关
     */
    private void setRecordTouchEnabled(boolean enable) {
        final Map<String, Object> properties = new ArrayMap<>();
        properties.put("state", "record_state_touch_enable");
        properties.put("data", enable);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id fall through all branches and are ignored.
        int id = v.getId();
        if (id == R.id.taopai_recorder_filter_text) {
            filterPanel.show();
            // Opening a panel calls this with false; the matching listener callback later calls it
            // with true through onFilterFinished or onStickerFinished.
            setRecordTouchEnabled(false);
            RecordTracker.filterEntryClicked(params);
        } else if (id == R.id.img_add_paster) {
            stickerController.show();
            setRecordTouchEnabled(false);
        } else if (id == R.id.img_add_music) {
            onMusicClick();
            RecordTracker.musicClicked(params);
        }
    }

    private void onMusicClick(){
        MusicInfo music = musicModel.getMusic();
        // With music already chosen, the dialog reopens for that track. Otherwise the page is
        // routed to music selection with the params under "taopai_enter_param" and request code 5,
        // which onActivityResult matches.
        if (music != null) {
            showMusicDialog(music);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("taopai_enter_param", params);
            //跳转到音乐选择页面
            ControllerHolder.getController(getActivity()).routeFromFragment(hostFragment, PageUrls.musicUrl, bundle, REQUEST_CODE_MUSIC, "musicChoose");
        }
    }

    private void showMusicDialog(MusicInfo music) {
        final TPMusicDialogFragment df = new TPMusicDialogFragment();
        df.show(hostFragment.getChildFragmentManager(), "tp");

        // The music model is enabled while the dialog is open; applyMusic sets it back to disabled
        // once a selection arrives.
        musicModel.setEnabled(true);
        Bundle bundle = new Bundle();
        bundle.putSerializable(TPMusicDialogFragment.TP_MUSIC_MUSIC_INFO, music);
        bundle.putSerializable(TPMusicDialogFragment.TP_MUSIC_PARAMS, params);
        df.setArguments(bundle);
        // Selections from the dialog travel MusicSelectListener, then notifyMusicSelected, then
        // applyMusic.
        df.registerTpMusicFragment(new MusicSelectListener(this));
    }

    private void applyMusic(MusicInfo wrapper, String key) {
        this.musicModel.setMusic(wrapper);
        // Timing is set only when both the wrapper and its musicAttr are non-null. A null wrapper
        // is still stored, and the timing is left untouched.
        if (wrapper!=null && wrapper.musicAttr!=null) {
            this.musicModel.setTiming(wrapper.musicAttr.in, wrapper.musicAttr.out, wrapper.musicAttr.scroll);
        }
        this.musicModel.setEnabled(false);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that were cancelled or carry no intent are dropped before the request code is
        // checked.
        if (data == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_MUSIC:
            {
                // Music picked on the selection page goes straight into the music dialog rather
                // than being applied directly.
                MusicInfo wrapper = TPSelectMusicActivity.getMusicInfo(data);
                showMusicDialog(wrapper);
                VideoRecordingTracker.TRACKER.trackMusicEditClick(params);
            }
            break;
            default:
                break;
        }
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

    private void setViewVisible(View view, boolean visible) {
        // GONE also removes the view from layout, so neighbouring buttons close the gap instead of
        // leaving empty space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void release() {
        inflater = null;
    }

    /**
     * The request code passed when routing to music selection, and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_MUSIC = 5;

    /**
     * Starting a capture hides the side entrance area; any other event leaves it alone.
     * setSideEntranceVisible can show it again.
     */
    public final void onCaptureEvent(String event) {
        switch (event) {
            case "record_cap_start":
                sideEntranceLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public final void setSideEntranceVisible(boolean visible) {
        sideEntranceLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void onModeChanged(String mode) {
        if (customizer == null) {
            return;
        }
        // Only the photo and video mode strings switch entrances; any other mode keeps whatever
        // entrance is shown.
        if ("record_mode_pic".equals(mode)) {
            showEntrance(picEntrance);
        } else if ("record_mode_video".equals(mode)) {
            showEntrance(videoEntrance);
        }
    }

    private void showEntrance(EntranceDescriptor entrance) {
        // Reference equality means repeated calls for the same mode do not rebuild the view.
        if (currentEntrance == entrance) {
            return;
        }
        currentEntrance = entrance;
        // The side area is cleared before the new view is requested, so it ends up empty when the
        // customizer returns no view.
        sideEntranceLayout.removeAllViews();

        View entranceView = customizer.getEntranceView(entrance, inflater);
        if (null != entranceView) {
            entranceView.setVisibility(View.VISIBLE);
            // A View can have only one parent, and adding one that is still attached elsewhere
            // throws. So it is first detached from its ViewGroup parent; when the parent is not a
            // ViewGroup, the view is not added at all.
            ViewParent parent = entranceView.getParent();
            if (null != parent) {
                if (parent instanceof ViewGroup) {
                    ((ViewGroup)parent).removeView(entranceView);
                    sideEntranceLayout.addView(entranceView, entranceLayoutParams);
                }
            } else {
                sideEntranceLayout.addView(entranceView, entranceLayoutParams);
            }
        }
    }

    private void loadEntrances() {
        TaopaiCustomizer taopaiCustomizer = CustomizerManager.getInstance().getCustomizer(1);
        if (taopaiCustomizer instanceof EntranceModuleHub) {
            customizer = (EntranceModuleHub) taopaiCustomizer;
        }
        if (null == customizer) {
            return;
        }
        Collection<EntranceDescriptor> descriptors = customizer.getEntranceDescriptors();
        // One descriptor may match several types. When several descriptors match the same type,
        // the later one in iteration order replaces the earlier.
        for (EntranceDescriptor descriptor : descriptors) {
            if (descriptor.containsEntranceType(0)) {
                videoEntrance = descriptor;
            }
            if (descriptor.containsEntranceType(1)) {
                picEntrance = descriptor;
            }
            if (descriptor.containsEntranceType(3)) {
                extraEntrance = descriptor;
            }
            if (descriptor.containsEntranceType(2)) {
                shortcutEntrance = descriptor;
            }
        }
    }

    // Entry points for the listener classes, which cannot reach the private callbacks
    public static void notifyFilterFinished(RecordToolbarPresenter presenter) {
        presenter.onFilterFinished();
    }

    public static void notifyMusicSelected(RecordToolbarPresenter presenter, MusicInfo wrapper, String key) {
        presenter.applyMusic(wrapper, key);
    }

    public static void notifyStickerFinished(RecordToolbarPresenter presenter) {
        presenter.onStickerFinished();
    }
}
