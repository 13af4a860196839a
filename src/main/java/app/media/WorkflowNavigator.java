/*
 * Page-flow graph for one workflow: vertices are pages carrying PageInfo2 and edges are actions,
 * built through Builder and sorted in build. Next to the graph it keeps a history list that works
 * like an activity back stack. push cuts the list back when a page is revisited, and countPopsTo
 * uses the list to count how many pages to pop to return to a target. findActionKind reads the raw
 * workflow given to setWorkflow, so setWorkflow must be called before it.
 */
package app.media;

import android.app.Activity;
import android.text.TextUtils;

import com.taobao.taopai.business.bizrouter.grap.model.WorkFlowData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * 结构：Graph结构，node=page，edge=action
 * 关键数据：
 * 1.页面业务数据
 * 2.历史Nodes,模仿历史栈和路由动作
 */

public class WorkflowNavigator extends Graph<PageInfo2> {

    /**
     * findActionKind dereferences this field, and it stays null until setWorkflow is called.
     */
    private WorkFlowData.WorkflowsBean workflow;    //action数据就在其中
    /**
     * Visited vertices in visit order, oldest first.
     */
    private List<Vertex<PageInfo2>> history = new LinkedList<>();

    public void setWorkflow(WorkFlowData.WorkflowsBean workflow) {
        this.workflow = workflow;
    }

    public Vertex<PageInfo2> findNode(Vertex startNode, String actionKind) {
        //按action找到从当前节点出来的edge所指向的节点
        Vertex<PageInfo2> neighbor = findNeighbor(startNode.name,actionKind);
        return neighbor;
    }

    public void push(Vertex<PageInfo2> vertex) {
        //栈中无则添加；有则重置栈指针
        if (history.contains(vertex)) {
            while (history.contains(vertex)) {
                history.remove(history.size() - 1);
            }
        }
        history.add(vertex);
    }

    //查找该activity对应的
    public Vertex<PageInfo2> findNodeForActivity(Vertex<PageInfo2> vertex, Activity activity) {
        // Searches only the predecessors of vertex and returns the first one whose page URL
        // matches the activity, or null if none does.
        List<Vertex> neighbors = getPredecessors(vertex.name);
        if (neighbors != null) {
            for (Vertex<PageInfo2> neighbor : neighbors) {
                if (neighbor.data != null && !TextUtils.isEmpty(neighbor.data.pageId) && ActivityMatcher.isActivityForUrl(neighbor.data.pageId, activity)) {
                    return neighbor;
                }
            }
        }
        return null;
    }

    /**
     * 返回回退到该node需要弹出的历史页面数
     * 若不可到达，返回0
     */
    public int countPopsTo(Vertex cur, Vertex<PageInfo2> target) {
        int count = 0;
        // The count is nonzero only when target is in history and findPath gives a non-empty path
        // from target to cur. It is then the number of entries removed from the end until target
        // is gone. For example, history A,B,C,D with target B gives 3.
        if (history.contains(target)) {
            List<Vertex> path = findPath(target.name, cur.name);
            if (path.size() > 0) {
                List<Vertex> tmpHistory = new ArrayList<Vertex>();
                tmpHistory.addAll(history);
                while (tmpHistory.contains(target)) {
                    tmpHistory.remove(tmpHistory.size() - 1);
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Returns the kind of the first action on page fromPage whose destination equals toPage, or an
     * empty string when nothing matches.
     */
    public String findActionKind(String fromPage, String toPage) {
        //通过from to找到对应的action
        for (WorkFlowData.WorkflowsBean.PagesBean page : workflow.getPages()) {
            if (page.getName().equals(fromPage)) {
                for (WorkFlowData.WorkflowsBean.PagesBean.ActionsBean action : page.getActions()) {
                    if (toPage.equals(action.getDestination())) {
                        return action.getKind();
                    }
                }
            }
        }
        return "";
    }

    public static final class Builder {
        private WorkflowNavigator navigator;

        public Builder() {
            navigator = new WorkflowNavigator();
        }

        /**
         * Each page name becomes a vertex whose PageInfo2 holds the name and its registered URL;
         * the URL is empty when the name is not registered.
         */
        public Builder addPages(HashSet<String> defines) {
            for (String d : defines) {
                PageInfo2 pageInfo = new PageInfo2();
                pageInfo.name = d;
                pageInfo.pageId = WorkflowParser.findPageIdSafe(d);
                navigator.addVertex(d, pageInfo);
            }
            return this;
        }

        /**
         * Each entry is {from, to, label}, matching the triples WorkflowParser builds from page
         * name, destination and action name.
         */
        public Builder addActions(List<String[]> actions) {
            for (String[] action : actions) {
                navigator.addEdge(action[0], action[1], action[2]);
            }
            return this;
        }

        public WorkflowNavigator build() {
            navigator.sortVertices();
            return navigator;
        }
    }

}
