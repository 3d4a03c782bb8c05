/*
 * Marks whether a value moved up or down.
 */
package com.garnotor.commision.common.enums;

public enum TrendEnum {
	UP,DOWN
}
