/*
 * Builds the revenue described below before each test, runs the salary calculation for each of its
 * three quarters, and compares the dashboard's pie, chart and summary answers with totals derived
 * from those figures. USD amounts enter every expectation through stubRate, so the sums hold
 * whatever rate the stub reports. Expected money strings go through money, which formats them the
 * way the endpoints do.
 */
package com.garnotor.commision.web.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garnotor.commision.web.ApiTestSupport;

import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static com.garnotor.commision.web.api.AgentApiTest.names;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Mia manages Sam, whose accounts bring in: two years ago Q2, 1000 HKD at HSBC; last year Q1, 500
 * HKD at HSBC; last year Q2, 800 HKD of HSBC's 1000 HKD and 100 USD at BOC. Commissions are
 * calculated for the three quarters. The data lies before the current year, so that the summary
 * must compare a quarter with the one before it in the year asked for.
 */
class DashboardApiTest extends ApiTestSupport {

    /**
     * year is last calendar year and lastYear the one before it, so that every seeded quarter lies
     * in the past.
     */
    private final String year = String.valueOf(LocalDate.now().getYear() - 1);
    private final String lastYear = String.valueOf(LocalDate.now().getYear() - 2);
    /**
     * Filled in by threeQuarters, because the rate is known only once the stub is in place.
     */
    private double usdInHkd;

    @BeforeEach
    void threeQuarters() throws Exception {
        int mia = addAgent("Mia", "MANAGER", null, "30", "0", "70");
        int sam = addAgent("Sam", "STAFF", mia, "30", "10", "60");
        int hsbcAccount = addAccount(sam, 1, "A-1");
        // In year's Q2, HSBC's revenue is 1000 but its detail only 800, so revenue totals and
        // commission totals differ.
        addDetail(addRevenue(1, lastYear, "Q2", "HKD", "1000"), 1, hsbcAccount, "HKD", "1000");
        addDetail(addRevenue(1, year, "Q1", "HKD", "500"), 1, hsbcAccount, "HKD", "500");
        addDetail(addRevenue(1, year, "Q2", "HKD", "1000"), 1, hsbcAccount, "HKD", "800");
        addDetail(addRevenue(2, year, "Q2", "USD", "100"), 2, addAccount(sam, 2, "U-1"), "USD", "100");
        // The quarters are calculated oldest first, each request naming its year and quarter.
        for (String[] quarter : new String[][]{{lastYear, "Q2"}, {year, "Q1"}, {year, "Q2"}}) {
            assertSucc(post("/api/salary/calculate", "{\"year\":\"" + quarter[0] + "\",\"quarter\":\"" + quarter[1] + "\"}"));
        }
        // 100 USD at BOC, converted at the stubbed rate.
        usdInHkd = 100 * stubRate("USD", "HKD");
    }

    @Test
    void pieSharesTheYearsRevenueByBank() throws Exception {
        JSONObject pie = assertSucc(post("/api/dashboard/pie", "{\"year\":\"" + year + "\",\"quarter\":\"ALL\"}")).getJSONObject("data");
        // The year's total adds every quarter: 500 in Q1, plus 1000 HKD and 100 USD in Q2.
        assertEquals(money(1500 + usdInHkd), pie.getString("total_revenue"));
        JSONArray pies = pie.getJSONArray("pies");
        assertEquals(List.of("HSBC", "BOC"), names(pies, "x"));
        // The pie value y is a raw number, compared within half a cent.
        assertEquals(usdInHkd, pies.getJSONObject(1).getDoubleValue("y"), 0.005);

        JSONObject q1 = assertSucc(post("/api/dashboard/pie", "{\"year\":\"" + year + "\",\"quarter\":\"Q1\"}")).getJSONObject("data");
        assertEquals("500.00", q1.getString("total_revenue"));
        // A year with no data, and no quarter given, yields an empty data object rather than zero
        // totals.
        assertTrue(assertSucc(post("/api/dashboard/pie", "{\"year\":\"1999\"}")).getJSONObject("data").isEmpty());
    }

