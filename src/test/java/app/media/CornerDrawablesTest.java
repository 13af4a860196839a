package app.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cart cells' rounded backgrounds: which corners are rounded, by how much, for which cart. */
@RunWith(RobolectricTestRunner.class)
public class CornerDrawablesTest {

    @Test
    public void aCellGetsTheCornersItsTypeNamesInPixels() {
        Context context = RuntimeEnvironment.getApplication();
        float r = ActionBarUtils.dpToPx(context, 6);

        View cell = CornerDrawables.applyCornerBackground(new View(context), 0xFFFFFFFF, Component.CornerType.TOP, 6);
        GradientDrawable top = (GradientDrawable) cell.getBackground();
        assertArrayEquals(new float[]{r, r, r, r, 0, 0, 0, 0}, top.getCornerRadii(), 0.01f);

        GradientDrawable bottom = CornerDrawables.createCornerDrawable(context, 0xFFFFFFFF, Component.CornerType.BOTTOM, 6);
        assertArrayEquals(new float[]{0, 0, 0, 0, r, r, r, r}, bottom.getCornerRadii(), 0.01f);

        GradientDrawable both = CornerDrawables.createCornerDrawable(context, 0xFFFFFFFF, Component.CornerType.BOTH, 6);
        assertArrayEquals(new float[]{r, r, r, r, r, r, r, r}, both.getCornerRadii(), 0.01f);

        assertSame(null, CornerDrawables.applyCornerBackground(null, 0, Component.CornerType.TOP, 6));
    }

    @Test
    public void theClientCartsAreRoundedMoreThanOthers() {
        assertEquals(12, CornerDrawables.getCornerRadius(CartFrom.TAOBAO_CLIENT));
        assertEquals(6, CornerDrawables.getCornerPadding(CartFrom.TAOBAO_CLIENT_CROSS_STORE));
        assertEquals(2, CornerDrawables.getCornerRadius(null));
        assertEquals(2, CornerDrawables.getCornerPadding(null));
    }
}
