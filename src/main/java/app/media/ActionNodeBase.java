package app.media;

import java.util.HashMap;

/**
 * A row of the behaviour tracker's action tables (page views, taps, requests): each kind names
 * its node type and the extra values its own columns hold.
 */
public abstract class ActionNodeBase {

    public abstract String getNodeType();

    public abstract HashMap<String, Object> getExtras();
}
