/*
 * Base node of an audio filter graph. Each node holds its filter type name, an optional label and
 * index, and links to upstream and downstream nodes, while subclasses supply option lists through
 * getArgs. The fastjson annotation selects AbufferFilter or AbufferSinkFilter by the name key
 * during deserialization.
 */
package app.media;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONType;

import java.util.ArrayList;

@JSONType(typeKey = "name", seeAlso = {AbufferFilter.class, AbufferSinkFilter.class})
public abstract class Filter2 {

    public String label;

    public int index;

    public final String typeName;

    public final ArrayList<Filter2> inputs = new ArrayList<>();

    public final ArrayList<Filter2> outputs = new ArrayList<>();

    public Filter2(String name) {
        this.typeName = name;
    }

    public final void addInput(Filter2 filter) {
        inputs.add(filter);
    }

    public final void addOutput(Filter2 filter) {
        outputs.add(filter);
    }

    // Null means the filter takes no options.
    @Nullable
    public Object[] getArgs() {
        return null;
    }

}
