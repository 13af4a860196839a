/*
 * Shows a group's name, description and announcement, plus a switch for whether the announcement
 * is displayed, all backed by TagEditPresenter. newInstance stores the group id and string params
 * both in fields and in the arguments Bundle, and onCreateView restores them from arguments when
 * the id field is empty, then inflates the layout and starts the loading overlay. The first load
 * waits for onLazyInitView, and render, requestEnd and showErrorView are the TagEditView callbacks
 * that fill or replace the screen. Description and announcement edits go through
 * TopicContentEditActivity and come back via onActivityResult, while switch changes are sent
 * directly with editTag.
 */
package com.taobao.homeai.topic.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopResultCallback;
import com.taobao.homeai.AppGlobals;
import com.taobao.homeai.R;
import com.taobao.homeai.topic.common.EditEnum;
import com.taobao.homeai.topic.common.TopicStringLookup;
import com.taobao.homeai.topic.ui.TagEditPresenter.TagEditView;
import com.taobao.homeai.topic.ui.model.GroupEditModel;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.CustomToast;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.HPAnimationView;
import com.taobao.homeai.view.LoadingViewFactory;
import com.taobao.liquid.baseui.BaseFragment;
import com.taobao.uikit.extend.component.TBErrorView;

import java.util.HashMap;

/**
 * 群编辑 fragment
 */

public class TopicEditFragment extends BaseFragment<TagEditPresenter, TagEditView> implements TagEditView {

    /**
     * Request code for announcement editing, passed to TopicContentEditActivity.start and matched
     * again in onActivityResult.
     */
    public static final int RESULT_CODE_EDIT_CONTENT = 1100;

    /**
     * Request code for description editing, handled by the same branch in onActivityResult as the
     * announcement code.
     */
    public static final int RESULT_CODE_EDIT_DESP_CONTENT = 1101;

    /**
     * Extra key under which the edit screen's result Intent carries the updated GroupEditModel as
     * a Serializable.
     */
    public static final String RESULT_CONTENT_BUNDLE_MODEL = "result_cotent_model";

    /**
     * Page name passed to every TrackingUtils click event in this fragment.
     */
    public static final String UT_PAGE_NAME = "Page_iHomeAPP_Group";

    private static final String TAG = "TopicEditActivity";

    private static final String ARG_TOPIC_ID = "arg_topic_id";

    private static final String ARG_PARAMS = "arg_topic_params";

    private View mRootView;

    private TextView mTopicNameTv;

    private TextView mTopicDescTv;

    private TextView mTopicNoticeContentTv;

    private TextView mNoticeObserverTv;

    private Switch mNoticeObserverSwitch;

    /**
     * String params copied from the creation Bundle, passed to each loadTags call and saved into
     * the arguments so they can be restored after recreation.
     */
    private HashMap<String, String> mParam = new HashMap<>();

    // 是否是程序调用导致开关变化触发listener
    private boolean isReset;

    /**
     * Last rendered model; null until the first non-null render, and it is the confirmed state
     * that the switch compares against and reverts to.
     */
    private GroupEditModel groupEditModel;

    private String mTopicId;

    private HPAnimationView mHPAnimationView;

    private FrameLayout mStateContainerFt;

    private FrameLayout mErrorView;

