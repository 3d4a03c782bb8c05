/*
 * Declares the MyBatis mapper for revenue detail rows. It writes RevenueDetailDO records and reads
 * back either those raw rows or RevenueDetailBO rows, which carry agent, account and salary
 * fields. Most reads and deletes select by one revenue id or by a list of them.
 */
package com.garnotor.commision.dal.mapper;

import com.garnotor.commision.dal.RevenueDetailBO;
import com.garnotor.commision.dal.RevenueDetailDO;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface RevenueDetailDAO {
    int deleteByPrimaryKey(Integer id);

    int insert(RevenueDetailDO record);

    int insertSelective(RevenueDetailDO record);

    RevenueDetailDO selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(RevenueDetailDO record);

    int updateByPrimaryKey(RevenueDetailDO record);

    /**
     * Returns RevenueDetailBO, not RevenueDetailDO, so results carry the joined names, rates and
     * salaries.
     */
    List<RevenueDetailBO> listDetailByRevenueId(@Param("revenueId") Integer revenueId);

    /**
     * Narrows the listDetailByRevenueId read by a customer account string.
     */
    List<RevenueDetailBO> listDetail(@Param("revenueId") Integer revenueId,
                                     @Param("customerAccount") String customerAccount);

    /**
     * Removes every detail under one revenue, the counterpart of batchInsert when a revenue's
     * details are rewritten.
     */
    void deleteByRevenueId(@Param("revenueId") Integer revenueId);

    /**
     * The list is bound under the name "list" for the statement to iterate over.
     */
    void batchInsert(@Param("list") List<RevenueDetailDO> revenueDetailList);

    List<RevenueDetailDO> listByRevenueId(@Param("revenueId") Integer revenueId);

    List<RevenueDetailDO> listRevenueDetail(@Param("revenueIdList") List<Integer> revenueIdList);

    /**
     * The same id-list filter as listRevenueDetail, but returning the richer RevenueDetailBO
     * shape.
     */
    List<RevenueDetailBO> listRevenueDetailBO(@Param("revenueIdList") List<Integer> revenueIdList);

    /**
     * Selects by agent, year and quarter rather than by revenue id.
     */
    List<RevenueDetailBO> listAccountSalary(@Param("agentId") Integer agentId, @Param("year") String year,
                                            @Param("quarter") String quarter);

    /**
     * The parameter type is ArrayList, so callers holding another List implementation must copy
     * into an ArrayList first.
     */
    void deleteByRevenueIds(@Param("revenueIds") ArrayList<Integer> revenueIds);
}
