/*
 * Describes an audio format-conversion node and produces alternating option names and values, with
 * every format and layout expressed by name.
 */
package app.media;

import com.taobao.taopai.media.ff.MediaFormats;

import java.util.ArrayList;

public class AformatFilter extends Filter2 {

    public long[] channelLayoutMasks;

    public String[] channelLayoutNames;

    public String[] sampleFmtNames;

    public int[] sampleFmtIds;

    public int[] sampleRates;

    public AformatFilter() {
        super("aformat");
    }

    @Override
    public Object[] getArgs() {
        ArrayList<Object> list = new ArrayList<>();

        // Rates go in as the raw int array under a plural key.
        if (null != sampleRates) {
            list.add("sample_rates");
            list.add(sampleRates);
        }

        // Numeric format ids are converted to names through MediaFormats before they are added,
        // and they take precedence over sampleFmtNames. The layout masks below are handled the
        // same way.
        if (null != sampleFmtIds) {
            String[] names = MediaFormats.sampleFormatNames(sampleFmtIds);
            list.add("sample_fmts");
            list.add(names);
        } else if (null != sampleFmtNames) {
            list.add("sample_fmts");
            list.add(sampleFmtNames);
        }

        if (null != channelLayoutMasks) {
            String[] names = MediaFormats.channelLayoutNames(channelLayoutMasks);
            list.add("channel_layouts");
            list.add(names);
        } else if (null != channelLayoutNames) {
            list.add("channel_layouts");
            list.add(channelLayoutNames);
        }

        return list.toArray();

    }

}
