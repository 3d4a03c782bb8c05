/*
 * Serves three dashboard endpoints that read revenue records for one period or several years and
 * aggregate them by bank, by agent or by year-quarter. Each amount is converted to HKD through the
 * exchange manager before it is summed. The pie endpoint totals revenue per bank and folds the
 * smallest banks into an Other slice. The chart endpoint builds a per-quarter revenue and salary
 * series plus top-ten bank and agent rankings. The summary endpoint computes year and quarter
 * totals with percentage changes, and its calculators run further per-quarter queries for the
 * earlier periods they compare against.
 */
package com.garnotor.commision.web.api.dashboard;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.garnotor.commision.biz.AgentService;
import com.garnotor.commision.biz.BankService;
import com.garnotor.commision.biz.DashboardService;
import com.garnotor.commision.biz.RevenueService;
import com.garnotor.commision.biz.SalaryService;
import com.garnotor.commision.common.enums.ChartTypeEnum;
import com.garnotor.commision.common.enums.CurrencyEnum;
import com.garnotor.commision.common.enums.TrendEnum;
import com.garnotor.commision.common.util.CurrencyUtil;
import com.garnotor.commision.common.util.DateUtil;
import com.garnotor.commision.core.ExchangeManager;
import com.garnotor.commision.dal.AgentDO;
import com.garnotor.commision.dal.BankDO;
import com.garnotor.commision.dal.RevenueDO;
import com.garnotor.commision.dal.RevenueDetailDO;
import com.garnotor.commision.dal.SalaryDO;
import com.garnotor.commision.web.base.ApiResponse;

import java.text.DecimalFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/dashboard")
public class DashboardApi {

	@Autowired
	private DashboardService dashboardService;

	@Autowired
	private RevenueService revenueService;

	@Autowired
	private BankService bankService;

	@Autowired
	private SalaryService salaryService;

	@Autowired
	private AgentService agentService;

	@Autowired
	private ExchangeManager exchangeManager;

	// 精确到百分位小数
	private static final ThreadLocal<DecimalFormat> DECIMAL_FORMAT = ThreadLocal.withInitial(() -> new DecimalFormat("0.00"));

	// 精确到十分位小数
	private static final ThreadLocal<DecimalFormat> PERCENT_DECIMAL_FORMAT = ThreadLocal.withInitial(() -> new DecimalFormat("0.0"));

	/**
	 * Four-digit year pattern, used to default a missing request year to the current year and to
	 * build the year list for the chart query.
	 */
	private static final String YEAR_DATE_FORMAT = "yyyy";

	/**
	 * Top 10 Bank 和 Top 10 Agent 排行榜 显示前10名
	 */
	private static final int RANK_COUNT = 10;

	/**
	 * A request quarter equal to this marker means the whole year, so the pie endpoint turns it
	 * into a null quarter before querying.
	 */
	private static final String ALL_STRING_KEY = "ALL";

	/**
	 * Slice limit for the pie: when there are more banks than this, only the twelve largest stay
	 * and the rest are summed into one Other slice.
	 */
	private static final Integer MAX_PIE_ITEM = 12;

