/*
 * Applies an ordered list of filters to the first input frame as one node of the processing graph,
 * with no enabled flag; frames opt out one at a time through skipProcessing instead. doProcess
 * chains textures so each filter draws the previous filter's output, then stores the last output
 * in the frame's textureId and returns that same frame object. onSizeChanged and onDestroy fan out
 * to every registered filter.
 */
package app.core;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class FilterChain extends ProcessorNode<FrameData, FrameData> {
    public static transient volatile IpChange $ipChange;

    private final List<Filter2> filters = new ArrayList<Filter2>();

    public FilterChain(Context context) {

    }


    public void addFilter(Filter2 filter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/aow;)V", new Object[]{this, filter});
        } else if (filter != null) {
            filters.add(filter);
        }
    }

    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        for (Filter2 filter : filters) {
            filter.init();
        }
    }


    public void onSizeChanged(int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(II)V", new Object[]{this, new Integer(width), new Integer(height)});
            return;
        }
        for (Filter2 filter : filters) {
            filter.setSize(width, height);
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        for (Filter2 filter : filters) {
            filter.destroy();
        }
    }

    @Override
    public FrameData doProcess(ToggleOption option, List<FrameData> inputs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (FrameData) ipChange.ipc$dispatch("a.(Ltb/apj;Ljava/util/List;)Ltb/aph;", new Object[]{this, option, inputs});
        }
        FrameData frame = inputs.get(0);
        // Frames flagged skipProcessing, frames with a zero or negative width or height or a
        // negative textureId, and calls with no filters registered all return the frame as
        // received.
        if (filters.size() > 0 && frame.width > 0 && frame.height > 0 && frame.textureId >= 0 && !frame.skipProcessing) {
            int texture = frame.textureId;
            for (Filter2 filter : filters) {
                filter.setTextureTransform(frame.transformMatrix);
                filter.draw(texture, frame.vertexBuffer);
                // The next filter draws from this texture; with filters A then B, B reads A's
                // output and the frame ends up holding B's output texture.
                texture = filter.getOutputTexture();
            }
            if (filters.size() > 0) {
                frame.textureId = filters.get(filters.size() - 1).getOutputTexture();
            }
        }
        return frame;
    }
}
