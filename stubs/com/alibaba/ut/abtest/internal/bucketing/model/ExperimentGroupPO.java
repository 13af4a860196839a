// Stand-in for the A/B SDK's experiment group record (com.alibaba.ut.abtest.internal.bucketing.model.ExperimentGroupPO), held by an experiment event's data; no bucketing runs here, so none is made.
package com.alibaba.ut.abtest.internal.bucketing.model;

import java.io.Serializable;

public class ExperimentGroupPO implements Serializable {
}
