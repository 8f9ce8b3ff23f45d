/*
 * A stand-in for the quotes, stock-list and ad server that the plug-in talks to, which we cannot
 * have. It is a small HTTP server (the JDK's com.sun.net.httpserver) on 127.0.0.1 that answers the
 * paths the plug-in's client builds under /appstock/app/. Every reply is computed from the request
 * and from one data file (quotes-data.json next to this class: securities, industries, users'
 * groups, ads by position). The file is read again on each request, so a price edited in the file
 * changes the next reply; no reply is stored whole.
 *
 * Replies are JSON {"code":0,"data":...} in UTF-8, every value a string as the app's model classes
 * declare. An unknown user on /stockList gets {"code":-2,"msg":"login expired"}; any other path
 * gets 404.
 *
 * Run: java quotes.QuotesServer [port] [data file]   (defaults 8765 and stubs/quotes/quotes-data.json)
 */
package quotes;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class QuotesServer {

    private static final String BASE = "/appstock/app/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final File dataFile;

    private QuotesServer(HttpServer server, ExecutorService executor, File dataFile) {
        this.server = server;
        this.executor = executor;
        this.dataFile = dataFile;
    }

    /** Starts the server on 127.0.0.1 at the given port (0 picks a free one). */
    public static QuotesServer start(int port, File dataFile) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "quotes-server");
            t.setDaemon(true);
            return t;
        });
        QuotesServer qs = new QuotesServer(http, pool, dataFile);
        http.createContext("/", qs::handle);
        http.setExecutor(pool);
        http.start();
        return qs;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File data = new File(args.length > 1 ? args[1] : "stubs/quotes/quotes-data.json");
        QuotesServer qs = start(port, data);
        System.out.println(qs.getBaseUrl());
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
            if (!"GET".equals(ex.getRequestMethod()) || path == null || !path.startsWith(BASE)) {
                send(ex, 404, error(404, "not found"));
                return;
            }
            String api = path.substring(BASE.length());
            JsonObject data;
            try (Reader r = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
                data = JsonParser.parseReader(r).getAsJsonObject();
            } catch (Exception e) {
                send(ex, 500, error(-1, "cannot read data file: " + e.getMessage()));
                return;
            }
            JsonElement reply;
            switch (api) {
                case "mktHs/index": reply = ok(hsIndex(data)); break;
                case "mktHk/index": reply = ok(hkIndex(data)); break;
                case "mktUs/index": reply = ok(usIndex(data)); break;
                case "mktHs/industry": reply = ok(industryStocks(data, "hs", q.get("t"))); break;
                case "mktHk/industry": reply = ok(industryStocks(data, "hk", q.get("t"))); break;
                case "allIndex": reply = ok(allIndex(data)); break;
                case "search": reply = ok(search(data, q.get("q"))); break;
                case "stockList": reply = stockList(data, q.get("uin")); break;
                case "stockListDetail": reply = ok(stockListDetail(data, q.get("key"))); break;
                case "defaultStockList": reply = ok(defaultStockList(data)); break;
                case "ad": reply = ok(ad(data, q.get("pos"))); break;
                default:
                    send(ex, 404, error(404, "not found"));
                    return;
            }
            send(ex, 200, reply);
        } catch (Exception e) {
            send(ex, 500, error(-1, String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    // ------------------------------------------------------------------ replies

    private static JsonObject hsIndex(JsonObject d) {
        JsonObject o = new JsonObject();
        o.add("zs", zsItems(d, "hs"));
        o.add("averatio_0", industries(d, "hs"));
        return o;
    }

    private static JsonObject hkIndex(JsonObject d) {
        JsonObject o = new JsonObject();
        o.add("zs", zsItems(d, "hk"));
        o.add("hk_industry_list", industries(d, "hk"));
        return o;
    }

    private static JsonObject usIndex(JsonObject d) {
        JsonObject o = new JsonObject();
        o.add("zs", zsItems(d, "us"));
        for (String group : new String[] {"ustec", "zgg"}) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject s : securities(d)) {
                if (isStock(s) && "us".equals(str(s, "market")) && group.equals(str(s, "usGroup"))) {
                    list.add(s);
                }
            }
            sortByZdf(list);
            JsonArray arr = new JsonArray();
            for (JsonObject s : list) {
                arr.add(pick(s, "name", "code", "zxj", "zd", "zdf"));
            }
            o.add(group, arr);
        }
        return o;
    }

    /** MarketZSItem of the market's indexes ("hs" = sh and sz), in data order. */
    private static JsonArray zsItems(JsonObject d, String board) {
        JsonArray arr = new JsonArray();
        for (JsonObject s : securities(d)) {
            if (!isStock(s) && board.equals(board(s))) {
                arr.add(pick(s, "name", "code", "zxj", "zd", "zdf"));
            }
        }
        return arr;
    }

    /** MarketBkItem per industry of the board: mean zdf, top stock, count; sorted by mean zdf. */
    private static JsonArray industries(JsonObject d, String board) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject ind : objects(d, "industries")) {
            if (!board.equals(str(ind, "market"))) {
                continue;
            }
            List<JsonObject> stocks = industryMembers(d, board, str(ind, "id"));
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonObject s : stocks) {
                sum = sum.add(BigDecimal.valueOf(zdf(s)));
            }
            BigDecimal mean = stocks.isEmpty() ? BigDecimal.ZERO
                    : sum.divide(BigDecimal.valueOf(stocks.size()), 2, RoundingMode.HALF_UP);
            JsonObject row = new JsonObject();
            row.addProperty("bd_name", str(ind, "name"));
            row.addProperty("bd_code", str(ind, "id"));
            row.addProperty("bd_zdf", mean.setScale(2, RoundingMode.HALF_UP).toPlainString());
            if (!stocks.isEmpty()) {
                sortByZdf(stocks);
                JsonObject top = stocks.get(0);
                row.addProperty("nzg_name", str(top, "name"));
                row.addProperty("nzg_code", str(top, "code"));
                row.addProperty("nzg_zxj", str(top, "zxj"));
                row.addProperty("nzg_zd", str(top, "zd"));
                row.addProperty("nzg_zdf", str(top, "zdf"));
            }
            row.addProperty("corps", String.valueOf(stocks.size()));
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject r) -> new BigDecimal(str(r, "bd_zdf"))).reversed());
        JsonArray arr = new JsonArray();
        rows.forEach(arr::add);
        return arr;
    }

    /** MarketHsItem of an industry's stocks, sorted by zdf high to low; unknown id gives []. */
    private static JsonArray industryStocks(JsonObject d, String board, String id) {
        List<JsonObject> stocks = industryMembers(d, board, id == null ? "" : id);
        sortByZdf(stocks);
        JsonArray arr = new JsonArray();
        for (JsonObject s : stocks) {
            arr.add(pick(s, "name", "code", "zxj", "zd", "zdf", "state"));
        }
        return arr;
    }

    private static JsonObject allIndex(JsonObject d) {
        JsonArray arr = new JsonArray();
        for (JsonObject s : securities(d)) {
            if (!isStock(s)) {
                arr.add(pick(s, "name", "code", "zxj", "zd", "zdf", "state"));
            }
        }
        JsonObject o = new JsonObject();
        o.add("list", arr);
        return o;
    }

    /** "symbol^name^market" for a symbol prefix, a name part or a pinyin-initials prefix. */
    private static JsonArray search(JsonObject d, String text) {
        JsonArray arr = new JsonArray();
        String t = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        if (t.isEmpty()) {
            return arr;
        }
        for (JsonObject s : securities(d)) {
            String symbol = symbol(s);
            String name = str(s, "name");
            if (symbol.toLowerCase(Locale.ROOT).startsWith(t)
                    || name.toLowerCase(Locale.ROOT).contains(t)
                    || str(s, "py").toLowerCase(Locale.ROOT).startsWith(t)) {
                String market = str(s, "market");
                String shown = "us".equals(market) ? symbol.toLowerCase(Locale.ROOT) : symbol;
                arr.add(shown + "^" + name + "^" + market);
            }
        }
        return arr;
    }

    /** The user's groups, or code -2 (expired sign-in) for an unknown uin. */
    private static JsonObject stockList(JsonObject d, String uin) {
        for (JsonObject user : objects(d, "users")) {
            if (uin == null || !uin.equals(str(user, "uin"))) {
                continue;
            }
            JsonArray groups = new JsonArray();
            for (JsonObject g : objects(user, "groups")) {
                JsonObject info = new JsonObject();
                info.addProperty("id", str(g, "id"));
                info.addProperty("name", str(g, "name"));
                JsonArray list = new JsonArray();
                for (JsonObject entry : objects(g, "stocks")) {
                    JsonObject s = find(d, str(entry, "code"));
                    if (s == null) {
                        continue;
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("market", str(s, "market"));
                    item.addProperty("symbol", symbol(s));
                    item.addProperty("type", isStock(s) ? "GP" : "ZS");
                    item.addProperty("note", str(entry, "note"));
                    list.add(item);
                }
                JsonObject group = new JsonObject();
                group.add("groupInfo", info);
                group.add("groupList", list);
                groups.add(group);
            }
            return ok(groups);
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", -2);
        o.addProperty("msg", "login expired");
        return o;
    }

    /** Market states and the details of the codes in the key, in key order (unknown codes skipped). */
    private static JsonObject stockListDetail(JsonObject d, String key) {
        JsonObject stat = new JsonObject();
        JsonObject ms = d.has("marketStat") ? d.getAsJsonObject("marketStat") : new JsonObject();
        for (String m : new String[] {"sh", "sz", "hk", "us"}) {
            stat.addProperty(m, ms.has(m) ? ms.get(m).getAsString() : "open");
        }
        JsonArray rows = new JsonArray();
        if (key != null) {
            for (String code : key.split(",")) {
                JsonObject s = find(d, code.trim());
                if (s != null) {
                    rows.add(detail(s));
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("marketStat", stat);
        o.add("stockListDetail", rows);
        return o;
    }

    private static JsonArray defaultStockList(JsonObject d) {
        JsonArray arr = new JsonArray();
        for (JsonObject s : securities(d)) {
            if (!isStock(s)) {
                arr.add(detail(s));
            }
        }
        return arr;
    }

    private static JsonObject ad(JsonObject d, String pos) {
        for (JsonObject a : objects(d, "ads")) {
            if (pos != null && pos.equals(str(a, "pos"))) {
                return pick(a, "link_html", "html_title", "isclick", "imgsrc", "style");
            }
        }
        return new JsonObject();
    }

    // ------------------------------------------------------------------ data helpers

    private static List<JsonObject> objects(JsonObject o, String member) {
        List<JsonObject> list = new ArrayList<>();
        if (o.has(member) && o.get(member).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(member)) {
                if (e.isJsonObject()) {
                    list.add(e.getAsJsonObject());
                }
            }
        }
        return list;
    }

    private static List<JsonObject> securities(JsonObject d) {
        return objects(d, "securities");
    }

    private static String str(JsonObject o, String member) {
        JsonElement e = o.get(member);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean isStock(JsonObject s) {
        return "stock".equals(str(s, "type"));
    }

    /** "hs" for sh and sz, otherwise the market itself. */
    private static String board(JsonObject s) {
        String m = str(s, "market");
        return "sh".equals(m) || "sz".equals(m) ? "hs" : m;
    }

    /** The code without its market prefix: sh600000 gives 600000, usBIDU gives BIDU. */
    private static String symbol(JsonObject s) {
        String code = str(s, "code");
        String m = str(s, "market");
        return code.regionMatches(true, 0, m, 0, m.length()) ? code.substring(m.length()) : code;
    }

    private static JsonObject find(JsonObject d, String code) {
        for (JsonObject s : securities(d)) {
            if (str(s, "code").equalsIgnoreCase(code)) {
                return s;
            }
        }
        return null;
    }

    private static List<JsonObject> industryMembers(JsonObject d, String board, String id) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : securities(d)) {
            if (isStock(s) && board.equals(board(s)) && id.equals(str(s, "industry"))) {
                list.add(s);
            }
        }
        return list;
    }

    private static double zdf(JsonObject s) {
        try {
            return Double.parseDouble(str(s, "zdf"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Stable sort, highest zdf first. */
    private static void sortByZdf(List<JsonObject> list) {
        list.sort(Comparator.comparingDouble(QuotesServer::zdf).reversed());
    }

    private static JsonObject pick(JsonObject s, String... members) {
        JsonObject o = new JsonObject();
        for (String m : members) {
            o.addProperty(m, str(s, m));
        }
        return o;
    }

    /** A row as the personal list shows it: code, name, symbol, prices, state, type GP or ZS. */
    private static JsonObject detail(JsonObject s) {
        JsonObject o = pick(s, "code", "name", "zxj", "zd", "zdf", "state");
        o.addProperty("symbol", symbol(s));
        o.addProperty("type", isStock(s) ? "GP" : "ZS");
        return o;
    }

    // ------------------------------------------------------------------ http helpers

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.add("data", data);
        return o;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                q.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8),
                        URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                q.putIfAbsent(k, v);
            }
        }
        return q;
    }

    private static void send(HttpExchange ex, int status, JsonElement body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
