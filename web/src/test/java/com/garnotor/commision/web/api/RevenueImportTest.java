/*
 * Drives the revenue-detail import end to end: filled downloads the template, writes rows into its
 * first sheet and serialises it. importFile then posts those bytes for 2026 with a chosen quarter,
 * and the tests read the result back through the list and check APIs or straight from the tables.
 * Each test starts from the same setup, so the HSBC revenue holds one 7 HKD detail before the
 * import. That detail lets a test tell details that were replaced from details that were kept.
 */
package com.garnotor.commision.web.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garnotor.commision.web.ApiTestSupport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static com.garnotor.commision.web.api.AgentApiTest.names;
import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Imports of the template that the program hands out, filled in as a person would: Sam has the
 * account 6222 at HSBC (typed as a number) and U-1 at BOC, Mia has M-1 at HSBC; HSBC and BOC have
 * revenue in 2026 Q1, and HSBC's has one detail already.
 */
class RevenueImportTest extends ApiTestSupport {

    /**
     * Id of the HSBC Q1 revenue, set anew before each test and used to query its details.
     */
    private int hsbc;

    @BeforeEach
    void accountsAndRevenues() throws Exception {
        int sam = addAgent("Sam", "STAFF", null, "30", "10", "60");
        int mia = addAgent("Mia", "MANAGER", null, "30", "0", "70");
        // Gone is deleted at once, so a later row naming a removed agent can be refused.
        int gone = addAgent("Gone", "STAFF", null, "30", "10", "60");
        assertSucc(post("/api/agent/delete", "{\"id\":" + gone + "}"));
        int old = addAccount(sam, 1, "6222");
        addAccount(mia, 1, "M-1");
        addAccount(sam, 2, "U-1");
        hsbc = addRevenue(1, "2026", "Q1", "HKD", "4000");
        addRevenue(2, "2026", "Q1", "HKD", "300");
        // This 7 HKD detail is what a successful import must drop and a refused one must keep.
        addDetail(hsbc, 1, old, "HKD", "7");
    }

    @Test
    void replacesTheDetailsOfTheRevenuesItNames() throws Exception {
        // The 6222 account is a numeric cell with a blank currency, M-1 has a lowercase currency
        // written as text, and N-9 is an account the system does not know yet.
        byte[] file = filled(new Object[][]{
                {"HSBC", 6222d, "", 1000d, "Sam", "O-1"},
                {"HSBC", "M-1", "usd", "10", "Mia", ""},
                {"HSBC", "N-9", "HKD", 2500d, "Sam", ""},
                {"BOC", "U-1", "HKD", 300d, "Sam", ""}});
        assertSucc(importFile("q1.xls", file, "Q1"));

        JSONArray details = assertSucc(post("/api/revenue/detail/list", "{\"revenue_id\":" + hsbc + "}"))
                .getJSONObject("data").getJSONArray("list");
        // Amounts come back converted to HKD, so the 10 USD row is expected at the stubbed rate
        // while its stored currency stays USD; the blank currency is stored as HKD.
        double usd = 10 * stubRate("USD", "HKD");
        // The numeric 6222 reads back as 6222, and the earlier 7 HKD detail is gone because the
        // import replaces the details of each revenue it names.
        assertEquals(List.of("6222", "M-1", "N-9"), names(details, "customer_account"));
        assertEquals(List.of("1,000.00", money(usd), "2,500.00"), names(details, "amount"));
        assertEquals(List.of("Sam", "Mia", "Sam"), names(details, "agent_name"));
        assertEquals("O-1", details.getJSONObject(0).getString("order_no"));
        assertEquals(List.of("HKD", "USD", "HKD"), jdbcTemplate.queryForList(
                "SELECT currency FROM revenue_detail WHERE revenue_id = ? ORDER BY id", String.class, hsbc));

        JSONObject check = assertSucc(post("/api/revenue/check", "{\"year\":\"2026\",\"quarter\":\"Q1\",\"currency\":\"HKD\"}"))
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
        // Worked out: the total is 1000 + 2500 + usd, so the difference is 4000 − (3500 + usd) =
        // 500 − usd.
        assertEquals(money(3500 + usd), check.getString("total_amount"));
        assertEquals(money(500 - usd), check.getString("difference"));
    }

