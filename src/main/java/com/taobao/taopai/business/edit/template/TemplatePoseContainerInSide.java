/*
 * Record-screen container that hosts the pose template feature. It inflates its layout, then wires
 * a TemplateController to the layout's template frame, the shared mParams and a tracking callback,
 * and connects the panel view to that controller. Tracking events are sent as analytics with the
 * biz fields of mParams attached. Panel events hide or show the rest of the record UI and store
 * the chosen pose in mParams.selectedPoseId. setTemplatePanel must be called before the view is
 * created, because the panel is used during onViewCreated.
 */
package com.taobao.taopai.business.edit.template;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.homeai.R;
import com.taobao.taopai.business.edit.template.templatepanel.PanelActionListener;
import com.taobao.taopai.business.edit.template.templatepanel.TemplatePanelView;
import com.taobao.taopai.business.edit.template.templateshow.TemplateShowMarker;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.container.record.container.IRecordBaseContainer;

import java.util.HashMap;
import java.util.Map;

public class TemplatePoseContainerInSide extends IRecordBaseContainer {
    private TemplateController mTemplateManager;
    private TemplatePanelView mTemplatePanel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_templatepose_inside, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initOnionFittingRoom(view);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * mTemplatePanel is dereferenced directly here, so it has to be set beforehand. attachPanel
     * comes only after the panel's listener is installed.
     */
    private void initOnionFittingRoom(View view) {
        mTemplateManager = new TemplateController(view.getContext(),
                (FrameLayout) view.findViewById(R.id.template_container), mParams, new TrackCallback() {
            @Override
            public void onControlEvent(String event, HashMap<String, String> extMap) {
                Map<String, String> props = new HashMap<>();
                props.put("biz_type", mParams.bizType);
                props.put("biz_scene", mParams.bizScene);
                props.put("biz_code", mParams.bizCode);
                props.put("ugc_scene", mParams.onionFittingScene);
                // extMap is merged after the base fields, so a key such as biz_scene in extMap
                // overrides the value taken from mParams.
                if (extMap != null && extMap.size() > 0) {
                    props.putAll(extMap);
                }
                TPUTUtil.commitControlHit("Page_VideoRecording", "Button", event, props);
                // A PoseClear event also resets the selected pose to "", the same value a
                // deselection in the panel stores.
                if ("PoseClear".equals(event)) {
                    mParams.selectedPoseId = "";
                }
            }

            @Override
            public void onCustomEvent(String event, HashMap<String, String> extMap) {
                Map<String, String> props = new HashMap<>();
                props.put("biz_type", mParams.bizType);
                props.put("biz_scene", mParams.bizScene);
                props.put("biz_code", mParams.bizCode);
                props.put("ugc_scene", mParams.onionFittingScene);
                if (extMap != null && extMap.size() > 0) {
                    props.putAll(extMap);
                }
                // Custom events are named by prefixing the page name. For example, event "Show" is
                // sent as "Page_VideoRecordingShow".
                TPUTUtil.commitCustomEvent("Page_VideoRecording", "Page_VideoRecording" + event, props);
            }
        });
        mTemplateManager.setShowListener(new TemplateShowMarker() {
        });

        mTemplatePanel.setTempaltePanelListener(new PanelActionListener() {

            @Override
            public void onPanelShow() {
                if (mRecordFragmentCallback != null) {
                    // Opening the panel hides every record view, and onPanelDismiss shows them
                    // again. Both go through the host callback only when one is set.
                    mRecordFragmentCallback.onAction("record_action_hideview", "record_view_all");
                }
            }

            @Override
            public void onPanelDismiss() {
                if (mRecordFragmentCallback != null) {
                    mRecordFragmentCallback.onAction("record_action_showview", "record_view_all");
                }
            }

            @Override
            public void onPoseSelected(boolean isFilterOpen, String posePath) {
                // A null or empty path is stored as "", and a closed filter also clears the
                // selection to "". So selectedPoseId is never null after this callback.
                if (isFilterOpen) {
                    posePath = TextUtils.isEmpty(posePath) ? "" : posePath;
                    mParams.selectedPoseId = posePath;
                } else
                    mParams.selectedPoseId = "";
            }
        });
        mTemplateManager.attachPanel(mTemplatePanel);


    }


    public void setTemplatePanel(TemplatePanelView mTemplatePanel) {
        this.mTemplatePanel = mTemplatePanel;
    }
}
