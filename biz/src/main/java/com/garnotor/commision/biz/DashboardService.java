/*
 * An empty service contract; DashboardServiceImpl implements it.
 */
package com.garnotor.commision.biz;

public interface DashboardService {
}
