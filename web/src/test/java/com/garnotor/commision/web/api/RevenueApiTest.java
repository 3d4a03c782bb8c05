/*
 * Covers the revenue endpoints: one revenue per bank, year and quarter, listing and converting
 * between HKD and USD at the stubbed rate, checking each revenue against the sum of its details,
 * the Excel template download, and adding, changing and deleting details. Amounts come back as
 * strings with a thousands separator and two decimals. Every call goes through ApiTestSupport as
 * the admin, the default user.
 */
package com.garnotor.commision.web.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garnotor.commision.web.ApiTestSupport;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataValidation;
import org.junit.jupiter.api.Test;

import static com.garnotor.commision.web.api.AgentApiTest.names;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RevenueApiTest extends ApiTestSupport {

    @Test
    void keepsOneRevenuePerBankYearAndQuarter() throws Exception {
        int sam = addAgent("Sam", "STAFF", null, "30", "10", "60");
        int hsbcQ1 = addRevenue(1, "2026", "Q1", "HKD", "1000");
        addRevenue(2, "2026", "Q1", "HKD", "200.5");
        addRevenue(1, "2026", "Q2", "HKD", "300");
        addRevenue(1, "2025", "Q1", "HKD", "400");
        addDetail(hsbcQ1, 1, addAccount(sam, 1, "A-1"), "HKD", "1000");

        // The same bank, year and quarter in another currency still counts as a duplicate, and the
        // row count stays at 4.
        JSONObject again = post("/api/revenue/add", "{\"bank_id\":1,\"year\":\"2026\",\"quarter\":\"Q1\",\"currency\":\"USD\",\"revenue\":\"5\"}");
        assertEquals("DATA_UNIQUE_DUPLICATED", again.getString("error_code"));
        assertEquals(4, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM revenue", Integer.class));

        // bank_id -1 takes all banks; rows follow bank order, and 200.5 is shown as 200.50.
        JSONArray q1 = list("{\"bank_id\":-1,\"year\":\"2026\",\"quarter\":\"Q1\",\"currency\":\"HKD\"}");
        assertEquals(List.of("1,000.00", "200.50"), names(q1, "revenue"));
        assertEquals(List.of("HSBC", "BOC"), names(q1, "bank_name"));
        // List rows carry their details under revenueDetailList, each with its account, agent and
        // amount.
        JSONObject detail = q1.getJSONObject(0).getJSONArray("revenueDetailList").getJSONObject(0);
        assertEquals("A-1", detail.getString("customer_account"));
        assertEquals("Sam", detail.getString("agent_name"));
        assertEquals("1,000.00", detail.getString("amount"));
        // Quarter ALL returns every quarter of the year, newest first, labelled year-quarter; the
        // 2025 revenue falls outside the year asked.
        assertEquals(List.of("2026-Q2", "2026-Q1"), names(list("{\"bank_id\":1,\"year\":\"2026\",\"quarter\":\"ALL\"}"), "time"));

        JSONObject got = assertSucc(post("/api/revenue/get", "{\"id\":" + hsbcQ1 + "}")).getJSONObject("data");
        assertEquals("1,000.00", got.getString("revenue"));
        // get returns the revenue alone, without its details.
        assertNull(got.get("revenueDetailList"));

        // update changes both the amount and the currency, and 12.5 reads back as 12.50.
        assertSucc(post("/api/revenue/update", "{\"id\":" + hsbcQ1 + ",\"revenue\":\"12.5\",\"currency\":\"USD\"}"));
        JSONObject updated = assertSucc(post("/api/revenue/get", "{\"id\":" + hsbcQ1 + "}")).getJSONObject("data");
        assertEquals("12.50", updated.getString("revenue"));
        assertEquals("USD", updated.getString("currency"));

        assertSucc(post("/api/revenue/delete", "{\"id\":" + hsbcQ1 + "}"));
        assertEquals(List.of("BOC"), names(list("{\"bank_id\":-1,\"year\":\"2026\",\"quarter\":\"Q1\"}"), "bank_name"));
        // A deleted revenue drops out of the list, and get then answers DATA_NOT_FOUND.
        assertEquals("DATA_NOT_FOUND", post("/api/revenue/get", "{\"id\":" + hsbcQ1 + "}").getString("error_code"));
    }

    @Test
    void convertsBetweenHkdAndUsdAtTheRateServicesRate() throws Exception {
        int sam = addAgent("Sam", "STAFF", null, "30", "10", "60");
        int usd = addRevenue(1, "2026", "Q3", "USD", "100");
        addRevenue(2, "2026", "Q3", "HKD", "1000");
        addDetail(usd, 1, addAccount(sam, 1, "A-1"), "USD", "100");
        double usdToHkd = stubRate("USD", "HKD");

        // Listing in HKD converts the USD revenue and its detail at the stub rate, while the row's
        // currency field still reports USD.
        JSONArray inHkd = list("{\"bank_id\":-1,\"year\":\"2026\",\"quarter\":\"Q3\",\"currency\":\"HKD\"}");
        assertEquals(money(100 * usdToHkd), inHkd.getJSONObject(0).getString("revenue"));
        assertEquals("USD", inHkd.getJSONObject(0).getString("currency"));
        assertEquals(money(100 * usdToHkd),
                inHkd.getJSONObject(0).getJSONArray("revenueDetailList").getJSONObject(0).getString("amount"));
        assertEquals("1,000.00", inHkd.getJSONObject(1).getString("revenue"));

        // Listing in USD leaves the USD revenue as it is and converts HSBC's 1000 HKD at the
        // reverse rate.
        JSONArray inUsd = list("{\"bank_id\":-1,\"year\":\"2026\",\"quarter\":\"Q3\",\"currency\":\"USD\"}");
        assertEquals("100.00", inUsd.getJSONObject(0).getString("revenue"));
        assertEquals(money(1000 * stubRate("HKD", "USD")), inUsd.getJSONObject(1).getString("revenue"));
    }

    @Test
    void checksEachRevenueAgainstItsDetails() throws Exception {
        int sam = addAgent("Sam", "STAFF", null, "30", "10", "60");
        int account = addAccount(sam, 1, "A-1");
        int hsbc = addRevenue(1, "2026", "Q1", "HKD", "1000");
        addRevenue(2, "2026", "Q1", "HKD", "50");
        addDetail(hsbc, 1, account, "HKD", "600");
        addDetail(hsbc, 1, account, "USD", "50");
        double usdInHkd = 50 * stubRate("USD", "HKD");

        // For HSBC the detail total is 600 HKD plus 50 USD converted, and the difference is the
        // absolute gap to 1000.
        JSONArray checks = assertSucc(post("/api/revenue/check", "{\"year\":\"2026\",\"quarter\":\"Q1\",\"currency\":\"HKD\"}"))
                .getJSONObject("data").getJSONArray("list");
        JSONObject hsbcCheck = checks.getJSONObject(0);
        assertEquals("HSBC", hsbcCheck.getString("bank"));
        assertEquals("1,000.00", hsbcCheck.getString("revenue"));
        assertEquals(money(600 + usdInHkd), hsbcCheck.getString("total_amount"));
        assertEquals(money(Math.abs(1000 - 600 - usdInHkd)), hsbcCheck.getString("difference"));
        // BOC has no details, so its total is 0.00 and its difference is the whole 50.
        assertEquals(List.of("0.00", "50.00"), List.of(checks.getJSONObject(1).getString("total_amount"),
                checks.getJSONObject(1).getString("difference")));

        // Without a quarter, check answers PARAM_ERROR.
        JSONObject noQuarter = post("/api/revenue/check", "{\"year\":\"2026\"}");
        assertEquals("PARAM_ERROR", noQuarter.getString("error_code"));
    }

    @Test
    void templateHasTheHeaderAndDropDowns() throws Exception {
        addAgent("Sam", "STAFF", null, "30", "10", "60");
        // Gone is deleted, so Gone must not appear in the agent drop-down.
        int gone = addAgent("Gone", "STAFF", null, "30", "10", "60");
        assertSucc(post("/api/agent/delete", "{\"id\":" + gone + "}"));

        try (HSSFWorkbook workbook = new HSSFWorkbook(new ByteArrayInputStream(download("/api/revenue/download")))) {
            HSSFSheet sheet = workbook.getSheetAt(0);
            // The template holds only the header row, whose first and sixth headers are checked.
            assertEquals("銀行(必填)", sheet.getRow(0).getCell(0).getStringCellValue());
            assertEquals("單號（選填）", sheet.getRow(0).getCell(5).getStringCellValue());
            assertEquals(0, sheet.getLastRowNum());
            // Sheet hidden1 lists the banks and hidden2 the active agents, admin included, and
            // both sheets are hidden.
            assertEquals(List.of("HSBC", "BOC"), column(workbook.getSheet("hidden1")));
            assertEquals(List.of("Admin", "Sam"), column(workbook.getSheet("hidden2")));
            assertTrue(workbook.isSheetHidden(1) && workbook.isSheetHidden(2));
            List<? extends DataValidation> validations = sheet.getDataValidations();
            // The currency drop-down is an explicit list of HKD and USD; the other validations
            // have no explicit values, which is why null is checked first.
            assertTrue(validations.stream().anyMatch(v -> v.getValidationConstraint().getExplicitListValues() != null
                    && List.of(v.getValidationConstraint().getExplicitListValues()).equals(List.of("HKD", "USD"))));
            for (String list : new String[]{"hidden1", "hidden2"}) {
                // The bank and agent drop-downs each reference their hidden sheet through their
                // formula.
                assertTrue(validations.stream().anyMatch(v -> list.equals(v.getValidationConstraint().getFormula1())), list);
            }
        }

        // With every bank removed, the template is still built, with its header and an empty
        // hidden1.
        jdbcTemplate.execute("DELETE FROM bank");
        try (HSSFWorkbook noBanks = new HSSFWorkbook(new ByteArrayInputStream(download("/api/revenue/download")))) {
            assertEquals("銀行(必填)", noBanks.getSheetAt(0).getRow(0).getCell(0).getStringCellValue());
            assertEquals(0, noBanks.getSheet("hidden1").getPhysicalNumberOfRows());
        }
    }

    @Test
    void detailsAreAddedChangedAndDeleted() throws Exception {
        int sam = addAgent("Sam", "STAFF", null, "30", "10", "60");
        int mia = addAgent("Mia", "MANAGER", null, "30", "0", "70");
        int revenue = addRevenue(1, "2026", "Q1", "HKD", "1000");
        // M-1 is bound to Mia before any detail mentions it.
        addAccount(mia, 1, "M-1");

        // a new account is created for the agent given; a known one keeps its own agent
        assertSucc(post("/api/revenue/detail/add", "{\"revenue_id\":" + revenue + ",\"bankId\":1,\"account\":\"N-1\",\"agent_id\":"
                + sam + ",\"currency\":\"HKD\",\"amount\":\"100\",\"order_no\":\"O-1\"}"));
        assertSucc(post("/api/revenue/detail/add", "{\"revenue_id\":" + revenue + ",\"bankId\":1,\"account\":\"M-1\",\"agent_id\":"
                + sam + ",\"currency\":\"USD\",\"amount\":\"10\"}"));
        // N-1 did not exist, so it was created and bound to Sam, the agent given in the add.
        assertEquals(sam, jdbcTemplate.queryForObject("SELECT agent_id FROM customer_account WHERE account = 'N-1'", Integer.class));
        // Leaving out the account gives PARAM_ERROR.
        JSONObject missingAccount = post("/api/revenue/detail/add", "{\"revenue_id\":" + revenue
                + ",\"bankId\":1,\"currency\":\"HKD\",\"amount\":\"1\"}");
        assertEquals("PARAM_ERROR", missingAccount.getString("error_code"));

        JSONArray details = details("{\"revenue_id\":" + revenue + "}");
        assertEquals(List.of("N-1", "M-1"), names(details, "customer_account"));
        assertEquals(List.of("Sam", "Mia"), names(details, "agent_name"));
        // Without a currency filter, amounts come back in HKD, so the 10 USD detail is converted;
        // filtered by account M-1 and USD, the same detail shows 10.00.
        assertEquals(List.of("100.00", money(10 * stubRate("USD", "HKD"))), names(details, "amount"));
        assertEquals("O-1", details.getJSONObject(0).getString("order_no"));
        assertEquals(List.of("10.00"), names(details("{\"revenue_id\":" + revenue + ",\"customer_account\":\"M-1\",\"currency\":\"USD\"}"), "amount"));

        int first = details.getJSONObject(0).getIntValue("id");
        // The agent is sent as an id string here and as a name in the next update; both forms are
        // accepted.
        assertSucc(post("/api/revenue/detail/update", "{\"id\":" + first + ",\"account\":\"N-1\",\"amount\":\"250\",\"bankId\":1,"
                + "\"currency\":\"HKD\",\"agent\":\"" + mia + "\"}"));
        // The second update moves the detail to a new account, N-2, and from USD to HKD.
        assertSucc(post("/api/revenue/detail/update", "{\"id\":" + details.getJSONObject(1).getIntValue("id")
                + ",\"account\":\"N-2\",\"amount\":\"5\",\"bankId\":1,\"currency\":\"HKD\",\"agent\":\"Sam\"}"));
        details = details("{\"revenue_id\":" + revenue + "}");
        assertEquals(List.of("N-1", "N-2"), names(details, "customer_account"));
        // After the updates, N-1's detail shows Mia and the new N-2 shows Sam.
        assertEquals(List.of("Mia", "Sam"), names(details, "agent_name"));
        assertEquals(List.of("250.00", "5.00"), names(details, "amount"));

        assertSucc(post("/api/revenue/detail/delete", "{\"id\":" + first + "}"));
        assertEquals(List.of("N-2"), names(details("{\"revenue_id\":" + revenue + "}"), "customer_account"));
    }

    private JSONArray list(String request) throws Exception {
        return assertSucc(post("/api/revenue/list", request)).getJSONObject("data").getJSONArray("list");
    }

    private JSONArray details(String request) throws Exception {
        return assertSucc(post("/api/revenue/detail/list", request)).getJSONObject("data").getJSONArray("list");
    }

    /**
     * Reads column 0 of rows 0 through the last row; every row in that range must exist, or getRow
     * returns null.
     */
    private static List<String> column(HSSFSheet sheet) {
        String[] values = new String[sheet.getLastRowNum() + 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = sheet.getRow(i).getCell(0).getStringCellValue();
        }
        return List.of(values);
    }
}
