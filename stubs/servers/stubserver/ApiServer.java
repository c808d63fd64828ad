// Replacement for the app's web API, for tests and the start command: a small HTTP server on
// 127.0.0.1 (JSON in, JSON out). It reads its currencies and rates from stubs/servers/rates.json
// and computes every answer from them; nothing is canned.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class ApiServer {
    public static final int DEFAULT_PORT = 18080;

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, JsonObject> currencies = new LinkedHashMap<>();
    private final List<String> tokens = new ArrayList<>();
    private final Map<String, Integer> requestCounts = new ConcurrentHashMap<>();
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
    }

    private interface Handler {
        JsonObject handle(HttpExchange exchange) throws IOException;
    }

    /** A request the handler cannot read gets status 400 with the reason. */
    private void route(String path, Handler handler) {
        server.createContext(path, exchange -> {
            requestCounts.merge(path, 1, Integer::sum);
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

    /** How many requests this path has had. */
    public int getRequestCount(String path) {
        return requestCounts.getOrDefault(path, 0);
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
     * Metadata of the requested codes ("*" for all), each with a flag image of its own colour, and
     * their profiles by code when the request's "fields" name "profile".
     */
    private JsonObject metadata(JsonObject request) {
        List<String> wanted = new ArrayList<>();
        for (JsonElement code : request.getAsJsonArray("currencies")) {
            wanted.add(code.getAsString());
        }
        boolean withProfiles = request.has("fields")
                && request.getAsJsonArray("fields").contains(new JsonPrimitive("profile"));
        JsonArray list = new JsonArray();
        JsonObject flags = new JsonObject();
        JsonObject profiles = new JsonObject();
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
                if (withProfiles) {
                    profiles.add(code, profile(currency));
                }
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("version", data.get("metadataVersion").getAsString());
        response.add("currencies", list);
        response.add("flags", flags);
        response.add("symbols", new JsonObject());
        if (withProfiles) {
            response.add("profiles", profiles);
        }
        return response;
    }

    /**
     * A currency's profile from its entry in the data file: the main unit from its name and
     * symbol, the minor unit (1/10^decimals) from "minor", nicknames, and coins and banknotes by
     * frequency, where values below 1 are counted in the minor unit.
     */
    private static JsonObject profile(JsonObject currency) {
        JsonObject source = currency.has("profile") ? currency.getAsJsonObject("profile") : new JsonObject();
        BigDecimal minorValue = BigDecimal.ONE.movePointLeft(currency.get("decimals").getAsInt());
        JsonObject units = new JsonObject();
        units.add("primary", unit(currency.get("symbol").getAsString(), BigDecimal.ONE,
                currency.get("name").getAsString(), source.has("symbolOnRight") && source.get("symbolOnRight").getAsBoolean()));
        if (source.has("minor")) {
            JsonObject minor = source.getAsJsonObject("minor");
            units.add("minor", unit(minor.get("symbol").getAsString(), minorValue, minor.get("name").getAsString(), true));
        }
        JsonObject facts = new JsonObject();
        if (source.has("nicknames")) {
            facts.add("nicknames", source.get("nicknames"));
        }
        facts.add("units", units);
        if (source.has("coins")) {
            facts.add("coins", values(source.getAsJsonObject("coins"), minorValue));
        }
        if (source.has("banknotes")) {
            facts.add("banknotes", values(source.getAsJsonObject("banknotes"), minorValue));
        }
        JsonObject isoInfo = new JsonObject();
        isoInfo.addProperty("symbol", currency.get("symbol").getAsString());
        JsonObject profile = new JsonObject();
        profile.add("facts", facts);
        profile.add("isoInfo", isoInfo);
        return profile;
    }

    /** A unit: its symbol, its value in the main unit, its English name, the side of its symbol. */
    private static JsonObject unit(String symbol, BigDecimal value, String name, boolean symbolOnRight) {
        JsonObject langMap = new JsonObject();
        langMap.addProperty("en", name);
        JsonObject names = new JsonObject();
        names.add("langMap", langMap);
        JsonObject unit = new JsonObject();
        unit.addProperty("symbol", symbol);
        unit.addProperty("value", value);
        unit.add("name", names);
        unit.addProperty("symbolOnRight", symbolOnRight);
        return unit;
    }

    /** Coins or banknotes listed by frequency ("freq", "rare"), as {value, unit, frequency}. */
    private static JsonObject values(JsonObject byFrequency, BigDecimal minorValue) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> frequency : byFrequency.entrySet()) {
            for (JsonElement value : frequency.getValue().getAsJsonArray()) {
                BigDecimal amount = value.getAsBigDecimal();
                boolean minor = amount.compareTo(BigDecimal.ONE) < 0;
                JsonObject entry = new JsonObject();
                entry.addProperty("value", (minor ? amount.divide(minorValue) : amount).stripTrailingZeros().toPlainString());
                entry.addProperty("unit", minor ? "minor" : "primary");
                entry.addProperty("frequency", frequency.getKey());
                list.add(entry);
            }
        }
        JsonObject values = new JsonObject();
        values.add("currencyValueList", list);
        return values;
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