    @Test
    void refusesABadRowWithItsNumberAndKeepsTheDetails() throws Exception {
        Object[] good = {"HSBC", "6222", "HKD", "5", "Sam", ""};
        // Each bad row sits after a good one, so its message must name row 2. The keys read in
        // turn: revenue missing, account missing, bank not valid, new account needs an agent,
        // agent not in the system, and agent differs from the account's agent Mia.
        Map<String, Object[]> refusals = Map.of(
                "第2行收入未填寫", new Object[]{"HSBC", "M-1", "HKD", "", "Mia", ""},
                "第2行客戶賬號未填寫", new Object[]{"HSBC", "", "HKD", "5", "Mia", ""},
                "第2行銀行 + Citi不合法", new Object[]{"Citi", "M-1", "HKD", "5", "Mia", ""},
                "新賬號 N-9需要指定代理", new Object[]{"HSBC", "N-9", "HKD", "5", "", ""},
                "代理 Gone尚未錄入系統", new Object[]{"HSBC", "N-9", "HKD", "5", "Gone", ""},
                "賬號 M-1指定代理不匹配,原代理為 Mia", new Object[]{"HSBC", "M-1", "HKD", "5", "Sam", ""});
        // Map.of gives no fixed order, which does not matter here since every refusal leaves the
        // details as they were.
        for (Map.Entry<String, Object[]> refusal : refusals.entrySet()) {
            JSONObject answer = importFile("q1.xls", filled(new Object[][]{good, refusal.getValue()}), "Q1");
            assertEquals(refusal.getKey(), answer.getString("error_desc"));
        }
        // BOC has no Q2 revenue, so a Q2 import naming it is refused before anything is saved.
        assertEquals("BOC未錄入本季度收入,請先錄入", importFile("q2.xls", filled(new Object[][]{{"BOC", "U-1", "HKD", "5", "Sam", ""}}), "Q2")
                .getString("error_desc"));
        // A .csv name is refused even though the bytes are a workbook, and quarter ALL is refused
        // because the import needs one quarter.
        assertEquals("請上傳Excel格式文件", importFile("q1.csv", filled(new Object[][]{good}), "Q1").getString("error_desc"));
        assertEquals("請選擇具體導入的季度", importFile("q1.xls", filled(new Object[][]{good}), "ALL").getString("error_desc"));
        // Plain text bytes under an .xls name fail as a parameter error rather than with a
        // business message.
        JSONObject notAWorkbook = importFile("q1.xls", "bank,account".getBytes(StandardCharsets.UTF_8), "Q1");
        assertEquals("ERROR PARAM_ERROR", notAWorkbook.getString("result_code") + " " + notAWorkbook.getString("error_code"));

        // The good 5 HKD row in each refused file was not saved either, so only the setup's 7.00
        // remains.
        assertEquals(List.of("7.00"), jdbcTemplate.queryForList("SELECT amount FROM revenue_detail", String.class));
    }

    @Test
    void passesOverAnEmptyRowAndAddsANewAccountOnce() throws Exception {
        // The null middle row leaves a sheet row empty between two rows that both name the new
        // account N-9.
        assertSucc(importFile("q1.xls", filled(new Object[][]{
                {"HSBC", "N-9", "HKD", "5", "Sam", ""}, null, {"HSBC", "N-9", "HKD", "6", "Sam", ""}}), "Q1"));
        // The import creates N-9 once and reuses it for the second row.
        assertEquals(1, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM customer_account WHERE account = 'N-9'", Integer.class));
        assertEquals(List.of("5.00", "6.00"), jdbcTemplate.queryForList(
                "SELECT amount FROM revenue_detail WHERE revenue_id = ? ORDER BY id", String.class, hsbc));
    }

    private JSONObject importFile(String name, byte[] file, String quarter) throws Exception {
        // The year is fixed at 2026 to match the revenues from the setup.
        return upload("/api/revenue/detail/import", name, file, Map.of("year", "2026", "quarter", quarter));
    }

    /**
     * The downloaded template with the rows filled in from row 1 on; a Double goes in as a number,
     * and a null row is left unwritten.
     */
    private byte[] filled(Object[][] rows) throws Exception {
        try (HSSFWorkbook workbook = new HSSFWorkbook(new ByteArrayInputStream(download("/api/revenue/download")))) {
            HSSFSheet sheet = workbook.getSheetAt(0);
            for (int r = 0; r < rows.length; r++) {
                if (rows[r] == null) {
                    continue;
                }
                // Row 0 stays as the template's header, so data index r lands on sheet row r + 1.
                HSSFRow row = sheet.createRow(r + 1);
                for (int c = 0; c < rows[r].length; c++) {
                    if (rows[r][c] instanceof Double) {
                        row.createCell(c).setCellValue((Double) rows[r][c]);
                    } else if (!"".equals(rows[r][c])) {
                        row.createCell(c).setCellValue((String) rows[r][c]);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            workbook.write(out);
            return out.toByteArray();
        }
    }
}
