/*
 * Checks commission calculation and its read and export APIs over two quarters. The setup enters
 * agents, accounts, revenues and details, each test runs the Q1 calculation first, and the
 * assertions compare API strings with money() and database values with hkd(). The shares follow
 * the agents' percentages: on Sam's 1000 HKD the company gets 300, Mia as manager 100 and Sam 600,
 * while on Mia's own 500 she gets 350 and the company 150. The Q2 revenue is never calculated and
 * shows that a calculation touches only its own quarter.
 */
package com.garnotor.commision.web.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garnotor.commision.web.ApiTestSupport;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static com.garnotor.commision.web.api.AgentApiTest.names;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * Mia manages Sam. In 2026 Q1, HSBC brings 1000 HKD on Sam's account A-1 and 500 HKD on Mia's
 * M-1, and BOC 100 USD on Sam's U-1; in Q2 HSBC brings 200 HKD on A-1.
 */
class SalaryApiTest extends ApiTestSupport {

    private int mia;
    private int sam;
    private int samAtHsbc;
    /**
     * 100 USD in HKD at the stubbed rate; every BOC share is a fraction of it.
     */
    private double usdInHkd;

    @BeforeEach
    void twoQuarters() throws Exception {
        mia = addAgent("Mia", "MANAGER", null, "30", "0", "70");
        sam = addAgent("Sam", "STAFF", mia, "30", "10", "60");
        samAtHsbc = addAccount(sam, 1, "A-1");
        int miaAtHsbc = addAccount(mia, 1, "M-1");
        int samAtBoc = addAccount(sam, 2, "U-1");
        int hsbc = addRevenue(1, "2026", "Q1", "HKD", "1500");
        int boc = addRevenue(2, "2026", "Q1", "USD", "100");
        addDetail(hsbc, 1, samAtHsbc, "HKD", "1000");
        addDetail(hsbc, 1, miaAtHsbc, "HKD", "500");
        addDetail(boc, 2, samAtBoc, "USD", "100");
        // The Q2 revenue is the third one added, which the revenue_id = 3 check below relies on.
        addDetail(addRevenue(1, "2026", "Q2", "HKD", "200"), 1, samAtHsbc, "HKD", "200");
        usdInHkd = 100 * stubRate("USD", "HKD");
    }

