package app.core;

import android.graphics.drawable.Drawable;

/**
 * What the SKU panel's bottom bar shows (written from its presenter, which fills it, and its view,
 * which binds it): whether buying and adding to the cart are open, their texts and tips, the
 * price and promotion lines, the confirm button's labels, the buttons' backgrounds and the bar's
 * style (its operation mode).
 */
public class BottomBarModel {
    public boolean buyEnabled = true;
    public boolean cartEnabled = true;
    public String buyText;
    public String cartText;
    public String buyTips;
    public String cartTips;
    public String buyConfirmText;
    public String confirmLabel;
    public String confirmSubLabel;
    public String priceText;
    public String promTip;
    public String tipText;
    public String style;
    public boolean buttonFlagA;
    public boolean buttonFlagB;
    public boolean buttonFlagC;
    public Drawable buyBackground;
    public Drawable cartBackground;
    public Drawable confirmBackground;
}
