/*
 * Holds the geofence module's runtime settings as one lazily created, process-wide instance whose
 * constructor loads built-in defaults. Callers then overwrite values through setters that take
 * text: numbers are parsed with per-field fallbacks, and boolean flags are parsed with
 * Boolean.parseBoolean. Two setters also turn time strings into hour ranges. setSomeDayTime builds
 * the Regions matcher that isSomeDayTime reads, and setStillTime builds the single Region that
 * getStillRemainTime reads. Changing the fence switch starts or stops fencing through
 * GeofenceService, and fields other than the instance reference are plain, unsynchronized state.
 */
package com.taobao.geofence.config;

import android.text.TextUtils;

import com.taobao.geofence.service.GeofenceService;
import com.taobao.passivelocation.utils.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 配置的管理类，业务模块获取的配置通过这个类获取到值
 */
public class FenceConfigParams {

	private static final String LOG = "lbs_sdk.fence_FenceConfigParams";
	/**
	 * Volatile so that the double-checked locking in getInstance publishes a fully constructed
	 * object to other threads.
	 */
	private static volatile FenceConfigParams instance = null;
	/**
	 * 围栏开关,开启则为on，关闭则为off,默认开启
	 */
	private String fenceSwitch = null;
	/**
	 * 围栏拉取开关,开启拉取则为on，关闭拉取则为off,默认开启
	 */
	private String fencePullSwitch = null;
	private String geoFencingPullDataTime = null;
	/**
	 *  业务围栏拉取开关,开启拉取则为on，关闭拉取则为off,默认开启
	 */
	private  String bizFenceSwitch = null;
	private String fenceCfgVersion = null;
	//------------------精算的决策参数---------------------
	/**
	 * 特定时段，格式如6-9|18-22，小时制，多个时段以|分隔
	 */
	private String someDayTime = null;
	/***
	 * 特定时段权重
	 */
	private int someDayWeight = 0;
	/***
	 * 周末时段权重
	 */
	private int weekEndWeight = 0;
	/***
	 * 家权重
	 */
	private int homeWeight = 0;
	/***
	 * 工作地权重
	 */
	private int workWeight = 0;
	/***
	 *  步行权重
	 */
	private int walkWeight = 0;
	/***
	 *  驾车权重
	 */
	private int driveWeight = 0 ;
	/***
	 *  静止权重
	 */
	private int staticWeight = 0;
	/**
	 * 命中阈值
	 */
	private int algorithmAllWeight = 0;
	
	private int fenceDistanceIntervalLevel1 = 0;//围栏距离间隔level1
	private int fenceDistanceIntervalLevel2= 0;//围栏距离间隔level2
	private int fenceDistanceIntervalLevel3 = 0;//围栏距离间隔level3
	//最大距离间隔级别
	private int fenceDistanceIntervalMAXLevel =0;
	//最小距离间隔级别
	private int fenceDistanceIntervalMINLevel =0;
	
	//精准定位:精算算法，围栏点命中阈值
	private int fineAlgorithmAllWeight = 0;
	
	//精准定位，二级精算，围栏间隔
	private int fineFenceDistanceIntervalLevel2= 0;
	
	/**
	 * Both geohash cache flags are parsed by Boolean.parseBoolean, so only "true" in any case
	 * enables them; null or any other text disables them.
	 */
	private boolean openGeohashFourthCache =false;
	private boolean openGeohashThirdCache = false; 
	
	/***
	 * 手机定位精度
	 */
	private int  accuracy =0;
	//围栏引擎拉取时间
	private long mixFindFenceIntveral;
	/**
	 * 局部定位，返回location时使用的geohash比较长度，最大为300
	 */
	private int  locationEqualGeohashLength =0;
	
	
	/**
	 * ibeacon广播开关
	 */
	private boolean ibeaconBroadcastSwith = true;
	/**
	 * 用户激活ibeacon广播定位的开关
	 */
	private boolean userdefineIbeaconBroadcastSwith = true;
	
	
	/**
	 * 围栏ibeacon算法权重
	 */
	private int algorithmBeaconAllWeight;

