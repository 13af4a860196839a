/*
 * Describes the "abuffer" entry node, which states the format of incoming audio with single scalar
 * values instead of arrays. getArguments emits only the values that differ from their unset
 * markers. When both a numeric id and its named counterpart are present, the id is emitted in
 * place of the name.
 */
package app.core;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;

@JSONType(
   typeName = "abuffer"
)
public class BufferSourceFilter extends Filter {
   public static transient volatile IpChange $ipChange;
   public static final String NAME = "abuffer";
   @JSONField(
      name = "sample_rate"
   )
   public int sampleRate;
   @JSONField(
      name = "sample_fmt"
   )
   public String sampleFmt;
   /**
    * -1 marks the format id as unset, so 0 counts as a real id here. By contrast, 0 is the unset
    * marker for sampleRate, channels and channelLayoutId.
    */
   public int sampleFmtId = -1;
   @JSONField(
      name = "channel_layout"
   )
   public String channelLayout;
   public long channelLayoutId;
   @JSONField(
      name = "channels"
   )
   public int channels;

   public BufferSourceFilter() {
      super("abuffer");
   }

   @Override
   public Object[] getArguments() {
      IpChange change = $ipChange;
      if (change != null) {
         return (Object[])change.ipc$dispatch("a.()[Ljava/lang/Object;", new Object[]{this});
      } else {
         // Example: sampleRate 44100, sampleFmtId -1, sampleFmt "s16", channels 2 and
         // channelLayoutId 0 yield sample_rate 44100, sample_fmt "s16" and channels 2.
         // channel_layout is added only if channelLayout is non-null.
         ArrayList list = new ArrayList();
         if (this.sampleRate != 0) {
            list.add("sample_rate");
            list.add(Integer.valueOf(this.sampleRate));
         }

         if (-1 != this.sampleFmtId) {
            list.add("sample_fmt");
            list.add(Integer.valueOf(this.sampleFmtId));
         } else if (this.sampleFmt != null) {
            list.add("sample_fmt");
            list.add(this.sampleFmt);
         }

         if (this.channels != 0) {
            list.add("channels");
            list.add(Integer.valueOf(this.channels));
         }

         if (0L != this.channelLayoutId) {
            list.add("channel_layout");
            list.add(Long.valueOf(this.channelLayoutId));
         } else if (this.channelLayout != null) {
            list.add("channel_layout");
            list.add(this.channelLayout);
         }

         return list.toArray();
      }
   }
}
