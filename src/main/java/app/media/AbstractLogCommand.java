/*
 * Base for log commands that holds a public name and id; every accessor returns null unless a
 * subclass overrides it, so callers must handle a null command, action, category or hook.
 */
package app.media;

import com.taobao.tao.log.godeye.api.command.b;

public abstract class AbstractLogCommand {

    public String name;
    public String id;

    /**
     * Only id is set here; name stays null until assigned directly.
     */
    public AbstractLogCommand(String id) {
        this.id = id;
    }

    /**
     * 返回命令
     */
    public b getCommand() {
        return null;
    }

    /**
     * 返回命令的action名字
     */
    public String getAction() {
        return null;
    }

    /**
     * 返回命令的category名字
     */
    public String getCategory() {
        return null;
    }

    /**
     * 命令执行前
     */
    public JointPointListener.Hook getBeforeCallback() {
        return null;
    }

    /**
     * 命令执行后
     */
    public JointPointListener.Hook getAfterCallback() {
        return null;
    }
}
