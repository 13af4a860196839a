/*
 * Holds one item's text, subtitle, url, index and string parameters. Values are collected on the
 * Builder through chained setters and copied into a new ItemSpec by build. Each setter and build
 * first checks the static patch hook. Without a hook they store the value and return the same
 * builder; otherwise they return whatever the hook returns. The fields stay public and can still
 * be changed after building.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class ItemSpec {
    public static transient volatile IpChange $ipChange;
    /**
     * Stays 0 when the builder never sets it.
     */
    public int index;
    public Map<String, String> params;
    public String subtitle;
    public String text;
    public String url;

    /**
     * Mutable accumulator. Calling build more than once gives a new ItemSpec each time, taken from
     * the values current at that call.
     */
    public static class Builder {
        public static transient volatile IpChange $ipChange;
        public int index;
        public Map<String, String> params;
        public String subtitle;
        public String text;
        public String url;

        public Builder setText(String text2) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.text = text2;
                return this;
            }
            return (Builder) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ltb/bzg$a;", new Object[]{this, text2});
        }

        public Builder setIndex(int index2) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.index = index2;
                return this;
            }
            // The int is boxed so it can travel in the Object argument array.
            return (Builder) ipChange.ipc$dispatch("a.(I)Ltb/bzg$a;", new Object[]{this, new Integer(index2)});
        }

        public Builder setSubtitle(String subtitle2) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.subtitle = subtitle2;
                return this;
            }
            return (Builder) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Ltb/bzg$a;", new Object[]{this, subtitle2});
        }

        public Builder setUrl(String url2) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.url = url2;
                return this;
            }
            return (Builder) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Ltb/bzg$a;", new Object[]{this, url2});
        }

        public Builder setParams(Map<String, String> params2) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // Only the map reference is kept and later passed to the spec, so changes to the
                // caller's map show up in built specs.
                this.params = params2;
                return this;
            }
            return (Builder) ipChange.ipc$dispatch("a.(Ljava/util/Map;)Ltb/bzg$a;", new Object[]{this, params2});
        }

        public ItemSpec build() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return new ItemSpec(this);
            }
            return (ItemSpec) ipChange.ipc$dispatch("a.()Ltb/bzg;", new Object[]{this});
        }
    }

    /**
     * Private, so instances come only from Builder.build. The fields are copied at that moment, so
     * later setter calls leave an already-built spec unchanged.
     */
    private ItemSpec(Builder builder) {
        this.text = builder.text;
        this.index = builder.index;
        this.subtitle = builder.subtitle;
        this.params = builder.params;
        this.url = builder.url;
    }
}
