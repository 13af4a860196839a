/*
 * Chooses one of three extension sets from the conversation's numeric bizType. onCreate reads
 * bizType from the open context's params before passing control to the superclass, and
 * registerExtensions maps it to a single set name. getName exposes NAME. A private reflective
 * helper checks whether the owning component already holds an extension with a given name.
 */
package com.taobao.message.feature.set;

import android.support.annotation.NonNull;

import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.component.ComponentExtensionSet;
import com.taobao.message.container.common.component.IComponentExtension;
import com.taobao.message.container.common.custom.protocol.OpenContext;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@ExportExtension
public class CompatFeatureSet extends ComponentExtensionSet<AbsComponentGroup> {
    public static final String NAME = "extension.message.chat.CompatSet";
    /**
     * Zero until onCreate runs, and -1 when the params carry no bizType.
     */
    private int bizType;

    @Override
    public void onCreate(OpenContext openContext) {
        // Assigned before super.onCreate so that registerExtensions sees the real value. If
        // registerExtensions ran first, the default 0 would fall through to CCSet.
        bizType = openContext.getParam().getInt("bizType", -1);
        super.onCreate(openContext);
    }

    @Override
    public Set<String> registerExtensions() {

        // Pick the extension set matching the conversation's bizType
        String extraExtStr;
        // bizType is compared as its decimal string. For example, 11001 becomes "11001" and
        // selects BCSet, while -1 or any unlisted value selects CCSet.
        if("12001".equals(String.valueOf(bizType))){
            extraExtStr = "extension.message.chat.DTalkSet";
        }
        else if("11001".equals(String.valueOf(bizType))){
            extraExtStr = "extension.message.chat.BCSet";
        }
        else {
            extraExtStr = "extension.message.chat.CCSet";
        }

        Set<String> extraExt = new HashSet<>(Collections.singletonList(
                extraExtStr
        ));

        return extraExt;
    }

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }

    // Reads the component's registered extensions via reflection to see whether one with this name exists
    private boolean checkRepeatFeat(String name){
        try {
            // The field is looked up exactly four superclasses above the component's runtime
            // class, so this depends on how deep the component's class hierarchy is. Any exception
            // here or in the loop makes the method return false.
            Field field = mComponent.getClass().getSuperclass()
                    .getSuperclass().getSuperclass()
                    .getSuperclass().getDeclaredField("mExtensions");
            field.setAccessible(true);
            List<IComponentExtension> extensions = (List<IComponentExtension>) field.get(mComponent);
            for(IComponentExtension extension :extensions){
                if(null != extension && extension.getName().equals(name)){
                    return true;
                }
            }
        } catch (Exception e){
        }

        return false;
    }
}
