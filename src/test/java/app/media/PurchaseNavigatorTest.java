package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.taobao.android.nav.Nav;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PurchaseNavigatorTest {

    @Test
    public void anEncodedAmpersandInTheCallersQueryStaysInItsValue() {
        final List<Intent> opened = new ArrayList<>();
        Nav.registerPreprocessor(new Nav.e() {
            @Override
            public boolean beforeNavTo(Intent intent) {
                opened.add(new Intent(intent));
                return true;
            }
        });
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.shop.example/purchase?itemId=1&memo=a%26b"));
        Activity activity = Robolectric.buildActivity(Activity.class, intent).get();

        assertTrue(PurchaseNavigator.navigateToPurchase(activity, "https://m.shop.example/purchase"));
        assertEquals(OrangeDowngradeUtils.DEFAULT_URL + "?itemId=1&memo=a%26b", opened.get(0).getDataString());
    }
}
