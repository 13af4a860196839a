/*
 * Holds one parsed script and turns it into a ScriptTimeline. load reads the script JSON from the
 * extracted script directory, then from assets, then from the path as a file, and parses it with
 * fastjson. buildVisualModel then takes the header and footer from the first and last scenes'
 * videos, the script's name, version and defs, and the decorations of every post-process. reset
 * clears the state, and isLoaded tells whether parsing produced a model.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.ugcvision.core.script.models.DecorationModel;
import com.taobao.ugcvision.script.models.PostProcessModel;
import com.taobao.ugcvision.script.models.SceneModel;
import com.taobao.ugcvision.script.models.ScriptModel;
import com.taobao.ugcvision.core.script.models.VideoModel;
import com.taobao.ugcvision.core.script.models.VisualBaseModel;

import java.util.ArrayList;
import java.util.List;

public class ScriptManager implements ScriptSource {
    private String scriptPath;
    private int sceneIndex;

    private com.rits.cloning.Cloner cloner = new com.rits.cloning.Cloner();
    private ScriptModel script;

    @Override
    public ScriptTimeline buildVisualModel(){
        ScriptTimeline timeline = new ScriptTimeline();
        // Header and footer stay null when there is no script, no scenes, or the end scene is a
        // placeholder or has no video.
        timeline.setHeader((VisualBaseModel) getFirstVideo());
        timeline.setFooter((VisualBaseModel) getLastVideo());
        if(script != null){
            timeline.setTag(script.name);
            timeline.setTitle(script.version);
        }

        if(script != null && script.defs != null){
            timeline.setDefs(script.defs);
        }

        // Null only when there is no script or no post-process list; the timeline's decorations
        // are then left unset.
        List<DecorationModel> decorationModels = collectDecorations();
        if(decorationModels != null){
            timeline.setActiveDecorations(decorationModels);
        }
        return timeline;
    }

    private List<DecorationModel> collectDecorations() {
        if(script == null || script.stage == null || script.stage.postProcesses == null){
            return null;
        }
        List<DecorationModel> decorationModelList = new ArrayList<>();
        for(PostProcessModel postProcess : script.stage.postProcesses){
            if(postProcess.decors != null){
                decorationModelList.addAll(postProcess.decors);
            }
        }
        return decorationModelList;
    }

    @Override
    public void load(Context context, String path) {
        // A repeat call with the current path returns at once; call reset first to force a reload.
        if(TextUtils.equals(scriptPath, path)){
            return;
        }
        reset();
        String json;
        // The path is recorded before reading, so even a failed load blocks a retry with the same
        // path.
        scriptPath = path;
        json = ScriptFiles.readScriptJson(context, path);
        if(TextUtils.isEmpty(json)){
            // Sources are tried in order: extracted script file, app asset, then the path as a
            // plain file.
            json = ResourceUtils2.readAsset(context, path);
        }
        if(TextUtils.isEmpty(json)) {
            json = ResourceUtils2.readFile(path);
        }

        try {
            // A parse exception leaves script null, as cleared by reset, so isLoaded reports
            // false.
            script = JSON.parseObject(json, ScriptModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isLoaded() {
        return script != null;
    }

    @Override
    public void reset() {
        this.scriptPath = null;
        this.sceneIndex = 0;
        script = null;
    }

    private VideoModel getFirstVideo() {
        VideoModel first = null;
        if (script != null && script.stage != null && script.stage.scenes != null && !script.stage.scenes.isEmpty()) {
            SceneModel sceneModel = script.stage.scenes.get(0);
            first = (sceneModel.video != null && !sceneModel.placeholder) ? sceneModel.video : null;
        }
        return first;
    }



    private VideoModel getLastVideo() {
        VideoModel last = null;
        if(script != null && script.stage != null && script.stage.scenes != null && !script.stage.scenes.isEmpty()){
            int sceneCount = script.stage.scenes.size();
            SceneModel sceneModel = script.stage.scenes.get(sceneCount - 1);
            last = (sceneModel.video != null && !sceneModel.placeholder) ? sceneModel.video : null;
        }
        return last;
    }

}
