package tb;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;

import java.util.List;
import java.util.Map;

import app.core.SegmentAdapter;
import app.core.SegmentClip;

/**
 * The template recording's strip of segments (one numbered cell a guide, with the thumbnail of
 * the segment recorded for it), bound to the strip in the container's view.
 */
public class TemplateSegmentBinder {

    private final RecyclerView list;
    private final SegmentAdapter adapter;

    public TemplateSegmentBinder(Context context, View root) {
        list = (RecyclerView) root.findViewById(R.id.taopai_segment_list);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new SegmentAdapter(context);
        list.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    public void setRecordingGuides(List<TaopaiParams.RecordingGuide> guides) {
        adapter.setSegments(guides);
    }

    public void setSegments(Map<Integer, SegmentClip> segments) {
        adapter.setSegmentMap(segments);
    }

    public void setSelectedPosition(int position) {
        adapter.setSelectedPosition(position);
    }

    public void setVisibility(int visibility) {
        list.setVisibility(visibility);
    }
}
