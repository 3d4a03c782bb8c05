package com.garnotor.commision.common.enums;

/**
 * Agent status: working, or left the company.
 */
public enum AgentStatusEnum {
    ACTIVE,LEAVE
}
