/*
 * Registers an empty Spring bean for DashboardService, which declares no methods.
 */
package com.garnotor.commision.biz.impl;

import com.garnotor.commision.biz.DashboardService;

import org.springframework.stereotype.Service;

@Service
public class DashboardServiceImpl implements DashboardService {

}