	private int fenceSimpleIntervalMAXLevel;//最大间隔级别
	private int fenceSimpleIntervalMINLevel;//最小间隔级别
	/***
	 * 静止拉取定位结果时间
	 */
	private String stillTime;
	
	/**
	 * Derived from stillTime by parseStillTime. It is null when stillTime is empty or unparseable,
	 * and getStillRemainTime then returns 0.
	 */
	private Region stillRegion;
	
	/**
	 * The second null check inside the lock stops two threads that both saw null from each
	 * creating an instance.
	 */
	public static FenceConfigParams getInstance() {
  		if (instance == null) {
  			synchronized (FenceConfigParams.class) {
  				if (instance == null) {
  					instance = new FenceConfigParams();
  				}
  			}
  		}
  		return instance;
  	}
  	private FenceConfigParams() {
  		// Defaults are loaded here so that every getter returns a usable value before any remote
  		// configuration is applied.
  		defaultConfig();
  	}
  	/**
  	 * 缺省配置
  	 */
  	public void defaultConfig (){
  		// Goes through the setter rather than assigning the field. During construction the field
  		// is still null, so this only logs; on a later call while the switch is "off", it starts
  		// fencing.
  		setFenceSwitch("on");// 围栏开关默认为on
  		fencePullSwitch = "on";
  		bizFenceSwitch="on";
  		fenceCfgVersion = "1.0";
  		// Uses the setter so that regins is rebuilt; with this default, hours 6 to 9 and 18 to 22
  		// inclusive count as special times.
  		setSomeDayTime("6-9|18-22");
  		someDayWeight = 2;
  		weekEndWeight = 1;
  		homeWeight = 2;
  		workWeight = 3;
  		walkWeight = 4;
  		driveWeight = 1;
  		staticWeight = 1;
  		algorithmAllWeight = 20;
  		fenceDistanceIntervalLevel1 = 10;
  		fenceDistanceIntervalLevel2 = 30;
  		fenceDistanceIntervalLevel3= 60;
  		fenceDistanceIntervalMAXLevel = 60;
  		fenceDistanceIntervalMINLevel = 5;
  		geoFencingPullDataTime="06:00";
  		accuracy = 100;
  	
  		// Matches the fallback that setMixFindFenceIntveral uses on bad input.
  		mixFindFenceIntveral = 300;
  		openGeohashFourthCache = false;
  		openGeohashThirdCache = false;
  		
  		
  		//  精准定位
  		fineAlgorithmAllWeight=10;
  		fineFenceDistanceIntervalLevel2=15;
  		// The default is 8, but setLocationEqualGeohashLength falls back to 300 on bad input, not
  		// to this value.
  		locationEqualGeohashLength =8;
  		
  		ibeaconBroadcastSwith = true;//ibeacon广播定位开关默认开启，业务方可以动态启动或关闭
  		//ibeacon用户行为
  		userdefineIbeaconBroadcastSwith = true;//用户自定义广播定位开关默认开启，业务方可以动态启动或关闭
  		
  		algorithmBeaconAllWeight =30;
  		
  		
  		fenceSimpleIntervalMAXLevel = 30;
  		fenceSimpleIntervalMINLevel = 10;
  		
    		// Through the setter so that stillRegion becomes Region(23, 6), a range that crosses
    		// midnight.
    		setStillTime("23-6");
  		
  	}
  	
  	
  	
  	
  	/**
  	 * 返回GeoFencingPullDataTime
  	 * 格式为"00:00"
  	 */
  	public String getGeoFencingPullDataTime() {
		return geoFencingPullDataTime;
	}
	public void setGeoFencingPullDataTime(String geoFencingPullDataTime) {
		this.geoFencingPullDataTime = geoFencingPullDataTime;
	}
	/**
  	 * 返回PullSwitch开关
  	 */
  	public String getFencePullSwitch() {
		return fencePullSwitch;
	}
	public void setFencePullSwitch(String fencePullSwitch) {
		this.fencePullSwitch = fencePullSwitch;
	}
	/**
  	 * 返回bizFenceSwitch开关
  	 */
  	public String getBizFenceSwitch() {
		return bizFenceSwitch;
	}
	public void setBizFenceSwitch(String bizFenceSwitch) {
		this.bizFenceSwitch = bizFenceSwitch;
	}
	/**
  	 * 返回Version
  	 */
  	public String getFenceCfgVersion() {
		return fenceCfgVersion;
	}
	
