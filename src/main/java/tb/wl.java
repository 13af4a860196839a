package tb;

import app.media.LogFacade;

/** The upload module's log under its short name: one instance, writing through LogFacade. */
public class wl {
    private static final wl INSTANCE = new wl();

    public static wl a() {
        return INSTANCE;
    }

    public void i(String tag, String msg) {
        LogFacade.info(tag, msg);
    }
}
