package app.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.taobao.android.detail.sdk.model.node.ItemNode;
import com.taobao.homeai.R;
import com.taobao.tao.sku.entity.dto.SkuDisplayOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SelectNumberViewTest {

    /** The donation's model: keeps the amount it is given. */
    private static class Donation implements DonateActions<SkuMultiCountView> {
        long count = -1;

        @Override public void setDonateCount(long count) { this.count = count; }
        @Override public long getMaxDonateCount() { return 50000; }
        @Override public boolean exceedsMaxDonate(long count) { return count > 50000; }
        @Override public void refresh() { }
        @Override public void setSkuContext(SkuModelWrapper skuContainer) { }
        @Override public void setSkuInfo(SkuDisplayOptions skuInfo) { }
        @Override public boolean handleBack() { return false; }
        @Override public void release() { }
        @Override public void onDestroy() { }
    }

    /** Typing an amount and then emptying the field leaves no amount to donate. */
    @Test
    public void emptyingTheTypedAmountClearsTheDonation() {
        Application app = RuntimeEnvironment.getApplication();
        LinearLayout panel = new LinearLayout(app);
        SelectNumberView view = new SelectNumberView(app, panel);
        Donation donation = new Donation();
        view.setModel(donation);
        ItemNode.MultipleCountItem item = new ItemNode.MultipleCountItem();
        item.name = "10元";
        item.value = "10";
        view.showMultipleCounts(Collections.singletonList(item));
        assertEquals(10, donation.count);

        EditText input = panel.findViewById(R.id.taodetail_select_number_input);
        view.onTouch(input, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        input.setText("500");
        assertEquals(500, donation.count);
        input.setText("");
        assertEquals(0, donation.count);
    }
}
