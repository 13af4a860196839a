/*
 * Fallback backend that does nothing. submit and cancel return an UNABLE result with an empty
 * message, isSupported reports false, and getName and getKey return fixed strings. Each method
 * first hands the call to the static $ipChange hook when one is set, and returns its result
 * instead.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class EmptyResourceInteractor implements ResourceInteractor {
    public static transient volatile IpChange $ipChange;

    @Override
    public ResourceResult submit(int sceneId, String abScene, String eventPage, String page, Object... args) {
        // When $ipChange is non-null, the whole call (this plus every argument) goes to its
        // ipc$dispatch, and the cast result is returned. The same guard opens each method in these
        // files.
        if($ipChange != null){
            return (ResourceResult) $ipChange.ipc$dispatch("a.(ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)Ltb/bpy;",new Object[]{this,sceneId,abScene,eventPage,page,args});
        }

        // UNABLE is -10. ResourceManager counts it as a failure because it is neither success nor
        // skip.
        return new ResourceResult(ResourceResult.UNABLE,"");
    }

    @Override
    public ResourceResult cancel(int sceneId, Object... args) {
        if($ipChange != null){
            return (ResourceResult) $ipChange.ipc$dispatch("a.(I[Ljava/lang/Object;)Ltb/bpy;",new Object[]{this,sceneId,args});
        }

        return new ResourceResult(ResourceResult.UNABLE,"");
    }

    @Override
    public String getName() {
        if($ipChange != null){
            return (String) $ipChange.ipc$dispatch("d.()Ljava/lang/String;",new Object[]{this});
        }

        return "EmptyResourceInteractor";
    }

    @Override
    public String getKey() {
        if($ipChange != null){
            return (String) $ipChange.ipc$dispatch("e.()Ljava/lang/String;",new Object[]{this});
        }

        return "empty";
    }

    @Override
    public boolean isSupported() {
        if($ipChange != null){
            return (boolean) $ipChange.ipc$dispatch("f.()Z",new Object[]{this});
        }

        return false;
    }
}
