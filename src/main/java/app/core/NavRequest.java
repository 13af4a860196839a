/*
 * Carries navigation parameters built through the nested Builder: display text, shop and item ids,
 * source, category, extra text and a string map. Callers set values with chained setters and then
 * call build(), which copies the builder's current fields into a new NavRequest. The private
 * constructor leaves Builder as the only way to create one. All fields stay public, so either
 * object can still be changed after build.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class NavRequest {
    public static transient volatile IpChange $ipChange;

    public String icon;
    public String title;
    public String subtitle;

    public String shopId;
    public String itemId;

    public String source;
    public String category;
    public String extra;
    /**
     * Holds the same map object passed to setParams, not a copy, so later changes to that map show
     * through every request built from it.
     */
    public Map<String, String> params;

    /**
     * Reads all nine builder fields; any field never set arrives as null.
     */
    private NavRequest(Builder builder) {
        icon = builder.icon;
        title = builder.title;
        subtitle = builder.subtitle;
        shopId = builder.shopId;
        itemId = builder.itemId;
        source = builder.source;
        category = builder.category;
        extra = builder.extra;
        params = builder.params;
    }

    /**
     * Each setter stores its argument, null included, and returns this for chaining. When the
     * static hook is set, the call goes to ipc$dispatch instead and its result is returned.
     */
    public static class Builder {
        public static transient volatile IpChange $ipChange;

        /**
         * No setter exists for icon, so it only reaches a request when assigned directly on the
         * builder.
         */
        public String icon;
        public String title;
        public String subtitle;

        public String shopId;
        public String itemId;

        public String source;
        public String category;
        public String extra;
        public Map<String, String> params;

        public Builder setTitle(String title) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Builder) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ltb/bbe$a;", new Object[]{this, title});
            }
            this.title = title;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Builder) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Ltb/bbe$a;", new Object[]{this, subtitle});
            }
            this.subtitle = subtitle;
            return this;
        }

        public Builder setShopId(String shopId) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Builder) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Ltb/bbe$a;", new Object[]{this, shopId});
            }
            this.shopId = shopId;
            return this;
        }

        public Builder setItemId(String itemId) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Builder) ipChange.ipc$dispatch("d.(Ljava/lang/String;)Ltb/bbe$a;", new Object[]{this, itemId});
            }
            this.itemId = itemId;
            return this;
        }

        public Builder setSource(String source) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Builder) ipChange.ipc$dispatch("e.(Ljava/lang/String;)Ltb/bbe$a;", new Object[]{this, source});
            }
            this.source = source;
            return this;
        }

        public Builder setCategory(String category) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Builder) ipChange.ipc$dispatch("f.(Ljava/lang/String;)Ltb/bbe$a;", new Object[]{this, category});
            }
            this.category = category;
            return this;
        }

        public Builder setExtra(String extra) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Builder) ipChange.ipc$dispatch("g.(Ljava/lang/String;)Ltb/bbe$a;", new Object[]{this, extra});
            }
            this.extra = extra;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Builder) ipChange.ipc$dispatch("a.(Ljava/util/Map;)Ltb/bbe$a;", new Object[]{this, params});
            }
            this.params = params;
            return this;
        }

        /**
         * A builder can be reused. Each build takes a snapshot of the string fields, so setting a
         * new title afterwards does not change requests already built, though params stays shared.
         */
        public NavRequest build() {
            IpChange ipChange = $ipChange;
            return ipChange != null ? (NavRequest) ipChange.ipc$dispatch("a.()Ltb/bbe;", new Object[]{this}) : new NavRequest(this);
        }
    }
}
