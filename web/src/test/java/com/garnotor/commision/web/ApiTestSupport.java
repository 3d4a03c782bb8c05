package com.garnotor.commision.web;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garnotor.commision.core.cache.CommisionCache;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.init.ScriptUtils;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Runs the program on a random port against the database commision_test, with the exchange-rate
 * stand-in of stubs/ started on a free port, and calls it over HTTP as the front end does. Every
 * test starts from empty tables, the seeded admin (id 1) and the banks HSBC (1) and BOC (2).
 * The admin and each agent that addAgent adds are logged in, and a call as one of them carries
 * that login's session cookie.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties =
        "spring.datasource.url=jdbc:mariadb://127.0.0.1:3306/commision_test?createDatabaseIfNotExist=true")
public abstract class ApiTestSupport {

    /**
     * Resolved against the working directory, so the tests must run from a directory whose parent
     * holds stubs/, such as the web module.
     */
    protected static final Path STUBS = Paths.get("..", "stubs").toAbsolutePath().normalize();

    /**
     * A default HttpClient keeps no cookies, which is why every request gets its Cookie header
     * from sessions explicitly.
     */
    private static final HttpClient HTTP = HttpClient.newHttpClient();

    static {
        // Runs once, when the class is first initialized, so the rate URL property is set before
        // the application context that reads it is built.
        startRateStub();
    }

    @LocalServerPort
    private int port;

    @Autowired
    protected JdbcTemplate jdbcTemplate;

    /**
     * Cleared in resetData because the user ids cached by an earlier test would otherwise still be
     * found after the tables are emptied.
     */
    @Autowired
    private CommisionCache commisionCache;

    /** The session cookie of each logged-in agent, by id. */
    protected final Map<String, String> sessions = new HashMap<>();

    /**
     * JUnit runs this before every test method, so each test sees the same starting data and an
     * admin session under key "1".
     */
    @BeforeEach
    void resetData() throws Exception {
        // TRUNCATE also resets AUTO_INCREMENT, which is what makes the seeded admin id 1 and the
        // banks ids 1 and 2 in every test; a new table must be added here or its rows carry over
        // between tests.
        for (String table : new String[]{"agent", "bank", "customer", "customer_account", "revenue", "revenue_detail", "salary"}) {
            jdbcTemplate.execute("TRUNCATE TABLE " + table);
        }
        // data.sql has to leave the admin with id 1, because post and upload send USER_ID "1" by
        // default.
        try (Connection connection = jdbcTemplate.getDataSource().getConnection()) {
            ScriptUtils.executeSqlScript(connection, new ClassPathResource("data.sql"));
        }
        // Inserted after the script, into freshly truncated tables, so HSBC gets id 1 and BOC id
        // 2.
        jdbcTemplate.update("INSERT INTO bank (name) VALUES ('HSBC'), ('BOC')");
        commisionCache.USER_CACHE.invalidateAll();
        // Fills sessions with key "1", which post and upload rely on for the admin's cookie.
        login("admin", "admin");
    }

    /** Logs in, keeps the session cookie under the agent's id and gives back the answer. */
    protected JSONObject login(String userName, String password) throws Exception {
        // Sent with a null userId, so the request carries no USER_ID header and no cookie.
        HttpResponse<String> response = send("/api/user/login",
                "{\"user_name\":\"" + userName + "\",\"password\":\"" + password + "\"}", null);
        JSONObject answer = JSON.parseObject(response.body());
        // A failed login has no data, so no session is stored and the answer is still returned for
        // the test to check.
        if (answer.getJSONObject("data") != null) {
            // Keeps only the part of Set-Cookie before the first semicolon, the name=value pair,
            // and drops attributes such as Path; a successful login without a cookie throws
            // NoSuchElementException.
            sessions.put(answer.getJSONObject("data").getString("user_id"),
                    response.headers().firstValue("Set-Cookie").orElseThrow().split(";")[0]);
        }
        return answer;
    }

    /** Adds an agent through the API and gives back its id. */
    protected int addAgent(String name, String role, Integer managerId, String companyRate, String managerRate, String ownRate)
            throws Exception {
        // The login is derived from the name: addAgent("Amy", ...) creates user name "amy" with
        // password "pw-Amy", and the second assertSucc logs in with exactly those.
        JSONObject body = new JSONObject();
        body.put("name", name);
        body.put("username", name.toLowerCase());
        body.put("password", "pw-" + name);
        body.put("role", role);
        body.put("company_rate", companyRate);
        body.put("manager_rate", managerRate);
        body.put("own_rate", ownRate);
        // A null managerId is left out of the JSON, because fastjson drops null values by default.
        body.put("manager_id", managerId);
        body.put("comment", "note of " + name);
        assertSucc(post("/api/agent/add", body.toJSONString()));
        assertSucc(login(name.toLowerCase(), "pw-" + name));
        // The id is looked up by name, so agent names must be unique within a test; queryForObject
        // throws unless exactly one row matches.
        return jdbcTemplate.queryForObject("SELECT id FROM agent WHERE name = ?", Integer.class, name);
    }

    protected int addAccount(int agentId, int bankId, String account) throws Exception {
        assertSucc(post("/api/customer/account/add",
                "{\"agent_id\":" + agentId + ",\"bank_id\":" + bankId + ",\"account\":\"" + account + "\"}"));
        // The pair of bank and account number has to identify a single row, or the lookup throws.
        return jdbcTemplate.queryForObject("SELECT id FROM customer_account WHERE bank_id = ? AND account = ?",
                Integer.class, bankId, account);
    }

