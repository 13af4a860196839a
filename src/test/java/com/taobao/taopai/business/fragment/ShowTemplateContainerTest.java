package com.taobao.taopai.business.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.clip.VideoClip;
import com.taobao.taopai.container.record.container.IRecordBaseContainer;
import com.taobao.taopai.container.record.container.RecordContainerGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.ContainerEntry;
import app.core.ContainerGroupRegistry;
import app.core.MediaJoinBuilder;
import app.core.TemplateRecordAction;
import app.core.TopicMediaAction;

/**
 * The recording screen's template group ("template_group" of ContainerGroupRegistry:
 * ShowTemplateContainer with its outside panel and guide-border overlay), made from the registry
 * and shown in a plain activity as the recording screen (not in yet) adds a group's containers.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowTemplateContainerTest {

    private final List<String> actions = new ArrayList<>();
    private FragmentActivity activity;

    private RecordContainerGroup show(String query) throws Exception {
        Class<?> page = null;
        for (ContainerEntry entry : ContainerGroupRegistry.getInstance().getContainers()) {
            if (entry.name.equals(ContainerGroupRegistry.TEMPLATE_GROUP)) {
                page = entry.pageClass;
            }
        }
        RecordContainerGroup group = (RecordContainerGroup) page.newInstance();
        Bundle arguments = new Bundle();
        arguments.putSerializable("record_fragment_param",
                TaopaiParams.from(Uri.parse("http://h5.m.shop.example/taopai/socialrecord.html?" + query)));
        group.setArguments(arguments);
        group.setRecordFragmentCallback((action, value) -> actions.add(action + ":" + value));
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.Theme_AppCompat_Light);
        FrameLayout root = new FrameLayout(activity);
        root.setId(View.generateViewId());
        activity.setContentView(root);
        for (IRecordBaseContainer container : group.containers) {
            activity.getSupportFragmentManager().beginTransaction().add(root.getId(), container).commitNow();
        }
        return group;
    }

    @Test
    public void theLinksTemplatesOpenThePickerWhichTakesTheGroupAwayWhenTheyFailToLoad() throws Exception {
        show("record_template_ids=101,102&record_template_open_method=1");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.template_list_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.template_show_layout).getVisibility());
        assertTrue(actions.contains("record_action_hideview:record_view_model"));

        // no template server answers here
        ShadowLooper.idleMainLooper();
        assertTrue(actions.contains("record_action_removecontainer:template_group"));
        assertEquals("跟拍模板加载失败，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openedDirectlyItLoadsTheLinksFirstTemplateAndToastsWhenItFails() throws Exception {
        RecordContainerGroup group = show("record_template_ids=201,%20202&record_template_open_method=0");
        assertEquals("201", group.params.materialId);

        // the topic request leaves from the loader's own thread; no server answers it
        for (int i = 0; i < 100 && !"资源加载失败".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("资源加载失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.template_show_layout).getVisibility());
    }

    @Test
    public void aLoadedTemplateIsRecordedGuideByGuideAndJoinedInItsOrder() throws Exception {
        RecordContainerGroup group = show("record_template_ids=101&record_template_open_method=1");
        ShowTemplateContainerOutSide panel = (ShowTemplateContainerOutSide) group.getSecondaryContainer();

        // the topic loader hands the page a template of two guides
        TemplateRecordAction.RecordParams template = new TemplateRecordAction(activity).new RecordParams();
        template.guides = Arrays.asList(guide("面向镜头", 3.5f), guide("转身", 2f));
        java.lang.reflect.Field listener = ShowTemplateContainerOutSide.class.getDeclaredField("topicCallback");
        listener.setAccessible(true);
        ((TopicMediaAction.TopicMediaListener) listener.get(panel)).onParamsReady(template);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.template_show_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.template_list_layout).getVisibility());
        RecyclerView strip = activity.findViewById(R.id.taopai_segment_list);
        assertEquals(2, strip.getAdapter().getItemCount());
        assertEquals("1", ((TextView) activity.findViewById(R.id.taopai_social_index)).getText().toString());
        assertEquals("面向镜头", ((TextView) activity.findViewById(R.id.taopai_social_recorder_tips)).getText().toString());
        assertTrue(actions.contains("record_action_changemode:record_mode_template"));
        assertTrue(actions.contains("record_action_changemaxtime:3500"));

        // the first guide's recording becomes its segment and the second guide is next
        panel.updateState("record_state_video_complate", recorded("a"));
        assertEquals("2", ((TextView) activity.findViewById(R.id.taopai_social_index)).getText().toString());
        assertTrue(actions.contains("record_action_changemaxtime:2000"));
        assertTrue(panel.execute().result);
        panel.updateState("record_state_list_change", 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.taopai_segment_video_ok_img).getVisibility());

        // the last one completes the template; the join takes each segment's clips in guide order
        panel.updateState("record_state_video_complate", recorded("b"));
        assertTrue(actions.contains("record_action_recordcomplate:null"));
        MediaJoinBuilder joiner = new MediaJoinBuilder();
        group.setJoiner(joiner);
        assertEquals(2, joiner.getSegments().length);
        assertTrue(joiner.getSegments()[0].path.endsWith("a.mp4"));
        assertTrue(joiner.getSegments()[1].path.endsWith("b.mp4"));
        // the joined video that comes back is the result, no further segment
        panel.updateState("record_state_video_complate", recorded("joined"));
        assertFalse(panel.execute().result);
    }

    @Test
    public void aGuideRecordedOutOfTurnIsJoinedWhenTheRecordingIsDoneEarly() throws Exception {
        RecordContainerGroup group = show("record_template_ids=101&record_template_open_method=1");
        ShowTemplateContainerOutSide panel = (ShowTemplateContainerOutSide) group.getSecondaryContainer();
        TemplateRecordAction.RecordParams template = new TemplateRecordAction(activity).new RecordParams();
        template.guides = Arrays.asList(guide("面向镜头", 1f), guide("转身", 1f));
        java.lang.reflect.Field listener = ShowTemplateContainerOutSide.class.getDeclaredField("topicCallback");
        listener.setAccessible(true);
        ((TopicMediaAction.TopicMediaListener) listener.get(panel)).onParamsReady(template);
        ShadowLooper.idleMainLooper();

        // the second guide is picked on the strip and recorded, then the recording is done
        RecyclerView strip = activity.findViewById(R.id.taopai_segment_list);
        strip.getLayoutManager().findViewByPosition(1).findViewById(R.id.segment_image).performClick();
        panel.updateState("record_state_video_complate", recorded("b"));
        activity.findViewById(R.id.taopai_segment_video_ok_img).performClick();

        MediaJoinBuilder joiner = new MediaJoinBuilder();
        group.setJoiner(joiner);
        assertEquals(1, joiner.getSegments().length);
        assertTrue(joiner.getSegments()[0].path.endsWith("b.mp4"));
    }

    @Test
    public void aMissingClipFileStopsTheJoin() throws Exception {
        RecordContainerGroup group = show("record_template_ids=101&record_template_open_method=1");
        ShowTemplateContainerOutSide panel = (ShowTemplateContainerOutSide) group.getSecondaryContainer();
        TemplateRecordAction.RecordParams template = new TemplateRecordAction(activity).new RecordParams();
        template.guides = Arrays.asList(guide("面向镜头", 1f));
        java.lang.reflect.Field listener = ShowTemplateContainerOutSide.class.getDeclaredField("topicCallback");
        listener.setAccessible(true);
        ((TopicMediaAction.TopicMediaListener) listener.get(panel)).onParamsReady(template);

        Map<String, Object> result = recorded("c");
        panel.updateState("record_state_video_complate", result);
        new File(((List<VideoClip>) result.get("clip")).get(0).videoFile).delete();

        MediaJoinBuilder joiner = new MediaJoinBuilder();
        group.setJoiner(joiner);
        assertEquals(0, joiner.getSegments().length);
        assertEquals("视频文件不可用", ShadowToast.getTextOfLatestToast());
    }

    private static TaopaiParams.RecordingGuide guide(String description, float seconds) {
        TaopaiParams.RecordingGuide guide = new TaopaiParams.RecordingGuide();
        guide.description = description;
        guide.duration = seconds;
        return guide;
    }

    private Map<String, Object> recorded(String name) throws Exception {
        File file = new File(activity.getCacheDir(), name + ".mp4");
        file.createNewFile();
        VideoClip clip = new VideoClip();
        clip.videoFile = file.getAbsolutePath();
        clip.durationMillis = 1000;
        Map<String, Object> result = new HashMap<>();
        result.put("path", file.getAbsolutePath());
        result.put("clip", new ArrayList<>(Arrays.asList(clip)));
        return result;
    }
}
