/*
 * Tracks host names for HTTP DNS in three collections (a pending query list, a resolved cache list
 * and an empty-host blacklist), plus a map from host to its resolved origin list and a set of
 * SPDY-capable IPs, all guarded by one read-write lock. Hosts enter hostQueryTable through addHost
 * or addHosts and move to hostCacheTable when addOriginListToCache stores their origins.
 * removeHostFromCache and removeHostFromOrigin send them back to the query list, and
 * removeHostFromQueryToEmpty blacklists them so they cannot be queued again. Readers get the first
 * origin, a cloned origin list, host lists or a JSON snapshot.
 */
package com.zenrelin.httpdns;

import com.android.alibaba.ip.runtime.IpChange;
import com.zenrelin.httpdns.util.HostShareIp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpDnsCacheTable
{
	public static transient volatile IpChange $ipChange;

	private final ReadWriteLock lock = new ReentrantReadWriteLock();
	/**
	 * Stays null until addTestOrigin first runs; each host then maps to a one-element list.
	 */
	private Map<String,ArrayList<HttpDnsOrigin>> originTestOnly;//测试host
	private ArrayList<String> hostCacheTable;//缓存host
	private ArrayList<String> hostQueryTable;//未缓存host
	/**
	 * Hosts here are refused by addHost and addHosts, and nothing in this class takes them out
	 * again.
	 */
	private Set<String> hostEmptyTable;//空host（黑名单）
	/**
	 * A host can have an entry here while still sitting in hostQueryTable (a mode 1 store), and
	 * getAllCacheFromTable emits only keys that are also in hostCacheTable.
	 */
	private Map<String,ArrayList<HttpDnsOrigin>> originCacheTable;//缓存ip集合
	/**
	 * Filled from the first origin of each list stored by addOriginListToCache when that origin
	 * reports SPDY support; no method here removes entries.
	 */
	private Set<String> spdyIPTable;//支持SPDY的ip集合
	
	private HttpDnsCacheTable()
	{
		this.originTestOnly = null;
		this.hostCacheTable = new ArrayList();
		this.hostQueryTable = new ArrayList();
		this.hostEmptyTable = new HashSet();
		this.originCacheTable = new HashMap();
		this.spdyIPTable = new HashSet();
	}

	/**
	 * Holder whose static field creates the single instance; getInstance returns it unless
	 * $ipChange redirects the call.
	 */
	public static class Singleton
	{
		public static transient volatile IpChange $ipChange;

		public static HttpDnsCacheTable instance = new HttpDnsCacheTable();

		private Singleton()
		{

		}
	}

	public static HttpDnsCacheTable getInstance()
	{
		IpChange ipChange = HttpDnsCacheTable.$ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return (HttpDnsCacheTable) ipChange.ipc$dispatch("getInstance.()Lcom/zenrelin/httpdns/HttpDnsCacheTable;", new Object[0]);
		}
		return HttpDnsCacheTable.Singleton.instance;
	}

	/**
	 * True if any of the three host collections or the origin map is null; spdyIPTable and
	 * originTestOnly are not checked.
	 */
	public boolean isNull()
	{
		IpChange ipChange = HttpDnsCacheTable.$ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return ((Boolean) ipChange.ipc$dispatch("isNull.()Z", new Object[] { this })).booleanValue();
		}

		this.lock.readLock().lock();
		boolean result = (this.hostCacheTable == null) || (this.hostQueryTable == null) || (this.hostEmptyTable == null) || (this.originCacheTable == null);
		this.lock.readLock().unlock();
		
		return result;
	}

	/**
	 * Caps tracked hosts at 50 across the query and cache lists: with 30 cached and 19 queued it
	 * returns true, at 30 plus 20 it returns false. It takes no lock itself; addHost and addHosts
	 * call it while holding the write lock.
	 */
	public boolean isRightMaxUrlNum()
	{
		IpChange ipChange = HttpDnsCacheTable.$ipChange;
		if ((ipChange == null) || (!(ipChange instanceof IpChange))) {
		  return ((this.hostCacheTable.size() + this.hostQueryTable.size()) < 50);
		}
		return ((Boolean) ipChange.ipc$dispatch("isRightMaxUrlNum.()Z", new Object[] { this })).booleanValue();
	}

	/**
	 * Queues a host only if it is non-null and non-empty, the cap allows it, it is not an IP
	 * literal, HttpDnsTools accepts it as a host name, and it is in none of the empty, query or
	 * cache tables. Returns whether it was queued.
	 */
	public boolean addHost(String host)
	{
		IpChange ipChange = HttpDnsCacheTable.$ipChange;
		if ((ipChange != null) && ((ipChange instanceof IpChange))) {
			return ((Boolean) ipChange.ipc$dispatch("addHost.(Ljava/lang/String;)Z", new Object[] { this, host })).booleanValue();
		}

		boolean result = false;
		if (host == null) {
			return result;
		}
		if ((isNull()) || (host.equals(""))) {
			return result;
		}

		this.lock.writeLock().lock();

		if ((isRightMaxUrlNum()) && (!HttpDnsTools.IsLogicIP(host)) && (HttpDnsTools.isLogicHost(host)))
		{
			if ((!this.hostEmptyTable.contains(host)) && (!this.hostQueryTable.contains(host)) && (!this.hostCacheTable.contains(host))) {
				this.hostQueryTable.add(host);
				result = true;
			}
		}
		this.lock.writeLock().unlock();

		return result;
	}

	/**
	 * Applies addHost's filters to each entry under a single write lock and returns how many were
	 * queued. A name repeated in hostList counts once, because its second copy is then found in
	 * hostQueryTable. Once the cap of 50 is reached, the remaining entries are skipped.
	 */
	public int addHosts(ArrayList<String> hostList)
	{
		IpChange ipChange = HttpDnsCacheTable.$ipChange;
		if ((ipChange == null) || (!(ipChange instanceof IpChange))) {
			if ((hostList == null) || (hostList.isEmpty()))
				return 0;
			if (isNull()) {
				return 0;
			}
			int iCountAdd = 0;

			this.lock.writeLock().lock();

			//add query host from the host List
			for (String str : hostList) {
				if (isRightMaxUrlNum()) {
					//skip hosts that are IP addresses
					if (HttpDnsTools.IsLogicIP(str)) {
						continue;
					}
					if (!HttpDnsTools.isLogicHost(str))
						continue;
					if ((this.hostEmptyTable.contains(str)) || (this.hostQueryTable.contains(str))) {
						continue;
					}
					if (this.hostCacheTable.contains(str)) {
						continue;
					}

					if (!str.equals("")) {
						this.hostQueryTable.add(str);						
						++iCountAdd;
					}
				}
			}
			this.lock.writeLock().unlock();

			return iCountAdd;
		}

		return ((Number) ipChange.ipc$dispatch("addHosts.(Ljava/util/ArrayList;)I", new Object[] { this, hostList })).intValue();
	}

	/**
	 * Joins queued hosts with newlines. An empty entry is skipped only after the first position,
	 * so [a, "", b] gives "a\nb" but ["", b] gives "\nb". Returns null when the joined text is
	 * empty.
	 */
	public String getStringAllQueryHost()
	{
		IpChange ipChange = HttpDnsCacheTable.$ipChange;
		if ((ipChange == null) || (!(ipChange instanceof IpChange))) {
		  this.lock.readLock().lock();
		  String result = "";
		  if (!this.hostQueryTable.isEmpty()) {
		    for (int i = 0; i < this.hostQueryTable.size(); ++i) {
		      if (i > 0) {
		        if (this.hostQueryTable.get(i).equals(""))
		          continue;
		        result = result + "\n";
		      }

		      result = result + this.hostQueryTable.get(i);
		    }

		  }

		  this.lock.readLock().unlock();
		  result.trim();

		  if (result.equals("")) return null;
		 return result;
		}

		return ((String) ipChange.ipc$dispatch("getStringAllQueryHost.()Ljava/lang/String;", new Object[] { this }));
	}

	/**
	 * Copies the non-empty queued hosts under the read lock; returns null rather than an empty
	 * list.
	 */
	public ArrayList<String> getStringAllQueryHostList() {
		IpChange ipChange = HttpDnsCacheTable.$ipChange;
		if ((ipChange == null) || (!(ipChange instanceof IpChange))) {
		  ArrayList ar = new ArrayList();

		  this.lock.readLock().lock();
		  if (!this.hostQueryTable.isEmpty()) {
		    for (int i = 0; i < this.hostQueryTable.size(); ++i) {
		      if (!this.hostQueryTable.get(i).equals(""))
		        ar.add(this.hostQueryTable.get(i));
		    }
		  }
		  this.lock.readLock().unlock();

		  if (ar.isEmpty()) return null;
		  return ar;
		}
		return ((ArrayList) ipChange.ipc$dispatch("getStringAllQueryHostList.()Ljava/util/ArrayList;", new Object[] { this }));
	}

	/**
	 * Unlike the query version, a newline is added only once the text is non-empty, so ["", b]
	 * gives "b" and [a, "", b] gives "a\nb". Returns null when nothing was joined.
	 */
	public String getStringAllCacheHost() {
		IpChange ipChange = HttpDnsCacheTable.$ipChange;
		if ((ipChange == null) || (!(ipChange instanceof IpChange))) {
		  this.lock.readLock().lock();
		  String result = "";
		  if (!this.hostCacheTable.isEmpty()) {
		    for (int i = 0; i < this.hostCacheTable.size(); ++i) {
		      if ((i > 0) && (!result.equals(""))) {
		        if (this.hostCacheTable.get(i).equals("")) {
		          continue;
		        }
		        result = result + "\n";
		      }

		      result = result + this.hostCacheTable.get(i);
		    }

		  }

		  this.lock.readLock().unlock();
		  result.trim();

		  if (result.equals("")) return null;
		 return result;
		}

		return ((String) ipChange.ipc$dispatch("getStringAllCacheHost.()Ljava/lang/String;", new Object[] { this }));
	}

	/**
	 * Copies the non-empty cached hosts under the read lock; returns null rather than an empty
	 * list.
	 */
	public ArrayList<String> getStringAllCacheHostList() {
		IpChange ipChange = HttpDnsCacheTable.$ipChange;
		if ((ipChange == null) || (!(ipChange instanceof IpChange))) {
			ArrayList<String> ar = new ArrayList<String>();

		  this.lock.readLock().lock();
		  if (!this.hostCacheTable.isEmpty()) {
		    for (int i = 0; i < this.hostCacheTable.size(); ++i) {
		      if (!this.hostCacheTable.get(i).equals(""))
		        ar.add(this.hostCacheTable.get(i));
		    }
		  }
		  this.lock.readLock().unlock();

		  if (ar.isEmpty()) return null;
		  return ar;
		}
		return ((ArrayList) ipChange.ipc$dispatch("getStringAllCacheHostList.()Ljava/util/ArrayList;", new Object[] { this }));
	}

	public int queryHostNumber() {
		IpChange ipChange = HttpDnsCacheTable.$ipChange;
		if ((ipChange == null) || (!(ipChange instanceof IpChange))) {
			this.lock.readLock().lock();
			int nHostNum = this.hostQueryTable.size();
			this.lock.readLock().unlock();

			return nHostNum;
		}

		return ((Number) ipChange.ipc$dispatch("queryHostNumber.()I", new Object[] { this })).intValue();
	}

	/**
	 * Stores resolved origins for a host under the write lock, which is released in finally. An
	 * empty hdiList only deletes the host's origins and leaves the host lists alone. Before
	 * storing, the new list, the previous list and HttpDnsArgs' rand value are passed to
	 * HostShareIp.putOldIpAtFirst. Any exception, including one from a null hdiList, is logged and
	 * swallowed.
	 */
	public void addOriginListToCache(String host, ArrayList<HttpDnsOrigin> hdiList, int mode) {
		IpChange ipChange = HttpDnsCacheTable.$ipChange;
		if ((ipChange == null) || (!(ipChange instanceof IpChange))) {
		  HttpDnsOrigin origin;
		  this.lock.writeLock().lock();
		  try {
		    if (this.originCacheTable == null) {
		      return;
		    }

		    if (hdiList.isEmpty()) {
		      if (this.originCacheTable.containsKey(host)) {
		        this.originCacheTable.remove(host);
		        HttpDnsLog.Logd("httpdns", "remove host: " + host);
		      }

		      return;
		    }

		    // Mode 0 always stores. Mode 1 stores only when the host has no entry yet. Any other
		    // mode stores nothing.
		    if ((mode != 0) && ((mode != 1) || (this.originCacheTable.containsKey(host)))) {
		      return;
		    }
		    if ((host == null) || (host.trim().equals(""))) {
		      return;
		    }

		    ArrayList oldHDI = this.originCacheTable.get(host);

		    HostShareIp.putOldIpAtFirst(hdiList, oldHDI, HttpDnsArgs.getInstance().getRand());

		    this.originCacheTable.put(host, hdiList);
		    // Only the first origin decides SPDY registration and the host-list moves; if it is
		    // null, the list is stored but the host lists stay unchanged.
		    origin = hdiList.get(0);
		    if (origin != null)
		    {
		      HttpDnsLog.Logd("httpdns", "add host: " + host + " origin " + origin.toString());

		      if (origin.canWithSPDY()) {
		        this.spdyIPTable.add(origin.getOriginIP());
		      }
		      // In mode 0 the host leaves the query list and joins the cache list. In mode 1 a
		      // host that is still queued stays only in hostQueryTable.
		      if (mode == 0) this.hostQueryTable.remove(host);
		      if ((!this.hostCacheTable.contains(host)) && (!this.hostQueryTable.contains(host)))
		      {
		        this.hostCacheTable.add(host);
		      }
		    }
		  }
		  catch (Exception ex) {
		    HttpDnsLog.Logd("httpdns", "look up origin failed" + ex.getMessage());
		  }
		  finally {
		    this.lock.writeLock().unlock();
		  }
		}
		else {
			ipChange.ipc$dispatch("addOriginListToCache.(Ljava/lang/String;Ljava/util/ArrayList;I)V", new Object[] { this, host, hdiList, new Integer(mode) });
		}
	}

	/**
	 * Replaces any earlier test origin for the host with a one-element list and creates the map
	 * lazily under the write lock. A null host or origin is ignored.
	 */
	public void addTestOrigin(String host, HttpDnsOrigin origin) {
		IpChange ipChange = HttpDnsCacheTable.$ipChange;
		if ((ipChange == null) || (!(ipChange instanceof IpChange))) {
		  if ((host == null) || (origin == null)) {
		    return;
		  }
		  this.lock.writeLock().lock();
		  try {
		    if (this.originTestOnly == null) {
		      this.originTestOnly = new HashMap();
		    }
		    if (this.originTestOnly != null) {
		      ArrayList tempList = new ArrayList();

		      tempList.add(origin);

		      this.originTestOnly.put(host, tempList);

		      HttpDnsLog.Logd("httpdns", "[addTestOrigin] - add test " + origin.toString());
		    }
		  } catch (Exception ex) {
		    HttpDnsLog.Logd("httpdns", "[addTestOrigin] - add test failed " + ex.getMessage());
		  } finally {
		    this.lock.writeLock().unlock();
		  }
		} else {
			ipChange.ipc$dispatch("addTestOrigin.(Ljava/lang/String;Lcom/zenrelin/httpdns/HttpDnsOrigin;)V", new Object[] { this, host, origin });
		}
	}

	/**
	 * Blacklists the host and drops it from the query list; the cache list and origin map are
	 * untouched, so a cached host stays resolvable.
	 */
	public void removeHostFromQueryToEmpty(String host) {
		IpChange ipChange = HttpDnsCacheTable.$ipChange;
		if ((ipChange == null) || (!(ipChange instanceof IpChange))) {
			this.lock.writeLock().lock();

			if (!this.hostEmptyTable.contains(host)) {
				this.hostEmptyTable.add(host);

				HttpDnsLog.Logd("httpdns", "removeHostFromQuery, to empty:" + host);
			}

			this.hostQueryTable.remove(host);
			this.lock.writeLock().unlock();
		} else {
			ipChange.ipc$dispatch("removeHostFromQueryToEmpty.(Ljava/lang/String;)V", new Object[] { this, host });
		}
	}

	/**
	 * Acts only when the host has origins: it drops them, moves the host from the cache list back
	 * to the query list and returns true. Otherwise it returns false. spdyIPTable is left as it
	 * is.
	 */
	public boolean removeHostFromCache(String host) {
		IpChange ipChange = HttpDnsCacheTable.$ipChange;
		if ((ipChange == null) || (!(ipChange instanceof IpChange))) {
			boolean result;
			this.lock.writeLock().lock();
			if (this.originCacheTable.containsKey(host)) {
				if (this.hostCacheTable.contains(host)) {
					this.hostCacheTable.remove(host);
				}
				if (!this.hostQueryTable.contains(host)) {
					this.hostQueryTable.add(host);
				}

				this.originCacheTable.remove(host);
				result = true;
			} else {
				result = false;
			}
			this.lock.writeLock().unlock();
			return result;
		} else {
			return ((Boolean) ipChange.ipc$dispatch("removeHostFromCache.(Ljava/lang/String;)Z", new Object[] { this, host })).booleanValue();
		}
	}

	/**
	 * Makes the same state change as removeHostFromCache and also logs it.
	 */
	public boolean removeHostFromOrigin(String host) {
		IpChange ipChange = HttpDnsCacheTable.$ipChange;
		if ((ipChange == null) || (!(ipChange instanceof IpChange))) {
			boolean result;
			this.lock.writeLock().lock();
			if (this.originCacheTable.containsKey(host)) {
				this.originCacheTable.remove(host);

				this.hostCacheTable.remove(host);

				if (!this.hostQueryTable.contains(host)) {
					this.hostQueryTable.add(host);
				}
				HttpDnsLog.Logd("httpdns", "removeHostFromOrigin" + host);
				result = true;
			} else {
				result = false;
			}
			this.lock.writeLock().unlock();
			return result;
		}
		return ((Boolean) ipChange.ipc$dispatch("removeHostFromOrigin.(Ljava/lang/String;)Z", new Object[] { this, host }))
				.booleanValue();
	}

	public boolean removeHostFromOrigin(String host, String ip) {
		IpChange ipChange = HttpDnsCacheTable.$ipChange;
		if ((ipChange == null) || (!(ipChange instanceof IpChange))) {
			boolean result;

			this.lock.writeLock().lock();
			if (this.originCacheTable.containsKey(host)) {

				ArrayList<HttpDnsOrigin> list = this.originCacheTable.get(host);

				if ((list != null) && (list.size() > 0)) {

					int i = 0;
					if (list.get(i).getOriginIP().equals(ip)) {
						// Removing index 0 makes the next origin the one getHttpDnsOrigin and
						// getAllCacheFromTable use.
						list.remove(i);

						if (list.size() == 0) {
							this.originCacheTable.remove(host);
							HttpDnsLog.Logd("httpdns", "removeHostFromOrigin" + host);

							this.hostCacheTable.remove(host);

							if (!this.hostQueryTable.contains(host)) {
								this.hostQueryTable.add(host);
							}
						}
					}
				}
				result = true;
			} else {
				result = false;
			}
			this.lock.writeLock().unlock();
			return result;
		} else {
			return ((Boolean) ipChange.ipc$dispatch("removeHostFromOrigin.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[] { this, host, ip })).booleanValue();
		}
	}

	/**
	 * Checks membership in spdyIPTable, which only addOriginListToCache fills.
	 */
	public boolean canWithSPDY(String ip) {
		IpChange ipChange = HttpDnsCacheTable.$ipChange;
		if ((ipChange == null) || (!(ipChange instanceof IpChange))) {
			this.lock.readLock().lock();
			boolean spdy = this.spdyIPTable.contains(ip);
			this.lock.readLock().unlock();

			return spdy;
		} else {
			return ((Boolean) ipChange.ipc$dispatch("canWithSPDY.(Ljava/lang/String;)Z", new Object[] { this, ip })).booleanValue();
		}
	}

	/**
	 * Returns null when no test origin was ever added or none exists for this host; otherwise
	 * returns the single stored test origin.
	 */
	public HttpDnsOrigin getTestOrigin(String host) {
		IpChange ipChange = HttpDnsCacheTable.$ipChange;
		if ((ipChange == null) || (!(ipChange instanceof IpChange))) {
			if ((this.originTestOnly == null) || (this.originTestOnly.size() == 0)) {
				return null;
			}
			HttpDnsOrigin origin = null;
			this.lock.readLock().lock();
			if (this.originTestOnly != null) {
				ArrayList hdiList = (ArrayList) this.originTestOnly.get(host);
				if (hdiList != null) {
					origin = (HttpDnsOrigin) hdiList.get(0);
				}
			}
			this.lock.readLock().unlock();

			return origin;
		} else {
			return ((HttpDnsOrigin) ipChange.ipc$dispatch("getTestOrigin.(Ljava/lang/String;)Lcom/zenrelin/httpdns/HttpDnsOrigin;", new Object[] { this, host }));
		}
	}

	/**
	 * Returns the first origin of the host's list, the same one addOriginListToCache checks for
	 * SPDY, or null when the host has no entry.
	 */
	public HttpDnsOrigin getHttpDnsOrigin(String host)
	{
		IpChange ipChange = HttpDnsCacheTable.$ipChange;
		if ((ipChange == null) || (!(ipChange instanceof IpChange))) {
			HttpDnsOrigin origin = null;
			this.lock.readLock().lock();
			if (this.originCacheTable != null) {
				ArrayList hdiList = (ArrayList) this.originCacheTable.get(host);
				if (hdiList != null) {
					origin = (HttpDnsOrigin) hdiList.get(0);
				}
			}
			this.lock.readLock().unlock();

			return origin;
		} else {
			return ((HttpDnsOrigin) ipChange.ipc$dispatch("getHttpDnsOrigin.(Ljava/lang/String;)Lcom/zenrelin/httpdns/HttpDnsOrigin;", new Object[] { this, host }));
		}
	}

	/**
	 * Returns a shallow ArrayList clone, so adding or removing items in the result does not change
	 * the cached list; returns null for an unknown host or an empty list.
	 */
	public ArrayList<HttpDnsOrigin> getHttpDnsOrigins(String host) {
		IpChange ipChange = HttpDnsCacheTable.$ipChange;
		if ((ipChange == null) || (!(ipChange instanceof IpChange))) {
			ArrayList arOrigins = null;
			this.lock.readLock().lock();
			if (this.originCacheTable != null) {
				ArrayList hdiList = (ArrayList) this.originCacheTable.get(host);
				if ((hdiList != null) && (!hdiList.isEmpty())) {
					arOrigins = (ArrayList) hdiList.clone();
				}
			}
			this.lock.readLock().unlock();

			return arOrigins;
		} else {
			return ((ArrayList) ipChange.ipc$dispatch("getHttpDnsOrigins.(Ljava/lang/String;)Ljava/util/ArrayList;", new Object[] { this, host }));
		}
	}

	/**
	 * Builds a JSON array of {host, ips:{ip, port, ttl, spdy, sport, eport}} from the first origin
	 * of each host found in both originCacheTable and hostCacheTable. The read lock is released in
	 * finally, and the method returns null when nothing was written.
	 */
	public JSONArray getAllCacheFromTable() {
		
		IpChange ipChange = HttpDnsCacheTable.$ipChange;
		if ((ipChange == null) || (!(ipChange instanceof IpChange))) {	
			JSONArray jsonArray = new JSONArray();
			
			this.lock.readLock().lock(); 
			
			try {
				int j = 0;
				int k = 0;
				
				String host;
				for (Iterator iterator = originCacheTable.keySet().iterator(); iterator.hasNext();) {
					host = (String) iterator.next();
					
					//如果hostCacheTable包含host
					if(hostCacheTable.contains(host)) {
						
						//originCacheTable大于25时，随机跳过部分host，最多输出23个
						if(originCacheTable.size() > 25) 
						{
							// With 40 entries, r is drawn from 0 to 39. Any r above 23 skips the
							// host while k+25 < 38, which allows at most 13 skips (k from 0 to
							// 12). j counts hosts taken, so the loop stops at the next cached host
							// once 23 have been taken.
							int r = new Random().nextInt(originCacheTable.size());
							if (j >= 23) 
							{
								break;
							}
							if (r > 23 && k + 25 < this.originCacheTable.size() - 2) 
							{
								k ++;
								continue;
							}
						}
						
						ArrayList arraylist	= (ArrayList) originCacheTable.get(host);
						j ++;
						
						JSONObject jsonOrigin = new JSONObject();
						JSONObject jsonObject2 = new JSONObject();
						if(arraylist.size() > 0)
						{
							HttpDnsOrigin origin = (HttpDnsOrigin)arraylist.get(0);
							if(origin != null) 
							{
								jsonObject2.put("ip", origin.getOriginIP());
								jsonObject2.put("port", origin.getOriginPort());
								jsonObject2.put("ttl", origin.getOriginTTL());
								jsonObject2.put("spdy", origin.canWithSPDY());
								jsonObject2.put("sport", origin.getOriginsecurityPort());
								jsonObject2.put("eport", origin.getSpdyExtPort());
								
								jsonOrigin.put("host", host);
								jsonOrigin.put("ips", jsonObject2);
								
								jsonArray.put(jsonOrigin);
							}
							

						}
						
					}
				}
							
			} catch (Exception e) {
				// An exception ends the loop early; the finally block still unlocks and returns
				// whatever entries were already collected.
				HttpDnsLog.Loge("httpdns", "create Json failed: " + e.getMessage());
			} finally {
				lock.readLock().unlock();
				
				if(jsonArray.length() > 0) {
					return jsonArray;
				}
				
				return null;
			}
			
		}
		else
		{
			return (JSONArray)ipChange.ipc$dispatch("getAllCacheFromTable.()Lorg/json/JSONArray;", new Object[] {this });
		}
		
	}
	
}
