/*
 * Serializable response for the dashboard pie view: a list of pie slices plus a total revenue
 * figure.
 */
package com.garnotor.commision.web.api.dashboard;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class DashBoardPie implements Serializable {
    private List<PieDTO> pies;
    /**
     * Held as a preformatted string, not a number, and written under the key total_revenue.
     */
    @JSONField(name = "total_revenue")
    private String totalRevenue;

    public List<PieDTO> getPies() {
        return pies;
    }

    public DashBoardPie setPies(List<PieDTO> pies) {
        this.pies = pies;
        return this;
    }

    public String getTotalRevenue() {
        return totalRevenue;
    }

    public DashBoardPie setTotalRevenue(String totalRevenue) {
        this.totalRevenue = totalRevenue;
        return this;
    }
}
