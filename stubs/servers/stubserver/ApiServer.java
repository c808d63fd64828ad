// Replacement for the app's web API, for tests and the start command: a small HTTP server on
// 127.0.0.1 (JSON in, JSON out). It reads its currencies and rates from stubs/servers/rates.json
// and computes every answer from them; nothing is canned.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.MathContext;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class ApiServer {
    public static final int DEFAULT_PORT = 18080;

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, JsonObject> currencies = new LinkedHashMap<>();
    private final List<String> tokens = new ArrayList<>();
    private final Gson gson = new Gson();

    public ApiServer(int port, Path dataFile) throws IOException {
        data = gson.fromJson(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8), JsonObject.class);
        for (JsonElement currency : data.getAsJsonArray("currencies")) {
            currencies.put(currency.getAsJsonObject().get("code").getAsString(), currency.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        route("/rates", exchange -> rates(readJson(exchange)));
        route("/metadata", exchange -> metadata(readJson(exchange)));
        route("/gdpr", exchange -> noticeStatus(exchange.getRequestURI().getQuery()));
        route("/token", exchange -> token(readJson(exchange)));
        route("/historic", exchange -> historicRate(readJson(exchange)));
        route("/chart", exchange -> chart(readJson(exchange)));
    }

    private interface Handler {
        JsonObject handle(HttpExchange exchange) throws IOException;
    }

    /** A request the handler cannot read gets status 400 with the reason. */
    private void route(String path, Handler handler) {
        server.createContext(path, exchange -> {
            JsonObject body;
            int status = 200;
            try {
                body = handler.handle(exchange);
            } catch (RuntimeException e) {
                status = 400;
                body = new JsonObject();
                body.addProperty("error", String.valueOf(e));
            }
            byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    /** Starts the server on the default port with the default data file, for the start command. */
    public static ApiServer startDefault() throws IOException {
        ApiServer server = new ApiServer(DEFAULT_PORT, Paths.get("stubs/servers/rates.json"));
        server.start();
        return server;
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public List<String> getTokens() {
        return tokens;
    }

    /**
     * Rates of the requested codes against the US dollar, computed from the file's rates against
     * its reference currency; unknown codes are left out.
     */
    private JsonObject rates(JsonObject request) {
        BigDecimal dollar = currencies.get("USD").get("rate").getAsBigDecimal();
        JsonObject rates = new JsonObject();
        for (JsonElement code : request.getAsJsonArray("currencies")) {
            JsonObject currency = currencies.get(code.getAsString());
            if (currency != null) {
                rates.addProperty(code.getAsString(),
                        currency.get("rate").getAsBigDecimal().divide(dollar, MathContext.DECIMAL64));
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("timestamp", Instant.parse(data.get("published").getAsString()).toEpochMilli());
        response.addProperty("metadataVersion", data.get("metadataVersion").getAsString());
        response.add("rates", rates);
        return response;
    }

    /**
     * Metadata of the requested codes ("*" for all), each with a flag image of its own colour.
     */
    private JsonObject metadata(JsonObject request) {
        List<String> wanted = new ArrayList<>();
        for (JsonElement code : request.getAsJsonArray("currencies")) {
            wanted.add(code.getAsString());
        }
        JsonArray list = new JsonArray();
        JsonObject flags = new JsonObject();
        for (JsonObject currency : currencies.values()) {
            String code = currency.get("code").getAsString();
            if (wanted.contains("*") || wanted.contains(code)) {
                JsonObject metadata = new JsonObject();
                metadata.addProperty("currencyCode", code);
                metadata.addProperty("currencyName", currency.get("name").getAsString());
                metadata.addProperty("symbol", currency.get("symbol").getAsString());
                metadata.addProperty("decimals", currency.get("decimals").getAsInt());
                list.add(metadata);
                flags.addProperty(code, Base64.getEncoder().encodeToString(flag(code)));
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("version", data.get("metadataVersion").getAsString());
        response.add("currencies", list);
        response.add("flags", flags);
        response.add("symbols", new JsonObject());
        return response;
    }

    /** 1 when the privacy notice applies in the country named by the query's "country", else 0. */
    private JsonObject noticeStatus(String query) {
        String country = query != null && query.startsWith("country=") ? query.substring(8) : "";
        boolean applies = false;
        for (JsonElement listed : data.getAsJsonArray("privacyNoticeCountries")) {
            applies |= listed.getAsString().equalsIgnoreCase(country);
        }
        JsonObject response = new JsonObject();
        response.addProperty("status", applies ? 1 : 0);
        return response;
    }

    /**
     * The rate from one code to another at a moment (ms). Moments outside the file's history are
     * answered with the closest one it has, whose time the answer gives.
     */
    private JsonObject historicRate(JsonObject request) {
        String from = request.get("from").getAsString();
        String to = request.get("to").getAsString();
        long timestamp = Math.max(historyStart(), Math.min(published(), request.get("timestamp").getAsLong()));
        JsonObject response = new JsonObject();
        response.addProperty("from", from);
        response.addProperty("to", to);
        response.addProperty("rate", rateAt(to, timestamp).divide(rateAt(from, timestamp), MathContext.DECIMAL64));
        response.addProperty("timestamp", timestamp);
        return response;
    }

    /**
     * The rate from one code to another at 49 evenly spaced moments from "start" to "end" (ms),
     * both kept inside the file's history.
     */
    private JsonObject chart(JsonObject request) {
        String from = request.get("from").getAsString();
        String to = request.get("to").getAsString();
        long end = Math.max(historyStart(), Math.min(published(), request.get("end").getAsLong()));
        long start = Math.max(historyStart(), Math.min(end, request.get("start").getAsLong()));
        JsonArray timestamps = new JsonArray();
        JsonArray rates = new JsonArray();
        for (int i = 0; i <= 48; i++) {
            long timestamp = start + (end - start) * i / 48;
            timestamps.add(timestamp);
            rates.add(rateAt(to, timestamp).divide(rateAt(from, timestamp), MathContext.DECIMAL64));
        }
        JsonObject response = new JsonObject();
        response.addProperty("from", from);
        response.addProperty("to", to);
        response.add("timestamps", timestamps);
        response.add("rates", rates);
        return response;
    }

    private long published() {
        return Instant.parse(data.get("published").getAsString()).toEpochMilli();
    }

    private long historyStart() {
        return day(data.getAsJsonArray("history").get(0).getAsJsonObject());
    }

    private static long day(JsonObject entry) {
        return LocalDate.parse(entry.get("date").getAsString()).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
    }

    /**
     * A code's rate against the reference currency at a moment: the file's daily history ends
     * with the current rate at "published", and a moment between two entries gets the rate on
     * the straight line between them. A code the history does not list keeps its current rate.
     */
    private BigDecimal rateAt(String code, long timestamp) {
        BigDecimal rate = currencies.get(code).get("rate").getAsBigDecimal();
        long time = published();
        JsonArray history = data.getAsJsonArray("history");
        for (int i = history.size() - 1; i >= 0 && timestamp < time; i--) {
            JsonObject entry = history.get(i).getAsJsonObject();
            if (!entry.has(code)) {
                continue;
            }
            long entryTime = day(entry);
            BigDecimal entryRate = entry.get(code).getAsBigDecimal();
            if (timestamp >= entryTime) {
                BigDecimal share = BigDecimal.valueOf(timestamp - entryTime)
                        .divide(BigDecimal.valueOf(time - entryTime), MathContext.DECIMAL64);
                return entryRate.add(rate.subtract(entryRate).multiply(share), MathContext.DECIMAL64);
            }
            rate = entryRate;
            time = entryTime;
        }
        return rate;
    }

    private JsonObject token(JsonObject request) {
        tokens.add(request.get("token").getAsString());
        return new JsonObject();
    }

    /** A 30x20 PNG in one colour taken from the code. */
    static byte[] flag(String code) {
        int rgb = code.hashCode() * 0x9E3779B1;
        int width = 30;
        int height = 20;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                raw.write(rgb >> 16 & 0xff);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buffer = new byte[8192];
        int length = deflater.deflate(buffer);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) width, 0, 0, 0, (byte) height, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", Arrays.copyOf(buffer, length));
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, body.length);
        out.writeBytes(typeBytes);
        out.writeBytes(body);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16 & 0xff);
        out.write(value >>> 8 & 0xff);
        out.write(value & 0xff);
    }

    private JsonObject readJson(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return body.isEmpty() ? new JsonObject() : gson.fromJson(body, JsonObject.class);
        }
    }
}
