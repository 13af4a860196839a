/*
 * Serializable record for one member within one group. target names the member and group names the
 * group, both as JSTarget, alongside display names, role, join flag, action and check-in data.
 */
package jsmodel.bean.group;

import java.io.Serializable;

import jsmodel.bean.JSTarget;

public class JSGroupMember implements Serializable  {
    public JSTarget target;
    /**
     * The group is kept as a JSTarget key rather than a full JSGroup, so its details must be
     * looked up separately.
     */
    public JSTarget group;
    public String name;
    public String nickName;
    public String bizType;
    public String avatarURL;

    /**
     * modifyTime 和 serverTime 的主要区别是：
     * modifyTime是本地数据库的实体更新时间，根据修改情况，modifyTime会按照用户修改时间进行更新
     * serverTime是服务器上的实体更新时间，根据服务器返回本地的实体serverTime更新而更新
     */
    public long modifyTime;

    public long serverTime;
    /**
     * 删除状态
     */
    public int deleteStatus;

    /**
     * 显示用的名称
     */
    public String displayName;

    public String signature;
    //群类型
    public String groupType;
    //普通成员 群主 管理员
    public String role;
    //是否入群
    public boolean isInGroup;
    //群成员操作技能
    public String actionCode;
    //群成员操作技能附加信息
    public String actionInfo;
    //群员签到类型
    public String checkInType;
    //群员签到附加信息
    public Object checkInData;
    //原始的数据
    public Object originalData;
    /**
     * checkInData, originalData and extInfo are untyped, so consumers cast them to the type that
     * was stored.
     */
    public Object extInfo;//扩展数据
}
