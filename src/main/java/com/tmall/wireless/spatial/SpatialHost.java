/*
 * Base for the engine's host: it owns a configuration cache read by slot number and a logger that
 * formats messages only when logging is switched on in that cache. Subclasses supply the fence
 * observers and the registration of start and end tasks. ConfigCache reads every setting through a
 * TextConverter and refreshes on demand at most every three minutes. The logger reads slot 1 of
 * the same cache, so log formatting follows the current config.
 */
package com.tmall.wireless.spatial;

import android.os.AsyncTask;
import android.os.Looper;

import app.core.Formatter2;
import app.core.NearFieldIndicator;
import app.core.SlotChecker;
import app.core.TextConverter;

import com.tmall.wireless.spatial.SpatialUtils.ConfigReader;
import com.tmall.wireless.spatial.fence.FenceObserver;
import com.tmall.wireless.spatial.fence.SpatialFence;

/***
 * 空间子系统执行引擎的基类
 *
 */
public abstract class SpatialHost {
	
	private final ConfigCache configCache;
	private final DebugLogger logger;
	
	public SpatialHost(TextConverter _config, NearFieldIndicator _indicator) {
		configCache = new ConfigCache(_config);
		logger = new DebugLogger(_indicator, configCache);
	}
	
	public abstract <T extends SpatialFence> FenceObserver<T> getFenceObserver(SpatialFence.Type _fence_type);
	public abstract void addStartTask(Runnable _task);
	public abstract void addEndTask(Runnable _task);
	
	public final Formatter2 getLogger() {
		return logger;
	}
	
	public final SlotChecker getConfig() {
		return configCache;
	}
	
	/**
	 * Forced reload, used by the engine before it wires the observers and each time a client is
	 * created; it always reads synchronously on the calling thread.
	 */
	final void refreshConfig() {
		configCache.refresh(true);
	}
	
	// 按槽位缓存的开关和数值配置
	private static final class ConfigCache implements SlotChecker {
		
		/**
		 * Slot tables: refresh fills flags 1 to 6 and values 1 to 13; slot 0 of each is never
		 * assigned, so it stays false or 0.
		 */
		private boolean[] flags = new boolean[7];
		private long[] longValues = new long[14];
		private final TextConverter provider;
		
		private ConfigCache(TextConverter _provider) {
			if (_provider == null) {
				// With no provider, every lookup returns its default, so all flags read false and
				// each value takes its built-in default.
				provider = new TextConverter() {
					@Override
					public String convert(String key, String def) {
						// Fall back to the default value.
						return def;
					}
				};
			} else {
				provider = _provider;
			}
		}
		
		/**
		 * Zero makes the first non-forced check treat the data as stale.
		 */
		private long lastLoadTime = 0;
		
		private void refresh(boolean _force) {
			// Reloads when forced, or when at least 180000 ms (three minutes) have passed since
			// the last load.
			if (_force || (System.currentTimeMillis() - lastLoadTime >= 3 * 60 * 1000)) {
				// A due non-forced check on the main thread hands the read to an AsyncTask and
				// returns at once, so that call still sees the previous values; lastLoadTime moves
				// only when the task actually reads.
				if (!_force && (Looper.getMainLooper() == Looper.myLooper())) {					
					(new ConfigLoadTask()).execute(this);
				} else {
					lastLoadTime = System.currentTimeMillis();
					flags[1] = ConfigReader.readBoolean(provider, "PrintLogEnabled", false);
					flags[3] = ConfigReader.readBoolean(provider, "NFSonicEnabled", false);
					flags[4] = ConfigReader.readBoolean(provider, "NFBeaconEnabled", false);
					flags[5] = ConfigReader.readBoolean(provider, "NFHotspotEnabled", false);
					flags[2] = ConfigReader.readBoolean(provider, "NFPowerSaveEnabled", false);
					flags[6] = ConfigReader.readBoolean(provider, "NFiBeaconReportEnabled", false);
					// Beacon intervals for levels 1 to 3 go in slots 1 to 3 and their durations in
					// slots 4 to 6. Hotspot intervals go in slots 7 to 9 and their durations in
					// slots 10 to 12. Slot 13 holds the arbitration threshold, default 65.
					longValues[1] = ConfigReader.readLong(provider, "NFBeaconInterval_L1", 8000);
					longValues[4] = ConfigReader.readLong(provider, "NFBeaconDuration_L1", 6000);
					longValues[2] = ConfigReader.readLong(provider, "NFBeaconInterval_L2", 30000);
					longValues[5] = ConfigReader.readLong(provider, "NFBeaconDuration_L2", 6000);
					longValues[3] = ConfigReader.readLong(provider, "NFBeaconInterval_L3", 60000);
					longValues[6] = ConfigReader.readLong(provider, "NFBeaconDuration_L3", 6000);
					longValues[7] = ConfigReader.readLong(provider, "NFHotspotInterval_L1", 3500);
					longValues[10] = ConfigReader.readLong(provider, "NFHotspotDuration_L1", 3000);
					longValues[8] = ConfigReader.readLong(provider, "NFHotspotInterval_L2", 15000);
					longValues[11] = ConfigReader.readLong(provider, "NFHotspotDuration_L2", 3000);
					longValues[9] = ConfigReader.readLong(provider, "NFHotspotInterval_L3", 45000);
					longValues[12] = ConfigReader.readLong(provider, "NFHotspotDuration_L3", 3000);
					longValues[13] = ConfigReader.readLong(provider, "NFArbitrateThreshold", 65);
				}
			}
		}
		
		private static final class ConfigLoadTask extends AsyncTask<ConfigCache, Integer, Void> {
			@Override
			protected Void doInBackground(ConfigCache... _configs) {
				if (_configs != null && _configs.length > 0) {
					// Forces the load so that the background read does not check staleness or the
					// looper again.
					_configs[0].refresh(true);
				}
				return null;
			}
		}
		
		@Override
		public boolean isReady(int _slot) {
			// Each read may trigger a refresh first; slots 7 and above return false without
			// touching the cache.
			if (_slot < 7) {
				refresh(false);
				return flags[_slot];
			}
			return false;
		}

		@Override
		public long getDelay(int _slot) {
			// Slots 14 and above return -1 without a refresh.
			if (_slot < 14) {
				refresh(false);
				return longValues[_slot];
			}
			return -1;
		}

	}	
	
	private static final class DebugLogger implements Formatter2 {
		
		private final NearFieldIndicator sink;
		private final SlotChecker config;
		
		private DebugLogger(NearFieldIndicator _sink, SlotChecker _config) {
			sink = _sink;
			config = _config;
		}
		
		@Override
		public String format(String _class, Object... _parts) {
			StringBuilder _builder;
			// Slot 1 is the PrintLogEnabled flag; when it is off, nothing is built and an empty
			// string is returned.
			if (config.isReady(1)) {
				_builder = new StringBuilder("<" + _class + "> ");
				for(Object _part : _parts) {
					// Each part is followed by "...", with null written as "null"; for example,
					// format("X", "a", null) gives "<X> a...null...".
					_builder.append((_part == null) ? "null" : _part.toString()).append("...");
				}
				return _builder.toString();				
			} 
			return "";
		}
		
	}
	
}
