/*
 * Carries the fields needed to update a revenue detail row, checked by bean validation because the
 * update endpoint binds it with @Valid.
 */
package com.garnotor.commision.web.api.revenue;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

public class RevenueDetailUpdateRequest {

    @NotNull
    private Integer id;
    @NotBlank
    private String account;
    /**
     * Parsed as a double and reformatted to two decimals when the row is built, so it must be
     * numeric text.
     */
    @NotBlank
    private String amount;
    /**
     * Used only when the account number is new, as the bank of the account then created.
     */
    @NotNull
    private Integer bankId;
    @NotBlank
    private String currency;
    @NotNull
    private String agent;


    public Integer getId() {
        return id;
    }

    public RevenueDetailUpdateRequest setId(Integer id) {
        this.id = id;
        return this;
    }

    public String getAmount() {
        return amount;
    }

    public RevenueDetailUpdateRequest setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public Integer getBankId() {
        return bankId;
    }

    public RevenueDetailUpdateRequest setBankId(Integer bankId) {
        this.bankId = bankId;
        return this;
    }


    public String getCurrency() {
        return currency;
    }

    public RevenueDetailUpdateRequest setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    public String getAccount() {
        return account;
    }

    public RevenueDetailUpdateRequest setAccount(String account) {
        this.account = account;
        return this;
    }

    public String getAgent() {
        return agent;
    }

    public RevenueDetailUpdateRequest setAgent(String agent) {
        this.agent = agent;
        return this;
    }
}
