/*
 * Declares the MyBatis mapper for revenue rows, which are addressed by bank, year and quarter.
 * Year and quarter travel as strings.
 */
package com.garnotor.commision.dal.mapper;

import com.garnotor.commision.dal.RevenueDO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface RevenueDAO {
    int deleteByPrimaryKey(Integer id);

    int insert(RevenueDO record);

    int insertSelective(RevenueDO record);

    /**
     * Returns void, so callers get no affected-row count back, unlike insert and update.
     */
    void replace(RevenueDO revenue);

    RevenueDO selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(RevenueDO record);

    int updateByPrimaryKey(RevenueDO record);

    /**
     * Returns a count, not a sum of amounts, as an int for the same bank, year and quarter filters
     * that list takes.
     */
    int total(@Param("bankId") Integer bankId, @Param("year") String year, @Param("quarter") String quarter);

    List<RevenueDO> list(@Param("bankId") Integer bankId, @Param("year") String year,
                         @Param("quarter") String quarter);

    /**
     * Returns one revenue, so the bank, year and quarter combination must match at most one row,
     * or MyBatis throws.
     */
    RevenueDO selectByKey(@Param("bankId") Integer bankId, @Param("year") String year,
                          @Param("quarter") String quarter);

    List<RevenueDO> listByYearAndQuarter(@Param("year") String year, @Param("quarter") String quarter);

    /**
     * Takes several years in one call, bound under the name "years".
     */
    List<RevenueDO> listByYears(@Param("years") List<String> years);
}
