/*
 * Keeps the current AgentDO per thread with no initial value, so getCurrentUser returns null when
 * nothing was set and getCurrentUserId then returns null instead of throwing.
 */
package com.garnotor.commision.web.config;

import com.garnotor.commision.dal.AgentDO;

public class UserContextHelper {

    private static ThreadLocal<AgentDO> currentUserContext = new ThreadLocal<>();

    public static AgentDO getCurrentUser(){
        return currentUserContext.get();
    }

    public static void setCurrentUser(AgentDO agentDO){
        currentUserContext.set(agentDO);
    }

    public static Integer getCurrentUserId(){
        AgentDO agentDO = currentUserContext.get();
        return agentDO == null ? null : agentDO.getId();

    }

    /**
     * Call this when the thread finishes a request, or a pooled thread keeps the previous agent.
     */
    public static void clear(){
        currentUserContext.remove();
    }

}
