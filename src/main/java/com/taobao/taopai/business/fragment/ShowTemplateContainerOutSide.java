/*
 * Runs the follow-along template recording panel that sits over the recorder. It either loads one
 * template straight from the first id in mParams, or fetches a list of templates for the user to
 * pick from (mMtopRequestListener then render). Once TopicMediaAction hands back the template's
 * recording guides, topicCallback switches the recorder into template mode and
 * handleTemplateSegment plays each guide clip while the user records one segment per guide.
 * Recorder events come in through updateState, and commands go out as string actions on
 * mRecordFragmentCallback. The sizes of mTemplateSegmentMap and mSegmentTemplates decide the
 * intercept flag, which execute reports and which setJoiner checks before feeding recorded clips
 * into the final join.
 */
package com.taobao.taopai.business.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai.business.project.ProjectDocumentHelper;
import com.taobao.taopai.business.request.base.DataCallback2;
import com.taobao.taopai.business.request.buyershow.RecorderTemplate;
import com.taobao.taopai.business.request.buyershow.RecorderTemplateBusiness;
import com.taobao.taopai.business.request.buyershow.RecorderTemplateData;
import com.taobao.taopai.business.request.buyershow.RecorderTemplateParams;
import com.taobao.taopai.business.request.paster.PasterItemBean;
import com.taobao.taopai.business.template.mlt.MLTDocumentElement;
import com.taobao.taopai.business.util.ToastUtil;
import com.taobao.taopai.business.view.TPPlayer2;
import com.taobao.taopai.business.util.DensityUtil2;
import com.taobao.taopai.clip.VideoClip;
import com.taobao.taopai.container.base.function.FunctionRegistry;
import com.taobao.taopai.container.record.container.IRecordBaseContainer;
import com.taobao.taopai.social.widget.DragCardView;
import com.taobao.taopai.social.widget.discretescrollview.DiscreteScrollView;
import com.taobao.taopai.social.widget.discretescrollview.transform.ScaleTransformer;
import com.taobao.tixel.dom.v1.AudioTrack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import app.core.FrameRetriever;
import app.core.MediaJoinBuilder;
import app.core.SegmentClip;
import app.core.TemplateRecordAction;
import app.core.TopicMediaAction;
import app.core.VideoImportMonitor;
import app.core.VideoTrackers;
import app.media.MediaFiles2;
import app.media.TaopaiFiles;
import tb.ClipJoinSource;
import tb.EventCenter;
import tb.ExecuteResult;
import tb.TemplateSegmentBinder;

/**
 * Function:视频跟拍弹窗视图
 */

