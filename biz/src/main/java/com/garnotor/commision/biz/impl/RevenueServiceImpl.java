/*
 * Stores and reads quarterly bank revenues and their per-account detail lines, mostly by passing
 * calls straight to the two DAOs. importRevenueDetail is the one path with real logic. It reads
 * the first sheet of an .xls upload row by row and validates each row. It then matches the row to
 * its bank's revenue for the given year and quarter and to a customer account, creating the
 * account when it is new, and turns the row into a detail record. Only after the whole loop
 * finishes without an exception are the touched revenues' old details deleted and the new ones
 * inserted, in one transaction. Banks, agents, revenues and accounts are loaded once per import
 * and cached in maps keyed by name.
 */
package com.garnotor.commision.biz.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.garnotor.commision.biz.AgentService;
import com.garnotor.commision.biz.BankService;
import com.garnotor.commision.biz.CustomerService;
import com.garnotor.commision.biz.RevenueService;
import com.garnotor.commision.common.enums.AgentStatusEnum;
import com.garnotor.commision.common.enums.CurrencyEnum;
import com.garnotor.commision.common.enums.ErrorEnum;
import com.garnotor.commision.common.model.CommisionException;
import com.garnotor.commision.common.util.ExcelUtil;
import com.garnotor.commision.dal.AgentDO;
import com.garnotor.commision.dal.BankDO;
import com.garnotor.commision.dal.CustomerAccountDO;
import com.garnotor.commision.dal.RevenueDO;
import com.garnotor.commision.dal.RevenueDetailBO;
import com.garnotor.commision.dal.RevenueDetailDO;
import com.garnotor.commision.dal.mapper.RevenueDAO;
import com.garnotor.commision.dal.mapper.RevenueDetailDAO;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

@Service
public class RevenueServiceImpl implements RevenueService {

    @Autowired
    private CustomerService customerService;
    @Autowired
    private BankService bankService;
    @Autowired
    private AgentService agentService;
    @Autowired
    private RevenueDAO revenueDAO;
    @Autowired
    private RevenueDetailDAO revenueDetailDAO;
    @Autowired
    private TransactionTemplate transactionTemplate;

    /**
     * DecimalFormat is not thread-safe and this Spring bean is shared between threads, so each
     * thread gets its own formatter; "0.00" always prints two decimals without grouping, e.g.
     * 1234.5 becomes "1234.50".
     */
    private final ThreadLocal<DecimalFormat> df = ThreadLocal.withInitial(() -> new DecimalFormat("0.00"));

    @Override
    public int total(Integer bankId, String year, String quarter){
        return revenueDAO.total(bankId, year, quarter);
    }

    @Override
    public void add(RevenueDO revenueDO){
        revenueDAO.insertSelective(revenueDO);
    }

    @Override
    public List<RevenueDO> list(Integer bankId, String year, String quarter){
        return revenueDAO.list(bankId, year, quarter);
    }

    @Override
    public RevenueDO get(Integer id){
        return revenueDAO.selectByPrimaryKey(id);
    }

    @Override
    public void update(RevenueDO revenueDO){
        revenueDAO.updateByPrimaryKeySelective(revenueDO);
    }

    @Override
    public void delete(Integer id){
        revenueDAO.deleteByPrimaryKey(id);
    }

    @Override
    public List<RevenueDetailBO> listRevenueDetail(Integer revenueId){
        return revenueDetailDAO.listDetailByRevenueId(revenueId);
    }

    @Override
    public List<RevenueDetailBO> listDetail(Integer revenueId, String customerAccount){
        return revenueDetailDAO.listDetail(revenueId, customerAccount);
    }

    @Override
    public void addDetail(RevenueDetailDO revenueDetailDO){
        revenueDetailDAO.insertSelective(revenueDetailDO);
    }

    @Override
    public void updateDetail(RevenueDetailDO revenueDetailDO){
        revenueDetailDAO.updateByPrimaryKeySelective(revenueDetailDO);
    }

    @Override
    public void deleteDetail(Integer id){
        revenueDetailDAO.deleteByPrimaryKey(id);
    }

    @Override
    public List<RevenueDetailDO> listByRevenueId(Integer revenueId) {
        return revenueDetailDAO.listByRevenueId(revenueId);
    }

    @Override
    public List<RevenueDO> listByYearAndQuarter(String year, String quarter) {
        return revenueDAO.listByYearAndQuarter(year, quarter);
    }

    @Override
    public List<RevenueDetailDO> listRevenueDetail(List<Integer> revenueIdList) {
        return revenueDetailDAO.listRevenueDetail(revenueIdList);
    }

    @Override
    public List<RevenueDetailBO> listAccountSalary(Integer agentId, String year, String quarter) {
        return revenueDetailDAO.listAccountSalary(agentId, year, quarter);
    }

