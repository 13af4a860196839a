/*
 * Locates the navigation service by reflection and caches it. getNavService calls getService with
 * AliNavServiceInterface. getService returns the cached instance if present; otherwise loadService
 * turns the interface name into an Imp class name. It then loads that class and obtains an
 * instance, first from a declared getInstance and then from the no-arg constructor. Any exception
 * is printed and leads to null, which getNavService passes on to its caller.
 */
package com.taobao.android;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Method;

public class NavLocator {
  public static transient volatile IpChange $ipChange;

  /**
   * Filled only by a successful getService load and then returned to every later call, whatever
   * class it is asked for.
   */
  private static AliNavServiceInterface navService = null;

    private static <T> T loadService(Class<T> clazz) {
        T service = null;

        String className = clazz.getName();
        if(className.endsWith("Interface")){
            // Example: com.taobao.android.AliNavServiceInterface becomes
            // com.taobao.android.AliNavServiceImp.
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
                // invoke(null) works only if getInstance is static. An instance method throws
                // here, and the catch below falls back to the constructor.
                service = (T)getInstance.invoke(null);
            }
        }catch (Exception e){
            e.printStackTrace();
            //if not method found,get instance by newInstance method
            try {
                // Needs an accessible no-arg constructor; otherwise the exception is printed and
                // the method returns null.
                service =classDef.newInstance();
            }catch (Exception instanceException){
                // 默认 nav 实现不存在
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

        if (navService != null){
            return (T)navService;
        }

        service =  loadService(sc);
        if(service != null){
            // The cast fails with ClassCastException when the loaded object does not implement
            // AliNavServiceInterface.
            navService = (AliNavServiceInterface) service;
        }

        return service;

    }

    /**
     * 获取nav服务
     * @return	AliNav接口
     */
    public static AliNavServiceInterface getNavService(){
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        return (AliNavServiceInterface) ipChange.ipc$dispatch("a.()Lcom/taobao/android/AliNavServiceInterface;");
      }

        Object object = getService(AliNavServiceInterface.class);
        if(object instanceof AliNavServiceInterface){
            return (AliNavServiceInterface)object;
        }else{
            return null;
        }
    }


}
