/*
 * Collects the fields of a new topic through five BaseSection objects built on the inflated root
 * view, then submits them with an AddTopicRequest. Each section gets this fragment as its
 * UpdateCallback, and update() enables the publish button only while every section passes
 * checkData. Publishing opens a confirmation dialog whose confirm handler validates again, merges
 * each section's result map and sends the request with the groupId from the launch parameters. On
 * success it broadcasts the new topic id and finishes the activity; on failure it shows a toast.
 * Activity results are passed to every section, and each method defers to $ipChange when it is
 * set.
 */
package com.taobao.homeai.topic.ui.topic.createTopic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.common.GroupFollowerBroadcast;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequestCallback;
import com.taobao.homeai.R;
import com.taobao.homeai.topic.ui.topic.TopicBroadCast;
import com.taobao.homeai.topic.ui.topic.createTopic.mtop.AddTopicRequest;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.dialog.AlertDialogFragment;
import com.taobao.liquid.baseui.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CreateTopicFragment extends BaseFragment<SectionPresenter, SectionPresenter.SectionView> implements View.OnClickListener, BaseSection.UpdateCallback, SectionPresenter.SectionView {
    public transient static volatile IpChange $ipChange;

//====================================私有变量====================================>
    private View mPublishBtn;
    private View mRootView;
    /**
     * Filled by setParams from the launch Bundle. Only "groupId" is read, when the topic is
     * submitted.
     */
    private HashMap<String, String> mParam = new HashMap<>();
    /**
     * Sections in the order they are built. Validation stops at the first incomplete one in this
     * order, and later sections overwrite earlier ones on duplicate result keys.
     */
    private List<BaseSection> mSectionList = new ArrayList<>();
//------------------------------------私有变量------------------------------------

//====================================静态工具====================================>
    public static CreateTopicFragment newInstance(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (CreateTopicFragment) ipChange.ipc$dispatch("newInstance.(Landroid/os/Bundle;)Lcom/taobao/homeai/topic/ui/topic/createTopic/CreateTopicFragment;", new Object[]{bundle});
        }

        // The parameters are copied into mParam at once rather than read later from the Bundle.
        CreateTopicFragment fragment = new CreateTopicFragment();
        fragment.setParams(bundle);
        return fragment;
    }
