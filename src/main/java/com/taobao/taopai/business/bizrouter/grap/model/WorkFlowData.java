/*
 * Models a serializable workflow definition as a four-level tree: a WorkFlowData holds workflows,
 * each workflow holds an id and pages, each page holds a name and actions, and each action holds a
 * name, alias, condition, destination, kind and an AdditionalParams object. The classes only store
 * values, and nothing here fills, checks or reads them beyond plain getters and setters. Every
 * accessor first reads its own class's static $ipChange field. When that field is null, the
 * accessor reads or writes the field directly. Otherwise it forwards the call to ipc$dispatch with
 * a method signature string and an array holding this and any argument, and it leaves the field
 * untouched.
 */
package com.taobao.taopai.business.bizrouter.grap.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the tree, whose workflow list is null until setWorkflows is called. All nesting lives in
 * the static member classes below, so each level can be created and serialized without an
 * enclosing instance.
 */
public class WorkFlowData implements Serializable {
    /**
     * Static fields are not part of an instance's serialized state, so this hook is never written
     * out with an object. Volatile makes a value set on one thread visible to the next accessor
     * call on another.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Null until set. It holds the very list the caller passed in, with no copy, so later changes
     * to that list show through getWorkflows.
     */
    private List<WorkflowsBean> workflows;

