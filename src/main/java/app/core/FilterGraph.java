/*
 * Builds an audio filter graph in memory and renders it as one filter-graph description string.
 * Filters are registered with addFilter, which fixes their index, and joined with link.
 * toGraphString then walks the filters in insertion order, printing each one's input pads, name,
 * optional label, arguments and output pads. The add helpers create a filter, fill its fields from
 * scalar values and register it.
 */
package app.core;

import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;

public class FilterGraph {
   public static transient volatile IpChange $ipChange;
   /**
    * Starts false. When true, each filter name is followed by "@" and its label, or by its index
    * when no label is set.
    */
   private boolean useLabels;
   private final ArrayList<Filter> filters = new ArrayList<>();

   public <T extends Filter> T addFilter(T filter) {
      IpChange change = $ipChange;
      if (change != null) {
         return (T)change.ipc$dispatch("a.(Ltb/dyf;)Ltb/dyf;", new Object[]{this, filter});
      } else {
         // The index equals the filter's list position at insertion, and toGraphString uses it to
         // name link pads. A filter therefore needs to pass through here before it is printed.
         filter.index = this.filters.size();
         this.filters.add(filter);
         return filter;
      }
   }

   /**
    * Records the edge on both filters, so the pad name appears once as an output of filter and
    * once as an input of next. There is no check that either filter is registered in this graph.
    */
   public void link(Filter filter, Filter next) {
      IpChange change = $ipChange;
      if (change != null) {
         change.ipc$dispatch("a.(Ltb/dyf;Ltb/dyf;)V", new Object[]{this, filter, next});
      } else {
         filter.addOutput(next);
         next.addInput(filter);
      }

   }

   /**
    * Example: a source at index 0 with sampleRate 44100, linked to a sink at index 1, renders as
    * "abuffer=sample_rate=44100:[P0_1],[P0_1]abuffersink=".
    */
   public String toGraphString() {
      IpChange change = $ipChange;
      if (change != null) {
         return (String)change.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
      } else {
         StringBuilder builder = null;
         Iterator filterIterator = this.filters.iterator();

         while (true) {
            if (!filterIterator.hasNext()) {
               return builder.toString();
            }

            Filter filter = (Filter) filterIterator.next();
            // The first filter creates the builder, and each later filter is preceded by a comma
            // that separates the filters in the output.
            if (builder == null) {
               builder = new StringBuilder();
            } else {
               builder.append(",");
            }

            Iterator linkIterator = filter.inputs.iterator();

            while (linkIterator.hasNext()) {
               Filter input = (Filter) linkIterator.next();
               // A pad name is "P", then the producer's index, an underscore and the consumer's
               // index. The label written here therefore matches the one written after the
               // producer's outputs.
               builder.append("[P" + input.index + "_" + filter.index + "]");
            }

            builder.append(filter.filterName);
            if (this.useLabels) {
               builder.append("@");
               if (filter.label != null) {
                  builder.append(filter.label);
               } else {
                  builder.append(filter.index);
               }
            }

            builder.append("=");
            Object[] arguments = filter.getArguments();
            if (arguments != null) {
               // arguments are stored as key/value pairs
               for (int i = 0; i < arguments.length; i += 2) {
                  String key = (String) arguments[i];
                  Object value = arguments[i + 1];
                  builder.append(key);
                  builder.append("=");
                  // Array values are printed element by element with a space after each, so int
                  // {44100, 48000} becomes "44100 48000 ". Every key/value pair ends with ":".
                  if (value.getClass().isArray()) {
                     int length = Array.getLength(value);

                     for (int j = 0; j < length; ++j) {
                        builder.append(Array.get(value, j));
                        builder.append(" ");
                     }
                  } else {
                     builder.append(value);
                  }

                  builder.append(":");
               }
            }

            linkIterator = filter.outputs.iterator();

            while (linkIterator.hasNext()) {
               Filter output = (Filter) linkIterator.next();
               builder.append("[P" + filter.index + "_" + output.index + "]");
            }
         }
      }
   }

   /**
    * Stores the values as given. getArguments later leaves out sampleRate, channels or
    * channelLayoutId when 0, and sampleFmtId when -1.
    */
   public BufferSourceFilter addBufferSource(int sampleRate, int sampleFmtId, long channelLayoutId, int channels) {
      IpChange change = $ipChange;
      if (change != null) {
         return (BufferSourceFilter)change.ipc$dispatch("a.(IIJI)Ltb/dyb;", new Object[]{this, new Integer(sampleRate), new Integer(sampleFmtId), new Long(channelLayoutId), new Integer(channels)});
      } else {
         BufferSourceFilter source = new BufferSourceFilter();
         source.sampleRate = sampleRate;
         source.sampleFmtId = sampleFmtId;
         source.channelLayoutId = channelLayoutId;
         source.channels = channels;
         return this.addFilter(source);
      }
   }

   public FormatFilter addFormatFilter(int sampleRate, int sampleFmtId, long channelLayoutId) {
      IpChange change = $ipChange;
      if (change != null) {
         return (FormatFilter)change.ipc$dispatch("a.(IIJ)Ltb/dyd;", new Object[]{this, new Integer(sampleRate), new Integer(sampleFmtId), new Long(channelLayoutId)});
      }

      FormatFilter format = new FormatFilter();
      // The same unset markers apply here: a 0 rate, a -1 format id or a 0 layout leaves the
      // matching array null, so that option is omitted from the arguments.
      if (sampleRate != 0) {
         format.sampleRates = new int[]{sampleRate};
      }

      if (-1 != sampleFmtId) {
         format.sampleFmtIds = new int[]{sampleFmtId};
      }

      if (0 != channelLayoutId) {
         format.channelLayoutIds = new long[]{channelLayoutId};
      }

      format = this.addFilter(format);
      return format;
   }

   public BufferSinkFilter addBufferSink() {
      IpChange change = $ipChange;
      return change != null?(BufferSinkFilter)change.ipc$dispatch("b.()Ltb/dya;", new Object[]{this}):this.addFilter(new BufferSinkFilter());
   }

   public MixFilter addMixFilter(@Nullable String duration) {
      IpChange change = $ipChange;
      if (change != null) {
         return (MixFilter)change.ipc$dispatch("a.(Ljava/lang/String;)Ltb/dyc;", new Object[]{this, duration});
      } else {
         MixFilter mix = new MixFilter();
         // A null duration omits the option. MixFilter offers "longest", "first" and "shortest".
         mix.duration = duration;
         return this.addFilter(mix);
      }
   }

   public VolumeFilter addVolumeFilter(float volume) {
      IpChange change = $ipChange;
      if (change != null) {
         return (VolumeFilter)change.ipc$dispatch("a.(F)Ltb/dye;", new Object[]{this, new Float(volume)});
      } else {
         VolumeFilter volumeFilter = new VolumeFilter();
         volumeFilter.setVolume(volume);
         return this.addFilter(volumeFilter);
      }
   }
}
