package com.taobao.preload.processor;

import static org.junit.Assert.assertEquals;

import com.taobao.message.extmodel.message.msgbody.Attachment;
import com.taobao.message.extmodel.message.msgbody.VideoMsgBody;
import com.taobao.message.kit.util.Env;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ImageMessagePreloadProcessorTest {

    /** A video message that has its video but no cover yet has nothing to preload, so the batch finishes at once. */
    @Test
    public void aVideoWithoutItsCoverFinishesThePreloadAtOnce() {
        Env.setGlobalAppContext(RuntimeEnvironment.getApplication());
        Attachment video = new Attachment();
        video.setRemoteUrl("https://video.example/v.mp4");
        VideoMsgBody body = new VideoMsgBody();
        body.putAttachment(VideoMsgBody.VideoPartType.VIDEO, video);
        Message message = new Message();
        message.setMsgType(105);
        message.setMsgContent(body);
        final int[] finished = {0};

        new ImageMessagePreloadProcessor().process(new HashMap<String, Object>(), new ConversationIdentifier(),
                Collections.singletonList(message), (extras, identifier, messages) -> finished[0]++);

        assertEquals(1, finished[0]);
    }
}
