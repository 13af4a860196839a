// Stand-in for the mini-app kit's title-bar logo type (com.alibaba.triver.kit.api.widget.action.LogoAction): the logo from a url or a drawable, and its visibility.
package com.alibaba.triver.kit.api.widget.action;

import android.graphics.drawable.Drawable;

public interface LogoAction {
    void setLogoUrl(String logoUrl);

    void setLogoDrawable(Drawable drawable);

    void setLogoVisibility(int visibility);
}