	/**
	 * 各个银行的饼图
	 */
	@RequestMapping("/pie")
	@ResponseBody
	public ApiResponse<DashBoardPie> pie(@RequestBody DashBoardPieRequest request) {

		// Returned with no slices and no total when the period has no revenue records.
		DashBoardPie dashBoardPie = new DashBoardPie();
		// 如果没选，就默认查今年
		String year = StringUtils.isNotBlank(request.getYear()) ? request.getYear() :
				DateFormatUtils.format(new Date(), YEAR_DATE_FORMAT);

		// ALL becomes null so the whole year is queried; any other value, including null, is
		// passed on unchanged.
		String quarter = ALL_STRING_KEY.equals(request.getQuarter()) ? null : request.getQuarter();
		List<RevenueDO> revenueDOList = revenueService.listByYearAndQuarter(year, quarter);

		if (CollectionUtils.isEmpty(revenueDOList)) {
			return ApiResponse.succ(dashBoardPie);
		}

		// Bank id to name lookup for the slice labels; Collectors.toMap throws
		// IllegalStateException if two banks share an id.
		Map<Integer, String> bankMap = bankService.listAll().stream().
				collect(Collectors.toMap(BankDO::getId, BankDO::getName));

		// 银行分组
		Map<Integer, List<RevenueDO>> groupedBankMap = revenueDOList.stream().collect(Collectors.groupingBy(
				RevenueDO::getBankId, Collectors.toList()));


		List<PieDTO> pies = Lists.newArrayListWithExpectedSize(groupedBankMap.size());
		// Grand total across all banks, in HKD because each bank sum comes from getTotalRevenue;
		// it still includes the banks later folded into Other.
		Double totalRevenue = 0D;
		for (Map.Entry<Integer, List<RevenueDO>> entry : groupedBankMap.entrySet()) {

			List<RevenueDO> bankRevenueDOList = entry.getValue();
			Double bankRevenue = getTotalRevenue(bankRevenueDOList);

			pies.add(new PieDTO().setX(bankMap.get(entry.getKey())).setY(bankRevenue));
			totalRevenue += bankRevenue;
		}

		// Sorting happens only past the limit, so with twelve or fewer banks the slices keep the
		// grouping map's iteration order. Example: 15 banks are sorted descending, slices 13 to 15
		// are summed into Other, and 13 slices are returned.
		if (pies.size() > MAX_PIE_ITEM) {
			pies = pies.stream().sorted(Comparator.comparingDouble(PieDTO::getY).reversed()).collect(Collectors.toList());
			// The size exceeds the limit here, so the tail holds at least one slice and get() on
			// the reduce result always has a value.
			Double otherRevenue = pies.subList(MAX_PIE_ITEM, pies.size()).stream().map(PieDTO::getY).reduce(Double::sum).get();
			// The subList view is backed by the sorted list, so the add on the next line lands in
			// that list right after the twelfth slice.
			pies = pies.subList(0, MAX_PIE_ITEM);
			pies.add(new PieDTO().setX("Other").setY(otherRevenue));
		}

		dashBoardPie.setPies(pies);
		// Only the total is formatted as currency text; slice values stay raw doubles.
		dashBoardPie.setTotalRevenue(CurrencyUtil.format(totalRevenue));
		return ApiResponse.succ(dashBoardPie);
	}


	/**
	 * 交易额走势 和 交易额排行榜
	 */
	@RequestMapping("/chart")
	@ResponseBody
	public ApiResponse<DashBoardChart> chart(@RequestBody DashBoardChartRequest request) {

		DashBoardChart dashBoardChart = new DashBoardChart();

		List<String> queryYearList = Lists.newArrayList();

		// A non-blank year takes precedence and the chart type is then ignored. Only a blank year
		// lets the chart type decide the years.
		String year = request.getYear();
		String chartType = request.getChartType();
		Date currentDate = new Date();
		if (StringUtils.isNotBlank(year)) {

			queryYearList.add(year);
		} else if (StringUtils.isNotBlank(chartType)) {

			// Enum.valueOf throws IllegalArgumentException for a name that matches no constant, so
			// an unknown chart type fails the request.
			ChartTypeEnum chartTypeEnum = Enum.valueOf(ChartTypeEnum.class, chartType);
			switch (chartTypeEnum) {
				case CURRENT_YEAR:
					queryYearList.add(DateFormatUtils.format(currentDate, YEAR_DATE_FORMAT));
					break;
				// Current year and the one before it.
				case RECENT_ONE_YEAR:
					queryYearList.add(DateFormatUtils.format(currentDate, YEAR_DATE_FORMAT));
					queryYearList.add(DateFormatUtils.format(DateUtils.addYears(currentDate, -1), YEAR_DATE_FORMAT));
					break;
				// Adds the current year and the three years before it, four years in all.
				case RECENT_THREE_YEAR:
					queryYearList.add(DateFormatUtils.format(currentDate, YEAR_DATE_FORMAT));
					queryYearList.add(DateFormatUtils.format(DateUtils.addYears(currentDate, -1), YEAR_DATE_FORMAT));
					queryYearList.add(DateFormatUtils.format(DateUtils.addYears(currentDate, -2), YEAR_DATE_FORMAT));
					queryYearList.add(DateFormatUtils.format(DateUtils.addYears(currentDate, -3), YEAR_DATE_FORMAT));
					break;
				default:
					break;
			}
		}

		// When both year and chart type are blank, the year list handed to the service is empty.
		List<RevenueDO> revenueDOList = revenueService.listByYears(queryYearList);
		// No records means an empty chart object, with no series and no ranks.
		if (CollectionUtils.isEmpty(revenueDOList)) {
			return ApiResponse.succ(dashBoardChart);
		}

		List<ChartDTO> chartDTOList = getChartList(revenueDOList);
		dashBoardChart.setCharts(chartDTOList);

		// Both rankings use the same record set as the series, so they cover exactly the queried
		// years.
		List<RevenueRank> revenueRankList = getRevenueRanks(revenueDOList);
		List<SalaryRank> salaryRankList = getSalaryRanks(revenueDOList);

		dashBoardChart.setRevenueRanks(revenueRankList);
		dashBoardChart.setSalaryRanks(salaryRankList);
		return ApiResponse.succ(dashBoardChart);
	}

