/*
 * Describes a "volume" node whose single argument is the float set through setVolume.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;

public class VolumeFilter extends Filter {
   public static transient volatile IpChange $ipChange;
   private float volume;

   public VolumeFilter() {
      super("volume");
   }

   public void setVolume(float volume) {
      IpChange change = $ipChange;
      if (change != null) {
         change.ipc$dispatch("a.(F)V", new Object[]{this, new Float(volume)});
      } else {
         this.volume = volume;
      }
   }

   @Override
   public Object[] getArguments() {
      IpChange change = $ipChange;
      if (change != null) {
         return (Object[])change.ipc$dispatch("a.()[Ljava/lang/Object;", new Object[]{this});
      } else {
         // The volume is always emitted, so a filter whose setVolume was never called prints
         // "volume=0.0:". After setVolume(0.5f) it prints "volume=0.5:".
         ArrayList list = new ArrayList();
         list.add("volume");
         list.add(Float.valueOf(this.volume));
         return list.toArray();
      }
   }
}
