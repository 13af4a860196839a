// Stand-in for com.taobao.ugcvision.script.models.ScriptModel, a class that the first commit uses and holds in no file of its package, written from its callers: a lite-effect script as its JSON gives it: its name, version, shared definitions and its stage (scenes and post-processes).
package com.taobao.ugcvision.script.models;

import com.taobao.ugcvision.core.script.models.DefsModel;

import java.io.Serializable;
import java.util.List;

public class ScriptModel implements Serializable {
    public String name;
    public String version;
    public DefsModel defs;
    public StageModel stage;

    /** The script's scenes, in order, and the post-processes laid over them. */
    public static class StageModel implements Serializable {
        public List<SceneModel> scenes;
        public List<PostProcessModel> postProcesses;
    }
}
