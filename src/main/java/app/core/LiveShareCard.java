/*
 * Builds the live-stream share card. createView inflates the layout, keeps its views in fields,
 * and sizes the cover image, the media block and the share_live_mengcen view to one square derived
 * from screen width. bindData then copies content.templateParams entries into those views, starts
 * the QR request and applies configured colors. applyQrCode places the QR bitmap, and
 * captureBitmap renders liveLayout. The other methods read fields that only createView assigns, so
 * createView must run first, and each method hands its call to $ipChange when that field is set.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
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
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.List;
import java.util.Map;

public class LiveShareCard extends ShareCard {

    /**
     * When non-null, each method forwards its arguments to this object and returns its result
     * instead of running its own body; volatile so a newly assigned value is seen by every thread.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Root of the inflated share_live_layout, returned by createView; captureBitmap draws
     * liveLayout rather than this.
     */
    private View root;

    private TUrlImageView liveImage;
    private TextView peopleText;

    private TextView titleText;
    private TUrlImageView stateIcon;
    private RelativeLayout mediaLayout;
    private TextView mediaName;
    private TUrlImageView mediaLogo;
    /**
     * The region captureBitmap turns into the shared image, so views outside it are not part of
     * the picture.
     */
    private View liveLayout;
    private TUrlImageView brandLogo;

    // QR code UI elements
    private TextView autoSaveText;
    private TextView saveImgText;
    private TextView qrTipsText;
    private LinearLayout qrcodeLayout;
    private ImageView qrCodeImage;
    private ImageView qrLogoImage;

    /**
     * 构造函数
     */
    public LiveShareCard(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        IpChange change = $ipChange;
        if (change != null) {
            return (View) change.ipc$dispatch("a.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context});
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null parent drops the root element's layout_ attributes; the caller
        // attaches the returned view itself.
        root = inflater.inflate(R.layout.share_live_layout, null);

        liveLayout = root.findViewById(R.id.share_live_layout);

        mediaLayout = (RelativeLayout) root.findViewById(R.id.share_live_media_layout);
        brandLogo = (TUrlImageView) root.findViewById(R.id.share_biz_logo);

        qrcodeLayout = (LinearLayout) root.findViewById(R.id.share_qrcode);
        // QR views are looked up inside qrcodeLayout, which limits each search to the QR block's
        // subtree.
        qrCodeImage = (ImageView) qrcodeLayout.findViewById(R.id.view_qrcode);
        qrLogoImage = (ImageView) qrcodeLayout.findViewById(R.id.qrcode_logo);
        mediaName = (TextView) root.findViewById(R.id.share_live_media_name);
        mediaLogo = (TUrlImageView) root.findViewById(R.id.share_live_media_logo);
        stateIcon = (TUrlImageView) root.findViewById(R.id.share_live_state);
        titleText = (TextView) root.findViewById(R.id.share_live_title);
        peopleText = (TextView) root.findViewById(R.id.share_live_people);
        liveImage = (TUrlImageView) root.findViewById(R.id.share_live_image);

        autoSaveText = (TextView) qrcodeLayout.findViewById(R.id.share_str_auto_save);
        saveImgText = (TextView) qrcodeLayout.findViewById(R.id.tv_save_img);
        qrTipsText = (TextView) qrcodeLayout.findViewById(R.id.share_str_qr_tips);

        ViewGroup.LayoutParams layoutParams = liveImage.getLayoutParams();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Side length is the screen width minus 140/375 of it, in integer math with the multiply
        // before the divide: on a 1080 px screen 1080*140/375 = 403 (from 403.2), so length = 677.
        int length = width - width * 140 / 375;
        layoutParams.height = length;
        layoutParams.width = length;

        // The media block and the share_live_mengcen view get the same length by length square as
        // the cover image.
        ViewGroup.LayoutParams layoutParams2 = mediaLayout.getLayoutParams();
        layoutParams2.width = length;
        layoutParams2.height = length;
        mediaLayout.setLayoutParams(layoutParams2);

        View mengcenView = root.findViewById(R.id.share_live_mengcen);
        ViewGroup.LayoutParams mengcenparams = mengcenView.getLayoutParams();
        mengcenparams.width = length;
        mengcenparams.height = length;
        mengcenView.setLayoutParams(mengcenparams);

        return root;
    }

    @Override
    public boolean bindData(ShareContentHolder contentHolder) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("a.(Ltb/dkl;)Z", new Object[]{this, contentHolder});
        }
        TBShareContent content = contentHolder.getContent();

        Map<String, Object> items = content.templateParams;
        // 1.backgroung image
        List<String> bgStrs = (List<String>) items.get("images");
        // Only the first URL in images becomes the cover; with no images list the image stays as
        // inflated.
        if (bgStrs != null) {
            String urlText = bgStrs.get(0);
            liveImage.setImageUrl(urlText);
        }

        // 2.二维码
        try {
            // Any exception from the QR request is swallowed, so the name, title and icons below
            // are still bound; the QR bitmap is shown only when applyQrCode is called.
            requestQrCode(content);
        } catch (Exception e) {
        }

        // 3.主播
        if (items.containsKey("userNick")) {
            String stringText = (String) items.get("userNick");
            // A userNick key that is present but null or empty sets empty text and clears the
            // name; for every other key below, an empty value leaves the view untouched.
            mediaName.setText((String) (TextUtils.isEmpty(stringText) ? "" : items.get("userNick")));
        }


        // 5. 主播logo
        if (items.containsKey("headImg")) {
            String urlText = (String) items.get("headImg");
            if (!TextUtils.isEmpty(urlText)) {
                mediaLogo.setImageUrl(urlText);
            }
        }

        // 4. 标题
        if (items.containsKey("title")) {
            String stringText = (String) items.get("title");
            if (!TextUtils.isEmpty(stringText)) {
                titleText.setText(stringText);
            }
        }
        //6. 直播状态
        if (items.containsKey("statusIcon")) {
            String stringText = (String) items.get("statusIcon");
            if (!TextUtils.isEmpty(stringText)) {
                stateIcon.setImageUrl(stringText);
            }
        }
        // 7. 人气数量
        if (items.containsKey("price")) {
            // The people count is read from the price key as a ready-made string.
            String stringText = (String) items.get("price");
            if (!TextUtils.isEmpty(stringText)) {

                peopleText.setText(stringText);
            }
        }
        // 8. biz icon
        if (items.containsKey("brandIcon")) {//品牌
            String urlText = (String) items.get("brandIcon");

            if (!TextUtils.isEmpty(urlText)) {
                brandLogo.setImageUrl(urlText);
            }
        }
        applyColors();
        // Returns false whatever was bound.
        return false;
    }

    /**
     * Title and people colors come from ShareColorConfig.colors, and -1 means no override, so the
     * layout's color stays. Because -1 is also opaque white (0xFFFFFFFF), white cannot be applied
     * this way. The QR captions are styled through applyQrTextStyle in every case.
     */
    private void applyColors() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        int color = ShareColorConfig.colors.getLiveTitleColor();
        int textColor = ShareColorConfig.colors.getLivePeopleColor();
        if ((titleText != null) && (color != -1)) {
            titleText.setTextColor(color);
        }
        if ((peopleText != null) && (textColor != -1)) {
            peopleText.setTextColor(textColor);
        }
        // Set colors for QR elements (text style)
        applyQrTextStyle(autoSaveText, saveImgText, qrTipsText);
    }

    @Override
    public Bitmap captureBitmap() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Bitmap) change.ipc$dispatch("a.()Landroid/graphics/Bitmap;", new Object[]{this});
        }
        return super.captureBitmap(liveLayout);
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
        // qrWidth is not used here; the logo view is cast to TUrlImageView for showQrCode.
        showQrCode(qrCodeImage, (TUrlImageView) qrLogoImage, qrBitmap, transparentBorder);
    }

    /**
     * Lets the $ipChange handler reach superclass methods by name. The string is matched by its
     * hashCode, the one known case calls ShareCard.captureBitmap(View) with args[0] as the view,
     * and any other string throws InstantReloadException naming the string and its hash.
     */
    public static Object ipc$super(LiveShareCard card, String s, Object... args) throws InstantReloadException {
        switch (s.hashCode()) {
            case -1724574648:
                return card.super$captureBitmap((View) args[0]);
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "tb/dks"));
        }
    }

    /**
     * A static method cannot call super, so this bridge lets ipc$super run the superclass
     * captureBitmap on a given instance.
     */
    private Bitmap super$captureBitmap(View view) {
        return super.captureBitmap(view);
    }
}
