// Stand-in for com.taobao.ugcvision.script.models.SceneModel, a class that the first commit uses and holds in no file of its package, written from its callers: one scene of a lite-effect script: its video, whether it is only a placeholder, and its decorations.
package com.taobao.ugcvision.script.models;

import com.taobao.ugcvision.core.script.models.DecorationModel;
import com.taobao.ugcvision.core.script.models.VideoModel;

import java.io.Serializable;
import java.util.List;

public class SceneModel implements Serializable {
    public VideoModel video;
    public boolean placeholder;
    public List<DecorationModel> decors;
}
