// Stand-in for the mini-app kit's app model (com.alibaba.triver.kit.api.model.e) that AppContext2.getAppModel hands out; no caller reads its members
package com.alibaba.triver.kit.api.model;

public class e {
}
