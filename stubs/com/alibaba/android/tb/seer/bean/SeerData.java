// Stand-in for the seer SDK's configuration (com.alibaba.android.tb.seer.bean.SeerData): the actions it watches and the paths they must follow, parsed from the remote "seer_config".
package com.alibaba.android.tb.seer.bean;

import java.util.ArrayList;

public class SeerData {
    private ArrayList<Action> actions = new ArrayList<>();
    private ArrayList<Path> paths = new ArrayList<>();

    public ArrayList<Action> getActions() {
        return actions;
    }

    public void setActions(ArrayList<Action> actions) {
        this.actions = actions;
    }

    public ArrayList<Path> getPaths() {
        return paths;
    }

    public void setPaths(ArrayList<Path> paths) {
        this.paths = paths;
    }
}
