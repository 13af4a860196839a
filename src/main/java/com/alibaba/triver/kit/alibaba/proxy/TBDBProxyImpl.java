/*
 * Stores cached app info in a database file under the app's files directory, behind the
 * TriverDBProxy interface. The constructor opens the database with a key property and prepares the
 * cached_app_info2 table. If any step throws, a DefDBProxy becomes the fallback and is also
 * registered with RVProxy as the TriverDBProxy. Each public method first delegates to that
 * fallback when it exists and only otherwise uses the opened database. querySQL reads rows in the
 * cached_app_info2 column layout into AppInfoDao objects keyed by appId.
 */
package com.alibaba.triver.kit.alibaba.proxy;

import android.content.Context;
import android.text.TextUtils;

import com.ali.alidatabasees.CallableStatement;
import com.ali.alidatabasees.DBConfig;
import com.ali.alidatabasees.Database;
import com.ali.alidatabasees.PreparedStatement;
import com.ali.alidatabasees.Property;
import com.ali.alidatabasees.ResultSet;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.center.storage.AppInfoDao;
import com.alibaba.triver.center.storage.DefDBProxy;
import com.alibaba.triver.center.storage.TriverDBProxy;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class TBDBProxyImpl implements TriverDBProxy {

    private DBConfig dbConfig;  //数据库配置
    private Database database;  //数据库
    /**
     * Set only when the constructor catches an error; once set, no method touches the database
     * fields.
     */
    private TriverDBProxy fallbackProxy;   //备用代理

    public TBDBProxyImpl() {
        try {
            Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();  //获取上下文
            // The folder is created first so that the database file path below has an existing
            // parent directory.
            File tbAppInfoFolder = new File(context.getFilesDir() + File.separator + "triver");  //数据目录
            if (!tbAppInfoFolder.exists()){  //判断是否存在
                tbAppInfoFolder.mkdirs();  //创建文件夹
            }
            dbConfig = new DBConfig(tbAppInfoFolder.getAbsolutePath() + File.separator + "appinfodatabase.db");  //数据库路径
            dbConfig.setProperty(Property.Key, "DB_KEY_PLACEHOLDER");  //设置密钥
            database = Database.openDatabase(dbConfig);  //打开数据库

            if(database != null) {  //判断是否为空
                // The older cached_app_info table is dropped on every construction.
                // cached_app_info2 is created only when absent, so its rows survive restarts.
                CallableStatement callableStatement = database.createStatement("DROP TABLE IF EXISTS cached_app_info");  //删除
                if(callableStatement != null) {  //判空
                    callableStatement.executeUpdate();  //执行修改
                }
                CallableStatement callableStatement1 = database.createStatement("CREATE TABLE IF NOT EXISTS cached_app_info2(appId TEXT PRIMARY KEY,appInfo TEXT,lastUsedTimeStamp INTEGER,lastRequestTimeStamp INTEGER,version TEXT, type TEXT, extra TEXT)");  //创建表
                if(callableStatement1 != null) {  //判空
                    callableStatement1.executeUpdate();  //执行修改
                }
            }
        } catch (Throwable throwable) {  //捕获异常
            RVLogger.e("AriverTriver:AppInfoCenter", "TBDBProxyImpl init() error", throwable);  //打印日志
            fallbackProxy = new DefDBProxy();  //代理
            // The fallback is kept locally for delegation and also handed to RVProxy under the
            // TriverDBProxy type.
            RVProxy.set(TriverDBProxy.class, fallbackProxy);  //设置属性
        }
    }

    @Override
    public boolean isReady() {  //是否准备
        if (fallbackProxy != null) {  //判空
            return fallbackProxy.isReady();  //执行方法
        }
        // If openDatabase returned null without throwing, no fallback exists, so each isReady call
        // retries opening with the same config.
        if (database == null) {  //判空
            database = Database.openDatabase(dbConfig);  //打开数据库
            if (database == null){  //判空
                return false;  //返回
            }
        }
        return true;  //返回
    }

    @Override
    public boolean execSQL(String sql) {  //执行sql方法
        if (fallbackProxy != null) {  //判空
            return fallbackProxy.execSQL(sql);  //执行sql方法
        }
        if (database != null) {  //判空
            CallableStatement statement = database.createStatement(sql);  //创建
            // Success requires a created statement and a non-null result from executeUpdate. A
            // missing database also yields false.
            if (statement != null && statement.executeUpdate() != null){  //判空
                return true;  //返回
            }
        }
        return false;  //返回
    }


    @Override
    public Map<String, AppInfoDao> querySQL(String sql) {  //查询
        if (fallbackProxy != null) {  //判空
            return fallbackProxy.querySQL(sql);  //执行
        }
        if (database != null) {  //判空
            PreparedStatement preparedStatement = database.prepareStatement(sql);  //获取
            if (preparedStatement != null){  //判空
                ResultSet resultSet = preparedStatement.executeQuery();  //获取
                if (resultSet != null){  //判空
                    // An empty result set gives an empty map, whereas a missing database,
                    // statement or result set gives null.
                    Map<String, AppInfoDao> cachedAppInfoMap = new HashMap<>();
                    while (resultSet.next()){
                        AppInfoDao cachedAppInfo = new AppInfoDao();
                        String appId = resultSet.getString("appId");
                        long lastUsedTimeStamp = resultSet.getLong("lastUsedTimeStamp");
                        long lastRequestTimeStamp = resultSet.getLong("lastRequestTimeStamp");
                        String version = resultSet.getString("version");
                        String appInfo = resultSet.getString("appInfo");
                        String type = resultSet.getString("type");
                        String extra = resultSet.getString("extra");
                        cachedAppInfo.appId = appId;
                        cachedAppInfo.version = version;
                        cachedAppInfo.lastRequestTimeStamp = lastRequestTimeStamp;
                        cachedAppInfo.lastUsedTimeStamp = lastUsedTimeStamp;
                        cachedAppInfo.extra = extra;
                        cachedAppInfo.type = type;
                        // An empty appInfo column leaves the appInfo field unset; otherwise
                        // fastjson parses the JSON text into an AppModel.
                        if (!TextUtils.isEmpty(appInfo)) {
                            cachedAppInfo.appInfo = JSONObject.parseObject(appInfo, AppModel.class);
                        }
                        // Rows that share an appId overwrite each other in the map, so the last
                        // one read wins.
                        cachedAppInfoMap.put(appId, cachedAppInfo);
                    }
                    return cachedAppInfoMap;
                }
            }
        }
        return null;
    }
}
