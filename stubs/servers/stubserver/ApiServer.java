// Replacement for the app's web API, for tests and the start command: a small HTTP server on
// 127.0.0.1 (JSON in, JSON out). It reads its currencies and rates from stubs/servers/rates.json
// and computes every answer from them; nothing is canned. The market-analysis articles come from
// articles.json beside it. It also serves the few web pages the app shows: the rate-alert site
// (start page, log-in, sign-up, profile, new alert), the money-transfer site (a quote and the
// sign-up page) and the FAQ, terms and privacy pages.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.xe.tmi.service.CurrencyMessage.CurrencyInfo;
import com.xe.tmi.service.CurrencyMessage.CurrencySummary;
import com.xe.tmi.service.CurrencyMessage.Flag;
import com.xe.tmi.service.CurrencyMessage.ListResponse;
import com.xe.tmi.service.CurrencyMessage.Rate;
import com.xe.tmi.service.CurrencyMessage.RateQuery;
import com.xe.tmi.service.CurrencyMessage.RateResponse;
import com.xe.tmi.service.CurrencyMessage.RatesData;
import com.xe.tmi.service.CurrencyMessage.TmiRequest;
import com.xe.tmi.service.CurrencyMessage.TmiResponse;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.imageio.ImageIO;

public class ApiServer {
    public static final int DEFAULT_PORT = 18080;

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, JsonObject> currencies = new LinkedHashMap<>();
    private final JsonArray articles;
    private final List<String> tokens = new ArrayList<>();
    private final List<String> registeredDevices = new ArrayList<>();
    private final Map<String, Integer> requestCounts = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private final Path remoteConfigFile;

    public ApiServer(int port, Path dataFile) throws IOException {
        data = gson.fromJson(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8), JsonObject.class);
        for (JsonElement currency : data.getAsJsonArray("currencies")) {
            currencies.put(currency.getAsJsonObject().get("code").getAsString(), currency.getAsJsonObject());
        }
        articles = gson.fromJson(new String(Files.readAllBytes(dataFile.resolveSibling("articles.json")),
                StandardCharsets.UTF_8), JsonArray.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        route("/rates", exchange -> rates(readJson(exchange)));
        route("/metadata", exchange -> metadata(readJson(exchange)));
        route("/gdpr", exchange -> noticeStatus(exchange.getRequestURI().getQuery()));
        route("/token", exchange -> token(readJson(exchange)));
        route("/articles", exchange -> articles(form(exchange.getRequestURI().getRawQuery())));
        route("/blog", exchange -> blogPosts(form(exchange.getRequestURI().getRawQuery())));
        route("/blog/article", exchange -> blogPost(form(exchange.getRequestURI().getRawQuery())));
        page("/alerts/", this::alertPage);
        page("/money-transfer", this::moneyTransferPage);
        page("/faq/", exchange -> html("Questions and answers",
                "<h3>Where do the rates come from?</h3><p>From the rates service, updated every minute.</p>"
                        + "<h3>Can I use the app offline?</h3><p>Yes: it keeps the last rates it loaded.</p>"));
        page("/legal", exchange -> html("Terms of use",
                "<p>The rates are for information only and may differ from the rates you are offered.</p>"));
        page("/privacy", exchange -> html("Privacy policy",
                "<p>The app sends your currencies and, if you allow it, your country. You can turn usage data"
                        + " off in Settings.</p>"));
        route("/historic", exchange -> historicRate(readJson(exchange)));
        route("/chart", exchange -> chart(readJson(exchange)));
        server.createContext("/tmi", this::tmi);
        route("/ixsafen/", this::identity);
        remoteConfigFile = dataFile.resolveSibling("remoteconfig.json");
        route("/remoteconfig", exchange -> remoteConfig(readJson(exchange)));
        route("/widget", exchange -> widgetRates(readJson(exchange)));
    }

    private interface Handler {
        JsonElement handle(HttpExchange exchange) throws IOException;
    }

