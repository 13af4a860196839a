/*
 * Shows a group's name, its announcement and a switch for whether the announcement is displayed,
 * and lets the user edit them. Either newInstance or, after re-creation, onCreateView copies the
 * incoming bundle into mParam and mTopicId. onLazyInitView then asks the presenter to load the
 * group with mParam, and the presenter reports back through the view methods render, requestEnd
 * and showErrorView. Tapping the announcement opens a separate editing screen, whose result comes
 * back through onActivityResult. Flipping the switch sends an edit request and rolls the switch
 * back on failure, comparing against groupEditModel, the last rendered state.
 */
package com.taobao.homeai.topic.ui.group.edit;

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
import com.taobao.android.cmykit.liquid.network.MtopRequestCallback;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.AppConfig;
import com.taobao.homeai.R;
import com.taobao.homeai.topic.ui.group.common.EditEnum;
import com.taobao.homeai.topic.ui.group.model.GroupEditModel;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.HPAnimationView;
import com.taobao.homeai.view.HomeToast;
import com.taobao.homeai.view.LoadingViewFactory;
import com.taobao.liquid.baseui.BaseFragment;
import com.taobao.uikit.extend.component.TBErrorView;

import java.util.HashMap;
import java.util.Set;

import com.taobao.homeai.utils.ConfigResources;

/**
 * Serves as the screen and as its own presenter view: getUi returns this, and createPresenter
 * builds a fresh presenter.
 */
public class GroupEditFragment extends BaseFragment<GroupEditPresenter, GroupEditPresenter.GroupEditView> implements GroupEditPresenter.GroupEditView {


    /**
     * Passed as a request code when launching the announcement editor; onActivityResult matches it
     * against requestCode.
     */
    public static final int RESULT_CODE_EDIT_CONTENT = 1100;

    /**
     * Accepted as a request code by onActivityResult alongside the one above.
     */
    public static final int RESULT_CODE_EDIT_DESP_CONTENT = 1101;


   /**
    * Intent extra key under which the editing screen returns the updated serialized model.
    */
   public static final String RESULT_CONTENT_BUNDLE_MODEL = "result_cotent_model";



    private static  final  String TAG="TopicEditActivity";
    public static final String UT_PAGE_NAME = "Page_iHomeAPP_Group";

    private static final String ARG_PARAMS = "arg_group_params";

