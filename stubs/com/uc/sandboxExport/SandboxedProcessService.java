// Stand-in for the UC web core's sandboxed process service (com.uc.sandboxExport.SandboxedProcessService, the web core's renderer and GPU processes, not rebuilt): a plain Service; no web core runs in it, so it hands out no binder.
package com.uc.sandboxExport;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SandboxedProcessService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
