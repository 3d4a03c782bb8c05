/*
 * Serves salary endpoints over revenue records grouped by year and quarter. The calculate endpoint
 * turns each revenue detail into a stored salary row priced in HKD, and the list, detail, report
 * and export endpoints read those rows back. Amounts travel as strings, are converted through
 * ExchangeManager and summed as doubles, then formatted by CurrencyUtil or the thread-local
 * two-decimal DecimalFormat. Salary rows must be calculated for a quarter before its salary totals
 * appear, while revenue totals come straight from revenue details. buildSalaryDTOList is shared by
 * the account-detail, report and per-agent export endpoints.
 */
package com.garnotor.commision.web.api.salary;

import com.google.common.collect.Lists;
import com.garnotor.commision.biz.AgentService;
import com.garnotor.commision.biz.BankService;
import com.garnotor.commision.biz.RevenueService;
import com.garnotor.commision.biz.SalaryService;
import com.garnotor.commision.biz.model.SalaryDetailBO;
import com.garnotor.commision.common.enums.CurrencyEnum;
import com.garnotor.commision.common.enums.ErrorEnum;
import com.garnotor.commision.common.enums.RoleEnum;
import com.garnotor.commision.common.enums.SalarySourceEnum;
import com.garnotor.commision.common.model.CommisionException;
import com.garnotor.commision.common.util.CurrencyUtil;
import com.garnotor.commision.common.util.DateUtil;
import com.garnotor.commision.core.ExchangeManager;
import com.garnotor.commision.dal.AgentDO;
import com.garnotor.commision.dal.BankDO;
import com.garnotor.commision.dal.RevenueDO;
import com.garnotor.commision.dal.RevenueDetailBO;
import com.garnotor.commision.dal.RevenueDetailDO;
import com.garnotor.commision.dal.SalaryDO;
import com.garnotor.commision.web.base.ApiResponse;
import com.garnotor.commision.web.base.ListResponse;
import com.garnotor.commision.web.config.UserContextHelper;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/api/salary")
public class SalaryApi {

	@Autowired
	private SalaryService salaryService;

	@Autowired
	private RevenueService revenueService;

	@Autowired
	private AgentService agentService;

	@Autowired
	private BankService bankService;

	@Autowired
	private ExchangeManager exchangeManager;

	@Autowired
	private TransactionTemplate transactionTemplate;

	/**
	 * Sentinel the client sends to mean no year filter; list turns it into a null year before
	 * querying.
	 */
	private final static String ALL_STRING_KEY = "ALL";

	/**
	 * Sentinel meaning no agent or account filter; listDetail turns it into null before querying.
	 */
	private final static Integer ALL_INT_KEY = -1;

	/**
	 * DecimalFormat is not thread-safe, so each request thread gets its own instance. The pattern
	 * always keeps two decimals, so 12.5 becomes "12.50".
	 */
	private final static ThreadLocal<DecimalFormat> df = ThreadLocal.withInitial(() -> new DecimalFormat("0.00"));

	/**
	 * Used both as the default when a report sum is empty and as the exact string a manager salary
	 * must equal for a row to count as own business.
	 */
	private static final String ZERO_VALUE = "0.00";

