/*
 * Stand-in for the exchange-rate service that CommisionCache asks for its HKD/USD rates; that
 * service cannot be reached from here. Run with no build:
 *
 *     java stubs/ExchangeRateStub.java [port] [rates file]
 *
 * (port 8090, rates file stubs/exchange-rates.properties by default), and start the program with
 * -Dcommision.exchange-rate.url=http://127.0.0.1:8090/exchange/currency/?
 *
 * It answers GET ...?form=A&to=B with {"error_code":0,"reason":"success","data":{"form":"A",
 * "to":"B","rate":"..."}}, the rate being A's value over B's from the rates file, so the same
 * currency gives 1 and the two directions are each other's inverse. A currency missing from the
 * file gets error_code 1 and no data.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ExchangeRateStub {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        String ratesFile = args.length > 1 ? args[1] : "stubs/exchange-rates.properties";
        Properties values = new Properties();
        try (InputStream in = new FileInputStream(ratesFile)) {
            values.load(in);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> answer(exchange, values));
        server.start();
        System.out.println("exchange-rate stand-in on http://127.0.0.1:" + port + "/exchange/currency/?");
    }

    private static void answer(HttpExchange exchange, Properties values) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        String form = query.getOrDefault("form", "");
        String to = query.getOrDefault("to", "");
        String body;
        if (values.getProperty(form) == null || values.getProperty(to) == null) {
            body = "{\"error_code\":1,\"reason\":\"unknown currency\",\"data\":null}";
        } else {
            double rate = Double.parseDouble(values.getProperty(form)) / Double.parseDouble(values.getProperty(to));
            body = "{\"error_code\":0,\"reason\":\"success\",\"data\":{\"form\":\"" + form + "\",\"to\":\"" + to
                    + "\",\"rate\":\"" + rate + "\"}}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
