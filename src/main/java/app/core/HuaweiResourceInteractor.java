/*
 * Sends scene requests to the IAwareAppSdk. submit registers the app once, maps the caller's scene
 * id to an SDK scene code, and notifies the SDK with action 1; cancel sends the same mapping with
 * action 2. Registration state is a static flag shared by all instances, and isSupported also
 * overwrites it. Caught failures come back as ResourceResult codes instead of exceptions.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.huawei.emui.hiexperience.iaware.sdk.appsdk.IAwareAppSdk;
import com.taobao.tao.log.TLog;

public class HuaweiResourceInteractor implements ResourceInteractor {
    public static transient volatile IpChange $ipChange;
    /**
     * A single SDK object shared by every instance, created when the class is initialised.
     */
    private static final IAwareAppSdk huaweiSdk = new IAwareAppSdk();
    /**
     * Static, so once any instance registers successfully, later submits on any instance skip
     * registration. It is written by both submit and isSupported.
     */
    private static boolean registered = false;

    @Override
    public ResourceResult submit(int sceneId, String sceneDescription, String appId, String pageName, Object... args) {
        if($ipChange != null){
            return (ResourceResult) $ipChange.ipc$dispatch("a.(ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)Ltb/bpy;",new Object[]{this,sceneId,sceneDescription,appId,pageName,args});
        }

        ResourceResult res;
        try {
            TLog.logd("HuaWeiResource", "", "submit sceneId:"+sceneId);
            // Registration is retried on every submit until registerApp returns true. The appId
            // argument is used only here.
            if(!registered){
                TLog.logd("HuaWeiResource", "", "call IAWARE_APP_SDK registerApp");
                registered = huaweiSdk.registerApp(appId);
            }

            if(registered){
                // Scene mapping: 1 becomes 1, 16 becomes 7, 17 skips, and any other id becomes 2.
                // For example, sceneId 5 sends 2.
                int param = 2;
                switch (sceneId){
                    case 1: param = 1; break;
                    case 16: param = 7; break;
                    // SKIP is returned before notifyAppScene, so scene 17 never reaches the SDK.
                    // ResourceManager treats SKIP like success when it resets its failure counter.
                    case 17: return  new ResourceResult(ResourceResult.SKIP);
                }

                TLog.logd("HuaWeiResource","","invoke huawei sdk, sceneId = "+param);
                // Action 1 is used by submit, and cancel passes 2 for the same scene code.
                huaweiSdk.notifyAppScene(param, 1);
                res = new ResourceResult(ResourceResult.SUCCESS);
            }else{
                res = new ResourceResult(ResourceResult.UNABLE_HUAWEI_REGISTER_FAILED);
                TLog.logd("HuaWeiResource","","after call IAWARE_APP_SDK registerApp again, still not registered, return failed");
            }
        } catch (Throwable e) {
            e.printStackTrace();
           res =  new ResourceResult(ResourceResult.EXCEPTION);
        }
        return res;
    }

    @Override
    public ResourceResult cancel(int sceneId, Object... args) {
        if($ipChange != null){
            return (ResourceResult) $ipChange.ipc$dispatch("a.(I[Ljava/lang/Object;)Ltb/bpy;",new Object[]{this,sceneId,args});
        }

     ResourceResult res;
        try {
            String msg = "cancel sceneId:"+sceneId;
            // Here the scene id goes to the SDK with the same mapping as submit. Only
            // Exceptions are caught, so Errors propagate.
            int param = 2;
            switch (sceneId){
                case 1: param = 1; break;
                case 16: param = 7; break;
                case 17: return  new ResourceResult(ResourceResult.SKIP);
            }
            // Unlike submit, cancel neither checks nor attempts registration before notifying the
            // SDK.
            huaweiSdk.notifyAppScene(param,2);
            res = new ResourceResult(ResourceResult.SUCCESS);
        } catch (Exception e) {
            e.printStackTrace();
            res = new ResourceResult(ResourceResult.EXCEPTION);
        }

        return res;
    }

    @Override
    public String getName() {
        if($ipChange != null){
            return (String) $ipChange.ipc$dispatch("d.()Ljava/lang/String;",new Object[]{this});
        }

        return "HuaWeiResourceInteractor";
    }

    @Override
    public String getKey() {
        if($ipChange != null){
            return (String) $ipChange.ipc$dispatch("e.()Ljava/lang/String;",new Object[]{this});
        }

        return "huawei";
    }

    @Override
    public boolean isSupported() {
        if($ipChange != null){
            return (boolean) $ipChange.ipc$dispatch("f.()Z",new Object[]{this});
        }

        try {
            // The registration result replaces the shared flag. A false here makes the next submit
            // retry registerApp with its own appId.
            registered = huaweiSdk.registerApp("com.example.app");
            return registered;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Reached only when registerApp threw; the shared flag keeps its previous value.
        return false;
    }
}
