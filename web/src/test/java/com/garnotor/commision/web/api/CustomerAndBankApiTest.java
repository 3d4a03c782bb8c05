/*
 * Checks the bank option list and the rules for binding customer accounts. An account number may
 * be bound to one agent per bank, while the same number is free at another bank. Deleting a
 * binding releases the number at that bank.
 */
package com.garnotor.commision.web.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garnotor.commision.web.ApiTestSupport;

import java.util.List;

import org.junit.jupiter.api.Test;

import static com.garnotor.commision.web.api.AgentApiTest.names;
import static org.junit.jupiter.api.Assertions.assertEquals;

class CustomerAndBankApiTest extends ApiTestSupport {

    @Test
    void listsEveryBankAsAnOption() throws Exception {
        JSONArray banks = assertSucc(post("/api/bank/list_options", "{}")).getJSONObject("data").getJSONArray("list");
        // Banks come in seeded order, and each option's value is the bank id, so BOC carries 2.
        assertEquals(List.of("HSBC", "BOC"), names(banks, "name"));
        assertEquals(2, banks.getJSONObject(1).getIntValue("value"));
    }

    @Test
    void bindsAnAccountToOneAgentPerBank() throws Exception {
        int sam = addAgent("Sam", "STAFF", null, "30", "10", "60");
        int mia = addAgent("Mia", "MANAGER", null, "30", "0", "70");
        int a1 = addAccount(sam, 1, "6222");
        // The same number at BOC is accepted beside Sam's HSBC binding, since uniqueness holds per
        // bank.
        addAccount(mia, 2, "6222");
        // Attaching customer 7 to Sam's account makes the account label include the customer's
        // name.
        jdbcTemplate.update("INSERT INTO customer (id, name) VALUES (7, 'Lee')");
        jdbcTemplate.update("UPDATE customer_account SET customer_id = 7 WHERE id = ?", a1);

        // Mia trying to take 6222 at HSBC gets BUSINESS_ERROR, and the description names Sam, the
        // current holder.
        JSONObject taken = post("/api/customer/account/add", "{\"agent_id\":" + mia + ",\"bank_id\":1,\"account\":\"6222\"}");
        assertEquals("BUSINESS_ERROR", taken.getString("error_code"));
        assertEquals("賬號已與Sam綁定,請先刪除綁定再重新添加", taken.getString("error_desc"));

        JSONArray atHsbc = accounts("{\"bank_id\":1}");
        // The account name joins the number and the customer name with a dash.
        assertEquals(List.of("6222-Lee"), names(atHsbc, "name"));
        assertEquals(List.of("Sam"), names(atHsbc, "agent_name"));
        // With no bank filter, the accounts at both banks are listed in the order they were added.
        assertEquals(List.of("Sam", "Mia"), names(accounts("{}"), "agent_name"));

        assertSucc(post("/api/customer/account/delete", "{\"id\":" + a1 + "}"));
        assertEquals(List.of("Mia"), names(accounts("{}"), "agent_name"));
        // With Sam's binding gone, 6222 at HSBC can now be bound to Mia.
        addAccount(mia, 1, "6222");
    }

    private JSONArray accounts(String request) throws Exception {
        return assertSucc(post("/api/customer/account/all", request)).getJSONObject("data").getJSONArray("list");
    }
}
