// Stand-in for the city's bus web API (https://mbis.sejong.go.kr/), which cannot be reached from here.
// Serves the five POST form endpoints of com.bribedex.sejongbus.http.Api on 127.0.0.1, computing every
// answer from the stops and routes of the bundled database (src/main/assets/sejong0258.realm) plus the
// route order file stubserver/routes.json, and a clock: system property "sejongbus.stub.now" ("HH:mm",
// read on each request), else the current time in Asia/Seoul.
// Model: 3 minutes per stop-to-stop segment; runs leave the first stop at start + k * interval up to the
// end time; run k is on the road while d_k <= t < d_k + 3 (n - 1) and has passed stop floor((t - d_k) / 3).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Keeps stops and routes in static maps that start fills before the server listens, by reading the
 * asset as JSON with BusStopDB and BusDB arrays and keeping only routes listed in the order file,
 * each with those of its order-file stops found in the stop table. handle merges body and query
 * parameters, picks the answer by path suffix and wraps it in a one-key JSON object; other paths
 * get 404 and runtime errors get 500. Lookups by a stop or route id that was not loaded return an
 * empty list.
 */
public final class SejongBusServer {

    static final String ASSET = "src/main/assets/sejong0258.realm";
    static final String ROUTES_FILE = "stubs/java/stubserver/routes.json";
    static final int SEGMENT_MINUTES = 3;

    private static HttpServer server;
    private static int port;

    private static final Map<Integer, Stop> stops = new HashMap<>();
    private static final Map<Integer, Route> routes = new LinkedHashMap<>();

    private SejongBusServer() {
    }

    static final class Stop {
        int stopId;
        String serviceId;
        String name;
        double lat;
        double lng;
    }

    static final class Route {
        int routeId;
        String name;
        int type;
        String stStopName;
        String edStopName;
        String startTime;
        String endTime;
        String direction;
        String allocTime;
        int interval;
        List<Stop> stops = new ArrayList<>();
    }

