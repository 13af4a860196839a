package com.ali.adapt.impl.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ali.adapt.api.share.AliShareContent;
import com.ali.adapt.api.share.AliShareItem;
import com.ali.adapt.api.share.AliShareType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ShareAdaptServiceImplTest {

    /** The share window hands the share SDK the content with the chosen channels, in their order. */
    @Test
    public void shareWindowHandsTheContentToTheShareSdk() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        ShareAdaptServiceImpl service = new ShareAdaptServiceImpl();
        List<AliShareItem> all = service.getSupportShareItemList();
        assertEquals(13, all.size());
        assertEquals(AliShareType.Share2SinaWeibo, all.get(0).getShareType());

        AliShareContent content = new AliShareContent();
        content.setTitle("t");
        content.setUrl("https://m.app.example/p/1");
        HashMap<String, Object> extra = new HashMap<>();
        extra.put(ShareAdaptServiceImpl.KEY_SHARE_ID, "s1");
        content.setExtraInfo(extra);
        List<AliShareItem> chosen = new ArrayList<>(all.subList(1, 3));
        ShadowLog.clear();

        service.showShareWindow(activity, content, chosen, "biz");

        String expected = "share biz: https://m.app.example/p/1 on [" + chosen.get(0).getShareType().getValue()
                + ", " + chosen.get(1).getShareType().getValue() + "]";
        assertTrue(ShadowLog.getLogsForTag("ShareBusiness").stream().anyMatch(l -> expected.equals(l.msg)));
    }
}
