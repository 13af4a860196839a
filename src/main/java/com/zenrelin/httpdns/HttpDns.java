/*
 * Front end of a host-to-IP resolution service, built as one shared instance whose constructor
 * wires together shared helpers: arguments, cache table, listener manager and network manager,
 * plus its own task pool. A caller must first hand it a context through setHttpDnsContext, because
 * httpDnsRequest drops every request while contextGloabl is null. The setHosts and setHost methods
 * register hosts in the cache table and queue background request tasks. The lookup methods read
 * the cache and, on a miss or an expired TTL, schedule a request and return null. Most operations
 * are gated by serverArgs.canClientService, which setStopHttpDns toggles.
 */
package com.zenrelin.httpdns;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * httpdns main class, main logic
 *
 *
 */
public class HttpDns {
	/**
	 * When non-null, every method hands its call to this object's ipc$dispatch, with a signature
	 * string and its arguments (this first for instance methods), and returns that result instead
	 * of running its own body.
	 */
	public static transient volatile IpChange $ipChange;
	
	/**
	 * Set once by setHttpDnsContext; while null, httpDnsRequest drops requests and refreshFileHost
	 * does nothing.
	 */
	private Context contextGloabl = null;     
	/**
	 * The write lock is only ever taken with tryLock, so a contending caller skips the guarded
	 * work instead of waiting; the read lock is unused here.
	 */
	private final ReadWriteLock lock = new ReentrantReadWriteLock();
	/**
	 * Cleared by the first refreshFileHost that gets the lock, so the full refresh runs once per
	 * instance.
	 */
	private boolean firstSend = true;
	
	/**
	 * Holder class: instance is created when Singleton is first initialized, which getInstance
	 * triggers, so the JVM's class-initialization locking makes the constructor run once per class
	 * loader.
	 */
	public static class Singleton {
		public static transient volatile IpChange $ipChange;
		public static HttpDns instance = new HttpDns();

		private Singleton() {}
	}
	
