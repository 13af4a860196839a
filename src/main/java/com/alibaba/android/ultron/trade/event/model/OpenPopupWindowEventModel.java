/*
 * Describes a popup window to open, split into a Css part and an Options part. Css holds height,
 * minimum height and maximum height strings, and Options holds a close-button flag string. The
 * outer model holds one reference to each part, and all three classes are Serializable, so an
 * instance with both parts set serializes with them. Each class has its own static $ipChange: when
 * one is non-null, that class's getters and setters forward to it and leave the fields alone,
 * while the other classes keep plain field access.
 */
package com.alibaba.android.ultron.trade.event.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

/**
 * 打开弹出窗口事件数据
 *
 */
public class OpenPopupWindowEventModel implements Serializable {
   public transient static volatile IpChange $ipChange;
   /**
    * May be null: getCss returns it as is, and nothing here creates a default Css.
    */
   public Css css;

   public Options options;

   /**
    * Because this class is nested static, a Css can be built and passed to setCss without an outer
    * instance.
    */
   public static class Css implements Serializable {
      public transient static volatile IpChange $ipChange;
      /**
       * Heights are kept as unparsed strings, and no relation between height, minHeight and
       * maxHeight is enforced here.
       */
      public String height;

      public String minHeight;

      public String maxHeight;

      public String getHeight() {
         IpChange ipChange = $ipChange;
         if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getHeight.()Ljava/lang/String;", new Object[]{this});
         }
         return height;
      }

      public void setHeight(String height) {
         IpChange ipChange = $ipChange;
         if (ipChange != null) {
            ipChange.ipc$dispatch("setHeight.(Ljava/lang/String;)V", new Object[]{this, height});
            return;
         }
         this.height = height;
      }

      public String getMinHeight() {
         IpChange ipChange = $ipChange;
         if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getMinHeight.()Ljava/lang/String;", new Object[]{this});
         }
         return minHeight;
      }

      public void setMinHeight(String minHeight) {
         IpChange ipChange = $ipChange;
         if (ipChange != null) {
            ipChange.ipc$dispatch("setMinHeight.(Ljava/lang/String;)V", new Object[]{this, minHeight});
            return;
         }
         this.minHeight = minHeight;
      }

      public String getMaxHeight() {
         IpChange ipChange = $ipChange;
         if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getMaxHeight.()Ljava/lang/String;", new Object[]{this});
         }
         return maxHeight;
      }

      public void setMaxHeight(String maxHeight) {
         IpChange ipChange = $ipChange;
         if (ipChange != null) {
            ipChange.ipc$dispatch("setMaxHeight.(Ljava/lang/String;)V", new Object[]{this, maxHeight});
            return;
         }
         this.maxHeight = maxHeight;
      }
   }

   /**
    * Its $ipChange field is separate from the outer class's, so forwarding can be switched on for
    * Options alone.
    */
   public static class Options implements Serializable {
      public transient static volatile IpChange $ipChange;

      /**
       * Stored as a string rather than a boolean, and the class attaches no meaning to any
       * particular value.
       */
      public String needCloseButton;

      public String getNeedCloseButton() {
         IpChange ipChange = $ipChange;
         if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getNeedCloseButton.()Ljava/lang/String;", new Object[]{this});
         }
         return needCloseButton;
      }

      public void setNeedCloseButton(String needCloseButton) {
         IpChange ipChange = $ipChange;
         if (ipChange != null) {
            ipChange.ipc$dispatch("setNeedCloseButton.(Ljava/lang/String;)V", new Object[]{this, needCloseButton});
            return;
         }
         this.needCloseButton = needCloseButton;
      }
   }

   /**
    * Returns the live Css reference, so changes made through it show up in this model.
    */
   public Css getCss() {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
         return (Css) ipChange.ipc$dispatch("getCss.()Lcom/alibaba/android/ultron/trade/event/model/OpenPopupWindowEventModel$Css;", new Object[]{this});
      }
      return css;
   }

   public void setCss(Css css) {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
         ipChange.ipc$dispatch("setCss.(Lcom/alibaba/android/ultron/trade/event/model/OpenPopupWindowEventModel$Css;)V", new Object[]{this, css});
         return;
      }
      this.css = css;
   }

   public Options getOptions() {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
         return (Options) ipChange.ipc$dispatch("getOptions.()Lcom/alibaba/android/ultron/trade/event/model/OpenPopupWindowEventModel$Options;", new Object[]{this});
      }
      return options;
   }

   public void setOptions(Options options) {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
         ipChange.ipc$dispatch("setOptions.(Lcom/alibaba/android/ultron/trade/event/model/OpenPopupWindowEventModel$Options;)V", new Object[]{this, options});
         return;
      }
      this.options = options;
   }
}
