/*
 * Contract for the template panel that TemplateController drives: it takes a data loader, track
 * callback, action listener and template list, refreshes single items by id or index, and is shown
 * anchored to a view or hidden.
 */
package com.taobao.taopai.business.edit.template.templatepanel;

import android.view.View;

import com.taobao.taopai.business.edit.template.PoseTemplateInfo;
import com.taobao.taopai.business.edit.template.TemplateActionListener;
import com.taobao.taopai.business.edit.template.TemplateDataLoader;
import com.taobao.taopai.business.edit.template.TrackCallback;

import java.util.List;

public interface TemplatePanelView {
    public void setActionListener(TemplateActionListener l);

    public void setTempaltePanelListener(PanelActionListener l);

    public void setDataLoader(TemplateDataLoader dataLoader);

    public void setTrackCallback(TrackCallback callback);

    public void fillTemplateList(List<PoseTemplateInfo> infos);

    public void updateTemplateItemDetail(String id);

    public void updateTemplateItemCover(int i);

    public void hide();

    public void show(View anchor);

}
