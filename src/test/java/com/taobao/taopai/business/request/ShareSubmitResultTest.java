package com.taobao.taopai.business.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.taobao.taopai.business.request.share.ShareMetaInfo;
import com.taobao.taopai.business.request.share.ShareModelHolder;

import org.junit.Test;

/** The share submission's answer, as submitVideo's chain maps it: its model is the share's image URL; an answer without one fails the share. */
public class ShareSubmitResultTest {

    @Test
    public void theAnswersModelBecomesTheSharesImageUrl() throws Exception {
        ShareMetaInfo share = new ShareMetaInfo();
        ShareModelHolder holder = new ShareModelHolder();
        holder.model = "https://img.example.com/cover.jpg";

        Object mapped = new BindShareParams(new DataService(), share).apply(new Response<>(holder));

        assertSame(share, mapped);
        assertEquals("https://img.example.com/cover.jpg", share.imageUrl);
    }

    @Test
    public void anAnswerWithoutItsModelFailsTheShare() throws Exception {
        ShareMetaInfo share = new ShareMetaInfo();
        try {
            new BindShareParams(new DataService(), share).apply(new Response<>(new ShareModelHolder()));
            fail("an answer without a model was accepted");
        } catch (NullPointerException expected) {
            assertEquals(null, share.imageUrl);
        }
    }
}
