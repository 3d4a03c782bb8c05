/*
 * Names the three time windows a chart can cover, from current year to three years.
 */
package com.garnotor.commision.common.enums;

public enum ChartTypeEnum {
	CURRENT_YEAR,
	RECENT_ONE_YEAR,
	RECENT_THREE_YEAR
}
