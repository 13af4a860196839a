/*
 * Builds a UiElementInfo from a live view: its simple class name, its position relative to its
 * root view, its size and a background color.
 */
package app.media;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

public class UiElementFactory {

    private static int colorIndex = 0;
    private static int[] PALETTE = new int[]{
            0x99FF6EB4,
            0x99FFE4E1,
            0x99B22222,
            0x998A8A8A,
            0x997A378B
    };

    public static UiElement.UiElementInfo captureData(View view) {
        if (view == null) {
            throw new IllegalArgumentException();
        }
        UiElement.UiElementBuilder builder = new UiElement.UiElementBuilder();
        int[] location = ViewPositionUtil.getLocationInView(view, view.getRootView());
        String type = view.getClass().getSimpleName();
        builder.setType(type);
        builder.setY(location[1]);
        builder.setX(location[0]);
        builder.setWidth(view.getWidth());
        builder.setHeight(view.getHeight());
        // A plain color background keeps its real color. Any other drawable gets the next palette
        // color in turn, and no background gives opaque white.
        if (view.getBackground() instanceof ColorDrawable) {
            ColorDrawable drawable = (ColorDrawable) view.getBackground();
            builder.setColor(drawable.getColor());
        } else if (view.getBackground() != null) {
            // colorIndex is static, so the cycle spans all calls: the sixth non-color background
            // gets PALETTE[5 % 5], which is the first entry again.
            builder.setColor(PALETTE[(colorIndex++) % PALETTE.length]);
        } else {
            builder.setColor(0xFFFFFFFF);
        }
        return builder.build();
    }
}
