package com.garnotor.commision.common.enums;

/**
 * Where a commission comes from: the agent's own accounts, or the accounts of the agent's team.
 */
public enum SalarySourceEnum {
    OWN,TEAM
}