    /**
     * Values are pasted into the JSON unescaped, so they must not contain quotes; at most one
     * revenue may exist per bank, year and quarter for the id lookup to work.
     */
    protected int addRevenue(int bankId, String year, String quarter, String currency, String revenue) throws Exception {
        assertSucc(post("/api/revenue/add", "{\"bank_id\":" + bankId + ",\"year\":\"" + year + "\",\"quarter\":\""
                + quarter + "\",\"currency\":\"" + currency + "\",\"revenue\":\"" + revenue + "\"}"));
        return jdbcTemplate.queryForObject("SELECT id FROM revenue WHERE bank_id = ? AND year = ? AND quarter = ?",
                Integer.class, bankId, year, quarter);
    }

    /** Adds a detail on a bound account of the revenue's bank. */
    protected void addDetail(int revenueId, int bankId, int accountId, String currency, String amount) throws Exception {
        assertSucc(post("/api/revenue/detail/add", "{\"revenue_id\":" + revenueId + ",\"bankId\":" + bankId
                + ",\"customer_account_id\":" + accountId + ",\"currency\":\"" + currency + "\",\"amount\":\"" + amount + "\"}"));
    }

    protected static JSONObject assertSucc(JSONObject answer) {
        // On failure the whole answer is printed, so the server's error message shows in the test
        // report.
        assertEquals("SUCC", answer.getString("result_code"), answer.toJSONString());
        return answer;
    }

    /** POSTs the JSON body as agent 1, the admin, and gives back the parsed answer. */
    protected JSONObject post(String path, String json) throws Exception {
        // Every post without a user is made as the admin, whose session resetData has already
        // stored.
        return post(path, json, "1");
    }

    protected JSONObject post(String path, String json, String userId) throws Exception {
        HttpResponse<String> response = send(path, json, userId);
        return JSON.parseObject(response.body());
    }

    /** POSTs and keeps the raw answer; a null userId sends no USER_ID header and no session. */
    protected HttpResponse<String> send(String path, String json, String userId) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(uri(path))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(json));
        // A userId with no stored session still sends the USER_ID header, which lets a test call
        // as an agent that never logged in.
        if (userId != null) {
            request.header("USER_ID", userId);
            if (sessions.containsKey(userId)) {
                request.header("Cookie", sessions.get(userId));
            }
        }
        return HTTP.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    /**
     * Sent as a plain GET without USER_ID or cookie; any status other than 200 throws with that
     * status in the message.
     */
    protected byte[] download(String pathAndQuery) throws Exception {
        HttpResponse<byte[]> response = HTTP.send(HttpRequest.newBuilder(uri(pathAndQuery)).GET().build(),
                HttpResponse.BodyHandlers.ofByteArray());
        if (response.statusCode() != 200) {
            throw new IllegalStateException(pathAndQuery + " answered " + response.statusCode());
        }
        return response.body();
    }

    /** POSTs a multipart form as the admin: the file under "file", then the given text fields. */
    protected JSONObject upload(String path, String fileName, byte[] file, Map<String, String> fields) throws Exception {
        // A fixed boundary is used, so the uploaded bytes must not contain a line starting with
        // it.
        String boundary = "----commision-test";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Text fields are written in the map's iteration order, all before the file part.
        for (Map.Entry<String, String> field : fields.entrySet()) {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey() + "\"\r\n\r\n"
                    + field.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
                + "\"\r\nContent-Type: application/vnd.ms-excel\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(file);
        // The CRLF ends the file's bytes before the closing boundary, which is marked by the
        // trailing two dashes.
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        HttpRequest request = HttpRequest.newBuilder(uri(path))
                .header("Content-Type", "multipart/form-data; boundary=" + boundary)
                .header("USER_ID", "1")
                .header("Cookie", sessions.get("1"))
                .POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray())).build();
        return JSON.parseObject(HTTP.send(request, HttpResponse.BodyHandlers.ofString()).body());
    }

    protected URI uri(String path) {
        return URI.create("http://127.0.0.1:" + port + path);
    }

    /** An amount as the API shows it: thousands grouped, two decimals. */
    protected static String money(double amount) {
        // Uses the default locale, so in an English locale 1234567.891 gives "1,234,567.89";
        // another locale may change the separators.
        return String.format("%,.2f", amount);
    }

    /** The stand-in's rate from one currency to another, from the table it reads. */
    protected static double stubRate(String from, String to) throws IOException {
        Properties values = new Properties();
        try (InputStream in = new FileInputStream(STUBS.resolve("exchange-rates.properties").toFile())) {
            values.load(in);
        }
        return Double.parseDouble(values.getProperty(from)) / Double.parseDouble(values.getProperty(to));
    }

    private static void startRateStub() {
        try {
            int stubPort;
            try (ServerSocket socket = new ServerSocket(0)) {
                stubPort = socket.getLocalPort();
            }
            String java = ProcessHandle.current().info().command().orElse("java");
            Process stub = new ProcessBuilder(java, STUBS.resolve("ExchangeRateStub.java").toString(),
                    String.valueOf(stubPort), STUBS.resolve("exchange-rates.properties").toString())
                    .inheritIO().start();
            Runtime.getRuntime().addShutdownHook(new Thread(stub::destroy));
            for (int i = 0; i < 300; i++) {
                try (Socket ignored = new Socket("127.0.0.1", stubPort)) {
                    break;
                } catch (IOException notYet) {
                    Thread.sleep(100);
                }
            }
            System.setProperty("commision.exchange-rate.url", "http://127.0.0.1:" + stubPort + "/exchange/currency/?");
        } catch (IOException | InterruptedException e) {
            // Any failure here surfaces as the error of the class's static initializer.
            throw new IllegalStateException("the exchange-rate stand-in did not start", e);
        }
    }
}
