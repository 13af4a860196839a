/*
 * Describes an audio buffer-sink node whose allowed rates, formats, channel counts and layouts are
 * arrays, passed on unchanged as option values. The option keys are singular even though the JSON
 * field names are plural. The numeric id and mask arrays win over their string counterparts.
 */
package app.media;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

import java.util.ArrayList;

@JSONType(typeName = AbufferSinkFilter.NAME)
public class AbufferSinkFilter extends Filter2 {

    public static final String NAME = "abuffersink";

    @JSONField(name = "sample_rates")
    public int[] sampleRates;

    @JSONField(name = "sample_fmts")
    public String[] sampleFmts;
    public int[] sampleFmtIds;

    @JSONField(name = "channel_counts")
    public int[] channelCounts;

    @JSONField(name = "channel_layouts")
    public String[] channelLayouts;
    public long[] channelLayoutMasks;

    public AbufferSinkFilter() {
        super(NAME);
    }

    @Override
    public Object[] getArgs() {
        ArrayList<Object> list = new ArrayList<>();

        // Only null is tested, so an empty array still produces the option, with an empty value.
        if (null != sampleRates) {
            list.add("sample_rate");
            list.add(sampleRates);
        }

        if (null != sampleFmtIds) {
            list.add("sample_fmt");
            list.add(sampleFmtIds);
        } else if (null != sampleFmts) {
            list.add("sample_fmt");
            list.add(sampleFmts);
        }

        if (null != channelCounts) {
            list.add("channels");
            list.add(channelCounts);
        }

        // When both masks and layout names are set, the names are ignored.
        if (null != channelLayoutMasks) {
            list.add("channel_layout");
            list.add(channelLayoutMasks);
        } else if (null != channelLayouts) {
            list.add("channel_layout");
            list.add(channelLayouts);
        }

        return list.toArray();
    }
}
