/*
 * Declares the MyBatis mapper for agent records, which Spring registers as a repository bean.
 * MyBatis binds each method to a mapped statement by name. The @Param names are the names those
 * statements use for the arguments.
 */
package com.garnotor.commision.dal.mapper;

import com.garnotor.commision.dal.AgentDO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface AgentDAO {
    int deleteByPrimaryKey(Integer id);

    int insert(AgentDO record);

    int insertSelective(AgentDO record);

    AgentDO selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(AgentDO record);

    int updateByPrimaryKey(AgentDO record);

    /**
     * Takes a status and a list of roles together, so one call can return agents in several roles
     * at once.
     */
    List<AgentDO> listAll(@Param("status") String status, @Param("roles") List<String> roles);

    AgentDO getByName(String name);

    List<AgentDO> list(@Param("id") Integer id, @Param("managerId") Integer managerId, @Param("role") String role);

    AgentDO getByUserName(@Param("userName") String userName);

    List<AgentDO> listByManager(@Param("managerId") Integer managerId);

    /**
     * Returns a single agent, so if more than one row matches, MyBatis throws instead of picking
     * one.
     */
    AgentDO getByUserNameAndPassword(@Param("userName") String userName, @Param("password") String password);
}
