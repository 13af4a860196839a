/*
 * A feedback label that can be bound to a Box2D physics body, holding its id, name, two icon URLs,
 * like status and a score. compareTo orders items by ascending score.
 */
package com.taobao.homeai.homepage.feedback.ihome;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.badlogic.gdx.physics.box2d.Body;

import mtopsdk.mtop.domain.IMTOPDataObject;

import app.media.MarkerShape;

public class LogicItem implements Comparable, IMTOPDataObject {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_POSITIVE = 1;
    public static final int STATE_NEGATIVE = 2;
    public MarkerShape mShape;
    private Body mBody;
    /**
     * 标签id
     */
    public String labelId;
    /**
     * 标签显示的名字
     */
    public String labelName;
    /**
     * 平行宇宙大圈 图片URL
     */
    public String largeIcon;
    /**
     * 图钉图片URL
     */
    public String normalIcon;
    /**
     * 否定 0 正常 1.点赞、关注、收藏 其中任一状态
     */
    public int likeStatus;
    /**
     * json 中 booble 的属性
     */
    public double score;

    public boolean isDestroy;

    public LogicItem() {
    }

    public LogicItem(Body mBody) {
        this.mBody = mBody;
    }

    public static transient volatile IpChange $ipChange;
    /**
     * The body may also come from the constructor; after the no-argument constructor it stays null
     * until set here.
     */
    public void setBody(Body mBody) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBody.(Lcom/badlogic/gdx/physics/box2d/Body;)V", new Object[]{this, mBody});
        }else {
            this.mBody = mBody;
        }
    }

    public Body getBody() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (Body)ipChange.ipc$dispatch("getBody.()Lcom/badlogic/gdx/physics/box2d/Body;", new Object[]{this});
        }else {
            return this.mBody;
        }
    }

    @Override
    public int compareTo(@NonNull Object o) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("compareTo.(Ljava/lang/Object;)I", new Object[]{this, o})).intValue();
        } else {
            // Any argument that is not a LogicItem gives -1, so this item ranks before it.
            if (!(o instanceof LogicItem)) {
                return -1;
            } else {
                LogicItem temp = (LogicItem)o;
                // Ascending by score, e.g. 0.3 against 0.8 gives -1 and 0.8 against 0.3 gives 1;
                // if either score is NaN, both tests are false and the result is 1.
                return this.score < temp.score ? -1 : (this.score == temp.score ? 0 : 1);
            }
        }
    }
}
