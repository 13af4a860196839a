/*
 * Describes a mixing node whose options are the input count, an optional duration mode and
 * per-source weights.
 */
package app.media;

import java.util.ArrayList;
import java.util.HashMap;

public class MixFilter extends Filter2 {

    public static String shortestMode = "shortest";

    public static String longestMode = "longest";

    public static String firstMode = "first";

    public String duration;

    public final HashMap<Filter2, Float> weights = new HashMap<>();

    public MixFilter() {
        super("amix");
    }

    @Override
    public Object[] getArgs() {
        ArrayList<Object> arguments = new ArrayList<>();

        arguments.add("inputs");
        // The count is taken from the outputs list, which also fixes the order of the weights
        // below.
        arguments.add(outputs.size());

        if (null != duration) {
            arguments.add("duration");
            arguments.add(duration);
        }

        // Weights are written only when at least one is set. Each position follows outputs, and a
        // source without an entry gets 0. Example: outputs [a, b] with weights {a: 0.5} gives
        // [0.5, 0.0].
        if (!weights.isEmpty()) {
            float[] wlist = new float[outputs.size()];
            for (int i = 0; i < wlist.length; ++i) {
                Filter2 source = outputs.get(i);
                if (weights.containsKey(source)) {
                    wlist[i] = weights.get(source);
                } else {
                    wlist[i] = 0;
                }
            }

            arguments.add("weights");
            arguments.add(wlist);
        }

        return arguments.toArray();
    }

}
