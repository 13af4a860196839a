package app.media;

import com.taobao.monitor.terminator.impl.StageEyeImpl;

import java.util.HashMap;

/**
 * Starts the white-screen monitor: from then on each screen the app shows is watched, and one
 * that stays blank is analysed and reported. The monitor's environment must already hold the
 * Application.
 */
public class WhiteScreenInitializer implements Runnable {
    public WhiteScreenInitializer(HashMap<String, Object> extras) {
    }

    @Override
    public void run() {
        new StageEyeImpl();
    }
}
