/*
 * Turns workflow JSON into Workflow objects inside a WorkflowGroup. parse reads the text with
 * fastjson into a WorkflowGroupModel. buildWorkflows then splits each path entry into a from and a
 * to page name, resolves both through the static name table and adds the pair as one builder step.
 * The tables are filled once in the static block and shared by every instance and by getUrl, which
 * InterceptorRegistry uses to check that page names exist. When $ipChange is set, each method
 * hands its arguments to it and returns its result instead of running the body.
 */
package com.taobao.taopai.business.bizrouter.dsl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.bizrouter.dsl.model.WorkflowGroupModel;
import com.taobao.taopai.business.bizrouter.dsl.model.WorkflowModel;

import java.util.HashMap;

public class WorkflowParser {
    public static transient volatile IpChange $ipChange;
    /**
     * "start" and "end" map to themselves so they resolve to a non-empty value and pass the
     * registry's missing-page check.
     */
    private static HashMap<String, String> nameToUrl = new HashMap<>(32);
    private static HashMap<String, String> urlToName = new HashMap<>(32);

    static {
        nameToUrl.put("start", "start");
        nameToUrl.put("end", "end");

        nameToUrl.put("testoutput", "http://h5.m.taobao.com/taopai/test_output.html");
        nameToUrl.put("record", "http://h5.m.taobao.com/taopai/socialrecord.html");
        nameToUrl.put("tprecord", "http://h5.m.taobao.com/taopai/record.html");
        nameToUrl.put("preview", "http://h5.m.taobao.com/taopai/social_preview.html");
        nameToUrl.put("edit", "http://h5.m.taobao.com/taopai/videoedit.html");
        nameToUrl.put("publish", "http://h5.m.taobao.com/taopai/publish.html");
        nameToUrl.put("merge", "http://h5.m.taobao.com/taopai/merge_video.html");
        nameToUrl.put("upload", "http://h5.m.taobao.com/taopai/uploadmanager.html");


        urlToName.put("start", "start");
        urlToName.put("end", "end");

        urlToName.put("http://h5.m.taobao.com/taopai/test_output.html", "testoutput");
        urlToName.put("http://h5.m.taobao.com/taopai/socialrecord.html", "record");
        urlToName.put("http://h5.m.taobao.com/taopai/social_preview.html", "preview");
        urlToName.put("http://h5.m.taobao.com/taopai/videoedit.html", "edit");
        urlToName.put("http://h5.m.taobao.com/taopai/publish.html", "publish");
        urlToName.put("http://h5.m.taobao.com/taopai/merge_video.html", "merge");
        urlToName.put("http://h5.m.taobao.com/taopai/uploadmanager.html", "upload");
    }

    /**
     * An unknown or null name yields "" rather than null, so getUrl("foo") is "" and getUrl("end")
     * is "end".
     */
    public static String getUrl(String nodeName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{nodeName});
        }
        String url = nameToUrl.get(nodeName);
        if (url == null) {
            url = "";
        }
        return url;
    }

    /**
     * Fills the given group, or a new one when it is null, and returns it. Scenes already in the
     * group stay unless the text redefines the same sceneName, and a null parse result leaves the
     * group unchanged.
     */
    public WorkflowGroup parse(WorkflowGroup workflowGroup, String jsonText) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (WorkflowGroup) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/bizrouter/dsl/c;Ljava/lang/String;)Lcom/taobao/taopai/business/bizrouter/dsl/c;", new Object[]{this, workflowGroup, jsonText});
        }
        if (workflowGroup == null) {
            workflowGroup = new WorkflowGroup();
        }
        WorkflowGroupModel workflowGroupModel = JSON.parseObject(jsonText, WorkflowGroupModel.class);
        buildWorkflows(workflowGroupModel, workflowGroup);
        return workflowGroup;
    }

    private void buildWorkflows(WorkflowGroupModel workflowGroupModel, WorkflowGroup workflowGroup) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/bizrouter/dsl/model/WorkflowGroupModel;Lcom/taobao/taopai/business/bizrouter/dsl/c;)V", new Object[]{this, workflowGroupModel, workflowGroup});
        } else if (workflowGroupModel != null && workflowGroup != null && workflowGroupModel.workflows.size() != 0) {
            for (WorkflowModel workflowModel : workflowGroupModel.workflows) {
                Workflow.Builder builder = new Workflow.Builder();
                // Each entry has the form "from_to", so "record_preview" adds a step from record
                // to preview; keys keep the raw names and pages get the resolved addresses.
                for (String key : workflowModel.path) {
                    if (!TextUtils.isEmpty(key)) {
                        String[] actions = key.split("_");
                        // "record_" splits to one part and "_preview" has an empty first part, so
                        // both are skipped. Parts after the second are ignored, so
                        // "record_preview_edit" adds only record to preview.
                        if (actions.length >= 2 && !TextUtils.isEmpty(actions[0]) && !TextUtils.isEmpty(actions[1])) {
                            PageNode2 from = new PageNode2();
                            from.page = resolveUrl(actions[0]);
                            from.key = actions[0];
                            PageNode2 to = new PageNode2();
                            to.page = resolveUrl(actions[1]);
                            to.key = actions[1];
                            builder.addStep(from, to);
                        }
                    }
                }
                Workflow workflow = builder.build();
                workflowGroup.workflows.put(workflowModel.sceneName, workflow);
            }
        }
    }

    /**
     * Same lookup as getUrl: empty or unknown names resolve to "".
     */
    private String resolveUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, url});
        } else if (TextUtils.isEmpty(url)) {
            return "";
        } else {
            String url2 = nameToUrl.get(url);
            if (url2 == null) {
                url2 = "";
            }
            return url2;
        }
    }
}
