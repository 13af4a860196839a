/*
 * Builds a share card whose body is rendered by a WeexBizView from a template URL. createView
 * inflates the layout, sizes the container from screen width, and sizes the QR image and logo.
 * bindData acts only when templateParams holds weexURL: it styles the QR captions, registers a
 * render listener, adds the card size to templateParams, renders the template, requests the QR
 * code and logs the load time. applyQrCode places the QR bitmap, and captureBitmap draws root.
 * createView assigns every view field, so it must run first.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.share.globalmodel.TBShareContent;
import com.taobao.share.ui.engine.weex.WeexBizView;
import com.taobao.statistic.TBS;
import com.taobao.tao.config.ShareGlobals;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.HashMap;
import java.util.Map;

public class WeexShareCard extends ShareCard {

    public static transient volatile IpChange $ipChange;

    /**
     * 容器
     */
    private WeexBizView weexView;
    /**
     * The share_weex_root view, which captureBitmap draws; createView returns the whole inflated
     * view instead.
     */
    private View root;

    // QR code UI elements
    private TextView autoSaveText;
    private TextView saveImgText;
    private TextView qrTipsText;
    private ImageView qrCodeImage;
    private ImageView qrLogoImage;

    /**
     * 构造函数
     */
    public WeexShareCard(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        IpChange change = $ipChange;
        if (change != null) {
            return (View) change.ipc$dispatch("a.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context});
        }
        // Inflates with ShareGlobals.getContext() rather than the passed context, while the
        // display size below is read through the passed one.
        LayoutInflater inflater = LayoutInflater.from(ShareGlobals.getContext());
        View view = inflater.inflate(R.layout.share_weex_layout, null);
        View v = view.findViewById(R.id.share_week_container);
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int length =  width - width * 140 / 375;
        // The container is length wide and length plus 85 dp tall; on a 1080 px screen that is 677
        // px wide and 677 plus dp2px of 85 dp tall.
        layoutParams.height = length + DisplayUtils.dp2px(context, 85.0F);
        layoutParams.width = length;
        // The container itself is the WeexBizView that bindData renders into and that
        // onRenderFailed clears.
        weexView = (WeexBizView) v;
        root = view.findViewById(R.id.share_weex_root);

        // QR code UI elements
        LinearLayout qrcodeLayout = (LinearLayout) view.findViewById(R.id.share_qrcode);
        qrCodeImage = (ImageView) qrcodeLayout.findViewById(R.id.view_qrcode);
        qrLogoImage = (ImageView) qrcodeLayout.findViewById(R.id.qrcode_logo);
        autoSaveText = (TextView) qrcodeLayout.findViewById(R.id.share_str_auto_save);
        saveImgText = (TextView) qrcodeLayout.findViewById(R.id.tv_save_img);
        qrTipsText = (TextView) qrcodeLayout.findViewById(R.id.share_str_qr_tips);
        // Runs after the QR views are found, because layoutQrCode reads their layout params.
        layoutQrCode(length);

        return view;
    }

    /**
     * Sizes the QR image to a third of xSize less 12 dp, with a height 12 dp more than its width,
     * and sizes the logo to 70/58 of that width. With xSize 677 and 36 px per 12 dp: width =
     * (int)(225.67 - 36) = 189, height = 225, logo = (int)(70 * 189 / 58) = 228. A failure, such
     * as params that are not RelativeLayout.LayoutParams, is printed and leaves the remaining
     * sizes as inflated.
     */
    private void layoutQrCode(int xSize) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(xSize)});
            return;
        }
        try {
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) qrCodeImage.getLayoutParams();
            lp1.width = (int) (xSize / 3f - DisplayUtils.dp2px(mContext, 12.0F));
            lp1.height = lp1.width + DisplayUtils.dp2px(mContext, 12.0F);
            qrCodeImage.setLayoutParams(lp1);

            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) qrLogoImage.getLayoutParams();
            lp2.width = lp2.height = (int) (70f * lp1.width/58f);
            qrLogoImage.setLayoutParams(lp2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean bindData(ShareContentHolder contentHolder) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("a.(Ltb/dkl;)Z", new Object[]{this, contentHolder});
        }
        // Start of the timed span; it covers the listener setup, the render call and the QR
        // request.
        long start = System.currentTimeMillis();
        TBShareContent content = contentHolder.getContent();
        // Without weexURL nothing is bound and false is returned, so no QR is requested and the
        // captions keep their inflated style.
        if (content.templateParams != null && content.templateParams.get("weexURL") != null) {

            // set default QR text colors
            applyQrTextStyle(autoSaveText, saveImgText, qrTipsText);

            // onViewCreated and onRenderSuccess do nothing unless $ipChange is set; only
            // onRenderFailed acts, by clearing the view.
            weexView.init(new WeexBizView.RenderListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onViewCreated(WeexBizView view, View wxSDKInstanceChild) {
                    IpChange change = $ipChange;
                    if (change != null) {
                        change.ipc$dispatch("a.(Lcom/taobao/share/ui/engine/weex/WeexBizView;Landroid/view/View;)V",
                                new Object[]{this, view, wxSDKInstanceChild});
                    }
                }

                @Override
                public void onRenderFailed(String url, Map<String, String> params) {
                    IpChange change = $ipChange;
                    if (change != null) {
                        change.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, url, params});
                        return;
                    }
                    WeexShareCard.this.weexView.clear();
                }

                @Override
                public void onRenderSuccess(WeexBizView view) {
                    IpChange change = $ipChange;
                    if (change != null) {
                        change.ipc$dispatch("a.(Lcom/taobao/share/ui/engine/weex/WeexBizView;)V",
                                new Object[]{this, view});
                    }
                }
            });
            try {
                String weexUrl = (String) content.templateParams.get("weexURL");
                // pass the card size to the weex template
                ViewGroup.LayoutParams params = weexView.getLayoutParams();
                Map<String, Object> sizeMap = new HashMap<>();
                sizeMap.put("width", params.width);
                sizeMap.put("height", params.height);
                // The container's layout size is written into templateParams as weexCardSize
                // before rendering, so the template receives it with the other params; this
                // changes the content's own map.
                content.templateParams.put("weexCardSize", sizeMap);
                weexView.render(weexUrl, (Map) content.templateParams);
                // 2.qr code
                requestQrCode(content);
            } catch (Exception e) {
                // A failure in the render or the QR request prints the trace and returns false, so
                // no load event is sent.
                e.printStackTrace();
                return false;
            }
            long consumeTime = System.currentTimeMillis() - start;
            // The payload is businessId and the elapsed milliseconds joined by a comma, for
            // example "item1,42".
            String param = content.businessId + "," + consumeTime;
            TBS.Ext.commitEvent("UT", 19999, "Page_Share-WeexCardLoad",
                            content != null ? content.businessId : "", null,
                            new String[]{param});

            // Returns true only when a weexURL was given and render and the QR request did not throw.
            return true;
        }
        return false;
    }

    @Override
    public Bitmap captureBitmap() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Bitmap) change.ipc$dispatch("a.()Landroid/graphics/Bitmap;", new Object[]{this});
        }
        return super.captureBitmap(root);
    }

    @Override
    public Bitmap createSecondaryBitmap() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Bitmap) change.ipc$dispatch("b.()Landroid/graphics/Bitmap;", new Object[]{this});
        }
        return null;
    }

    @Override
    public void applyQrCode(int qrWidth, Bitmap qrBitmap, boolean transparentBorder) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(ILandroid/graphics/Bitmap;Z)V", new Object[]{this, new Integer(qrWidth), qrBitmap, new Boolean(transparentBorder)});
            return;
        }
        // qrWidth is not used; the logo view is passed to showQrCode as a TUrlImageView.
        showQrCode(qrCodeImage, (TUrlImageView) qrLogoImage, qrBitmap, transparentBorder);
    }

    /**
     * Bridge for the $ipChange handler: the one hashCode case runs ShareCard.captureBitmap(View)
     * on args[0], and any other string throws InstantReloadException.
     */
    public static Object ipc$super(WeexShareCard card, String s, Object... args) throws InstantReloadException {
        switch (s.hashCode()) {
            case -1724574648:
                return card.super$captureBitmap((View) args[0]);
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "tb/dku"));
        }
    }

    /**
     * Lets the static ipc$super call the superclass captureBitmap on this instance.
     */
    private Bitmap super$captureBitmap(View view) {
        return super.captureBitmap(view);
    }
}
