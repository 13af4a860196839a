package com.taobao.message.uibiz.mediaviewer.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.taobao.message.kit.util.ImageUrlUtil;
import com.taobao.message.uibiz.mediaviewer.base.FullImageItem;
import com.taobao.message.uibiz.mediaviewer.base.IMessageLoadCallback;
import com.taobao.message.uibiz.mediaviewer.base.ImageDetailContract;
import com.taobao.message.uikit.media.query.bean.ImageItem;
import com.taobao.message.uikit.media.query.bean.VideoItem;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MsgCode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The media viewer's model turns the chat's picture and video messages into the pages it shows. */
@RunWith(RobolectricTestRunner.class)
public class ImageDetailModelTest {

    private static Message message(String id, int type, Map<String, Object> content) {
        Message message = new Message("cc1", null, 1000L, "", content);
        message.setMsgType(type);
        message.setCode(new MsgCode(id, id));
        return message;
    }

    @Test
    public void thePassedMessagesBecomePagesAndTheViewerOpensOnTheTappedOne() throws Exception {
        // as the message module's start does (the picture sizes read the screen through it)
        SysUtil.setApplication(RuntimeEnvironment.getApplication());
        Map<String, Object> remoteImage = new HashMap<>();
        remoteImage.put("url", "https://img.example.com/a.jpg");
        remoteImage.put("fileSize", 2048L);
        Message picture = message("p", 102, remoteImage);

        // a picture sent from here: its file on this device comes before the url
        File sent = File.createTempFile("sent", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        Map<String, Object> sentImage = new HashMap<>();
        sentImage.put("url", "https://img.example.com/s.jpg");
        Message sentPicture = message("s", 102, sentImage);
        sentPicture.getLocalExt().put("localUrl", sent.getAbsolutePath());

        Map<String, Object> remoteVideo = new HashMap<>();
        remoteVideo.put("url", "https://v.example.com/b.mp4");
        remoteVideo.put("pic", "https://img.example.com/b.jpg");
        remoteVideo.put("duration", 12);
        Message video = message("v", 105, remoteVideo);

        ImageDetailContract.Props props = new ImageDetailContract.Props(null, null);
        props.type = 4;
        props.messageList = Arrays.asList(picture, sentPicture, video);
        props.messageCode = new com.taobao.message.service.inter.message.model.MsgCode("v", "v");

        final List<ImageItem> pages = new ArrayList<>();
        final int[] opened = {-1};
        new ImageDetailModel(props).loadModel(new IMessageLoadCallback() {
            @Override
            public void onSuccess(List<ImageItem> data, int index) {
                pages.addAll(data);
                opened[0] = index;
            }

            @Override
            public void onFail(String errorCode, String errorMsg, Object data) {
                throw new AssertionError(errorMsg);
            }
        });

        assertEquals(3, pages.size());
        assertEquals(2, opened[0]);

        FullImageItem first = (FullImageItem) pages.get(0);
        assertEquals("https://img.example.com/a.jpg", first.getImagePath());
        assertEquals(ImageUrlUtil.getThumbnailPath("https://img.example.com/a.jpg"), first.getThumbnailPath());
        assertTrue(first.getThumbnailPath().startsWith("https://img.example.com/a.jpg_"));
        assertEquals(2048L, first.getFileSize());
        assertEquals("p", first.getMessageId());
        assertSame(picture, first.getExt().get("message"));

        assertEquals(sent.getAbsolutePath(), pages.get(1).getImagePath());

        VideoItem last = (VideoItem) pages.get(2);
        assertEquals("https://v.example.com/b.mp4", last.getVideoPath());
        assertEquals("https://img.example.com/b.jpg", last.getImagePath());
        assertEquals(12, last.getDuration());
    }

    @Test
    public void aTextMessageBeforeTheTappedPictureLeavesNoPageAndTheViewerOpensOnThePicture() {
        SysUtil.setApplication(RuntimeEnvironment.getApplication());
        Map<String, Object> text = new HashMap<>();
        text.put("text", "look");
        Map<String, Object> image = new HashMap<>();
        image.put("url", "https://img.example.com/a.jpg");

        ImageDetailContract.Props props = new ImageDetailContract.Props(null, null);
        props.type = 4;
        props.messageList = Arrays.asList(message("t", 101, text), message("p", 102, image));
        props.messageCode = new com.taobao.message.service.inter.message.model.MsgCode("p", "p");

        final List<ImageItem> pages = new ArrayList<>();
        final int[] opened = {-1};
        new ImageDetailModel(props).loadModel(new IMessageLoadCallback() {
            @Override
            public void onSuccess(List<ImageItem> data, int index) {
                pages.addAll(data);
                opened[0] = index;
            }

            @Override
            public void onFail(String errorCode, String errorMsg, Object data) {
                throw new AssertionError(errorMsg);
            }
        });

        assertEquals(1, pages.size());
        assertEquals(0, opened[0]);
        assertEquals("p", ((FullImageItem) pages.get(0)).getMessageId());
    }
}