	public void setFenceCfgVersion(String fenceCfgVersion) {
		this.fenceCfgVersion = fenceCfgVersion;
	}
	/**
	 * 返回特定时段配置
	 */
	public String getSomeDayTime() {
		return someDayTime;
	}
	/**
	 * 特定时段配置
	 */
	public void setSomeDayTime(String someDayTime) {
		this.someDayTime = someDayTime;
		// Parsing must follow the assignment because parseTime reads the field; the previous
		// regins is replaced, not merged.
		parseTime();
	}
	
	/**
	 * 返回特定时段权重
	 */
	public int getSomeDayWeight() {
		return someDayWeight;
	}
	
	public void setSomeDayWeight(String someDayWeight) {
		// Like the other numeric setters, this trims the text and falls back to the value
		// defaultConfig uses when the text is empty or not an integer: " 5 " gives 5, while "x" or
		// null gives 2. Negative numbers are accepted as they are.
		this.someDayWeight = parseInt(someDayWeight,2);
	}
	
	/**
	 * 返回周末权重
	 */
	public int getWeekEndWeight() {
		return weekEndWeight;
	}
	
	public void setWeekEndWeight(String weekEndWeight) {
		this.weekEndWeight = parseInt(weekEndWeight,1);
	}
	/**
	 * 返回家权重
	 */
	public int getHomeWeight() {
		return homeWeight;
	}
	
	public void setHomeWeight(String homeWeight) {
		this.homeWeight = parseInt(homeWeight,2);
	}
	/**
	 * 返回工作地权重
	 */
	public int getWorkWeight() {
		return workWeight;
	}
	
	public void setWorkWeight(String workWeight) {
		this.workWeight = parseInt(workWeight,3);
	}
	
	/**
	 * 返回步行权重
	 */
	public int getWalkWeight() {
		return walkWeight;
	}
	
	public void setWalkWeight(String walkWeight) {
		this.walkWeight = parseInt(walkWeight,4);
	}
	/**
	 * 返回驾车权重
	 */
	public int getDriveWeight() {
		return driveWeight;
	}
	
	public void setDriveWeight(String driveWeight) {
		this.driveWeight = parseInt(driveWeight,1);
	}
	/**
	 * 返回静止权重
	 */
	public int getStaticWeight() {
		return staticWeight;
	}
	
	public void setStaticWeight(String staticWeight) {
		this.staticWeight = parseInt(staticWeight,1);
	}
	
	/**
	 * 返回算法命中权重
	 */
	public int getAlgorithmAllWeight() {
		return algorithmAllWeight;
	}
	
	public void setAlgorithmAllWeight(String algorithmAllWeight) {
		this.algorithmAllWeight = parseInt(algorithmAllWeight,20);
	}
	
	/**
	 * 返回围栏距离间隔level1
	 */
	public int getFenceDistanceIntervalLevel1() {
		return fenceDistanceIntervalLevel1;
	}
	
	public void setFenceDistanceIntervalLevel1(String fenceDistanceIntervalLevel1) {
		this.fenceDistanceIntervalLevel1 = parseInt(fenceDistanceIntervalLevel1,10);
	}
	
	public int getFenceDistanceIntervalLevel2() {
		return fenceDistanceIntervalLevel2;
	}
	
	public void setFenceDistanceIntervalLevel2(String fenceDistanceIntervalLevel2) {
		this.fenceDistanceIntervalLevel2 = parseInt(fenceDistanceIntervalLevel2,30);
	}
	
	public int getFenceDistanceIntervalLevel3() {
		return fenceDistanceIntervalLevel3;
	}
	
	public void setFenceDistanceIntervalLevel3(String fenceDistanceIntervalLevel3) {
		this.fenceDistanceIntervalLevel3 = parseInt(fenceDistanceIntervalLevel3,60);
	}
	
