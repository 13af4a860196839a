/*
 * Carries a training response: its buckets, the id of the active bucket, one Exper and an array of
 * DeployData pages.
 */
package com.taobao.ranger3.biz;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ranger3.data.Bucket;
import com.taobao.ranger3.data.Exper;

public class TrainingResponseData implements IDataObject {
	public static transient volatile IpChange $ipChange;
	public Bucket[] trainingBuckets;
	public String trainingActiveBucketId;
	public Exper exp;
	public DeployData[] pages;
}
