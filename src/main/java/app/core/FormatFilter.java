/*
 * Lists the sample rates, sample formats and channel layouts for an "aformat" node. getArguments
 * emits each list that is set under a plural key, converting numeric ids into names through
 * MediaFormats before they are printed.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.media.ff.MediaFormats;

import java.util.ArrayList;

public class FormatFilter extends Filter {
   public static transient volatile IpChange $ipChange;
   public String[] sampleFmts;
   public int[] sampleFmtIds;
   public long[] channelLayoutIds;
   public int[] sampleRates;
   public String[] channelLayouts;

   public FormatFilter() {
      super("aformat");
   }

   @Override
   public Object[] getArguments() {
      IpChange change = $ipChange;
      if (change != null) {
         return (Object[])change.ipc$dispatch("a.()[Ljava/lang/Object;", new Object[]{this});
      } else {
         // Only non-null arrays are emitted, so with none set the result is empty. Example:
         // sampleRates {44100} and channelLayouts {"stereo"} print as "sample_rates=44100
         // :channel_layouts=stereo :".
         ArrayList list = new ArrayList();
         if (this.sampleRates != null) {
            list.add("sample_rates");
            list.add(this.sampleRates);
         }

         // Numeric ids are turned into names by MediaFormats and win over sampleFmts when both are
         // set. Channel layouts follow the same rule.
         if (this.sampleFmtIds != null) {
            String[] formatNames = MediaFormats.sampleFormatNames(this.sampleFmtIds);
            list.add("sample_fmts");
            list.add(formatNames);
         } else if (this.sampleFmts != null) {
            list.add("sample_fmts");
            list.add(this.sampleFmts);
         }

         if (this.channelLayoutIds != null) {
            String[] layoutNames = MediaFormats.channelLayoutNames(this.channelLayoutIds);
            list.add("channel_layouts");
            list.add(layoutNames);
         } else if (this.channelLayouts != null) {
            list.add("channel_layouts");
            list.add(this.channelLayouts);
         }

         return list.toArray();
      }
   }
}