    @Test
    void calculatesOneSalaryRowPerDetailInHkd() throws Exception {
        assertSucc(post("/api/salary/calculate", "{\"year\":\"2026\",\"quarter\":\"Q1\"}"));
        // Calculating twice still leaves three rows, so a new run replaces the quarter's rows
        // instead of adding to them.
        assertSucc(post("/api/salary/calculate", "{\"year\":\"2026\",\"quarter\":\"Q1\"}"));

        List<Map<String, Object>> rows = jdbcTemplate.queryForList("SELECT comany_salary, manager_salary, manager_id, own_salary,"
                + " own_id, total_salary FROM salary ORDER BY revenue_detail_id");
        assertEquals(3, rows.size());
        // Column order follows the SELECT: company, manager share, manager id, own share, own id,
        // total; the total 700 is the manager share plus the own share.
        assertEquals(List.of("300.00", "100.00", mia, "600.00", sam, "700.00"), new ArrayList<>(rows.get(0).values()));
        // a manager's own account pays no manager share to anyone
        assertEquals(List.of("150.00", "0.00", "350.00", mia, "350.00"), withoutNull(rows.get(1).values()));
        // The BOC row is in HKD although the detail is in USD; hkd() formats without grouping to
        // match the stored values.
        assertEquals(List.of(hkd(usdInHkd * 0.3), hkd(usdInHkd * 0.1), mia, hkd(usdInHkd * 0.6), sam, hkd(usdInHkd * 0.7)),
                new ArrayList<>(rows.get(2).values()));
        assertEquals(0, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM salary WHERE revenue_id = 3", Integer.class));

        // the rate service has no rate for EUR: refused, and the rows calculated before stay
        addDetail(1, 1, samAtHsbc, "EUR", "10");
        JSONObject noRate = post("/api/salary/calculate", "{\"year\":\"2026\",\"quarter\":\"Q1\"}");
        assertEquals("BUSINESS_ERROR", noRate.getString("error_code"), noRate.toJSONString());
        assertEquals("幣種 EUR 無法換算為 HKD", noRate.getString("error_desc"));
        assertEquals(3, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM salary", Integer.class));
    }

    @Test
    void listsCommissionsPerQuarterAgentAndAccount() throws Exception {
        assertSucc(post("/api/salary/calculate", "{\"year\":\"2026\",\"quarter\":\"Q1\"}"));
        // Mia earns the manager share on both of Sam's accounts plus her own 350; Sam earns only
        // his own shares.
        double miaTotal = 100 + 350 + usdInHkd * 0.1;
        double samTotal = 600 + usdInHkd * 0.6;

        JSONArray quarters = assertSucc(post("/api/salary/list", "{\"year\":\"2026\",\"currency\":\"HKD\"}"))
                .getJSONObject("data").getJSONArray("list");
        // Quarters come newest first; Q2 has revenue but no salary, since only Q1 was calculated.
        assertEquals(List.of("Q2", "Q1"), names(quarters, "quarter"));
        assertEquals("200.00", quarters.getJSONObject(0).getString("total_revenue"));
        assertNull(quarters.getJSONObject(0).get("total_salary"));
        assertEquals(money(1500 + usdInHkd), quarters.getJSONObject(1).getString("total_revenue"));
        assertEquals(money(miaTotal + samTotal), quarters.getJSONObject(1).getString("total_salary"));

        // -1 for both agent and account asks for every agent and every account.
        JSONObject perAgent = assertSucc(post("/api/salary/listDetail", "{\"year\":\"2026\",\"quarter\":\"Q1\",\"agent_id\":-1,\"account_id\":-1}"))
                .getJSONObject("data");
        assertEquals(money(miaTotal + samTotal), perAgent.getString("total_salary"));
        JSONArray details = perAgent.getJSONArray("details");
        assertEquals(List.of("Mia", "Sam"), names(details, "name"));
        assertEquals(List.of(money(miaTotal), money(samTotal)), names(details, "salary"));
        assertEquals(List.of("主管", "顧問"), names(details, "roleName"));
        JSONObject onA1 = assertSucc(post("/api/salary/listDetail", "{\"year\":\"2026\",\"quarter\":\"Q1\",\"agent_id\":" + sam
                + ",\"account_id\":" + samAtHsbc + "}")).getJSONObject("data");
        // On one account the detail shows Sam's own 600, while total_salary is the stored total of
        // 700, which includes Mia's 100.
        assertEquals(List.of("600.00"), names(onA1.getJSONArray("details"), "salary"));
        assertEquals("700.00", onA1.getString("total_salary"));

        JSONArray accounts = assertSucc(post("/api/salary/listAccountDetail", "{\"agent_id\":" + mia + ",\"year\":\"2026\",\"quarter\":\"Q1\"}"))
                .getJSONObject("data").getJSONArray("list");
        // Sorted here, so the test does not rely on the order the API returns.
        accounts.sort((a, b) -> ((JSONObject) a).getString("customer_account").compareTo(((JSONObject) b).getString("customer_account")));
        assertEquals(List.of("A-1", "M-1", "U-1"), names(accounts, "customer_account"));
        assertEquals(List.of("100.00", "350.00", money(usdInHkd * 0.1)), names(accounts, "salary"));
        // TEAM marks the shares Mia earns as manager on Sam's accounts, and OWN marks her share on
        // her own account.
        assertEquals(List.of("TEAM", "OWN", "TEAM"), names(accounts, "salary_source"));
        assertEquals(List.of("HSBC", "HSBC", "BOC"), names(accounts, "bank"));
        assertEquals("Sam", accounts.getJSONObject(0).getString("agent_name"));

        // User 1 asks for Mia's report; without agent_id, as in Sam's request below, the report is
        // the caller's own.
        JSONObject report = assertSucc(post("/api/salary/getReport", "{\"current_user_id\":1,\"agent_id\":" + mia
                + ",\"year\":\"2026\",\"quarter\":\"Q1\"}")).getJSONObject("data");
        assertEquals(List.of(money(miaTotal), "350.00", money(100 + usdInHkd * 0.1), "MANAGER"), List.of(report.getString("salary"),
                report.getString("own_salary"), report.getString("team_salary"), report.getString("role")));
        JSONObject samReport = assertSucc(post("/api/salary/getReport", "{\"current_user_id\":" + sam
                + ",\"year\":\"2026\",\"quarter\":\"Q1\"}")).getJSONObject("data");
        assertEquals("Mia", samReport.getString("manager"));
        assertEquals(money(samTotal), samReport.getString("salary"));
    }

    @Test
    void exportsEveryAgentsAndOneAgentsCommission() throws Exception {
        assertSucc(post("/api/salary/calculate", "{\"year\":\"2026\",\"quarter\":\"Q1\"}"));

        List<List<String>> everyAgent = rows(download("/api/salary/export?year=2026&quarter=Q1"));
        assertEquals(List.of("姓名", "角色", "傭金", "備註"), everyAgent.get(0));
        // Mia's commission is 100 + 350 plus her manager share of the USD revenue.
        assertEquals(List.of("Mia", "主管", money(450 + usdInHkd * 0.1), "note of Mia"), everyAgent.get(1));
        assertEquals(List.of("Sam", "顧問", money(600 + usdInHkd * 0.6), "note of Sam"), everyAgent.get(2));

        List<List<String>> mias = rows(download("/api/salary/exportSalary?year=2026&quarter=Q1&agentId=" + mia + "&currentUserId=1"));
        assertEquals(List.of("銀行", "客戶帳號", "顧問", "傭金", "備註"), mias.get(0));
        assertEquals(List.of("BOC", "U-1", "Sam", money(usdInHkd * 0.1), "note of Sam"), mias.get(1));
        // The header plus one row for each of the three accounts Mia earns on.
        assertEquals(4, mias.size());
        // agentId undefined with Mia as the caller yields the same sheet as user 1 asking for Mia.
        assertEquals(mias, rows(download("/api/salary/exportSalary?year=2026&quarter=Q1&agentId=undefined&currentUserId=" + mia)));
    }

    private static List<List<String>> rows(byte[] xls) throws Exception {
        List<List<String>> rows = new ArrayList<>();
        try (HSSFWorkbook workbook = new HSSFWorkbook(new ByteArrayInputStream(xls))) {
            HSSFSheet sheet = workbook.getSheetAt(0);
            for (Row row : sheet) {
                List<String> cells = new ArrayList<>();
                for (Cell cell : row) {
                    // Every cell is read as text, so the exports must write commissions as text
                    // cells; a numeric cell would throw here.
                    cells.add(cell.getStringCellValue());
                }
                rows.add(cells);
            }
        }
        return rows;
    }

    /**
     * Drops null values, such as the manager id on the row for a manager's own account.
     */
    private static List<Object> withoutNull(java.util.Collection<Object> values) {
        List<Object> kept = new ArrayList<>(values);
        kept.removeIf(java.util.Objects::isNull);
        return kept;
    }

    private static String hkd(double amount) {
        // Two decimals without grouping, as the database returns them.
        return String.format("%.2f", amount);
    }
}
