/*
 * Copies a bundled SQLite city database from the app assets into the app's databases directory,
 * then reads rows of its cities table into CityInfo lists. The constructor builds the directory
 * path and runs prepareDatabase, so the file is in place before getAllCities or searchCities open
 * it. Both queries open and close the database on every call and sort their results with
 * CityComparator by first pinyin letter. Each guarded method checks the static $ipChange first
 * and, when it is set, hands the call to its ipc$dispatch instead of running the body.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.android.alibaba.ip.runtime.IpChange;
import com.alibaba.triver.basic.city.model.CityInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CityDatabase {

   public static transient volatile IpChange $ipChange;

    private Context context;
    private String dbDirPath;

    public CityDatabase(Context mContext){
        context = mContext;
        // The path ends with a separator so file names can be appended directly; with a data
        // directory of /data it becomes /data/data/<package>/databases/.
        dbDirPath = File.separator + "data" + Environment.getDataDirectory().getAbsolutePath() + File.separator + mContext.getPackageName()
                + File.separator + "databases" + File.separator;

        //create dir and get the database of cities
        prepareDatabase();
    }
    private void prepareDatabase() {
       if ($ipChange != null) {
           $ipChange.ipc$dispatch("b.()V", new Object[]{this});
       } else {
           File dir = new File(dbDirPath);
           if (!dir.exists()) {
               dir.mkdirs();
           }

           // A file under the older name is removed before the current file is checked, so the
           // directory keeps just one copy.
           File old = new File(dbDirPath + "china_cities.db");
           if (old.exists()) {
               old.delete();
           }

           File file = new File(dbDirPath + "tr_china_cities_v2.db");
           // The asset is copied only when the file is missing, and an existing copy is never
           // refreshed. An IOException is printed and the partial copy is removed.
           if (!file.exists()) {
               try (InputStream stream = context.getResources().getAssets().open("tr_china_cities_v2.db");
                    OutputStream output = new FileOutputStream(file)) {
                   byte[] buffer = new byte[1024];
                   int length;

                   // read returns -1 at end of stream, so the loop stops on any non-positive
                   // count; each chunk of up to 1024 bytes is written with its real length.
                   while ((length = stream.read(buffer, 0, buffer.length)) > 0) {
                       output.write(buffer, 0, length);
                   }
                   output.flush();
                   output.close();
                   stream.close();
               } catch (IOException e) {
                   e.printStackTrace();
                   file.delete();
               }
           }
       }
    }

    /**
     *
     * @return list of cities
     */
    public List<CityInfo> getAllCities() {
       if ($ipChange != null) {
           return (List<CityInfo>) $ipChange.ipc$dispatch("a.()Ljava/util/List;", new Object[]{this});
       } else {
           // If the copy step left no file, this call creates an empty database instead of failing
           // here.
           SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbDirPath + "tr_china_cities_v2.db", null);
           Cursor res = db.rawQuery("select * from cities", null);
           List<CityInfo> cityList = new ArrayList<CityInfo>();
           // Columns are looked up by name on each row, so their order in the table does not
           // matter; each row becomes one CityInfo of name, province, pinyin and code.
           while (res.moveToNext()) {
               String name = res.getString(res.getColumnIndex("c_name"));
               String province = res.getString(res.getColumnIndex("c_province"));
               String pinyin = res.getString(res.getColumnIndex("c_pinyin"));
               String code = res.getString(res.getColumnIndex("c_code"));

               CityInfo newCity = new CityInfo(name, province, pinyin, code);
               cityList.add(newCity);
           }
           res.close();
           db.close();
           //order the list
           Collections.sort(cityList, new CityComparator());
           return cityList;
       }
    }

    /**
     *
     * @param key input by user to search the cities
     * @return a list of city matches
     */
    public List<CityInfo> searchCities(String key) {
       if ($ipChange != null) {
           return (List<CityInfo>) $ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/util/List;", new Object[]{this, key});
       } else {
           SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbDirPath + "tr_china_cities_v2.db", null);

           // The name matches anywhere in c_name, but pinyin only as a prefix: key "bei" matches
           // pinyin "beijing" but not "nanbei". The key is bound as a parameter, so quotes in it
           // are not read as SQL, while % or _ typed by the user still act as LIKE wildcards.
           Cursor res = db.rawQuery("select * from cities where c_name like ? or c_pinyin like ? ",
                   new String[]{"%" + key + "%",  key + "%"});
           List<CityInfo> cityList = new ArrayList<CityInfo>();
           while (res.moveToNext()) {
               String name = res.getString(res.getColumnIndex("c_name"));
               String province = res.getString(res.getColumnIndex("c_province"));
               String pinyin = res.getString(res.getColumnIndex("c_pinyin"));
               String code = res.getString(res.getColumnIndex("c_code"));

               CityInfo newCity = new CityInfo(name, province, pinyin, code);
               cityList.add(newCity);
           }
           res.close();
           db.close();
           // Collections.sort is stable, so cities sharing a first letter keep their query order.
           Collections.sort(cityList, new CityComparator());
           return cityList;
       }
    }

    /**
     * Orders cities only by the first character of their pinyin. The constructor is private, so
     * only CityDatabase creates instances, and as an inner class each one is tied to a
     * CityDatabase.
     */
    public class CityComparator implements Comparator {

       public static transient volatile IpChange $ipChange;

        private CityComparator() {}

        @Override
        public int compare(Object first, Object second) {
            // Raw Comparator, so an element that is not a CityInfo throws ClassCastException here.
            return compareByInitial((CityInfo) first, (CityInfo) second);
        }

        public int compareByInitial(CityInfo city0, CityInfo city1) {
            if ($ipChange != null) {
                return ((Number) $ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/basic/city/model/a;Lcom/alibaba/triver/basic/city/model/a;)I", new Object[]{this, city0, city1})).intValue();
            } else {
                // substring(0, 1) needs a pinyin of at least one character. For "beijing" and
                // "chengdu" this compares "b" with "c", which is negative, so Beijing sorts first.
                String initialFirst = city0.getPinyin().substring(0, 1);
                String initialSecond = city1.getPinyin().substring(0, 1);
                return initialFirst.compareTo(initialSecond);
            }
        }

    }
}
