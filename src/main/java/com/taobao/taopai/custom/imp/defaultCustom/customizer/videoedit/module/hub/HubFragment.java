/*
 * Runs the hub screen of the video editor: it builds a bottom toolbar from JSON module groups,
 * previews the video, and switches between a preview mode and a single-module edit mode.
 * onViewCreated wires the editor session, player and source model, then calls initData, initView
 * and initKeyEvent in that order, because the views read the group lists that initData fills. A
 * tap on a popup tool opens its module, records its name in mCurrentEditModule and hides the
 * toolbar. editDone sends rollback or commit, then closeCustomModule, for that name and clears it.
 * For portrait 3:4 or 9:16 sources, PopupSqueeze groups also shrink and raise the preview while
 * the module is open, and restore it afterwards.
 */
package com.taobao.taopai.custom.imp.defaultCustom.customizer.videoedit.module.hub;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.util.DisplayUtils2;
import com.taobao.taopai.business.util.NotchUtils;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.container.module.fragment.CustomFragment;
import com.taobao.taopai.custom.api.TaopaiCustomizer;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.media.CustomModuleSender;
import app.media.CustomizerManager;
import app.media.EditorStateCallback;
import app.media.EditorViewModel;
import app.media.FrameSize;
import app.media.InfoReporter;
import app.media.JsonCustomizer;
import app.media.ModuleConfig;
import app.media.ModuleGroup;
import app.media.PlaybackController;
import app.media.TrimModel;

public class HubFragment extends CustomFragment<HubFragmentProvider> {
    /**
     * JSON key on non-popup groups whose value is stored as the button tag and then matched by
     * mOpenPageClickListener.
     */
    private static final String PROPERTY_OPEN_PAGE_NAME = "openPageName";
    private TrimModel mVideoEditor;
    private TaopaiParams mTaopaoParameters;
    /**
     * Bound to the thread that creates the fragment, so the delayed play-button and post-edit
     * tasks run on the UI thread.
     */
    private final Handler mHandler = new Handler();
    /**
     * Groups bucketed by their "category" value, with "default" used when it is missing; each list
     * keeps the order of the JSON array.
     */
    private HashMap<String, List<ModuleGroup>> mModuleGroupItems;
    private List<ModuleGroup> mToolsetModuleGroups;
    /**
     * Group name to group, filled only for Popup and PopupSqueeze tools, so editDone and
     * mOpenPanelClickListener find nothing for other tools.
     */
    private HashMap<String, ModuleGroup> mModuleGroupIndexMap;
    private HashMap<String, Integer> mResourceMap;
    private JsonCustomizer mCustomizerTool;
    private EditorViewModel mEditorSession;
    private PlaybackController mPlayerController;
    private View mPreviewTopBar;
    private View mEditTopBar;
    private LinearLayout mToolsetLayout;
    private TextView mModuleNameTextv;
    /**
     * Overlay kept the same size, margins, scale and translation as the preview container, so it
     * stays aligned during the squeeze animations.
     */
    private View mTheItalianJobView;
    private View mBtnPlay;
    private FrameLayout mTopbarLayout;

    // current edit module
    private String mCurrentEditModule;

    /**
     * Kept so onPause and onResume can move focus; the back-key listener only gets key events
     * while this view has focus.
     */
    private View mView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lay_default_video_editor_hub, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mView = view;
        mTaopaoParameters = getModule().getParams();
        mEditorSession = getModule().getEditor();
        mPlayerController = getModule().getEditor().getPlayerModule();
        mVideoEditor = getModule().getEditor().getSourceModule();

        // The observer only drives the activated look of the play button; clicks never set it
        // themselves.
        mEditorSession.addListener(observer);

