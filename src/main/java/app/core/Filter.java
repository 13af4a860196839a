/*
 * Base node of the audio filter graph. It holds the filter name, links to neighbouring filters,
 * and the index and optional label that FilterGraph prints. Fastjson reads the "name" key to
 * choose among the subclasses listed in seeAlso.
 */
package app.core;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONType;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;

@JSONType(
   seeAlso = {BufferSourceFilter.class, BufferSinkFilter.class},
   typeKey = "name"
)
public abstract class Filter {
   // When this static hook is non-null, each method forwards its call to it and skips its own
   // body. The same pattern repeats in every class here.
   public static transient volatile IpChange $ipChange;
   public final String filterName;
   public final ArrayList<Filter> outputs = new ArrayList<>();
   public final ArrayList<Filter> inputs = new ArrayList<>();
   public String label;
   public int index;

   public Filter(String filterName) {
      this.filterName = filterName;
   }

   // Returns null by default, so toGraphString prints nothing after "=".
   @Nullable
   public Object[] getArguments() {
      IpChange change = $ipChange;
      return change != null?(Object[])change.ipc$dispatch("a.()[Ljava/lang/Object;", new Object[]{this}):null;
   }

   // Records only one side of a link. FilterGraph.link calls both adders so that inputs and
   // outputs stay paired.
   public final void addOutput(Filter filter) {
      IpChange change = $ipChange;
      if (change != null) {
         change.ipc$dispatch("a.(Ltb/dyf;)V", new Object[]{this, filter});
      } else {
         this.outputs.add(filter);
      }
   }

   public final void addInput(Filter filter) {
      IpChange change = $ipChange;
      if (change != null) {
         change.ipc$dispatch("b.(Ltb/dyf;)V", new Object[]{this, filter});
      } else {
         this.inputs.add(filter);
      }
   }
}