	@RequestMapping("/list")
	@ResponseBody
	public ApiResponse<ListResponse<SalaryDTO>> list(@RequestBody SalaryListRequest request) {
		String queryYear = ALL_STRING_KEY.equals(request.getYear()) ? null : request.getYear();
		String currency = request.getCurrency();
		List<SalaryDTO> salaryDTOList = Lists.newArrayList();
		// 查询所有营收记录
		List<RevenueDO> revenueDOList = revenueService.list(null, queryYear, null);
		if (CollectionUtils.isEmpty(revenueDOList)) {
			return ApiResponse.succ(ListResponse.of(salaryDTOList));
		}
		// 按年按季分组
		Map<String, List<RevenueDO>> groupedMap = revenueDOList.stream().collect(
				Collectors.groupingBy(r -> r.getYear() + "-" + r.getQuarter()));

		// Group keys look like "2024-Q1", and splitting on "-" assumes neither part contains a
		// dash. Ids are handed out in the grouping map's iteration order before the later sort, so
		// they need not follow the displayed order.
		int id = 1;
		for (Entry<String, List<RevenueDO>> entry : groupedMap.entrySet()) {
			String year = entry.getKey().split("-")[0];
			String quarter = entry.getKey().split("-")[1];
			// Totals start at zero, so buildDTO never receives null. Details whose amount cannot
			// be converted into the requested currency are dropped inside the helpers, and a null
			// helper result means nothing converted.
			Double totalRevenue = 0D;
			Double totalSalary = 0D;

			for (RevenueDO revenueDO : entry.getValue()) {
				// Two queries run per revenue record, so the cost grows with the number of records
				// in the filtered years.
				List<RevenueDetailDO> revenueDetailDOList = revenueService.listByRevenueId(revenueDO.getId());
				List<SalaryDO> salaryDOList = salaryService.listByRevenueId(revenueDO.getId());
				Double revenue = calculateTotalRevenue(revenueDetailDOList, currency);
				Double salary = calculateTotalSalary(salaryDOList, currency);
				if (salary != null) {
					totalSalary = totalSalary + salary;
				}
				if (revenue != null) {
					totalRevenue = totalRevenue + revenue;
				}
			}

			salaryDTOList.add(buildDTO(id++, year, quarter, totalRevenue, totalSalary));
		}

		// 按年、季排序
		salaryDTOList = salaryDTOList.stream()
				.sorted((s1, s2) -> StringUtils.compare(s2.getYear() + s2.getQuarter(), s1.getYear() + s1.getQuarter()))
				.collect(Collectors.toList());

		// The sort above orders newest first by comparing the year+quarter strings in reverse,
		// e.g. "2024Q1" before "2023Q4". This relies on year and quarter labels that sort
		// correctly as text.
		return ApiResponse.succ(ListResponse.of(salaryDTOList));
	}

	@RequestMapping("/listDetail")
	@ResponseBody
	public ApiResponse<SalaryCalulateResult> listDetail(@RequestBody @Valid SalaryDetailRequest request) {
		// ALL_INT_KEY (-1) becomes null, meaning no filter on agent or account in the later
		// service calls.
		Integer agentId = ALL_INT_KEY.equals(request.getAgentId()) ? null : request.getAgentId();
		Integer accountId = ALL_INT_KEY.equals(request.getAccountId()) ? null : request.getAccountId();
		SalaryCalulateResult result = new SalaryCalulateResult();
		result.setYear(request.getYear());
		result.setQuarter(request.getQuarter());

		// 查询当年当季营收纪录
		List<RevenueDO> revenueDOList = revenueService.listByYearAndQuarter(request.getYear(), request.getQuarter());
		List<Integer> revenueIdList = revenueDOList.stream().map(RevenueDO::getId).collect(Collectors.toList());
		// 根据营收纪录查询营收帐户详情
		List<RevenueDetailDO> revenueDetailDOList = revenueService.listRevenueDetail(revenueIdList);
		// Without revenue details, the result carries only the year and quarter, with totals and
		// details left unset.
		if (CollectionUtils.isEmpty(revenueDetailDOList)) {
			// 营收详情为空，则直接返回空
			return ApiResponse.succ(result);
		}
		// 查询薪金，并根据帐户id过滤
		List<SalaryDO> salaryDOList = salaryService.listByRevenueIds(revenueIdList, accountId);
		// 薪金明细
		List<SalaryDetailBO> details = salaryService.listSalaryDetail(salaryDOList, agentId);
		// 计算总营收
		Double totalRevenue = calculateTotalRevenue(revenueDetailDOList, CurrencyEnum.HKD.name());
		// 计算总薪金
		Double totalSalary = calculateTotalSalary(salaryDOList, CurrencyEnum.HKD.name());
		// Totals here are always in HKD, the currency calculate stores salary rows in. A null
		// total leaves the field unset rather than showing zero.
		if (totalRevenue != null) {
			result.setTotalRevenue(CurrencyUtil.format(totalRevenue));
		}
		if (totalSalary != null) {
			result.setTotalSalary(CurrencyUtil.format(totalSalary));
		}
		// Detail salaries arrive as numeric strings and are parsed and reformatted for display; a
		// non-numeric salary makes Double.valueOf throw NumberFormatException.
		details.stream().forEach(d -> d.setSalary(CurrencyUtil.format(Double.valueOf(d.getSalary()))));
		result.setDetails(details);

		return ApiResponse.succ(result);
	}

