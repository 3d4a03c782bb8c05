/*
 * Serializable holder for a bank name, which fastjson writes under the JSON key name.
 */
package com.garnotor.commision.web.api.bank;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BankDTO implements Serializable {

    @JSONField(name = "name")
    private String bankName;

}
