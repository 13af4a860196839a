/*
 * Static helpers for an HTTP-based DNS client: host and IPv4 checks, building the list of names to
 * resolve from the shared HttpDnsCacheTable and HttpDnsArgs singletons, posting those names in
 * batches, and parsing the JSON answer back into the cache. sendRequest drives the network path.
 * getAllDomainsNeedQueryList supplies the names, and each batch is signed with a checksum from
 * HttpDnsBlockBox. A verified response goes to answerJsonReslove, which may call errorNumberDeal
 * and then updates cache entries or the server address list. fileHandler saves the same state
 * through buildJsonFromLocal and reloads it through stringResloveFromFile. Every public method
 * first checks the static $ipChange hook; when the hook is set, the method hands its arguments to
 * ipc$dispatch and returns that result instead of running its own body.
 */
package com.zenrelin.httpdns;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class HttpDnsTools {

    /**
     * When non-null, every method below forwards its call to this object's ipc$dispatch, keyed by
     * the method name and JVM descriptor, and skips its own body; while it is null the local code
     * runs.
     */
    public static transient volatile IpChange $ipChange;
	// 按单次查询最大值分批后，额外允许的查询轮数
    public static final int SINGLE_MAXTIME = 5;
	// 文件中读取的域名默认ttl 30秒
	public static final long DEFAULT_FILE_TTL = 30;

	/**
	 * Accepts only a non-null host of 1 to 255 characters made of ASCII letters, digits, dots and
	 * hyphens. Only the characters are checked, not the label layout, so "a..b" or "-" pass while
	 * "a_b", an empty string and null fail.
	 */
	public static boolean isLogicHost(String host) {
		if ($ipChange != null && $ipChange instanceof IpChange){
			return (boolean) $ipChange.ipc$dispatch("isLogicHost.(Ljava/lang/String;)Z", new Object[]{host});

		}
		if (host != null) {
			char[] hostChar = host.toCharArray();
			// 域名不能为空，最大长度255
			if ((hostChar.length > 0) && (hostChar.length <= 255)) {
				// 域名只能包含大小字母及数字 . -三种字符
				for (int i = 0; i < hostChar.length; i++) {
					if (!((hostChar[i] >= 'A' && hostChar[i] <= 'Z')
							|| (hostChar[i] >= 'a' && hostChar[i] <= 'z')
							|| (hostChar[i] >= '0' && hostChar[i] <= '9')
							|| (hostChar[i] == '.') || (hostChar[i] == '-'))){
						return false;
					}
				}
				return true;
			}
		}
		return false;
	}

    /***
     * 域名匹配
     *
     * @return true表示匹配
     */
    public static boolean lawDomain(String host) {
		if ($ipChange != null && $ipChange instanceof IpChange){
			return (boolean) $ipChange.ipc$dispatch("lawDomain.(Ljava/lang/String;)Z", new Object[]{host});

		}
		// Null or malformed hosts return false here, before any substring test, so the contains
		// calls below never see null.
		if (!isLogicHost(host)) {
            return false;
        } else {
            // These are plain substring tests anywhere in the host, not suffix matches, so a name
            // that only embeds one of the three fixed strings inside a longer label also returns
            // true.
            if (host.contains("alicdn")) {
                return true;
            } else if (host.contains("taobaocdn")) {
                return true;
            } else if (host.contains("tb.cn")) {
                return true;
            } else {
                return false;
            }
        }
    }

	public static boolean IsLogicIP(String ip) {
		if ($ipChange != null && $ipChange instanceof IpChange){
			return (boolean) $ipChange.ipc$dispatch("IsLogicIP.(Ljava/lang/String;)Z", new Object[]{ip});

		}
		if (null == ip)
			return false;
		String strPattern = "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\."
				+ "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\."
				+ "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\."
				+ "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";
		// The pattern is compiled anew on every call, and answerJsonReslove calls this once for
		// each returned address.
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(ip);
		return m.matches();
	}

	/**
	 * 判断是否都是数字
	 */
	public static boolean isNumeric(String str) {
		if ($ipChange != null && $ipChange instanceof IpChange){
			return (boolean) $ipChange.ipc$dispatch("isNumeric.(Ljava/lang/String;)Z", new Object[]{str});

		}
		if (str == null)
			return false;
		// Because the pattern uses "*" with matches(), the empty string counts as numeric and
		// returns true, while "12a" or "-1" return false.
		Pattern patternNumber = Pattern.compile("[0-9]*");
		Matcher isNumber = patternNumber.matcher(str);
		if (!isNumber.matches()) {
			return false;
		}
		return true;
	}

	/**
	 * Both answerJsonReslove and stringResloveFromFile use this millisecond clock as the base for
	 * expiry times.
	 */
	public static long currentTimeMillis() {
		if ($ipChange != null && $ipChange instanceof IpChange){
			return ((Number) $ipChange.ipc$dispatch("currentTimeMillis.()J", new Object[]{})).longValue();

		}
		return System.currentTimeMillis();
	}

	/**
	 * 从cachetable 中取出所需查询域名
	 *
	 * @return 待查询域名链接
	 */
	public static String getAllDomainsNeedQuery(ThreadType type) {
		if ($ipChange != null && $ipChange instanceof IpChange){
			return (String) $ipChange.ipc$dispatch("getAllDomainsNeedQuery.(Lcom/zenrelin/httpdns/ThreadType;)Ljava/lang/String;", new Object[]{type});

		}
		// mFirst records whether merges already holds a name, so a newline goes only between
		// entries and never at the start.
		boolean mFirst = false;

		String merges = "";

		HttpDnsCacheTable mHttpDnsCacheTable = HttpDnsCacheTable.getInstance();
		HttpDnsArgs mHttpDnsArgs = HttpDnsArgs.getInstance();

		if (mHttpDnsCacheTable != null) {
			String allQuery;

			// 查询dns server
			if (mHttpDnsArgs != null
					&& mHttpDnsArgs.isNeedUpdateHttpDnsServer()) {
				String httpDnsServerDomain;

				httpDnsServerDomain = mHttpDnsArgs.getHttpDnsServerDomain();

				merges = merges + httpDnsServerDomain;
				mFirst = true;
			}
			// Queued names come after the server domain, if one was added.
			allQuery = mHttpDnsCacheTable.getStringAllQueryHost();

			if (null != allQuery) {
				if (mFirst) {
					merges = merges + "\n" + allQuery;
				} else {
					merges = merges + allQuery;
				}

				mFirst = true;
			}
			// ONLY TIMEOUT OR NETWORKCHANGE CAN REQUEST CACHE
			if (type == ThreadType.HTTPDNSREQUEST_TIMEOUT
					|| type == ThreadType.HTTPDNSREQUEST_NETWORKCHANGE) {

				// Cached hosts are requested again only for these two thread types.
				allQuery = mHttpDnsCacheTable.getStringAllCacheHost();

				if (null != allQuery) {

					if (mFirst) {
						merges = merges + "\n" + allQuery;
					} else {
						merges = merges + allQuery;
					}

				}
			}
		}

		// An empty result is turned into null, so with no server update and no queued or cached
		// hosts the caller gets null, not "".
		if (merges.equals("")) {
			return null;
		}

		return merges;

	}

	/**
	 * 从cachetable 中取出所需查询域名
	 *
	 * @return 待查询域名链接
	 */
	public static ArrayList<String> getAllDomainsNeedQueryList(ThreadType type) {
		if ($ipChange != null && $ipChange instanceof IpChange){
			return (ArrayList<String>) $ipChange.ipc$dispatch("getAllDomainsNeedQueryList.(Lcom/zenrelin/httpdns/ThreadType;)Ljava/util/ArrayList;", new Object[]{type});

		}
		// Unlike the string version, this never returns null. A missing cache table yields an
		// empty list, and the order is server domain, then queued hosts, then cached hosts.
		ArrayList<String> merges = new ArrayList<String>();

		HttpDnsCacheTable mHttpDnsCacheTable = HttpDnsCacheTable.getInstance();
		HttpDnsArgs mHttpDnsArgs = HttpDnsArgs.getInstance();

		if (mHttpDnsCacheTable != null) {


			// 查询dns server

			if (mHttpDnsArgs != null
					&& mHttpDnsArgs.isNeedUpdateHttpDnsServer()) {
				String httpDnsServerDomain;

				httpDnsServerDomain = mHttpDnsArgs.getHttpDnsServerDomain();

				merges.add(httpDnsServerDomain);

			} else if (type == ThreadType.HTTPDNSREQUEST_TIMEOUT) {
				merges.add(mHttpDnsArgs.getHttpDnsServerDomain());
			}
			ArrayList<String> allQuery;
			allQuery = mHttpDnsCacheTable.getStringAllQueryHostList();


			if (null != allQuery) {
				for (int i = 0; i < allQuery.size(); i++) {
					merges.add(allQuery.get(i));
				}


			}
			// ONLY TIMEOUT OR NETWORKCHANGE CAN REQUEST CACHE
			if (type == ThreadType.HTTPDNSREQUEST_TIMEOUT
					|| type == ThreadType.HTTPDNSREQUEST_NETWORKCHANGE) {

				allQuery = mHttpDnsCacheTable.getStringAllCacheHostList();

				if (null != allQuery) {


					for (int i = 0; i < allQuery.size(); i++) {
						merges.add(allQuery.get(i));
					}


				}
			}
		}


		return merges;

	}

	/**
	 * 发送httpdns 请求
	 *
	 */
	public static void sendRequest(ThreadType type) {
		if ($ipChange != null && $ipChange instanceof IpChange){
			$ipChange.ipc$dispatch("sendRequest.(Lcom/zenrelin/httpdns/ThreadType;)V", new Object[]{type});

			return;
		}
		String Args = "";
		ArrayList<String> ArgsList = new ArrayList<String>();
		HttpDnsLog.Loge(
				"httpdns",
				"启动新域名解析线程 "+"\tname "+Thread.currentThread().getName()+" id:"+Thread.currentThread().getId());
		// 新加入域名时，若待查询域名少于2个则先等待10秒
		if (type == ThreadType.HTTPDNSREQUEST_NEWADD) {
			try {
				// The name list is built only after this wait, so hosts queued during the ten
				// seconds join the same request; an interrupt just ends the wait early.
				if (HttpDnsCacheTable.getInstance().queryHostNumber() < 2) {
					Thread.sleep(10000);
				}
			} catch (InterruptedException e) {
				if (HttpDnsArgs.enableDebug()) {
					e.printStackTrace();
				}
			}
		}
		HttpDnsArgs mHttpDnsArgs = HttpDnsArgs.getInstance();
		// httpentity becomes true after a failure on the URL equal to getDomainUrl. It is then
		// passed to getUrl on every later round of this call and is never reset here.
		boolean httpentity = false;
		String url = null;
		// httpdns 管理父类，用于消息通知
		ManagerListener mManager = ManagerListener.getInstance();
		// One event object is reused for every failure notice in this call, with its type and user
		// data overwritten before each fire.
		DnsEvent mTempEvent = new DnsEvent(HttpDns.getInstance(),
				MessageType.DNSNONE, 0);

		// 准备开始
		ArgsList = getAllDomainsNeedQueryList(type);
		// httpdns请求正文，组合请求域名
		if (ArgsList != null && !ArgsList.isEmpty()) {
			// 单次查询最大值设置
			int mMaxdomain = 29;
			// 对待查询域名按单次查询最大值分开查询
			for (int i = 0; (i < ArgsList.size() / mMaxdomain + SINGLE_MAXTIME)
					&& mHttpDnsArgs.canHttpDnsQuery(); i++) {
				// The round limit is size/29 + SINGLE_MAXTIME, and the loop also stops once
				// canHttpDnsQuery is false. With 60 names, 7 rounds are allowed: round 0 sends
				// items 0–28, round 1 sends 29–57, round 2 sends 58–59, and round 3 finds an empty
				// batch and returns. With 10 names mLimit stays 0, so the same batch is retried up
				// to 5 times until a verified answer ends the method.
				int mLimit = 0;
				if (ArgsList.size() < mMaxdomain) {
					mLimit = 0;
				} else {
					mLimit = mMaxdomain * i;
				}
				Args = "";
				// Up to 29 names are joined with newlines into the one body string that is both
				// checksummed and written.
				for (int mIndex = 0; ((mLimit + mIndex) < ArgsList.size())
						&& (mIndex < mMaxdomain); mIndex++) {
					if (mIndex > 0) {
						Args = Args + "\n";
					}
					Args = Args + ArgsList.get(mLimit + mIndex);
				}

				// An empty batch means the offset has passed the end of the list; this ends the
				// whole send, not just this round.
				if (Args.equals("")) {
					return;
				}

				HttpDnsLog.Logd("httpdns", "Args is " + Args+
						"----ThreadType--- "+type);
				HttpURLConnection conn = null;
				try {
					BufferedReader reader;
					OutputStreamWriter writer;
					// The round index i goes to both getUrl and failCountInc, so each round's URL
					// and failure count use the same index.
					url = mHttpDnsArgs.getUrl(httpentity, i);
					URL realUrl;
					realUrl = new URL(url);
					HttpDnsLog.Logd("httpdns", "httpdns url : "
							+ realUrl.toString());
                    conn = (HttpURLConnection) realUrl.openConnection();

					if (conn != null) {
						conn.setRequestMethod("POST");
						conn.setConnectTimeout(mHttpDnsArgs
								.getHttpDnsConnectionTimeout());
						conn.setReadTimeout(mHttpDnsArgs
								.getHttpDnsRequestTimeout());
						conn.setRequestProperty("Connection", "close");

						// 安全校验,校验码无效时采用1.0方式
						String Mc = null;
						String Key = "1.0";
						// The checksum of the request body picks the scheme. A 32-character value
						// selects "2.0" and is passed on; any other length, an empty value or null
						// falls back to "1.0" with a null checksum.
						Mc = HttpDnsBlockBox.getInstance().getCheckSum(Args);
						if (Mc != null && !Mc.equals("")) {
							if (Mc.length() == 32) {
								Key = "2.0";
							} else {
								Key = "1.0";
								Mc = null;
							}
						} else {
							Mc = null;
							Key = "1.0";
						}

						// If getQueryArgsSecurity returns null, the method returns at once,
						// dropping this batch and every batch still to come.
						String KeyArgs = mHttpDnsArgs.getQueryArgsSecurity(
								Args, Mc);
						if (null != KeyArgs) {
							conn.setRequestProperty("hdns", KeyArgs);
						}
						else {
							// hmac无法计算,放弃此次dns查询
							return;
						}
						// The body is written and the whole response is read before
						// getResponseCode is called. Response lines are joined without separators,
						// and that joined text is what gets checksummed later.
						conn.setDoOutput(true);
						writer = new OutputStreamWriter(
								conn.getOutputStream());
						// 写入请求正文
						writer.write(Args);
						writer.flush();
						StringBuffer sb = new StringBuffer();
						// 读取应答
						reader = new BufferedReader(new InputStreamReader(
								conn.getInputStream()));
						String line = null;

						while ((line = reader.readLine()) != null) {
							sb.append(line);
						}
						writer.close();
						reader.close();
						int res_code;
						res_code = conn.getResponseCode();
						boolean check_err = false;
						if (res_code == 200) {
							String hdrsHMackey = null;
							hdrsHMackey = conn.getHeaderField("hdns");
							// A 200 response passes only if it has an "hdns" header of at least 32
							// characters. A missing or short header marks the round as failed
							// without calling failCountInc. In "1.0" mode, having such a header is
							// the whole check.
							if ((hdrsHMackey != null)
									&& (hdrsHMackey.length() >= 32)) {
								hdrsHMackey.trim();
								if (Key.equals("2.0")) {
									// 2.0校验正确性
									String splits[] = hdrsHMackey.split("&");
									if (splits.length > 0) {
										boolean Flag = false;
										if (HttpDnsBlockBox.getInstance() != null)
										{
											// 校验
											String callBack = "mc="
													+ HttpDnsBlockBox
													.getInstance()
													.getCheckSum(
															sb.toString());
											for (int n = 0; n < splits.length; n++) {
												if (callBack
														.equals(splits[n])) {
													Flag = true;
													break;
												}
											}
											// On a mismatch the failure is counted for this round,
											// and if this round used getDomainUrl, later rounds
											// get httpentity set to true.
											if (Flag == false) {
												// 校验失败
												check_err = true;
												mHttpDnsArgs.failCountInc(i);
												// 判断是否采用备份server，备份只发送当次请求
												if (mHttpDnsArgs
														.getDomainUrl()
														.equals(url)) {
													httpentity = true;
												}
												HttpDnsLog
														.Loge("httpdns",
																"校验码错误httpdns answer is : "
																		+ sb.toString());
											}
										}
										else
										{
											HttpDnsLog.Loge("httpdns",
													"请先初始化httpdns");
											return;
										}

									} else {
										check_err = true;
									}
								}
							} else {
								check_err = true;
							}
						} else {
							check_err = true;
							mHttpDnsArgs.failCountInc(i);
							if (HttpDnsArgs.enableDebug()) {
								HttpDnsLog
										.Loge("httpdns",
												"httpdns error with response code :"
														+ res_code);
							}
						}

						// Only verified answers reach the parser. When the whole list fit in one
						// batch of 29 or fewer names, one success ends the method; longer lists
						// keep looping so the later batches are still sent.
						if (!check_err) {
							answerJsonReslove(sb.toString());
							// 所有域名一次查询成功就认为httpdns服务器正常
							if (ArgsList.size() <= mMaxdomain) {
								// 复位状态也即变为正常状态
								if (type == ThreadType.HTTPDNSREQUEST_TIMEOUT) {
									mHttpDnsArgs.setDomainTimeoutFlags(false);
								}
								return;
							}
						}

					} else {

						// A null connection is handled like a failed request: the failure is
						// counted, the backup flag may be set, and listeners get DNSFAIL with
						// "conn_is_null".
						HttpDnsLog.Loge("httpdns",
								"httpdns error while request httpdns");
						// 判断是否采用备份server，备份只发送当次请求
						if (mHttpDnsArgs.getDomainUrl().equals(url)) {
							httpentity = true;
						}
						mHttpDnsArgs.failCountInc(i);
						// 此时采用消息通知
						if (mManager != null && mManager.getCountListener() > 0) {
							mTempEvent.setMessageType(MessageType.DNSFAIL);
							mTempEvent.setUserData("conn_is_null");
							mManager.fireHttpDnsEventListener(mTempEvent);
						}
					}

				}
				// 未知错误
				catch (AssertionError e2) {

					// This branch only logs, so an AssertionError neither counts as a failure nor
					// notifies listeners.
					HttpDnsLog.Loge("httpdns",
							"libcore bug");
                }catch (Exception e) {

					// Any other exception, such as an I/O error or a timeout, counts as a failure
					// for this round, may set httpentity for later rounds, and sends DNSFAIL with
					// the exception message.
					if (HttpDnsArgs.enableDebug()) {
						e.printStackTrace();
					}
					// 判断是否采用备份server，备份只发送当次请求
					if (mHttpDnsArgs.getDomainUrl().equals(url)) {
						httpentity = true;
					}
					mHttpDnsArgs.failCountInc(i);
					// 此时采用消息通知
					if (mManager != null && mManager.getCountListener() > 0) {
						mTempEvent.setMessageType(MessageType.DNSFAIL);
						mTempEvent.setUserData("Exception:" + e.getMessage());
						mManager.fireHttpDnsEventListener(mTempEvent);
					}
                } finally {

					// For timeout requests the timeout flag is cleared after every round, whether
					// it succeeded, failed or threw, and the connection is always released.
					if (type == ThreadType.HTTPDNSREQUEST_TIMEOUT) {
						mHttpDnsArgs.setDomainTimeoutFlags(false);
					}
					if (conn != null)
						conn.disconnect();

				}
			}
		}

	}

	/**
	 * Codes from the answer's "errno" field take one of three paths: the six listed values add a
	 * failure through failCountInc(0), 1201 turns client service off, and any other value is
	 * ignored.
	 */
	public static void errorNumberDeal(long errorNumber) {
		if ($ipChange != null && $ipChange instanceof IpChange){
			$ipChange.ipc$dispatch("errorNumberDeal.(J)V", new Object[]{errorNumber});

			return;
		}
		HttpDnsArgs mHttpDnsArgs = HttpDnsArgs.getInstance();
		// /错误码处理
		if (errorNumber != 1001L
				&& errorNumber != 1002L
				&& errorNumber != 1003L
				&& errorNumber != 1005L
				&& errorNumber != 1006L
				&& errorNumber != 500L) {
			if (errorNumber == 1201L) {
				mHttpDnsArgs.setCanClientService(false);
				HttpDnsLog.Loge("httpdns",
						"close service!!!!!!!!!!!!!!");
			}
		} else {
			mHttpDnsArgs.failCountInc(0);
		}
	}

	/**
	 * 根据返回的json进行处理，并更新cachetable
	 *
	 * @param strResult json字符串
	 */
	public static void answerJsonReslove(String strResult) {
		if ($ipChange != null && $ipChange instanceof IpChange){
			$ipChange.ipc$dispatch("answerJsonReslove.(Ljava/lang/String;)V", new Object[]{strResult});

			return;
		}
		HttpDnsCacheTable mCtable = HttpDnsCacheTable.getInstance();
		HttpDnsArgs mHttpDnsArgs = HttpDnsArgs.getInstance();
		ManagerListener mManager = ManagerListener.getInstance();
		ArrayList<HttpDnsOrigin> dataCollect = new ArrayList<HttpDnsOrigin>();
		// Nothing is parsed when there is no answer text or when the cache table's isNull returns
		// true.
		if (strResult == null || mCtable.isNull()) {
			return;
		}
		// One timestamp is taken before parsing, so every host in this answer gets its expiry
		// measured from the same moment.
		long cTime = currentTimeMillis();

		HttpDnsLog.Logd("httpdns", "httpdns answer is : " + strResult);

		DnsEvent mTempEvent;
		JSONObject allDomainObj = null;
		JSONArray allDomainArray;
		try {

			JSONTokener jsonParser = new JSONTokener(strResult);
			// A top-level value that is not a JSON object makes this cast throw. The catch below
			// then fires RESLOVERROR with the exception message and the raw text.
			allDomainObj = (JSONObject) jsonParser.nextValue();
			// json到对象结束
			if (allDomainObj == null) {

				// 消息触发
				if (mManager != null && mManager.getCountListener() > 0) {
					mTempEvent = new DnsEvent(HttpDns.getInstance(),
							MessageType.RESLOVERROR, 0);
					// 对于错误数据可以收集起来
					mTempEvent.setUserData(strResult);
					mManager.fireHttpDnsEventListener(mTempEvent);
				}
				return;
			}

			// 处理错误码
			long errorNumber = allDomainObj.optLong("errno",
					-1000000L);
			if (errorNumber != -1000000L) {
				HttpDnsLog.Logd("httpdns", "错误码" + errorNumber);
				errorNumberDeal(errorNumber);
			}

			allDomainArray = allDomainObj.optJSONArray("dns");

			if (allDomainArray != null) {

				for (int i = 0; i < allDomainArray.length(); i++) {
					JSONObject domainJo = allDomainArray.optJSONObject(i);

					if (domainJo != null) {
						String hostValue;
						String temp;
						hostValue = domainJo.optString("host");

						if (hostValue != null) {

							// ttl time
							int ttl = domainJo.optInt("ttl");
							// 默认域名的到期时间缓存为0
							if (ttl > 0) {
								// ttl arrives in seconds and becomes an absolute expiry in
								// milliseconds: ttl 60 with cTime T gives T + 60000, while a zero,
								// negative or missing ttl gives expiry 0.
								ttl = ttl * 1000;
							}
							long expireTime = ttl > 0 ? cTime + ttl : 0;

							// 默认端口
							int defport;

							defport = domainJo.optInt("port");
							// A missing or zero port becomes 80; sport and eport stay 0 when
							// absent.
							if (defport == 0) {
								defport = 80;
							}
							// 开始port
							int sport = domainJo
									.optInt("sport");

							// end port
							int eport = domainJo
									.optInt("eport");
							JSONArray ipsJarray = domainJo
									.optJSONArray("ips");
							if (ipsJarray != null) {
								int ipsJarrayLenth = ipsJarray.length();

								// An entry for the configured server domain refreshes the server
								// address list instead of the cache. Only strings that pass
								// IsLogicIP are kept, and -1 is passed where the file loader
								// passes its saved rand value.
								if (hostValue.equals(mHttpDnsArgs
										.getHttpDnsServerDomain())) {

									ArrayList<String> temLists = new ArrayList<String>();
									for (int k = 0; k < ipsJarrayLenth; k++) {
										// 只保留合法的ipv4地址
										JSONObject temObj = ipsJarray
												.optJSONObject(k);
										if (temObj != null) {
											temp = temObj
													.optString("ip");

											if (temp != null) {
												if (IsLogicIP(temp)) {
													temLists.add(temp);
												}
											}
										}
									}

									mHttpDnsArgs.setServerArgs(-1, temLists);

								} else {

									ArrayList<HttpDnsOrigin> temLists = new ArrayList<HttpDnsOrigin>();
									for (int k = 0; k < ipsJarrayLenth; k++) {
										JSONObject ipsJobj = ipsJarray
												.optJSONObject(k);
										if (ipsJobj != null) {
											temp = ipsJobj
													.optString("ip");
											if (temp != null) {
												int spdy = 0;
												// Only the value 1 counts as true. A "spdy" value
												// that is not an integer makes getInt throw, which
												// ends parsing of the rest of this answer in the
												// catch; entries already handed to the cache stay.
												if (ipsJobj.has("spdy")) {
													spdy = ipsJobj
															.getInt("spdy");
												}
												if (IsLogicIP(temp)) {
													temLists.add(
													new HttpDnsOrigin(
															temp,
															defport,
															sport,
															expireTime,
															(spdy == 1),
															eport));
												}
											}
										}
									}

									// ip全部失败，采用备份
									if (temLists.size() == 0) {
										// When no address passes validation, the host goes through
										// removeHostFromQueryToEmpty. The empty list can still
										// reach addOriginListToCache further down.
										mCtable
												.removeHostFromQueryToEmpty(hostValue);
									}
									if (HttpDnsArgs.canDataCollection() == true) {
										// With data collection on, this fixed host is never
										// cached. Its valid addresses are copied into dataCollect
										// with a marker origin added, and the finally block sends
										// them once the whole answer is parsed.
										if (hostValue.equals("datacollection.com")) {
											// 过滤该域名数据,进行特殊处理
											mCtable.removeHostFromQueryToEmpty(hostValue);
											// 脏数据留着上报检查网络情况
											dataCollect = (ArrayList<HttpDnsOrigin>) temLists
													.clone();
											// 这个domain 是为了处理分割
											HttpDnsOrigin d = new HttpDnsOrigin(
													"测试使用",
													1, 1L);
											dataCollect.add(d);
											continue;
										}
									}

									// The file loader passes 1 for this last argument, where
									// network answers pass 0.
									if (temLists.size() >= 0) {
										mCtable
												.addOriginListToCache(
														hostValue, temLists,
														0);

									}
								}
							} else {
								// ip域名字段不存在,相当于全部失败，采用备份
								mCtable
										.removeHostFromQueryToEmpty(hostValue);
							}
						}
					}
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			// 消息触发
			if (mManager != null && mManager.getCountListener() > 0) {
				mTempEvent = new DnsEvent(HttpDns.getInstance(),
						MessageType.RESLOVERROR, 0);
				mTempEvent.setUserData("ex:" + e.getMessage() + "," + strResult);
				mManager.fireHttpDnsEventListener(mTempEvent);
			}

		}

		finally {
			// This runs even after a parse exception, so addresses gathered before the failure are
			// still sent.
			if (dataCollect != null && dataCollect.size() > 0) {
				DataCollection.sendDataCollection(
						"datacollection.com", dataCollect);
			}
		}

	}

	/**
	 * 从字符串得到解析结果
	 *
	 * @param fileStr 文件中的json
	 */
	public static void stringResloveFromFile(String fileStr) {
		if ($ipChange != null && $ipChange instanceof IpChange){
			$ipChange.ipc$dispatch("stringResloveFromFile.(Ljava/lang/String;)V", new Object[]{fileStr});

			return;
		}
		if (fileStr == null) {
			return;
		}

		HttpDnsCacheTable mCtable = HttpDnsCacheTable.getInstance();
		long cTime = currentTimeMillis();

		// json 解析
		try {
			JSONObject allDomainObj = null;
			JSONArray allDomainArray;
			// The saved file format differs from the server answer: "ips" is a single object with
			// one ip, port, sport, eport, spdy and ttl, so each host yields a one-element origin
			// list.
			JSONTokener jsonParser = new JSONTokener(fileStr);
			allDomainObj = (JSONObject) jsonParser.nextValue();
			// json到对象结束
			if (allDomainObj == null) {
				return;

			}
			allDomainArray = allDomainObj.optJSONArray("dns");
			if (allDomainArray != null) {
				int allDomainArrayLength = allDomainArray.length();
				for (int i = 0; i < allDomainArrayLength; i++) {
					JSONObject domainJo = allDomainArray.optJSONObject(i);
					if (domainJo != null) {
						JSONObject ips = domainJo
								.optJSONObject("ips");
						String host = domainJo
								.optString("host");

						// Entries with an empty host or without an "ips" object are skipped.
						if (host != null && ips != null && !host.equals("")) {
							String ip = ips.optString("ip");
							int port = ips.optInt("port");
							if (port == 0) {
								port = 80;
							}
							int sport = ips
									.optInt("sport");
							int eport = ips
									.optInt("eport");
							boolean spdy = ips
									.optBoolean("spdy");

							// 以读取时刻加默认ttl作为到期时间
							long ttl = ips.optLong("ttl");
								ttl = cTime + DEFAULT_FILE_TTL * 1000;

							if (ip != null) {
								ArrayList<HttpDnsOrigin> origins = new ArrayList<HttpDnsOrigin>();

								HttpDnsOrigin origin = new HttpDnsOrigin(ip,
										port, sport, ttl, spdy, eport);
								origins.add(origin);
								mCtable.addOriginListToCache(host,
										origins, 1);

							}
						}
					}

				}

			}

			// The server section applies only when its host equals the current server domain, so a
			// file saved under another server setting leaves the address list alone. These ips are
			// not filtered by IsLogicIP, and rand goes to setServerArgs.
			JSONObject serverObj = allDomainObj.optJSONObject("server");
			if (serverObj != null) {
				String host = serverObj.optString("host");
				if (host != null && !host.equals("")
						&& host.equals(HttpDnsArgs.getInstance().getHttpDnsServerDomain()) ){
					JSONArray ipsArray = serverObj.optJSONArray("ips");
					serverObj.optInt("port");
					int rand = serverObj.optInt("rand");
					ArrayList<String> ipsList = new ArrayList<String>();
					// A matching server entry without "ips" returns before setServerArgs and
					// leaves the server list as it was; the dns entries above are already loaded
					// by then.
					if (ipsArray == null){
						return;
					}
					int length = ipsArray.length();
					for (int i = 0;i< length; i++) {
						JSONObject ipsObj = ipsArray.optJSONObject(i);
						if (ipsObj != null) {
							String ip = ipsObj.optString("ip");
							if (ip != null)
							{
								ipsList.add(ip);
							}
						}
					}

					HttpDnsArgs.getInstance().setServerArgs(rand,ipsList);
				}

			}

		} catch (Exception e) {
			// 解析失败时忽略文件内容
		}
	}

	/**
	 * Puts the cache table under "dns" and the server state under "server" in one JSON string, the
	 * same layout stringResloveFromFile reads back. It returns "" rather than null when neither
	 * part is available.
	 */
	public static String buildJsonFromLocal() {
		String s = "";
		if ($ipChange != null && $ipChange instanceof IpChange){
			return (String) $ipChange.ipc$dispatch("buildJsonFromLocal.()Ljava/lang/String;", new Object[]{});

		}
		HttpDnsArgs mHttpDnsArgs = HttpDnsArgs.getInstance();
		HttpDnsCacheTable mCtable = HttpDnsCacheTable.getInstance();
		JSONObject localJObject = new JSONObject();
		JSONArray dnsCache;
		JSONObject serverCache;
		// Both parts are fetched before either is added, so an exception while fetching leaves the
		// object empty and the result "". The return inside finally also swallows any exception.
		try {
			dnsCache = mCtable.getAllCacheFromTable();
			serverCache = mHttpDnsArgs.getServerCacheLocal();
			if (dnsCache != null) {
				localJObject.put("dns", dnsCache);
			}
			if (serverCache != null) {
				localJObject.put("server", serverCache);
			}

		} catch (Exception e) {
			// 此时如果没有任何运行数据则返回空
			HttpDnsLog.Loge("httpdns",
					"build Json From local failed " + e.getMessage());

		} finally {
			if (localJObject.length() > 0) {
				s = localJObject.toString();
			}

			return s;
		}
	}

	public static void fileHandler(ThreadType type) {
		if ($ipChange != null && $ipChange instanceof IpChange){
			$ipChange.ipc$dispatch("fileHandler.(Lcom/zenrelin/httpdns/ThreadType;)V", new Object[]{type});

			return;
		}
		// File text goes straight to stringResloveFromFile; null content is ignored.
		if (type == ThreadType.HTTPDNSFILE_READ) {
			String jsonFromFile = null;
			jsonFromFile = HttpDnsFileStorage.getInstance().read();
			if (jsonFromFile == null) {
				return;
			}
			stringResloveFromFile(jsonFromFile);

		} else if (type == ThreadType.HTTPDNSFILE_WRITE) {

			String jsonForFile = null;
			HttpDnsFileStorage mFstorage = HttpDnsFileStorage.getInstance();
			if (mFstorage == null) {
				return;
			}

			long lastWriteTime = mFstorage.getLastWriteTime();
			long curlTime = System.currentTimeMillis();
			// Elapsed time is turned into whole seconds. The first three writes always happen;
			// after that a write happens only when more than 300 s have passed, so a fifth write
			// 200 s after the last is skipped.
			lastWriteTime = (curlTime - lastWriteTime) / 1000;
			// 写文件次数未满3次或距上次写入超过300秒才写入
			if (mFstorage.getWriteFileCount() < 3
					|| lastWriteTime > 300) {
				// 取出内存并写入文件
				jsonForFile = buildJsonFromLocal();
				// buildJsonFromLocal returns "" rather than null when nothing is stored, so an
				// empty string can still be written here.
				if (jsonForFile != null) {
					mFstorage.write(jsonForFile);
				}

			}

		}

	}

}
