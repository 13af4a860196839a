package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.taobao.media.MediaAdapteManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import app.core.ConfigAdapter;
import mtopsdk.mtop.domain.MtopResponse;

/** The video player's switches as the media SDK's configuration gives them, and the query cache over them. */
// Own sandbox: PlayerConfig keeps the mute choice and the 4G hint in statics.
@Config(instrumentedPackages = "app.media.PlayerConfig")
@RunWith(RobolectricTestRunner.class)
public class PlayerConfigTest {
    private final Map<String, String> remote = new HashMap<>();
    private ConfigAdapter started;

    @Before
    public void setUp() {
        started = MediaAdapteManager.mConfigAdapter;
        MediaAdapteManager.mConfigAdapter = (group, key, def) ->
                "ihome_video".equals(group) && remote.containsKey(key) ? remote.get(key) : def;
    }

    @After
    public void tearDown() {
        MediaAdapteManager.mConfigAdapter = started;
    }

    @Test
    public void muteFollowsTheSavedChoiceOnlyWhenPersistent() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(PlayerConfig.isMute(context));
        PlayerConfig.setMute(context, false);
        assertFalse(PlayerConfig.getMute(context));
        // Not persistent: the configured default decides; persistent: the saved choice.
        assertTrue(PlayerConfig.isMute(context));
        remote.put("mutePersitent", "true");
        assertFalse(PlayerConfig.isMute(context));
        // Group videos stay muted while the switch is on.
        assertTrue(PlayerConfig.isGroupVideoMute(context));
    }

    @Test
    public void fourGHintAndErrorRetry() {
        Context context = RuntimeEnvironment.getApplication();
        PlayerConfig.setFourGHintDismissed(true);
        assertFalse(PlayerConfig.shouldShow4GHint(context));
        remote.put("show4GHintEveryTime", "true");
        assertTrue(PlayerConfig.shouldShow4GHint(context));

        assertTrue(PlayerConfig.isInErrorCodeRetry("-5"));
        assertFalse(PlayerConfig.isInErrorCodeRetry("-1"));
        remote.put("fullTransPageAnimBlack", "[\"" + android.os.Build.MODEL + "\"]");
        assertFalse(PlayerConfig.isFullTransPageAnimEnabled(context));
    }

    @Test
    public void queryCacheKeepsAResponseWhileValidAndEnabled() {
        QueryCacheManager cache = QueryCacheManager.getInstance();
        String key = cache.buildKey("1", null, "biz");
        MtopResponse response = new MtopResponse();
        cache.putResponse(key, response);
        assertSame(response, cache.getResponse(key));

        remote.put("videoQueryCacheValidateInterval", "-1");
        assertNull(cache.getResponse(key));
        remote.remove("videoQueryCacheValidateInterval");
        remote.put("enableVideoQueryCache", "false");
        assertNull(cache.getResponse(key));
    }
}
