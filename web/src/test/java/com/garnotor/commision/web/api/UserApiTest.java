/*
 * Covers login and the current-user lookup. Login checks a user name and password and returns the
 * user's id and authority. The current-user call returns a profile only when the caller matches
 * the id asked for.
 */
package com.garnotor.commision.web.api;

import com.alibaba.fastjson.JSONObject;
import com.garnotor.commision.web.ApiTestSupport;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class UserApiTest extends ApiTestSupport {

    @Test
    void loginComparesThePasswordsMd5() throws Exception {
        JSONObject admin = assertSucc(post("/api/user/login", "{\"user_name\":\"admin\",\"password\":\"admin\"}", null))
                .getJSONObject("data");
        assertEquals(1, admin.getIntValue("user_id"));
        assertEquals("ADMIN", admin.getString("current_authority"));

        int sam = addAgent("Sam", "STAFF", null, "30", "10", "60");
        // Logging in with the lowercase user name returns Sam's new agent id.
        assertEquals(sam, assertSucc(post("/api/user/login", "{\"user_name\":\"sam\",\"password\":\"pw-Sam\"}", null))
                .getJSONObject("data").getIntValue("user_id"));

        // A wrong password yields FAIL and no data.
        JSONObject wrong = post("/api/user/login", "{\"user_name\":\"admin\",\"password\":\"nimda\"}", null);
        assertEquals("FAIL", wrong.getString("result_code"));
        assertEquals(null, wrong.get("data"));
    }

    @Test
    void currentUserIsTheAgentAsked() throws Exception {
        addAgent("Mia", "MANAGER", null, "30", "0", "70");
        // Mia, the first agent added, has id 2 after the admin's 1; passing "2" as the caller lets
        // the lookup through.
        JSONObject mia = assertSucc(post("/api/user/current", "{\"user_id\":2}", "2")).getJSONObject("data");
        assertEquals("Mia", mia.getString("name"));
        assertEquals("MANAGER", mia.getString("role"));
        assertEquals("mia", mia.getString("username"));

        JSONObject none = post("/api/user/current", "{}");
        assertEquals("SESSION_TIMEOUT", none.getString("error_code"));
        // only the caller's own profile
        assertEquals("SESSION_TIMEOUT", post("/api/user/current", "{\"user_id\":2}").getString("error_code"));
    }
}