public class ShowTemplateContainerOutSide extends IRecordBaseContainer
        implements ViewPager.OnPageChangeListener, View.OnClickListener,
        AdapterView.OnItemClickListener, ClipJoinSource {

    /**
     * When this is non-null, most methods pass a signature string and their arguments to it,
     * return its result and skip their own body; it is static, so one instance serves every panel.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Reported by execute(). It is cleared when the done image is tapped, when every guide has a
     * segment, or when a whole-video completion arrives, and set again while segments are still
     * missing; onResume recomputes it from the two segment collections.
     */
    public boolean intercept = true;
    private DiscreteScrollView mDiscreteScrollView;
    private DiscreteAdapter mDiscreteAdapter;
    private ViewPager mViewPager;
    private TemplatePagerAdapter mTemplateAdapter;
    private TPPlayer2 player;
    private TopicMediaAction topicMediaAction;

    private TemplateSegmentBinder mTemplateSegmentBinding;
    private DragCardView mPlayContainer;
    private TextView mRecorderTips;
    private TextView mRecorderTipsIndex;
    private TextView mExitTemplateRecorder;
    private View mRecorderTipsContainer;
    private ImageView mSegmentOkImageView;
    private View mContentView;
    private FrameLayout mTemplateListLayout;
    private FrameLayout mTemplateShowLayout;
    private ProgressBar mProgressBar;

    /**
     * Issues the template list request; replies arrive in mMtopRequestListener.
     */
    private RecorderTemplateBusiness mBusiness = new RecorderTemplateBusiness();
    private String ERROR_MSG = "跟拍模板加载失败，请重试";
    /**
     * Comma-separated template ids copied from mParams when the list is requested.
     */
    private String mIds;
    /**
     * Cached template list; once filled, initList renders from it instead of requesting again.
     */
    private List<RecorderTemplate> mTemplates = new ArrayList<>();
    /**
     * Holds the selected page index in list mode and the selected guide index in recording mode;
     * onSegmentComplete stores each new segment under this index.
     */
    private int mSelectedPosition;
    /**
     * When true, playVideo does not load guide clips; hidePlayer sets it to the negation of its
     * argument, and onParamsReady resets it to false.
     */
    private boolean mIsPlayerHidden = false;
    /**
     * Maps a 0-based guide index to its recorded segment; missing keys are guides not yet
     * recorded. Entries are released when removed through clearTemplateSegment or a retake.
     */
    private Map<Integer, SegmentClip> mTemplateSegmentMap = new HashMap<>();
    /**
     * Guides of the loaded template; its size is the number of segments the template needs, and it
     * is replaced only when onParamsReady gets non-null guides.
     */
    private List<TaopaiParams.RecordingGuide> mSegmentTemplates = new ArrayList<>();
    /**
     * Cache directory that verifyVideoFileValid searches when a clip file is not readable at its
     * recorded path.
     */
    private String mVideoDir;
    /**
     * Path of the last whole-video completion event received after segment recording stopped being
     * intercepted.
     */
    private String finalPath;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if ($ipChange != null) {
            return (View) $ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.taopai_social_show_template_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, savedInstanceState});
            return;
        }

        super.onViewCreated(view, savedInstanceState);
        mProgressBar = (ProgressBar) view.findViewById(R.id.template_list_progress);
        mTemplateListLayout = (FrameLayout) view.findViewById(R.id.template_list_layout);
        mTemplateShowLayout = (FrameLayout) view.findViewById(R.id.template_show_layout);
        // Joins the recorder event channel; onDestroyView unregisters, so the two calls stay
        // paired across the view's life.
        EventCenter.getInstance().register(EventCenter.RECORD_CHANNEL, this);
        // initData runs before initShowView and initListView. On first creation mTemplates is
        // empty, so the list is requested and render runs later from the callback, after the views
        // it touches are bound.
        initData();
        initShowView(view);
        initListView(view);
        if (mRecordFragmentCallback != null) {
            // Hides the recorder's mode selector while this panel is on screen.
            mRecordFragmentCallback.onAction("record_action_hideview", "record_view_model");
        }
        mVideoDir = TaopaiFiles.getTaopaiCacheDirPath(getContext());
    }

    /**
     * Open method 0 goes straight into one template using the first configured id; any other value
     * shows the template list first. If the first id is empty, nothing is loaded.
     */
    private void initData() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("initData.()V", new Object[]{this});
            return;
        }

        if (mParams.recordTemplateOpenMethod == 0) {
            String firstTemplateId = getFirstTemplateId();
            if (!TextUtils.isEmpty(firstTemplateId)) {
                mParams.materialId = firstTemplateId;
                initTemplate();
            }
        } else {
            initList();
        }
    }

    /**
     * Returns the text before the first comma, trimmed, or null when no ids are set. For example "
     * 12 ,34" gives "12", "56" gives "56", and ",34" gives "", which initData treats as no
     * template.
     */
    private String getFirstTemplateId() {
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("getFirstTemplateId.()Ljava/lang/String;", new Object[]{this});
        }

        String templateId = null;
        String templateIds = mParams.recordTemplateIds;
        if (!TextUtils.isEmpty(templateIds)) {
            templateId = templateIds.split(",")[0].trim();
        }

        return templateId;
    }

    /**
     * Loads the template whose id is in mParams.materialId; both the direct path and the follow
     * button set that field first.
     */
    private void initTemplate() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("initTemplate.()V", new Object[]{this});
            return;
        }

        //加载跟拍模板
        initTopic();
    }

    /**
     * Does nothing, not even a layout switch, when no ids are configured. Otherwise it renders the
     * cached list or requests it, then shows the list layout and hides the recording layout even
     * before the request returns.
     */
    private void initList() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("initList.()V", new Object[]{this});
            return;
        }

        if (TextUtils.isEmpty(mParams.recordTemplateIds)) {
            return;
        }

        mIds = mParams.recordTemplateIds;
        if (mTemplates != null && !mTemplates.isEmpty()) {
            render(mTemplates);
        } else {
            RecorderTemplateParams params = new RecorderTemplateParams();
            params.id = mIds;
            mBusiness.setListener(mMtopRequestListener);
            mBusiness.execute(params, mMtopRequestListener);
        }

        mTemplateShowLayout.setVisibility(View.GONE);
        mTemplateListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Binds the recording-mode views: tips, exit button, guide player, segment strip and done
     * image.
     */
    private void initShowView(View view) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("initShowView.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }

        mRecorderTips = (TextView) view.findViewById(R.id.taopai_social_recorder_tips);
        mRecorderTipsContainer = view.findViewById(R.id.taopai_social_recorder_tips_container);
        mRecorderTipsIndex = (TextView) view.findViewById(R.id.taopai_social_index);
        mExitTemplateRecorder = (TextView) view.findViewById(R.id.exit_template_recorder);
        mExitTemplateRecorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }

                // Tears down template mode first, then brings the recorder's mode selector back.
                exitTemplateRecorder();
                if (mRecordFragmentCallback != null) {
                    mRecordFragmentCallback.onAction("record_action_showview", "record_view_model");
                }
            }
        });

        player = (TPPlayer2) view.findViewById(R.id.record_player);
        player.setPlayWhenNoWifi();
        mPlayContainer = (DragCardView) view.findViewById(R.id.play_parent);

        // A double tap closes the guide player: hidePlayer(false) sets mIsPlayerHidden to true, so
        // later guides do not reopen it until a template is loaded again.
        mPlayContainer.setOnDoubleTapListener(new DragCardView.DoubleTapListener() {
            @Override
            public void onDoubleTap() {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    return;
                }

                hidePlayer(false);
                VideoTrackers.trackCloseSampleVideoClick(mParams);
            }
        });

        mTemplateSegmentBinding = new TemplateSegmentBinder(getContext(), view);
        mTemplateSegmentBinding.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[]{this, parent, view, new Integer(position), new Long(id)});
                    return;
                }
                // A tap while the strip's layout is pending reports NO_POSITION (-1).
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }

                handleTemplateSegment(position);
                // The tracking call reports whether the tapped guide already had a segment, with a
                // 1-based index.
                VideoTrackers.trackSampleSegmentClick(mParams, mTemplateSegmentMap.containsKey(position), mParams.materialId, position + 1);
            }
        });
        mSegmentOkImageView = (ImageView) view.findViewById(R.id.taopai_segment_video_ok_img);
        mSegmentOkImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }

                if (mRecordFragmentCallback != null) {
                    // Clearing intercept before sending capture-complete makes execute report
                    // false, so setJoiner joins the segments recorded so far even if some guides
                    // are still missing.
                    intercept = false;
                    mRecordFragmentCallback.onAction("record_action_cap_complate", null);
                }
            }
        });
    }

    /**
     * Binds the list-mode views. The card strip and the pager drive each other: a new current card
     * moves the pager, and a page selection in onPageSelected scrolls the strip.
     */
    private void initListView(View view) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("initListView.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }

        mContentView = view.findViewById(R.id.content);
        view.findViewById(R.id.follow_recorder_button).setOnClickListener(this);
        mDiscreteScrollView = (DiscreteScrollView) view.findViewById(R.id.taopai_discrete_scroll_view);
        mDiscreteScrollView.addScrollStateChangeListener(new DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder>() {
            @Override
            public void onCurrentItemChanged(@NonNull RecyclerView.ViewHolder holder, int position) {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("a.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[]{this, holder, new Integer(position)});
                    return;
                }

                mViewPager.setCurrentItem(position, true);
            }
        });
        mDiscreteScrollView.setSlideOnFling(true);
        // Cards snap in 100 ms, and cards away from the center shrink to 80% scale.
        mDiscreteScrollView.setItemTransitionTimeMillis(100);
        mDiscreteScrollView.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.8f)
                .build());

        ImageView closeView = (ImageView) view.findViewById(R.id.taopai_social_close);
        closeView.setOnClickListener(this);
        // The close icon is rotated 270 degrees in code rather than drawn in that orientation.
        ViewCompat.setRotation(closeView, 270f);

        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        mViewPager.addOnPageChangeListener(this);
        // The 19dp margin is turned into pixels for the current density; an offscreen limit of 3
        // keeps up to three pages on each side of the current one alive.
        mViewPager.setPageMargin(DensityUtil2.dip2px(getContext(), 19.0f));
        mViewPager.setOffscreenPageLimit(3);
    }

    /**
     * Needs a non-empty materialId; otherwise no progress is shown and nothing loads. The paster,
     * music, template parameters or an error arrive in topicCallback, which also dismisses the
     * progress.
     */
    private void initTopic() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("initTopic.()V", new Object[]{this});
            return;
        }

        if (mParams != null && !TextUtils.isEmpty(mParams.materialId)) {
            showProgress(R.string.taopai_recorder_loading_template);
            topicMediaAction = new TopicMediaAction(getContext().getApplicationContext(), topicCallback);
            topicMediaAction.requestTopicMedia(mParams.materialId);
        }
    }

    /**
     * Builds fresh adapters on every call and resets both widgets and mSelectedPosition to the
     * first template; card taps on the strip arrive at onItemClick.
     */
    private void render(List<RecorderTemplate> templates) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("render.(Ljava/util/List;)V", new Object[]{this, templates});
            return;
        }

        mProgressBar.setVisibility(View.INVISIBLE);
        mContentView.setVisibility(View.VISIBLE);

        mTemplateAdapter = new TemplatePagerAdapter(getContext(), templates);
        mViewPager.setAdapter(mTemplateAdapter);
        mViewPager.setCurrentItem(0);
        mSelectedPosition = 0;

        mDiscreteAdapter = new DiscreteAdapter(templates);
        mDiscreteScrollView.setAdapter(mDiscreteAdapter);
        mDiscreteAdapter.setOnItemClickListener(this);
        mDiscreteScrollView.scrollToPosition(0);
    }

    @Override
    public void onResume() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }

        super.onResume();
        if (player != null) {
            player.resume();
        }

        // Recomputes intercept only when both collections are non-empty: with 3 guides and 3
        // segments it becomes false, with 3 guides and 2 segments true, and with no segments it is
        // left unchanged.
        if (mSegmentTemplates.size() != 0 && mTemplateSegmentMap.size() != 0) {
            if (mSegmentTemplates.size() == mTemplateSegmentMap.size()) {
                intercept = false;
            } else {
                intercept = true;
            }
        }

        if (mTemplateAdapter != null) {
            mTemplateAdapter.resumePlayback();
        }

    }

    @Override
    public void onPause() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }

        super.onPause();
        if (player != null) {
            player.pause();
        }

        if (mTemplateAdapter != null) {
            mTemplateAdapter.pausePlayback();
        }
    }

    /**
     * The player is nulled after release so playVideo's null check skips it later; all segment
     * resources are released and the event registration made in onViewCreated is removed.
     */
    @Override
    public void onDestroyView() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onDestroyView.()V", new Object[]{this});
            return;
        }

        super.onDestroyView();

        if (mTemplateAdapter != null) {
            mTemplateAdapter.releasePlayback();
        }
        if (player != null) {
            player.release();
            player = null;
        }
        clearTemplateSegment();

        EventCenter.getInstance().unregister(this);
    }

    /**
     * Releases the player rather than pausing it, so playVideo must set the path again, which it
     * does. The flag becomes the negation of the argument: true gives false, false gives true.
     */
    private void hidePlayer(boolean isHide) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("hidePlayer.(Z)V", new Object[]{this, new Boolean(isHide)});
            return;
        }

        mIsPlayerHidden = !isHide;
        player.release();
        player.setVisibility(View.GONE);
        mPlayContainer.setVisibility(View.GONE);
    }

    /**
     * Reacts to recorder state strings; unknown actions only reach the superclass.
     */
    @Override
    public void updateState(String action, Object params) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("updateState.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, action, params});
            return;
        }

        super.updateState(action, params);
        switch (action) {
            case "record_state_cap_start":
                // Each new capture restarts the guide clip from its start so it lines up with the
                // segment being recorded.
                player.seekTo(0);
                player.start();
                mTemplateSegmentBinding.setVisibility(View.GONE);
                mExitTemplateRecorder.setVisibility(View.GONE);
                if (mRecordFragmentCallback != null) {
                    // Music seeks to the total duration of the segments recorded before the
                    // current guide, divided by 1000 with integer division: with segments of 3000
                    // and 4500 before guide 2, it seeks to 7.
                    mRecordFragmentCallback.onAction("record_action_music_seekto", (int) getPreviouslyDuration(mSelectedPosition) / 1000);
                }
                mSegmentOkImageView.setVisibility(View.GONE);
                break;
            case "record_state_cap_pause":
                player.pause();
                // The exit button comes back on pause only when the template was picked from the
                // list.
                if (mParams.recordTemplateOpenMethod != 0) {
                    mExitTemplateRecorder.setVisibility(View.VISIBLE);
                }
                break;
            case "record_state_video_complate":
                // Once every guide has a segment, or intercept was already cleared, the completed
                // video is the final one: its path is kept and no new segment is made.
                if (mSegmentTemplates.size() == mTemplateSegmentMap.size() || !intercept) {
                    intercept = false;
                    finalPath = (String) ((Map) params).get("path");
                    return;
                }
                intercept = true;
                onSegmentComplete(params);
                break;
            case "record_state_list_change":
                // params is the recorder's current clip count; the segment strip is hidden while
                // any clips are pending.
                mTemplateSegmentBinding.setVisibility((((Integer) params) > 0) ? View.GONE : View.VISIBLE);
                // With no segments recorded and no pending clips, the music caption is shown; in
                // every other case it is hidden.
                if (mTemplateSegmentMap.size() == 0 && (((Integer) params) == 0)) {
                    //分镜头已经不存在，需要显示音乐文字描述
                    if (mRecordFragmentCallback != null) {
                        mRecordFragmentCallback.onAction("record_action_showview", "record_view_music");
                    }
                } else {
                    //音乐存在了，需要隐藏音乐
                    if (mRecordFragmentCallback != null) {
                        mRecordFragmentCallback.onAction("record_action_hideview", "record_view_music");
                    }
                }
                //已有部分分镜块录制完成且当前没有片段时，显示完成按钮
                if (mTemplateSegmentMap.size() > 0 && mTemplateSegmentMap.size() != mSegmentTemplates.size() && ((Integer) params) == 0) {
                    mSegmentOkImageView.setVisibility(View.VISIBLE);
                } else {
                    mSegmentOkImageView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    //找到下一个未录制的分镜块
    private int findNextRecorderIndex(int size) {
        if ($ipChange != null) {
            return ((Number) $ipChange.ipc$dispatch("findNextRecorderIndex.(I)I", new Object[]{this, new Integer(size)})).intValue();
        }

        for (int i = 0; i < size; i++) {
            if (!mTemplateSegmentMap.containsKey(i)) {
                return i;
            }
        }

        return 0;
    }

    //已录制的分镜块进入预览，否则选中该分镜块准备录制
    private void handleTemplateSegment(int position) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("handleTemplateSegment.(I)V", new Object[]{this, new Integer(position)});
            return;
        }

        if (mTemplateSegmentMap.containsKey(position)) {
            //已录制，跳转到预览界面
            if (mRecordFragmentCallback != null) {
                Map<String, Object> map = new ArrayMap<>();
                map.put("class", "activity_template_preview");
                map.put("Segment", mTemplateSegmentMap.get(position));
                map.put("position", position);
                map.put("musicseekto", getPreviouslyDuration(position));
                mRecordFragmentCallback.onAction("record_action_callactivity", map);
            }
        } else {
            mSelectedPosition = position;
            mTemplateSegmentBinding.setSelectedPosition(position);
            TaopaiParams.RecordingGuide recordingGuide = mSegmentTemplates.get(position);
            if (mRecordFragmentCallback != null) {
                // The guide duration is multiplied by 1000 and truncated: a guide of 2.5 gives a
                // maximum of 2500.
                mRecordFragmentCallback.onAction("record_action_changemaxtime", (int) (recordingGuide.duration * 1000));
            }

            //加载视频
            playVideo(recordingGuide);
            //设置描述信息
            setTemplateRecorderTips(String.valueOf(position + 1), recordingGuide.description);
            //导入图片轮廓
            Map<String, Object> map = new ArrayMap<>();
            // The outline overlay is shown only when the guide has an image, and the flag and
            // image go to the inside container's handler.
            map.put("visiable", !TextUtils.isEmpty(recordingGuide.guideImage));
            map.put("guideImage", recordingGuide.guideImage);
            FunctionRegistry.getInstance().invokeHandler(ShowTemplateContainerInSide.FUNCTION_SHOWTEMPLATE_SETGUIDE, map);
        }
    }

    /**
     * Shows the tips container with the given index text and description; it is hidden again when
     * a segment completes or template mode exits.
     */
    public void setTemplateRecorderTips(String index, String description) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setTemplateRecorderTips.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, index, description});
            return;
        }

        mRecorderTipsContainer.setVisibility(View.VISIBLE);
        mRecorderTipsIndex.setVisibility(View.VISIBLE);
        mRecorderTipsIndex.setText(index);
        mRecorderTips.setText(description);
    }

    /**
     * Skipped when the user closed the player, when the guide has no clip path, or after the
     * player was released in onDestroyView. The clip plays muted, looping, with no controller and
     * clicks disabled.
     */
    private void playVideo(TaopaiParams.RecordingGuide recordingGuide) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("playVideo.(Lcom/taobao/taopai/business/common/model/TaopaiParams$RecordingGuide;)V", new Object[]{this, recordingGuide});
            return;
        }

        if (!mIsPlayerHidden && !TextUtils.isEmpty(recordingGuide.path)) {
            if (player == null) return;
            if (mPlayContainer.getVisibility() != View.VISIBLE) {
                mPlayContainer.setVisibility(View.VISIBLE);
                player.setVisibility(View.VISIBLE);
            }

            player.forbidOnClickEvent(true);
            player.setLoop(true);
            player.setMute(true);
            player.setVideoPath(recordingGuide.path);
            player.setShowPlayWhenComplete(false);
            player.setShowController(false);
            player.start();
        }
    }

    /**
     * Callback for the template list request. Success caches the list in mTemplates so a later
     * initList can render without asking again.
     */
    private DataCallback2<RecorderTemplateData> mMtopRequestListener = new DataCallback2<RecorderTemplateData>() {
        @Override
        public void onSuccess(RecorderTemplateData data) {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/request/buyershow/RecorderTemplateData;)V", new Object[]{this, data});
                return;
            }

            mTemplates = data.module;
            render(mTemplates);
        }

        @Override
        public void onError(MtopResponse response) {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("a.(Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, response});
                return;
            }

            showLoadError(response);
        }

        @Override
        public void onFailure(Object response) {
            showLoadError(null);
        }

        // Removes the template container and restores the mode selector when a callback is
        // present; the error toast is shown either way.
        void showLoadError(MtopResponse response) {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("b.(Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, response});
                return;
            }


            if (mRecordFragmentCallback != null) {
                mProgressBar.setVisibility(View.INVISIBLE);
                mRecordFragmentCallback.onAction("record_action_removecontainer", "template_group");
                mRecordFragmentCallback.onAction("record_action_showview", "record_view_model");
            }

            ToastUtil.showToast(getContext(), ERROR_MSG);
        }
    };

    /**
     * Close ends the current flow when the panel was opened from list method 1, and otherwise
     * restores the mode selector and removes this container. The follow button loads the template
     * on the selected page.
     */
    @Override
    public void onClick(View v) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }

        int id = v.getId();
        if (id == R.id.taopai_social_close) {
            if (mParams.recordTemplateOpenMethod == 1) {
                if (mRecordFragmentCallback != null) {
                    mRecordFragmentCallback.onAction("record_action_finishvccurrent", null);
                }
            } else {
                //恢复参数设置到用户列表视频弹窗
                if (mRecordFragmentCallback != null) {
                    mRecordFragmentCallback.onAction("record_action_showview", "record_view_model");
                    mRecordFragmentCallback.onAction("record_action_removecontainer", "template_group");
                }
            }
        } else if (id == R.id.follow_recorder_button) {
            //初始化表现层,进行视频录制
            mParams.materialId = mTemplateAdapter.getTemplate(mSelectedPosition).tid + "";
            initTemplate();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onPageScrolled.(IFI)V", new Object[]{this, new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)});
        }
    }

    /**
     * Keeps the selection index and the card strip in step with swipes on the pager.
     */
    @Override
    public void onPageSelected(int position) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onPageSelected.(I)V", new Object[]{this, new Integer(position)});
            return;
        }

        mSelectedPosition = position;
        mDiscreteScrollView.smoothScrollToPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onPageScrollStateChanged.(I)V", new Object[]{this, new Integer(state)});
        }
    }

    /**
     * A tap on a card scrolls the strip and moves the pager to the same position.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[]{this, parent, view, new Integer(position), new Long(id)});
            return;
        }

        mDiscreteScrollView.smoothScrollToPosition(position);
        mViewPager.setCurrentItem(position, true);
    }

    //退出画中画录制
    private void exitTemplateRecorder() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("exitTemplateRecorder.()V", new Object[]{this});
            return;
        }

        if (mParams.recordTemplateOpenMethod == 0) {
            //拍摄退出
            if (mRecordFragmentCallback != null) {
                mRecordFragmentCallback.onAction("record_action_finishvcalert", null);
            }
        } else {
            mExitTemplateRecorder.setVisibility(View.GONE);
            hidePlayer(true);
            mRecorderTipsContainer.setVisibility(View.GONE);
            mTemplateSegmentBinding.setVisibility(View.GONE);
            Map<String, Object> params = new ArrayMap<>();
            params.put("visiable", false);
            FunctionRegistry.getInstance().invokeHandler(ShowTemplateContainerInSide.FUNCTION_SHOWTEMPLATE_SETGUIDE, params);
            clearTemplateSegment();

            if (mRecordFragmentCallback != null) {
                mRecordFragmentCallback.onAction("record_action_changemode", "record_mode_video");
                mRecordFragmentCallback.onAction("record_action_showview", "record_view_ratio");
                mRecordFragmentCallback.onAction("record_action_showview", "record_view_close");
                mRecordFragmentCallback.onAction("record_action_changemaxtime", mParams.getMaxDurationS() * 1000);
                mRecordFragmentCallback.onAction("record_action_resetting", null);
                mRecordFragmentCallback.onAction("record_action_deleteallclip", null);//删除生产的分割视频
                mRecordFragmentCallback.onAction("record_action_hideview", "record_view_nextarror");
                mRecordFragmentCallback.onAction("record_action_removecontainer", "template_group");
            }

            if (mParams.recordTemplateOpenMethod == 1) {
                initList();
            }
        }
    }

    //片段拍摄完成
    private void onSegmentComplete(Object params) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onSegmentComplete.(Ljava/lang/Object;)V", new Object[]{this, params});
            return;
        }

        String path = (String) ((Map) params).get("path");
        List<VideoClip> clipList = (List<VideoClip>) ((Map) params).get("clip");
        SegmentClip segment = new SegmentClip();
        segment.clips = clipList;
        segment.path = path;
        // Duration falls back to 0 when it cannot be read; a failed thumbnail read is ignored and
        // leaves the thumbnail unset.
        segment.duration = FrameRetriever.getDurationOrDefault(path, 0L);
        try {
            segment.thumbnail = FrameRetriever.getVideoFrame(path, 0L, 200);
        } catch (Exception ignored) {
        }
        mTemplateSegmentMap.put(mSelectedPosition, segment);


        mTemplateSegmentBinding.setSegments(mTemplateSegmentMap);
        // The recorder's clips now belong to the stored segment, so the recorder's list is emptied
        // before the next guide is recorded.
        mRecordFragmentCallback.onAction("record_action_deleteallclip", null);

        Map<String, Object> map = new ArrayMap<>();
        map.put("visiable", false);
        FunctionRegistry.getInstance().invokeHandler(ShowTemplateContainerInSide.FUNCTION_SHOWTEMPLATE_SETGUIDE, map);

        mTemplateSegmentBinding.setVisibility(View.VISIBLE);
        if (mParams.recordTemplateOpenMethod != 0) {
            mExitTemplateRecorder.setVisibility(View.VISIBLE);
        }
        mRecorderTipsContainer.setVisibility(View.GONE);

        // With guides still missing, the first unrecorded one is selected automatically; once all
        // are recorded, the player closes and the recorder is told that recording is complete.
        if (mTemplateSegmentMap.size() != mSegmentTemplates.size()) {
            int nextIndex = findNextRecorderIndex(mSegmentTemplates.size());
            handleTemplateSegment(nextIndex);
        } else {
            //模板拍摄完成
            hidePlayer(true);
            mRecorderTipsContainer.setVisibility(View.GONE);
            if (mParams.recordTemplateOpenMethod != 0) {
                mExitTemplateRecorder.setVisibility(View.VISIBLE);
            }
            mRecordFragmentCallback.onAction("record_action_recordcomplate", null);
        }
    }

    /**
     * Receives the results of TopicMediaAction: paster and music as they arrive, then the full
     * template parameters, or an error message.
     */
    private final TopicMediaAction.TopicMediaListener topicCallback = new TopicMediaAction.TopicMediaListener() {
        @Override
        public void onPasterReady(PasterItemBean pasterItemBean) {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/request/paster/PasterItemBean;)V", new Object[]{this, pasterItemBean});
                return;
            }

            if (mRecordFragmentCallback != null) {
                mRecordFragmentCallback.onAction("record_action_changepaster", pasterItemBean);
            }
        }

        @Override
        public void onMusicReady(MusicInfo musicInfo) {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/music2/request/list/MusicInfo;)V", new Object[]{this, musicInfo});
                return;
            }

            if (mRecordFragmentCallback != null) {
                // The music info is turned into an audio track before it is passed to the
                // recorder.
                AudioTrack audioTrack = ProjectDocumentHelper.createAudioTrack(musicInfo);
                mRecordFragmentCallback.onAction("record_action_changemusic", audioTrack);
            }
        }

        @Override
        public void onParamsReady(TemplateRecordAction.RecordParams data) {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("a.(Ltb/ego$a;)V", new Object[]{this, data});
                return;
            }

            dismissProgress();
            mTemplateShowLayout.setVisibility(View.VISIBLE);
            mTemplateListLayout.setVisibility(View.GONE);
            // The list pages are removed and their playback suspended so they do not keep playing
            // behind the recorder.
            mViewPager.removeAllViews();
            if (mTemplateAdapter != null) {
                mTemplateAdapter.suspendPlayback();
            }
            //mIsPlayerHidden = true 之前所有状态都无效;下次进入画中画之后需要重置状态
            mIsPlayerHidden = false;

            //模板录制模式
            if (mRecordFragmentCallback != null) {
                mRecordFragmentCallback.onAction("record_action_changemode", "record_mode_template");
                mRecordFragmentCallback.onAction("record_action_hideview", "record_view_ratio");
            }

            mTemplateSegmentBinding.setRecordingGuides(data.guides);

            // The per-control settings are applied only when the template carries record
            // attributes and a callback is present; a null sub-setting leaves that control
            // unchanged.
            if (data.recordAttr != null && mRecordFragmentCallback != null) {
                mRecordFragmentCallback.onAction("record_action_changecamera", data.recordAttr.getLensFacing());
                mRecordFragmentCallback.onAction("record_action_changespeed", data.recordAttr.getSpeedLevel());
                mRecordFragmentCallback.onAction("record_action_changetimer", data.recordAttr.countDownOpen());

                MLTDocumentElement.RatioSetting ratioSetting = data.recordAttr.ratio;
                if (ratioSetting != null) {
                    mRecordFragmentCallback.onAction("record_action_changeratio", ratioSetting.getDefaultScope());
                    mRecordFragmentCallback.onAction("record_action_changeratiosupport", ratioSetting.switchScope);
                    mRecordFragmentCallback.onAction(ratioSetting.featureOff ? "record_action_showview" : "record_action_hideview", "record_view_ratio");
                }

                MLTDocumentElement.CameraSetting cameraSetting = data.recordAttr.camera;
                if (cameraSetting != null) {
                    if (cameraSetting.featureOff) {
                        mRecordFragmentCallback.onAction("record_action_hideview", "record_view_swtich");
                    }
                }

                MLTDocumentElement.CountDownSetting countDownSetting = data.recordAttr.countdown;
                if (countDownSetting != null) {
                    if (countDownSetting.featureOff) {
                        mRecordFragmentCallback.onAction("record_action_hideview", "record_view_timer");
                    }
                }

                MLTDocumentElement.RateSetting rateSetting = data.recordAttr.rate;
                if (rateSetting != null) {
                    if (rateSetting.featureOff) {
                        mRecordFragmentCallback.onAction("record_action_hideview", "record_view_speed");
                    }
                }

                MLTDocumentElement.AudioSetting audioSetting = data.recordAttr.audio;
                if (audioSetting != null && audioSetting.featureOff) {
                    mRecordFragmentCallback.onAction(
                            audioSetting.featureOff ? "record_action_hideview" : "record_action_showview"
                            , "record_view_music");
                }

                MLTDocumentElement.PasterSetting pasterSetting = data.recordAttr.paster;
                if (pasterSetting != null && pasterSetting.featureOff) {
                    mRecordFragmentCallback.onAction(
                            pasterSetting.featureOff ? "record_action_hideview" : "record_action_showview"
                            , "record_view_paster");
                }

                MLTDocumentElement.FilterSetting filterSetting = data.recordAttr.filter;
                if (filterSetting != null && filterSetting.featureOff) {
                    mRecordFragmentCallback.onAction(
                            filterSetting.featureOff ? "record_action_hideview" : "record_action_showview"
                            , "record_view_filter");
                }
            }


            if (mRecordFragmentCallback != null) {
                mRecordFragmentCallback.onAction("record_action_changepaster", data.paster);
                mRecordFragmentCallback.onAction("record_action_changemusic", data.audioTrack);
            }

            // In list mode, the recorder's close button gives way to this panel's exit button.
            if (mParams.recordTemplateOpenMethod != 0) {
                if (mRecordFragmentCallback != null) {
                    mRecordFragmentCallback.onAction("record_action_hideview", "record_view_close");
                }
                mExitTemplateRecorder.setVisibility(View.VISIBLE);
            }

            // With null guides, the strip stays as it was, no guide is selected, and
            // mSegmentTemplates keeps its previous list.
            if (data.guides != null) {
                //保存模板数据
                mSegmentTemplates = data.guides;
                //显示分镜块
                mTemplateSegmentBinding.setVisibility(View.VISIBLE);
                //加载分镜块引导视频
                handleTemplateSegment(0);
            }

            if (data.filter != null && mRecordFragmentCallback != null) {
                mRecordFragmentCallback.onAction("record_action_changefilter", data.filter);
            }

            //埋点
            VideoTrackers.trackSampleModeShowWithId(mParams, mParams.materialId);
        }

        // Dismisses the loading progress and shows the error text; the panel stays in its current
        // layout.
        @Override
        public void onError(String errorMsg) {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, errorMsg});
                return;
            }

            dismissProgress();
            ToastUtil.showToast(getActivity(), errorMsg);
        }
    };

    /**
     * The preview screen returns the index of a segment to retake in "VIDEO_POSITION". That
     * segment is released and removed, its guide is selected again, and the recorder resumes. With
     * no data or an index of -1, nothing changes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);

        //模板预览完成选择重拍时触发
        int selectIndex = data == null ? -1 : data.getIntExtra("VIDEO_POSITION", -1);
        if (selectIndex != -1) {
            mTemplateSegmentMap.get(selectIndex).release();
            mTemplateSegmentMap.remove(selectIndex);
            mSelectedPosition = selectIndex;
            handleTemplateSegment(mSelectedPosition);

            if (mRecordFragmentCallback != null) {
                mRecordFragmentCallback.onAction("record_action_recordcontinue", null);
            }
        }
    }

    //清理分镜块缓存
    private void clearTemplateSegment() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("clearTemplateSegment.()V", new Object[]{this});
            return;
        }

        Iterator<Integer> iterator = mTemplateSegmentMap.keySet().iterator();
        while (iterator.hasNext()) {
            Integer key = iterator.next();
            mTemplateSegmentMap.get(key).release();
        }
        mTemplateSegmentMap.clear();
    }

    //返回分镜块位置之前已经拍摄完成的录制时长
    private long getPreviouslyDuration(int selectedIndex) {
        if ($ipChange != null) {
            return ((Number) $ipChange.ipc$dispatch("getPreviouslyDuration.(I)J", new Object[]{this, new Integer(selectedIndex)})).longValue();
        }

        long duration = 0;
        for (int index = 0; index < selectedIndex; index++) {
            duration = mTemplateSegmentMap.containsKey(index) ? duration + mTemplateSegmentMap.get(index).duration : duration;
        }

        return duration;
    }

    //合成过程中，需要判断是否用户主动退出点击了完成按钮
    @Override
    public void setJoiner(MediaJoinBuilder joiner) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setJoiner.(Ltb/eme;)V", new Object[]{this, joiner});
            return;
        }

        if (!intercept || mTemplateSegmentMap.size() == mSegmentTemplates.size()) {
            for (int i = 0; i < mSegmentTemplates.size(); i++) {
                if (mTemplateSegmentMap.containsKey(i)) {
                    List<VideoClip> clipItems = mTemplateSegmentMap.get(i).clips;
                    for (VideoClip clipItem : clipItems) {
                        if (verifyVideoFileValid(clipItem.videoFile)) {
                            joiner.addSegment(clipItem.videoFile, clipItem.getScaledDurationMicros());
                        } else {
                            // video file has problems, not process all records
                            VideoImportMonitor.reportFailure("", "5", "record cliplist has empty file");
                            ToastUtil.showToast(getContext(), getResources().getString(R.string.taopai_recorder_videofile_fail));
                            dismissProgress();
                            joiner.clear();
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * A path is accepted when it is non-empty and either readable, or when
     * MediaFiles2.renameFirstMatch returns true for it against the cache directory.
     */
    private boolean verifyVideoFileValid(String path) {
        if ($ipChange != null) {
            return (Boolean) $ipChange.ipc$dispatch("verifyVideoFileValid.(Ljava/lang/String;)Z", new Object[]{this, path});
        }

        return !TextUtils.isEmpty(path) && (MediaFiles2.isReadableFile(path) || MediaFiles2.renameFirstMatch(mVideoDir, path));
    }

    @Override
    public ExecuteResult execute() {
        if ($ipChange != null) {
            return (ExecuteResult) $ipChange.ipc$dispatch("execute.()Ltb/ejo;", new Object[]{this});
        }

        return new ExecuteResult(intercept);
    }
}
