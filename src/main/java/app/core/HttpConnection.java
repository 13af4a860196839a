package app.core;

import java.io.IOException;
import java.net.ProtocolException;

/**
 * <pre>
 * 这是一层基于HTTP协议的Connection接口抽象，
 * Degradable网络库提供default实现.如果不想用
 * Degradable网络库， 客户端可以实现
 * 自定义实现，其中URLConnection提供另一个
 * 实现.
 * </pre>
 *
 */
public interface HttpConnection {
	
	/**
	 * 初始化请求
	 * @param url
	 * @throws IOException
	 */
	public void open(String url) throws IOException;
	
	/**
	 * 设置请求方法
	 * @param method
	 * @throws ProtocolException
	 */
	public void setMethod(String method) throws ProtocolException;
	
	/**
	 * 添加http request header 
	 * @param key
	 * @param value
	 */
	public void addHeader(String key, String value);
	/**
	 * 返回http状态码
	 * @return
	 * @throws IOException
	 */
	public int getStatusCode() throws IOException;
	/**
	 * 读取http响应内容
	 * @return
	 * @throws IOException
	 */
	public String readBody() throws IOException;
	
	/**
	 * 启动http请求
	 * @throws IOException
	 */
	public void connect() throws IOException;
	
	/**
	 * 取消http请求
	 */
	public void disconnect();
}