    @Test
    void chartShowsEachQuarterAndTheTopBanksAndAgents() throws Exception {
        JSONObject chart = assertSucc(post("/api/dashboard/chart", "{\"year\":\"" + year + "\"}")).getJSONObject("data");
        JSONArray points = chart.getJSONArray("charts");
        // Only quarters that hold data appear as chart labels.
        assertEquals(List.of(year + "-Q1", year + "-Q2"), names(points, "label"));
        assertEquals(1000 + usdInHkd, points.getJSONObject(1).getDoubleValue("revenue"), 0.005);
        // Salary counts only detail amounts, 800 plus the USD, at Sam's 60 percent plus Mia's 10
        // percent; the company's 30 percent is left out.
        assertEquals(0.7 * (800 + usdInHkd), points.getJSONObject(1).getDoubleValue("salary"), 0.005);
        assertEquals(List.of("HSBC", "BOC"), names(chart.getJSONArray("revenue_ranks"), "bank"));
        // Bank ranks sum the year per bank: HSBC 500 + 1000 = 1500, and BOC the converted USD.
        assertEquals(List.of("1,500.00", money(usdInHkd)), names(chart.getJSONArray("revenue_ranks"), "revenue"));
        assertEquals(List.of("Sam", "Mia"), names(chart.getJSONArray("salary_ranks"), "agent"));
        // Mia ranks second on her 10 percent of all of Sam's details for the year, 500 + 800 plus
        // the USD.
        assertEquals(money(0.1 * (1300 + usdInHkd)), chart.getJSONArray("salary_ranks").getJSONObject(1).getString("salary"));

        JSONObject twoYears = assertSucc(post("/api/dashboard/chart", "{\"chart_type\":\"RECENT_ONE_YEAR\"}")).getJSONObject("data");
        // RECENT_ONE_YEAR returns the same two quarters, leaving out lastYear's Q2.
        assertEquals(List.of(year + "-Q1", year + "-Q2"), names(twoYears.getJSONArray("charts"), "label"));
        // A request with neither a year nor a chart type gives empty data.
        assertTrue(assertSucc(post("/api/dashboard/chart", "{}")).getJSONObject("data").isEmpty());
    }

    @Test
    void summaryGivesTotalsAndTheirChanges() throws Exception {
        JSONObject summary = assertSucc(post("/api/dashboard/summary", "{\"year\":\"" + year + "\",\"quarter\":\"Q2\"}"))
                .getJSONObject("data");
        double quarterRevenue = 1000 + usdInHkd;
        double quarterSalary = 0.7 * (800 + usdInHkd);
        // The yearly figures run up to the quarter asked, so Q1 and Q2 give 500 plus the quarter's
        // revenue, compared with lastYear's 1000 over the same span.
        assertEquals(money(500 + quarterRevenue), summary.getString("total_revenue"));
        assertEquals(percent((500 + quarterRevenue - 1000) / 1000), summary.getString("revenue_yoy"));
        assertEquals(money(quarterRevenue), summary.getString("quarter_revenue_total"));
        // cr compares Q2 with Q1's 500, and yoy compares it with lastYear's Q2 of 1000.
        assertEquals(percent((quarterRevenue - 500) / 500), summary.getString("quarter_revenue_cr"));
        assertEquals(percent((quarterRevenue - 1000) / 1000), summary.getString("quarter_revenue_yoy"));
        // Counts are revenue records: 3 this year up to Q2 against 1 last year gives (3 - 1) / 1 =
        // 200%, and Q2's 2 against 1 in both Q1 and lastYear's Q2 gives 100%.
        assertEquals(3, summary.getIntValue("revenue_count"));
        assertEquals("200.0%", summary.getString("revenue_count_yoy"));
        assertEquals(2, summary.getIntValue("quarter_revenue_count"));
        assertEquals("100.0%", summary.getString("quarter_revenue_count_cr"));
        assertEquals("100.0%", summary.getString("quarter_revenue_count_yoy"));
        assertEquals("UP", summary.getString("quarter_revenue_count_yoy_trend"));
        // Q1 salary is 0.7 × 500 = 350 and lastYear's is 0.7 × 1000 = 700; these are the bases for
        // the salary changes.
        assertEquals(money(350 + quarterSalary), summary.getString("total_salary"));
        assertEquals(percent((350 + quarterSalary - 700) / 700), summary.getString("salary_yoy"));
        assertEquals(money(quarterSalary), summary.getString("quarter_salary_total"));
        assertEquals(percent((quarterSalary - 350) / 350), summary.getString("quarter_salary_cr"));
        assertEquals(percent((quarterSalary - 700) / 700), summary.getString("quarter_salary_yoy"));
        assertEquals("UP", summary.getString("quarter_salary_yoy_trend"));

        JSONObject q1 = assertSucc(post("/api/dashboard/summary", "{\"year\":\"" + year + "\",\"quarter\":\"Q1\"}")).getJSONObject("data");
        assertEquals("500.00", q1.getString("quarter_revenue_total"));
        // nothing in last year's Q4, nor in its Q1: no change to show
        assertEquals(null, q1.get("quarter_revenue_cr"));
        assertEquals(null, q1.get("revenue_yoy"));
    }

    /**
     * Formats a ratio as a percentage with one decimal, as the summary does: 0.25 becomes 25.0%.
     */
    private static String percent(double change) {
        return String.format("%.1f%%", change * 100);
    }
}
