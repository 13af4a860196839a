package com.taobao.homeai.share;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.taobao.homeai.share.type.IHomeShareTargetType;
import com.taobao.share.globalmodel.ShareModel;
import com.taobao.share.globalmodel.ShareModelHolder;
import com.taobao.share.ui.engine.render.ShareRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.media.RenderContext;
import app.media.ShareHandler2;
import app.media.ShareHandlerChain;
import app.media.ShareTargetRegistry;
import app.media.WeChatShareHandler;
import app.media.WeChatTimelineShareHandler;

@RunWith(RobolectricTestRunner.class)
public class IHomeShareEngineTest {

    @Test
    public void handlerMappingsPutWeChatFirstAndRegisterTheTimelineOnce() {
        IHomeShareEngine engine = new IHomeShareEngine();
        RenderContext context = new RenderContext();
        engine.initHandlerMappings(context);
        String timeline = IHomeShareTargetType.Share2WeixinTimeline.getValue();
        ShareTargetRegistry.Entry first = ShareTargetRegistry.get(timeline);
        engine.initHandlerMappings(new RenderContext());
        assertSame(first, ShareTargetRegistry.get(timeline));

        List<ShareHandler2> handlers = context.handlerChainBuilder.build(context).getHandlers();
        assertTrue(handlers.get(0) instanceof WeChatTimelineShareHandler);
        assertTrue(handlers.get(1) instanceof WeChatShareHandler);
    }

    /** A handler that takes shares to one target and counts them. */
    private static class Counting extends ShareHandler2 {
        final String target;
        int handled;

        Counting(String target) {
            super(new RenderContext());
            this.target = target;
        }

        @Override
        public boolean canHandle(Context context, ShareModel content, int qrVersion, ShareRenderer renderer) {
            return target.equals(content.target);
        }

        @Override
        public void handle(Context context, ShareModel content, int qrVersion, ShareRenderer sr) {
            handled++;
        }
    }

    @Test
    public void theChainStopsAtTheFirstHandlerThatTakesTheShare() {
        Counting qq = new Counting("qq");
        Counting first = new Counting("weixin");
        Counting second = new Counting("weixin");
        List<ShareHandler2> list = new ArrayList<>();
        list.add(qq);
        list.add(first);
        list.add(second);
        ShareModelHolder holder = new ShareModelHolder();
        holder.model = new ShareModel();
        holder.model.target = "weixin";

        new ShareHandlerChain(list).runHandlers(new ShareRenderer(), holder, null, 0);

        assertTrue(qq.handled == 0 && first.handled == 1 && second.handled == 0);
    }
}
