/*
 * Serializable holder pairing experiment list data, kept as one string, with a list of beta
 * experiment group objects. The no-argument constructor leaves both fields null, the two-argument
 * one stores the given references as passed, and each getter or setter reads or replaces one
 * field.
 */
package com.alibaba.ut.abtest.event.internal;

import com.alibaba.ut.abtest.internal.bucketing.model.ExperimentGroupPO;

import java.io.Serializable;
import java.util.List;

/**
 * 实验分组数据对象
 *
 *
 */
public class ExperimentData implements Serializable {

    /*
     * 实验列表数据
     */
    private String experimentData;

    /*
     * beta实验分组数据
     */
    private List<ExperimentGroupPO> betaExperimentGroups;

    public ExperimentData() {

    }

    public ExperimentData(String experimentData, List<ExperimentGroupPO> betaExperimentGroups) {
        this.experimentData = experimentData;
        this.betaExperimentGroups = betaExperimentGroups;
    }

    public String getExperimentData() {
        return experimentData;
    }

    public void setExperimentData(String experimentData) {
        this.experimentData = experimentData;
    }

    public List<ExperimentGroupPO> getBetaExperimentGroups() {
        return betaExperimentGroups;
    }

    public void setBetaExperimentGroups(List<ExperimentGroupPO> betaExperimentGroups) {
        this.betaExperimentGroups = betaExperimentGroups;
    }
}
