/*
 * Finds the user-tracking service by naming rule and reflection and keeps it in a static cache.
 * getUserTracker requests AliUserTrackerInterface from getService. getService returns the cached
 * instance or asks loadService to build one. loadService maps the name to an Imp class, loads it,
 * and prefers a declared static getInstance, falling back to the no-arg constructor. Every failure
 * is printed, not thrown, so a missing implementation shows up only as a null result.
 */
package com.taobao.android;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Method;

public class UserTrackerLocator {
  public static transient volatile IpChange $ipChange;

  /**
   * Set once a load succeeds; from then on, getService returns it for any requested class.
   */
  private static AliUserTrackerInterface userTrackerService = null;

    private static <T> T loadService(Class<T> clazz) {
        T service = null;

        String className = clazz.getName();
        if(className.endsWith("Interface")){
            // Example: com.taobao.android.AliUserTrackerInterface becomes
            // com.taobao.android.AliUserTrackerImp. Other names get Imp appended.
            className = className.replace("Interface", "Imp");
        }else{
            className += "Imp";
        }

        Class<T> classDef = null;

        try {
            classDef = (Class<T>)Class.forName(className);
        }catch (Exception e){
            e.printStackTrace();
            return service;
        }

        //get instance by getInstance method
        try {
            // getDeclaredMethod sees only methods declared on this class itself, so a getInstance
            // inherited from a superclass is not found and the constructor path is taken.
            Method getInstance = classDef.getDeclaredMethod("getInstance");
            if(getInstance !=null){
                service = (T)getInstance.invoke(null);
            }
        }catch (Exception e){
            e.printStackTrace();
            //if not method found,get instance by newInstance method
            try {
                service =classDef.newInstance();
            }catch (Exception instanceException){
                // 默认userTracker实现不存在
                instanceException.printStackTrace();
            }
        }


        return service;
    }

    /**
     * find the *Imp class and get service instance by implements interface
     * @param sc	- target service interface
     * @return		instance of target
     */
    public static <T> T getService(Class<T> sc){
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        return (T) ipChange.ipc$dispatch("a.(Ljava/lang/Class;)Ljava/lang/Object;", sc);
      }

        T service = null;

        if (userTrackerService != null){
            return (T)userTrackerService;
        }

        service =  loadService(sc);
        if(service != null){
            // A ClassCastException here means the resolved class does not implement
            // AliUserTrackerInterface.
            userTrackerService = (AliUserTrackerInterface) service;
        }

        return service;

    }

    /**
     * 获取UserTracker服务
     * @return	AliUserTracker接口
     */
    public static AliUserTrackerInterface getUserTracker(){
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        return (AliUserTrackerInterface) ipChange.ipc$dispatch("a.()Lcom/taobao/android/AliUserTrackerInterface;");
      }

        // The instanceof check also turns a null lookup result into a plain null return.
        Object object = getService(AliUserTrackerInterface.class);
        if(object instanceof AliUserTrackerInterface){
            return (AliUserTrackerInterface)object;
        }else{
            return null;
        }
    }


}
