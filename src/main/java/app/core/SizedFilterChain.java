/*
 * Applies an ordered list of filters to the first input frame, as one node in the processing
 * graph, while the public enabled flag is on. setSize records the size and passes it to each
 * registered filter, and onDestroy releases them. doProcess has each filter draw the previous
 * filter's output texture, then writes the last output into the frame's textureId and returns that
 * same frame object.
 */
package app.core;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class SizedFilterChain extends ProcessorNode<FrameData, FrameData> {
    public static transient volatile IpChange $ipChange;

    /**
     * Defaults to false; until setEnabled(true), every frame is returned with its texture
     * unchanged.
     */
    public boolean enabled = false;
    private int width;
    private int height;
    private final List<Filter2> filters = new ArrayList<Filter2>();

    public SizedFilterChain(Context context) {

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

    public void setEnabled(boolean enabled) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(enabled)});
            return;
        }
        this.enabled = enabled;
    }

    public void setSize(int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(II)V", new Object[]{this, new Integer(width), new Integer(height)});
            return;
        }
        this.width = width;
        this.height = height;
        // Only filters already added get the size here; a filter added afterwards gets none from
        // this chain until setSize is called again.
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
        // Size and texture checks run before the enabled check, so a disabled chain and an invalid
        // frame both return the frame as received; for example, width 0 or textureId -1 skips
        // every filter.
        if (filters.size() > 0 && frame.width > 0 && frame.height > 0 && frame.textureId >= 0) {
            if (enabled) {
                int texture = frame.textureId;
                for (Filter2 filter : filters) {
                    filter.setTextureTransform(frame.transformMatrix);
                    filter.draw(texture, frame.vertexBuffer);
                    texture = filter.getOutputTexture();
                }
                if (filters.size() > 0) {
                    frame.textureId = filters.get(filters.size() - 1).getOutputTexture();
                }
            }
        }
        return frame;
    }
}
