package app.core;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 关于配置的常量定义
 */
public class AwarenessContract {

	/**
	 * Internal view and table constraints fields
	 */
	public interface BaseContractColumns extends BaseColumns {

	}

	/**
	 * Internal view and table constraints fields
	 */
	public interface BaseContract extends BaseContractColumns {

	}

	/**
	 * These names match the columns created by createConfigTable. DEFAULT_PERIOD equals the SQL
	 * default for period.
	 */
	public interface AwarenessColumns extends BaseContractColumns {
		
		/**
		 * The content URI for this table.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + "com.tmall.wireless.awareness" + "/awareness?notify=true");

		/**
		 * The content URI for this table, without notification.
		 */
		public static final Uri CONTENT_URI_NO_NOTIFICATION = Uri.parse("content://" + "com.tmall.wireless.awareness" + "/awareness?notify=false");

		
		/**
		 * The max collect period
		 */
		public static final int MAX_PERIOD = -1;

		/**
		 * The default collect period
		 */
		public static final int DEFAULT_PERIOD = 3600;
		
		/**
		 * The name of the variable. Type: TEXT
		 */
		public static final String NAME = "name";

		
		/**
		 * The value of the variable. Type: TEXT
		 */
		public static final String VALUE = "value";
		
		/**
		 * The class name of the variable's collector. Type: TEXT
		 */
		public static final String COLLECT_CLZNAME = "collectClzName";
		

		/**
		 * The period in between collects
		 *
		 * <P>
		 * Type: INTEGER
		 * </P>
		 */
		public static final String PERIOD = "period";
	}

	/**
	 * The path segment is the trigger table name. Append "/<id>" before the query string to
	 * address one row, as UriQuery expects.
	 */
	public interface TriggerContract extends BaseContract {
		
		/**
		 * The content URI for this table.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + "com.tmall.wireless.awareness" + "/trigger?notify=true");

		/**
		 * The content URI for this table, without notification.
		 */
		public static final Uri CONTENT_URI_NO_NOTIFICATION = Uri.parse("content://" + "com.tmall.wireless.awareness" + "/trigger?notify=false");
	}
	
	/**
	 * The path segment is the executor table name. The notify parameter does not count as a path
	 * segment.
	 */
	public interface ExecutorContract extends BaseContract {
		
		/**
		 * The content URI for this table.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + "com.tmall.wireless.awareness" + "/executor?notify=true");

		/**
		 * The content URI for this table, without notification.
		 */
		public static final Uri CONTENT_URI_NO_NOTIFICATION = Uri.parse("content://" + "com.tmall.wireless.awareness" + "/executor?notify=false");
	}
	
	/**
	 * The path segment is the collector table name. DATA_NAME is not among the columns that
	 * createItemTable creates.
	 */
	public interface CollectorContract extends BaseContract {
		
		/**
		 * The content URI for this table.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + "com.tmall.wireless.awareness" + "/collector?notify=true");

		/**
		 * The content URI for this table, without notification.
		 */
		public static final Uri CONTENT_URI_NO_NOTIFICATION = Uri.parse("content://" + "com.tmall.wireless.awareness" + "/collector?notify=false");
		
		
		
		 /**
	     * Data name. 在collector下用于存放采集的单项数据名
	     */
		public static final String DATA_NAME = "dataName";
	}
	
	
}
