// Stand-in for com.taobao.ugcvision.script.models.PostProcessModel, a class that the first commit uses and holds in no file of its package, written from its callers: a post-process of a lite-effect script's stage, with the decorations it lays over the scenes.
package com.taobao.ugcvision.script.models;

import com.taobao.ugcvision.core.script.models.DecorationModel;

import java.io.Serializable;
import java.util.List;

public class PostProcessModel implements Serializable {
    public List<DecorationModel> decors;
}