    @Override
    public List<RevenueDO> listByYears(List<String> queryYearList) {
        return revenueDAO.listByYears(queryYearList);
    }

    @Override
    public List<RevenueDetailBO> listRevenueDetailBO(List<Integer> revenueIdList) {
        return revenueDetailDAO.listRevenueDetailBO(revenueIdList);
    }

    @Override
    public void importRevenueDetail(String year, String quarter, Integer creator, InputStream inputStream) {
        List<BankDO> bankDOS = bankService.listAll();
        // Keyed by agent name so the sheet's agent column can be turned into an id;
        // Collectors.toMap throws IllegalStateException if two active agents share a name.
        Map<String, Integer> agentNameIdMap = agentService.listAll(AgentStatusEnum.ACTIVE.name(), null).stream().collect(Collectors.toMap(AgentDO::getName, AgentDO::getId));
        // The reverse map turns an existing account's agent id back into a name, which is compared
        // with the sheet's agent column.
        Map<Integer, String> agentIdNameMap = agentService.listAll(AgentStatusEnum.ACTIVE.name(), null).stream().collect(Collectors.toMap(AgentDO::getId, AgentDO::getName));
        // Bank name to id, used to validate the bank column and to look up the bank's revenue and
        // accounts.
        Map<String, Integer> bankMap = bankDOS.stream().collect(Collectors.toMap(BankDO::getName, BankDO::getId));
        Map<String, RevenueDO> revenueMap = Maps.newHashMap();
        Map<String, Map<String, CustomerAccountDO>> bankAccountIdMap = Maps.newHashMap();
        try(HSSFWorkbook workbook = new HSSFWorkbook(inputStream)){
            // With this policy getCell returns a blank cell instead of null for an unfilled
            // column, so the six reads below need no null checks.
            workbook.setMissingCellPolicy(Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
            HSSFSheet sheet = workbook.getSheetAt(0);
            // getLastRowNum is zero-based and inclusive, hence <= in the loop; row 0 is the header
            // and is skipped by starting at 1.
            int lastRowNum = sheet.getLastRowNum();
            Set<Integer> revenueIdSet = Sets.newHashSet();
            List<RevenueDetailDO> revenueDetailDOList = new ArrayList<>(lastRowNum);
            for (int rowNum = 1; rowNum <= lastRowNum; rowNum++){
                HSSFRow row = sheet.getRow(rowNum);
                // A row that was never written holds nothing to import.
                if (row == null) {
                    continue;
                }
                String bankName = ExcelUtil.getCellValue(sheet, rowNum, row.getCell(0));
                String account = ExcelUtil.getCellValue(sheet, rowNum, row.getCell(1));
                String currency = ExcelUtil.getCellValue(sheet, rowNum, row.getCell(2));
                String amount = ExcelUtil.getCellValue(sheet, rowNum, row.getCell(3));
                String agent = ExcelUtil.getCellValue(sheet, rowNum, row.getCell(4));
                String orderNo = ExcelUtil.getCellValue(sheet, rowNum, row.getCell(5));

                // Row numbers in these messages are the zero-based sheet index, so the first data
                // row is reported as 1; validation throws before any revenue or account lookup for
                // the row.
                validateExcel(bankMap, rowNum, bankName, account, amount);
                // Each bank's revenue for the quarter is fetched once. When getByKey returns null,
                // computeIfAbsent stores nothing and the check below stops the whole import, so
                // every bank in the sheet must already have a revenue for that year and quarter.
                RevenueDO revenueDO = revenueMap.computeIfAbsent(bankName, b -> this.getByKey(bankMap.get(bankName), year, quarter));
                if (revenueDO == null){
                    throw new CommisionException(ErrorEnum.PARAM_ERROR, bankName + "未錄入本季度收入,請先錄入");
                }
                // The bank's accounts are loaded once and keyed by account number; accounts
                // created during this import are put into this same map by buildRevenueDetailDO.
                Map<String, CustomerAccountDO> accountMap = bankAccountIdMap.computeIfAbsent(bankName, b -> {
                    List<CustomerAccountDO> customerAccountDOList = customerService.listAllAccount(bankMap.get(bankName));
                    return customerAccountDOList.stream().collect(Collectors.toMap(CustomerAccountDO::getAccount, Function.identity()));
                });
                // Only revenues of banks that appear in the sheet are collected, so the delete
                // below clears just their details and leaves other banks' revenues untouched.
                revenueIdSet.add(revenueDO.getId());
                RevenueDetailDO revenueDetailDO = buildRevenueDetailDO(
                        revenueDO, account, currency, amount, agent, orderNo, accountMap, agentNameIdMap, agentIdNameMap, creator);
                revenueDetailDOList.add(revenueDetailDO);
            }
            // Delete and insert run in one transaction, so a failed insert leaves the previous
            // details in place, and importing the same sheet again replaces the lines instead of
            // duplicating them.
            transactionTemplate.execute(new TransactionCallbackWithoutResult() {
                @Override
                protected void doInTransactionWithoutResult(TransactionStatus transactionStatus) {
                    revenueDetailDAO.deleteByRevenueIds(Lists.newArrayList(revenueIdSet));
                    revenueDetailDAO.batchInsert(revenueDetailDOList);
                }
            });
        }catch (IOException e){
            // A file that is not a readable .xls is refused, so the caller does not report success.
            throw new CommisionException(e, ErrorEnum.PARAM_ERROR, e.getMessage());
        }
    }

    /**
     * Checks only that the bank is filled in and known and that account and amount are non-empty;
     * the amount's format is left to Double.parseDouble in buildRevenueDetailDO, and the agent is
     * checked there too.
     */
    private void validateExcel(Map<String, Integer> bankMap, int rowNum, String bankName, String account, String amount){
        if (StringUtils.isEmpty(bankName)){
            throw new CommisionException(ErrorEnum.PARAM_ERROR, "第" + rowNum + "行銀行未填寫");
        }
        if(bankMap.get(bankName) == null){
            throw new CommisionException(ErrorEnum.PARAM_ERROR, "第" + rowNum + "行銀行 + " + bankName + "不合法");
        }
        if(StringUtils.isEmpty(account)){
            throw new CommisionException(ErrorEnum.PARAM_ERROR, "第" + rowNum + "行客戶賬號未填寫");
        }
        if(StringUtils.isEmpty(amount)){
            throw new CommisionException(ErrorEnum.PARAM_ERROR, "第" + rowNum + "行收入未填寫");
        }
    }

    /**
     * Resolves the sheet's account number to a customer account id, then fills the detail record.
     * A new account must name an active agent and is created immediately. A row for an existing
     * account must name the agent that account already has.
     */
    private RevenueDetailDO buildRevenueDetailDO(RevenueDO revenueDO, String account, String currency, String amount,
                                                 String agent, String orderNo, Map<String, CustomerAccountDO> accountMap,
                                                 Map<String, Integer> agentNameIdMap, Map<Integer, String> agentIdNameMap, Integer creator){
        CustomerAccountDO customerAccountDO = accountMap.get(account);
        Integer customerAccountId = null;
        if (customerAccountDO == null){
            // 新账号
            if (StringUtils.isEmpty(agent)){
                throw new CommisionException(ErrorEnum.BUSINESS_ERROR,  "新賬號 " + account + "需要指定代理");
            }
            Integer agentId = agentNameIdMap.get(agent);
            if (agentId == null){
                throw new CommisionException(ErrorEnum.BUSINESS_ERROR,  "代理 " + agent+ "尚未錄入系統");
            }
            // The account is built and inserted here, and the id returned by the insert becomes
            // the detail's account id.
            CustomerAccountDO newAccountDO = customerService.buildAccountDO(revenueDO.getBankId(), account, agentId, creator);
            customerAccountId = customerService.addCustomerAccount(newAccountDO);
            // The insert gave the account its id; a later row with the same new account finds it
            // here instead of adding it again.
            accountMap.put(account, newAccountDO);
        } else {
            // 之前存在过
            String oldAgentName = agentIdNameMap.get(customerAccountDO.getAgentId());
            // For example, an account held by agent A is refused when its row names B or names no
            // one; if A is not active, its name is absent from agentIdNameMap and a row naming any
            // agent is refused.
            if (! Objects.equals(agent, oldAgentName)){
                throw new CommisionException(ErrorEnum.BUSINESS_ERROR, "賬號 " + account + "指定代理不匹配,原代理為 " + oldAgentName);
            }
            customerAccountId = customerAccountDO.getId();
        }
        RevenueDetailDO revenueDetailDO = new RevenueDetailDO();
        revenueDetailDO.setRevenueId(revenueDO.getId());
        revenueDetailDO.setOrderNo(orderNo);
        revenueDetailDO.setCustomerAccountId(customerAccountId);
        // A blank currency defaults to HKD; any other value is upper-cased but not checked against
        // CurrencyEnum, so "usd" is stored as "USD".
        revenueDetailDO.setCurrency(StringUtils.isBlank(currency) ? CurrencyEnum.HKD.name(): currency.toUpperCase());
        // Text such as "1,000" or "abc" makes Double.parseDouble throw NumberFormatException
        // rather than CommisionException; "7" is stored as "7.00".
        revenueDetailDO.setAmount(df.get().format(Double.parseDouble(amount)));
        revenueDetailDO.setGmtCreate(new Date());
        return revenueDetailDO;
    }

    /**
     * The import uses this to find a bank's revenue for the quarter; a null result there means no
     * revenue was recorded and stops the import.
     */
    @Override
    public RevenueDO getByKey(Integer bankId, String year, String quarter) {
        return revenueDAO.selectByKey(bankId, year, quarter);
    }
}
