/*
 * Describes the terminal "abuffersink" node of the filter graph, whose optional arrays list the
 * sample rates, sample formats, channel counts and channel layouts it accepts. getArguments turns
 * the arrays that are set into key/value pairs, and FilterGraph.toGraphString prints each array as
 * space-separated values.
 */
package app.core;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;

@JSONType(
   typeName = "abuffersink"
)
public class BufferSinkFilter extends Filter {
   public static transient volatile IpChange $ipChange;
   public static final String NAME = "abuffersink";
   @JSONField(
      name = "sample_rates"
   )
   public int[] sampleRates;
   /**
    * Numeric format ids. When set, they are emitted in place of sampleFmts under the same
    * "sample_fmt" key. Unlike the named fields, they have no JSONField key mapping.
    */
   public int[] sampleFmtIds;
   @JSONField(
      name = "sample_fmts"
   )
   public String[] sampleFmts;
   @JSONField(
      name = "channel_counts"
   )
   public int[] channelCounts;
   @JSONField(
      name = "channel_layouts"
   )
   public String[] channelLayouts;
   public long[] channelLayoutIds;

   public BufferSinkFilter() {
      super("abuffersink");
   }

   @Override
   public Object[] getArguments() {
      IpChange change = $ipChange;
      if (change != null) {
         return (Object[])change.ipc$dispatch("a.()[Ljava/lang/Object;", new Object[]{this});
      } else {
         // Null arrays are skipped, so a sink made by FilterGraph.addBufferSink yields an empty
         // array and prints as "abuffersink=" with nothing after it. Example: sampleRates {44100,
         // 48000} prints as "sample_rate=44100 48000 :".
         ArrayList list = new ArrayList();
         if (this.sampleRates != null) {
            list.add("sample_rate");
            list.add(this.sampleRates);
         }

         if (this.sampleFmtIds != null) {
            list.add("sample_fmt");
            list.add(this.sampleFmtIds);
         } else if (this.sampleFmts != null) {
            list.add("sample_fmt");
            list.add(this.sampleFmts);
         }

         if (this.channelCounts != null) {
            list.add("channels");
            list.add(this.channelCounts);
         }

         if (this.channelLayoutIds != null) {
            list.add("channel_layout");
            list.add(this.channelLayoutIds);
         } else if (this.channelLayouts != null) {
            list.add("channel_layout");
            list.add(this.channelLayouts);
         }

         return list.toArray();
      }
   }
}