	/**
	 * 计算今年、本季度、薪金
	 */
	@RequestMapping("/summary")
	@ResponseBody
	public ApiResponse<DashboardSummary> summary(@RequestBody DashBoardSummaryRequest request) {

		DashboardSummary dashboardSummary = new DashboardSummary();

		// The year defaults to the current one and must parse as an integer, because
		// Integer.parseInt on the next line throws NumberFormatException otherwise.
		String year = StringUtils.isBlank(request.getYear()) ? DateFormatUtils.format(new Date(), YEAR_DATE_FORMAT) :
				request.getYear();
		String lastYear = String.valueOf(Integer.parseInt(year) - 1);

		// A null quarter fetches every record of the year; these are the basis for the year
		// totals.
		List<RevenueDO> revenueDOList = revenueService.listByYearAndQuarter(year, null);

		// Only a null quarter defaults to the current quarter with a Q prefix. An empty string is
		// passed through and makes substring(1) below throw.
		String quarter = request.getQuarter() == null ? "Q" + DateUtil.getQuarter() : request.getQuarter();

		List<RevenueDO> quarterRevenueDOList = revenueService.listByYearAndQuarter(year, quarter);

		// Quarter text must be Q followed by a number: Q3 gives "3" and latestQuarter 3. The range
		// check runs after the quarter query above has already been issued.
		int latestQuarter = Integer.parseInt(quarter.substring(1));
		if (latestQuarter < 1 || latestQuarter > 4) {
			throw new IllegalArgumentException("quarter must be between Q1 and Q4");
		}

		// Each calculator fills its own summary fields and queries its earlier periods itself, so
		// the order of these six calls does not change the result.
		calculateYearRevenue(dashboardSummary, lastYear, revenueDOList, latestQuarter);

		calculateQuarterRevenue(dashboardSummary, year, lastYear, quarterRevenueDOList, latestQuarter);

		calculateRevenueCount(dashboardSummary, lastYear, revenueDOList, latestQuarter);
		calculateQuarterRevenueCount(dashboardSummary, year, lastYear, quarterRevenueDOList, latestQuarter);

		calculateYearSalary(dashboardSummary, lastYear, revenueDOList, latestQuarter);
		calculateQuarterSalary(dashboardSummary, year, lastYear, quarterRevenueDOList, latestQuarter);
		return ApiResponse.succ(dashboardSummary);
	}