//------------------------------------静态工具------------------------------------

    public void setParams(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setParams.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }

        // getString gives null for keys whose value is not a String. The activity only puts
        // Strings.
        for (String k : bundle.keySet()) {
            mParam.put(k, bundle.getString(k));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }

        // initView runs before the sections are built, so mPublishBtn is already assigned whenever
        // update() runs.
        mRootView = inflater.inflate(R.layout.fragment_create_topic, container, false);
        initView(mRootView);
        initSection(new EndTimeSection(mRootView, this));
        initSection(new TitleItem2(mRootView, this));
        initSection(new TopicRuleItem(mRootView, this));
        LogoItem logoItem = new LogoItem(mRootView, this);
        // Of the five sections, only LogoItem is also handed the fragment itself.
        logoItem.setFragment(this);
        initSection(logoItem);
        initSection(new NoticeItem(mRootView, this));
        return mRootView;
    }

    private void initSection(BaseSection section) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("initSection.(Lcom/taobao/homeai/topic/ui/topic/createTopic/a;)V", new Object[]{this, section});
        } else {
            // Registration order here is the order used by update(), onActivityResult and the
            // confirm handler.
            mSectionList.add(section);
        }
    }

    private void initView(View rootView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("initView.(Landroid/view/View;)V", new Object[]{this, rootView});
            return;
        }

        mPublishBtn = rootView.findViewById(R.id.public_btn);
        // The button starts dimmed and disabled until update() finds that every section passes
        // checkData.
        mPublishBtn.setAlpha(0.3f);
        mPublishBtn.setEnabled(false);
        mPublishBtn.setOnClickListener(this);

        rootView.findViewById(R.id.icon_back).setOnClickListener(this);
    }

    @Override
    public SectionPresenter createPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (SectionPresenter) ipChange.ipc$dispatch("createPresenter.()Lcom/taobao/homeai/topic/ui/topic/createTopic/b;", new Object[]{this});
        }

        return new SectionPresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        // Every section receives every result, so each must ignore request codes that are not its
        // own.
        for (BaseSection section : mSectionList) {
            section.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }

        int id = v.getId();
        if (id == R.id.public_btn) {
            TrackingUtils.trackClickEvent("Page_iHomeAPP_CreateTopic", "groupTopicNewCreate", null);
            AlertDialogFragment dialog = new AlertDialogFragment();
            dialog.setMessage(getString(R.string.create_topic_confirm_dialog_title));
            dialog.setCancelText(getString(R.string.create_topic_confirm_dialog_cancel));
            dialog.setConfirmText(getString(R.string.create_topic_confirm_dialog_ok));
            dialog.setConfirmListener(new View.OnClickListener() {
                public transient static volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }

                    // Checks are repeated here, in list order. The first incomplete section shows
                    // a toast with its title and returns, leaving the dialog open and sending
                    // nothing.
                    SimpleArrayMap<String, String> result = new SimpleArrayMap<>();
                    for (BaseSection section : mSectionList) {
                        if (!section.checkData()) {
                            section.showToast("请先完成" + section.getTitle());
                            return;
                        }

                        // SimpleArrayMap.putAll replaces existing keys, so the last section to
                        // supply a key wins.
                        result.putAll(section.getResult());
                    }

                    // Taken once here and shared by both callbacks for the broadcast and the
                    // toast.
                    final Context appContext = getContext().getApplicationContext();
                    AddTopicRequest addRequest = new AddTopicRequest(new MtopRequestCallback() {
                        public transient static volatile IpChange $ipChange;

                        @Override
                        public void onRequestSuccess(BaseMtopRequest request, String result, boolean fromCache) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && (ipChange instanceof IpChange)) {
                                ipChange.ipc$dispatch("a.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, request, result, new Boolean(fromCache)});
                                return;
                            }

                            // Stays empty if the response cannot be parsed or lacks data.id. The
                            // ADD broadcast is still sent with that empty id.
                            String topicId = "";
                            try {
                                com.alibaba.fastjson.JSONObject mtopResult = com.alibaba.fastjson.JSONObject.parseObject(result);
                                topicId = mtopResult.getJSONObject("data").getString("id");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            TopicBroadCast.sendGroupTopicEvent(appContext, GroupFollowerBroadcast.TypeEnum.ADD, topicId);
                            // getActivity() is null once the fragment is detached, so finishing is
                            // skipped then.
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }

                        @Override
                        public void onRequestFailure(BaseMtopRequest request, String result, boolean fromCache) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && (ipChange instanceof IpChange)) {
                                ipChange.ipc$dispatch("b.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, request, result, new Boolean(fromCache)});
                                return;
                            }

                            // msg stays null if the body is not JSON or has no errorMsg, which
                            // selects the fixed fallback message below.
                            String msg = null;
                            try {
                                com.alibaba.fastjson.JSONObject mtopResult = com.alibaba.fastjson.JSONObject.parseObject(result);
                                if (mtopResult != null) {
                                    msg = mtopResult.getString("errorMsg");
                                }
                            } catch (Exception e) {

                            }
                            if (TextUtils.isEmpty(msg)) {
                                msg = "话题创建失败，请重试";
                            }

                            Toast.makeText(appContext, msg, Toast.LENGTH_LONG).show();
                        }
                    }, "topicAdd");
                    // Without a groupId parameter no request is sent, and the dialog simply
                    // closes.
                    if (mParam != null && mParam.get("groupId") != null) {
                        // Fallback used when the sections give no parsable "endTime". For example,
                        // a missing key gives null, parseLong throws, the exception is swallowed
                        // and this value is kept.
                        long endTime = 1000000000000000L;
                        try {
                            endTime = Long.parseLong(result.get("endTime"));
                        } catch (Exception e) {

                        }
                        // groupId is parsed from its string form. The remaining arguments are
                        // taken by key from the merged section results.
                        addRequest.addTopic(Long.parseLong(mParam.get("groupId")),
                                endTime,
                                result.get("title"),
                                result.get("logo"),
                                result.get("description"),
                                result.get("bgColor"),
                                result.get("notice"));
                    }
                    // The dialog is dismissed right after sending, before either callback runs.
                    dialog.dismiss();
                }
            });
            dialog.setCancelListener(new View.OnClickListener() {
                public transient static volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                    dialog.dismiss();
                }
            });
            // Shown under a fixed tag; the result is handled entirely by the two listeners above.
            dialog.show(getFragmentManager(), "createTopicDialog");
        } else if (id == R.id.icon_back) {
            // The back icon finishes the activity directly, with no confirmation.
            getActivity().finish();
        }
    }

    /**
     * 更新按钮状态
     */
    @Override
    public void update() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("update.()V", new Object[]{this});
            return;
        }

        // Starts true, so an empty section list would enable the button.
        boolean canClick = true;
        for (BaseSection section : mSectionList) {
            if (!section.checkData()) {
                canClick = false;
                break;
            }
        }

        if (canClick) {
            // Undoes the dimmed, disabled state set in initView.
            mPublishBtn.setAlpha(1);
            mPublishBtn.setEnabled(true);
        } else {
            mPublishBtn.setAlpha(0.3f);
            mPublishBtn.setEnabled(false);
        }
    }

    @Override
    public void onSupportVisible() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onSupportVisible.()V", new Object[]{this});
            return;
        }

        super.onSupportVisible();
        // Page enter tracking; onSupportInvisible sends the matching leave event with the same
        // page name and id.
        TrackingUtils.trackPageEvent(_mActivity, "Page_iHomeAPP_CreateTopic", true, "13741094");
        TrackingUtils.trackEvent("Page_iHomeAPP_CreateTopic", "groupTopicNew", null);
    }

    @Override
    public void onSupportInvisible() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onSupportInvisible.()V", new Object[]{this});
            return;
        }

        super.onSupportInvisible();
        TrackingUtils.trackPageEvent(_mActivity, "Page_iHomeAPP_CreateTopic", false, "13741094");
    }

    @Override
    public SectionPresenter.SectionView getUi() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (SectionPresenter.SectionView) ipChange.ipc$dispatch("getUi.()Lcom/taobao/homeai/topic/ui/topic/createTopic/b$a;", new Object[]{this});
        }

        // The fragment serves as its own SectionView for the presenter.
        return this;
    }

    public void updateEndTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("updateEndTime.()V", new Object[]{this});
            return;
        }

    }

    public void updateTopicHeaderImage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("updateTopicHeaderImage.()V", new Object[]{this});
            return;
        }


    }

    public void updateTopicName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("updateTopicName.()V", new Object[]{this});
            return;
        }


    }

    public void updateTopicRule() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("updateTopicRule.()V", new Object[]{this});
            return;
        }


    }

}
