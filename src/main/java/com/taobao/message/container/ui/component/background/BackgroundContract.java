/*
 * Groups what the background component shares: event name constants, a Props holder for a colour,
 * a gradient and an image URL, and the Interface of operations a background view offers. Props
 * passes its OpenContext and parent ViewGroup to BaseProps and otherwise just stores its three
 * values. Each accessor defers to $ipChange when it is set.
 */
package com.taobao.message.container.ui.component.background;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.common.model.Style;
import com.taobao.message.container.common.mvp.BaseProps;

public class BackgroundContract {
    public static transient volatile IpChange $ipChange;

    /**
     * Plain string constants, so senders and listeners match on the exact text of each name.
     */
    public static class Event {
        public static transient volatile IpChange $ipChange;
        public static final String SET_BACK_COLOR = "event.back.color.set";
        public static final String SET_BACK_IMAGE = "event.back.image.set";
        public static final String SET_FORE_IMAGE = "event.fore.image.set";

    }

    public static class Props extends BaseProps {
        public static transient volatile IpChange $ipChange;
        private String bgColor;
        /**
         * Held next to bgColor as a separate field, so setting one leaves the other unchanged.
         */
        private Style.BgGradientColor bgGradientColor;
        private String bgImageUrl;

        /**
         * Both arguments are marked non-null and are handed unchanged to BaseProps.
         */
        public Props(@NonNull OpenContext openContext, @NonNull ViewGroup viewGroup) {
            super(openContext, viewGroup);
        }

        public String getBgColor() {
            IpChange ipChange = $ipChange;
            return ipChange != null ? (String) ipChange.ipc$dispatch("getBgColor.()Ljava/lang/String;", new Object[]{this}) : this.bgColor;
        }

        /**
         * Setters here store the value as given, including null, with no format check.
         */
        public void setBgColor(String bgColor) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setBgColor.(Ljava/lang/String;)V", new Object[]{this, bgColor});
            } else {
                this.bgColor = bgColor;
            }
        }

        public String getBgImageUrl() {
            IpChange ipChange = $ipChange;
            return ipChange != null ? (String) ipChange.ipc$dispatch("getBgImageUrl.()Ljava/lang/String;", new Object[]{this}) : this.bgImageUrl;
        }

        public void setBgImageUrl(String bgImageUrl) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setBgImageUrl.(Ljava/lang/String;)V", new Object[]{this, bgImageUrl});
            } else {
                this.bgImageUrl = bgImageUrl;
            }
        }

        public Style.BgGradientColor getBgGradientColor() {
            IpChange ipChange = $ipChange;
            return ipChange != null ? (Style.BgGradientColor) ipChange.ipc$dispatch("getBgGradientColor.()Lcom/taobao/message/container/common/model/Style$BgGradientColor;", new Object[]{this}) : this.bgGradientColor;
        }

        public void setBgGradientColor(Style.BgGradientColor bgGradientColor2) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setBgGradientColor.(Lcom/taobao/message/container/common/model/Style$BgGradientColor;)V", new Object[]{this, bgGradientColor2});
            } else {
                this.bgGradientColor = bgGradientColor2;
            }
        }
    }

    /**
     * Images can be given either as a Drawable or as a URL string, each through its own overload.
     */
    public interface Interface {
        void setBackground(String color);

        void setBackground4BackImage(Drawable drawable);

        void setBackground4BackImage(String url);

        void setBackground4ForeImage(Drawable drawable);

        void setBackground4ForeImage(String url);

        /**
         * The corner radius is a plain int, and this contract does not fix its unit.
         */
        void setBackgroundGradient(Style.BgGradientColor bgGradientColor, int cornerRadius);
    }


}