	public static HttpDns getInstance() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange){
			return (HttpDns)ipChange.ipc$dispatch("getInstance.()Lcom/zenrelin/httpdns/HttpDns;",new Object[]{});
		}
		
		return Singleton.instance;
	}
	
	private HttpDnsArgs serverArgs;
	private ManagerListener manager;
	private NetworkManager networkManager;
	private TaskThreadPool threadPool;
	private HttpDnsCacheTable cacheTable;

	/**
	 * init all global variant
	 * 
	 */
	private HttpDns() {
		// Logging starts disabled; enableHttpdnsLog is the switch for turning it on.
		HttpDnsLog.enableLog(false);//default disable log
		serverArgs = HttpDnsArgs.getInstance();
		cacheTable = HttpDnsCacheTable.getInstance();//init cache
		manager = ManagerListener.getInstance();//init manager
		networkManager = NetworkManager.getInstance();
		// The pool belongs to this instance; in this class only httpDnsRequest adds tasks to it.
		threadPool = new TaskThreadPool();
		serverArgs.setDataCollection();
	}
	
	/**
	 * all the way stop
	 * 
	 */
	public void close(){
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange){
			ipChange.ipc$dispatch("close.()V",new Object[]{this});
			return;
		}
		
		// Only the network manager is closed; the pool, cache table and stored context are left as
		// they are.
		networkManager.close();
	}
	
	/**
	 * set application context
	 * 
	 */
	public void setHttpDnsContext(Context context) {	
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange){
			ipChange.ipc$dispatch("setHttpDnsContext.(Landroid/content/Context;)V",new Object[]{this,context});
			return;
		}
		
		if (context != null) {
			long currentTime = System.currentTimeMillis();
			HttpDnsLog.Logd("httpdns", "time begin setContext:" + currentTime+"setHttpDnsContext:"+context);
			// If another thread holds the write lock, such as a concurrent refreshFileHost, this
			// call returns without storing the context and gives the caller no signal.
			if (lock.writeLock().tryLock()) { //guarantee thread-safe
				try{
					// Only the first context is kept; later calls return here, and the finally
					// block still unlocks.
					if (this.contextGloabl != null) {
						return;
					}
					this.serverArgs.setApplicationName(context);//set application name
					
					HttpDnsBlockBox blacklist = HttpDnsBlockBox.getInstance();
					if(blacklist != null) {
						blacklist.setBlackContext(context);
					}
					networkManager.setNetworkContext(context);
					// Assigned last, so a non-null contextGloabl means the application name,
					// blacklist and network context were already set.
					this.contextGloabl = context;//httpdns mark
				} finally {
					lock.writeLock().unlock();
					HttpDnsLog.Logd("httpdns", "time end setContext :带有打印时间不准" + System.currentTimeMillis());
				}
			} 
		}  else {
			HttpDnsLog.Loge("httpdns","setHttpDnsContext context: null");
		}
	}
	
	
	/**
	 * set applcation name version
	 * 
	 */
	public void setApplicationNameVersion(String versions) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange){
			ipChange.ipc$dispatch("setApplicationNameVersion.(Ljava/lang/String;)V",new Object[]{this,versions});
			return;
		}
		serverArgs.setApplicationNameVersion(versions);
	}
	
	/**
	 * enable system HttpdnsLog
	 * 
	 * 
	 * @param isEnable 是否开启日志
	 */
	public synchronized void enableHttpdnsLog(boolean isEnable) { 
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange){
			ipChange.ipc$dispatch("enableHttpdnsLog.(Z)V",new Object[]{this,new Boolean(isEnable)});
			return;
		}
		HttpDnsLog.enableLog(isEnable);
	}

	/**
	 * enable testMode, about spdy function
	 * 
	 * @param isEnable 是否开启spdy功能
	 */
	public synchronized void enableSpdyTestMode(boolean isEnable){
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange){
			ipChange.ipc$dispatch("enableSpdyTestMode.(Z)V",new Object[]{this,new Boolean(isEnable)});
			return;
		}
		serverArgs.setTestMode(isEnable);
	}
	
	/**
	 * set dns requestTime Out
	 * 
	 * 
	 * @param timeout 设置超时时间
	 * 
	 */
	public void setDnsRequestTimeout(int timeout) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange){
			ipChange.ipc$dispatch("setDnsRequestTimeout.(I)V",new Object[]{this,new Integer(timeout)});
			return;
		}
		serverArgs.setHttpDnsTimeout(timeout);
	}
	
	/**
	 * set system monitor; currently does nothing
	 * 
	 */
	public synchronized void setManagerListener() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange){
			ipChange.ipc$dispatch("setManagerListener.()V",new Object[]{this});
			return;
		}
	}
	
	/**
	 * get monitor
	 * 
	 * @return 系统监听的对象
	 */
	public ManagerListener getManagerListener() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange){
			return (ManagerListener)ipChange.ipc$dispatch("getManagerListener.()Lcom/zenrelin/httpdns/ManagerListener;",new Object[]{this});
		}
		
		return manager;
	}
	
	/**
	 * add listener
	 * 
	 * @param listener 监听的对象
	 */
	public synchronized void addListener(HttpDnsEventListener listener) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange){
			ipChange.ipc$dispatch("addListener.(Lcom/zenrelin/httpdns/HttpDnsEventListener;)V",new Object[]{this,listener});
			return;
		}
		
		// Guards against ManagerListener.getInstance having returned null in the constructor.
		if(manager != null) {
			manager.addHttpDnsEventListener(listener);
		}
	}
	

	/**
	 * after set context, the first set host triggers a full refresh request
	 * return is true, ignore next set host
	 * 
	 */
	private boolean refreshFileHost() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange){
			return (Boolean)ipChange.ipc$dispatch("refreshFileHost.()Z",new Object[]{this});
		}
		
		// Before a context exists this returns false, so setHosts falls through to its own request
		// logic.
		if(firstSend && contextGloabl != null) {
			// When the lock is busy this returns false and firstSend stays true, so a later
			// setHosts retries the full refresh.
			if (lock.writeLock().tryLock()) { //guarantee thread-safe
				try {
					// Cleared before the request, so the full refresh is not repeated even if
					// httpDnsRequest drops it for lack of service.
					firstSend = false;
					HttpDnsLog.Logd("httpdns", "refresh file begin");
					// The full refresh uses the TIMEOUT request type; returning true makes
					// setHosts skip its INIT request for the hosts just added.
					httpDnsRequest(ThreadType.HTTPDNSREQUEST_TIMEOUT);
				}finally {
					lock.writeLock().unlock();
				}
				return true;
			}
			return false;

		}else {
			return false;
		}	
	}

	/**
	 * set hosts into system, support a list of hosts
	 * 
	 */
	public void setHosts(ArrayList<String> hosts) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange){
			ipChange.ipc$dispatch("setHosts.(Ljava/util/ArrayList;)V",new Object[]{this,hosts});
			return;
		}
		
		// While the service is stopped, hosts are not even recorded in the cache.
		if(!serverArgs.canClientService()){//offline server
			return;
		}
		
		if (hosts == null || hosts.size() == 0) {			
			return;
		}
		
		// Hosts are added before refreshFileHost runs, so they stay registered even when the
		// one-time full refresh takes over.
		int beCheckNum = cacheTable.addHosts(hosts);//for check
	
		if(refreshFileHost()) {
			 return;
		}
		
		// A zero count sends no request.
		if (beCheckNum > 0) {
			HttpDnsLog.Logd("httpdns", "httpdns1 it has host to check " + beCheckNum);
			httpDnsRequest(ThreadType.HTTPDNSREQUEST_INIT);
		}

	}
	
	/**
	 * set host into system, support String aa.com,bbb.com
	 * 
	 */
	public void setHosts(String hosts) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange){
			ipChange.ipc$dispatch("setHosts.(Ljava/lang/String;)V",new Object[]{this,hosts});
			return;
		}
		
		if(!serverArgs.canClientService()){//offline server
			return;
		}
		
		if (hosts == null) {			
			return;
		}
		
		// Unlike the list overload, this one also returns early when cacheTable.isNull() is true.
		if (cacheTable.isNull()) {
			return;
		}

		// Splits on commas only, with no trimming: "a.com, b.com" yields "a.com" and " b.com",
		// while "," yields an empty array, which the list overload then ignores.
		String hosArr[] = hosts.split(",");
		ArrayList<String> hosList = new ArrayList<String>();
 		if (hosArr != null) {
			for (int i = 0; i < hosArr.length; ++i) {
				hosList.add(hosArr[i]);
			}
		}
		this.setHosts(hosList);
	}

	/**
	 * set host into system
	 * 
	 */
	public void setHost(String host) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange){
			ipChange.ipc$dispatch("setHost.(Ljava/lang/String;)V",new Object[]{this,host});
			return;
		}
		
		//server const
		if(!serverArgs.canClientService()){
			return;
		}
		
		//for test.must ip不会解析
		if(HttpDnsTools.IsLogicIP(host)){
			return;
		}
		
		// Short-circuit: clearFailCount runs only when addHost returns false; if either returns
		// true, a NEWADD request is queued.
		if(cacheTable.addHost(host)||serverArgs.clearFailCount()) {
			HttpDnsLog.Logd("httpdns","add host to nocachedomain!" + host);
			httpDnsRequest(ThreadType.HTTPDNSREQUEST_NEWADD);
		}

	}

	
	/**
	 * startUp new request for httpDns server
	 * 
	 */
	public void httpDnsRequest(ThreadType type) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange){
			ipChange.ipc$dispatch("httpDnsRequest.(Lcom/zenrelin/httpdns/ThreadType;)V",new Object[]{this,type});
			return;
		}
		//server consider
		if(!serverArgs.canClientService()){
			return;
		}
		
		// Requests made before a context is set are dropped, not queued; the first setHosts after
		// the context is set makes up for this through refreshFileHost.
		if (contextGloabl == null) {
			HttpDnsLog.Loge("httpdns", "context null return,request type:" + type);
			return;
		} else {
			HttpDnsLog.Logd("httpdns", "context not null request type:" + type);
		}
		// The task is queued with a null second argument, and this thread does not wait for its
		// result.
		threadPool.addTaskToPool(type,null);
		
	}
	
	
	
	/**
	 * get spdy is open
	 * 
	 * @param host
	 */
	public boolean isSupportSpdy(String host) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange){
			return (Boolean)ipChange.ipc$dispatch("isSupportSpdy.(Ljava/lang/String;)Z",new Object[]{this,host});
		}
		//server consider
		if(!serverArgs.canClientService()){
			return false;
		}
		
		// Unlike the lookup methods, this one reaches the cache only when IsLogicIP(host) is true;
		// any other host gets false.
		if(!HttpDnsTools.IsLogicIP(host)){
			return false;
		}
		return cacheTable.canWithSPDY(host);
	}

	
	/**
	 * get ip by host.just simple ip
	 * 
	 * @param host
	 */
	public String getIpByHttpDns(String host) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange){
			return (String)ipChange.ipc$dispatch("getIpByHttpDns.(Ljava/lang/String;)Ljava/lang/String;",new Object[]{this,host});
		}
		String resultIp = null;
		// Gating, TTL handling and refresh scheduling all come from getOriginByHttpDns; a null
		// origin and an origin without an IP both yield null.
		HttpDnsOrigin origin = getOriginByHttpDns(host);
		if(origin != null){
			if(origin.getOriginIP() != null){
				HttpDnsLog.Logd("httpdns", "httpdns getIpByHttpDns :host " + host + origin.toString());
			}else{
				HttpDnsLog.Logd("httpdns", "httpdns getIpByHttpDns :host " + host + " ip  null");
			}
			resultIp = origin.getOriginIP();
		}else{
			HttpDnsLog.Logd("httpdns", "httpdns getIpByHttpDns :host " + host + " ip  null");
		}
		return resultIp;

	}
	
	/**
	 * get origin by host
	 * 
	 * @param host
	 */
	public HttpDnsOrigin getOriginByHttpDns(String host) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange){
			return (HttpDnsOrigin)ipChange.ipc$dispatch("getOriginByHttpDns.(Ljava/lang/String;)Lcom/zenrelin/httpdns/HttpDnsOrigin;",new Object[]{this,host});
		}
		
		//server consider
		if(!serverArgs.canClientService()){
			return null;
		}
		//for test.must ip不会解析
		if(HttpDnsTools.IsLogicIP(host)){
			return null;
		}
		
		//if test open data return
		if(cacheTable.getTestOrigin(host) != null){
			return cacheTable.getTestOrigin(host);
		}
		
		//in all logic
		HttpDnsOrigin origin = cacheTable.getHttpDnsOrigin(host);
		if(origin == null){
			HttpDnsLog.Loge("httpdns", "getOriginByHttpDns :host " + host + " origin null");
			//new host,check it
			setHost(host);//callback,inner coutinue
		}else{
			long currentTime = HttpDnsTools.currentTimeMillis();
			// getOriginTTL is compared straight against the current time, so it acts as an
			// absolute expiry on the HttpDnsTools clock, not as a duration.
			if(currentTime >= origin.getOriginTTL()){
				//after one update,new request
				HttpDnsArgs args = HttpDnsArgs.getInstance();
				// The shared flag lets only the first expired lookup queue a TIMEOUT request; this
				// class only ever sets it to true.
				if(!args.getDomainTimeoutFlags()){
					args.setDomainTimeoutFlags(true);
					httpDnsRequest(ThreadType.HTTPDNSREQUEST_TIMEOUT);
				}
				// An expired entry yields null even though its IP is still cached.
				return null;
			}else{
				if(origin != null && origin.getOriginIP() != null){
					HttpDnsLog.Logd("httpdns", "getOriginByHttpDns :host " + host + origin.toString());
				}else{
					HttpDnsLog.Logd("httpdns", "getOriginByHttpDns :host " + host + " ip null");
				}
				
			}
			
		}
		
		return origin;
	}
	
	/**
	 * get origins by host
	 * 
	 * @param host
	 */
	public ArrayList<HttpDnsOrigin> getOriginsByHttpDns(String host) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange){
			return (ArrayList<HttpDnsOrigin>)ipChange.ipc$dispatch("getOriginsByHttpDns.(Ljava/lang/String;)Ljava/util/ArrayList;",new Object[]{this,host});
		}
		
		//server consider
		if(!serverArgs.canClientService()){
			return null;
		}		
		//for test.must ip不会解析
		if(HttpDnsTools.IsLogicIP(host)){
			return null;
		}
		
		//in all logic
		ArrayList<HttpDnsOrigin> origins = cacheTable.getHttpDnsOrigins(host);
		HttpDnsOrigin origin = null;
		if(origins == null || origins.isEmpty()){
			HttpDnsLog.Logd("httpdns", "getOriginByHttpDns :host " + host + " origin null");
			//new host,check it
			setHost(host);//callback,inner coutinue
		}else{
			long currentTime = HttpDnsTools.currentTimeMillis();
			// Only the first entry's TTL decides freshness: if it has expired, the whole list is
			// withheld, even when later entries are still fresh.
			origin = origins.get(0);
			if(origin != null && origin.getOriginIP() != null){
				HttpDnsLog.Logd("httpdns", "getOriginByHttpDns :host " + host + origin.toString());
			}else{
				HttpDnsLog.Logd("httpdns", "getOriginByHttpDns :host " + host + " ip null");
			}
			if(currentTime >= origin.getOriginTTL()){
				//after one update,new request
				HttpDnsArgs args = HttpDnsArgs.getInstance();
				if(!args.getDomainTimeoutFlags()){
					args.setDomainTimeoutFlags(true);
					httpDnsRequest(ThreadType.HTTPDNSREQUEST_TIMEOUT);
				}
				return null;
			}
			
		}
				
		return origins;
	}



	/**
	 * set host need new request cause *** ip can't connect
	 * 
	 * @param host
	 */
	public void SetErrorByHost(String host) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange){
			ipChange.ipc$dispatch("SetErrorByHost.(Ljava/lang/String;)V",new Object[]{this,host});
			return;
		}
		
		if(HttpDnsTools.IsLogicIP(host)){
			return;
		}
		
		// Removal is delegated to cacheTable, and no request is queued here; a new lookup happens
		// only when a later getter misses.
		cacheTable.removeHostFromOrigin(host);
	}
	
	/**
	 * set host need new request cause *** ip can't connect
	 * 
	 * @param host
	 */
	public void SetErrorByHost(String host,String ip) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange){
			ipChange.ipc$dispatch("SetErrorByHost.(Ljava/lang/String;Ljava/lang/String;)V",new Object[]{this,host,ip});
			return;
		}
		
		if(HttpDnsTools.IsLogicIP(host)){
			return;
		}
		// Same as the one-argument overload, but the ip is also passed to cacheTable, and the host
		// is logged.
		cacheTable.removeHostFromOrigin(host,ip);
		HttpDnsLog.Logd("httpdns", "SetErrorByHost" + host);
	}
	
	/**
	 * set stop httpdns, just direct connect
	 * 
	 * @param isStop  是否停止ip直接解析
	 */
	public void setStopHttpDns(boolean isStop){
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange){
			ipChange.ipc$dispatch("setStopHttpDns.(Z)V",new Object[]{this,new Boolean(isStop)});
			return;
		}
		
		// The flag gates setHosts, setHost, httpDnsRequest and every lookup, so while stopped the
		// lookups return null or false; SetErrorByHost and setTestOrigin are not gated.
		if(isStop){
			serverArgs.setCanClientService(false);
			HttpDnsLog.Logd("httpdns", "[setStopHttpDns] - stop httpdns");
		}else{
			serverArgs.setCanClientService(true);
			HttpDnsLog.Logd("httpdns", "[setStopHttpDns] - open httpdns");
		}
		
	}
	
	/*
	* set test data
	*/
	public void setTestOrigin(String host,HttpDnsOrigin data ){
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange){
			ipChange.ipc$dispatch("setTestOrigin.(Ljava/lang/String;Lcom/zenrelin/httpdns/HttpDnsOrigin;)V",new Object[]{this,host,data});
			return;
		}
		
		// Host, data and its IP must all be non-null, and the IP must contain the literal below
		// anywhere in it; otherwise the call is silently ignored.
		if(host != null && data != null && data.getOriginIP() != null){
			if(data.getOriginIP().contains("10.125.50.")){//only test addresses are accepted
				cacheTable.addTestOrigin(host, data);
			}
		}
	}
}