    /** Starts the server on 127.0.0.1 (0 = any free port) and returns its port; a running server is kept. */
    public static synchronized int start(int wantedPort) {
        if (server != null) {
            return port;
        }
        try {
            load();
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", wantedPort), 0);
            s.createContext("/", SejongBusServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "SejongBusServer");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
            port = s.getAddress().getPort();
            return port;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Starts the server (port from the first argument, default 8080) and keeps it running. */
    public static void main(String[] args) {
        int p = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("SejongBusServer listening on http://127.0.0.1:" + p + "/");
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            stop();
        }
    }

    // ---------------------------------------------------------------- data

    private static void load() throws IOException {
        JsonObject db;
        try (Reader r = new InputStreamReader(Files.newInputStream(new File(ASSET).toPath()), StandardCharsets.UTF_8)) {
            db = new JsonParser().parse(r).getAsJsonObject();
        }
        JsonObject order;
        InputStream in = SejongBusServer.class.getResourceAsStream("routes.json");
        if (in == null) {
            in = Files.newInputStream(new File(ROUTES_FILE).toPath());
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            order = new JsonParser().parse(r).getAsJsonObject();
        }
        stops.clear();
        routes.clear();
        for (JsonElement e : db.getAsJsonArray("BusStopDB")) {
            JsonObject o = e.getAsJsonObject();
            Stop s = new Stop();
            s.stopId = o.get("stop_id").getAsInt();
            s.serviceId = o.get("service_id").getAsString();
            s.name = o.get("stop_name").getAsString();
            s.lat = o.get("lat").getAsDouble();
            s.lng = o.get("lng").getAsDouble();
            stops.put(s.stopId, s);
        }
        for (JsonElement e : db.getAsJsonArray("BusDB")) {
            JsonObject o = e.getAsJsonObject();
            Route r = new Route();
            r.routeId = o.get("route_id").getAsInt();
            r.name = o.get("route_name").getAsString();
            r.type = o.get("route_type").getAsInt();
            r.stStopName = o.get("st_stop_name").getAsString();
            r.edStopName = o.get("ed_stop_name").getAsString();
            r.startTime = o.get("start_time").getAsString();
            r.endTime = o.get("end_time").getAsString();
            r.direction = o.get("route_direction").getAsString();
            r.allocTime = o.get("alloc_time").getAsString();
            JsonObject ro = order.getAsJsonObject(String.valueOf(r.routeId));
            if (ro == null) {
                continue;
            }
            r.interval = ro.get("interval").getAsInt();
            for (JsonElement id : ro.getAsJsonArray("stops")) {
                Stop s = stops.get(id.getAsInt());
                if (s != null) {
                    r.stops.add(s);
                }
            }
            routes.put(r.routeId, r);
        }
    }

    // ---------------------------------------------------------------- http

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> form = parseForm(ex);
            double now = nowMinutes();
            JsonObject body = new JsonObject();
            if (path.endsWith("mobile/traffic/searchBusStopRoute.do")) {
                body.add("busStopRouteList", arrivals(parseInt(form.get("busStopId")), now));
            } else if (path.endsWith("web/traffic/searchBusRealLocationDetail.do")) {
                body.add("busRealLocList", locations(parseInt(form.get("busRouteId")), now));
            } else if (path.endsWith("mobile/traffic/searchBusRouteDetail.do")) {
                body.add("busRouteDetailList", routeDetail(parseInt(form.get("busRouteId"))));
            } else if (path.endsWith("mobile/traffic/searchBusRoute.do")) {
                body.add("busRouteList", routeSearch(form.get("busRoute")));
            } else if (path.endsWith("web/traffic/searchBusTimeList.do")) {
                body.add("busTimeList", timetable(parseInt(form.get("busRouteId"))));
            } else {
                send(ex, 404, "{}");
                return;
            }
            send(ex, 200, new Gson().toJson(body));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "{}");
        }
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseForm(HttpExchange ex) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
        }
        String raw = buf.toString("UTF-8");
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            raw = raw.isEmpty() ? query : raw + "&" + query;
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            form.put(k, v);
        }
        return form;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // ---------------------------------------------------------------- clock and model

    /** Minutes since midnight: the "HH:mm" of sejongbus.stub.now, else Asia/Seoul now (with seconds). */
    static double nowMinutes() {
        String fixed = System.getProperty("sejongbus.stub.now");
        if (fixed != null && !fixed.trim().isEmpty()) {
            String[] hm = fixed.trim().split(":");
            return Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
        }
        LocalTime t = LocalTime.now(ZoneId.of("Asia/Seoul"));
        return t.getHour() * 60 + t.getMinute() + t.getSecond() / 60.0;
    }

    static int hhmmToMinutes(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(2, 4));
    }

    static String minutesToHhmm(int minutes) {
        return String.format(Locale.ROOT, "%02d%02d", minutes / 60, minutes % 60);
    }

    /** Departure minute of every run of the route, first to last. */
    static List<Integer> departures(Route r) {
        List<Integer> list = new ArrayList<>();
        int start = hhmmToMinutes(r.startTime);
        int end = hhmmToMinutes(r.endTime);
        for (int d = start; d <= end; d += r.interval) {
            list.add(d);
        }
        return list;
    }

    /** Run k is on the road when it has left and has not reached the last stop yet. */
    static boolean active(Route r, int departure, double now) {
        return departure <= now && now < departure + SEGMENT_MINUTES * (r.stops.size() - 1);
    }

    /** Index of the last stop run k has passed. */
    static int stopIndex(int departure, double now) {
        return (int) Math.floor((now - departure) / SEGMENT_MINUTES);
    }

    static String vehId(Route r, int k) {
        return r.routeId + String.format(Locale.ROOT, "%03d", k);
    }

    static String plateNo(Route r, int k) {
        return "세종70자" + String.format(Locale.ROOT, "%04d", (r.routeId % 10) * 1000 + k);
    }

    static String lowFlag(int k) {
        return k % 2 == 0 ? "1" : "0";
    }

    // ---------------------------------------------------------------- answers

    private static final String[] STOP_ROUTE_FIELDS = {"route_type", "rstop", "sEdOrd", "sStOrd", "service_id",
            "st_stop_id", "st_stop_name", "start_time", "stop_id", "stop_name", "stop_ord", "turn_flag", "turn_ord",
            "turn_useflag", "update_dt", "veh_id", "wmavg_service_time", "wmavg_travel_time", "provide_code",
            "provide_type", "ptrn_service_time", "ptrn_travel_time", "route_direction", "route_explain", "route_id",
            "route_name", "change_hs_no", "eEdOrd", "eStOrd", "ed_stop_id", "ed_stop_name", "end_time", "alloc_time",
            "fusn_service_time", "fusn_travel_time", "kalman_service_time", "kalman_travel_time", "last_stop_name",
            "lat", "latest_stop_ord", "lng", "low_flag", "operation_status", "ord", "plate_no"};

    private static final String[] REAL_LOC_FIELDS = {"lat", "lng", "route_id", "route_type", "speed", "stop_id",
            "veh_id", "stop_name", "turn_flag", "angle", "event_type", "operation_status", "plate_no",
            "wmavg_service_time", "wmavg_travel_time", "low_flag"};

    private static final String[] ROUTE_DETAIL_FIELDS = {"route_id", "route_type", "route_direction", "service_id",
            "stop_id", "stop_ord", "turn_ord", "lat", "lng", "route_name", "alloc_time", "stop_name", "turn_flag",
            "turn_useflag", "wmavg_service_time", "wmavg_travel_time"};

    private static final String[] ROUTE_LIST_FIELDS = {"ord", "rstop", "sEdOrd", "sStOrd", "eEdOrd", "eStOrd",
            "ed_stop_name", "ed_rank", "ed_stop_id", "edRouteId", "st_stop_name", "st_rank", "st_stop_id", "stRouteId",
            "alloc_time", "route_id", "latest_stop_ord", "last_stop_name", "route_type", "rtime", "provide_type",
            "route_explain", "route_name", "angle", "first_operation_explain", "last_operation_explain", "seq",
            "provide_code", "stop_id", "turn_flag", "turn_ord", "rank", "veh_id", "lat", "lng", "service_id",
            "operation_status", "stop_ord", "update_dt", "plate_no", "stop_name", "route_ord", "route_direction",
            "turn_useflag", "speed", "fusn_service_time", "ptrn_service_time", "fusn_travel_time", "ptrn_travel_time",
            "wmavg_service_time", "wmavg_travel_time", "kalman_service_time", "kalman_travel_time", "event_type",
            "low_flag", "end_time", "start_time", "change_hs_no", "proc_param_id", "proc_dt", "user_id",
            "input_data_type", "current_node_ord", "current_status", "current_board_count"};

    private static final String[] TIME_LIST_FIELDS = {"departure_time", "first_operation_explain",
            "holidy_operation_flag", "last_operation_explain", "ord", "remark", "route_id", "sat_operation_flag",
            "vacation_operation_flag", "week_operation_flag"};

    /** A JSON object with every field of the app's model as "" (the app reads no nulls). */
    private static JsonObject blank(String[] fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            o.addProperty(f, "");
        }
        return o;
    }

    private static void putRoute(JsonObject o, Route r) {
        o.addProperty("route_id", String.valueOf(r.routeId));
        o.addProperty("route_name", r.name);
        o.addProperty("route_type", String.valueOf(r.type));
        o.addProperty("route_direction", r.direction);
        o.addProperty("alloc_time", r.allocTime);
    }

    private static void putRouteEnds(JsonObject o, Route r) {
        o.addProperty("st_stop_name", r.stStopName);
        o.addProperty("ed_stop_name", r.edStopName);
        o.addProperty("st_stop_id", String.valueOf(r.stops.get(0).stopId));
        o.addProperty("ed_stop_id", String.valueOf(r.stops.get(r.stops.size() - 1).stopId));
        o.addProperty("start_time", r.startTime);
        o.addProperty("end_time", r.endTime);
    }

    private static void putStop(JsonObject o, Stop s) {
        o.addProperty("stop_id", String.valueOf(s.stopId));
        o.addProperty("stop_name", s.name);
        o.addProperty("service_id", s.serviceId);
        o.addProperty("lat", String.valueOf(s.lat));
        o.addProperty("lng", String.valueOf(s.lng));
    }

    /** Arrivals at a stop: per route, the next two buses on their way, else the next run, else no info. */
    static JsonArray arrivals(int stopId, double now) {
        JsonArray list = new JsonArray();
        Stop stop = stops.get(stopId);
        if (stop == null) {
            return list;
        }
        for (Route r : routes.values()) {
            int j = r.stops.indexOf(stop);
            if (j < 0) {
                continue;
            }
            List<Integer> deps = departures(r);
            // Runs leave in order, so the earliest departures still before this stop come first (smallest eta).
            List<Integer> coming = new ArrayList<>();
            for (int k = 0; k < deps.size() && coming.size() < 2; k++) {
                int d = deps.get(k);
                if (active(r, d, now) && stopIndex(d, now) < j) {
                    coming.add(k);
                }
            }
            if (!coming.isEmpty()) {
                for (int k : coming) {
                    int d = deps.get(k);
                    int i = stopIndex(d, now);
                    double eta = d + SEGMENT_MINUTES * j - now;
                    JsonObject o = arrivalEntry(r, stop, j);
                    o.addProperty("provide_code", j - i <= 1 ? "3" : "2");
                    o.addProperty("provide_type", "약 " + Math.max(1, (int) Math.ceil(eta)) + "분");
                    o.addProperty("rstop", String.valueOf(j - i));
                    o.addProperty("latest_stop_ord", String.valueOf(i + 1));
                    o.addProperty("veh_id", vehId(r, k));
                    o.addProperty("plate_no", plateNo(r, k));
                    o.addProperty("low_flag", lowFlag(k));
                    o.addProperty("operation_status", "1");
                    list.add(o);
                }
                continue;
            }
            Integer next = null;
            for (int d : deps) {
                if (d > now) {
                    next = d;
                    break;
                }
            }
            JsonObject o = arrivalEntry(r, stop, j);
            if (next != null) {
                o.addProperty("provide_code", "1");
                o.addProperty("provide_type",
                        String.format(Locale.ROOT, "%d시 %02d분 출발예정", next / 60, next % 60));
            } else {
                o.addProperty("provide_code", "0");
                o.addProperty("provide_type", "정보없음");
            }
            list.add(o);
        }
        return list;
    }

    private static JsonObject arrivalEntry(Route r, Stop stop, int j) {
        JsonObject o = blank(STOP_ROUTE_FIELDS);
        putRoute(o, r);
        putRouteEnds(o, r);
        putStop(o, stop);
        o.addProperty("stop_ord", String.valueOf(j + 1));
        o.addProperty("last_stop_name", r.edStopName);
        return o;
    }

    /** Positions of the buses on the road, each between the stop it passed and the next one. */
    static JsonArray locations(int routeId, double now) {
        JsonArray list = new JsonArray();
        Route r = routes.get(routeId);
        if (r == null) {
            return list;
        }
        List<Integer> deps = departures(r);
        for (int k = 0; k < deps.size(); k++) {
            int d = deps.get(k);
            if (!active(r, d, now)) {
                continue;
            }
            int i = stopIndex(d, now);
            Stop at = r.stops.get(i);
            Stop next = r.stops.get(i + 1);
            double f = (now - d - SEGMENT_MINUTES * i) / SEGMENT_MINUTES;
            JsonObject o = blank(REAL_LOC_FIELDS);
            o.addProperty("lat", String.valueOf(at.lat + (next.lat - at.lat) * f));
            o.addProperty("lng", String.valueOf(at.lng + (next.lng - at.lng) * f));
            o.addProperty("route_id", String.valueOf(r.routeId));
            o.addProperty("route_type", String.valueOf(r.type));
            o.addProperty("speed", "30");
            o.addProperty("stop_id", String.valueOf(at.stopId));
            o.addProperty("stop_name", at.name);
            o.addProperty("veh_id", vehId(r, k));
            o.addProperty("plate_no", plateNo(r, k));
            o.addProperty("turn_flag", "0");
            o.addProperty("angle", "0");
            o.addProperty("operation_status", "1");
            o.addProperty("low_flag", lowFlag(k));
            list.add(o);
        }
        return list;
    }

    /** The stops of a route in order. */
    static JsonArray routeDetail(int routeId) {
        JsonArray list = new JsonArray();
        Route r = routes.get(routeId);
        if (r == null) {
            return list;
        }
        for (int i = 0; i < r.stops.size(); i++) {
            JsonObject o = blank(ROUTE_DETAIL_FIELDS);
            putRoute(o, r);
            putStop(o, r.stops.get(i));
            o.addProperty("stop_ord", String.valueOf(i + 1));
            o.addProperty("turn_ord", String.valueOf(r.stops.size()));
            o.addProperty("turn_flag", i == r.stops.size() - 1 ? "1" : "0");
            o.addProperty("turn_useflag", "0");
            list.add(o);
        }
        return list;
    }

    /** Routes whose name contains the keyword, ignoring case. */
    static JsonArray routeSearch(String keyword) {
        JsonArray list = new JsonArray();
        String key = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        for (Route r : routes.values()) {
            if (!r.name.toLowerCase(Locale.ROOT).contains(key)) {
                continue;
            }
            JsonObject o = blank(ROUTE_LIST_FIELDS);
            putRoute(o, r);
            putRouteEnds(o, r);
            o.addProperty("last_stop_name", r.edStopName);
            list.add(o);
        }
        return list;
    }

    /** One entry per run of the route. */
    static JsonArray timetable(int routeId) {
        JsonArray list = new JsonArray();
        Route r = routes.get(routeId);
        if (r == null) {
            return list;
        }
        List<Integer> deps = departures(r);
        for (int k = 0; k < deps.size(); k++) {
            JsonObject o = blank(TIME_LIST_FIELDS);
            o.addProperty("departure_time", minutesToHhmm(deps.get(k)));
            o.addProperty("ord", String.valueOf(k + 1));
            o.addProperty("route_id", String.valueOf(r.routeId));
            o.addProperty("week_operation_flag", "1");
            o.addProperty("sat_operation_flag", "1");
            o.addProperty("holidy_operation_flag", "1");
            o.addProperty("vacation_operation_flag", "1");
            list.add(o);
        }
        return list;
    }
}
