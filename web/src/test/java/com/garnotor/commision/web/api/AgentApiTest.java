/*
 * Drives the agent endpoints through ApiTestSupport's post helper, which sends a JSON body as a
 * given user id and defaults to user 1, the admin. The first test builds two managers with one
 * staff each, then checks list filtering by role and manager, the option lists each caller gets,
 * and the fields of a single agent. The second test covers duplicate refusals, who may change
 * whose details, and soft deletion with reactivation. The static names helper is reused by the
 * other API tests.
 */
package com.garnotor.commision.web.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garnotor.commision.web.ApiTestSupport;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class AgentApiTest extends ApiTestSupport {

    @Test
    void listsAgentsAsEachRoleMaySee() throws Exception {
        // addAgent takes a name, a role, a manager id and three rate strings. The requests below
        // send the same values as company_rate, manager_rate and own_rate, and each trio sums to
        // 100.
        int mia = addAgent("Mia", "MANAGER", null, "30", "0", "70");
        int sam = addAgent("Sam", "STAFF", mia, "30", "10", "60");
        int ken = addAgent("Ken", "MANAGER", null, "20", "0", "80");
        addAgent("Zed", "STAFF", ken, "30", "10", "60");
        addAccount(sam, 1, "A-1");

        // An id and manager_id of -1 apply no filter, and role ALL takes every role. Rows come
        // back in the order the agents were added, with the admin first.
        JSONArray all = list("{\"current_user_id\":1,\"id\":-1,\"manager_id\":-1,\"role\":\"ALL\"}");
        assertEquals(List.of("Admin", "Mia", "Sam", "Ken", "Zed"), names(all, "name"));
        // Index 2 is Sam, given the order asserted just above.
        JSONObject samRow = all.getJSONObject(2);
        assertEquals("Mia", samRow.getString("manager_name"));
        // The list shows rates with a percent sign and the role as a display label, while get at
        // the end returns the bare rate and the role code.
        assertEquals("60%", samRow.getString("own_rate"));
        assertEquals("顧問", samRow.getString("role"));
        assertEquals("HSBC", samRow.getJSONArray("agent_account_list").getJSONObject(0).getString("bank"));
        // Passwords never appear in list rows.
        assertEquals(null, samRow.get("password"));

        assertEquals(List.of("Sam", "Zed"), names(list("{\"current_user_id\":1,\"id\":-1,\"manager_id\":-1,\"role\":\"STAFF\"}"), "name"));
        // Filtering by Ken's id yields only Ken's staff, Zed; Ken himself is not included.
        assertEquals(List.of("Zed"), names(list("{\"current_user_id\":1,\"id\":-1,\"manager_id\":" + ken + ",\"role\":\"ALL\"}"), "name"));
        // a manager sees only the agents under them, whatever manager or current user is asked for
        assertEquals(List.of("Sam"), names(list("{\"current_user_id\":1,\"id\":-1,\"manager_id\":" + ken + ",\"role\":\"ALL\"}",
                String.valueOf(mia)), "name"));

        // /all ignores the caller, while listByRole depends on it: manager Mia gets only her
        // staff, the admin gets everyone, and staff member Sam gets an empty list.
        assertEquals(List.of("Admin", "Mia", "Sam", "Ken", "Zed"), options("/api/agent/all", "{}"));
        assertEquals(List.of("Sam"), options("/api/agent/listByRole", "{\"id\":1}", String.valueOf(mia)));
        assertEquals(List.of("Admin", "Mia", "Sam", "Ken", "Zed"), options("/api/agent/listByRole", "{\"id\":1}", "1"));
        assertEquals(List.of(), options("/api/agent/listByRole", "{\"id\":1}", String.valueOf(sam)));
        // allManager returns the admin and the managers, minus the id sent as exculedId, a key
        // spelled as the endpoint expects.
        assertEquals(List.of("Admin", "Ken"), names(assertSucc(post("/api/agent/allManager", "{\"exculedId\":" + mia + "}"))
                .getJSONObject("data").getJSONArray("list"), "name"));

        JSONObject got = assertSucc(post("/api/agent/get", "{\"id\":" + sam + "}")).getJSONObject("data");
        assertEquals("STAFF", got.getString("role"));
        // get exposes the manager as a numeric id, which the list rendered as manager_name.
        assertEquals(mia, got.getIntValue("manager_id"));
        assertEquals("10", got.getString("manager_rate"));
    }

    @Test
    void changesAgentsAndRefusesDuplicates() throws Exception {
        int mia = addAgent("Mia", "MANAGER", null, "30", "0", "70");
        int sam = addAgent("Sam", "STAFF", mia, "30", "10", "60");

        // A clash on the display name alone is refused, even with an unused username.
        JSONObject sameName = post("/api/agent/add", "{\"name\":\"Sam\",\"username\":\"other\",\"password\":\"p\",\"role\":\"STAFF\","
                + "\"company_rate\":\"30\",\"own_rate\":\"70\"}");
        assertEquals("DATA_UNIQUE_DUPLICATED", sameName.getString("error_code"));
        // A clash on the username alone is refused too, with the same error code.
        JSONObject sameUser = post("/api/agent/add", "{\"name\":\"Other\",\"username\":\"sam\",\"password\":\"p\",\"role\":\"STAFF\","
                + "\"company_rate\":\"30\",\"own_rate\":\"70\"}");
        assertEquals("DATA_UNIQUE_DUPLICATED", sameUser.getString("error_code"));
        // Neither refused add left a row behind, so only Mia and Sam exist besides the admin.
        assertEquals(2, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM agent WHERE role <> 'ADMIN'", Integer.class));

        // by Sam's manager; Sam's creator stays the admin
        assertSucc(post("/api/agent/update", "{\"id\":" + sam + ",\"name\":\"Samuel\",\"username\":\"sam\",\"password\":\"pw-Sam\","
                + "\"role\":\"STAFF\",\"company_rate\":\"25\",\"manager_rate\":\"15\",\"own_rate\":\"60\",\"manager_id\":" + mia + "}",
                String.valueOf(mia)));
        // The update is sent as Mia, yet creator still holds 1, so an update does not reassign the
        // creator.
        assertEquals(1, jdbcTemplate.queryForObject("SELECT creator FROM agent WHERE id = ?", Integer.class, sam));
        JSONObject updated = assertSucc(post("/api/agent/get", "{\"id\":" + sam + "}")).getJSONObject("data");
        assertEquals("Samuel", updated.getString("name"));
        assertEquals("15", updated.getString("manager_rate"));
        // Renaming to another agent's name is refused on update as well as on add.
        JSONObject takenName = post("/api/agent/update", "{\"id\":" + sam + ",\"name\":\"Mia\",\"username\":\"sam\",\"password\":\"x\","
                + "\"role\":\"STAFF\",\"company_rate\":\"25\",\"manager_rate\":\"15\",\"own_rate\":\"60\"}");
        assertEquals("DATA_UNIQUE_DUPLICATED", takenName.getString("error_code"));

        // only the agent, an admin or the agent's manager changes the login details
        JSONObject notTheirs = post("/api/agent/updateBaseInfo", "{\"id\":" + mia + ",\"username\":\"mia\",\"password\":\"x\"}",
                String.valueOf(sam));
        // This refusal answers with result_code ERROR, whereas a missing field elsewhere answers
        // FAIL; both carry PARAM_ERROR.
        assertEquals("ERROR PARAM_ERROR", notTheirs.getString("result_code") + " " + notTheirs.getString("error_code"));
        // A staff member may not update the admin through the full update endpoint either.
        JSONObject notTheirsEither = post("/api/agent/update", "{\"id\":1,\"name\":\"Admin\",\"username\":\"admin\",\"password\":\"x\","
                + "\"role\":\"ADMIN\",\"company_rate\":\"0\",\"manager_rate\":\"0\",\"own_rate\":\"0\"}", String.valueOf(sam));
        assertEquals("ERROR PARAM_ERROR", notTheirsEither.getString("result_code") + " " + notTheirsEither.getString("error_code"));
        // Mia changes her staff member's login; the new username and password then work at login,
        // and the contract shows up in /api/user/current.
        assertSucc(post("/api/agent/updateBaseInfo", "{\"id\":" + sam + ",\"username\":\"samuel\",\"password\":\"new-pw\",\"contract\":\"C-9\"}",
                String.valueOf(mia)));
        assertEquals(sam, assertSucc(login("samuel", "new-pw")).getJSONObject("data").getIntValue("user_id"));
        assertEquals("C-9", assertSucc(post("/api/user/current", "{\"user_id\":" + sam + "}", String.valueOf(sam)))
                .getJSONObject("data").getString("contract"));
        // Sent as the admin by default; the username mia already belongs to Mia, so the change is
        // refused.
        JSONObject takenUser = post("/api/agent/updateBaseInfo", "{\"id\":" + sam + ",\"username\":\"mia\",\"password\":\"new-pw\"}");
        assertEquals("DATA_UNIQUE_DUPLICATED", takenUser.getString("error_code"));

        // Deletion is soft: the row stays with status LEAVE and its name kept, and the agent drops
        // out of /all until /active brings it back under its new name.
        assertSucc(post("/api/agent/delete", "{\"id\":" + sam + "}"));
        assertEquals("LEAVE", jdbcTemplate.queryForObject("SELECT status FROM agent WHERE id = ?", String.class, sam));
        assertEquals("Samuel", jdbcTemplate.queryForObject("SELECT name FROM agent WHERE id = ?", String.class, sam));
        assertEquals(List.of("Admin", "Mia"), options("/api/agent/all", "{}"));
        assertSucc(post("/api/agent/active", "{\"id\":" + sam + "}"));
        assertEquals(List.of("Admin", "Mia", "Samuel"), options("/api/agent/all", "{}"));
    }

    private JSONArray list(String request) throws Exception {
        return list(request, "1");
    }

    /**
     * Unwraps data.list from a successful /api/agent/list call made as the given user.
     */
    private JSONArray list(String request, String userId) throws Exception {
        return assertSucc(post("/api/agent/list", request, userId)).getJSONObject("data").getJSONArray("list");
    }

    private List<String> options(String path, String request) throws Exception {
        return options(path, request, "1");
    }

    /**
     * Calls an option endpoint as the given user and returns only the name of each entry, in
     * order.
     */
    private List<String> options(String path, String request, String userId) throws Exception {
        return names(assertSucc(post(path, request, userId)).getJSONObject("data").getJSONArray("list"), "name");
    }

    /**
     * Maps each row, which must be a JSONObject, to its string at key, giving null where the key
     * is absent.
     */
    static List<String> names(JSONArray rows, String key) {
        return rows.stream().map(r -> ((JSONObject) r).getString(key)).collect(Collectors.toList());
    }
}