	/**
	 * Sets the quarter salary total and its change against both the previous quarter and the same
	 * quarter of last year. Salary comes from salary records linked to the quarter's revenues.
	 */
	private void calculateQuarterSalary(DashboardSummary dashboardSummary, String year, String lastYear,
	                                    List<RevenueDO> quarterRevenueDOList, int latestQuarter) {

		Double quarterSalary = getTotalSalary(quarterRevenueDOList);
		dashboardSummary.setQuarterSalaryTotal(CurrencyUtil.format(quarterSalary));

		List<RevenueDO> lastQuarterRevenueDOList = Lists.newArrayList();
		// The previous quarter wraps across the year boundary: Q1 compares with Q4 of last year,
		// while Q3 compares with Q2 of the same year.
		if (latestQuarter > 1) {
			lastQuarterRevenueDOList = revenueService.listByYearAndQuarter(year,
					"Q" + (latestQuarter - 1));
		} else {
			lastQuarterRevenueDOList = revenueService.listByYearAndQuarter(lastYear, "Q" + 4);
		}


		Double lastQuarterSalary = getTotalSalary(lastQuarterRevenueDOList);
		// 季环比 up
		if (lastQuarterSalary > 0) {
			// Percent change against the earlier period; for example, 150 now against 120 before
			// gives 25.0% and UP. The guard leaves both fields unset when the earlier period paid
			// nothing, which avoids dividing by zero.
			double quarterSalaryCr = (quarterSalary - lastQuarterSalary) / lastQuarterSalary * 100;
			// A change of exactly zero counts as UP.
			dashboardSummary.setQuarterSalaryCrTrend(quarterSalaryCr >= 0 ? TrendEnum.UP.name() : TrendEnum.DOWN.name());
			dashboardSummary.setQuarterSalaryCr(PERCENT_DECIMAL_FORMAT.get().format(quarterSalaryCr) + "%");
		}

		// 年同比
		List<RevenueDO> lastYearQuarterRevenueDOList = revenueService.listByYearAndQuarter(lastYear, "Q" + latestQuarter);
		Double lastYearQuarterSalary = getTotalSalary(lastYearQuarterRevenueDOList);
		// Same-quarter-last-year comparison, with the same zero guard and percent formula as the
		// quarter-on-quarter one above.
		if (lastYearQuarterSalary > 0) {
			double quarterSalaryYoy = (quarterSalary - lastYearQuarterSalary) / lastYearQuarterSalary * 100;
			dashboardSummary.setQuarterSalaryYoy(PERCENT_DECIMAL_FORMAT.get().format(quarterSalaryYoy) + "%");
			dashboardSummary.setQuarterSalaryYoyTrend(quarterSalaryYoy >= 0 ? TrendEnum.UP.name() : TrendEnum.DOWN.name());
		}

	}

	/**
	 * Year-to-date comparison: the whole current year's salary against last year's quarters Q1
	 * through latestQuarter only. For example, with Q2 requested, last year's Q1 and Q2 salaries
	 * are summed.
	 */
	private void calculateYearSalary(DashboardSummary dashboardSummary, String lastYear, List<RevenueDO> revenueDOList, int latestQuarter) {
		Double currentYearSalary = getTotalSalary(revenueDOList);
		dashboardSummary.setTotalSalary(CurrencyUtil.format(currentYearSalary));

		double lastYearSalary = 0;
		// One service query per quarter, so up to four calls for Q4.
		for (int i = 1; i <= latestQuarter; i++) {
			List<RevenueDO> quarterRevenueDOList = revenueService.listByYearAndQuarter(lastYear, "Q" + i);
			Double salary = getTotalSalary(quarterRevenueDOList);
			lastYearSalary += salary;
		}
		// Without any salary last year over the compared quarters, the YoY fields stay unset.
		if (lastYearSalary > 0) {
			double salaryYoy = (currentYearSalary - lastYearSalary) / lastYearSalary * 100;
			dashboardSummary.setSalaryYoy(PERCENT_DECIMAL_FORMAT.get().format(salaryYoy) + "%");
			dashboardSummary.setSalaryYoyTrend(salaryYoy >= 0 ? TrendEnum.UP.name() : TrendEnum.DOWN.name());
		}
	}

