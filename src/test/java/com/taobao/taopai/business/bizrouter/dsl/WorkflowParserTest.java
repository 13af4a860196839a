package com.taobao.taopai.business.bizrouter.dsl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorkflowParserTest {

    @Test
    public void scenesFromSeveralParsesGatherInOneGroupAndALaterSceneReplacesAnEarlierOne() {
        WorkflowParser parser = new WorkflowParser();
        WorkflowGroup group = parser.parse(null,
                "{\"workflows\":[{\"sceneName\":\"video\",\"path\":[\"start_record\",\"record_edit\",\"_end\"]}]}");
        Workflow first = group.getWorkflow("video");
        assertNotNull(first);

        assertSame(group, parser.parse(group,
                "{\"workflows\":[{\"sceneName\":\"photo\",\"path\":[\"start_edit\"]},"
                        + "{\"sceneName\":\"video\",\"path\":[\"start_preview\"]}]}"));
        assertNotNull(group.getWorkflow("photo"));
        assertNotSame(first, group.getWorkflow("video"));
        assertNull(group.getWorkflow("music"));
        assertNull(group.getWorkflow(""));

        assertSame(group, parser.parse(group, "{\"workflows\":[]}"));
        assertEquals(2, group.workflows.size());

        assertEquals("http://h5.m.taobao.com/taopai/videoedit.html", WorkflowParser.getUrl("edit"));
        assertEquals("", WorkflowParser.getUrl("unknown"));
    }
}
