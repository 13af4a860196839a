package com.taobao.tixel.nle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.ParserConfig;
import com.taobao.tixel.dom.nle.impl.AbstractTrack;
import com.taobao.tixel.dom.nle.impl.DefaultVideoTrack;
import com.taobao.tixel.dom.v1.Track;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.media.Transform;

/** The document's reading rules, set up as SessionFactory.createParserConfig sets them up. */
@RunWith(RobolectricTestRunner.class)
public class NleExtensionsTest {

    private static ParserConfig documentConfig() {
        Map<Class<?>, Class<?>> map = new HashMap<>();
        map.put(Track.class, AbstractTrack.class);
        ParserConfig config = new ParserConfig();
        new NleExtensions(map).configure(config);
        return config;
    }

    @Test
    public void aTrackTypedByItsInterfaceIsReadAsTheTrackClassItWasSavedAs() {
        DefaultVideoTrack video = new DefaultVideoTrack();
        video.setPath("/clips/a.mp4");
        video.setVolume(0.25f);
        // as a track is saved inside a document: its class under the "type" key
        String json = "{\"" + AbstractTrack.TYPE_KEY + "\":\"" + DefaultVideoTrack.TYPE_NAME + "\","
                + JSON.toJSONString(video).substring(1);

        assertThrows(JSONException.class, () -> JSON.parseObject(json, (Type) Track.class));

        Track read = JSON.parseObject(json, Track.class, documentConfig(), JSON.DEFAULT_PARSER_FEATURE);
        assertTrue(read instanceof DefaultVideoTrack);
        assertEquals("/clips/a.mp4", ((DefaultVideoTrack) read).getPath());
        assertEquals(0.25f, ((DefaultVideoTrack) read).getVolume(), 0f);
    }

    @Test
    public void aConverterReadsItsTypeFromTheStringValue() {
        Map<Type, Transform<String, ?>> converters = new HashMap<>();
        converters.put(File.class, File::new);
        ParserConfig config = new ParserConfig();
        new ConverterDeserializer(converters).register(config);

        File file = JSON.parseObject("\"/music/b.m4a\"", File.class, config, JSON.DEFAULT_PARSER_FEATURE);
        assertEquals(new File("/music/b.m4a"), file);
        // a config with nothing in it reads as JSON.parseObject does
        assertEquals("x", JSON.parseObject("\"x\"", String.class, new ParserConfig()));
    }
}
