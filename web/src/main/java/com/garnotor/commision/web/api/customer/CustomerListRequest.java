/*
 * Body for the account list endpoint, carrying an optional bank id that fastjson reads from
 * bank_id.
 */
package com.garnotor.commision.web.api.customer;

import com.alibaba.fastjson.annotation.JSONField;

public class CustomerListRequest {

    @JSONField(name = "bank_id")
    private Integer bankId;

    public Integer getBankId() {
        return bankId;
    }

    public CustomerListRequest setBankId(Integer bankId) {
        this.bankId = bankId;
        return this;
    }
}