	/**
	 * Runs the same previous-quarter and same-quarter-last-year comparisons as the salary and
	 * revenue calculators, but on counts of revenue detail records.
	 */
	private void calculateQuarterRevenueCount(DashboardSummary dashboardSummary, String year, String lastYear, List<RevenueDO> quarterRevenueDOList, int latestQuarter) {

		int currentQuarterRevenueCount = getRevenueCount(quarterRevenueDOList);
		dashboardSummary.setQuarterRevenueCount(currentQuarterRevenueCount);

		List<RevenueDO> lastQuarterRevenueDOList = Lists.newArrayList();
		if (latestQuarter > 1) {
			lastQuarterRevenueDOList = revenueService.listByYearAndQuarter(year,
					"Q" + (latestQuarter - 1));
		} else {
			lastQuarterRevenueDOList = revenueService.listByYearAndQuarter(lastYear, "Q" + 4);
		}

		int lastQuarterRevenueCount = getRevenueCount(lastQuarterRevenueDOList);
		if (lastQuarterRevenueCount > 0) {
			// Casting to double before dividing avoids integer division. For example, 9 against 12
			// gives -25.0%; with int division it would give 0.
			double quarterRevenueCountCr = (currentQuarterRevenueCount - lastQuarterRevenueCount) / (double) lastQuarterRevenueCount * 100;
			dashboardSummary.setQuarterRevenueCountCr(PERCENT_DECIMAL_FORMAT.get().format(quarterRevenueCountCr) + "%");
			dashboardSummary.setQuarterRevenueCountCrTrend(quarterRevenueCountCr >= 0 ? TrendEnum.UP.name() : TrendEnum.DOWN.name());
		}

		List<RevenueDO> lastYearQuarterRevenueDOList = revenueService.listByYearAndQuarter(lastYear, "Q" + latestQuarter);
		int lastYearQuarterRevenueCount = getRevenueCount(lastYearQuarterRevenueDOList);
		if (lastYearQuarterRevenueCount > 0) {
			double quarterRevenueCountYoy = (currentQuarterRevenueCount - lastYearQuarterRevenueCount) / (double) lastYearQuarterRevenueCount * 100;
			dashboardSummary.setQuarterRevenueCountYoy(PERCENT_DECIMAL_FORMAT.get().format(quarterRevenueCountYoy) + "%");
			dashboardSummary.setQuarterRevenueCountYoyTrend(quarterRevenueCountYoy >= 0 ? TrendEnum.UP.name() : TrendEnum.DOWN.name());
		}

	}


	/**
	 * The current count covers detail records across the whole current year. It is compared
	 * against last year's detail records from Q1 to latestQuarter.
	 */
	private void calculateRevenueCount(DashboardSummary dashboardSummary, String lastYear, List<RevenueDO> revenueDOList, int latestQuarter) {

		int currentYearRevenueCount = getRevenueCount(revenueDOList);
		dashboardSummary.setRevenueCount(currentYearRevenueCount);

		int lastYearRevenueCount = 0;
		for (int i = 1; i <= latestQuarter; i++) {

			List<RevenueDO> quarterRevenueDOList = revenueService.listByYearAndQuarter(lastYear, "Q" + i);
			// Same counting as getRevenueCount, written out per quarter so the counts of each
			// quarter can be added up.
			List<Integer> lastYearRevenueIds = quarterRevenueDOList.stream().map(RevenueDO::getId).collect(Collectors.toList());
			List<RevenueDetailDO> lastYearRevenueDetailDOList = revenueService.listRevenueDetail(lastYearRevenueIds);
			lastYearRevenueCount += lastYearRevenueDetailDOList.size();
		}
		if (lastYearRevenueCount > 0) {
			double revenueCountYoy = (currentYearRevenueCount - lastYearRevenueCount) / (double) lastYearRevenueCount * 100;
			dashboardSummary.setRevenueCountYoy(PERCENT_DECIMAL_FORMAT.get().format(revenueCountYoy) + "%");
			dashboardSummary.setRevenueCountYoyTrend(revenueCountYoy >= 0 ? TrendEnum.UP.name() : TrendEnum.DOWN.name());
		}
	}


