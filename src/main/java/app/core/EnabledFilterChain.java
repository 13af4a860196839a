/*
 * Runs a frame's texture through an ordered list of filters, as one node of the processing graph,
 * but only while the public enabled flag is on. Filters are registered with addFilter, sized
 * through onSizeChanged and released through onDestroy. doProcess takes the first input frame, has
 * each filter draw the previous filter's output texture, and also hands each filter the frame's
 * face list before drawing. While the static $ipChange is set, every method except the constructor
 * hands its call to ipc$dispatch and skips its own body.
 */
package app.core;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class EnabledFilterChain extends ProcessorNode<FrameData, FrameData> {
    public static transient volatile IpChange $ipChange;

    /**
     * Starts false, so frames pass through with their texture unchanged until setEnabled or
     * setEnabledFlag turns it on.
     */
    public boolean enabled = false;
    private final List<Filter2> filters = new ArrayList<Filter2>();

    private Context context;

    public EnabledFilterChain(Context context){
        this.context = context;
    }

    public void setEnabled(boolean enabled){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(enabled)});
            return;
        }
        this.enabled = enabled;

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

    public void setEnabledFlag(boolean enabled){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Z)V", new Object[]{this, new Boolean(enabled)});
            return;
        }
        this.enabled = enabled;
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
        // An empty filter list, a zero or negative width or height, or a negative textureId
        // returns the input frame as received; for example a frame with width 0 skips every filter
        // even when enabled is true.
        if (filters.size() > 0 && frame.width > 0 && frame.height > 0 && frame.textureId >= 0) {


            if(enabled){
                int texture = frame.textureId;
                for (Filter2 filter : filters) {
                    filter.setTextureTransform(frame.transformMatrix);
                    filter.setFaces(frame.faces);
                    filter.draw(texture, frame.vertexBuffer);
                    texture = filter.getOutputTexture();
                }
                if (filters.size() > 0) {
                    // The frame object is changed in place and returned, so whatever reads it next
                    // sees the last filter's output instead of the original texture.
                    frame.textureId = filters.get(filters.size() - 1).getOutputTexture();
                }
            }

        }
        return frame;
    }
}
