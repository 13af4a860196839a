package com.taobao.taopai.business.request;

import dagger.internal.b;

public final class DataServiceFactory implements b<DataService> {
    private static final DataServiceFactory instance = new DataServiceFactory();

    @Override
    public DataService get() {
        return createDataService();
    }

    public static DataServiceFactory create() {
        return instance;
    }

    public DataService createDataService() {
        return new DataService();
    }
}