	/**
	 * Sets the quarter revenue total in HKD plus its percent change against the previous quarter
	 * and against the same quarter of last year.
	 */
	private void calculateQuarterRevenue(DashboardSummary dashboardSummary, String year, String lastYear,
	                                     List<RevenueDO> quarterRevenueDOList, int latestQuarter) {

		Double quarterRevenue = getTotalRevenue(quarterRevenueDOList);
		dashboardSummary.setQuarterRevenueTotal(CurrencyUtil.format(quarterRevenue));


		// 上一季度的总收入
		Double lastQuarterRevenue = 0D;

		List<RevenueDO> lastQuarterRevenueDOList = Lists.newArrayList();
		// Q1 falls back to Q4 of last year; later quarters use the quarter before them in the same
		// year.
		if (latestQuarter > 1) {
			lastQuarterRevenueDOList = revenueService.listByYearAndQuarter(year,
					"Q" + (latestQuarter - 1));
		} else {
			lastQuarterRevenueDOList = revenueService.listByYearAndQuarter(lastYear, "Q" + 4);
		}

		lastQuarterRevenue = getTotalRevenue(lastQuarterRevenueDOList);

		// 季环比 up
		if (lastQuarterRevenue > 0) {
			double quarterRevenueCr = (quarterRevenue - lastQuarterRevenue) / lastQuarterRevenue * 100;
			dashboardSummary.setQuarterRevenueCrTrend(quarterRevenueCr >= 0 ? TrendEnum.UP.name() : TrendEnum.DOWN.name());
			dashboardSummary.setQuarterRevenueCr(PERCENT_DECIMAL_FORMAT.get().format(quarterRevenueCr) + "%");
		}


		// 年同比
		List<RevenueDO> lastYearQuarterRevenueDOList = revenueService.listByYearAndQuarter(lastYear, "Q" + latestQuarter);
		Double lastYearQuarterRevenue = getTotalRevenue(lastYearQuarterRevenueDOList);

		// The comparison needs revenue in the same quarter of last year; otherwise the YoY fields
		// stay unset.
		if (lastYearQuarterRevenue > 0) {
			double quarterRevenueYoy = (quarterRevenue - lastYearQuarterRevenue) / lastYearQuarterRevenue * 100;
			dashboardSummary.setQuarterRevenueYoyTrend(quarterRevenueYoy >= 0 ? TrendEnum.UP.name() : TrendEnum.DOWN.name());
			dashboardSummary.setQuarterRevenueYoy(PERCENT_DECIMAL_FORMAT.get().format(quarterRevenueYoy) + "%");
		}
	}

	/**
	 * Compares the full current year's revenue against last year's Q1 through latestQuarter. For
	 * example, Q3 sums last year's first three quarters.
	 */
	private void calculateYearRevenue(DashboardSummary dashboardSummary, String lastYear, List<RevenueDO> revenueDOList, int latestQuarter) {

		Double totalRevenue = getTotalRevenue(revenueDOList);
		dashboardSummary.setTotalRevenue(CurrencyUtil.format(totalRevenue));

		// 去查去年的第一季度到当前季度的收入
		double totalRevenueLastYear = 0d;

		for (int i = 1; i <= latestQuarter; i++) {
			List<RevenueDO> quarterRevenueDOList = revenueService.listByYearAndQuarter(lastYear, "Q" + i);
			totalRevenueLastYear += getTotalRevenue(quarterRevenueDOList);
		}

		// Unlike the other comparisons, this one also needs a positive current total. With no
		// revenue this year, the YoY fields stay unset instead of showing -100.0%.
		if (totalRevenue > 0 && totalRevenueLastYear > 0) {

			double revenueYoy = (totalRevenue - totalRevenueLastYear) / totalRevenueLastYear * 100;
			dashboardSummary.setRevenueYoyTrend(revenueYoy >= 0 ? TrendEnum.UP.name() : TrendEnum.DOWN.name());
			dashboardSummary.setRevenueYoy(PERCENT_DECIMAL_FORMAT.get().format(revenueYoy) + "%");
		}
	}

