/*
 * Holds the display values of an action bar: texts, icon and action links, prices, badge, tip and
 * extra string pairs. A nested Builder collects them through chained setters into its own public
 * fields, and build() copies those fields into a new instance, leaving any field that was never
 * set as null.
 */
package app.media;

import java.util.Map;

public class ActionBarData {

    public String title;

    public String subtitle;

    public String iconUrl;

    public String actionUrl;

    public String price;

    public String originalPrice;

    public String badge;

    public String tip;

    public Map<String, String> extras;

    /**
     * The extras map is copied by reference, so the built object and the builder share the same
     * map and later edits to it show up in both.
     */
    private ActionBarData(Builder builder) {
        title = builder.title;
        subtitle = builder.subtitle;
        iconUrl = builder.iconUrl;
        actionUrl = builder.actionUrl;
        price = builder.price;
        originalPrice = builder.originalPrice;
        badge = builder.badge;
        tip = builder.tip;
        extras = builder.extras;
    }

    /**
     * Every setter returns this, so calls can be chained before build(); the fields are also
     * public and can be assigned directly.
     */
    public static class Builder {

        // title has no setter; it is only assigned directly on the field
        public String title;

        public String subtitle;

        public String iconUrl;

        public String actionUrl;

        public String price;

        public String originalPrice;

        public String badge;

        public String tip;

        public Map<String, String> extras;

        public Builder setSubtitle(String theSubtitle) {
            this.subtitle = theSubtitle;
            return this;
        }

        public Builder setIconUrl(String theIconUrl) {
            this.iconUrl = theIconUrl;
            return this;
        }

        public Builder setActionUrl(String theActionUrl) {
            this.actionUrl = theActionUrl;
            return this;
        }

        public Builder setPrice(String thePrice) {
            this.price = thePrice;
            return this;
        }

        public Builder setOriginalPrice(String theOriginalPrice) {
            this.originalPrice = theOriginalPrice;
            return this;
        }

        public Builder setBadge(String theBadge) {
            this.badge = theBadge;
            return this;
        }

        public Builder setTip(String theTip) {
            this.tip = theTip;
            return this;
        }

        public Builder setExtras(Map<String, String> theExtras) {
            this.extras = theExtras;
            return this;
        }

        /**
         * Can be called more than once; each call makes a fresh ActionBarData from whatever the
         * builder holds at that moment.
         */
        public ActionBarData build() {
            return new ActionBarData(this);
        }
    }

}
