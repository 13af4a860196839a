// the DingTalk IM SDK's user listener (com.alibaba.wukong.im.UserListener): told of users added, removed or changed.
package com.alibaba.wukong.im;

import java.util.List;

public interface UserListener {

    void onAdded(List<User> users);

    void onRemoved(List<User> users);

    void onChanged(List<User> users);
}
