/*
 * Turns a JSON group of workflows into Workflow objects stored per scene in a SceneWorkflows. Each
 * path entry names two page aliases, which become page names through static alias and page maps.
 * The static initializer seeds these maps, and register extends them, including on every
 * constructor call from the links in TaopaiOrangeConfig. parseGroup parses the text and hands the
 * model to fillWorkflows, which links segments through a Workflow.Builder and stores each built
 * workflow under its scene name. Because the maps are static, links registered through any
 * instance affect every parser.
 */
package com.taobao.taopai.business.bizrouter.linkList;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.bizrouter.linkList.model.WorkflowGroupModel;
import com.taobao.taopai.business.bizrouter.linkList.model.WorkflowModel;
import com.taobao.taopai.business.util.PageUrls;
import com.taobao.taopai.business.util.TaopaiOrangeConfig;

import java.util.HashMap;
import java.util.List;

public class WorkflowLinkParser {
    public static transient volatile IpChange $ipChange = null;
    /**
     * Read by toPageName. An alias missing from this map yields a segment with an empty page name.
     */
    private static HashMap<String, String> aliasToPage = new HashMap<>(32);
    /**
     * Written in step with aliasToPage by the static initializer and by register.
     */
    private static HashMap<String, String> pageToAlias = new HashMap<>(32);

    public static class LinkMapping {
        public static transient volatile IpChange $ipChange;
        public String alias;
        public String pageName;
    }

    static {
        aliasToPage.put("start", "start");
        aliasToPage.put("end", "end");
        aliasToPage.put("testoutput", PageUrls.testOutputUrl);
        aliasToPage.put("record", PageUrls.socialRecordUrl);
        aliasToPage.put("recordrefactor", PageUrls.socialRecordRefactorUrl);
        // "tprecord" is added only in this direction; the block below adds no reverse entry for
        // PageUrls.recordUrl.
        aliasToPage.put("tprecord", PageUrls.recordUrl);
        aliasToPage.put("preview", PageUrls.socialPreviewUrl);
        aliasToPage.put("previewrefactor", PageUrls.socialPreviewRefactorUrl);
        aliasToPage.put("edit", PageUrls.videoEditUrl);
        aliasToPage.put("publish", PageUrls.publishUrl);
        aliasToPage.put("merge", PageUrls.mergeVideoUrl);
        pageToAlias.put("start", "start");
        pageToAlias.put("end", "end");
        pageToAlias.put(PageUrls.testOutputUrl, "testoutput");
        pageToAlias.put(PageUrls.socialRecordUrl, "record");
        pageToAlias.put(PageUrls.socialRecordRefactorUrl, "recordrefactor");
        pageToAlias.put(PageUrls.socialPreviewUrl, "preview");
        pageToAlias.put(PageUrls.socialPreviewRefactorUrl, "previewrefactor");
        pageToAlias.put(PageUrls.videoEditUrl, "edit");
        pageToAlias.put(PageUrls.publishUrl, "publish");
        pageToAlias.put(PageUrls.mergeVideoUrl, "merge");
    }

    /**
     * Re-registers every configured link on each construction, and skips a null list or a null
     * entry. Since register overwrites, a configured alias such as "edit" replaces the built-in
     * page for that alias in all parsers.
     */
    public WorkflowLinkParser() {
        List<LinkMapping> workflowLinks = TaopaiOrangeConfig.getWorkflowLinks();
        if (workflowLinks != null) {
            for (LinkMapping linkMapping : workflowLinks) {
                if (linkMapping != null) {
                    register(linkMapping.alias, linkMapping.pageName);
                }
            }
        }
    }

    /**
     * Does nothing unless both values are non-empty. Re-registering an alias with a new page
     * overwrites its forward entry, while the old page name still maps back to that alias in
     * pageToAlias.
     */
    public static void register(String alias, String pageName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!TextUtils.isEmpty(alias) && !TextUtils.isEmpty(pageName)) {
                aliasToPage.put(alias, pageName);
                pageToAlias.put(pageName, alias);
            }
        } else {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{alias, pageName});
        }
    }

    /**
     * A null sceneWorkflows gets a fresh instance; otherwise new workflows are added into the one
     * passed in. Malformed JSON throws JSONException, which is caught and printed, and the
     * container is then returned without changes.
     */
    public SceneWorkflows parseGroup(SceneWorkflows sceneWorkflows, String json) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (SceneWorkflows) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/bizrouter/linkList/c;Ljava/lang/String;)Lcom/taobao/taopai/business/bizrouter/linkList/c;", new Object[]{this, sceneWorkflows, json});
        } else if (sceneWorkflows == null) {
            sceneWorkflows = new SceneWorkflows();
        }
        try {
            fillWorkflows(JSON.parseObject(json, WorkflowGroupModel.class), sceneWorkflows);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sceneWorkflows;
    }

    private void fillWorkflows(WorkflowGroupModel workflowGroupModel, SceneWorkflows sceneWorkflows) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Returns without changes for a null model, a null container or an empty workflow
            // list.
            if (workflowGroupModel != null && sceneWorkflows != null && workflowGroupModel.workflows.size() != 0) {
                for (WorkflowModel workflowModel : workflowGroupModel.workflows) {
                    Workflow.Builder builder = new Workflow.Builder();
                    for (String segment : workflowModel.path) {
                        if (!TextUtils.isEmpty(segment)) {
                            // Each path entry links two aliases as "<from>_<to>"; malformed entries are skipped.
                            String[] split = segment.split("_");
                            // "record_preview" links record to preview, and "a_b_c" uses only a
                            // and b. "record_" splits to a single element and "_preview" has an
                            // empty first part, so both are skipped.
                            if (split.length >= 2 && !TextUtils.isEmpty(split[0]) && !TextUtils.isEmpty(split[1])) {
                                PathSegment fromSegment = new PathSegment();
                                // An alias with no mapping still forms a segment, with an empty
                                // page name and the alias kept.
                                fromSegment.pageName = toPageName(split[0]);
                                fromSegment.alias = split[0];
                                PathSegment toSegment = new PathSegment();
                                toSegment.pageName = toPageName(split[1]);
                                toSegment.alias = split[1];
                                builder.link(fromSegment, toSegment);
                            }
                        }
                    }
                    // A workflow with no valid path entries is still built and stored. If a scene
                    // name repeats within the group, the last workflow wins.
                    Workflow workflow = builder.build();
                    sceneWorkflows.workflowsByScene.put(workflowModel.sceneName, workflow);
                }
            }
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/bizrouter/linkList/model/WorkflowGroupModel;Lcom/taobao/taopai/business/bizrouter/linkList/c;)V", new Object[]{this, workflowGroupModel, sceneWorkflows});
        }
    }

    /**
     * Never returns null: a null alias, an empty alias and an unmapped alias all give the empty
     * string.
     */
    private String toPageName(String alias) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (TextUtils.isEmpty(alias)) {
                return "";
            }
            String pageName = aliasToPage.get(alias);
            if (pageName == null) {
                return "";
            }
            return pageName;
        }
        return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, alias});
    }
}
