/*
 * Stand-in for the app's content server: a small HTTP server (JDK com.sun.net.httpserver) that serves
 * every API path of assets/config.json from stub-data.json, in the shapes the app's parsers read
 * (paging by offset/count, filters, report right by token, toggling reminders, red-packet orders).
 * It runs in the test/example JVM, where org.json comes from android-all.
 */
package com.zenbefen.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class ContentServer {

    private static final String[] FILTERS = {"sid", "column_id", "is_recommend", "is_vr", "self", "sort_id"};

    private final HttpServer server;
    private final JSONObject data;
    private int orderCount;
    private final Map<String, String> answers = new HashMap<>();

    private ContentServer(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Each {base} in the data becomes this server's loopback address, so image and media links
        // lead back here. A port of 0 binds a free port, which port() then reports.
        data = new JSONObject(readData().replace("{base}", "http://127.0.0.1:" + port() + "/"));
        server.createContext("/", this::handle);
        server.start();
    }

    public static ContentServer start(int port) throws Exception {
        return new ContentServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** From now on path answers text as it is; null makes it fail (HTTP 500). */
    public synchronized void setAnswer(String path, String text) {
        answers.put(path, text);
    }

    private static String readData() throws IOException {
        return new String(ContentServer.class.getResourceAsStream("/stub-data.json").readAllBytes(), StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            if (path.startsWith("/img/")) {
                body = image(path);
                type = "image/png";
            } else {
                String answer = answer(path, query);
                if (answer == null) {
                    status = 404;
                    answer = "{\"error_code\":\"404\",\"error_message\":\"no such api\"}";
                }
                body = answer.getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            body = ("{\"error_code\":\"500\",\"error_message\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized String answer(String path, Map<String, String> q) throws Exception {
        if (answers.containsKey(path)) {
            if (answers.get(path) == null) {
                throw new IOException("set to fail");
            }
            return answers.get(path);
        }
        switch (path) {
            case "/mixmedia/channel":
                return channels().toString();
            case "/mixmedia/program":
                return programs(q.get("channel_id"), toInt(q.get("zone"), 0)).toString();
            case "/mixmedia/column":
                return list("columns", q).toString();
            case "/mixmedia/vod":
                return page(list("vods", q), q, 20).toString();
            case "/mixmedia/item":
                return count("vods", "click_num", q.get("id"));
            case "/spot/get_spotlist_plus":
                JSONArray spots = list("spots", q);
                return new JSONObject().put("error_code", "").put("total", spots.length())
                        .put("data", page(spots, q, spots.length())).toString();
            case "/spot/live_spot_list":
                // Only whether an access_token is present counts, never its value. Any non-empty
                // token gets the spot list, and none gets an empty page.
                return page(isEmpty(q.get("access_token")) ? new JSONArray() : list("spots", q), q, 20).toString();
            case "/spot/get_notice_list_plus":
                return new JSONObject().put("ErrorCode", "").put("data", list("notices", q)).toString();
            case "/spot/get_subscribe_recommend_plus":
                return new JSONObject().put("ErrorCode", "").put("data", list("subscribe", q)).toString();
            case "/spot/plus_get_live_report_right":
                // The report right likewise follows only whether a token is present: 1 with any
                // non-empty token, 0 without one.
                return new JSONObject().put("report_right", isEmpty(q.get("access_token")) ? 0 : 1).toString();
            case "/spot/spot_notice_remind":
                return remind(q.get("id"));
            case "/spot/sendWallet":
                return order();
            case "/spot/tuwenol_detail":
                return count("spots", "click_count", q.get("id"));
            case "/spot/get_content_change":
                return page(list("tv_channels", q), q, 6).toString();
            case "/contribute/contribute_column":
                return list("contribute_columns", q).toString();
            case "/contribute/contribute_show":
                return page(list("contributes", q), q, 20).toString();
            case "/contribute/contribute_silde":
                return list("contribute_slides", q).toString();
            default:
                return null;
        }
    }

    /** Items of a data list that pass the query's filters, with start_time/time_status set from day/time. */
    private JSONArray list(String name, Map<String, String> q) throws Exception {
        JSONArray all = data.getJSONArray(name);
        JSONArray result = new JSONArray();
        String date = q.get("date");
        for (int i = 0; i < all.length(); i++) {
            JSONObject item = all.getJSONObject(i);
            if (item.has("day")) {
                // Start times are recomputed from the day offset and time on each request, so the
                // data stays relative to the current clock.
                long start = dayTime(item.getInt("day"), item.getString("time")) / 1000;
                item.put("start_time", String.valueOf(start));
                item.put("create_time", String.valueOf(start));
                long now = System.currentTimeMillis() / 1000;
                // A fixed two-hour live window: status 0 before start, 1 up to 7200 s after, then
                // 2. For example, a start one hour ago gives 1.
                item.put("time_status", now < start ? 0 : now < start + 7200 ? 1 : 2);
            }
            boolean match = isEmpty(date) || date.equals(format("yyyy-MM-dd", item.optLong("start_time") * 1000));
            for (String key : FILTERS) {
                String value = q.get(key);
                if (!isEmpty(value) && !(key.equals("sort_id") && value.equals("no"))) {
                    match &= value.equals(item.optString(key, "0"));
                }
            }
            if (match) {
                result.put(item);
            }
        }
        return result;
    }

    private static JSONArray page(JSONArray items, Map<String, String> q, int defCount) throws Exception {
        int offset = toInt(q.get("offset"), 0);
        int end = Math.min(items.length(), offset + toInt(q.get("count"), defCount));
        JSONArray result = new JSONArray();
        for (int i = offset; i < end; i++) {
            result.put(items.get(i));
        }
        return result;
    }

    /** Channels with the title of the program on air now. */
    private JSONArray channels() throws Exception {
        JSONArray channels = data.getJSONArray("channels");
        JSONArray result = new JSONArray();
        for (int i = 0; i < channels.length(); i++) {
            JSONObject channel = new JSONObject(channels.getJSONObject(i).toString());
            JSONArray programs = programs(channel.getString("id"), 0);
            for (int j = 0; j < programs.length(); j++) {
                if (programs.getJSONObject(j).getInt("is_live") == 1) {
                    channel.put("program", programs.getJSONObject(j).getString("title"));
                }
            }
            channel.remove("programs");
            result.put(channel);
        }
        return result;
    }

    /** One day (today + zone) of a channel: its titles share the day in equal slots. */
    private JSONArray programs(String channelId, int zone) throws Exception {
        JSONArray result = new JSONArray();
        JSONArray channels = data.getJSONArray("channels");
        // Days more than 30 from today give an empty list.
        for (int i = 0; i < channels.length() && Math.abs(zone) <= 30; i++) {
            JSONObject channel = channels.getJSONObject(i);
            if (!channel.getString("id").equals(channelId)) {
                continue;
            }
            JSONArray titles = channel.getJSONArray("programs");
            long dayStart = dayTime(zone, "00:00");
            long slot = 24L * 3600 * 1000 / titles.length();
            long now = System.currentTimeMillis();
            for (int j = 0; j < titles.length(); j++) {
                long start = dayStart + j * slot;
                long end = start + slot;
                // Program ids are built, not stored. Channel 5, zone 0, slot 2 gives "5" + "100" +
                // "02" = "510002".
                String id = channelId + String.format("%03d%02d", zone + 100, j);
                result.put(new JSONObject().put("id", id).put("title", titles.getString(j))
                        .put("start_time", format("HH:mm:ss", start))
                        .put("end_time", format("HH:mm:ss", j == titles.length() - 1 ? end - 1000 : end))
                        .put("dates", format("yyyy-MM-dd", start)).put("channel_id", channelId)
                        .put("channel_name", channel.getString("name"))
                        .put("m3u8", "http://127.0.0.1:" + port() + "/media/" + channelId + "/" + id + ".m3u8")
                        .put("is_live", start <= now && now < end ? 1 : 0).put("is_canplay", start <= now ? 1 : 0));
            }
        }
        return result;
    }

    /** Toggles the reminder of a spot and answers its new state. */
    private String remind(String id) throws Exception {
        JSONObject spot = find("spots", id);
        if (spot == null) {
            return new JSONObject().put("error_code", "1").put("error_message", "no such spot").toString();
        }
        spot.put("is_open_remind", spot.optInt("is_open_remind") == 1 ? 0 : 1);
        return new JSONObject().put("error_code", "").put("id", id).put("is_open_remind", spot.getInt("is_open_remind")).toString();
    }

    /** A red-packet order: a new order number each time. */
    private String order() throws Exception {
        // The counter lives only in memory and starts again with each server. No payment is
        // recorded.
        orderCount++;
        return new JSONObject().put("order_number", format("yyyyMMdd", System.currentTimeMillis()) + String.format("%06d", orderCount)).toString();
    }

    /** Counts a view of an item and answers the new count. */
    private String count(String list, String key, String id) throws Exception {
        JSONObject item = find(list, id);
        if (item == null) {
            return new JSONObject().put("error_code", "1").put("error_message", "no such item").toString();
        }
        // View counts change only in memory and are lost when the server stops.
        item.put(key, String.valueOf(toInt(item.optString(key), 0) + 1));
        return new JSONObject().put("error_code", "").put("id", id).put(key, item.getString(key)).toString();
    }

    private JSONObject find(String list, String id) throws Exception {
        JSONArray items = data.getJSONArray(list);
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString("id").equals(id)) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    /** A 320x180 picture of one colour picked from the name. */
    private static byte[] image(String path) throws IOException {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < 320; x++) {
            for (int y = 0; y < 180; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static long dayTime(int day, String time) {
        Calendar calendar = Calendar.getInstance();
        String[] hm = time.split(":");
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, day);
        return calendar.getTimeInMillis();
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    private static Map<String, String> parseForm(String text) throws Exception {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static int toInt(String value, int def) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return def;
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