    /**
     * Returns the stored reference itself, which may be null, so callers that iterate it must
     * check for that.
     */
    public List<WorkflowsBean> getWorkflows() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.workflows;
        }
        // On this path the field is not read, and the hook's result is cast to List, so a hook
        // returning any other non-null type throws ClassCastException here.
        return (List) ipChange.ipc$dispatch("getWorkflows.()Ljava/util/List;", new Object[]{this});
    }

    /**
     * Replaces the list reference, and passing null clears it. On the dispatch path this method
     * does not assign the field.
     */
    public void setWorkflows(List<WorkflowsBean> workflows) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.workflows = workflows;
        } else {
            ipChange.ipc$dispatch("setWorkflows.(Ljava/util/List;)V", new Object[]{this, workflows});
        }
    }

    /**
     * One workflow: an id plus its ordered list of pages, both null until set.
     */
    public static class WorkflowsBean implements Serializable {
        /**
         * This hook is separate from WorkFlowData.$ipChange. Each nested class checks only its
         * own, so redirecting one level leaves the other levels on the direct path.
         */
        public static transient volatile IpChange $ipChange;
        private String id;
        private List<PagesBean> pages;

        public String getId() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return this.id;
            }
            return (String) ipChange.ipc$dispatch("getId.()Ljava/lang/String;", new Object[]{this});
        }

        public void setId(String id) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.id = id;
            } else {
                ipChange.ipc$dispatch("setId.(Ljava/lang/String;)V", new Object[]{this, id});
            }
        }

        /**
         * Like getWorkflows, it returns the stored list or null, with no copy.
         */
        public List<PagesBean> getPages() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return this.pages;
            }
            return (List) ipChange.ipc$dispatch("getPages.()Ljava/util/List;", new Object[]{this});
        }

        /**
         * Stores the caller's list reference as is, so the caller and this object share one list.
         */
        public void setPages(List<PagesBean> pages) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.pages = pages;
            } else {
                ipChange.ipc$dispatch("setPages.(Ljava/util/List;)V", new Object[]{this, pages});
            }
        }

        /**
         * One page of a workflow: a name and its list of actions, both null until set.
         */
        public static class PagesBean implements Serializable {
            public static transient volatile IpChange $ipChange;
            private List<ActionsBean> actions;
            private String name;

            public String getName() {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    return this.name;
                }
                return (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
            }

            public void setName(String name) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    this.name = name;
                } else {
                    ipChange.ipc$dispatch("setName.(Ljava/lang/String;)V", new Object[]{this, name});
                }
            }

            /**
             * Returns the shared list reference or null. An empty list and a null list are
             * different states here.
             */
            public List<ActionsBean> getActions() {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    return this.actions;
                }
                return (List) ipChange.ipc$dispatch("getActions.()Ljava/util/List;", new Object[]{this});
            }

            public void setActions(List<ActionsBean> actions) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    this.actions = actions;
                } else {
                    ipChange.ipc$dispatch("setActions.(Ljava/util/List;)V", new Object[]{this, actions});
                }
            }

            /**
             * One action of a page. All six fields start null and are set independently, and none
             * is checked against the others, so for example a destination may be set while kind
             * stays null.
             */
            public static class ActionsBean implements Serializable {
                public static transient volatile IpChange $ipChange;
                /**
                 * Values stored here carry nothing beyond being null or non-null, because the type
                 * declares no instance fields.
                 */
                private AdditionalParams additionalParams;
                private String alias;
                private String condition;
                private String destination;
                private String kind;
                private String name;

                /**
                 * Declares no instance fields, so an instance carries no data. Like its
                 * enclosing classes it is Serializable, so an ActionsBean whose
                 * additionalParams is non-null can be serialized.
                 */
                public static class AdditionalParams implements Serializable {
                    /**
                     * Only the hook lives here. Being static, it adds no serialized state.
                     */
                    public static transient volatile IpChange $ipChange;
                }

                public String getName() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        return this.name;
                    }
                    return (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
                }

                public void setName(String name) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        this.name = name;
                    } else {
                        ipChange.ipc$dispatch("setName.(Ljava/lang/String;)V", new Object[]{this, name});
                    }
                }

                public String getAlias() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        return this.alias;
                    }
                    return (String) ipChange.ipc$dispatch("getAlias.()Ljava/lang/String;", new Object[]{this});
                }

                public void setAlias(String alias) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        this.alias = alias;
                    } else {
                        ipChange.ipc$dispatch("setAlias.(Ljava/lang/String;)V", new Object[]{this, alias});
                    }
                }

                public String getDestination() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        return this.destination;
                    }
                    // The hook's result is cast to String, and a null result passes the cast and
                    // is returned as null.
                    return (String) ipChange.ipc$dispatch("getDestination.()Ljava/lang/String;", new Object[]{this});
                }

                public void setDestination(String destination) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        this.destination = destination;
                    } else {
                        ipChange.ipc$dispatch("setDestination.(Ljava/lang/String;)V", new Object[]{this, destination});
                    }
                }

                public String getCondition() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        return this.condition;
                    }
                    return (String) ipChange.ipc$dispatch("getCondition.()Ljava/lang/String;", new Object[]{this});
                }

                public void setCondition(String condition) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        this.condition = condition;
                    } else {
                        ipChange.ipc$dispatch("setCondition.(Ljava/lang/String;)V", new Object[]{this, condition});
                    }
                }

                public AdditionalParams getAdditionalParams() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        return this.additionalParams;
                    }
                    // The hook's result is cast to AdditionalParams, and null passes that cast.
                    return (AdditionalParams) ipChange.ipc$dispatch("getAdditionalParams.()Lcom/taobao/taopai/business/bizrouter/grap/model/WorkFlowData$WorkflowsBean$PagesBean$ActionsBean$a;", new Object[]{this});
                }

                public void setAdditionalParams(AdditionalParams additionalParams) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        this.additionalParams = additionalParams;
                    } else {
                        // On the dispatch path the additionalParams field here keeps its previous
                        // value.
                        ipChange.ipc$dispatch("setAdditionalParams.(Lcom/taobao/taopai/business/bizrouter/grap/model/WorkFlowData$WorkflowsBean$PagesBean$ActionsBean$a;)V", new Object[]{this, additionalParams});
                    }
                }

                public String getKind() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        return this.kind;
                    }
                    return (String) ipChange.ipc$dispatch("getKind.()Ljava/lang/String;", new Object[]{this});
                }

                public void setKind(String kind) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        this.kind = kind;
                    } else {
                        ipChange.ipc$dispatch("setKind.(Ljava/lang/String;)V", new Object[]{this, kind});
                    }
                }
            }
        }
    }
}
