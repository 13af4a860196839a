package com.taobao.taopai.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taobao.taopai.material.bean.MusicCategoryBean;
import com.taobao.taopai.material.request.musicetype.MusicTypeCallback;
import com.taobao.taopai.material.request.musicetype.MusicTypeRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.media.FileUtils2;
import app.media.MaterialCachePaths;
import app.media.MaterialRequestManager;

/**
 * The material center's requests as the music picker makes them (the legacy request path, the
 * default): a fresh cached reply answers at once, else the request goes out and its failure
 * reaches the caller's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialRequestManagerTest {

    static class TypesCallback implements MusicTypeCallback {
        List<MusicCategoryBean> types;
        String code;

        @Override
        public void onMusicTypesLoaded(List<MusicCategoryBean> list) {
            types = list;
        }

        @Override
        public void onFailure(String type, String value) {
            code = type;
        }
    }

    @Test
    public void musicTypesComeFromAFreshCacheElseTheRequestsFailureReachesTheCaller() {
        MaterialRequestManager manager = new MaterialRequestManager();

        TypesCallback offline = new TypesCallback();
        manager.fetchMusicTypes(new MusicTypeRequest(), offline);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ANDROID_SYS_NO_NETWORK", offline.code);
        assertNull(offline.types);

        // Set after the app's start jobs have run (the taopai launch job sets the module's keys).
        MaterialRequestManager.init(RuntimeEnvironment.getApplication(), "", "tpbiz");
        assertEquals("tpbiz", MaterialRequestManager.getAppKey());

        FileUtils2.writeText(MaterialCachePaths.getResponseDir() + "music_type_tpbiz",
                "[{\"id\":7,\"name\":\"Pop\",\"type\":\"sticky\"}]");
        TypesCallback cached = new TypesCallback();
        manager.fetchMusicTypes(new MusicTypeRequest(), cached);
        assertEquals(1, cached.types.size());
        assertEquals(7, cached.types.get(0).id);
        assertEquals("sticky", cached.types.get(0).type);
        assertNull(cached.code);
    }
}
