/*
 * Models a request to share a link, made by one of three builders that fix the link type (1 goods,
 * 2 news, 3 video) and collect title, URL, cover image and a type-specific description into a
 * shared base builder. build() turns those fields into a Bundle, adding the sender's package name,
 * an app id from the builder or the manifest meta-data key BULLET_APP_ID, and sdk_version 1, then
 * wraps it in a ShareLinkReq. The request exposes that Bundle and checks it with isValid(). Most
 * methods first forward to the static $ipChange hook when it is set.
 */
package com.jalvivio.messenger.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class ShareLinkReq extends BaseReq {
    public static transient volatile /* synthetic */ IpChange $ipChange;
    /**
     * The same Bundle the builder produced; toBundle() hands out this object itself, so changes
     * made by a caller show up in later isValid() checks.
     */
    private Bundle extras;

    /**
     * Private, so outside code gets instances through a builder's build(); a null bundle is
     * accepted here and makes isValid() return false.
     */
    private ShareLinkReq(Bundle bundle) {
        this.extras = bundle;
    }

    @Override
    public Bundle toBundle() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Bundle) ipChange.ipc$dispatch("a.()Landroid/os/Bundle;", new Object[]{this}) : this.extras;
    }

    @Override
    public boolean isValid() {
        IpChange ipChange = $ipChange;
        boolean z = false;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[]{this})).booleanValue();
        }
        Bundle bundle = this.extras;
        // Checks short-circuit in the order title, description, cover URL, URL, so only the first
        // empty field is logged; the description message depends on link_type, e.g. a goods
        // request (type 1) with no price logs "invalid price".
        if (bundle != null && validateField("link_title", "invalid title") && validateField("link_desc", getLinkTypeError())
                && validateField("cover_url", "invalid image url") && validateField("url", "invalid url")) {
            z = true;
        }
        return z;
    }

    /**
     * Returns false without logging when the key is empty, or logs the message under BULLET_SDK
     * and returns false when the Bundle has no or an empty string for the key; it reads extras
     * directly, which isValid() has checked for null first.
     */
    public boolean validateField(String str, String str2) {
        IpChange ipChange = $ipChange;
        boolean z = true;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{this, str, str2})).booleanValue();
        }
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        if (TextUtils.isEmpty(this.extras.getString(str))) {
            Log.e("BULLET_SDK", str2);
            z = false;
        }
        return z;
    }

    private String getLinkTypeError() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this});
        }
        Bundle bundle = this.extras;
        if (bundle != null) {
            // getInt returns 0 for an absent key, so a Bundle without link_type, or with any type
            // other than 1, 2 or 3, gets an empty message.
            int i = bundle.getInt("link_type");
            if (i == 1) {
                return "invalid price";
            }
            if (i == 2) {
                return "invalid desc";
            }
            if (i != 3) {
                return "";
            }
            return "invalid author";
        }
        return "";
    }

    public static final class GoodsLinkReqBuilder extends BaseLinkReqBuilder<GoodsLinkReqBuilder> {
        public static transient volatile /* synthetic */ IpChange $ipChange;

        public GoodsLinkReqBuilder(Context context, String str) {
            super(context, 1, str);
        }

        /**
         * Passes an empty appId, which makes toBundle() fall back to the manifest's BULLET_APP_ID
         * value.
         */
        public GoodsLinkReqBuilder(Context context) {
            super(context, 1, "");
        }

        public GoodsLinkReqBuilder withPrice(float f) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (GoodsLinkReqBuilder) ipChange.ipc$dispatch("withPrice.(F)Lcom/jalvivio/messenger/sdk/ShareLinkReq$GoodsLinkReqBuilder;", new Object[]{this, Float.valueOf(f)});
            }
            // The price becomes the description text: a whole value prints without decimals, e.g.
            // 12.0f gives "12", while 12.5f fails the floor test and goes through %s to give
            // "12.5".
            double d = (double) f;
            double floor = Math.floor(d);
            if (floor != d) {
                this.desc = String.format("%s", Float.valueOf(f));
            } else {
                this.desc = String.format("%.0f", Float.valueOf(f));
            }
            return this;
        }

        // Instant Run hook for calling the superclass implementation
        public static Object ipc$super(GoodsLinkReqBuilder goodsLinkReqBuilder, String str, Object... objArr) throws InstantReloadException {
            // Routes a forwarded call by the hash of its name; the single recognised hash reaches
            // the base build(), and any other name raises InstantReloadException naming the
            // string, its hash and this class.
            switch (str.hashCode()) {
                case -1982088783:
                    return goodsLinkReqBuilder.super$build();
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            str, Integer.valueOf(str.hashCode()),
                            "com/jalvivio/messenger/sdk/ShareLinkReq$GoodsLinkReqBuilder"));
            }
        }

        /**
         * Gives the static ipc$super a way to reach the base build(), which it could not call
         * through super itself.
         */
        private ShareLinkReq super$build() {
            return super.build();
        }
    }

    public static final class NewsLinkReqBuilder extends BaseLinkReqBuilder<NewsLinkReqBuilder> {
        public static transient volatile /* synthetic */ IpChange $ipChange;

        public NewsLinkReqBuilder(Context context, String str) {
            super(context, 2, str);
        }

        public NewsLinkReqBuilder(Context context) {
            super(context, 2, "");
        }

        public NewsLinkReqBuilder withDesc(String str) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (NewsLinkReqBuilder) ipChange.ipc$dispatch("withDesc.(Ljava/lang/String;)Lcom/jalvivio/messenger/sdk/ShareLinkReq$NewsLinkReqBuilder;", new Object[]{this, str});
            }
            // A null argument keeps the previous description; otherwise the trimmed text is sent
            // as link_desc, which isValid() reports as "invalid desc" for this type.
            if (str != null) {
                this.desc = str.trim();
            }
            return this;
        }

        // Instant Run hook for calling the superclass implementation
        public static Object ipc$super(NewsLinkReqBuilder newsLinkReqBuilder, String str, Object... objArr) throws InstantReloadException {
            // Same routing as in GoodsLinkReqBuilder, with this class named in the error.
            switch (str.hashCode()) {
                case -1982088783:
                    return newsLinkReqBuilder.super$build();
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            str, Integer.valueOf(str.hashCode()),
                            "com/jalvivio/messenger/sdk/ShareLinkReq$NewsLinkReqBuilder"));
            }
        }

        private ShareLinkReq super$build() {
            return super.build();
        }
    }

    public static final class VideoLinkReqBuilder extends BaseLinkReqBuilder<VideoLinkReqBuilder> {
        public static transient volatile /* synthetic */ IpChange $ipChange;

        public VideoLinkReqBuilder(Context context, String str) {
            super(context, 3, str);
        }

        public VideoLinkReqBuilder(Context context) {
            super(context, 3, "");
        }

        public VideoLinkReqBuilder withAuthor(String str) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (VideoLinkReqBuilder) ipChange.ipc$dispatch("withAuthor.(Ljava/lang/String;)Lcom/jalvivio/messenger/sdk/ShareLinkReq$VideoLinkReqBuilder;", new Object[]{this, str});
            }
            // The author shares the desc field that the other builders use for price and
            // description, so it is sent as link_desc; null keeps the earlier value.
            if (str != null) {
                this.desc = str.trim();
            }
            return this;
        }

        // Instant Run hook for calling the superclass implementation
        public static Object ipc$super(VideoLinkReqBuilder videoLinkReqBuilder, String str, Object... objArr) throws InstantReloadException {
            // Same routing as in GoodsLinkReqBuilder, with this class named in the error.
            switch (str.hashCode()) {
                case -1982088783:
                    return videoLinkReqBuilder.super$build();
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            str, Integer.valueOf(str.hashCode()),
                            "com/jalvivio/messenger/sdk/ShareLinkReq$VideoLinkReqBuilder"));
            }
        }

        private ShareLinkReq super$build() {
            return super.build();
        }
    }

    /**
     * T lets the shared setters return the concrete subclass, so a chain can continue into
     * withPrice, withDesc or withAuthor without a cast by the caller.
     */
    public static class BaseLinkReqBuilder<T extends BaseLinkReqBuilder> {
        public static transient volatile /* synthetic */ IpChange $ipChange;
        public String appId;
        public Context context;
        public String desc;
        public String imageUrl;
        public int linkType;
        public String title;
        public String url;

        public BaseLinkReqBuilder(Context context2, int i, String str) {
            // Keeps the application context rather than the one given, so a builder held after an
            // Activity ends does not keep that Activity; a null context fails here.
            this.context = context2.getApplicationContext();
            this.linkType = i;
            this.appId = str;
        }

        public T withTitle(String str) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (T) ((BaseLinkReqBuilder) ipChange.ipc$dispatch("withTitle.(Ljava/lang/String;)Lcom/jalvivio/messenger/sdk/ShareLinkReq$a;", new Object[]{this, str}));
            }
            // Setters ignore null, so an earlier value survives; non-null input is trimmed, so a
            // blank title becomes empty and later fails isValid().
            if (str != null) {
                this.title = str.trim();
            }
            return (T) this;
        }

        public T withUrl(String str) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (T) ((BaseLinkReqBuilder) ipChange.ipc$dispatch("withUrl.(Ljava/lang/String;)Lcom/jalvivio/messenger/sdk/ShareLinkReq$a;", new Object[]{this, str}));
            }
            if (str != null) {
                this.url = str.trim();
            }
            return (T) this;
        }

        public T withImageUrl(String str) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (T) ((BaseLinkReqBuilder) ipChange.ipc$dispatch("withImageUrl.(Ljava/lang/String;)Lcom/jalvivio/messenger/sdk/ShareLinkReq$a;", new Object[]{this, str}));
            }
            if (str != null) {
                this.imageUrl = str.trim();
            }
            return (T) this;
        }

        public Bundle toBundle() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Bundle) ipChange.ipc$dispatch("a.()Landroid/os/Bundle;", new Object[]{this});
            }
            Bundle bundle = new Bundle();
            // The sender's package name is added whatever happens in the app id lookup below.
            bundle.putString("share_app_package", this.context.getPackageName());
            try {
                // Needed for metaData to be filled
                // in.
                Bundle metaData = this.context.getPackageManager().getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                // With no meta-data in the manifest, no app_id key is written, even if the builder
                // was given an appId.
                if (metaData != null) {
                    String str2 = this.appId;
                    // An explicit appId wins; only an empty one falls back to BULLET_APP_ID, whose
                    // value may be of any type and is turned into text with String.valueOf.
                    if (TextUtils.isEmpty(str2)) {
                        Object appIdValue = metaData.get("BULLET_APP_ID");
                        str2 = appIdValue != null ? String.valueOf(appIdValue) : null;
                        if (TextUtils.isEmpty(str2)) {
                            // This exception is not caught by the handler below, so build() fails
                            // when neither source supplies an id.
                            throw new IllegalArgumentException("appId not found, please config BULLET_APP_ID in your manifest");
                        }
                    }
                    bundle.putString("app_id", str2);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // The Bundle is still returned, without app_id, after the stack trace is printed.
                e.printStackTrace();
            }
            bundle.putInt("sdk_version", 1);
            // Unset fields are stored as null strings, which isValid() treats as empty and
            // rejects.
            bundle.putString("link_title", this.title);
            bundle.putString("link_desc", this.desc);
            bundle.putInt("link_type", this.linkType);
            bundle.putString("cover_url", this.imageUrl);
            bundle.putString("url", this.url);
            return bundle;
        }

        public ShareLinkReq build() {
            IpChange ipChange = $ipChange;
            // Each call makes a new Bundle and request from the current fields, so the builder can
            // be changed and built again.
            return ipChange != null ? (ShareLinkReq) ipChange.ipc$dispatch("build.()Lcom/jalvivio/messenger/sdk/ShareLinkReq;", new Object[]{this}) : new ShareLinkReq(toBundle());
        }
    }
}
