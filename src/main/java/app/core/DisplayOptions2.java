/*
 * Holds display settings for an image load (a placeholder drawable resource, fade-in and
 * progressive flags, and an optional target size), built through the nested Builder. The Builder's
 * setters change its own fields and return it for chaining, and build() copies the four values
 * into a new DisplayOptions2 through the static ...Of accessors; the options object then exposes
 * them only through getters. Every method that reads $ipChange hands the call to that hook, with
 * the receiver and arguments, when it is set, and returns the hook's result in place of running
 * its own body.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class DisplayOptions2 {
    public static transient volatile IpChange $ipChange;
    private int placeholderResId;
    private boolean fadeIn;
    /**
     * Null unless Builder.setSize was called; the Size2 instance is shared with the Builder, and
     * its public fields stay mutable.
     */
    private Size2 size;
    private boolean progressive;

    /**
     * Snapshots the builder's values; later builder calls leave this object unchanged, apart from
     * mutations of a shared Size2's fields.
     */
    public DisplayOptions2(Builder builder) {
        this.placeholderResId = Builder.placeholderResIdOf(builder);
        this.fadeIn = Builder.fadeInOf(builder);
        this.size = Builder.sizeOf(builder);
        this.progressive = Builder.progressiveOf(builder);
    }

    public int getPlaceholderResId() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("a.()I", new Object[]{this})).intValue();
        }
        return this.placeholderResId;
    }

    public boolean isFadeIn() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("b.()Z", new Object[]{this})).booleanValue();
        }
        return this.fadeIn;
    }

    public Size2 getSize() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Size2) change.ipc$dispatch("c.()Ltb/brl$b;", new Object[]{this});
        }
        return this.size;
    }

    public boolean isProgressive() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("d.()Z", new Object[]{this})).booleanValue();
        }
        return this.progressive;
    }

    /**
     * Mutable width/height pair with no validation, so zero or negative values are stored exactly
     * as given.
     */
    public static class Size2 {
        public static transient volatile IpChange $ipChange;
        public int width;
        public int height;

        public Size2(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static class Builder {
        public static transient volatile IpChange $ipChange;
        private boolean fadeIn;
        private Size2 size;
        private boolean progressive;
        /**
         * Defaults to the pissarro_placeholder drawable, so options built without setPlaceholder
         * still carry a placeholder; fadeIn and progressive start false and size starts null.
         */
        private int placeholderResId = R.drawable.pissarro_placeholder;

        /**
         * Static readers that the DisplayOptions2 constructor uses to copy the builder's state.
         */
        public static int placeholderResIdOf(Builder builder) {
            return builder.placeholderResId;
        }

        public static boolean fadeInOf(Builder builder) {
            return builder.fadeIn;
        }

        public static Size2 sizeOf(Builder builder) {
            return builder.size;
        }

        public static boolean progressiveOf(Builder builder) {
            return builder.progressive;
        }

        public Builder setPlaceholder(int resId) {
            IpChange change = $ipChange;
            if (change != null) {
                return (Builder) change.ipc$dispatch("a.(I)Ltb/brl$a;", new Object[]{this, new Integer(resId)});
            }
            this.placeholderResId = resId;
            return this;
        }

        public Builder enableFadeIn() {
            IpChange change = $ipChange;
            if (change != null) {
                return (Builder) change.ipc$dispatch("a.()Ltb/brl$a;", new Object[]{this});
            }
            this.fadeIn = true;
            return this;
        }

        public Builder setSize(int width, int height) {
            IpChange change = $ipChange;
            if (change != null) {
                return (Builder) change.ipc$dispatch("a.(II)Ltb/brl$a;", new Object[]{this, new Integer(width), new Integer(height)});
            }
            // Each call stores a fresh Size2, so an options object built earlier keeps the size it
            // already had.
            this.size = new Size2(width, height);
            return this;
        }

        public Builder enableProgressive() {
            IpChange change = $ipChange;
            if (change != null) {
                return (Builder) change.ipc$dispatch("b.()Ltb/brl$a;", new Object[]{this});
            }
            this.progressive = true;
            return this;
        }

        /**
         * May be called more than once; each call yields a separate snapshot, though builds with
         * no setSize call between them share one Size2.
         */
        public DisplayOptions2 build() {
            IpChange change = $ipChange;
            if (change != null) {
                return (DisplayOptions2) change.ipc$dispatch("c.()Ltb/brl;", new Object[]{this});
            }
            return new DisplayOptions2(this);
        }
    }
}
