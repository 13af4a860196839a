/*
 * Process-wide list of ContainerEntry records, reached through getInstance. Building the single
 * instance registers three containers under the three name constants, in that order, each at the
 * upside position. register appends to the list. getContainers returns that same list rather than
 * a copy, so entries come back in registration order and any later change to the list shows
 * through.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.edit.template.TemplatePoseContainer;
import com.taobao.taopai.business.fragment.FloatWeexContainerV2;
import com.taobao.taopai.business.fragment.ShowTemplateContainer;

import java.util.ArrayList;
import java.util.List;

public class ContainerGroupRegistry {

    public static transient volatile IpChange $ipChange;

    /**
     * Names are not checked for duplicates, so registering a name twice gives two entries.
     */
    private List<ContainerEntry> containers = new ArrayList<>();

    public static final String TEMPLATE_GROUP = "template_group";

    public static final String GOODS_WEEX = "goods_weex";

    public static final String POSE_GROUP = "pose_group";

    public ContainerGroupRegistry() {
        register(TEMPLATE_GROUP, ShowTemplateContainer.class);
        register(GOODS_WEEX, FloatWeexContainerV2.class);
        register(POSE_GROUP, TemplatePoseContainer.class);
    }

    /**
     * The JVM initializes this nested class on first access, so INSTANCE is built lazily, only
     * once, on the first getInstance call.
     */
    public static class Holder {

        public static transient volatile IpChange $ipChange;

        public static ContainerGroupRegistry INSTANCE = new ContainerGroupRegistry();
    }

    public static ContainerGroupRegistry getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ContainerGroupRegistry) ipChange.ipc$dispatch("a.()Ltb/dvw;", new Object[0]);
        }
        return Holder.INSTANCE;
    }


    public void register(String name, int position, Class pageClass) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;ILjava/lang/Class;)V", new Object[]{this, name, Integer.valueOf(position), pageClass});
            return;
        }
        containers.add(new ContainerEntry(name, position, pageClass));
    }

    /**
     * Example: register(POSE_GROUP, C) stores an entry for C with position 100.
     */
    public void register(String name, Class pageClass) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Class;)V", new Object[]{this, name, pageClass});
            return;
        }
        register(name, ContainerEntry.UPSIDE_CONTAINER, pageClass);
    }

    public List<ContainerEntry> getContainers() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<ContainerEntry>) ipChange.ipc$dispatch("b.()Ljava/util/List;", new Object[]{this});
        }
        return containers;
    }
}
