/*
 * Describes an "amix" node that emits the number of its inputs, an optional duration mode and,
 * when any weight is set, one weight per input.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.HashMap;

public class MixFilter extends Filter {
   public static transient volatile IpChange $ipChange;
   public String duration;
   /**
    * Weights are looked up by filter object, so an entry for a filter that is not among the inputs
    * is ignored.
    */
   public final HashMap<Filter, Float> weights = new HashMap<>();
   public static String DURATION_LONGEST = "longest";
   public static String DURATION_FIRST = "first";
   public static String DURATION_SHORTEST = "shortest";

   public MixFilter() {
      super("amix");
   }

   @Override
   public Object[] getArguments() {
      IpChange change = $ipChange;
      if (change != null) {
         return (Object[])change.ipc$dispatch("a.()[Ljava/lang/Object;", new Object[]{this});
      } else {
         ArrayList list = new ArrayList();
         list.add("inputs");
         // The count is read from inputs when this method runs, so links must be made before
         // printing.
         list.add(Integer.valueOf(this.inputs.size()));
         if (this.duration != null) {
            list.add("duration");
            list.add(this.duration);
         }

         if (!this.weights.isEmpty()) {
            // The array follows the order of inputs, and an input without a weight gets 0. For
            // example, inputs A and B with only A weighted 1.0 print as "weights=1.0 0.0 :".
            float[] inputWeights = new float[this.inputs.size()];

            for (int i = 0; i < inputWeights.length; ++i) {
               Filter input = this.inputs.get(i);
               if (this.weights.containsKey(input)) {
                  inputWeights[i] = this.weights.get(input).floatValue();
               } else {
                  inputWeights[i] = 0.0F;
               }
            }

            list.add("weights");
            list.add(inputWeights);
         }

         return list.toArray();
      }
   }
}
