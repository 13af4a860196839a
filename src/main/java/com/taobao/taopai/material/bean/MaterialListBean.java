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
