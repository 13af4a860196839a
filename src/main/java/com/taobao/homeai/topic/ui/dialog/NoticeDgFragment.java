/*
 * Shows a group notice on a page built from the host activity's intent: the notice text, a switch
 * for receiving notices, and an optional one-time guide. When the user flips the switch by hand,
 * an accept or deny edit is sent for the group. On success a local broadcast asks for the topic
 * header to refresh; on failure or an unsuccessful response, reset puts the switch back and a
 * toast is shown. reset and the switch listener share the isReset flag. The guide's shown-once
 * state is kept in default shared preferences.
 */
package com.taobao.homeai.topic.ui.dialog;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopResultCallback;
import com.taobao.android.community.common.ApplicationHolder;
import com.taobao.homeai.R;
import com.taobao.homeai.topic.common.EditEnum;
import com.taobao.homeai.topic.ui.TagEditPresenter;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.CustomToast;

import java.util.HashMap;

import me.yokeyword.fragmentation.SupportFragment;

public class NoticeDgFragment extends SupportFragment {

    /**
     * Intent extra holding the notice as a JSON string; its "content" and "observer" fields are
     * read.
     */
    public static final String BUNDLE_KEY_NOTICE_DATA = "notice_data";
    public static final String BUNDLE_KEY_GROUPID = "groupId";
    /**
     * Intent extra; when it is true the bottom switch area and the guide appear, and when it is
     * absent it is treated as false.
     */
    public static final String BUNDLE_KEY_SHOW_SWITCH = "show_notice_switch";
    private static final String SP_KEY_TOPIC_NOTICE_GUIDE= "sp_key_topic_notice_guide";
    /**
     * Milliseconds the guide stays before hiding itself: 5000, so five seconds.
     */
    private static final int GUIDE_DISMISS_DELAY_TIME = 5000;
    private Switch mNoticeObserverSt;
    private ViewGroup mGuideView;
    private TextView mNoticeContentTv;
    private TextView mNoticeObserverTv;
    private String groupId;
    /**
     * Raised by reset so the listener can tell that a change came from code rather than the user.
     */
    private boolean isReset;
    /**
     * Bound to the looper of the thread that constructs the fragment; the guide's timed dismissal
     * runs there.
     */
    private Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_notice, container, false);
        view.findViewById(R.id.iv_topic_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // All values come from the activity intent rather than fragment arguments, so this
        // fragment depends on being opened with these extras.
        String noticeData = getActivity().getIntent().getStringExtra(BUNDLE_KEY_NOTICE_DATA);
        JSONObject data = JSONObject.parseObject(noticeData);
        groupId=getActivity().getIntent().getStringExtra(BUNDLE_KEY_GROUPID);
        // The switch is still wired up when this extra is false; only the bottom area and the
        // guide stay hidden.
        if(getActivity().getIntent().getBooleanExtra(BUNDLE_KEY_SHOW_SWITCH,false)){
            initGuide(view);
            view.findViewById(R.id.lt_notice_bottom).setVisibility(View.VISIBLE);
        }
        mNoticeContentTv=(TextView) view.findViewById(R.id.topic_dg_content);
        mNoticeContentTv.setText(data.getString("content"));
        mNoticeContentTv.setMovementMethod(new ScrollingMovementMethod());
        mNoticeObserverSt = (Switch) view.findViewById(R.id.sw_notice_observer);
        mNoticeObserverTv = (TextView) view.findViewById(R.id.tv_notice_observer);
        // The initial state is set before the listener is attached, so it neither tracks nor sends
        // anything.
        mNoticeObserverSt.setChecked(data.getBoolean("observer"));
        mNoticeObserverSt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mNoticeObserverTv.setText("接收");
                } else {
                    mNoticeObserverTv.setText("不接收");
                }
                // The click is tracked on every change, including changes made by reset, with
                // state "true" or "false".
                HashMap map = new HashMap<String,String>();
                map.put("state",""+isChecked);
                TrackingUtils.trackClickEvent("Page_iHomeAPP_Group","topicAnnounceSwitch",map);

                // a switch change made by reset() is not sent to the server
                if(isReset) {
                    isReset = false;
                } else if(buttonView.isPressed()) {
                    NoticeDgFragment.this.doNoticeObserveService(groupId,isChecked);
                }
            }
        });
        return view;
    }

    private void initGuide(View rootView) {
        mGuideView = (ViewGroup) rootView.findViewById(R.id.ft_new_msg_guide);
        mGuideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGuideView.setVisibility(View.GONE);
                // A tap, whether by hand or from the timer, hides the guide and stores false, so
                // it is not shown again.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ApplicationHolder.getApplication()).edit();
                editor.putBoolean(SP_KEY_TOPIC_NOTICE_GUIDE, false);
                editor.commit();
            }
        });
        // A missing key defaults to true, so the guide shows on the first visit.
        boolean isVisable = PreferenceManager.getDefaultSharedPreferences(ApplicationHolder.getApplication()).getBoolean(SP_KEY_TOPIC_NOTICE_GUIDE, true);
        if (isVisable) {
            mGuideView.setVisibility(View.VISIBLE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reuses the click handler so the timed dismissal also records the guide as
                    // seen.
                    mGuideView.performClick();
                }
            }, GUIDE_DISMISS_DELAY_TIME);
        }
    }

    /**
     * Maps the switch state to an action: true gives ACCEPT_NOTICE and false gives DENY_NOTICE.
     * The action is sent through TagEditPresenter.editTag with an empty third argument.
     */
    private void doNoticeObserveService(String groupID, final boolean noticeObserver) {
        String action = noticeObserver ? EditEnum.ACCEPT_NOTICE.action : EditEnum.DENY_NOTICE.action;
        TagEditPresenter.editTag(groupID, action, "", new MtopResultCallback() {
            @Override
            public void onSuccess(BaseMtopRequest request, String result, boolean fromCache) {
                // A response counts as success only if its JSON has a "success" key set to true;
                // anything else is handled like a network failure.
                if(!isSuccess(JSON.parseObject(result))){
                    reset(!noticeObserver);
                    CustomToast.makeText(getContext(), getString(R.string.topic_request_error_msg), Toast.LENGTH_SHORT).show();
                } else {
                    // A local broadcast on this action reaches receivers registered in the same
                    // app process.
                    Intent intent=new Intent("action_refresh_topic_headinfo");
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }
            }

            @Override
            public void onFailure(BaseMtopRequest request, String result, boolean fromCache) {
                // Restores the switch to its state before the tap, since the change was not
                // applied.
                reset(!noticeObserver);
                CustomToast.makeText(getContext(), getString(R.string.topic_request_error_msg), Toast.LENGTH_SHORT).show();
            }
            private boolean isSuccess(JSONObject jsonObject) {
                return jsonObject != null && jsonObject.containsKey("success") && jsonObject.getBoolean("success");
            }
        });
    }

    /**
     * Sets the switch, then raises isReset for the listener to clear on its next change.
     */
    private void reset(boolean checked) {
        mNoticeObserverSt.setChecked(checked);
        isReset = true;
    }
}
