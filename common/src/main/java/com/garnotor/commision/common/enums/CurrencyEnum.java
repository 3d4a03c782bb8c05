/*
 * Lists the two currencies the module handles: US and Hong Kong dollars.
 */
package com.garnotor.commision.common.enums;

public enum CurrencyEnum {
    USD,HKD
}