	public int getFenceDistanceIntervalMAXLevel() {
		return fenceDistanceIntervalMAXLevel;
	}
	
	public void setFenceDistanceIntervalMAXLevel(
			String fenceDistanceIntervalMAXLevel) {
		this.fenceDistanceIntervalMAXLevel = parseInt(fenceDistanceIntervalMAXLevel,60);
	}
	
	public int getFenceDistanceIntervalMINLevel() {
		return fenceDistanceIntervalMINLevel;
	}
	
	public void setFenceDistanceIntervalMINLevel(
			String fenceDistanceIntervalMINLevel) {
		this.fenceDistanceIntervalMINLevel = parseInt(fenceDistanceIntervalMINLevel,5);
	}

	public int getAccuracy() {
		return accuracy;
	}
	public void setAccuracy(String accuracy) {
		this.accuracy = parseInt(accuracy,100);
	}
	
	public boolean isOpenGeohashFourthCache() {
		return openGeohashFourthCache;
	}
	public void setOpenGeohashFourthCache(String openGeohashFourthCache) {
		this.openGeohashFourthCache =Boolean.parseBoolean(openGeohashFourthCache);
	}
	
	/**
	 * 是否开启三级geohash缓存
	 */
	public boolean isOpenGeohashThirdCache() {
		return openGeohashThirdCache;
	}
	public void setOpenGeohashThirdCache(String openGeohashThirdCache) {
		this.openGeohashThirdCache = Boolean.parseBoolean(openGeohashThirdCache);
		
	}
	public int getFineAlgorithmAllWeight() {
		return fineAlgorithmAllWeight;
	}
	public void setFineAlgorithmAllWeight(String fineAlgorithmAllWeight) {
		this.fineAlgorithmAllWeight = parseInt(fineAlgorithmAllWeight,10);
	}
	public int getFineFenceDistanceIntervalLevel2() {
		return fineFenceDistanceIntervalLevel2;
	}
	public void setFineFenceDistanceIntervalLevel2(
			String fineFenceDistanceIntervalLevel2) {
		this.fineFenceDistanceIntervalLevel2 = parseInt(fineFenceDistanceIntervalLevel2,15);
	}
	
	public long getMixFindFenceIntveral() {
		return mixFindFenceIntveral;
	}
	public void setMixFindFenceIntveral(String mixFindFenceIntveral2) {
		try {
			// Unlike parseInt, this does not trim, so " 600" throws and falls back to 300; null
			// also lands in the catch.
			this.mixFindFenceIntveral = Long.parseLong(mixFindFenceIntveral2);
		} catch (Exception e ) {
			this.mixFindFenceIntveral = 300;
		}
	}
	
	public int getLocationEqualGeohashLength() {
		return locationEqualGeohashLength;
	}
	public void setLocationEqualGeohashLength(String pLocationEqualGeohashLength) {
		try {
			// Caps the value at 300: "500" gives 300, "abc" or null gives 300, and "8" gives 8.
			// Values below zero are not rejected.
			if (Integer.parseInt(pLocationEqualGeohashLength)>300) {
				this.locationEqualGeohashLength =300;
			}else{
				this.locationEqualGeohashLength = Integer.parseInt(pLocationEqualGeohashLength);
			}
		} catch (Exception e ) {
			this.locationEqualGeohashLength =300;
		}
		
	}
	