	/**
	 * Converts each record's revenue from its own currency to HKD before adding, so totals over
	 * mixed currencies are comparable. An empty list gives 0.
	 */
	private Double getTotalRevenue(List<RevenueDO> revenueDOList) {
		Double totalRevenue = 0D;
		for (RevenueDO revenueDO : revenueDOList) {
			Double revenue = exchangeManager.changeExchangeRate(revenueDO.getRevenue(), revenueDO.getCurrency(), CurrencyEnum.HKD.name());
			totalRevenue += revenue;
		}
		return totalRevenue;
	}

	/**
	 * Sums salary records linked by revenue id rather than reading the revenue records themselves.
	 * Each totalSalary string must parse as a double, or Double.valueOf throws.
	 */
	private Double getTotalSalary(List<RevenueDO> revenueDOList) {
		Double totalSalary = 0D;
		List<Integer> revenueIds = revenueDOList.stream().map(RevenueDO::getId).collect(Collectors.toList());

		List<SalaryDO> salaryDOList = salaryService.listByRevenueIds(revenueIds, null);
		for (SalaryDO salaryDO : salaryDOList) {
			totalSalary += Double.valueOf(salaryDO.getTotalSalary());
		}
		return totalSalary;
	}

	/**
	 * Counts detail records of the given revenues, so one revenue with three details counts three.
	 */
	private int getRevenueCount(List<RevenueDO> revenueDOList) {

		List<Integer> currentYearRevenueIds = revenueDOList.stream().map(RevenueDO::getId).collect(Collectors.toList());
		return revenueService.listRevenueDetail(currentYearRevenueIds).size();
	}


	/**
	 * Each agent is credited for own salary and for manager salary, summed into one entry per
	 * agent id, so an agent who is both own and manager on a record gets both parts. Null ids and
	 * blank amounts are skipped.
	 */
	private List<SalaryRank> getSalaryRanks(List<RevenueDO> revenueDOList) {

		List<Integer> revenueIdList = revenueDOList.stream().map(RevenueDO::getId).collect(Collectors.toList());

		List<SalaryDO> salaryDOList = salaryService.listByRevenueIds(revenueIdList, null);
		Map<Integer, Double> agentSalaryMap = Maps.newHashMapWithExpectedSize(salaryDOList.size());

		for (SalaryDO salaryDO : salaryDOList) {

			if (salaryDO.getOwnId() != null && StringUtils.isNotBlank(salaryDO.getOwnSalary())) {
				agentSalaryMap.merge(salaryDO.getOwnId(), Double.valueOf(salaryDO.getOwnSalary()), Double::sum);
			}
			if (salaryDO.getManagerId() != null && StringUtils.isNotBlank(salaryDO.getManagerSalary())) {
				agentSalaryMap.merge(salaryDO.getManagerId(), Double.valueOf(salaryDO.getManagerSalary()), Double::sum);
			}
		}

		Map<Integer, String> agentMap = agentService.listAll(null, null).stream().
				collect(Collectors.toMap(AgentDO::getId, AgentDO::getName));

		Map<Integer, Double> salaryRankMap = sortByValue(agentSalaryMap);

		// Caps the list at ten rows: 7 agents give 7 rows, 25 give 10.
		int count = salaryRankMap.size() >= RANK_COUNT ? RANK_COUNT : salaryRankMap.size();


		// Entries stream in the descending order kept by the LinkedHashMap from sortByValue, so
		// subList(0, count) takes the highest earners.
		return salaryRankMap.entrySet().stream().map(e -> new SalaryRank().setAgent(agentMap.get(e.getKey())).
				setSalary(CurrencyUtil.format(e.getValue()))).collect(Collectors.toList()).subList(0, count);
	}


