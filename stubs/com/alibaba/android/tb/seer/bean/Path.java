// Stand-in for the seer SDK's path (com.alibaba.android.tb.seer.bean.Path): a named sequence of actions, from its first to its last.
package com.alibaba.android.tb.seer.bean;

import java.util.ArrayList;

public class Path {
    private String name;
    private ArrayList<Action> actions = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<Action> getActions() {
        return actions;
    }

    public void setActions(ArrayList<Action> actions) {
        this.actions = actions;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(String.valueOf(name)).append(":");
        for (Action action : actions) {
            sb.append(" ").append(action.getName());
        }
        return sb.toString();
    }
}
