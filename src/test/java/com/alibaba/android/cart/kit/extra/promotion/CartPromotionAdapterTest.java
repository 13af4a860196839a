package com.alibaba.android.cart.kit.extra.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.cart.kit.extra.promotion.model.PromotionInfo;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CartPromotionAdapterTest {

    private static PromotionInfo coupon(String desc, String ownNum) {
        PromotionInfo info = new PromotionInfo();
        info.setDiscountFee("5");
        info.setDesc(desc);
        info.setOwnNum(ownNum);
        info.setCanApply(false);
        return info;
    }

    /** A coupon whose owned count comes back empty shows its row, its take button on, as if none is owned. */
    @Test
    public void aCouponWithAnEmptyOwnedCountShowsItsRow() {
        CartPromotionAdapter adapter = new CartPromotionAdapter(RuntimeEnvironment.getApplication(), null);
        adapter.setData(new ArrayList<>(Arrays.asList(coupon("5 off 50", ""))));

        View row = adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals("5 off 50", ((TextView) row.findViewById(R.id.textview_promotion_info)).getText().toString());
        assertTrue(row.findViewById(R.id.textview_getpromotion).isClickable());
    }

    /** A take tap on a row left over from a longer list takes nothing once the list has shrunk. */
    @Test
    public void aTapOnARowPastTheShrunkListTakesNothing() {
        CartPromotionAdapter adapter = new CartPromotionAdapter(RuntimeEnvironment.getApplication(), null);
        final List<PromotionInfo> taken = new ArrayList<>();
        adapter.setPromotionListener(new PromotionListener() {
            @Override
            public void onTakePromotion(PromotionInfo coupon) {
                taken.add(coupon);
            }
        });
        adapter.setData(new ArrayList<>(Arrays.asList(coupon("5 off 50", "0"), coupon("10 off 99", "0"))));
        View second = adapter.getView(1, null, new FrameLayout(RuntimeEnvironment.getApplication()));

        adapter.setData(new ArrayList<>(Arrays.asList(coupon("5 off 50", "0"))));
        second.findViewById(R.id.textview_getpromotion).performClick();
        assertTrue(taken.isEmpty());
    }
}