	/**
	 * Ranks banks by their HKD revenue over the given records and returns at most ten rows with
	 * bank name and formatted revenue.
	 */
	private List<RevenueRank> getRevenueRanks(List<RevenueDO> revenueDOList) {

		Map<Integer, String> bankMap = bankService.listAll().stream().
				collect(Collectors.toMap(BankDO::getId, BankDO::getName));

		// 银行分组
		Map<Integer, List<RevenueDO>> groupedBankMap = revenueDOList.stream().collect(Collectors.groupingBy(
				RevenueDO::getBankId, Collectors.toList()));

		// Revenue per bank in HKD, keyed by bank name because the rank rows carry only the name.
		Map<String, Double> bankRevenueMap = Maps.newHashMapWithExpectedSize(groupedBankMap.size());
		for (Map.Entry<Integer, List<RevenueDO>> entry : groupedBankMap.entrySet()) {

			List<RevenueDO> bankRevenueDOList = entry.getValue();
			Double bankRevenue = getTotalRevenue(bankRevenueDOList);

			bankRevenueMap.put(bankMap.get(entry.getKey()), bankRevenue);
		}

		Map<String, Double> bankRevenueRankMap = sortByValue(bankRevenueMap);

		// Same top-ten cap as the salary ranking.
		int count = bankRevenueRankMap.size() >= RANK_COUNT ? RANK_COUNT : bankRevenueRankMap.size();


		return bankRevenueRankMap.entrySet().stream().map(e -> new RevenueRank().setBank(e.getKey()).
				setRevenue(CurrencyUtil.format(e.getValue()))).collect(Collectors.toList()).subList(0, count);
	}

	/**
	 * Builds one chart point per year-quarter found in the records. The TreeMap orders labels by
	 * string comparison, which sorts by the year text first and then the quarter text.
	 */
	private List<ChartDTO> getChartList(List<RevenueDO> revenueDOList) {

		List<ChartDTO> chartDTOList = Lists.newArrayList();

		Map<String, List<RevenueDO>> chartGroupedMap = revenueDOList.stream().collect(Collectors.groupingBy(r -> r.getYear() + "-" + r.getQuarter(),
				TreeMap::new, Collectors.toList()));

		for (Map.Entry<String, List<RevenueDO>> entry : chartGroupedMap.entrySet()) {

			Double totalRevenue = getTotalRevenue(entry.getValue());
			// Salary is looked up per group, so this issues one salary query per year-quarter.
			Double totalSalary = getTotalSalary(entry.getValue());

			ChartDTO chartDTO = new ChartDTO();
			chartDTO.setLabel(entry.getKey());
			// Rounds to two decimals by formatting and parsing back. For example, 1234.567 becomes
			// 1234.57 under DecimalFormat's default HALF_EVEN rounding.
			chartDTO.setRevenue(Double.valueOf(DECIMAL_FORMAT.get().format(totalRevenue)));
			chartDTO.setSalary(Double.valueOf(DECIMAL_FORMAT.get().format(totalSalary)));

			chartDTOList.add(chartDTO);
		}
		return chartDTOList;
	}

	/**
	 * Returns a new LinkedHashMap whose iteration order is by value, highest first, which lets
	 * callers take the top entries with subList. The initial capacity of size*4/3 matches the
	 * default 0.75 load factor, so the map need not resize while it is filled.
	 */
	public <K, V extends Comparable<? super V>> Map<K, V> sortByValue(Map<K, V> map) {
		Map<K, V> sortMap = new LinkedHashMap<>(map.size() * 4 / 3);

		map.entrySet().stream()
				.sorted((o1, o2) -> o2.getValue().compareTo(o1.getValue()))
				.forEach(entry -> sortMap.put(entry.getKey(), entry.getValue()));
		return sortMap;
	}
}
