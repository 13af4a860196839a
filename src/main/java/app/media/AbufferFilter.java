/*
 * Describes an audio buffer-source node and turns its settings into a flat option list of
 * alternating names and values. A setting is emitted only when it is set. A numeric format id or
 * layout mask takes precedence over the matching string.
 */
package app.media;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

import java.util.ArrayList;

@JSONType(typeName=AbufferFilter.NAME)
public class AbufferFilter extends Filter2 {

    public static final String NAME = "abuffer";

    @JSONField(name="channel_layout")
    public String channelLayout;

    public long channelLayoutMask;

    @JSONField(name="channels")
    public int channels;

    @JSONField(name="sample_fmt")
    public String sampleFmt;

    /**
     * -1 marks the id as unset, so 0 still counts as a set id here, unlike the zero checks used
     * for the other numeric fields.
     */
    public int sampleFmtId = -1;

    @JSONField(name="sample_rate")
    public int sampleRate;

    public AbufferFilter() {
        super(NAME);
    }

    @Override
    public Object[] getArgs() {
        // Example: with sampleRate 48000, sampleFmtId -1, sampleFmt "s16" and the rest unset, the
        // result is [sample_rate, 48000, sample_fmt, "s16"].
        ArrayList<Object> list = new ArrayList<>();

        if (sampleRate != 0) {
            list.add("sample_rate");
            list.add(sampleRate);
        }

        if (-1 != sampleFmtId) {
            list.add("sample_fmt");
            list.add(sampleFmtId);
        } else if (null != sampleFmt) {
            list.add("sample_fmt");
            list.add(sampleFmt);
        }

        if (channels != 0) {
            list.add("channels");
            list.add(channels);
        }

        if (0 != channelLayoutMask) {
            list.add("channel_layout");
            list.add(channelLayoutMask);
        } else if (null != channelLayout) {
            list.add("channel_layout");
            list.add(channelLayout);
        }

        return list.toArray();
    }
}
