/*
 * Classifies an experiment into one of six kinds, each carrying a display label, from one of three
 * sources: a deploy record, a page plus experiment id, or a page index plus experiment id. Each
 * from method checks its cases in a fixed order and returns the first match, or null when nothing
 * matches. Reordering the checks changes the result for any input that matches more than one case.
 */
package com.taobao.ranger3.util;

import com.taobao.ranger3.biz.DeployData;
import com.taobao.ranger3.data.Page;

import app.media.PageIndex;

public enum ExperType {
    abtest("ABTest"),
    gray("定向实验"),
    pageRouter("流量枢纽"),
    pathRouter("路径枢纽"),
    r4abtest("ABTest(R4)"),
    r4gray("灰度实验(R4)");

    private String chName;

    ExperType(String chName) {
        this.chName = chName;
    }

    public String getChName() {
        return chName;
    }

    /**
     * An explicit expType string is checked first, and both "r4_multi" and "r4_solo" map to
     * r4abtest. A null or unrecognised expType falls through to the structural checks below.
     */
    public static ExperType from(DeployData deployData) {
        if ("gray".equals(deployData.expType)) {
            return gray;
        }
        if ("abtest".equals(deployData.expType)) {
            return abtest;
        }
        if ("r4_multi".equals(deployData.expType)) {
            return r4abtest;
        }
        if ("r4_solo".equals(deployData.expType)) {
            return r4abtest;
        }
        if ("r4_gray".equals(deployData.expType)) {
            return r4gray;
        }

        // Structural fallback order is grayBucket, page routers, pathRouter, bucket, then the R4
        // lists. For example, a null expType with both grayBucket and bucket set yields gray.
        if (deployData.grayBucket != null) {
            return gray;
        }
        if (!deployData.pageRouters().isEmpty()) {
            return pageRouter;
        }
        if (deployData.pathRouter != null) {
            return pathRouter;
        }
        if (deployData.bucket != null) {
            return abtest;
        }
        if (!deployData.r4Abtests().isEmpty()) {
            return r4abtest;
        }
        if (!deployData.r4Grays().isEmpty()) {
            return r4gray;
        }
        return null;
    }

    /**
     * A null expId returns null before page is read. Stored ids are compared through expId.equals,
     * so a null stored id never matches.
     */
    public static ExperType from(Page page, Long expId) {
        if (expId == null) {
            return null;
        }
        if (page.detail != null && page.detail.exp != null && expId.equals(page.detail.exp.expId)) {
            return abtest;
        }
        if (page.grayExp != null && page.grayExp.exp != null && expId.equals(page.grayExp.exp.expId)) {
            return gray;
        }
        if (page.pathExp != null && page.pathExp.exp != null && expId.equals(page.pathExp.exp.expId)) {
            return pathRouter;
        }
        if (page.routerExp != null && page.routerExp.exp != null && expId.equals(page.routerExp.exp.expId)) {
            return pageRouter;
        }
        if (page.find(page.r4ABTests, expId) != null) {
            return r4abtest;
        }
        if (page.find(page.r4Grays, expId) != null) {
            return r4gray;
        }
        // With no id match, a page that has any routers is still reported as pageRouter rather
        // than null.
        if (!page.routersIsEmpty()) {
            return pageRouter;
        }
        return null;
    }

    /**
     * Unlike the Page overload, this one checks page routers before path routers and has no router
     * fallback.
     */
    public static ExperType from(Long expId, PageIndex pageIndex) {
        if (expId == null) {
            return null;
        }
        if (pageIndex.findDetail(expId) != null) {
            return abtest;
        }
        if (pageIndex.findGray(expId) != null) {
            return gray;
        }
        if (pageIndex.findRouter(expId) != null) {
            return pageRouter;
        }
        if (pageIndex.findPathRouter(expId) != null) {
            return pathRouter;
        }
        if (pageIndex.findR4ABTest(expId) != null) {
            return r4abtest;
        }
        if (pageIndex.findR4Gray(expId) != null) {
            return r4gray;
        }
        return null;
    }
}
