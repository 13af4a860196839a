/*
 * Serializable profile record for one user target: names, avatar, local and server update times,
 * delete status and signature. Unlike the group beans, extInfo here is typed as a map of string
 * keys to string values.
 */
package jsmodel.bean.profile;

import java.io.Serializable;
import java.util.Map;

import jsmodel.bean.JSTarget;

public class JSProfile implements Serializable {
    public JSTarget target;

    public String name;

    public String bizType;

    /**
     * 头像URL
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
     * 删除状态
     */
    public int deleteStatus;

    /**
     * 显示用的名称
     */
    public String displayName;

    /*签名*/
    public String signature;

    //原始的数据
    public Object originalData;
    public Map<String,String> extInfo;
}
