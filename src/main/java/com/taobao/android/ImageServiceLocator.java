package com.taobao.android;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Method;

/**
 * Find the *Imp class and get service instance through getInstance method by reflection.
 */
public class ImageServiceLocator {
  public static transient volatile IpChange $ipChange;
    /**
     * Holds the first non-null service loaded, whatever class was asked for. Failed loads are not
     * stored, so they are tried again on the next call.
     */
    private static AliImageServiceInterface cachedService = null;

    /**
     * Derives the implementation name from the interface name, e.g.
     * com.taobao.android.AliImageServiceInterface becomes com.taobao.android.AliImageServiceImp.
     * Names without the suffix get "Imp" appended. Returns null when no instance can be made.
     */
    private static <T> T loadService(Class<T> clazz) {
        T service = null;

        String className = clazz.getName();
        if (className.endsWith("Interface")) {
            // replace changes every occurrence of "Interface" in the full name, the package part
            // included.
            className = className.replace("Interface", "Imp");
        } else {
            className += "Imp";
        }

        Class<T> classDef = null;

        try {
            classDef = (Class<T>) Class.forName(className);
        } catch (Exception e) {
            e.printStackTrace();
            return service;
        }

        // get instance by getInstance method
        try {
            // Finds only a getInstance declared on the class itself. Invoking it with a null
            // target requires it to be static.
            Method getInstance = classDef.getDeclaredMethod("getInstance");
            if (getInstance != null) {
                service = (T) getInstance.invoke(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // if not method found,get instance by newInstance method
            try {
                // This fallback needs an accessible no-arg constructor.
                service = classDef.newInstance();
            } catch (Exception instanceException) {
                instanceException.printStackTrace();
            }
        }

        return service;
    }

    /**
     * find the *Imp class and get service instance by implements interface
     *
     * @param sc - target service interface
     * @return instance of target
     */

    public static <T> T getService(Class<T> sc) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        return (T) ipChange.ipc$dispatch("a.(Ljava/lang/Class;)Ljava/lang/Object;", sc);
      }

        T service = null;

        // Once something is cached, that same object is returned for any sc.
        if (cachedService != null) {
            return (T) cachedService;
        }

        service = loadService(sc);
        if (service != null) {
            // The loaded object must implement AliImageServiceInterface, or this cast throws.
            cachedService = (AliImageServiceInterface) service;
        }

        return service;

    }

    /**
     * Get image service
     *
     * @return AliImageService interface
     */
    public static AliImageServiceInterface getImageService() {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        return (AliImageServiceInterface) ipChange.ipc$dispatch("a.()Lcom/taobao/android/AliImageServiceInterface;");
      }

        Object object = getService(AliImageServiceInterface.class);
        if (object instanceof AliImageServiceInterface) {
            return (AliImageServiceInterface) object;
        } else {
            return null;
        }
    }

}
