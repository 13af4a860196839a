package com.taobao.taopai.business.edit.template;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.taopai.business.edit.template.templateshow.TemplateShow;

/**
 * One template's overlay in the recording screen: a TemplateShow inflated into a holder view of the
 * container, hidden until its template is applied.
 */
public class PoseItemPanel {

    private final TemplateShow templateShow;

    public PoseItemPanel(FrameLayout container, int holderId, int layoutId) {
        ViewGroup holder = (ViewGroup) container.findViewById(holderId);
        templateShow = (TemplateShow) LayoutInflater.from(container.getContext()).inflate(layoutId, holder, false);
        templateShow.setVisibility(View.GONE);
        holder.addView(templateShow);
    }

    public void setTrackCallback(TrackCallback callback) {
        templateShow.setTemplateTrackCallback(callback);
    }

    public void bindTemplate(PoseTemplateInfo info) {
        templateShow.bindData(info);
    }

    public void show() {
        templateShow.setVisibility(View.VISIBLE);
    }

    public void hide() {
        templateShow.setVisibility(View.GONE);
    }
}