	/**
	 * 返回是否为周末时间
	 */
	public boolean isWeekEnd() {
		boolean isWeekEnd = false;
		// 0 为周日，6 为周六
    		int weekDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)-1;
		if(weekDay==6 || weekDay==0)
		{
			isWeekEnd = true;
		}
		return isWeekEnd;
	}
	/**
	 * 返回是否为特定时间段
	 * @param hour 小时
	 */
	public boolean isSomeDayTime(int hour) {
		boolean isSomeDayTime = false;
		// regins.compareTo returns 1 when the hour falls inside any region and -1 otherwise. For
		// "6-9|18-22", hour 9 gives true and hour 10 gives false; a null regins, from an empty
		// someDayTime, gives false.
		if ( (regins!=null) &&  (regins.compareTo(hour) >0)) {
			isSomeDayTime = true;
		}
		return isSomeDayTime;
	}
	
	/**
	 * Declared as Comparable<Integer> but holds a Regions, which implements the raw Comparable and
	 * expects an Integer argument.
	 */
	private Comparable<Integer> regins = null;
	private void parseTime() {
		if(TextUtils.isEmpty(someDayTime))
		{
			regins = null;
			return;
		}
		
		// The pipe is escaped because String.split takes a regular expression, and an unescaped
		// "|" would split between every character.
		String times [] = someDayTime.split("\\|");
		if (times!=null) {
			List<Region> rregins = new ArrayList<Region>();
			for (String perTime :times) {
				 String timeStar [] = perTime.split("-");
				 // Only segments with exactly two parts are used; "6" or "6-9-10" are dropped
				 // without a log. If every segment is dropped, regins becomes an empty Regions
				 // that matches no hour, not null.
				 if (timeStar!=null && timeStar.length ==2) {//[10,11],[22,23]
					 try {
						 // No trimming is done, so "6-9 | 18-22" fails on "9 " and " 18", and both
						 // of those ranges are only logged and skipped.
						 Region region = new  Region(Integer.parseInt(timeStar[0]), Integer.parseInt(timeStar[1]));
							rregins.add(region);
					} catch (NumberFormatException e) {
						Log.e(LOG, "NumberFormatException error,"+timeStar[0]+":"+timeStar[1]);
					}
				}
		 	}
			regins =new Regions(rregins);
		}
		
	}
	/**
	 * Shared by the numeric setters: it returns the trimmed text as an int, or pDefaultValue when
	 * the text is null, empty or not a valid int.
	 */
	private int parseInt(String pValal ,int pDefaultValue) {
		if (!TextUtils.isEmpty(pValal)) {
			try {
				return Integer.parseInt(pValal.trim());
			} catch (NumberFormatException e ) {
			}
		}
		return pDefaultValue;
	}
	public String getFenceSwitch() {
		return fenceSwitch;
	}

	public void setFenceSwitch(String fenceSwitch) {
		// The previous value is captured before the field changes, so that it can be compared and
		// logged after the assignment.
		String lastFenceSwitch= this.fenceSwitch;
		if(this.fenceSwitch==null){
			Log.d(LOG,"[setFenceSwitch] object first");
		}else{
			// Only a real change, ignoring case, touches the service. A change to "on" starts
			// fencing and a change to any other value destroys it, while the same value only logs.
			if (!lastFenceSwitch.equalsIgnoreCase(fenceSwitch)) {
				if (fenceSwitch.equalsIgnoreCase("on")) {
					//开启围栏需要启动定位模块
					GeofenceService.startFencing();
				}else{
					//关闭围栏需要关闭定位模块
					GeofenceService.destroyFencing();
				}
			}else{
				Log.d(LOG,"[setFenceSwitch] equal last fenceSwitch="+fenceSwitch);
			}
		}
		// Assigned after the service call, so the field reflects the new value even if starting or
		// stopping fencing had side effects.
		this.fenceSwitch = fenceSwitch;
		Log.d(LOG,"[setFenceSwitch] set value lastFenceSwitch="+lastFenceSwitch+";fenceSwitch="+fenceSwitch);
	}
	
	
	public void setIbeaconBroadcastSwith(String ibeaconBroadcastSwith) {
  		this.ibeaconBroadcastSwith = Boolean.parseBoolean(ibeaconBroadcastSwith);
  	}

	public boolean isIbeaconBroadcastSwith() {
		return ibeaconBroadcastSwith;
	}

	public boolean isUserdefineIbeaconBroadcastSwith() {
		return userdefineIbeaconBroadcastSwith;
	}

	public void setUserdefineIbeaconBroadcastSwith(
			String userdefineIbeaconBroadcastSwith) {
		this.userdefineIbeaconBroadcastSwith = Boolean.parseBoolean(userdefineIbeaconBroadcastSwith);
	}
	public int getAlgorithmBeaconAllWeight() {
		return algorithmBeaconAllWeight;
	}

	public void setAlgorithmBeaconAllWeight(String algorithmBeaconAllWeight) {
		this.algorithmBeaconAllWeight = parseInt(algorithmBeaconAllWeight,30);
	}

	public int getFenceSimpleIntervalMAXLevel() {
		return fenceSimpleIntervalMAXLevel;
	}

	public void setFenceSimpleIntervalMAXLevel(
			String fenceSimpleIntervalMAXLevel) {
		this.fenceSimpleIntervalMAXLevel = parseInt(fenceSimpleIntervalMAXLevel,30);
	}

	public int getFenceSimpleIntervalMINLevel() {
		return fenceSimpleIntervalMINLevel;
	}

	public void setFenceSimpleIntervalMINLevel(
			String fenceSimpleIntervalMINLevel) {
		this.fenceSimpleIntervalMINLevel = parseInt(fenceSimpleIntervalMINLevel,10);
	}

	@Override
	public String toString() {
		// Covers most settings and prints regins through Regions.toString. It omits stillTime,
		// stillRegion, algorithmBeaconAllWeight and the simple interval levels.
		return "FenceConfigParams [fenceSwitch=" + fenceSwitch
				+ ", fencePullSwitch=" + fencePullSwitch
				+ ", geoFencingPullDataTime=" + geoFencingPullDataTime
				+ ", bizFenceSwitch=" + bizFenceSwitch + ", fenceCfgVersion="
				+ fenceCfgVersion + ", someDayTime=" + someDayTime
				+ ", someDayWeight=" + someDayWeight + ", weekEndWeight="
				+ weekEndWeight + ", homeWeight=" + homeWeight
				+ ", workWeight=" + workWeight + ", walkWeight=" + walkWeight
				+ ", driveWeight=" + driveWeight + ", staticWeight="
				+ staticWeight + ", algorithmAllWeight=" + algorithmAllWeight
				+ ", fineAlgorithmAllWeight=" + fineAlgorithmAllWeight
				+ ", fineFenceDistanceIntervalLevel2="
				+ fineFenceDistanceIntervalLevel2
				+ ", fenceDistanceIntervalLevel1="
				+ fenceDistanceIntervalLevel1
				+ ", fenceDistanceIntervalLevel2="
				+ fenceDistanceIntervalLevel2
				+ ", fenceDistanceIntervalLevel3="
				+ fenceDistanceIntervalLevel3
				+ ", fenceDistanceIntervalMAXLevel="
				+ fenceDistanceIntervalMAXLevel
				+ ", fenceDistanceIntervalMINLevel="
				+ fenceDistanceIntervalMINLevel + ", openGeohashFourthCache="
				+ openGeohashFourthCache + ", openGeohashThirdCache="
				+ openGeohashThirdCache + ", accuracy=" + accuracy
				+ ", mixFindFenceIntveral=" + mixFindFenceIntveral
				+ ", locationEqualGeohashLength=" + locationEqualGeohashLength
				+ ", ibeaconBroadcastSwith=" + ibeaconBroadcastSwith
				+ ", userdefineIbeaconBroadcastSwith="
				+ userdefineIbeaconBroadcastSwith + ", regins=" + regins + "]";
	}
	
	
	//------------静止拉取时间----------------------
	private void parseStillTime() {
		// Cleared first so that an empty or malformed stillTime leaves no region, rather than
		// keeping the previous one.
		stillRegion = null;
		if(TextUtils.isEmpty(stillTime))
		{
			return;
		}
		// Accepts a single "start-end" hour pair with no pipe-separated list; "23-6" yields
		// Region(23, 6).
		String [] timeStar =  stillTime.split("-");;
		if (timeStar!=null && timeStar.length ==2) {
			 try {
				 stillRegion = new  Region(Integer.parseInt(timeStar[0]), Integer.parseInt(timeStar[1]));
			} catch (NumberFormatException e) {
				Log.e(LOG, "NumberFormatException error,"+timeStar[0]+":"+timeStar[1]);
			}
		 }
		
	}
	
	public String getStillTime() {
		return stillTime;
	}

	public void setStillTime(String stillTime) {
		this.stillTime = stillTime;
		parseStillTime();
	}
	
	public int getStillRemainTime(Calendar calendar) {
		//获取分钟数
		int resultMinit = 0 ;
		int hourOfDay = 0 ;
		int minute = 0 ;
		// Hour and minute come from the current time via Calendar.getInstance. The result is the
		// number of minutes until the end of the region's end hour, or 0 when outside the region.
		hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		minute = Calendar.getInstance().get(Calendar.MINUTE);
		if(stillRegion!=null)
		{
			if(stillRegion.start>stillRegion.end)//跨天的逻辑
			{
				if(stillRegion.start<=hourOfDay)//到凌晨0点的时间，再加上结束小时的时间
				{
					// Case where the range crosses midnight and the current hour is in the evening
					// part. For 23-6 at 23:20, this gives 0*60 + 60 - 20 + 7*60 = 460 minutes,
					// which reaches 07:00.
					resultMinit = (23-hourOfDay)*60+60-minute+(stillRegion.end+1)*60;
				}else{
					if (hourOfDay<=stillRegion.end) {
						// Morning part of a range that crosses midnight. For 23-6 at 05:30, this
						// gives (6 - 5)*60 + 60 - 30 = 90 minutes; at 12:00, neither branch
						// applies and the result stays 0.
						resultMinit = (stillRegion.end-hourOfDay)*60+60-minute;
					}
				}
			}else{
				// Same-day range with inclusive bounds. For 1-5 at 03:15, this gives (5 - 3)*60 +
				// 60 - 15 = 165 minutes, which reaches 06:00.
				if (hourOfDay<=stillRegion.end && stillRegion.start<=hourOfDay) {//当前时间在区间里面
					resultMinit = (stillRegion.end-hourOfDay)*60+60-minute;
				}
			}
		}
		
		return resultMinit;
	}
	
	/**
	 * Matcher over a list of hour ranges. compareTo returns 1 when an hour lies inside any range
	 * and -1 otherwise, so it is not an ordering.
	 */
	public static class Regions implements Comparable {
		public Regions(List<Region> pList) {
			list =pList;
		}
		public final List<Region> list;
		@Override
		public int compareTo(Object another) {
			// A non-Integer argument fails at this cast with a ClassCastException before
			// compareRegion runs.
			int compareRegion = compareRegion((Integer)another);
			return compareRegion;
		}
		public int compareRegion(Integer pTime) {
			int compareRegion =-1;
			// A null pTime fails this test, so it is logged and -1 is returned.
			if (!(pTime instanceof Integer)) {
				Log.e(LOG, "Regions compare To error " + pTime);
			}else{
				 
			 		if (list != null && !list.isEmpty()) {
			 			// Stops at the first range containing the hour, with both ends inclusive.
			 			// A range whose start exceeds its end, such as 22-2, can never match here.
			 			for (Region region :list) {
			 				int regionStart =region.getStart();
			 				int regionEnd =region.getEnd();
				 			if (regionStart <=pTime
				 				&& regionEnd>=pTime) {
				 				compareRegion = 1;
				 				break;
				 			}
			 			}
			 		}
			 	}
			return compareRegion;
		}
		@Override
		public String toString() {
			return "Regions{" +
					"list=" + list +
					'}';
		}
	}
	
	/**
	 * Immutable pair of hours with no validation. A start greater than the end is read as crossing
	 * midnight only by getStillRemainTime.
	 */
	public static class Region {
	 	public final int start;
	 	public final int end;
	 	public Region(int pstartRegion,int pendRegin) {
	 		this.start = pstartRegion;
	 		this.end = pendRegin;
		}
		public  int getStart() {
			return start;
		}
		public  int getEnd() {
			return end;
		}
	  
		@Override
		public String toString() {
			return "Region{" +
					"startRegion='" + start + '\'' +
					", endRegion='" + end + '\'' +
					'}';
		}
	}


}
