/*
 * Base type for a log container that sits at a fixed position and holds log fields. Subclasses
 * implement putField and format, and compareTo orders containers by index, so sorting a list of
 * them puts them in position order. Container text is wrapped in containerStart and containerEnd,
 * which are "(" and ")", and getDefault gives "(-)" for an empty container.
 */
package com.alipay.android.msp.framework.statistics.container;

import com.alipay.android.msp.framework.statistics.constants.StatisticConstants;
import com.alipay.android.msp.framework.statistics.formatter.ILogFormatter;
import com.alipay.android.msp.framework.statistics.logfield.LogField;
import com.android.alibaba.ip.runtime.IpChange;

public abstract class AbstractLogFieldContainer implements ILogFormatter, Comparable<AbstractLogFieldContainer>{
	public static transient volatile IpChange $ipChange;
	/**
	 * Set once in the constructor; it is the only value compareTo looks at.
	 */
	public int index;
	/**
	 * Taken from index 0 of the constant pairs. The field is static and not final, so assigning it
	 * changes the wrapping for every container.
	 */
	public static String containerStart = StatisticConstants.CONTAINER_START[0];
	public static String containerEnd = StatisticConstants.CONTAINER_END[0];
	
	public AbstractLogFieldContainer(int i){
		this.index = i;
	}
	
	public int getIndex(){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number) ipChange.ipc$dispatch("getIndex.()I", new Object[]{this})).intValue();
		}
		return index;
	}
	
	public static String getDefault(){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getDefault.()Ljava/lang/String;", new Object[0]);
		}
		// Gives "(-)" with the default delimiters.
		return containerStart+"-"+containerEnd;
	}
	
	public abstract void putField(LogField logField);
	public abstract String format();
	
	@Override
	public int compareTo(AbstractLogFieldContainer o) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number) ipChange.ipc$dispatch("compareTo.(Lcom/alipay/android/msp/framework/statistics/container/AbstractLogFieldContainer;)I", new Object[]{this, o})).intValue();
		}
		// A null argument compares as equal (0) instead of throwing. Two containers with the same
		// index also compare as 0, so a sorted set keeps only the first of them.
		if(o != null){
			if(this.getIndex() > o.getIndex()){
				return 1;
			}else if(this.getIndex() < o.getIndex()){
				return -1;
			}
			return 0;
		}
		return 0;
	}
}