	/**
	 * 根据客户帐号展示明细
	 * 
	 * @param request
	 * @return
	 */
	@RequestMapping("/listAccountDetail")
	@ResponseBody
	public ApiResponse<ListResponse<AccountSalaryDTO>> listAccountDetail(
			@RequestBody @Valid AccountSalaryRequest request) {
		// The agent id is used as given, with no sentinel handling. buildSalaryDTOList needs it to
		// decide which salary shares count.
		Integer agentId = request.getAgentId();

		// 获取该顾问当年当季的营收帐户佣金
		List<RevenueDetailBO> revenueDetailBOList = revenueService.listAccountSalary(agentId, request.getYear(),
				request.getQuarter());
		List<AccountSalaryDTO> accountSalaryDTOList = buildSalaryDTOList(agentId, revenueDetailBOList);
		// buildSalaryDTOList leaves the salary as String.valueOf(double), e.g. "150.0", so it is
		// reformatted here for display.
		accountSalaryDTOList.stream().forEach(s -> s.setSalary(CurrencyUtil.format(Double.valueOf(s.getSalary()))));

		return ApiResponse.succ(ListResponse.of(accountSalaryDTOList));
	}

	/**
	 * Groups the agent's revenue details by customer account and produces one row per account. For
	 * each detail, the agent earns the manager share when it is that detail's manager and the own
	 * share when it is the owner, so both can add up in one account. Example: agent 7 managing one
	 * detail with managerSalary "30.00" and owning another in the same account with ownSalary
	 * "120.00" yields 150.0 for that account.
	 */
	private List<AccountSalaryDTO> buildSalaryDTOList(Integer agentId, List<RevenueDetailBO> revenueDetailBOList) {
		// Returning early skips loading every agent and bank.
		if (revenueDetailBOList.isEmpty()) {
			return Lists.newArrayList();
		}
		// 根据客户帐号分组
		Map<String, List<RevenueDetailBO>> groupedMap = revenueDetailBOList.stream()
				.collect(Collectors.groupingBy(RevenueDetailBO::getCustomerAccount));
		// 查询所有顧問经纪人
		Map<Integer, AgentDO> agentMap = agentService.listAll(null, null).stream()
				.collect(Collectors.toMap(AgentDO::getId, Function.identity()));
		// 查询所有银行
		Map<Integer, String> bankMap = bankService.listAll().stream()
				.collect(Collectors.toMap(BankDO::getId, BankDO::getName));

		// Sized for the detail count, which is an upper bound on the number of accounts.
		List<AccountSalaryDTO> accountSalaryDTOList = Lists.newArrayListWithExpectedSize(revenueDetailBOList.size());

		for (Entry<String, List<RevenueDetailBO>> entry : groupedMap.entrySet()) {
			String customerAccount = entry.getKey();
			Double salary = 0D;
			AccountSalaryDTO accountSalaryDTO = new AccountSalaryDTO();
			for (RevenueDetailBO revenueDetailBO : entry.getValue()) {
				// agentMap and bankMap come from Collectors.toMap, which throws
				// IllegalStateException on a duplicate id and NullPointerException on a null bank
				// name. Every agent id on a detail must be present in agentMap, because its name
				// is read without a null check.
				AgentDO agentDO = agentMap.get(revenueDetailBO.getAgentId());
				// Name, comment and bank are overwritten on every pass, so the last detail in the
				// group decides them.
				accountSalaryDTO.setAgentName(agentDO.getName());
				accountSalaryDTO.setComment(agentDO.getComment());
				accountSalaryDTO.setBank(bankMap.get(revenueDetailBO.getBankId()));

				// Objects.equals tolerates a null manager or owner id; a match adds the stored
				// share, parsed from its text.
				if (Objects.equals(agentId, revenueDetailBO.getManagerId())) {
					salary = salary + Double.valueOf(revenueDetailBO.getManagerSalary());
				}

				if (Objects.equals(agentId, revenueDetailBO.getOwnId())) {
					salary = salary + Double.valueOf(revenueDetailBO.getOwnSalary());
				}
				// This is an exact string comparison: only a manager salary stored as "0.00" marks
				// the row as own business and clears the agent name, and any other text, even "0",
				// marks it TEAM. The last detail in the group sets the source.
				if (Objects.equals(ZERO_VALUE, revenueDetailBO.getManagerSalary())) {
					accountSalaryDTO.setAgentName(null);
					accountSalaryDTO.setSalarySource(SalarySourceEnum.OWN.name());
				} else {
					accountSalaryDTO.setSalarySource(SalarySourceEnum.TEAM.name());
				}
			}
			accountSalaryDTO.setCustomerAccount(customerAccount);
			// String.valueOf(double) gives text like "150.0"; callers reformat it where they
			// display it.
			accountSalaryDTO.setSalary(String.valueOf(salary));
			accountSalaryDTOList.add(accountSalaryDTO);
		}

		return accountSalaryDTOList;
	}