    /**
     * setParams runs before the map is put into the arguments, so the saved map already holds the
     * copied entries.
     */
    public static TopicEditFragment newInstance(String groupId, Bundle bundle) {
        TopicEditFragment fragment = new TopicEditFragment();
        fragment.setTopicId(groupId);
        fragment.setParams(bundle);
        Bundle args = new Bundle();
        args.putString(ARG_TOPIC_ID, groupId);
        args.putSerializable(ARG_PARAMS, fragment.mParam);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The bundle must not be null; any key whose value is not a String is stored with a null
     * value, because Bundle.getString returns null for other types.
     */
    private void setParams(Bundle bundle) {
        for (String key : bundle.keySet()) {
            mParam.put(key, bundle.getString(key));
        }
    }

    public void setTopicId(String topicId) {
        mTopicId = topicId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments are read only when mTopicId is still null, as happens after the system
        // recreates the fragment without newInstance; otherwise the fields already hold the values
        // and the params are not merged twice.
        if (mTopicId == null && args != null && args.containsKey(ARG_TOPIC_ID)) {
            setTopicId(args.getString(ARG_TOPIC_ID));
            HashMap<String, String> params = (HashMap<String, String>) args.getSerializable(ARG_PARAMS);
            if (params != null) {
                mParam.putAll(params);
            }
        }
        // attachToRoot is false because the framework attaches the view that onCreateView returns.
        mRootView = inflater.inflate(R.layout.fragment_group_edit, container, false);
        initView();
        return mRootView;
    }

    private void initView() {
        mRootView.findViewById(R.id.group_edit_toolbar_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        ((TextView) (mRootView.findViewById(R.id.topic_name_title_tv))).setText(TopicStringLookup.getTopicString(R.string.topic_edit_name_title));
        ((TextView) (mRootView.findViewById(R.id.group_edit_title_tv))).setText(TopicStringLookup.getTopicString(R.string.topic_edit_title));

        mTopicNameTv = (TextView) mRootView.findViewById(R.id.tp_edit_topic_name);
        mTopicDescTv = (TextView) mRootView.findViewById(R.id.tp_edit_toipc_desp);
        mTopicDescTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupEditModel != null) {
                    TrackingUtils.trackClickEvent(UT_PAGE_NAME, "topicDesc",null);

                    // A non-empty updateDescToast blocks description editing, and its text is
                    // shown as a long toast instead.
                    if (TextUtils.isEmpty(groupEditModel.updateDescToast)) {
                        TopicContentEditActivity.start(RESULT_CODE_EDIT_DESP_CONTENT, mTopicId, groupEditModel, EditEnum.DESP, TopicEditFragment.this);
                    } else {
                        CustomToast.makeText(AppGlobals.getApplication().getApplicationContext(), groupEditModel.updateDescToast, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        mTopicNoticeContentTv = (TextView) mRootView.findViewById(R.id.tv_edit_topic_notice_content);
        mTopicNoticeContentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackingUtils.trackClickEvent(UT_PAGE_NAME, "announcEdit",null);

                // The announcement editor is opened for result; its outcome returns to
                // onActivityResult under RESULT_CODE_EDIT_CONTENT.
                TopicContentEditActivity.start(RESULT_CODE_EDIT_CONTENT, mTopicId, groupEditModel, EditEnum.NOTICE, TopicEditFragment.this);
            }
        });

        mNoticeObserverTv = (TextView) mRootView.findViewById(R.id.tv_notice_observer);
        mNoticeObserverSwitch = (Switch) mRootView.findViewById(R.id.switch_notice_observer);

        // The state container must be found before addLoadingView, which adds the animation view
        // into it.
        mStateContainerFt = (FrameLayout) mRootView.findViewById(R.id.ft_state_container);
        mErrorView = (FrameLayout) mRootView.findViewById(R.id.error_view);
        addLoadingView();
        // The spinner stays visible until requestEnd hides it.
        showLoadingView();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first load runs on lazy init rather than in onCreateView, always with the params
        // gathered at creation.
        getPresenter().loadTags(mParam);
    }

    @Override
    public void render(JSONObject result) {
        // The generic JSONObject is round-tripped through a JSON string so fastjson can bind its
        // fields onto GroupEditModel.
        GroupEditModel group = JSONObject.parseObject(result.toJSONString(), GroupEditModel.class);
        render(group);
    }

    private void render(GroupEditModel group) {
        // A null model is ignored, which leaves the previous text and groupEditModel unchanged.
        if (group != null) {
            groupEditModel = group;
            mTopicNameTv.setText(group.groupName);

            if (TextUtils.isEmpty(group.groupDesc)) {
                mTopicDescTv.setText(R.string.topic_edit_desp_empty_tip);
            } else {
                mTopicDescTv.setText(group.groupDesc);
            }

            if (TextUtils.isEmpty(group.groupAnnounce)) {
                mTopicNoticeContentTv.setText(R.string.topic_edit_string_empty_tip);
            } else {
                mTopicNoticeContentTv.setText(group.groupAnnounce);
            }

            mNoticeObserverSwitch.setVisibility(View.VISIBLE);
            // On a re-render the listener from the last render is still attached and fires here,
            // but groupEditModel has already been replaced, so its state equals isChecked and it
            // returns after only updating the label and color.
            mNoticeObserverSwitch.setChecked(group.isDisplayAnnounce());
            mNoticeObserverSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                    // The label and text color are updated on every change, including programmatic
                    // ones, before any early return.
                    if (isChecked) {
                        mNoticeObserverTv.setText("显示");
                        mTopicNoticeContentTv.setTextColor(Color.BLACK);
                    } else {
                        mNoticeObserverTv.setText("不显示");
                        mTopicNoticeContentTv.setTextColor(getResources().getColor(R.color.topic_text_grey));
                    }

                    // This flag is set by reset so that the callback caused by reverting the
                    // switch returns without sending another request.
                    if (isReset) {
                        isReset = false;
                        return;
                    }
                    // A checked switch maps to DISPLAY_NOTICE and an unchecked one to HIDE_NOTICE,
                    // and the chosen action is sent with empty content.
                    final EditEnum ee = isChecked ? EditEnum.DISPLAY_NOTICE : EditEnum.HIDE_NOTICE;

                    // Only real presses that differ from the confirmed state reach the server; for
                    // example, if the stored state is displayed and the user turns the switch off,
                    // isChecked is false, the states differ and the request proceeds, whereas
                    // render's setChecked calls are not presses.
                    if (groupEditModel.isDisplayAnnounce() == isChecked  || !buttonView.isPressed())
                        return;

                    HashMap<String,String> pamam = new HashMap<>();
                    // The state is tracked as the string "true" or "false".
                    pamam.put("state",""+isChecked);
                    TrackingUtils.trackClickEvent(UT_PAGE_NAME, "announcSwitch",pamam);

                    getPresenter().editTag(mTopicId, ee.action, "", new MtopResultCallback() {
                        @Override
                        public void onSuccess(BaseMtopRequest request, String response, boolean fromCache) {
                            JSONObject json = JSON.parseObject(response);
                            // A response counts as successful only when it contains a "success"
                            // key that is true; a missing key or unparsable body is treated as a
                            // failure.
                            if (!isSuccess(json)) {
                                reset();
                                // A duration of 0 equals Toast.LENGTH_SHORT.
                                CustomToast.makeText(getContext(), getString(R.string.topic_request_error_msg), 0).show();
                            } else {
                                // The model is updated only after the server confirms the change,
                                // and the local broadcast then asks listeners to refresh the
                                // header info.
                                groupEditModel.displayAnnounce = Boolean.toString(isChecked);
                                Intent intent = new Intent("action_refresh_topic_headinfo");
                                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                            }
                        }

                        @Override
                        public void onFailure(BaseMtopRequest request, String errorMessage, boolean fromCache) {
                            CustomToast.makeText(getContext(), getString(R.string.topic_request_error_msg), 0).show();
                            reset();
                        }

                        private boolean isSuccess(JSONObject json) {
                            return (json != null && json.containsKey("success") && json
                                    .getBoolean("success"));
                        }
                    });
                }

                // Reverts the switch to the last confirmed state; if the switch already matches,
                // no callback fires, and the final line clears the flag in either case.
                private void reset() {
                    isReset = true;
                    mNoticeObserverSwitch.setChecked(groupEditModel.isDisplayAnnounce());
                    isReset = false;
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for the two edit request codes is handled here, and every result still
        // reaches super below.
        if (resultCode == Activity.RESULT_OK && (requestCode == RESULT_CODE_EDIT_CONTENT || requestCode == RESULT_CODE_EDIT_DESP_CONTENT)) {
            try {
                // The returned model is shown at once and then reloaded from the server; if data
                // or its extra is missing, the exception is caught and printed and the broadcast
                // below is still sent.
                GroupEditModel result = (GroupEditModel) data.getSerializableExtra(RESULT_CONTENT_BUNDLE_MODEL);
                render(result);

                getPresenter().loadTags(mParam);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The refresh broadcast is sent whether or not the try block succeeded.
            Intent intent = new Intent("action_refresh_topic_headinfo");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 添加加载中视图
     */
    private void addLoadingView() {
        mHPAnimationView = LoadingViewFactory.createLoadingView(getContext());

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = (Gravity.CENTER);
        mStateContainerFt.addView(mHPAnimationView);
    }

    /**
     * 展示加载中视图
     */
    public void showLoadingView() {
        // Does nothing until addLoadingView has created the animation view.
        if (mHPAnimationView != null) {
            mStateContainerFt.setVisibility(View.VISIBLE);
            mHPAnimationView.playAnimation();
        }
    }

    /**
     * 隐藏加载中视图
     */
    public void hideLoadingView(){
        if (mHPAnimationView != null) {
            mHPAnimationView.cancelAnimation();
            mStateContainerFt.setVisibility(View.GONE);
        }
    }

    @Override
    public void requestEnd() {
        // Ending a request clears both overlays, so whatever the presenter did last decides the
        // final view.
        hideErrorView();
        hideLoadingView();
    }

    @Override
    public void showErrorView() {
        mErrorView.setVisibility(View.VISIBLE);
        // Old children are removed so that repeated errors do not stack error views, and the retry
        // button reloads with the same params.
        mErrorView.removeAllViews();

        TBErrorView errorView = ErrorViewFactory.networkErrorView(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().loadTags(mParam);
            }
        }, "");
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mErrorView.addView(errorView, lp);
    }

    public void hideErrorView(){
        mErrorView.setVisibility(View.GONE);
    }

    @Override
    public TagEditPresenter createPresenter() {
        // The base fragment gets its presenter from this factory, and getUi hands it this fragment
        // as the view.
        return new TagEditPresenter();
    }

    @Override
    public TagEditView getUi() {
        return this;
    }

}
