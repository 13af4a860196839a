/*
 * Carries the bounds, step and current value of a quantity change as four private strings,
 * reachable only through getters and setters. Each accessor first checks the shared static
 * $ipChange. If it is set, the accessor hands the call to it and skips the field; otherwise it
 * reads or writes the field directly.
 */
package com.alibaba.android.ultron.trade.event.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

/**
 * 修改数量项的数据
 *
 */
public class ChangeQuantityEventModel implements Serializable {
   public transient static volatile IpChange $ipChange;

   /**
    * All four values are kept as strings, and nothing in this class parses them or checks that
    * min, max, step and quantity fit together, so a max of "10" and a quantity of "12" are stored
    * as given.
    */
   private String min;
   private String max;
   private String step;
   private String quantity;

   /**
    * The explicit no-argument constructor leaves every field null until a setter runs.
    */
   public ChangeQuantityEventModel() {
   }

   public String getMin() {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
         return (String) ipChange.ipc$dispatch("getMin.()Ljava/lang/String;", new Object[]{this});
      }
      return min;
   }

   public void setMin(String min) {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
         ipChange.ipc$dispatch("setMin.(Ljava/lang/String;)V", new Object[]{this, min});
         return;
      }
      this.min = min;
   }

   public String getMax() {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
         return (String) ipChange.ipc$dispatch("getMax.()Ljava/lang/String;", new Object[]{this});
      }
      return max;
   }

   public void setMax(String max) {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
         ipChange.ipc$dispatch("setMax.(Ljava/lang/String;)V", new Object[]{this, max});
         return;
      }
      this.max = max;
   }

   public String getStep() {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
         return (String) ipChange.ipc$dispatch("getStep.()Ljava/lang/String;", new Object[]{this});
      }
      return step;
   }

   public void setStep(String step) {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
         ipChange.ipc$dispatch("setStep.(Ljava/lang/String;)V", new Object[]{this, step});
         return;
      }
      this.step = step;
   }

   public String getQuantity() {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
         return (String) ipChange.ipc$dispatch("getQuantity.()Ljava/lang/String;", new Object[]{this});
      }
      return quantity;
   }

   public void setQuantity(String quantity) {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
         ipChange.ipc$dispatch("setQuantity.(Ljava/lang/String;)V", new Object[]{this, quantity});
         return;
      }
      this.quantity = quantity;
   }
}
