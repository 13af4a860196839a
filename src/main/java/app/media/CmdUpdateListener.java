/*
 * Watches "cmd" update info for a "reset" command and acts on it later. onUpdate only records the
 * request in a flag. onBackground or onExit then kills the child processes and the current process
 * if the flag is set.
 */
package app.media;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.update.framework.UpdateRuntime;
import com.taobao.update.framework.d;

public class CmdUpdateListener extends d implements UpdateListener {

    /**
     * Set only by onUpdate and cleared just before the kill.
     */
    private boolean resetRequested = false;
    
    public CmdUpdateListener(){
        // Registering here means that creating an instance is enough to subscribe it to "cmd"
        // updates.
        UpdateConfigManager.getInstance().registerListener("cmd", this);
    }
    
    @Override
    public boolean doUpdate(JSONObject updateInfo, boolean final_apk, String str) {
        return false;
    }

    @Override
    public void onUpdate(boolean global, JSONObject updateInfo, String str) {
        // This runs before parsing, so it happens even when the parse below throws.
        UpdateConfigManager.getInstance().invalidUpdateInfo("cmd");
        try {
            JSONArray cmds = updateInfo.getJSONArray("cmds");
            for(Object cmdO : cmds) {
                JSONObject j = (JSONObject) cmdO;
                // containsValue matches any field whose value equals "reset", whatever its key,
                // and the first match ends the scan.
                if(j.containsValue("reset")) {
                    resetRequested = true;
                    break;
                }
            }
        } catch (Exception e) {
            // A missing "cmds" array or a non-object entry lands here and is only logged, so the
            // flag keeps its earlier value.
            e.printStackTrace();
        }
    }

    @Override
    public void patchProcessListener(UpdateListener.PatchProcessListener listener) {
        
    }
    
    @Override
    public void onBackground() {
        resetIfRequested();
    }
    
    // Kills child processes and the current process once a reset command was received.
    private void resetIfRequested() {
        if(resetRequested) {
            resetRequested = false;
            ProcessUtils3.killChildProcesses(UpdateRuntime.getContext());
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    public void onExit() {
        resetIfRequested();
    }

}
