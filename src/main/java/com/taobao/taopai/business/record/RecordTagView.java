/*
 * Shows the tag list and the current tag's label on the recording screen, using a RecordTagAdapter
 * over the same RecordModel. updateSelectedTag copies the model's current tag to the label and
 * reports the switch to the tracker. updateVisibility decides whether the list is shown and
 * rebinds all rows.
 */
package com.taobao.taopai.business.record;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.request.recordtag.TagInfo;

import app.core.VideoRecordingTracker;

public class RecordTagView {
    public RecordModel model;
    public TaopaiParams params;

    public RecyclerView tagList;
    public TextView tagLabel;
    public RecordTagAdapter tagAdapter;

    public RecordTagView(View parent, RecordModel model, TaopaiParams params) {
        this.model = model;
        this.params = params;

        tagList = parent.findViewById(R.id.rv_record_tag);
        tagAdapter = new RecordTagAdapter(model);
        tagList.setAdapter(tagAdapter);

        tagLabel = parent.findViewById(R.id.tv_tag);
        // Runs after the adapter is attached, because updateVisibility reads its item count.
        updateVisibility();
    }


    public void updateSelectedTag() {
        final TagInfo tagInfo = model.getCurrentTag();
        setTagText(tagInfo != null ? tagInfo.desc : "");
        if (tagInfo != null) {
            // Only a real tag is tracked; with none, the label is just cleared.
            VideoRecordingTracker.TRACKER.trackSwitchTag(tagInfo, params);
        }
    }

    public void setTagText(String text) {
        tagLabel.setText(text);
    }

    public void updateVisibility() {
        final boolean showTagList = tagAdapter.getItemCount() > 0;
        // The list needs all four conditions: not recording, the params tag switch on,
        // isClipUnavailable() true, and at least one tag.
        final boolean displayTagList = !model.isRecordingState() && params.isMaterialRecordTag() && model.isClipUnavailable() && showTagList;
        tagList.setVisibility(displayTagList ? View.VISIBLE : View.INVISIBLE);
        // Every call rebinds all rows, even when the list stays hidden.
        tagAdapter.notifyDataSetChanged();
    }
}
