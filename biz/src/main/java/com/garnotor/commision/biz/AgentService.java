/*
 * Declares agent lookup, listing and write operations; AgentServiceImpl implements each by passing
 * its arguments straight to AgentDAO.
 */
package com.garnotor.commision.biz;

import com.garnotor.commision.dal.AgentDO;

import java.util.List;

public interface AgentService {

    List<AgentDO> listAll(String status, List<String> roles);

    AgentDO getByName(String agentName);

    AgentDO getById(Integer agentId);

    /**
     * Returns whatever add returns; in AgentServiceImpl that is the result of
     * AgentDAO.insertSelective.
     */
    Integer addByName(String agent);

    Integer add(AgentDO agentDO);

    List<AgentDO> list(Integer id, Integer managerId, String role);

    void update(AgentDO agentDO);

    AgentDO getByUserName(String username);

    List<AgentDO> listByManager(Integer userId);

    AgentDO getByUserNameAndPassword(String username, String password);

}