	/**
	 * 薪金计算
	 * 
	 * @param request
	 * @return
	 */
	@RequestMapping("/calculate")
	@ResponseBody
	public ApiResponse calculate(@RequestBody @Valid SalaryDetailRequest request) {
		// 先查询当年当季营收纪录
		List<RevenueDO> revenueDOList = revenueService.listByYearAndQuarter(request.getYear(), request.getQuarter());
		// Recalculates a quarter: every revenue detail becomes one salary row with company,
		// manager and own shares in HKD. These rows replace whatever was stored before for those
		// revenue ids.
		List<Integer> revenueIdList = revenueDOList.stream().map(RevenueDO::getId).collect(Collectors.toList());
		// 根据营收纪录查询营收帐户详情
		List<RevenueDetailBO> revenueDetailBOList = revenueService.listRevenueDetailBO(revenueIdList);
		// With no details nothing is deleted, so any salary rows already stored for the quarter
		// stay as they are.
		if (CollectionUtils.isEmpty(revenueDetailBOList)) {
			return ApiResponse.succ();
		}

		List<SalaryDO> salaryDOList = Lists.newArrayListWithExpectedSize(revenueDetailBOList.size());
		for (RevenueDetailBO revenueDetailBO : revenueDetailBOList) {
			SalaryDO salaryDO = new SalaryDO();
			salaryDO.setRevenueDetailId(revenueDetailBO.getId());
			salaryDO.setRevenueId(revenueDetailBO.getRevenueId());
			// A manager id is recorded only for staff-role details that have a manager; every
			// other row leaves it null.
			if (RoleEnum.STAFF.name().equals(revenueDetailBO.getRole()) && revenueDetailBO.getManagerId() != null) {
				salaryDO.setManagerId(revenueDetailBO.getManagerId());
			}
			// Each share is the amount converted to HKD, times the rate, divided by 100. An
			// unconvertible currency throws here, before the transaction starts, so stored rows
			// are left untouched.
			String amount = revenueDetailBO.getAmount();
			String currency = revenueDetailBO.getCurrency();
			// 公司佣金
			salaryDO.setCompanySalary(calculateSalary(currency, amount, revenueDetailBO.getCompanyRate()));
			// 主管佣金
			salaryDO.setManagerSalary(calculateSalary(currency, amount, revenueDetailBO.getManagerRate()));
			// 本人佣金
			salaryDO.setOwnSalary(calculateSalary(currency, amount, revenueDetailBO.getOwnRate()));
			salaryDO.setOwnId(revenueDetailBO.getOwnId());
			// The total counts only the manager and own shares, not the company share. Example:
			// 1000 HKD at manager rate 5 and own rate 20 gives "50.00" + "200.00", stored as
			// "250.00".
			double totalSalary = Double.valueOf(salaryDO.getManagerSalary())
					+ Double.valueOf(salaryDO.getOwnSalary());
			salaryDO.setTotalSalary(df.get().format(totalSalary));
			salaryDO.setGmtCreate(new Date());
			salaryDO.setCreator(UserContextHelper.getCurrentUserId());
			salaryDOList.add(salaryDO);
		}

		// Delete and insert share one transaction, so a runtime failure in the insert rolls back
		// the delete and the quarter keeps its previous rows. Running calculate twice leaves a
		// single set of rows rather than duplicates.
		transactionTemplate.execute(new TransactionCallbackWithoutResult() {

			@Override
			protected void doInTransactionWithoutResult(TransactionStatus transactionStatus) {
				// 先删除原纪录
				salaryService.deleteByRevenueIds(revenueIdList);
				// 插入佣金记录
				salaryService.batchInsert(salaryDOList);
			}
		});

		return ApiResponse.succ();
	}

