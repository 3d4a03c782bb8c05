/*
 * An integer value paired with a display name, with chained setters so a pair can be built in one
 * expression.
 */
package com.garnotor.commision.web.base;

import java.io.Serializable;

public class SelectOptionPair implements Serializable {

    private Integer value;

    private String name;

    public Integer getValue() {
        return value;
    }

    public SelectOptionPair setValue(Integer value) {
        this.value = value;
        return this;
    }

    public String getName() {
        return name;
    }

    public SelectOptionPair setName(String name) {
        this.name = name;
        return this;
    }

}
