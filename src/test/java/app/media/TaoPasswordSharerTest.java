package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.taobao.homeai.share.IHomeShareBizAdapter;
import com.taobao.share.globalmodel.ShareGlobalModel;
import com.taobao.share.globalmodel.TBShareContent;
import com.taobao.share.multiapp.ShareBizAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TaoPasswordSharerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ClipboardManager clipboard;

    @Before
    public void setUp() {
        ShareBizAdapter.getInstance().setAdapter(new IHomeShareBizAdapter());
        clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "before"));
    }

    private String clip() {
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private TBShareContent content() {
        TBShareContent content = new TBShareContent();
        content.businessId = "biz";
        content.description = "a sofa";
        content.url = "https://m.example/item?id=1";
        return content;
    }

    @Test
    public void copyingWithoutAPasswordCopiesTheTextAndItsBackFlowLink() {
        ShareGlobalModel.getInstance().setShareContent(content());
        new TaoPasswordSharer().shareToTarget("copy", null);
        assertEquals("a sofa https://m.example/item?id=1&bizId=biz&target=Copy", clip());
    }

    @Test
    public void anUnknownTargetOrNoContentSharesNothing() {
        ShareGlobalModel.getInstance().setShareContent(content());
        new TaoPasswordSharer().shareToTarget("weibo", null);
        assertEquals("before", clip());

        ShareGlobalModel.getInstance().setShareContent(null);
        new TaoPasswordSharer().shareToTarget("copy", null);
        assertEquals("before", clip());
    }

    @Test
    public void phoneNumbersAreJoinedBySeparator() {
        assertEquals("1;2;3", TaoPasswordSharer.joinWithSeparator(Arrays.asList("1", "2", "3"), ";"));
        assertEquals("1", TaoPasswordSharer.joinWithSeparator(Collections.singletonList("1"), ";"));
        assertNull(TaoPasswordSharer.joinWithSeparator(Collections.<String>emptyList(), ";"));
        assertFalse(TaoPasswordSharer.joinWithSeparator(Arrays.asList("1", "2"), ";").endsWith(";"));
    }
}
