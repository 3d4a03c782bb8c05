/*
 * Carries a new revenue amount as text, together with its currency, for the revenue with the given
 * id.
 */
package com.garnotor.commision.web.api.revenue;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

public class RevenueUpdateRequest {


    @NotNull
    private Integer id;
    @NotBlank
    private String revenue;

    @NotBlank
    private String currency;


    public Integer getId() {
        return id;
    }

    public RevenueUpdateRequest setId(Integer id) {
        this.id = id;
        return this;
    }

    public String getRevenue() {
        return revenue;
    }

    public RevenueUpdateRequest setRevenue(String revenue) {
        this.revenue = revenue;
        return this;
    }

    public String getCurrency() {
        return currency;
    }

    public RevenueUpdateRequest setCurrency(String currency) {
        this.currency = currency;
        return this;
    }
}
