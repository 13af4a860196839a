/*
 * Shows a quality block from one inflated layout: a title, optional description lines and a
 * horizontally scrolling list of images. The constructor looks up the views and gives the list a
 * horizontal LinearLayoutManager once. Each bind fills title and description from the model and
 * installs a fresh QualityAdapter built from the same model.
 */
package com.taobao.android.detail.core.detail.kit.view.holder.desc;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.detail.core.model.viewmodel.desc.QualityViewModel;
import com.taobao.android.detail.core.utils.ColorUtils2;
import com.taobao.homeai.R;

import java.util.List;

import app.media.QualityAdapter;
import app.media.StringListUtils;

/**
 * 品质图片
 */
public class QualityViewHolder extends DescViewHolder<QualityViewModel> {

    private View root;
    private TextView titleView;
    private View descLayout;
    private TextView descView;
    private RecyclerView imageList;

    public QualityViewHolder(Activity activity) {
        super(activity);

        root = View.inflate(activity, R.layout.x_detail_desc_quality, null);

        titleView = (TextView) root.findViewById(R.id.tv_desc_quality_title);
        descLayout = root.findViewById(R.id.ll_quality_desc);
        descView = (TextView) root.findViewById(R.id.tv_quality_desc);
        imageList = (RecyclerView) root.findViewById(R.id.rv_quality_image_container);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The layout manager is set once here, so bind only has to swap adapters.
        imageList.setLayoutManager(layoutManager);
    }

    @Override
    public View getView(QualityViewModel model) {
        return root;
    }

    @Override
    public void bind(QualityViewModel model) {
        // An empty title or color leaves whatever the view already shows.
        if (!TextUtils.isEmpty(model.title)) {
            titleView.setText(model.title);
        }

        if (!TextUtils.isEmpty(model.titleColor)) {
            titleView.setTextColor(ColorUtils2.parseColor(model.titleColor));
        }

        List<String> descLines = model.descLines;
        if (descLines != null && !descLines.isEmpty()) {
            // Lines are joined into one string with four spaces between them, so two lines "A" and
            // "B" show as "A    B".
            String display = StringListUtils.join(descLines, "    ");
            descView.setText(display);
            descLayout.setVisibility(View.VISIBLE);
        } else {
            // With no lines the whole description row is removed from the layout, not just
            // emptied.
            descLayout.setVisibility(View.GONE);
        }

        // A new adapter is created on every bind, so the list always reflects the current model.
        QualityAdapter adapter = new QualityAdapter(activity, model);
        imageList.setAdapter(adapter);
    }

    @Override
    public boolean isInvalidModel(QualityViewModel model) {
        // No model is ever rejected here.
        return false;
    }
}
