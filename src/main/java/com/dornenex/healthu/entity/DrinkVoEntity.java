/*
 * Holds one page of DrinkEntity records with pageNo and totalPage for paging. The list is null
 * rather than empty until set, and nothing checks that pageNo stays within totalPage.
 */
package com.dornenex.healthu.entity;

import com.dornenex.android.db.bean.DrinkEntity;
import java.util.List;

/** A page of water-intake records from the server. */
public class DrinkVoEntity {
    private List<DrinkEntity> list;
    private int totalPage;
    private int pageNo;

    public List<DrinkEntity> getList() {
        return list;
    }

    public void setList(List<DrinkEntity> list) {
        this.list = list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
