/*
 * Supplies DataService instances to Dagger through one shared factory; each get() call builds a
 * new DataService rather than reusing one.
 */
package com.taobao.taopai.business.request;

import dagger.internal.Factory;

public final class DataServiceFactory implements Factory<DataService> {
    private static final DataServiceFactory instance = new DataServiceFactory();

    @Override
    public DataService get() {
        return createDataService();
    }

    public static DataServiceFactory getInstance() {
        return instance;
    }

    public DataService createDataService() {
        return new DataService();
    }
}
