package com.taobao.homeai.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.homeai.search.ui.SearchSPUResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchSPUResultActivityTest {

    @Test
    public void theGoodsSearchSearchesItsKeywordAtOnceAndItsBackCloses() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ihome://m.ihome.com/spuResult?keyword=sofa&spuId=9"),
                RuntimeEnvironment.getApplication(), SearchSPUResultActivity.class);
        SearchSPUResultActivity page = Robolectric.buildActivity(SearchSPUResultActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("暂时没有找到此商品", ((TextView) page.findViewById(R.id.spu_search_title)).getText().toString());
        page.findViewById(R.id.spu_search_back).performClick();
        assertTrue(page.isFinishing());
    }
}