        // initData must come first: initView reads mToolsetModuleGroups and fills
        // mModuleGroupIndexMap through addToolsetItem.
        initData();
        initView(view);
        initKeyEvent(view);
    }
    @Override
    public void onPause() {
        super.onPause();

        // Dropping focus while paused means back presses stop reaching the key listener until
        // onResume takes focus again.
        if(mView != null){
            mView.setFocusableInTouchMode(false);
            mView.clearFocus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mView != null){
            // Focus is requested 200 ms later rather than at once; the Runnable reads mView when
            // it runs, not when it is posted.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mView.setFocusableInTouchMode(true);
                    mView.requestFocus();
                }
            },200);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Parses the module configuration into mModuleGroupItems and picks the "bottomToolSet"
     * category as the toolbar contents.
     */
    private void initData() {
        mResourceMap = new HashMap<>();
        mModuleGroupItems = new HashMap<>();
        mModuleGroupIndexMap = new HashMap<>();
        // Customizer slot 2 is used only if it is a JsonCustomizer; any other type leaves
        // mCustomizerTool null and the built-in config is used.
        TaopaiCustomizer tmp = CustomizerManager.getInstance().getCustomizer(2);
        if (tmp instanceof JsonCustomizer) {
            mCustomizerTool = (JsonCustomizer) tmp;
        }


        mapInnerResource();

        JSONObject jsonObject = null;
        JSONArray jsonArray = null;
        try {
            if (mCustomizerTool != null) {
                jsonObject = mCustomizerTool.toJson();
            }
            // A null from toJson also falls back to ModuleConfig.buildConfig with the launch
            // parameters.
            if (jsonObject == null) {
                jsonObject = new JSONObject(ModuleConfig.buildConfig(mTaopaoParameters));
            }
            jsonArray = jsonObject.optJSONArray("groups");
        } catch (JSONException e) {
            // A JSON parse failure leaves every map empty, so the toolbar gets no buttons.
            return;
        }

        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
            JSONObject item = jsonArray.optJSONObject(i);
            ModuleGroup group = ModuleGroup.fromJson(item);
            // Parsing stops at the first group that fails to parse; groups before it are kept and
            // later ones are dropped.
            if (group == null) {
                return;
            }
            String category = group.optString("category", "default");
            List<ModuleGroup> list;
            if (mModuleGroupItems.containsKey(category)) {
                list = mModuleGroupItems.get(category);
            } else {
                list = new LinkedList<>();
                mModuleGroupItems.put(category, list);
            }
            list.add(group);
        }

        // Null when no group has category "bottomToolSet"; initView checks for that before adding
        // buttons.
        mToolsetModuleGroups = mModuleGroupItems.get("bottomToolSet");
    }

    private void mapInnerResource() {
        mResourceMap.put("@resid:icon_edittool_cover", R.drawable.taopai_icon_edittool_cover);
        mResourceMap.put("@resid:icon_edittool_effect", R.drawable.taopai_icon_edittool_effect);
        mResourceMap.put("@resid:icon_edittool_filter", R.drawable.taopai_icon_edittool_filter);
        mResourceMap.put("@resid:icon_edittool_music", R.drawable.taopai_icon_edittool_music);
        mResourceMap.put("@resid:icon_edittool_cut", R.drawable.taopai_icon_edittool_cut);
        mResourceMap.put("@resid:icon_edittool_font", R.drawable.taopai_icon_edittool_font);
    }

    private void initView(View view) {

        mTopbarLayout = view.findViewById(R.id.ly_edit_topbar);

        mModuleNameTextv = view.findViewById(R.id.txtv_edit_module_name);

        // On API 23 and above, the top bar's top margin is set to the cutout height when the
        // window reports a notch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            Activity activity = getActivity();
            // Returning here skips all the rest of initView, including button listeners and
            // toolbar setup.
            if(activity == null){
                return;
            }

            WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();

            // push the top bar below the display cutout
            if (NotchUtils.hasNotch(activity, windowInsets)) {
                int topOffset = NotchUtils.getNotchHeight(activity, windowInsets);
                ((FrameLayout.LayoutParams) mTopbarLayout.getLayoutParams()).topMargin = topOffset;
            }
        }

        mToolsetLayout = view.findViewById(R.id.ly_taopai_toolset);


        mPreviewTopBar = view.findViewById(R.id.ly_preview_topbar);
        // Same id as mTopbarLayout, so both fields refer to one view; this one is toggled between
        // preview and edit mode.
        mEditTopBar = view.findViewById(R.id.ly_edit_topbar);

        View btn = view.findViewById(R.id.btn_preview_done);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the editor to open the merge activity, with "activity_mearge" as the class
                // key.
                Map<String, Object> arg = new ArrayMap<>();
                arg.put("class", "activity_mearge");
                mEditorSession.sendCommand("plugin_video_callactivity", arg);
            }
        });

        btn = view.findViewById(R.id.btn_preview_back);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        view.findViewById(R.id.btn_edit_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDone(true);
            }
        });
        view.findViewById(R.id.btn_edit_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDone(false);
            }
        });

        mBtnPlay = view.findViewById(R.id.taopai_editor_playback_btn);
        mBtnPlay.setActivated(false);
        // The click only reads the player state and calls play or pause; the button's activated
        // look changes later, when the observer gets the matching state event.
        mBtnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayerController != null) {
                    if (mPlayerController.getState() == "state_pause") {
                        mPlayerController.play();
                    } else if (mPlayerController.getState() == "state_play") {
                        mPlayerController.pause();
                    }
                }
            }
        });

        mTheItalianJobView = view.findViewById(R.id.ly_taopai_preview_overlay_container);
        // One-shot listener: it removes itself on the first layout pass, then copies the preview
        // container's top and bottom margins onto the overlay.
        getPreviewContainerView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                getPreviewContainerView().removeOnLayoutChangeListener(this);
                ViewGroup.MarginLayoutParams originalLayoutParams = (ViewGroup.MarginLayoutParams) getPreviewContainerView().getLayoutParams();
                ViewGroup.MarginLayoutParams overlayLayoutParams = (ViewGroup.MarginLayoutParams) mTheItalianJobView.getLayoutParams();
                overlayLayoutParams.setMargins(0, originalLayoutParams.topMargin, 0, originalLayoutParams.bottomMargin);

                // With a known source width, the overlay spans the screen width at the video's
                // aspect ratio. For example, a 1080 px screen and a 720x1280 source give a height
                // of 1080*1280/720 = 1920; multiplying before dividing avoids integer truncation
                // of the ratio.
                if (mVideoEditor.getWidth() > 0) {
                    overlayLayoutParams.width = DisplayUtils2.getScreenWidth(getContext());
                    overlayLayoutParams.height = DisplayUtils2.getScreenWidth(getContext()) * mVideoEditor.getHeight() / mVideoEditor.getWidth();
                }

                mTheItalianJobView.setLayoutParams(overlayLayoutParams);
            }
        });

        // 向工具栏塞入指定的模块
        if (null != mToolsetModuleGroups && mToolsetModuleGroups.size() > 0) {

            // Buttons are added in group order, so the JSON array order decides the toolbar order
            // from left to right.
            for (ModuleGroup one : mToolsetModuleGroups) {
                addToolsetItem(one);
            }
        }
    }
    private  void initKeyEvent(View view){
        // 后退功能
        view.setOnKeyListener((v,keyCode,event)->{
            // Handles only the release of the back key, and consumes it only while a module is
            // open, closing it as a cancel; otherwise the key is passed on.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {



                if (mCurrentEditModule != null) {
                    // 退出当前页
                    editDone(true);
                    return true;
                }
            }

                return false;
        });

    }
    private void buriedPoint(ModuleGroup moduleGroup) {
        if (moduleGroup == null || moduleGroup.group == null) {
            return;
        }

        // Sends one tracking event per tool tap, keyed by the group name; any name not listed is
        // tracked as a custom event that carries that name.
        switch (moduleGroup.group) {
            case "Cut":
                TPUTUtil.VideoPreview.trackPreviewCut(mTaopaoParameters);
                break;
            case "Effect":
                TPUTUtil.VideoPreview.trackPreviewDuang(mTaopaoParameters);
                break;
            case "Filter":
                TPUTUtil.VideoPreview.trackPreviewFilter(mTaopaoParameters);
                break;
            case "Music":
                TPUTUtil.VideoPreview.trackPreviewMusic(mTaopaoParameters);
                break;
            case "Label":
                TPUTUtil.VideoPreview.trackPreviewSubtitle(mTaopaoParameters);
                break;
            default:
                TPUTUtil.VideoPreview.trackPreviewCustom(mTaopaoParameters, moduleGroup.group);
                break;
        }
    }

    /**
     * Builds one toolbar button: a text label with a 32 dp wide icon above it, wired to the panel
     * or page listener depending on showType.
     */
    private void addToolsetItem(ModuleGroup moduleGroup) {

        TextView toolButton = new TextView(getActivity());
        toolButton.setTextColor(Color.WHITE);
        toolButton.setCompoundDrawablePadding(topx(5));
        // Falls back to a fixed label when the group has no "name".
        toolButton.setText(moduleGroup.optString("name", "\u6a21\u5757"));
        // Popup tools carry the group name as their tag and are indexed for editDone; other tools
        // carry their openPageName instead.
        if ("PopupSqueeze".equals(moduleGroup.showType) || "Popup".equals(moduleGroup.showType)) {
            toolButton.setOnClickListener(mOpenPanelClickListener);
            toolButton.setTag(moduleGroup.group);
            mModuleGroupIndexMap.put(moduleGroup.group, moduleGroup);
        } else {
            toolButton.setOnClickListener(mOpenPageClickListener);
            toolButton.setTag(moduleGroup.optString(PROPERTY_OPEN_PAGE_NAME, ""));
        }
        toolButton.setGravity(Gravity.CENTER);
        Drawable icon;
        // Only "@resid" values resolve through getResId; any other value, including the default
        // "icon_default", gets the built-in effect icon.
        String iconPropertyVal = moduleGroup.optString("icon", DEFAULT_ICON_NAME);
        if (ContentType.RESOURCE == getContentType(iconPropertyVal)) {
            icon = getActivity().getResources().getDrawable(getResId(iconPropertyVal));
        } else {
            icon = getActivity().getResources().getDrawable(R.drawable.taopai_icon_edittool_effect);
        }
        int picWidth = icon.getIntrinsicWidth();
        int picHeight = icon.getIntrinsicHeight();
        // Height keeps the intrinsic aspect ratio at 32 dp wide. For example, a 96x72 intrinsic
        // icon gives 72*32/96 = 24 dp.
        icon.setBounds(0, 0, topx(32), topx(picHeight * 32 / picWidth));
        toolButton.setCompoundDrawables(null, icon, null, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // These 40 margins are raw pixels, unlike the dp sizes converted by topx above.
        layoutParams.leftMargin = 40;
        layoutParams.rightMargin = 40;
        mToolsetLayout.addView(toolButton, layoutParams);

    }

    /**
     * Closes the open module, discarding its changes when cancel is true and keeping them
     * otherwise; with no module open, the lookup returns null and nothing happens.
     */
    private void editDone(boolean cancel) {

        ModuleGroup moduleGroup = mModuleGroupIndexMap.get(mCurrentEditModule);
        if (moduleGroup != null) {
            // Cancel sends rollback; apply resets the InfoReporter cut state and sends commit.
            // Both paths then send closeCustomModule for the same module name.
            if (cancel) {
                Map<String, Object> arg = new HashMap<>();
                arg.put("action", "rollback");
                arg.put("module_name", mCurrentEditModule);
                mEditorSession.sendCommand("plugin_video_editor_module", arg);
            } else {
                InfoReporter.getInstance().resetCut();
                Map<String, Object> arg = new HashMap<>();
                arg.put("action", "commit");
                arg.put("module_name", mCurrentEditModule);
                mEditorSession.sendCommand("plugin_video_editor_module", arg);
            }
            Map<String, Object> arg = new HashMap<>();
            arg.put("action", "closeCustomModule");
            arg.put("module_name", mCurrentEditModule);
            mEditorSession.sendCommand("plugin_video_editor_module", arg);
            // Cleared before the animation and delayed task, so a second back press right after
            // finds no open module.
            mCurrentEditModule = null;
            // Reverses the squeeze only for PopupSqueeze groups, mirroring the check in
            // mOpenPanelClickListener.
            if ("PopupSqueeze".equals(moduleGroup.optString("showType", "Popup"))) {
                depopupSqueeze();
            }
            // The play button is hidden and playback resumes, then after 300 ms (the length of the
            // reverse squeeze) a HubFragmentRunnable is posted with this fragment.
            mBtnPlay.setVisibility(View.GONE);
            mPlayerController.play();
            mHandler.postDelayed(new HubFragmentRunnable(this), 300);
        }
    }
    /**
     * Restores preview mode: the preview top bar and toolbar are shown and the edit top bar is
     * hidden, undoing what mOpenPanelClickListener sets.
     */
    void showPreviewAfterEdit(){
        mPreviewTopBar.setVisibility(View.VISIBLE);
        mEditTopBar.setVisibility(View.GONE);
        mToolsetLayout.setVisibility(View.VISIBLE);
    }


    private final View.OnClickListener mOpenPanelClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag is the group name set in addToolsetItem, so the lookup finds the group
            // indexed there.
            ModuleGroup moduleGroup = mModuleGroupIndexMap.get(v.getTag());
            buriedPoint(moduleGroup);
            CustomModuleSender sender = new CustomModuleSender(mEditorSession);
            // Asks the editor to show the module before the UI switches to edit mode with the
            // module's display name.
            sender.showModule((String) v.getTag());

            mPreviewTopBar.setVisibility(View.GONE);
            mEditTopBar.setVisibility(View.VISIBLE);
            mModuleNameTextv.setText(moduleGroup.optString("name", ""));
            mToolsetLayout.setVisibility(View.GONE);
            mCurrentEditModule = (String) v.getTag();
            // PopupSqueeze tools animate the preview over 300 ms; the play button appears after
            // the same delay, once the animation has run.
            if ("PopupSqueeze".equals(moduleGroup.optString("showType", "Popup"))) {
                popupSqueeze(300);
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBtnPlay.setVisibility(View.VISIBLE);
                }
            },300);
        }
    };


    private final View.OnClickListener mOpenPageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String pageName = (String) v.getTag();
            // Only "SelectCover" opens an activity; any other page name, including the empty
            // default, does nothing.
            if ("SelectCover".equals(pageName)) {
                Map<String, Object> arg = new ArrayMap<>();
                arg.put("class", "activity_selectcover");
                mEditorSession.sendCommand("plugin_video_callactivity", arg);
            }
        }
    };

    /**
     * Kind of an icon reference as sorted by getContentType.
     */
    public enum ContentType {
        RESOURCE,
        URL,
        UNKNOWN
    }

    /**
     * Maps the editor's player events onto the play button: activated while playing, not activated
     * while paused. Other callbacks are ignored.
     */
    private EditorStateCallback observer = new EditorStateCallback() {
        @Override
        public void onPlayStateChanged(String state, Object value) {
            switch (state) {
                case "state_player_pause":
                    mBtnPlay.setActivated(false);
                    break;
                case "state_player_play":
                    mBtnPlay.setActivated(true);
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onCommandResponse(String event, Object ext) {

        }

        @Override
        public void onEditorDataChanged(String event) {

        }
    };



    public final static String DEFAULT_ICON_NAME = "icon_default";

    public static ContentType getContentType(String contentUri) {
        if (TextUtils.isEmpty(contentUri)) {
            return ContentType.UNKNOWN;
        }
        if (contentUri.startsWith("@resid")) {
            return ContentType.RESOURCE;
        }
        // Any other non-empty value yields URL.
        return contentUri.startsWith("@url") ? ContentType.URL : ContentType.URL;
    }

    /**
     * Resolves an icon key to a drawable id: local keys first, then CustomizerManager, with the
     * effect icon as fallback.
     */
    public final int getResId(String resKey) {

        if (mResourceMap.containsKey(resKey)) {
            return mResourceMap.get(resKey);
        } else {
            int id = CustomizerManager.getInstance().getResourceId(resKey);
            // Integer.MIN_VALUE is the not-found result from CustomizerManager.
            if (id == Integer.MIN_VALUE) {
                return R.drawable.taopai_icon_edittool_effect;
            } else {
                return id;
            }
        }
    }

    /**
     * Converts dp to pixels, rounding to nearest. For example, at density 2.75, 5 dp gives 13.75 +
     * 0.5 = 14.25, which truncates to 14 px.
     */
    private int topx(int value) {
        return (int) (0.5f + value * getActivity().getResources().getDisplayMetrics().density);
    }

    public final View getPreviewContainerView() {
        return getActivity().findViewById(R.id.ly_taopai_preview_overlay_container);
    }

    public void popupSqueeze(long duration) {
        // Width over height truncated to one decimal. A 1080x1920 source gives 0.5625, which
        // becomes 0.5 and matches; 720x960 gives 0.75, which becomes 0.7 and matches. Any ratio in
        // [0.5, 0.6) or [0.7, 0.8) therefore qualifies. A zero height makes the ratio non-finite,
        // which the BigDecimal constructor rejects.
        BigDecimal sb = new BigDecimal(((float) mVideoEditor.getWidth()) /(mVideoEditor.getHeight()));
        float screenRatio = sb.setScale(1, BigDecimal.ROUND_DOWN).floatValue();
        BigDecimal vertical_three_four = new BigDecimal(0.75);
        float verticalScreenThreeFourRatio = vertical_three_four.setScale(1, BigDecimal.ROUND_DOWN).floatValue();
        BigDecimal vertical_screen_ratio_5_3 = new BigDecimal(0.5625);
        float verticalScreenRatio = vertical_screen_ratio_5_3.setScale(1, BigDecimal.ROUND_DOWN).floatValue();
        // only 3:4 and 9:16 videos are squeezed
        if (screenRatio == verticalScreenThreeFourRatio || screenRatio == verticalScreenRatio) {
            View viewToPopup = getPreviewContainerView();
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(duration);
            // Each animation frame calls HubAnimationUpdateListener with this fragment and the
            // container; updatePopupSqueeze is the matching per-frame step.
            animator.addUpdateListener(new HubAnimationUpdateListener(this, viewToPopup));
            animator.start();
            viewToPopup.setOnTouchListener(null);
        }
    }

    /**
     * Per-frame step of the squeeze: portrait sources scale from 1 down to 0.567, and both views
     * rise by up to 88 dp. At fraction 0.5 the scale is 0.7835 and the offset is -44 dp.
     */
    void updatePopupSqueeze(View viewToPopup, ValueAnimator valueAnimator) {
        FrameSize size = getVideoSize();
        if (size.width < size.height) {
            viewToPopup.setScaleX(1f - valueAnimator.getAnimatedFraction() * 0.433f);
            mTheItalianJobView.setScaleX(1f - valueAnimator.getAnimatedFraction() * 0.433f);
            viewToPopup.setScaleY(1f - valueAnimator.getAnimatedFraction() * 0.433f);
            mTheItalianJobView.setScaleY(1f - valueAnimator.getAnimatedFraction() * 0.433f);
        }
        // The overlay gets the same transform as the container so the two stay aligned.
        viewToPopup.setTranslationY(-valueAnimator.getAnimatedFraction() * DisplayUtils2.dpToPx(getActivity().getApplicationContext(), 88.0f));
        mTheItalianJobView.setTranslationY(-valueAnimator.getAnimatedFraction() * DisplayUtils2.dpToPx(getActivity().getApplicationContext(), 88.0f));
    }

    /**
     * Reverses popupSqueeze using the same ratio test, always over 300 ms to match the delay in
     * editDone.
     */
    public void depopupSqueeze() {
        BigDecimal sb = new BigDecimal(((float) mVideoEditor.getWidth()) /(mVideoEditor.getHeight()));
        float screenRatio = sb.setScale(1, BigDecimal.ROUND_DOWN).floatValue();
        BigDecimal vertical_three_four = new BigDecimal(0.75);
        float verticalScreenThreeFourRatio = vertical_three_four.setScale(1, BigDecimal.ROUND_DOWN).floatValue();
        BigDecimal vertical_screen_ratio_5_3 = new BigDecimal(0.5625);
        float verticalScreenRatio = vertical_screen_ratio_5_3.setScale(1, BigDecimal.ROUND_DOWN).floatValue();
        if (screenRatio == verticalScreenThreeFourRatio || screenRatio == verticalScreenRatio) {

            View viewToDepopup = getPreviewContainerView();
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(300);
            animator.addUpdateListener(new HubViewAnimationUpdateListener(this, viewToDepopup));
            animator.start();
            viewToDepopup.setOnTouchListener(null);
        }
    }

    /**
     * Per-frame step of the reverse squeeze: scale goes from 0.567 back to 1, and the offset goes
     * from -88 dp to 0, where popupSqueeze ends and starts.
     */
    void updateDepopupSqueeze(View viewToDepopup, ValueAnimator valueAnimator) {
        FrameSize size = getVideoSize();
        if (size.width < size.height) {
            viewToDepopup.setScaleX(0.567f + valueAnimator.getAnimatedFraction() * 0.433f);
            mTheItalianJobView.setScaleX(0.567f + valueAnimator.getAnimatedFraction() * 0.433f);
            viewToDepopup.setScaleY(0.567f + valueAnimator.getAnimatedFraction() * 0.433f);
            mTheItalianJobView.setScaleY(0.567f + valueAnimator.getAnimatedFraction() * 0.433f);
        }
        viewToDepopup.setTranslationY((valueAnimator.getAnimatedFraction() - 1f) * DisplayUtils2.dpToPx(getActivity().getApplicationContext(), 88.0f));
        mTheItalianJobView.setTranslationY((valueAnimator.getAnimatedFraction() - 1f) * DisplayUtils2.dpToPx(getActivity().getApplicationContext(), 88.0f));
    }
    /**
     * A new FrameSize is built on each call from the current source dimensions.
     */
    public final FrameSize getVideoSize() {
        return new FrameSize(mVideoEditor.getWidth(),mVideoEditor.getHeight());
    }
}
