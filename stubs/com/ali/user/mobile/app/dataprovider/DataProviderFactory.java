// Stand-in for the sign-in SDK's DataProviderFactory (sign-in service, not rebuilt): hands out the app's context and a provider of the app's identity for sign-in requests.
package com.ali.user.mobile.app.dataprovider;

import android.content.Context;

import com.taobao.homeai.AppContextProvider;
import com.taobao.homeai.AppPackageInfo;

public class DataProviderFactory {

    /** The app's identity as the sign-in SDK reads it; the device ids are not known to this host. */
    public static class DataProvider {
        public String getTTID() {
            return AppPackageInfo.getTtid();
        }

        public String getAppkey() {
            return AppPackageInfo.getAppKey();
        }

        public String getImei() {
            return null;
        }

        public String getImsi() {
            return null;
        }

        public String getDeviceId() {
            return null;
        }

        public String getAlipaySsoDesKey() {
            return null;
        }

        /** The account site the app signs in on: the default site, 0. */
        public int getSite() {
            return 0;
        }
    }

    private static final DataProvider provider = new DataProvider();

    public static DataProvider getDataProvider() {
        return provider;
    }

    public static Context getApplicationContext() {
        return AppContextProvider.getContext();
    }
}
