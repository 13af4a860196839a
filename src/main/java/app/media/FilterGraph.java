/*
 * Builds a list of filter nodes and renders them as one text description. addNode gives each node
 * its list position as index. connect records a link on both nodes. toGraphString writes one
 * comma-separated entry per node, with pad labels built from those indices. The helpers create
 * preset audio filter nodes.
 */
package app.media;

import android.support.annotation.Nullable;

import java.lang.reflect.Array;
import java.util.ArrayList;

public class FilterGraph {
  /**
   * The index equals the node's slot in nodes, so pad labels stay unique while nodes are only
   * appended here.
   */
  public <T extends Filter2> T addNode(T filter) {
    filter.index = nodes.size();
    nodes.add(filter);
    return filter;
  }
  /**
   * Each link is stored twice, once through addInput on a and once through addOutput on b;
   * toGraphString reads both sides.
   */
  public void connect(Filter2 a, Filter2 b) {
    a.addInput(b);
    b.addOutput(a);
  }
  public String toGraphString() {
    StringBuilder builder = null;
    for(Filter2 f : nodes) {
      if(null == builder) {
        builder = new StringBuilder();
      } else {
        builder.append(",");
      }
      // Labels from outputs put the other node's index first, while labels from inputs put this
      // node's index first, so both ends of one link print the same name, for example [P1_0] for
      // nodes 1 and 0.
      for(Filter2 in : f.outputs) {
        // XXX bad smell
        builder.append("[P" + in.index + "_" + f.index + "]");
      }
      builder.append(f.typeName);
      if(labelIds) {
        builder.append("@");
        if(null != f.label) {
          builder.append(f.label);
        } else {
          builder.append(f.index);
        }
      }
      builder.append("=");
      // args is a flat array of String keys at even slots with values at odd slots, so it needs an
      // even length and non-null values; {"sample_rates", new int[]{44100}} prints
      // "sample_rates=44100 :".
      Object[] args = f.getArgs();
      if(null != args) {
        for(int i = 0 ; i < args.length ; i += 2) {
          String key   = (String) args[i];
          Object val   = args[i + 1];
          builder.append(key);
          builder.append("=");
          Class<?> cls = val.getClass();
          // Arrays are read reflectively so that primitive arrays print element by element, each
          // followed by a space.
          if(cls.isArray()){
            int length = Array.getLength(val);
            for (int j = 0; j < length; j++) {
              builder.append(Array.get(val, j));
              builder.append(" ");
            }
          } else {
            builder.append(val);
          }
          builder.append(":");
        }
      }
      for(Filter2 out : f.inputs) {
        // XXX bad smell
        builder.append("[P" + f.index + "_" + out.index + "]");
      }
    }
    return builder.toString();
  }
  /*
   * construction helpers
   */
  public AformatFilter addValueNode(int rate, int format, long layout) {
    AformatFilter format1 = new AformatFilter();
    if(0 != rate) {
      format1.sampleRates = new int[]{ rate };
    }
    if(-1 != format) {
      format1.sampleFmtIds = new int[]{ format };
    }
    if(0 != layout) {
      format1.channelLayoutMasks = new long[] { layout };
    }
    return addNode(format1);
  }
  /**
   * When adding a src node to graph,these fields should be set.
   * @param rate
   * @param format
   * @param layout
   * @param channels
   * @return a node describing the input audio's format
   */
  public AbufferFilter addTimedNode(int rate, int format, long layout, int channels) {
    // All four fields are copied as given, with no sentinel checks such as addValueNode applies.
    AbufferFilter buffer = new AbufferFilter();
    buffer.sampleRate = rate;
    buffer.sampleFmtId = format;
    buffer.channelLayoutMask = layout;
    buffer.channels = channels;
    return addNode(buffer);
  }
  /**
   * Adds a sink node.
   * @return empty node
   */
  public AbufferSinkFilter addEmptyNode() {
    return addNode(new AbufferSinkFilter());
  }

  /**
   * Adds a mix node whose duration is set to {@code n}.
   */
  public MixFilter addNamedNode(@Nullable String n) {
    // n may be null and is stored unchanged as the mix duration.
    MixFilter mix = new MixFilter();
    mix.duration = n;
    return addNode(mix);
  }
  public VolumeFilter addFloatNode(float v) {
    VolumeFilter volume = new VolumeFilter();
    volume.setVolume(v);
    return addNode(volume);
  }
  private boolean labelIds = false;

  private final ArrayList<Filter2> nodes = new ArrayList<Filter2>();
}
