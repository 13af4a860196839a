/*
 * Serializable group record with no logic. It holds the group's own JSTarget, names, local and
 * server update times and delete status, plus linked groups and members as JSTarget lists and an
 * owner target.
 */
package jsmodel.bean.group;

import com.taobao.message.service.inter.group.model.GroupContent;

import java.io.Serializable;
import java.util.List;

import jsmodel.bean.JSTarget;

//群bean
public class JSGroup implements Serializable {
    /**
     * target identifies the group itself, while owner, members and linkGroups use the same
     * JSTarget type for other entities.
     */
    public JSTarget target;

    public String name;

    public String entityType;

    public String bizType;
    public String groupType;
    /**
     * 群的头像URL
     */
    public String avatarURL;

    /**
     * modifyTime 和 serverTime 的主要区别是：
     * modifyTime是本地数据库的实体更新时间，根据修改情况，modifyTime会按照用户修改时间进行更新
     * serverTime是服务器上的实体更新时间，根据服务器返回本地的实体serverTime更新而更新
     */
    public long modifyTime;

    public long serverTime;

    /**
     * 群的删除状态
     */
    public int deleteStatus;

    /**
     * 显示用的名称
     */
    public String displayName;

    /**
     * 群的关联数据比如部门、公司群
     */
    public List<JSTarget>  linkGroups;

    /**
     * 群的成员
     */
    public List<JSTarget> members;

    /**
     * 群的owner
     */
    public JSTarget owner;

    /*群接口反馈的额外字段value*/
    public GroupContent content;
    /*签名*/
    public String signature;
    //原始的数据
    public Object originalData;
    /**
     * extInfo and originalData are untyped Objects, so readers must cast them to whatever type the
     * writer stored.
     */
    public Object extInfo;//扩展数据
}
