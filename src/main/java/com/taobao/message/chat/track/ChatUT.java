/*
 * Reports page views for the chat screen and seeds ChatTBSUtil with the page name, spm, bizType,
 * target and conversation code that later click events reuse. beforeRender should run first: it
 * binds the configured spm and writes mpm_page_spm and mpm_page_name into the intent, and
 * enterPage4IM then prefers those values over UTWrapper's defaults. enterPage chooses
 * enterPage4IMBA when LoadIMBAProfileTransformer.isOfficialUri accepts the intent data, and
 * enterPage4IM otherwise.
 */
package com.taobao.message.chat.track;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.taobao.message.chat.page.chat.chatparser.LoadIMBAProfileTransformer;
import com.taobao.message.container.dynamic.container.DynamicContainer;
import com.taobao.message.container.dynamic.model.PageConfigInfo;
import com.taobao.message.kit.config.ConfigCenterManager;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.URLUtil;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTPageHitHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天页 UT 统一上报入口
 */
public class ChatUT {

    private Activity mActivity;

    private PageConfigInfo.UserTrackInfo mInfo;

    /**
     * Set to false after the first record4NextPage when the config switch is off, so that call
     * then happens only once per ChatUT instance.
     */
    private boolean mSPMFlag = true;

    private static final String UPDATE_SPM_URL_EVERY_TIME = "update_spm_url_every_time";

    public ChatUT(Activity activity) {
        mActivity = activity;
    }

    /**
     * mInfo is assigned before the null check, so a missing userTrack leaves mInfo null and
     * enterPage4IMBA later skips its tracker and spm updates.
     */
    public void beforeRender(DynamicContainer container, PageConfigInfo info) {
        mInfo = info.userTrack;

        Intent intent = container.getContext().getIntent();
        if (intent == null || info.userTrack == null) {
            return;
        }
        // The bound spm replaces the configured one in mInfo; when the intent has no bizType, the
        // -1 default is used as the key for the page name and spm.
        mInfo.spm = URLUtil.bindParamWith$(info.userTrack.spm, intent.getExtras());
        int bizType = intent.getIntExtra("bizType", -1);
        UTWrapper.addPageName(String.valueOf(bizType), mInfo.pageName);
        UTWrapper.addSpm(String.valueOf(bizType), mInfo.spm);
        intent.putExtra("mpm_page_spm", mInfo.spm);
        intent.putExtra("mpm_page_name", mInfo.pageName);
    }

    /**
     * 进入页面
     */
    public void enterPage() {
        if(LoadIMBAProfileTransformer.isOfficialUri(mActivity.getIntent().getData())){
            enterPage4IMBA();
        }else {
            enterPage4IM();
        }
    }

    /**
     * The page name starts as the tracker's current page and is replaced by mInfo.pageName when
     * that is set; ChatTBSUtil receives it even when mInfo is null.
     */
    private void enterPage4IMBA(){
        String msgTypeId = mActivity.getIntent().getStringExtra("targetId");
        String spm = UTPageHitHelper.getInstance().getCurrentPageName();
        if(mInfo != null) {
            if(mInfo.pageName != null) {
                spm = mInfo.pageName;
            }
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(this, spm);
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(mActivity, spm);
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(mActivity, new HashMap<String, String>() {{
                put("msgtypeid", msgTypeId);
            }});

            TraceUtils.burySpmCntForCurrentPage(mActivity, mInfo.spm, null);
            ChatTBSUtil.updateSPM(mInfo.spm);
        }
        // A missing extras bundle, or a bizType that Integer.valueOf rejects, throws here and is
        // only logged, which leaves ChatTBSUtil's target and conversation code unchanged.
        try {
            String bizType = String.valueOf(mActivity.getIntent().getExtras().get("bizType"));
            UTWrapper.record4NextPage(mActivity, bizType, null, null);
            ChatTBSUtil.updatePageName(spm);
            ChatTBSUtil.updateTarget(Integer.valueOf(bizType), msgTypeId);
            ChatTBSUtil.updateCCode(String.valueOf(mActivity.getIntent().getExtras().get("conversation_code")));
        }catch (Exception e){
            MessageLog.e("IMBAChatActivityHook", e.toString());
        }
    }

    /**
     * Bundle.getInt yields 0 when bizType is absent from a present bundle, so -1 remains only when
     * the intent has no extras at all.
     */
    private void enterPage4IM() {
        Bundle bundle = mActivity.getIntent().getExtras();
        String ccode = "";
        String targetId = "";
        int bizType = -1;
        if (bundle != null) {
            bizType = bundle.getInt("bizType");
            ccode = bundle.getString("ccode");
            targetId = bundle.getString("targetId");
        }

        String pageName = UTWrapper.getPageName("Page_Chat", String.valueOf(bizType));
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(this, pageName);
        String spm = UTWrapper.getSpm(String.valueOf(bizType), "0", "0");

        // Values written into the intent by beforeRender override the UTWrapper defaults for both
        // the page name and the spm.
        if (bundle != null && bundle.containsKey("mpm_page_name")) {
            pageName = bundle.getString("mpm_page_name");
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(this, pageName);
            spm = bundle.getString("mpm_page_spm");
        }
        ChatTBSUtil.updatePageName(pageName);
        ChatTBSUtil.updateTarget(bizType, targetId);
        ChatTBSUtil.updateSPM(spm);
        ChatTBSUtil.updateCCode(ccode);

        Map<String, String> utParams = new HashMap<>(1);
        utParams.put("GroupID", ccode);
        utParams.put("ChatID", ccode);
        utParams.put("spm-cnt", spm);
        // appendTargetId adds to this same map, so the reported params carry both the ccode keys
        // and the target keys.
        ChatTBSUtil.appendTargetId(utParams);
        UTWrapper.record4PageWithSPM(mActivity, pageName, String.valueOf(bizType), spm, utParams);

        // The config defaults to "1", which reports the next-page spm on every entry; any other
        // value reports it only once, gated by mSPMFlag.
        if ("1".equals(ConfigCenterManager.getBusinessConfig(UPDATE_SPM_URL_EVERY_TIME, "1"))){
            if (bizType != -1) {
                UTWrapper.record4NextPage(mActivity, String.valueOf(bizType), null, null);
            }
        }else {
            if(mSPMFlag && bizType != -1){
                mSPMFlag = false;
                UTWrapper.record4NextPage(mActivity, String.valueOf(bizType), null, null);
            }
        }

        Map<String, String> utParam4BVE = new HashMap<>();
        utParam4BVE.put("groupid",ccode);
        utParam4BVE.put("bizspm",spm);
        TraceUtils.buryUtParamForCurrentPage(this,utParam4BVE);


    }



}
