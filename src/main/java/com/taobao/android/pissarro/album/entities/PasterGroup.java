/*
 * Holds one sticker group's bar icon, name, icon and list of Paster items as a Serializable bean.
 * Every getter and setter first reads the shared static $ipChange; when it is set, the call is
 * handed to ipc$dispatch with a method descriptor string and an argument array starting with this.
 * Only when it is null does the accessor read or write its own field.
 */
package com.taobao.android.pissarro.album.entities;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

public class PasterGroup implements Serializable{
    /**
     * Static, so one value is shared by all instances and never serialized; volatile makes a newly
     * assigned value visible to every thread.
     */
    public static transient volatile IpChange $ipChange;

	private String icon_bar;
	private String name;
	private String icon;
	private List<Paster> list;

    public String getIcon_bar() {
        // Copied to a local once so the null check and the dispatch use the same reference even if
        // the field changes in between.
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            // The key is the method name, a dot, then its JVM descriptor; the cast assumes the
            // dispatch returns a String.
            String icon_bar = (String) ipChange.ipc$dispatch("getIcon_bar.()Ljava/lang/String;", new Object[]{this});
            return icon_bar;
        }

        return icon_bar;
    }

    public void setIcon_bar(String icon_bar) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("setIcon_bar.(Ljava/lang/String;)V", new Object[]{this, icon_bar});
        }else{
            // The field is written only on this branch; while a dispatcher is set, this code does
            // not store the value.
            this.icon_bar = icon_bar;
        }

    }

    public String getName() {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            String name = (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
            return name;
        }
        return name;
    }

    public void setName(String name) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("setName.(Ljava/lang/String;)V", new Object[]{this, name});
        }else{
            this.name = name;
        }
    }

    public String getIcon() {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            String icon = (String) ipChange.ipc$dispatch("getIcon.()Ljava/lang/String;", new Object[]{this});
            return icon;
        }

        return icon;
    }

    public void setIcon(String icon) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("setIcon.(Ljava/lang/String;)V", new Object[]{this, icon});
        }else{
            this.icon = icon;
        }
    }

    public List<Paster> getList() {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            // Unchecked cast: element types are not verified here.
            List<Paster> list = (List<Paster>) ipChange.ipc$dispatch("getList.()Ljava/util/List;", new Object[]{this});
            return list;
        }

        return list;
    }

    public void setList(List<Paster> list) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("setList.(Ljava/util/List;)V", new Object[]{this, list});
        }else{
            // Stores the caller's list reference as given.
            this.list = list;
        }
    }

}