	@RequestMapping("/getReport")
	@ResponseBody
	public ApiResponse<SalaryReportResult> getReport(@RequestBody SalaryReportRequest request) {
		SalaryReportResult result = new SalaryReportResult();
		// A missing agent, year or quarter falls back to the requesting user, the current calendar
		// year, and "Q" followed by DateUtil.getQuarter().
		Integer currentUserId = request.getCurrentUserId();
		Integer agentId = request.getAgentId() != null ? request.getAgentId() : currentUserId;
		String year = request.getYear() != null ? request.getYear() : DateFormatUtils.format(new Date(), "yyyy");
		String quarter = request.getQuarter() != null ? request.getQuarter() : "Q" + DateUtil.getQuarter();
		// The agent must exist, and its role must name a RoleEnum constant, or RoleEnum.valueOf
		// throws IllegalArgumentException.
		AgentDO agentDO = agentService.getById(agentId);
		result.setName(agentDO.getName());
		result.setRole(agentDO.getRole());
		result.setRoleName(RoleEnum.valueOf(agentDO.getRole()).getName());
		if (agentDO.getManagerId() != null) {
			String manager = agentService.getById(agentDO.getManagerId()).getName();
			result.setManager(manager);
		}
		List<RevenueDetailBO> revenueDetailBOList = revenueService.listAccountSalary(agentId, year, quarter);
		List<AccountSalaryDTO> accountSalaryDTOList = buildSalaryDTOList(agentId, revenueDetailBOList);

		// Each sum is null when no row qualifies and then shows as ZERO_VALUE. Every row has a
		// source of OWN or TEAM, so salary equals ownSalary plus teamSalary apart from
		// floating-point rounding.
		Double salary = accountSalaryDTOList.stream().map(s -> Double.valueOf(s.getSalary())).reduce(Double::sum)
				.orElse(null);
		Double ownSalary = accountSalaryDTOList.stream()
				.filter(s -> Objects.equals(s.getSalarySource(), SalarySourceEnum.OWN.name()))
				.map(s -> Double.valueOf(s.getSalary())).reduce(Double::sum).orElse(null);
		Double teamSalary = accountSalaryDTOList.stream()
				.filter(s -> Objects.equals(s.getSalarySource(), SalarySourceEnum.TEAM.name()))
				.map(s -> Double.valueOf(s.getSalary())).reduce(Double::sum).orElse(null);
		result.setQueryUserRole(agentDO.getRole());
		// The current user's role is always reported as MANAGER, whatever the request holds.
		result.setCurrentUserRole(RoleEnum.MANAGER.name());
		result.setSalary(salary != null ? CurrencyUtil.format(salary) : ZERO_VALUE);
		result.setOwnSalary(ownSalary != null ? CurrencyUtil.format(ownSalary) : ZERO_VALUE);
		result.setTeamSalary(teamSalary != null ? CurrencyUtil.format(teamSalary) : ZERO_VALUE);
		// Details keep the unformatted salary text from buildSalaryDTOList, unlike
		// listAccountDetail, which reformats it.
		result.setDetails(accountSalaryDTOList);

		return ApiResponse.succ(result);
	}

