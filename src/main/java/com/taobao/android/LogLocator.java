/*
 * Finds the logging service by a naming rule and reflection, then caches it in a static field.
 * getLogService asks getService for AliLogInterface. getService returns the cached instance when
 * one is set. Otherwise loadService derives an Imp class name, loads that class, and gets an
 * instance from a static getInstance or, failing that, from the no-arg constructor. Failures are
 * printed and yield null, so callers must handle a missing implementation.
 */
package com.taobao.android;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Method;

public class LogLocator {
  public static transient volatile IpChange $ipChange;

  /**
   * One slot is shared by every getService call, whatever class is requested. It is set only after
   * a successful load.
   */
  private static AliLogInterface logService = null;

    private static <T> T loadService(Class<T> clazz) {
        T service = null;

        String className = clazz.getName();
        // Example: com.taobao.android.AliLogInterface becomes com.taobao.android.AliLogImp.
        // replace swaps every occurrence of Interface in the full name, not just the suffix.
        if(className.endsWith("Interface")){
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
                // 默认AliLogInterface实现类未找到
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

        if (logService != null){
            return (T)logService;
        }

        service =  loadService(sc);
        if(service != null){
            // This cast throws ClassCastException when getService was asked for a class whose
            // implementation is not an AliLogInterface.
            logService = (AliLogInterface) service;
        }

        return service;

    }

    /**
     * 获取日志服务
     * @return	AliLog接口
     */
    public static AliLogInterface getLogService(){
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        return (AliLogInterface) ipChange.ipc$dispatch("a.()Lcom/taobao/android/AliLogInterface;");
      }

        Object object = getService(AliLogInterface.class);
        if(object instanceof AliLogInterface){
            return (AliLogInterface)object;
        }else{
            return null;
        }
    }


}
