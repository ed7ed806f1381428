/*
 * Holds one page of Boundary records together with pageNo and totalPage, which a caller can
 * compare to see whether more pages remain. Nothing here keeps pageNo within totalPage, and the
 * list is null until set.
 */
package com.dornenex.healthu.entity;

import com.dornenex.android.db.bean.Boundary;
import java.util.List;

/** A page of body-circumference records from the server. */
public class BoundaryEntity {
    private List<Boundary> list;
    private int totalPage;
    private int pageNo;

    public List<Boundary> getList() {
        return list;
    }

    public void setList(List<Boundary> list) {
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
