/*
 * Composite card that passes one bind on to four child holders, all built on the same item view,
 * so each finds its own sub-views in the shared layout. setTitle and bindData forward to every
 * child in list order. bindData calls each child's setData with the same props rather than its
 * bindData. ipc$super gives the $ipChange runtime a way to reach the superclass setTitle through
 * super$setTitle.
 */
package app.core;

import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;

/**
 * Desc  : 话题信息，组合管理员、活跃用户等子卡片
 * <p>
 */
public class TopicInfoHolder extends BaseCardHolder {

    /*IpChange 开关，需要在类中声明一个IpChange类型的成员变量$ipChange，
    并且在需要实现即时更新的方法中添加类似如下的判空处理*/
    public static transient volatile IpChange $ipChange;

    /**
     * Children in call order: single manager, active manager, notice, description.
     */
    private ArrayList<BaseCardHolder> holders = new ArrayList<>();


    /**
     * The layout must hold the view ids of all four children, because each one looks up its own
     * views in the shared itemView.
     */
    public TopicInfoHolder(View itemView) {
        super(itemView);
        holders.add(new SingleManagerHolder(itemView));
        holders.add(new ActiveManagerHolder(itemView));
        holders.add(new NoticeViewHolder(itemView));
        holders.add(new TopicDescViewHolder(itemView));
    }

    @Override
    public void setTitle(String title) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, title});
        } else {
            // This holder's own title is set first, then each child receives the same title.
            super.setTitle(title);
            for (BaseCardHolder holder : holders) {
                holder.setTitle(title);
            }
        }
    }

    @Override
    public void bindData(com.alibaba.fastjson.JSONObject moduleProps) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, moduleProps});
        } else {
            for (BaseCardHolder holder : holders) {
                holder.setData(moduleProps);
            }
        }
    }

    /**
     * Switches on the hash of the method key. Only the key with hash -207205326 is handled, by
     * calling super$setTitle with the first argument; any other key throws InstantReloadException
     * naming the key and its hash.
     */
    public static Object ipc$super(TopicInfoHolder holder, String methodKey, Object... args) throws InstantReloadException {
        switch (methodKey.hashCode()) {
            case -207205326:
                holder.super$setTitle((String) args[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodKey, Integer.valueOf(methodKey.hashCode()), "tb/cnu"));
        }
    }

    /**
     * Calls BaseCardHolder.setTitle directly, skipping the override above, for use by ipc$super.
     */
    private void super$setTitle(String title) {
        super.setTitle(title);
    }

}
