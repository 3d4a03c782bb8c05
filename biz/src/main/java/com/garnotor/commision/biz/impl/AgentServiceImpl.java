/*
 * Spring service that implements AgentService as a thin layer over the injected AgentDAO: each
 * method hands its arguments unchanged to one DAO call and returns that call's result, with no
 * checks, caching or transactions of its own. Only addByName builds data itself, creating an agent
 * that has just a name and routing it through add.
 */
package com.garnotor.commision.biz.impl;

import com.garnotor.commision.biz.AgentService;
import com.garnotor.commision.dal.AgentDO;
import com.garnotor.commision.dal.mapper.AgentDAO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AgentServiceImpl implements AgentService {

    /**
     * Set by Spring field injection, so an instance made with new outside the container fails with
     * NullPointerException on any call.
     */
    @Autowired
    private AgentDAO agentDAO;

    @Override
    public List<AgentDO> listAll(String status, List<String> roles) {
        return agentDAO.listAll(status, roles);
    }

    @Override
    public AgentDO getByName(String agentName) {
        return agentDAO.getByName(agentName);
    }

    @Override
    public AgentDO getById(Integer agentId) {
        return agentDAO.selectByPrimaryKey(agentId);
    }

    @Override
    public Integer addByName(String name) {
        AgentDO agentDO = new AgentDO();
        agentDO.setName(name);
        // Going through add keeps a single insert path; other fields stay null for
        // insertSelective.
        return add(agentDO);
    }

    @Override
    public Integer add(AgentDO agentDO) {
        return agentDAO.insertSelective(agentDO);
    }

    @Override
    public List<AgentDO> list(Integer id, Integer managerId, String role) {
        return agentDAO.list(id,managerId,role);
    }

    @Override
    public void update(AgentDO agentDO) {
        agentDAO.updateByPrimaryKeySelective(agentDO);
    }

    @Override
    public AgentDO getByUserName(String username) {
        return agentDAO.getByUserName(username);
    }

    @Override
    public List<AgentDO> listByManager(Integer userId) {
        return agentDAO.listByManager(userId);
    }

    @Override
    public AgentDO getByUserNameAndPassword(String username, String password) {
        return agentDAO.getByUserNameAndPassword(username,password);
    }


}