    /**
     * Sets the fields directly and also stores the bundle in the arguments, so a fragment
     * re-created by the system can rebuild mParam in onCreateView.
     */
    public static GroupEditFragment newInstance(Bundle bundle) {
        GroupEditFragment fragment = new GroupEditFragment();
        fragment.setTopicId(bundle.getString("groupId"));
        fragment.setParams(bundle);
        Bundle args = new Bundle();
        args.putBundle(ARG_PARAMS, bundle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Request parameters sent with every group load, including retries from the error view and
     * reloads after an edit.
     */
    private HashMap<String,String> mParam = new HashMap<>();

    /**
     * Each key is read with getString, so a value that is not a String is stored as null; a key
     * already present is overwritten.
     */
    private void setParams(Bundle bundle) {
        Set<String> param  = bundle.keySet();
        for (String key : param){
            mParam.put(key,bundle.getString(key));
        }
    }

    String mTopicId;
    public void setTopicId(String topicId){
        this.mTopicId = topicId;
    }


    private TextView mTopicNameTv;
    TextView mTopicNoticeContentTv;
    TextView mNoticeObserverTv;
    Switch mNoticeObserverSwitch;


    private FrameLayout mStateContainerFt;
    private FrameLayout mErrorView;
    private View mRootView;
    private HPAnimationView mHPAnimationView;

    GroupEditModel groupEditModel;

    // Set when the switch is reverted in code, so the next change event is not sent to the server
    boolean isReset;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments() == null ? null : getArguments().getBundle(ARG_PARAMS);
        // Restores from the arguments only while mParam is empty, which is the case after system
        // re-creation, when the setters in newInstance never ran.
        if (mParam.isEmpty() && args != null) {
            setTopicId(args.getString("groupId"));
            setParams(args);
        }
        mRootView = inflater.inflate(R.layout.fragment_group_edit,container,false);
        // initView needs mRootView already set, and it ends by showing the loading view, which
        // stays up until requestEnd or showErrorView hides it.
        initView();
        return mRootView;
    }

    private void initView(){
        mRootView.findViewById(R.id.group_edit_toolbar_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        ((TextView)mRootView.findViewById(R.id.topic_name_title_tv)).setText(ConfigResources.getString(R.string.topic_edit_name_title));
        ((TextView)mRootView.findViewById(R.id.group_edit_title_tv)).setText(ConfigResources.getString(R.string.topic_edit_title));

        (mRootView.findViewById(R.id.group_edit_action_view)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Chooses the pre-release or production guide page from AppConfig.isPreEnv.
                 if (AppConfig.isPreEnv) {
                    Nav.from(getContext()).withFragment(GroupEditFragment.this).toUri("https://pre.market.example/app/group/pages/group-guide?wh_weex=true&wx_navbar_hidden=true&tab=0");
                } else {
                    Nav.from(getContext()).withFragment(GroupEditFragment.this).toUri("https://market.example/app/group/pages/group-guide?wh_weex=true&wx_navbar_hidden=true&tab=0");
                }
            }
        });

        mTopicNameTv = (TextView) mRootView.findViewById(R.id.tp_edit_topic_name);

        mTopicNoticeContentTv = (TextView) mRootView.findViewById(R.id.tv_edit_topic_notice_content);
        mTopicNoticeContentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackingUtils.trackClickEvent(UT_PAGE_NAME, "announcEdit", null);
                // Passes the current groupEditModel, which is null until the first render; the
                // edited result returns through onActivityResult.
                GroupContentEditActivity.start(RESULT_CODE_EDIT_CONTENT,mTopicId, groupEditModel, EditEnum.NOTICE,GroupEditFragment.this);
            }
        });
        mNoticeObserverTv = (TextView) mRootView.findViewById(R.id.tv_notice_observer);
        mNoticeObserverSwitch = (Switch)mRootView.findViewById(R.id.switch_notice_observer);
        mStateContainerFt = (FrameLayout) mRootView.findViewById(R.id.ft_state_container);
        mErrorView = (FrameLayout) mRootView.findViewById(R.id.error_view);
        // Must come before showLoadingView, which does nothing while mHPAnimationView is null.
        addLoadingView();
        showLoadingView();
    }



    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Loading starts here rather than in onCreateView; the outcome arrives through render,
        // requestEnd or showErrorView.
        getPresenter().loadGroup(mParam);
    }

    @Override
    public void render(JSONObject data) {
        // Round-trips the JSON through a string to bind it to GroupEditModel.
        GroupEditModel groupEditModelTemp =  JSONObject.parseObject(data.toJSONString(),GroupEditModel.class);
        render(groupEditModelTemp);



    }

    private void render(GroupEditModel groupEditModelTemp) {
        // A null model leaves the previously shown state and groupEditModel untouched.
        if (groupEditModelTemp == null){
            return;
        }
        this.groupEditModel = groupEditModelTemp;
        mTopicNameTv.setText(groupEditModel.groupName);


        if (TextUtils.isEmpty(groupEditModel.groupAnnounce)) {
            mTopicNoticeContentTv.setText("");
        }else {
            mTopicNoticeContentTv.setText(groupEditModel.groupAnnounce);
        }

        mNoticeObserverSwitch.setVisibility(View.VISIBLE);
        // A programmatic setChecked is not a press, so even with an earlier listener still
        // attached, the isPressed check below keeps this from sending a request.
        mNoticeObserverSwitch.setChecked(groupEditModel.isDisplayAnnounce());
        if (groupEditModel.isDisplayAnnounce()) {
            mNoticeObserverTv.setText("显示");
        } else {
            mNoticeObserverTv.setText("不显示");
        }
        // Replaces any listener from an earlier render, so only one is ever active.
        mNoticeObserverSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // The label and announcement colour follow the switch even for rolled-back
                // changes; render itself never sets the colour.
                if (isChecked) {
                    mNoticeObserverTv.setText("显示");
                    mTopicNoticeContentTv.setTextColor(Color.BLACK);
                } else {
                    mNoticeObserverTv.setText("不显示");
                    mTopicNoticeContentTv.setTextColor(getResources().getColor(R.color.topic_text_grey));
                }
                if (isReset){
                    isReset = false;
                    return;
                }
                EditEnum editEnum;
                if (isChecked) {
                    editEnum = EditEnum.DISPLAY_NOTICE;
                } else {
                    editEnum = EditEnum.HIDE_NOTICE;
                }
                // Sends a request only for a user press that differs from the stored state. For
                // example, with the stored value true, turning the switch off gives isChecked
                // false, which differs, so HIDE_NOTICE is sent.
                if (groupEditModel.isDisplayAnnounce() !=isChecked && buttonView.isPressed()) {
                    HashMap<String, String> utParams = new HashMap<>();
                    utParams.put("state", "" + isChecked);
                    TrackingUtils.trackClickEvent(UT_PAGE_NAME, "announcSwitch", utParams);
                    // Kept so onDestroyView can cancel it; a later toggle overwrites it.
                    mMtopBusiness = getPresenter().editGroup(mTopicId, editEnum.action, "", new MtopRequestCallback() {
                        @Override
                        public void onRequestSuccess(BaseMtopRequest request, String responseStr, boolean fromCache) {
                            JSONObject jsStr = JSON.parseObject(responseStr);
                            if (!isSuccess(jsStr)){
                                reset();
                                HomeToast.makeTextWithDuration(getContext(), getString(R.string.topic_request_error_msg), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The stored state changes only after the server confirms, so reset
                            // and the comparison above always use the confirmed value.
                            groupEditModel.displayAnnounce = Boolean.toString(isChecked);
                            // Tells local broadcast listeners to refresh the group header.
                            Intent intent = new Intent("action_refresh_topic_headinfo");
                            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

                        }

                        @Override
                        public void onRequestFailure(BaseMtopRequest request, String responseStr, boolean fromCache) {
                            HomeToast.makeTextWithDuration(getContext(), getString(R.string.topic_request_error_msg), Toast.LENGTH_SHORT).show();
                            reset();
                         }
                        // True only when the body parses and carries success set to true; a
                        // missing key or an unparsable body counts as failure and triggers reset.
                        private boolean isSuccess(JSONObject jsStr) {
                            return null!=jsStr&&jsStr.containsKey("success")&&jsStr.getBoolean("success");
                         }

                     });

                }
            }

            // When the state differs, setChecked fires onCheckedChanged synchronously, and the
            // flag makes that call update the label and return before sending. For example, with
            // the stored value false, the user switches on and the request fails:
            // setChecked(false) runs the listener with isChecked false, which shows the off label
            // and grey text, clears the flag and returns.
            void reset(){
                isReset = true;
                mNoticeObserverSwitch.setChecked(groupEditModel.isDisplayAnnounce());
                // Clears the flag for the case where setChecked did not change the state and so
                // never ran the listener.
                isReset = false;
            }
        });
    }

    MtopRequester mMtopBusiness;
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reacts only to the editor request codes with RESULT_OK, so a cancelled edit leaves the
        // screen as it was.
        if (resultCode == Activity.RESULT_OK && (requestCode == RESULT_CODE_EDIT_CONTENT || requestCode == RESULT_CODE_EDIT_DESP_CONTENT)){
            try {
                // Null data makes this throw; the exception is caught, and the broadcast below is
                // still sent.
                GroupEditModel groupEditModel = (GroupEditModel) data.getSerializableExtra(RESULT_CONTENT_BUNDLE_MODEL);
                // Shows the returned model at once, then reloads from the server so the stored
                // version replaces it.
                render(groupEditModel);
                getPresenter().loadGroup(mParam);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent("action_refresh_topic_headinfo");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The animation lives in the state container, which covers the content while visible.
     */
    private void addLoadingView() {
        mHPAnimationView = LoadingViewFactory.createLoadingView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        mStateContainerFt.addView(mHPAnimationView);
    }

    public void showLoadingView() {
        if (mHPAnimationView != null) {
            mStateContainerFt.setVisibility(View.VISIBLE);
            mHPAnimationView.playAnimation();
        }
    }

    public void hideLoadingView() {
        if (mHPAnimationView != null) {
            mHPAnimationView.cancelAnimation();
            mStateContainerFt.setVisibility(View.GONE);
        }
    }

    @Override
    public void requestEnd() {
        hideErrorView();
        hideLoadingView();
    }

    @Override
    public void showErrorView() {
        mErrorView.setVisibility(View.VISIBLE);
        // Clears any earlier error view so repeated failures do not stack copies.
        mErrorView.removeAllViews();
        TBErrorView networkErrorView = ErrorViewFactory.networkErrorView(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying reloads with the same parameters used for the first load.
                getPresenter().loadGroup(mParam);
            }
        }, "");
        mErrorView.addView(networkErrorView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        hideLoadingView();
    }

    public void hideErrorView() {
        mErrorView.setVisibility(View.GONE);
    }

    @Override
    public GroupEditPresenter createPresenter() {
        return new GroupEditPresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels both the group load and any pending switch edit when the views are destroyed.
        getPresenter().cancelRequest();
        if (mMtopBusiness!=null){
            mMtopBusiness.cancel();
            mMtopBusiness =null;
        }

    }

    @Override
    public GroupEditPresenter.GroupEditView getUi() {
        return this;
    }
}