    /** Answers with the HTML it returns; a handler that returns null has answered itself. */
    private interface PageHandler {
        String handle(HttpExchange exchange) throws IOException;
    }

    /** A request the handler cannot read gets status 400 with the reason. */
    private void route(String path, Handler handler) {
        server.createContext(path, exchange -> {
            requestCounts.merge(path, 1, Integer::sum);
            JsonElement body;
            int status = 200;
            try {
                body = handler.handle(exchange);
            } catch (RuntimeException e) {
                status = 400;
                JsonObject error = new JsonObject();
                error.addProperty("error", String.valueOf(e));
                body = error;
            }
            byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    private void page(String path, PageHandler handler) {
        server.createContext(path, exchange -> {
            String html = handler.handle(exchange);
            if (html != null) {
                byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
            exchange.close();
        });
    }

    /**
     * The config values for the requesting platform: each parameter's value for that platform, else
     * its default. The file is read on each fetch, so changing it changes the next answer.
     */
    private JsonElement remoteConfig(JsonObject request) throws IOException {
        JsonObject parameters = gson.fromJson(new String(Files.readAllBytes(remoteConfigFile), StandardCharsets.UTF_8),
                JsonObject.class).getAsJsonObject("parameters");
        String platform = request.has("platform") ? request.get("platform").getAsString() : "";
        JsonObject entries = new JsonObject();
        for (Map.Entry<String, JsonElement> parameter : parameters.entrySet()) {
            JsonObject values = parameter.getValue().getAsJsonObject();
            JsonObject conditional = values.getAsJsonObject("conditionalValues");
            entries.add(parameter.getKey(), conditional != null && conditional.has(platform)
                    ? conditional.get(platform) : values.get("defaultValue"));
        }
        JsonObject answer = new JsonObject();
        answer.add("entries", entries);
        return answer;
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

    /** The TMI endpoint: a request it cannot read gets status 400 and no body. */
    private void tmi(HttpExchange exchange) throws IOException {
        requestCounts.merge("/tmi", 1, Integer::sum);
        byte[] bytes;
        try (InputStream in = exchange.getRequestBody()) {
            bytes = tmiResponse(TmiRequest.parseFrom(in)).toByteArray();
        } catch (IOException | RuntimeException e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().add("Content-Type", "application/x-protobuf");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Answers each section the request asks for: registration (a device is registered once it
     * asked to be; a request from an unknown device gets error 1), the list of all currencies,
     * rates of each conversion's targets against its currency (an unknown code gets error 7, the
     * list is out of date), flag images, the pair's history and currency profiles.
     */
    private synchronized TmiResponse tmiResponse(TmiRequest request) {
        int listVersion = Integer.parseInt(data.get("metadataVersion").getAsString());
        TmiResponse.Builder response = TmiResponse.newBuilder().setLanguage(request.getLanguage());
        if (request.getRegister()) {
            registeredDevices.add(request.getDeviceId());
            response.setRegister(TmiResponse.Register.newBuilder().setStatus("active"));
        } else if (!registeredDevices.contains(request.getDeviceId())) {
            response.addError(com.xe.tmi.service.CurrencyMessage.Error.newBuilder().setStatus(1).setMessage("not registered"));
        }
        if (request.hasList()) {
            ListResponse.Builder list = ListResponse.newBuilder().setVersion(listVersion);
            for (JsonObject currency : currencies.values()) {
                list.addCur(CurrencyInfo.newBuilder()
                        .setCode(currency.get("code").getAsString())
                        .setName(currency.get("name").getAsString())
                        .setSymbol(currency.get("symbol").getAsString())
                        .setDecimals(currency.get("decimals").getAsInt()));
            }
            response.setList(list);
        }
        if (request.hasRate()) {
            RateResponse.Builder rate = RateResponse.newBuilder()
                    .setVersions(RateResponse.Version.newBuilder().setCurrencyList(listVersion).setHelp(1));
            boolean unknown = false;
            for (RateQuery.Conversion query : request.getRate().getConversionList()) {
                RateResponse.Conversion.Builder conversion = RateResponse.Conversion.newBuilder()
                        .setCur(query.getCur()).setAmount(query.getAmount());
                for (String to : query.getToList()) {
                    if (currencies.containsKey(to) && currencies.containsKey(query.getCur())) {
                        BigDecimal value = currencies.get(to).get("rate").getAsBigDecimal()
                                .divide(currencies.get(query.getCur()).get("rate").getAsBigDecimal(), MathContext.DECIMAL64);
                        conversion.addRates(Rate.newBuilder().setCur(to).setValue(value.toPlainString()));
                    } else {
                        unknown = true;
                    }
                }
                rate.addConversions(conversion);
            }
            for (String code : request.getRate().getFlags().getCurList()) {
                if (currencies.containsKey(code)) {
                    rate.addFlags(Flag.newBuilder().setCur(code).setImage(com.google.protobuf.ByteString.copyFrom(flag(code))));
                }
            }
            if (unknown) {
                response.addError(com.xe.tmi.service.CurrencyMessage.Error.newBuilder().setStatus(7).setMessage("unknown currency"));
            }
            response.setRate(rate);
        }
        if (request.hasGraph()) {
            response.setGraph(graph(request.getGraph().getFromCode(), request.getGraph().getToCode(),
                    request.getGraph().getAllData()));
        }
        if (request.hasCurrencySummary()) {
            CurrencySummary.Builder summary = CurrencySummary.newBuilder();
            for (String code : request.getCurrencySummary().getCurrenciesList()) {
                if (currencies.containsKey(code)) {
                    summary.addCurrenciesJson(gson.toJson(profile(currencies.get(code))));
                }
            }
            response.setCurrencySummary(summary);
        }
        return response.build();
    }

    /**
     * One batch of 48 rates of the pair up to the data's moment, over the last year or the whole
     * history; its baseline is 0, so the points are the rates themselves.
     */
    private RatesData graph(String from, String to, boolean allData) {
        long end = published();
        long start = allData ? historyStart() : Math.max(historyStart(), end - 365L * 24 * 60 * 60 * 1000);
        long interval = (end - start) / 48;
        RatesData.RatesBatch.Builder batch = RatesData.RatesBatch.newBuilder()
                .setStartTimestamp(start).setIncrementInterval(interval)
                .addRate(RatesData.RatesBatch.Point.newBuilder().setTrade(0));
        for (int k = 1; k <= 48; k++) {
            long timestamp = start + interval * k;
            batch.addRate(RatesData.RatesBatch.Point.newBuilder()
                    .setTrade(rateAt(to, timestamp).divide(rateAt(from, timestamp), MathContext.DECIMAL64).doubleValue()));
        }
        return RatesData.newBuilder().addRatesBatch(batch).build();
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

    /**
     * The widget data endpoint: the pair's rates against the US dollar for a request whose user
     * carries a day token (a SHA-256 in hex); any other token is refused as the app expects
     * (401, error code 106), and an unknown currency gets error 400.
     */
    private JsonObject widgetRates(JsonObject request) {
        JsonObject user = request.getAsJsonObject("user");
        JsonObject response = new JsonObject();
        JsonObject error = new JsonObject();
        if (user == null || !user.has("token") || !user.get("token").getAsString().matches("[0-9a-f]{64}")) {
            error.addProperty("httpStatusCode", 401);
            error.addProperty("errorCode", 106);
            error.addProperty("message", "invalid token");
            response.add("error", error);
            return response;
        }
        JsonObject rates = rates(request).getAsJsonObject("rates");
        if (rates.size() < request.getAsJsonArray("currencies").size()) {
            error.addProperty("httpStatusCode", 400);
            error.addProperty("errorCode", 7);
            error.addProperty("message", "unknown currency");
            response.add("error", error);
            return response;
        }
        response.add("rates", rates);
        return response;
    }

    private JsonObject token(JsonObject request) {
        tokens.add(request.get("token").getAsString());
        return new JsonObject();
    }

    /** The older version's blog: page "page" of the articles, each with its id and its path. */
    private JsonArray blogPosts(Map<String, String> query) {
        JsonArray list = new JsonArray();
        for (JsonElement article : articles(query)) {
            list.add(blogPost(article.getAsJsonObject()));
        }
        return list;
    }

    /** The one blog post at "path" (as a list of one), or an empty list when there is none. */
    private JsonArray blogPost(Map<String, String> query) {
        JsonArray list = new JsonArray();
        for (JsonElement article : articles) {
            JsonObject post = blogPost(article.getAsJsonObject());
            if (post.get("path").getAsString().equals(query.get("path"))) {
                list.add(post);
            }
        }
        return list;
    }

    private JsonObject blogPost(JsonObject article) {
        JsonObject post = article.deepCopy();
        int id = articles.asList().indexOf(article) + 1;
        post.addProperty("id", id);
        post.addProperty("path", "analysis/" + id);
        return post;
    }

    /** Page "page" (from 0) of the articles, three a page; an empty list after the last page. */
    private JsonArray articles(Map<String, String> query) {
        int page = Integer.parseInt(query.getOrDefault("page", "0"));
        JsonArray list = new JsonArray();
        for (int i = page * 3; i < Math.min(page * 3 + 3, articles.size()); i++) {
            list.add(articles.get(i));
        }
        return list;
    }

    /**
     * The rate-alert site. Logging in or signing up (a POST of the form) keeps the e-mail address in
     * the cookie "alerts_user"; the profile page needs it and sends whoever lacks it to the log-in
     * page. The new-alert page shows the pair's current rate and, once posted, the alert set.
     */
    private String alertPage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/alerts/".length());
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        boolean posted = "POST".equals(exchange.getRequestMethod());
        Map<String, String> fields = form(posted ? new String(exchange.getRequestBody().readAllBytes(),
                StandardCharsets.UTF_8) : null);
        String user = cookies(exchange).get("alerts_user");
        switch (path) {
            case "splash.php":
                return html("Rate alerts", "<p>Get a message when a rate reaches your target.</p>"
                        + "<p><a href=\"alert/create.php\">Create an alert</a></p>"
                        + "<p><a href=\"login.php\">Log in</a> or <a href=\"signup.php\">sign up</a></p>"
                        + "<p><a href=\"skip.php\">Not now</a></p>");
            case "login.php":
            case "register.php":
                if (posted && !fields.getOrDefault("email", "").isEmpty()) {
                    exchange.getResponseHeaders().add("Set-Cookie", "alerts_user="
                            + URLEncoder.encode(fields.get("email"), StandardCharsets.UTF_8) + "; Path=/alerts");
                    return redirect(exchange, "profile.php");
                }
                boolean login = path.equals("login.php");
                return html(login ? "Log in" : "Sign up", "<form method=\"post\" action=\"" + path + "\">"
                        + "<p>E-mail <input type=\"email\" name=\"email\"></p>"
                        + "<p>Password <input type=\"password\" name=\"password\"></p>"
                        + "<p><input type=\"submit\" value=\"" + (login ? "Log in" : "Sign up") + "\"></p></form>"
                        + (login ? "<p><a href=\"register.php\">Create an account</a></p>" : "")
                        + "<p><a href=\"skip.php\">Not now</a></p>");
            case "profile.php":
                if (query.containsKey("logout")) {
                    exchange.getResponseHeaders().add("Set-Cookie", "alerts_user=; Path=/alerts; Max-Age=0");
                    return redirect(exchange, "login.php");
                }
                if (user == null || user.isEmpty()) {
                    return redirect(exchange, "login.php");
                }
                return html("Profile", "<p>Signed in as " + escape(URLDecoder.decode(user, StandardCharsets.UTF_8))
                        + "</p><p><a href=\"alert/create.php\">Create an alert</a></p>"
                        + "<p><a href=\"profile.php?logout=1\">Log out</a></p>");
            case "alert/create.php":
                JsonObject from = currencies.get(query.getOrDefault("fromCurrency", "USD"));
                JsonObject to = currencies.get(query.getOrDefault("toCurrency", "EUR"));
                if (from == null || to == null) {
                    return html("Create an alert", "<p>Unknown currency.</p>");
                }
                String pair = from.get("code").getAsString() + "/" + to.get("code").getAsString();
                if (posted) {
                    return html("Alert set", "<p>You will get a message when " + pair + " reaches "
                            + escape(fields.getOrDefault("target", "")) + ".</p><p><a href=\"../splash.php\">Done</a></p>");
                }
                BigDecimal rate = to.get("rate").getAsBigDecimal()
                        .divide(from.get("rate").getAsBigDecimal(), MathContext.DECIMAL64);
                return html("Create an alert", "<p>" + pair + " is at " + rate.toPlainString() + " now.</p>"
                        + "<form method=\"post\" action=\"create.php?" + exchange.getRequestURI().getRawQuery() + "\">"
                        + "<p>Tell me when it reaches <input type=\"number\" step=\"any\" name=\"target\" value=\""
                        + rate.toPlainString() + "\"></p><p><input type=\"submit\" value=\"Set alert\"></p></form>");
            default:
                exchange.sendResponseHeaders(404, -1);
                return null;
        }
    }

    /**
     * The money-transfer site. The start page quotes a transfer of "amount" "from" into "to" (1000
     * USD into EUR unless the query names others) at the current rate, and links to the sign-up
     * page, whose posted form opens an account for the e-mail address given.
     */
    private String moneyTransferPage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/money-transfer/signup")) {
            String email = form("POST".equals(exchange.getRequestMethod()) ? new String(
                    exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) : null).getOrDefault("email", "");
            return email.isEmpty() ? html("Sign up", "<form method=\"post\" action=\"signup\">"
                    + "<p>E-mail <input type=\"email\" name=\"email\"></p>"
                    + "<p><input type=\"submit\" value=\"Sign up\"></p></form>")
                    : html("Welcome", "<p>Your money transfer account for " + escape(email) + " is open.</p>");
        }
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        JsonObject from = currencies.get(query.getOrDefault("from", "USD"));
        JsonObject to = currencies.get(query.getOrDefault("to", "EUR"));
        if (!path.equals("/money-transfer") || from == null || to == null) {
            exchange.sendResponseHeaders(404, -1);
            return null;
        }
        BigDecimal amount = new BigDecimal(query.getOrDefault("amount", "1000"));
        BigDecimal received = amount.multiply(to.get("rate").getAsBigDecimal()).divide(from.get("rate")
                .getAsBigDecimal(), to.get("decimals").getAsInt(), RoundingMode.HALF_EVEN);
        return html("Send money abroad", "<p>" + amount.toPlainString() + " " + from.get("code").getAsString()
                + " = " + received.toPlainString() + " " + to.get("code").getAsString() + "</p>"
                + "<p><a href=\"/money-transfer/signup\">Sign up</a></p>");
    }

    private static String redirect(HttpExchange exchange, String location) throws IOException {
        exchange.getResponseHeaders().add("Location", location);
        exchange.sendResponseHeaders(302, -1);
        return null;
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\""
                + " content=\"width=device-width\"><title>" + title + "</title></head><body><h2>" + title + "</h2>"
                + body + "</body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The pairs of a query string or form body ("a=1&b=2"), decoded. */
    private static Map<String, String> form(String encoded) {
        Map<String, String> pairs = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                pairs.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return pairs;
    }

    private static Map<String, String> cookies(HttpExchange exchange) {
        Map<String, String> cookies = new HashMap<>();
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String cookie : header.split(";")) {
                int eq = cookie.indexOf('=');
                if (eq > 0) {
                    cookies.put(cookie.substring(0, eq).trim(), cookie.substring(eq + 1).trim());
                }
            }
        }
        return cookies;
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

    // The identity-verification API: /ixsafen/<region>/<version>/token and .../auth_selfie.

    private static final Pattern PART_NAME = Pattern.compile("; name=\"([^\"]*)\"");
    private final Map<String, double[]> applicantFaces = new ConcurrentHashMap<>();

    /**
     * "token" gives the id of the applicant that the Authorization header's token stands for.
     * "auth_selfie" checks a known applicant's selfie: liveness is the contrast of its 8x8 grey
     * thumbnail (a flat or unreadable picture has none), the face match its likeness to the
     * applicant's first live selfie.
     */
    private JsonObject identity(HttpExchange exchange) throws IOException {
        String authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        if (!authorization.matches("Token token=.+")) {
            throw new IllegalArgumentException("no token");
        }
        JsonObject answer = new JsonObject();
        if (exchange.getRequestURI().getPath().endsWith("/token")) {
            String applicantId = UUID.nameUUIDFromBytes(authorization.getBytes(StandardCharsets.UTF_8)).toString();
            applicantFaces.putIfAbsent(applicantId, new double[0]);
            answer.addProperty("applicant_id", applicantId);
            return answer;
        }
        Map<String, byte[]> parts = multipart(exchange);
        double[] reference = applicantFaces.get(new String(parts.get("applicant_id"), StandardCharsets.UTF_8));
        if (reference == null) {
            throw new IllegalArgumentException("unknown applicant");
        }
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(parts.get("selfie")));
        double[] face = image == null ? new double[64] : thumbnail(image);
        double mean = Arrays.stream(face).average().orElse(0);
        double liveness = Math.min(1, Math.sqrt(Arrays.stream(face).map(v -> (v - mean) * (v - mean)).sum() / 64) / 64);
        if (reference.length == 0 && liveness >= 0.1) {
            reference = face;
            applicantFaces.put(new String(parts.get("applicant_id"), StandardCharsets.UTF_8), face);
        }
        double difference = 0;
        for (int i = 0; i < reference.length; i++) {
            difference += Math.abs(reference[i] - face[i]) / 255 / 64;
        }
        double match = reference.length == 0 ? 0 : 1 - difference;
        answer.addProperty("id", UUID.randomUUID().toString());
        answer.addProperty("success", liveness >= 0.1 && match >= 0.8);
        answer.addProperty("antispoofing_score", liveness);
        answer.addProperty("antispoofing_threshold", 0.1);
        answer.addProperty("face_match_score", match);
        answer.addProperty("face_match_threshold", 0.8);
        return answer;
    }

    /** The mean grey (0 to 255) of each of the image's 8x8 cells. */
    private static double[] thumbnail(BufferedImage image) {
        double[] cells = new double[64];
        int[] counts = new int[64];
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int cell = y * 8 / image.getHeight() * 8 + x * 8 / image.getWidth();
                int rgb = image.getRGB(x, y);
                cells[cell] += ((rgb >> 16 & 0xff) + (rgb >> 8 & 0xff) + (rgb & 0xff)) / 3.0;
                counts[cell]++;
            }
        }
        for (int i = 0; i < 64; i++) {
            cells[i] /= Math.max(1, counts[i]);
        }
        return cells;
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String delimiter = "\r\n--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = "\r\n" + new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
        Map<String, byte[]> parts = new HashMap<>();
        for (String part : body.split(Pattern.quote(delimiter))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(part);
            if (headersEnd > 0 && name.find() && name.start() < headersEnd) {
                parts.put(name.group(1), part.substring(headersEnd + 4).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }
}
