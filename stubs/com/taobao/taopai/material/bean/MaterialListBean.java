// Stand-in for com.taobao.taopai.material.bean.MaterialListBean, a class that the first commit uses and holds in no file of its package, written from its callers: One page of a material list.
package com.taobao.taopai.material.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of a material list.
 */
public class MaterialListBean implements Serializable {
    private ArrayList<MaterialDetail> model;
    private int currentPage;
    private int totalPage;
    private int total;

    public ArrayList<MaterialDetail> getModel() {
        return model;
    }

    public void setModel(ArrayList<MaterialDetail> model) {
        this.model = model;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