	@RequestMapping("/exportSalary")
	public void exportSalaryReport(@RequestParam String year, @RequestParam String quarter,
			@RequestParam String agentId, @RequestParam String currentUserId, HttpServletResponse response)
			throws IOException {
		// The client may send the literal "undefined"; both that and null fall back to
		// currentUserId. A non-numeric id then makes Integer.parseInt throw NumberFormatException.
		if (agentId == null || "undefined".equals(agentId)) {
			agentId = currentUserId;
		}
		if (StringUtils.isBlank(year)) {
			year = DateFormatUtils.format(new Date(), "yyyy");
		}
		if (StringUtils.isBlank(quarter)) {
			quarter = "Q" + DateUtil.getQuarter();
		}
		List<RevenueDetailBO> revenueDetailBOList = revenueService.listAccountSalary(Integer.parseInt(agentId), year,
				quarter);
		List<AccountSalaryDTO> accountSalaryDTOList = buildSalaryDTOList(Integer.parseInt(agentId), revenueDetailBOList);
		accountSalaryDTOList.sort(Comparator.comparing(AccountSalaryDTO::getBank));

		HSSFWorkbook workbook = new HSSFWorkbook();
		HSSFSheet sheet = workbook.createSheet();
		HSSFRow header = sheet.createRow(0);
		header.createCell(0).setCellValue("銀行");
		header.createCell(1).setCellValue("客戶帳號");
		header.createCell(2).setCellValue("顧問");
		header.createCell(3).setCellValue("傭金");
		header.createCell(4).setCellValue("備註");
		// POI column widths are in units of 1/256 of a character, so 7680 is 30 characters wide
		// and 5120 is 20.
		sheet.setColumnWidth(0, 7680);
		sheet.setColumnWidth(1, 10240);
		sheet.setColumnWidth(2, 5120);
		sheet.setColumnWidth(3, 5120);
		sheet.setColumnWidth(4, 5120);
		int rowNum = 1;
		for (AccountSalaryDTO accountSalaryDTO : accountSalaryDTOList) {
			HSSFRow row = sheet.createRow(rowNum++);
			row.createCell(0).setCellValue(accountSalaryDTO.getBank());
			row.createCell(1).setCellValue(accountSalaryDTO.getCustomerAccount());
			row.createCell(2).setCellValue(accountSalaryDTO.getAgentName());
			// Salary cells hold formatted text, not numeric values.
			row.createCell(3).setCellValue(CurrencyUtil.format(Double.valueOf(accountSalaryDTO.getSalary())));
			row.createCell(4).setCellValue(accountSalaryDTO.getComment());
		}
		// The agent is looked up again only to build the file name, in the form
		// name_year_quarter.xls.
		AgentDO agentDO = agentService.getById(Integer.parseInt(agentId));
		String fileName = String.format("%s_%s_%s.xls", agentDO.getName(), year, quarter);
		response.setContentType("application/octet-stream");
		// URLEncoder applies form encoding, so non-ASCII characters become %XX sequences and
		// spaces become '+'.
		response.addHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(fileName, "UTF-8"));
		// Flushing commits the status and headers before the workbook bytes are streamed.
		response.flushBuffer();
		workbook.write(response.getOutputStream());
		workbook.close();
	}

	@RequestMapping("/export")
	public void export(@RequestParam String year, @RequestParam String quarter, HttpServletResponse response)
			throws IOException {
		// Exports every agent's salary detail for the quarter, with no filter, read from stored
		// salary rows. Rows appear only once calculate has run for the quarter.
		List<RevenueDO> revenueDOList = revenueService.listByYearAndQuarter(year, quarter);
		List<Integer> revenueIds = revenueDOList.stream().map(RevenueDO::getId).collect(Collectors.toList());
		List<SalaryDO> salaryDOList = salaryService.listByRevenueIds(revenueIds, null);
		List<SalaryDetailBO> salaryDetailBOList = salaryService.listSalaryDetail(salaryDOList, null);

		HSSFWorkbook workbook = new HSSFWorkbook();
		HSSFSheet sheet = workbook.createSheet();
		HSSFRow header = sheet.createRow(0);
		header.createCell(0).setCellValue("姓名");
		header.createCell(1).setCellValue("角色");
		header.createCell(2).setCellValue("傭金");
		header.createCell(3).setCellValue("備註");
		sheet.setColumnWidth(0, 7680);
		sheet.setColumnWidth(1, 10240);
		sheet.setColumnWidth(2, 5120);
		sheet.setColumnWidth(3, 25600);
		int rowNum = 1;
		for (SalaryDetailBO salaryDetailBO : salaryDetailBOList) {
			HSSFRow row = sheet.createRow(rowNum++);
			row.createCell(0).setCellValue(salaryDetailBO.getName());
			row.createCell(1).setCellValue(salaryDetailBO.getRoleName());
			row.createCell(2).setCellValue(CurrencyUtil.format(Double.valueOf(salaryDetailBO.getSalary())));
			row.createCell(3).setCellValue(salaryDetailBO.getComment());
		}
		String fileName = String.format("傭金明細(%s-%s).xls", year, quarter);
		response.setContentType("application/octet-stream");
		response.addHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(fileName, "UTF-8"));
		response.flushBuffer();
		workbook.write(response.getOutputStream());
		workbook.close();
	}

	/**
	 * Returns one share as two-decimal HKD text, and a blank rate counts as 0. Example: an amount
	 * that converts to 800 HKD at rate "12.5" gives 800 * 12.5 / 100 = 100, formatted "100.00".
	 */
	private String calculateSalary(String currency, String amount, String rate) {
		if (StringUtils.isBlank(rate)) {
			rate = "0";
		}
		Double amountDouble = exchangeManager.changeExchangeRate(amount, currency, CurrencyEnum.HKD.name());
		// No rate for the currency: the calculation is refused rather than stored without it.
		if (amountDouble == null) {
			throw new CommisionException(ErrorEnum.BUSINESS_ERROR, "幣種 " + currency + " 無法換算為 " + CurrencyEnum.HKD.name());
		}
		return df.get().format(amountDouble * Double.valueOf(rate) / 100);
	}

	/**
	 * Converts each detail into the target currency and drops any detail ExchangeManager cannot
	 * convert. Returns null when nothing is left, including for an empty list.
	 */
	private Double calculateTotalRevenue(List<RevenueDetailDO> revenueDetailDOList, String currency) {
		List<Double> revenueList = revenueDetailDOList.stream()
				.map(r -> exchangeManager.changeExchangeRate(r.getAmount(), r.getCurrency(), currency))
				.filter(Objects::nonNull).collect(Collectors.toList());
		return revenueList.stream().reduce(Double::sum).orElse(null);
	}

	/**
	 * Stored totalSalary is HKD text written by calculate, so it is converted from HKD into the
	 * target currency. Unconvertible rows are dropped, and an empty result gives null.
	 */
	private Double calculateTotalSalary(List<SalaryDO> salaryDOList, String currency) {
		List<Double> salaryList = salaryDOList.stream().map(
				s -> exchangeManager.changeExchangeRate(s.getTotalSalary(), CurrencyEnum.HKD.name(), currency))
				.filter(Objects::nonNull).collect(Collectors.toList());
		return salaryList.stream().reduce(Double::sum).orElse(null);
	}

	/**
	 * Only positive totals are formatted. A zero total leaves the field unset, which is how a
	 * quarter without salary rows or convertible revenue shows in list.
	 */
	private SalaryDTO buildDTO(Integer id, String year, String quarter, Double totalRevenue, Double totalSalary) {
		SalaryDTO salaryDTO = new SalaryDTO();
		salaryDTO.setId(id);
		salaryDTO.setYear(year);
		salaryDTO.setQuarter(quarter);
		if (totalRevenue > 0) {
			salaryDTO.setTotalRevenue(CurrencyUtil.format(totalRevenue));
		}
		if (totalSalary > 0) {
			salaryDTO.setTotalSalary(CurrencyUtil.format(totalSalary));
		}
		return salaryDTO;
	}

}
