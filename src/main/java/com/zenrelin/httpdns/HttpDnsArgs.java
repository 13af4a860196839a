/*
 * Holds the process-wide HTTP DNS client settings and mutable state in one instance: the fixed and
 * learned server address lists, a random index seed, failure counting, a per-second request limit
 * and the application version string. getUrl picks a server from one of the lists using (rand +
 * step), falls back to the configured domain when the learned list is empty, and then appends the
 * port and path. The query-argument builders combine version, rand, test flag and network details.
 * A single read-write lock guards the server list, failure count, timestamps, flags and
 * application version. canHttpDnsQuery combines a 30-minute failure reset, a cap of 8 failures and
 * at most 10 queries per second.
 */
package com.zenrelin.httpdns;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpDnsArgs
{
	/**
	 * The holder's static initializer runs when getInstance first touches Singleton, and JVM class
	 * initialization runs it once even under concurrent first calls.
	 */
	public static class Singleton{
        public static HttpDnsArgs instance;
        static{        
            instance=new HttpDnsArgs();           
        }
        private  Singleton(){            
        }
    }
	public static HttpDnsArgs getInstance()
	{
		return Singleton.instance;
	}
	
	/**
	 * Set to 0..99 by the constructor and compared against randomDataCollectRate in
	 * canDataCollection.
	 */
	public static long randomDataCollect;
	private static final long randomDataCollectRate = -1L;
	
	public final String schema = "http://";
	public final String httpdns_LR = "\n";
	
	public final int maxn 					= 4; 
	public final int max_timer 				= 2;
	/**
	 * Derived from maxn, so both this and maximumPoolSize track it: with maxn = 4 the queue depth
	 * is 4 and the pool maximum is 3.
	 */
	public final int queueDeep 				= maxn;
	public final int corePoolSize 			= 1;
	public final int maximumPoolSize 		= maxn - 1;
	public final int maxnumTryTime 			= 8;
	public final int writeFileMinInterval 	= 300;
	public final int noForbiddenWriteTimes 	= 3;
	
	public final int maxNumUrlStoreFile 	= 25;
	public final int maxNumUrlDeal 			= 50;
	public final int maxNumUrlSendPerTime 	= 29;
	public final int requestFrequencyLimit 	= 10;
	private long lastTime 					= 0;
	private long requestTimesInSeconds 		= 0;
	
	public final String httpdnsVersion 		= "1.6.2";
	private String applicationVersion 		= "";
	public final String clientVersion 		= "android";
	
	public final String version 			= "2.0";
	
	public final boolean connectServerByIp 	= false;
	/**
	 * Guards httpDnsServer, failCount, firstIncFailCountTime updates, domainTimeoutFlags,
	 * lastTime, requestTimesInSeconds, canClientServer and applicationVersion writes.
	 */
	private final ReadWriteLock lock 		= new ReentrantReadWriteLock();
	
	/**
	 * 30 * 60 * 1000 = 1,800,000 ms, measured from firstIncFailCountTime in clearFailCount.
	 */
	public static final long clearFailCountTime 		= 30 * 60 * 1000l;						//30minutes
	public final static int retryServerIpTime			= 4;
	public final String dataCollectionHost 				= "datacollection.com";
	public  long firstIncFailCountTime					= 0;
	private boolean canClientServer						= true;
	
	public final String tag 								= "httpdns_HttpDnsArgs";
	private boolean testMode 								= false;
	private static boolean httpdnsDebug 					= false;
	private int failCount 									= 0;
	/**
	 * Static, so once any instance receives a non-empty server list it stays false for the life of
	 * the process.
	 */
	private static boolean firstTimeSend					= true;			//true until a non-empty server list has been set
	private int httpDnsTimeout								= 12000;
	private int httpDnsConnTimeout							= 12000;
	private boolean domainTimeoutFlags 						= false;
	
	public void setDataCollection()
	{
		// Registers the collection host with the cache table only when the random draw passes
		// canDataCollection.
		if(HttpDnsArgs.canDataCollection())
		{
			HttpDnsCacheTable.getInstance().addHost(dataCollectionHost);
		}
	}
	
	public static boolean canDataCollection()
	{
		return randomDataCollect < randomDataCollectRate;
	}

	/**
	 * Base of the server index in getUrl and sent as rand in every query string; replaced by
	 * setServerArgs unless it is passed -1.
	 */
	private int rand												= new Random().nextInt(100);
	private ArrayList<String> httpDnsServer 						= new ArrayList<String>();
	private ArrayList<String> httpDnsServerFixedIp 					= new ArrayList<String>();
	private String serverDomain 									= "httpdns.resolver.example";
	private String path 											= "/multi_dns_resolve";
	private int serverPort 											= 80;
	
	public void setServerArgs(int rand, ArrayList<String> httpDnsServer)
	{
		if(httpDnsServer == null)
			return;

		// -1 means keep the current seed; rand itself is written outside the lock.
		if(rand != -1)
			this.rand = rand;

		this.lock.writeLock().lock();
		
		// Replaces the whole list rather than merging, so hosts added earlier with
		// addHttpDnsServerHost are dropped.
		this.httpDnsServer.clear();
		int httpDnsServerSize = httpDnsServer.size();
		if(httpDnsServerSize > 0)
		{
			firstTimeSend = false;
		}
		for(int i = 0 ; i < httpDnsServerSize; i++)
		{
			this.httpDnsServer.add(httpDnsServer.get(i));
		}
		
		this.lock.writeLock().unlock();
	}
	
	public void clearServerArgs()
	{
		this.lock.writeLock().lock();
		
		this.httpDnsServer.clear();
		
		this.lock.writeLock().unlock();
	}
	
	private HttpDnsArgs()
	{
		// Drawn per instance creation but stored in a static field, so it applies class-wide.
		randomDataCollect = new Random().nextInt(100);
		
		httpDnsServerFixedIp.add("203.0.113.7");
		httpDnsServerFixedIp.add("203.0.113.8");
		
		this.firstIncFailCountTime = HttpDnsTools.currentTimeMillis(); //timestamp
	}
	
	public String getUrl(boolean connectFixedIp, int step)
	{
		String url;

		if(connectFixedIp)
		{
			if(!httpDnsServerFixedIp.isEmpty())
			{
				// Rotates through the list by step: with rand = 37 and two fixed IPs, step 0 gives
				// index 1 and step 1 gives index 0.
				int k = (rand + step) % httpDnsServerFixedIp.size();
				url = schema + httpDnsServerFixedIp.get(k);
				HttpDnsLog.Logd(tag, "[getUrl] - Connect by fix ip : " + httpDnsServerFixedIp.get(k));
			}
			else
			{
				url = schema;
			}
		}
		else
		{
			url = schema;
			
			lock.readLock().lock();
			// An empty learned list means the request goes to the server domain, which happens
			// initially and after failCountInc(3).
			if(this.httpDnsServer.isEmpty())
			{
				url += this.serverDomain;
				HttpDnsLog.Logd(tag, "[getUrl] - Connect by HOST.");
			}
			else
			{
				int k = (rand + step) % this.httpDnsServer.size();
				url += this.httpDnsServer.get(k);
				HttpDnsLog.Logd(tag, "[getUrl] - Connect by NEW server IP. index = " + k);
			}
			lock.readLock().unlock();
		}
		
		url += ":";
		url += String.valueOf(this.serverPort);
		url += this.path;
		
		return url;
	}
	
	public String getDomainUrl()
	{
		String url = schema + this.serverDomain;
		url += ":";
		url += String.valueOf(this.serverPort);
		url += this.path;
		
		return url;
	}
	
	public String getHttpDnsServerDomain()
	{
		return this.serverDomain;
	}

public static void setDebug(boolean debug)
{
	HttpDnsArgs.httpdnsDebug = debug;
}

public static boolean enableDebug()
{
	return HttpDnsArgs.httpdnsDebug;
}

public void setTestMode(boolean testMode)
{
	this.testMode = testMode;
}

public boolean enableTestMode()
{
	return this.testMode;
}

public void setHttpDnsTimeout(int httpDnsTimeout)
{
	this.httpDnsTimeout = httpDnsTimeout;
}

public int getHttpDnsRequestTimeout()
{
	return this.httpDnsTimeout;
}

public int getHttpDnsConnectionTimeout()
{
	return this.httpDnsConnTimeout;
}

public void addHttpDnsServerHost(String host)
{
	this.lock.writeLock().lock();
	// Keeps the learned list free of duplicates; the check and add share one write lock so
	// concurrent adds cannot both insert.
	if(!httpDnsServer.contains(host))
	{
		httpDnsServer.add(host);
	}
	this.lock.writeLock().unlock();
}

public void failCountInc(int errorType)
{
	// Error type 3 discards the learned servers, so later getUrl calls fall back to the domain and
	// isNeedUpdateHttpDnsServer reports true.
	if(errorType == 3)
	{
		clearServerArgs();
	}
	
	this.lock.writeLock().lock();
	// Only the first failure of a run stamps the time, so the 30-minute reset counts from that
	// failure, not the latest one.
	if(failCount == 0)
	{
		firstIncFailCountTime = HttpDnsTools.currentTimeMillis();
	}
	failCount++;
	this.lock.writeLock().unlock();
}

public void setFailCountZero()
{
	this.lock.writeLock().lock();
	failCount = 0;
	firstIncFailCountTime = HttpDnsTools.currentTimeMillis();
	this.lock.writeLock().unlock();
}

public void setDomainTimeoutFlags(boolean domainTimeout)
{
	this.lock.writeLock().lock();
	if(this.domainTimeoutFlags != domainTimeout)
	{
		this.domainTimeoutFlags = domainTimeout;
	}
	this.lock.writeLock().unlock();
}

public boolean getDomainTimeoutFlags()
{
	boolean ret;
	this.lock.readLock().lock();
	ret = this.domainTimeoutFlags;
	this.lock.readLock().unlock();
	return ret;
}

private long getLastTime()
{
	long t;
	this.lock.readLock().lock();
	t = this.lastTime;
	this.lock.readLock().unlock();
	return t;
}
private void setLastTime(long t)
{
	this.lock.writeLock().lock();
	this.lastTime = t;
	this.lock.writeLock().unlock();
}

private long getRequestTimesInSeconds()
{
	long t;
	this.lock.readLock().lock();
	t = this.requestTimesInSeconds;
	this.lock.readLock().unlock();
	return t;
}
private void setRequestTimesInSeconds(long t)
{
	this.lock.writeLock().lock();
	this.requestTimesInSeconds = t;
	this.lock.writeLock().unlock();
}

/**
 * Fixed one-second window: the first call more than 1000 ms after lastTime restarts the window
 * with count 1, later calls increment it. Calls 1 to 10 in a window return true, the 11th and
 * later return false. Synchronized so the read-increment-write on the counter is not interleaved
 * between callers; the count rises even on refused calls.
 */
private synchronized boolean canSendInseconds()
{
	
	if(getLastTime() + 1000 < System.currentTimeMillis())
	{
		setLastTime(System.currentTimeMillis());
		setRequestTimesInSeconds(1l);
		HttpDnsLog.Logd("httpdns", "超过1s归零");
	}
	else
	{
		HttpDnsLog.Logd("httpdns", "没有超过1s设置为" + String.valueOf(getRequestTimesInSeconds() + 1));
		setRequestTimesInSeconds(getRequestTimesInSeconds() + 1);
	}
	
	if(getRequestTimesInSeconds() <= 10)
	{
		HttpDnsLog.Logd("httpdns", "已发送:" + String.valueOf(getRequestTimesInSeconds() - 1));
		return true;
	}
	
	HttpDnsLog.Logd("httpdns", "每秒内不可以发送次数过多，已" + String.valueOf(getRequestTimesInSeconds() - 1));
	return false;
}

public boolean canHttpDnsQuery()
{
	// Expires stale failures first, so a client stopped at 8 failures resumes once 30 minutes have
	// passed since the first one.
	clearFailCount();

	boolean temp;
	
	this.lock.readLock().lock();
	temp = (failCount < 8)? true : false;
	this.lock.readLock().unlock();
	
	// canSendInseconds is evaluated before the failure check, so every call uses up a slot in the
	// per-second window even when failCount already blocks the query.
	temp = canSendInseconds() && temp;
	
	HttpDnsLog.Logd("httpdns", "canHttpDnsQuery fail:" + failCount + " " + 8);
	return temp;
}

public boolean isNeedUpdateHttpDnsServer()
{
	boolean ret;
	this.lock.readLock().lock();
	// True while the learned list is empty or before any non-empty list has ever been applied.
	ret = (httpDnsServer.size() == 0 || firstTimeSend)? true : false;
	this.lock.readLock().unlock();
	return ret;
}

//http server: v=2.0&rand=<rand>[&test=1][&<network information>]
public String getQueryArgs()
{
	// Produces, for example, "v=2.0&rand=37&test=1&<network information>"; the network part is
	// added only when NetworkManager returns non-null.
	String args = "v=" + this.version + "&rand=" + String.valueOf(this.rand);
	if(this.testMode)
	{
		args += "&test=1";
	}
	String netString = NetworkManager.getInstance().getNetworkInformation();
	if(netString != null)
	{
		netString = "&" + netString;
		args += netString;
	}
	HttpDnsLog.Logd("httpdns", args);
	return args;
}

//without mc the request falls back to v=1.0
public String getQueryArgsSecurity(String domain, String mc)
{

	// Returns null for a null or empty domain and when HttpDnsBlockBox has no instance; otherwise
	// domain is used only in the log line.
	if(domain == null || domain.equals(""))
	{
		return null;
	}
	
	if(HttpDnsBlockBox.getInstance() == null)
	{
		HttpDnsLog.Loge("httpdns", "请先初始化httpdns");
		return null;	
	}
	String s;
	if(mc == null || mc.equals(""))
	{
		HttpDnsLog.Loge("httpdns", "mc为空" + "   \ndomain:" + domain);
		s = "v=1.0&rand=" + String.valueOf(this.rand) + "&hver=" + this.httpdnsVersion + "&aver=" + this.clientVersion + "-" + this.applicationVersion;
	}
	else
	{
		// With mc present: "v=2.0&rand=37&mc=<mc>&hver=1.6.2&aver=android-<applicationVersion>",
		// plus the optional test and network parts.
		s = "v=" + this.version + "&rand=" + String.valueOf(this.rand) + "&mc=" + mc + "&hver=" + this.httpdnsVersion + "&aver=" + this.clientVersion + "-" + this.applicationVersion;
	}

	if(this.testMode)
	{
		s += "&test=1";
	}
	String netString = NetworkManager.getInstance().getNetworkInformation();
	if(netString != null)
	{
		netString = "&" + netString;
		s += netString;
	}
	HttpDnsLog.Logd("httpdns", "security http args:" + s);
	return s;
}

public JSONObject getServerCacheLocal()
{
	JSONObject root = new JSONObject();
	JSONArray jsonArray = new JSONArray();
	
	this.lock.readLock().lock();

	try
	{
		for(int i = 0 ; i < httpDnsServer.size(); i++)
		{
			String s = this.httpDnsServer.get(i);
			JSONObject ojson = new JSONObject();
			ojson.put("ip", s);
			jsonArray.put(ojson);
		}
		// host, port and ips are written only when there is at least one learned server; rand is
		// always written, so null comes back only if a put threw before rand.
		if(jsonArray.length() > 0 )
		{
			root.put("host", this.serverDomain);
			root.put("port", this.serverPort);
			root.put("ips", jsonArray);
		}
		root.put("rand", this.rand);		
	}
	catch(Exception e)
	{
		HttpDnsLog.Loge("httpdns", "create server Json failed: " + e.getMessage());
	}
	finally
	{
		this.lock.readLock().unlock();
	}
	return (root.length() > 0) ? root : null;
}


public boolean canClientService()
{
	boolean canService = true;
	this.lock.readLock().lock();
	canService = this.canClientServer;
	this.lock.readLock().unlock();
	return canService;
}

public void setCanClientService(boolean cansetting)
{
	this.lock.writeLock().lock();
	this.canClientServer = cansetting;
	this.lock.writeLock().unlock();
}

/**
 * Stores "<last package name segment>-<versionName>" if no application version is set yet.
 */
public void setApplicationName(Context context)
{
	if(context == null)
	{
		return;
	}
	
	String applicationName = "";
	String applicationVersion = "";
	
	try
	{
		PackageManager pm = context.getPackageManager();
		if(pm != null)
		{
			pm.getApplicationInfo(context.getPackageName(),0);
			
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			if(packageInfo != null)
			{
				applicationVersion = packageInfo.versionName; 
				if(applicationVersion == null)
				{
					applicationVersion = "";
				}
				
				applicationName=context.getPackageName();
				
				if(applicationName==null)
				{
					applicationName = "";
				}
				else
				{
					// Keeps the last dot-separated segment: package "com.example.app" with
					// versionName "1.2" becomes "app-1.2".
					String []stringList = applicationName.split("\\.");
					if(stringList!= null && stringList.length > 0)
					{
						applicationName = stringList[stringList.length - 1];
					}
				}
			}
		}
	}
	catch(Exception e)
	{
		// keep whatever name and version were read so far
	}
	
	// Only fills an empty version, so a value given earlier through setApplicationNameVersion is
	// not overwritten; that setter, by contrast, replaces any value when given a non-empty string.
	if(this.applicationVersion.equals(""))
	{
		this.lock.writeLock().lock();
		this.applicationVersion = applicationName + "-" + applicationVersion;
		this.lock.writeLock().unlock();
	}
}

public void setApplicationNameVersion(String applicationNameVersion)
{
	if(applicationNameVersion != null && !applicationNameVersion.equals(""))
	{
		this.lock.writeLock().lock();
		this.applicationVersion = applicationNameVersion;
		this.lock.writeLock().unlock();
	}
}

public String getApplicationVersion()
{
	String temp;
	this.lock.readLock().lock();
	temp = this.applicationVersion;
	this.lock.readLock().unlock();
	return temp;
}

public boolean clearFailCount()
{
	// Compares against the first-failure time: with firstIncFailCountTime = T, the count is reset
	// on the first call after T + 1,800,000 ms.
	if(firstIncFailCountTime + clearFailCountTime < HttpDnsTools.currentTimeMillis())
	{
		HttpDnsLog.Loge("httpdns", "[clearFailCount] - true.");
		setFailCountZero();
		return true;
	}
	return false;
}

public int getRand()
{
	return this.rand;
}

}
