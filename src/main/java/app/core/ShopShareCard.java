/*
 * Builds the shop share card. createView inflates the layout and sizes three product images from
 * screen width, one large tile and two small ones. bindData requests the QR code, then fills the
 * tiles, logo, title, grade icon and up to two tags from content.templateParams, and finally
 * applies colors. applyQrCode places the QR bitmap, and captureBitmap renders contentLayout.
 * createView assigns every view field, so it must run first, and applyColors depends on the tag
 * visibility that bindData sets before it.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShopShareCard extends ShareCard {

    /**
     * When set, each method forwards its call and arguments here and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    private View root;

    /**
     * Large tile, about two thirds of the square on a side; item2Image and item3Image are each
     * about one third.
     */
    private TUrlImageView item1Image;
    private TUrlImageView item2Image;
    private TUrlImageView item3Image;
    private TUrlImageView shopGrade;
    private TUrlImageView shopLogo;
    private TextView shopTitle;
    /**
     * Tags are made visible only in bindData, and applyColors colors only the visible ones.
     */
    private TextView tag1Text;
    private TextView tag2Text;
    /**
     * Region drawn by captureBitmap, found through the share_live_layout id inside the shop
     * layout.
     */
    private View contentLayout;
    private RelativeLayout itemsLayout;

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
    public ShopShareCard(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        IpChange change = $ipChange;
        if (change != null) {
            return (View) change.ipc$dispatch("a.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context});
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        root = inflater.inflate(R.layout.share_shop_layout, null);

        contentLayout = root.findViewById(R.id.share_live_layout);
        qrcodeLayout = (LinearLayout) root.findViewById(R.id.share_qrcode);
        qrCodeImage = (ImageView) qrcodeLayout.findViewById(R.id.view_qrcode);
        qrLogoImage = (ImageView) qrcodeLayout.findViewById(R.id.qrcode_logo);
        itemsLayout = (RelativeLayout) root.findViewById(R.id.share_shop_items);
        item1Image = (TUrlImageView) root.findViewById(R.id.share_shop_item1);
        item2Image = (TUrlImageView) root.findViewById(R.id.share_shop_item2);
        item3Image = (TUrlImageView) root.findViewById(R.id.share_shop_item3);
        ViewGroup.LayoutParams layoutParams = item1Image.getLayoutParams();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int length = width - width * 140 / 375;
        // On a 1080 px screen length is 677 (1080 - 403). length / 3 << 1 parses as (length / 3)
        // << 1 because / binds tighter than <<, so 225 doubled is 450, and less 1 gives a 449 px
        // square.
        layoutParams.height = (length / 3 << 1) - 1;
        layoutParams.width = (length / 3 << 1) - 1;
        item1Image.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams2 = item2Image.getLayoutParams();
        // Each small tile is length / 3 - 1, which is 224 px on the same screen.
        layoutParams2.height = length / 3 - 1;
        layoutParams2.width = length / 3 - 1;
        item2Image.setLayoutParams(layoutParams2);
        ViewGroup.LayoutParams layoutParams3 = item3Image.getLayoutParams();
        layoutParams3.height = length / 3 - 1;
        layoutParams3.width = length / 3 - 1;
        item3Image.setLayoutParams(layoutParams3);
        shopLogo = (TUrlImageView) root.findViewById(R.id.share_shop_logo);
        shopTitle = (TextView) root.findViewById(R.id.share_shop_title);
        shopGrade = (TUrlImageView) root.findViewById(R.id.share_shop_grade);
        tag1Text = (TextView) root.findViewById(R.id.share_shop_tag1);
        tag2Text = (TextView) root.findViewById(R.id.share_shop_tag2);

        autoSaveText = (TextView) qrcodeLayout.findViewById(R.id.share_str_auto_save);
        saveImgText = (TextView) qrcodeLayout.findViewById(R.id.tv_save_img);
        qrTipsText = (TextView) qrcodeLayout.findViewById(R.id.share_str_qr_tips);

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

        // 2. 二维码---qr
        try {
            // Requested before items is checked for null, so the QR is asked for even without
            // templateParams; exceptions are swallowed so binding continues.
            requestQrCode(content);
        } catch (Exception e) {
        }
        if (items != null) {
            // 1.bg
            List<String> bgStrs = (List<String>) items.get("images");

            // num stays 0 when images is missing, so an absent or empty list sets no tile and
            // leaves all three as inflated.
            int num = 0;
            if (bgStrs != null) {
                num = bgStrs.size();
            }
            if (num > 0) {
                item1Image.setImageUrl((String) bgStrs.get(0));
                // All three tiles are filled only with at least three URLs whose second and third
                // entries are non-empty. For example, a list of two, or of three with an empty
                // second entry, takes the single-image branch.
                if (num >= 3 && !TextUtils.isEmpty((String)bgStrs.get(1))
                    && !TextUtils.isEmpty((String)bgStrs.get(2))) {
                    item2Image.setImageUrl((String) bgStrs.get(1));
                    item3Image.setImageUrl((String) bgStrs.get(2));
                } else {
                    // Single-image case: item1's layout width grows by item2's width and both
                    // small tiles become GONE. With the 1080 px example the width becomes 449 +
                    // 224 = 673, while the height stays 449.
                    ViewGroup.LayoutParams params = item1Image.getLayoutParams();
                    ViewGroup.LayoutParams params2 = item2Image.getLayoutParams();
                    params.width = params.width + params2.width;
                    item2Image.setVisibility(View.GONE);
                    item3Image.setVisibility(View.GONE);
                }
            }

            // 5. 店铺logo 头像
            if (items.containsKey("brandIcon")) {
                // Present keys here are applied without an empty check, so a null or empty value
                // goes straight to the view.
                shopLogo.setImageUrl((String) items.get("brandIcon"));
            }

            // 3. 标题
            if (items.containsKey("title")) {
                shopTitle.setText((String) items.get("title"));
            }

            // 4. 头像标
            if (items.containsKey("levelIcon")) {
                shopGrade.setImageUrl((String) items.get("levelIcon"));
            }

            // 6. 标签
            if (items.containsKey("tags")) {
                try {
                    // The value must be an ArrayList of Strings. Any other type, or a non-String
                    // element, is caught below, which leaves the tags hidden or only partly set.
                    ArrayList<String> tagList = (ArrayList<String>) items.get("tags");
                    int num2 = 0;
                    if (tagList != null) {
                        num2 = tagList.size();
                    }
                    // With two or more entries, only the first two are shown. With one entry, tag2
                    // keeps its inflated state, and with none neither tag is touched.
                    if (num2 > 1) {
                        tag1Text.setVisibility(View.VISIBLE);
                        tag1Text.setText((String) tagList.get(0));
                        tag2Text.setVisibility(View.VISIBLE);
                        tag2Text.setText((String) tagList.get(1));
                    } else if (num2 == 1) {
                        tag1Text.setVisibility(View.VISIBLE);
                        tag1Text.setText((String) tagList.get(0));
                    }
                } catch (Exception e) {

                }
            }
        }
        // Must come after tag binding, because applyColors colors only the tags that are VISIBLE
        // at this point.
        applyColors();
        return false;
    }

    /**
     * The title color comes from ShareColorConfig.getTitleColor, and the tag colors come from
     * ShareColorConfig.colors. A -1 from any getter leaves that view's color as it is. Each
     * visible tag gets the text color, and its background is tinted with tagBorderColor.
     */
    private void applyColors() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        int nameColor = ShareColorConfig.getTitleColor();
        if (shopTitle != null && nameColor != -1) {
            shopTitle.setTextColor(nameColor);
        }

        int tagColor = ShareColorConfig.colors.getTagTextColor();
        int tagBorderColor = ShareColorConfig.colors.getTagBackgroundColor();
        if (tag1Text != null && tag1Text.getVisibility() == View.VISIBLE) {
            if (tagColor != -1) {
                tag1Text.setTextColor(tagColor);
            }
            if (tagBorderColor != -1) {
                Drawable back = tag1Text.getBackground();
                if (back != null) {
                    // SRC_IN keeps the background's shape and alpha but replaces its color with
                    // tagBorderColor.
                    back.setColorFilter(tagBorderColor, PorterDuff.Mode.SRC_IN);
                    tag1Text.setBackground(back);
                }
            }
        }

        if (tag2Text != null && tag2Text.getVisibility() == View.VISIBLE) {
            if (tagColor != -1) {
                tag2Text.setTextColor(tagColor);
            }
            if (tagBorderColor != -1) {
                Drawable back = tag2Text.getBackground();
                if (back != null) {
                    back.setColorFilter(tagBorderColor, PorterDuff.Mode.SRC_IN);
                    tag2Text.setBackground(back);
                }
            }
        }

        // Set colors for QR elements (text style)
        applyQrTextStyle(autoSaveText, saveImgText, qrTipsText);
    }


    /**
     * 获取bitmap
     */
    @Override
    public Bitmap captureBitmap() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Bitmap) change.ipc$dispatch("a.()Landroid/graphics/Bitmap;", new Object[]{this});
        }
        return super.captureBitmap(contentLayout);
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
        // qrWidth goes unused; the logo view is cast to TUrlImageView as showQrCode takes it.
        showQrCode(qrCodeImage, (TUrlImageView) qrLogoImage, qrBitmap, transparentBorder);
    }

    /**
     * Bridge for the $ipChange handler: the string is matched by hashCode, the one known case runs
     * ShareCard.captureBitmap(View) on args[0], and anything else throws InstantReloadException.
     */
    public static Object ipc$super(ShopShareCard card, String s, Object... args) throws InstantReloadException {
        switch (s.hashCode()) {
            case -1724574648:
                return card.super$captureBitmap((View) args[0]);
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "tb/dkt"));
        }
    }

    /**
     * Gives the static ipc$super access to the superclass captureBitmap, which it cannot reach
     * with super.
     */
    private Bitmap super$captureBitmap(View view) {
        return super.captureBitmap(view);
    }
}
