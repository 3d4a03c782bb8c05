/*
 * Names the four calendar quarters of a year.
 */
package com.garnotor.commision.common.enums;

public enum QuarterEnum {
	Q1,Q2,Q3,Q4
}
