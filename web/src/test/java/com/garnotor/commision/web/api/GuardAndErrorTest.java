/*
 * Sends requests through ApiTestSupport with chosen user ids and sessions to check three things.
 * ApiFilter must turn away any call whose user id is absent, unknown or paired with another user's
 * session. A known user must reach the handler as the current user. Unknown paths must get the
 * front end's page, and GlobalExceptionHandler must map bad input and lookups to the codes
 * asserted.
 */
package com.garnotor.commision.web.api;

import com.alibaba.fastjson.JSONObject;
import com.garnotor.commision.web.ApiTestSupport;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * ApiFilter in front of /api/*, GlobalExceptionHandler's answers, and the front end's page that
 * /error gives.
 */
class GuardAndErrorTest extends ApiTestSupport {

    /**
     * Text expected in the body of the page served for unknown paths.
     */
    private static final String PAGE = "Its front end is not part of this repository.";

    @Test
    void refusesCallsWithoutAKnownUserAndItsSession() throws Exception {
        int sam = addAgent("Sam", "STAFF", null, "30", "10", "60");
        // the admin's id sent from Sam's session
        sessions.put("1", sessions.get(String.valueOf(sam)));
        // The cases are a missing id, the literal strings NULL and null, an id with no agent, and
        // the admin's id on Sam's session. Each must get ERROR with SESSION_TIMEOUT, and the id is
        // named in any failure message.
        for (String userId : new String[]{null, "NULL", "null", "99", "1"}) {
            JSONObject refused = post("/api/bank/list_options", "{}", userId);
            assertEquals("ERROR", refused.getString("result_code"), "USER_ID " + userId);
            assertEquals("SESSION_TIMEOUT", refused.getString("error_code"), "USER_ID " + userId);
        }
    }

    @Test
    void aKnownUserReachesTheHandlerAsCurrentUser() throws Exception {
        int mia = addAgent("Mia", "MANAGER", null, "30", "0", "70");
        // The revenue is added as Mia, and its creator column then holds her id, showing that the
        // filter passes the caller on as current user.
        assertSucc(post("/api/revenue/add",
                "{\"bank_id\":1,\"year\":\"2026\",\"quarter\":\"Q1\",\"currency\":\"HKD\",\"revenue\":\"10\"}", String.valueOf(mia)));
        assertEquals(mia, jdbcTemplate.queryForObject("SELECT creator FROM revenue", Integer.class));
    }

    @Test
    void unknownPathsGetTheFrontEndsPage() throws Exception {
        // An unknown path is not answered with JSON: the status is 404 and the body is the front
        // end's page.
        HttpResponse<String> page = send("/nowhere", "{}", "1");
        assertEquals(404, page.statusCode());
        assertTrue(page.body().contains(PAGE));
    }

    @Test
    void badFieldsAndBusinessErrorsAnswerWithTheirCodes() throws Exception {
        // The revenue amount is left out; the answer is FAIL with PARAM_ERROR, and the description
        // starts with the field name.
        JSONObject missing = post("/api/revenue/add", "{\"bank_id\":1,\"year\":\"2026\",\"quarter\":\"Q1\",\"currency\":\"HKD\"}");
        assertEquals("FAIL", missing.getString("result_code"));
        assertEquals("PARAM_ERROR", missing.getString("error_code"));
        assertTrue(missing.getString("error_desc").startsWith("revenue "));

        // An unparsable body is answered the same way as a missing field.
        JSONObject unreadable = post("/api/revenue/add", "not json");
        assertEquals("FAIL", unreadable.getString("result_code"));
        assertEquals("PARAM_ERROR", unreadable.getString("error_code"));

        JSONObject notFound = post("/api/agent/get", "{\"id\":42}");
        assertEquals("ERROR", notFound.getString("result_code"));
        assertEquals("DATA_NOT_FOUND", notFound.getString("error_code"));
        // An unknown id gives ERROR with DATA_NOT_FOUND and the handler's own description text.
        assertEquals("員工不存在", notFound.getString("error_desc"));
    }
}
