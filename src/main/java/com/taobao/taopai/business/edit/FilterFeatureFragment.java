package com.taobao.taopai.business.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taobao.homeai.R;
import com.taobao.taopai.business.BusinessComponent;
import com.taobao.taopai.business.beautyfilter.FilterManager;
import com.taobao.taopai.business.project.ProjectTrackUtils;
import com.taobao.taopai.business.util.TPUTUtil;

import app.media.FilterPanel;

public class FilterFeatureFragment extends TPEditFeatureBaseFragment {

    private FilterPanel filterController;
    private FilterPanel.FilterChangeListener listener;


    public FilterFeatureFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is kept only when the host implements FilterChangeListener; otherwise it
        // stays null when passed to the panel.
        if (context instanceof FilterPanel.FilterChangeListener) {
            listener = (FilterPanel.FilterChangeListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.tp_edit_filter_fragment, container, false);
        return view;
    }

    @Override
    public void initFeature() {
        BusinessComponent pe = this.getComponent();

        // The panel is built once and reused on later calls. It needs getView() to be the
        // LinearLayout inflated in onCreateView, so this must not run before then. The editor's
        // filters are those of the default channel (0): no link names another for it.
        if (filterController == null) {
            int editorFilterIndex = ProjectTrackUtils.getEditorFilterIndex(pe.session().getProject());
            filterController = new FilterPanel(getActivity(), editorFilterIndex, null,
                (LinearLayout) getView(), new FilterManager(getActivity(), 0));
            filterController.setListener(this.listener);
        }
        // Runs on every call, including when the panel already existed.
        filterController.initHelper();
    }

    @Override
    public void utTabVisible(){
        TPUTUtil.trackFilterClick();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
