/*
 * Gates window inset handling and a set of editing features on FeatureSwitch3.isEnabled(). With
 * the switch on, applyInsetsListener installs a view listener that wraps each WindowInsets in an
 * InsetsHolder, passes it to the caller's InsetsListener and then lets the view apply the insets
 * itself. With it off, the caller's listener is called once straight away with an empty holder,
 * and disableRestrictedFeatures turns off a group of flags and feature bits in TaopaiParams.
 */
package com.taobao.taopai.business.util;

import android.view.View;
import android.view.WindowInsets;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.common.model.TaopaiParams;

import app.media.FeatureSwitch3;

public class WindowInsetsUtils {
    public static transient volatile IpChange $ipChange;

    public interface InsetsListener {
        /**
         * The holder returned from this callback is not used by applyInsetsListener.
         */
        InsetsHolder onApplyInsets(View view, InsetsHolder insetsHolder);
    }

    public static class InsetsHolder {
        public static transient volatile IpChange $ipChange;
        /**
         * Held as Object and cast to WindowInsets only in getInsets.
         */
        private Object insets;

        public WindowInsets getInsets() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (WindowInsets) ipChange.ipc$dispatch("a.()Landroid/view/WindowInsets;", new Object[]{this});
            }
            // Null whenever the switch is off, even if insets were stored.
            return FeatureSwitch3.isEnabled() ? (WindowInsets) this.insets : null;
        }

        /**
         * Static setter that writes x1 into x0's field and returns x1; the installed listener uses
         * it to fill each new holder.
         */
        public static Object setInsets(InsetsHolder x0, Object x1) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/util/j$b;Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{x0, x1});
            }
            x0.insets = x1;
            return x1;
        }
    }

    public static void disableRestrictedFeatures(TaopaiParams taopaiParams) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", new Object[]{taopaiParams});
        } else if (!FeatureSwitch3.isEnabled()) {
            taopaiParams.recordFilterOff = true;
            taopaiParams.recordMusicOff = true;
            taopaiParams.rateOff = true;
            taopaiParams.pasterEntryOff = true;
            // Each mask clears one bit and keeps the rest: -2 clears the bit of value 1, -3 the 2
            // bit, -5 the 4 bit and -257 the 256 bit.
            taopaiParams.featureSet &= -2;
            taopaiParams.featureSet &= -3;
            taopaiParams.featureSet &= -5;
            taopaiParams.featureSet &= -257;
            taopaiParams.editorOff = true;
            taopaiParams.put("subtitle_effect_off", "1");
            taopaiParams.put("forbid_music_entry", "1");
        }
    }

    public static void applyInsetsListener(View container, InsetsListener insetsListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;Lcom/taobao/taopai/business/util/j$a;)V", new Object[]{container, insetsListener});
        } else if (FeatureSwitch3.isEnabled()) {
            container.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        return (WindowInsets) ipChange2.ipc$dispatch("onApplyWindowInsets.(Landroid/view/View;Landroid/view/WindowInsets;)Landroid/view/WindowInsets;", new Object[]{this, v, insets});
                    }
                    InsetsHolder holder = new InsetsHolder();
                    InsetsHolder.setInsets(holder, insets);
                    insetsListener.onApplyInsets(v, holder);
                    // Returns the view's own inset handling result, so this listener adds the
                    // callback without replacing that handling.
                    return v.onApplyWindowInsets(insets);
                }
            });
        } else {
            // Called at once with no insets, so callers still get one callback when the switch is
            // off.
            insetsListener.onApplyInsets(container, new InsetsHolder());
        }
    }
}
