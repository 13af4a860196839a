/*
 * A mask shape: an android Path, whether it is closed, animated opacity values, a blend mode and
 * its own id.
 */
package com.taobao.ugcvision.core.script.models;

import android.graphics.Path;

import com.taobao.ugcvision.core.script.models.animators.FloatAnimatorModel;

import java.io.Serializable;
import java.util.List;

public class MaskModel extends VisualBaseModel implements Serializable{
    public boolean closed;
    public Path shapePath;
    public List<FloatAnimatorModel> opacity;//mask透明度
    public int blendMode;//mask合成模式
    public String maskId;
}
