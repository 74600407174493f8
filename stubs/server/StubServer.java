/*
 * Stand-in for the app's backend (not available), for runs and tests: one JDK HTTP server that
 * answers the app API of API.md under /app (envelope {status, msg, data, totalSize}; status 0 success,
 * 9 not logged in; form-encoded POSTs; multipart uploads) and the indoor map and fingerprint servers
 * of DATA.md under /maps and /MAP (MapData), and the ybb portal's sign-in page under /oauth/authorize and app release query.
 * State lives in memory, seeded from seed.json beside this file. The user is kept by a session cookie set at login/registration. The SMS code a gateway would
 * text is printed on the console; the image captcha is a generated PNG. Pay orders stay unpaid.
 * Start: java server.StubServer <port> (0 = a free port); tests: StubServer.start(0) ... stop().
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StubServer implements HttpHandler {

    static {
        System.setProperty("java.awt.headless", "true");
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Random random = new Random();
    private int nextId = 1000;

    final JSONObject seed;
    final MapData maps;
    final List<JSONObject> parks = new ArrayList<>();
    final Map<String, JSONObject> users = new LinkedHashMap<>();      // phone -> user
    final Map<String, String> sessions = new HashMap<>();             // token -> phone
    final Map<String, String> captchas = new HashMap<>();             // enCode -> text
    final Map<String, String> lastCaptcha = new HashMap<>();          // phone -> enCode of its last image
    final Map<String, String> smsCodes = new HashMap<>();             // phone -> code last sent
    final Map<String, String> authCodes = new HashMap<>();            // ybb portal sign-in code -> phone
    final List<JSONObject> reservations = new ArrayList<>();
    final List<JSONObject> records = new ArrayList<>();               // parking sessions
    final List<JSONObject> carSpaces = new ArrayList<>();             // spaces users offer for sharing
    final Map<String, JSONObject> orders = new LinkedHashMap<>();     // pay orders
    final Map<String, JSONObject> marks = new HashMap<>();            // plateNum -> {mapId, code}
    final Map<String, byte[]> files = new HashMap<>();                // uploads, served under /files/

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StubServer on http://localhost:" + server.getPort() + " (BASE_JSON_URL and map server setting)");
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    private StubServer(int port) throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("seed.json");
        seed = JSON.parseObject(new String(read(in), StandardCharsets.UTF_8));
        in.close();
        for (int i = 0; i < seed.getJSONArray("parks").size(); i++) {
            JSONObject park = seed.getJSONArray("parks").getJSONObject(i);
            for (JSONObject space : list(park.getJSONArray("spaces"))) {
                space.put("parkId", park.getString("id"));
                space.put("type", "FIXED_SPACE");
                space.put("status", space.getIntValue("status"));
            }
            parks.add(park);
        }
        for (JSONObject user : list(seed.getJSONArray("users"))) users.put(user.getString("phone"), user);
        maps = new MapData(seed.getJSONObject("buildings"));
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this);
        http.setExecutor(pool);
        http.start();
    }

    // ---- API for tests (in-process) ----

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public synchronized String getSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The text of the last captcha image made for phone (the test's eyes). */
    public synchronized String getCaptchaText(String phone) {
        return captchas.get(lastCaptcha.get(phone));
    }

    /** The user as the server holds it (phone, pwd, nickname, plates, rechargeBalance, incomeBalance, collections ...). */
    public synchronized JSONObject getUser(String phone) {
        return users.get(phone);
    }

    public synchronized double getBalance(String phone) {
        return balance(users.get(phone));
    }

    /** Publishes an app release: /platform/appversion offers it from now on, its package served under /files/. */
    public synchronized void publishAppVersion(int versionCode, String description, boolean mustUpdate, byte[] apk) {
        files.put("SelveVex.apk", apk);
        JSONObject version = seed.getJSONObject("appVersion");
        version.put("versionCode", versionCode);
        version.put("description", description);
        version.put("mustUpdate", mustUpdate);
        version.put("downloadUrl", getBaseUrl() + "/files/SelveVex.apk");
    }

    public synchronized int getFreeSpaces(String parkId) {
        return free(park(parkId)).size();
    }

    public synchronized JSONObject getSpace(String spaceId) {
        return space(spaceId);
    }

    public synchronized List<JSONObject> getReservations() {
        return new ArrayList<>(reservations);
    }

    public synchronized List<JSONObject> getRecords() {
        return new ArrayList<>(records);
    }

    public synchronized List<JSONObject> getOrders() {
        return new ArrayList<>(orders.values());
    }

    public synchronized List<JSONObject> getCarSpaces() {
        return new ArrayList<>(carSpaces);
    }

    /** The entry gate saw plateNum (minutesAgo back): a reservation of that plate in the park becomes "已入场". */
    public synchronized JSONObject enter(String plateNum, String parkId, int minutesAgo) {
        JSONObject park = park(parkId), rec = new JSONObject(true);
        rec.put("id", id());
        rec.put("phone", owner(plateNum));
        rec.put("parkId", parkId);
        rec.put("parkName", park.getString("name"));
        rec.put("mapId", park.getString("mapId"));
        rec.put("plateNum", plateNum);
        rec.put("inTime", format(new Date(new Date().getTime() - minutesAgo * 60000L)));
        rec.put("paid", 0.0);
        rec.put("commented", false);
        rec.put("billRecordDtos", new JSONArray());
        JSONObject r = activeReservation(plateNum);
        if (r != null && parkId.equals(r.getString("parkId"))) {
            r.put("status", "已入场");
            r.put("enterTime", rec.getString("inTime"));
            space(r.getString("parkingSpaceId")).put("status", 2);
            rec.put("code", r.getString("code"));
            rec.put("parkingSpaceId", r.getString("parkingSpaceId"));
            rec.put("reservationId", r.getString("id"));
        }
        records.add(rec);
        return rec;
    }

    /** The exit gate saw plateNum: its open parking session ends and its space is free again. */
    public synchronized JSONObject leave(String plateNum) {
        for (JSONObject rec : records) {
            if (plateNum.equals(rec.getString("plateNum")) && rec.getString("outTime") == null) {
                rec.put("outTime", now());
                rec.put("money", fee(rec));
                if (rec.getString("parkingSpaceId") != null) space(rec.getString("parkingSpaceId")).put("status", 0);
                for (JSONObject r : reservations) {
                    if (r.getString("id").equals(rec.getString("reservationId")) || ("已入场".equals(r.getString("status"))
                            && plateNum.equals(r.getString("plateNum")))) r.put("status", "已完成");
                }
                return rec;
            }
        }
        return null;
    }

    // ---- HTTP ----

    static final class Req {
        String method, path, token, base, raw;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        String get(String key) {
            List<String> v = params.get(key);
            return v == null ? null : v.get(0);
        }

        List<String> all(String key) {
            List<String> v = params.get(key);
            return v == null ? Collections.<String>emptyList() : v;
        }

        void add(String key, String value) {
            List<String> v = params.get(key);
            if (v == null) params.put(key, v = new ArrayList<>());
            v.add(value);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getRawPath();
            r.base = "http://" + ex.getRequestHeaders().getFirst("Host");
            parseForm(ex.getRequestURI().getRawQuery(), r);
            byte[] body = read(ex.getRequestBody());
            r.raw = new String(body, StandardCharsets.UTF_8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type.replaceAll(".*boundary=\"?([^\";]+).*", "$1"), r);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), r);
            }
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            Matcher m = Pattern.compile("SID=([0-9a-f]+)").matcher(cookie == null ? "" : cookie);
            r.token = m.find() ? m.group(1) : ex.getRequestHeaders().getFirst("jwt") != null
                    ? ex.getRequestHeaders().getFirst("jwt") : r.get("jwt");
            Object out;
            synchronized (this) {
                out = route(r);
                if (out instanceof JSONObject && ((JSONObject) out).containsKey("\u0000cookie")) {
                    ex.getResponseHeaders().add("Set-Cookie", "SID=" + ((JSONObject) out).remove("\u0000cookie") + "; Path=/");
                }
                if (out instanceof Map || out instanceof List) out = JSON.toJSONString(out); // while the state holds still
            }
            if (out instanceof URI) {
                ex.getResponseHeaders().set("Location", out.toString());
                ex.sendResponseHeaders(302, -1);
                ex.close();
                return;
            }
            byte[] bytes;
            String contentType;
            if (out == null) {
                bytes = ("not found: " + r.path).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "text/plain;charset=UTF-8");
                ex.sendResponseHeaders(404, bytes.length);
                ex.getResponseBody().write(bytes);
                ex.close();
                return;
            } else if (out instanceof byte[]) {
                bytes = (byte[]) out;
                contentType = r.path.endsWith(".zip") ? "application/zip" : "application/octet-stream";
            } else {
                bytes = ((String) out).getBytes(StandardCharsets.UTF_8);
                contentType = r.path.endsWith(".svg") ? "image/svg+xml" : r.path.startsWith("/oauth/") ? "text/html;charset=UTF-8"
                        : "application/json;charset=UTF-8";
            }
            ex.getResponseHeaders().set("Content-Type", contentType);
            ex.sendResponseHeaders(200, bytes.length);
            OutputStream os = ex.getResponseBody();
            os.write(bytes);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
            ex.close();
        }
    }

    private Object route(Req r) throws IOException {
        if (r.path.startsWith("/app/")) return app(r, r.path.substring(4));
        if (r.path.startsWith("/maps/") || r.path.startsWith("/MAP/")) return maps.serve(r.path, r.get("buildingid"), r.base);
        if (r.path.startsWith("/files/")) return files.get(r.path.substring(7));
        if (r.path.equals("/oauth/authorize")) return authorize(r);
        if (r.path.equals("/mc/api/appUpdate/v1.0.1/queryversion")) return portalVersion(r);
        return null;
    }

    // ---- the ybb portal's sign-in page (OAuth code grant): phone and password of a user here ----

    private Object authorize(Req r) {
        if (r.method.equals("GET")) {
            return "<html><body><form method=\"post\" action=\"/oauth/authorize\">"
                    + "<input type=\"hidden\" name=\"redirect_uri\" value=\"" + r.get("redirect_uri") + "\">"
                    + "<input type=\"hidden\" name=\"state\" value=\"" + r.get("state") + "\">"
                    + "<input name=\"phone\"><input name=\"pwd\" type=\"password\"><button>登录</button></form></body></html>";
        }
        JSONObject user = users.get(r.get("phone"));
        if (user == null || user.getString("pwd") == null || !user.getString("pwd").equals(r.get("pwd"))) {
            return "<html><body>{\"code\":90000,\"msg\":\"用户名或密码错误\"}</body></html>";
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        authCodes.put(code, user.getString("phone"));
        return URI.create(r.get("redirect_uri") + "?code=" + code + "&state=" + r.get("state"));
    }

    /** The portal's latest release of an app, by the appId of the JSON body. */
    private Object portalVersion(Req r) {
        JSONObject app = seed.getJSONObject("portalApps").getJSONObject(JSON.parseObject(r.raw).getString("appId"));
        if (app == null) return fail("应用不存在");
        JSONObject out = new JSONObject(app);
        out.put("downloadUrl", r.base + app.getString("downloadUrl"));
        return ok(out);
    }

    // ---- the app API ----

    private Object app(Req r, String p) throws IOException {
        String phone = r.token == null ? null : sessions.get(r.token);
        if (phone == null && r.get("") != null) phone = sessions.get(r.get("")); // uploads carry the token in a blank-named part
        JSONObject u = phone == null ? null : users.get(phone);
        switch (p) {
            case "/verificationCode/get": return captcha(r.get("phone"));
            case "/user/pwd/login": {
                JSONObject user = users.get(r.get("phone"));
                if (user == null || user.getString("pwd") == null || !user.getString("pwd").equals(r.get("pwd"))) return fail("用户名或密码错误");
                return login(user);
            }
            case "/user/register": {
                if (users.containsKey(r.get("phone"))) return fail("该手机号已注册");
                if (!sms(r)) return fail("短信验证码错误");
                JSONObject user = newUser(r.get("phone"));
                user.put("pwd", r.get(""));
                return login(user);
            }
            case "/user/captcha/login": {
                if (!sms(r)) return fail("短信验证码错误");
                JSONObject user = users.get(r.get("phone"));
                return login(user != null ? user : newUser(r.get("phone")));
            }
            case "/user/pwd/reset": {
                JSONObject user = users.get(r.get("phone"));
                if (user == null) return fail("该手机号未注册");
                if (!sms(r)) return fail("短信验证码错误");
                user.put("pwd", r.get("newPwd"));
                return ok("");
            }
            case "/user/ybbLogin": {
                String codePhone = authCodes.remove(r.get("code"));
                return codePhone == null ? fail("登录失败") : login(users.get(codePhone));
            }
            case "/park/query": return queryParks(r, u);
            case "/chargeStandard/query": {
                JSONObject space = space(r.get("id"));
                return ok(space == null ? "" : priceText(charge(space)));
            }
            case "/comment/query": {
                JSONObject park = park(r.get("objId"));
                List<JSONObject> all = park == null ? new ArrayList<JSONObject>() : list(park.getJSONArray("comments"));
                return envelope(0, "", page(all, r), all.size());
            }
            case "/parkArea/getByParkId": {
                JSONObject park = park(r.get("parkId"));
                return park == null ? fail("停车场不存在") : ok(park.getJSONArray("areas"));
            }
            case "/platform/map/data/get": {
                JSONObject map = seed.getJSONObject("roadMaps").getJSONObject(String.valueOf(r.get("mapId")));
                return map == null ? fail("地图不存在") : ok(map);
            }
            case "/platform/navigation/get": {
                JSONObject config = seed.getJSONObject("navigation").getJSONObject(String.valueOf(r.get("mapId")));
                return config == null ? fail("无导航配置") : ok(config);
            }
            case "/platform/appversion": return ok(seed.getJSONObject("appVersion"));
            case "/parkspace/list": {
                JSONObject park = park(r.get("parkId"));
                if (park == null) return fail("停车场不存在");
                JSONArray out = new JSONArray();
                for (JSONObject s : list(park.getJSONArray("spaces"))) out.add(spaceOut(s));
                return ok(out);
            }
            case "/parkspace/reserve/available": {
                JSONObject park = park(r.get("parkId"));
                if (park == null) return fail("停车场不存在");
                JSONArray spaces = new JSONArray();
                for (JSONObject s : free(park)) spaces.add(spaceOut(s));
                JSONObject group = new JSONObject(true);
                group.put("parkId", park.getString("id"));
                group.put("parkName", park.getString("name"));
                group.put("parkingSpaces", spaces);
                return ok(Collections.singletonList(group));
            }
            case "/parkspace/recommendation":
            case "/parkspace/reserve/recommendation": {
                JSONObject park = park(r.get("parkId"));
                List<JSONObject> free = park == null ? new ArrayList<JSONObject>() : free(park);
                return free.isEmpty() ? fail("暂无空闲车位") : ok(spaceOut(free.get(0)));
            }
            case "/gate/getOutGate": {
                JSONObject park = park(r.get("parkId"));
                return park == null ? fail("停车场不存在") : ok(park.getJSONArray("gates"));
            }
            case "/pay/orderInfo":
                if (u == null) return JSON.parseObject("{\"code\":0,\"msg\":\"请先登录\"}");
                break;
            default:
                if (p.startsWith("/captcha/")) return sendSms(r, p.substring("/captcha/".length()));
        }
        if (u == null) return envelope(9, "请先登录", null, 0);
        switch (p) {
            case "/user/personal/data": return ok(userOut(u, null));
            case "/user/nickname/modify": u.put("nickname", r.get("nickname")); return ok("");
            case "/user/avatar/upload": {
                byte[] image = r.files.get("file");
                if (image == null) return fail("请选择图片");
                String name = "avatar_" + id() + ".jpg";
                files.put(name, image);
                u.put("avatar", r.base + "/files/" + name);
                return ok(u.getString("avatar"));
            }
            case "/user/pwd/modify": {
                if (u.getString("pwd") != null && !u.getString("pwd").equals(r.get("oldPwd"))) return fail("原密码错误");
                u.put("pwd", r.get("newPwd"));
                return ok("");
            }
            case "/user/isAgreePrivacyAgreement": return ok(u.getBooleanValue("agreePrivacy"));
            case "/user/agreePrivacyAgreement": u.put("agreePrivacy", true); return ok("");
            case "/alipay/getAuthStr": return ok("apiname=com.alipay.account.auth&auth_type=AUTHACCOUNT&target_id=" + id());
            case "/user/alipay/setUserId": u.put("alipayUserId", r.get("alipayiUserId")); return ok("");
            case "/user/car/bind": {
                String plate = r.get("plateNum");
                if (plate == null || plate.isEmpty()) return fail("请输入车牌号");
                if (owner(plate) != null) return fail("该车牌已被绑定");
                if (u.getJSONArray("plates").size() >= 3) return fail("最多绑定3个车牌");
                u.getJSONArray("plates").add(plate);
                return ok("");
            }
            case "/user/car/unbind": return u.getJSONArray("plates").remove(r.get("plateNum")) ? ok("") : fail("未绑定该车牌");
            case "/user/collection": {
                JSONObject park = park(r.get("pid"));
                if (park == null) return fail("停车场不存在");
                JSONArray collections = u.getJSONArray("collections");
                collections.remove(park.getString("id"));
                if ("1".equals(r.get("type"))) collections.add(park.getString("id"));
                return ok("");
            }
            case "/park/collection/query": {
                JSONArray out = new JSONArray();
                for (JSONObject park : parks) {
                    if (u.getJSONArray("collections").contains(park.getString("id"))) out.add(parkOut(park, u, r));
                }
                return ok(out);
            }
            case "/parkspace/parked": {
                JSONObject mark = marks.get(r.get("plateNum"));
                if (mark == null) {
                    for (JSONObject rec : records) {
                        if (String.valueOf(r.get("plateNum")).equals(rec.getString("plateNum")) && rec.getString("outTime") == null
                                && rec.getString("code") != null) {
                            mark = new JSONObject(true);
                            mark.put("mapId", rec.getString("mapId"));
                            mark.put("code", rec.getString("code"));
                        }
                    }
                }
                return mark == null ? fail("未进行车位标记,无法寻车") : ok(mark);
            }
            case "/parkspace/bind": {
                if (!u.getJSONArray("plates").contains(r.get("plateNum"))) return fail("请先绑定车牌");
                JSONObject mark = new JSONObject(true);
                mark.put("mapId", r.get("mapId"));
                mark.put("code", r.get("code"));
                mark.put("plateNum", r.get("plateNum"));
                mark.put("time", now());
                marks.put(r.get("plateNum"), mark);
                return ok(mark);
            }
            case "/parkspace/unlockCar": {
                for (JSONObject res : reservations) {
                    if (phone.equals(res.getString("phone")) && res.getString("parkingSpaceId").equals(r.get("parkingSpaceId"))
                            && isActive(res)) {
                        JSONObject space = space(res.getString("parkingSpaceId"));
                        if (!space.getBooleanValue("locker")) return fail("该车位没有车位锁");
                        space.put("lockerStatus", 1);
                        return ok("");
                    }
                }
                return fail("没有该车位的预约");
            }
            case "/parkspace/reserveSpaceInfo": {
                JSONArray out = new JSONArray();
                for (JSONObject res : reservations) {
                    if (phone.equals(res.getString("phone")) && isActive(res)) out.add(banner(res));
                }
                return ok(out);
            }
            case "/parkspace/recommendation/complete": return ok("");
            case "/parkspace/distanceNotice": {
                JSONObject res = activeReservation(r.get("plateNum"));
                if (res != null) res.put("noticeDistance", r.get("distance"));
                return ok("");
            }
            case "/reserve/reserve": return reserve(r, u);
            case "/reserve/reserveHistory": return ok(page(mine(reservations, phone), r));
            case "/reserve/reserveCancelCharge": {
                JSONObject res = reservation(r.get("reserveId"), phone);
                if (res == null) return fail("预约不存在");
                JSONObject fee = new JSONObject(true);
                fee.put("reserveFee", String.valueOf(cancelFee(res)));
                return ok(fee);
            }
            case "/reserve/payCancelCharge": {
                JSONObject res = reservation(r.get("reserveId"), phone);
                if (res == null || !"未入场".equals(res.getString("status"))) return fail("该预约不能取消");
                double fee = res.getBooleanValue("feePaid") ? 0 : cancelFee(res);
                JSONObject result = new JSONObject(true);
                if (fee > balance(u)) {
                    result.put("unPaidMoney", fee);
                    return ok(result);
                }
                if (fee > 0) {
                    deduct(u, fee);
                    bill(u, "补缴", fee, "wallet");
                }
                res.put("feePaid", true);
                result.put("unPaidMoney", 0);
                return ok(result);
            }
            case "/reserve/cancelReserve": {
                JSONObject res = reservation(r.get("reserveId"), phone);
                if (res == null || !"未入场".equals(res.getString("status"))) return fail("该预约不能取消");
                double fee = res.getBooleanValue("feePaid") ? 0 : cancelFee(res);
                if (fee > balance(u)) return fail("余额不足");
                if (fee > 0) {
                    deduct(u, fee);
                    bill(u, "补缴", fee, "wallet");
                }
                res.put("status", "已取消");
                JSONObject space = space(res.getString("parkingSpaceId"));
                space.put("status", 0);
                space.remove("lockerStatus");
                return ok("");
            }
            case "/reserve/record/delete": {
                JSONObject res = reservation(r.get("id"), phone);
                if (res == null || isActive(res)) return fail("该预约不能删除");
                res.put("deleted", true);
                return ok("");
            }
            case "/park/record": return ok(page(mine(records, phone), r));
            case "/park/delete": {
                for (JSONObject rec : mine(records, phone)) {
                    if (rec.getString("id").equals(r.get("id")) && rec.getString("outTime") != null) {
                        rec.put("deleted", true);
                        return ok("");
                    }
                }
                return fail("该记录不能删除");
            }
            case "/park/getLastPayTime": {
                JSONArray out = new JSONArray();
                for (JSONObject rec : mine(records, phone)) {
                    if (rec.getString("outTime") == null && rec.getString("payTime") != null) {
                        JSONObject o = new JSONObject(true);
                        o.put("plateNum", rec.getString("plateNum"));
                        o.put("leaveTime", rec.getString("payTime"));
                        o.put("leftBufferRange", park(rec.getString("parkId")).getIntValue("leftBufferRange"));
                        out.add(o);
                    }
                }
                return ok(out);
            }
            case "/park/getParkingTime": {
                JSONArray out = new JSONArray();
                for (JSONObject rec : mine(records, phone)) {
                    if (rec.getString("outTime") == null) {
                        JSONObject o = new JSONObject(true);
                        for (String k : new String[]{"plateNum", "parkId", "parkName", "mapId", "code", "parkingSpaceId"}) o.put(k, rec.get(k));
                        if (rec.getString("code") == null) o.put("code", "");   // no booked space: the card offers marking one
                        o.put("enterTime", rec.getString("inTime"));
                        o.put("parkingTime", rec.getString("inTime"));
                        out.add(o);
                    }
                }
                return ok(out);
            }
            case "/fee/getParkingFee": {
                JSONObject fee = new JSONObject(true);
                fee.put("money", owed(r.get("plateNum")));
                return ok(fee);
            }
            case "/fee/payByWallet": {
                if (!u.getJSONArray("plates").contains(r.get("plateNum"))) return fail("请先绑定车牌");
                double owed = owed(r.get("plateNum"));
                JSONObject result = new JSONObject(true);
                if (owed > balance(u)) {
                    result.put("unpaidMoney", owed);
                } else {
                    deduct(u, owed);
                    payRecords(r.get("plateNum"), owed, "wallet");
                    if (owed > 0) bill(u, "停车消费", owed, "wallet");
                    result.put("unpaidMoney", 0);
                }
                result.put("accountBalance", balance(u));
                return ok(result);
            }
            case "/user/balance/remaining": {
                JSONObject b = new JSONObject(true);
                b.put("accountBalance", balance(u));
                b.put("rechargeBalance", u.getDoubleValue("rechargeBalance"));
                b.put("incomeBalance", u.getDoubleValue("incomeBalance"));
                return ok(b);
            }
            case "/bill/record": return ok(page(list(u.getJSONArray("bills")), r));
            case "/withdraw/create": {
                double money = Double.parseDouble(r.get("withDrawMoney"));
                if (money <= 0 || money > u.getDoubleValue("incomeBalance")) return fail("可提现余额不足");
                u.put("incomeBalance", u.getDoubleValue("incomeBalance") - money);
                bill(u, "提现", money, r.get("payWay"));
                return ok("");
            }
            case "/pay/ybb/createpayorder": return ok(payOrder(r, phone, false));
            case "/pay/orderInfo": {
                JSONObject out = new JSONObject(true);
                out.put("code", 1);
                out.put("msg", "");
                out.put("datas", payOrder(r, phone, true));
                return out;
            }
            case "/parkspace/addShareParkingSpace": {
                JSONObject park = park(r.get("parkId"));
                if (park == null) return fail("请选择停车场");
                if (r.get("code") == null || r.get("code").isEmpty()) return fail("请输入车位编号");
                if (!r.files.containsKey("idCards") || !r.files.containsKey("parkingSpacePhotos")) return fail("请上传照片");
                JSONObject cs = new JSONObject(true);
                cs.put("parkingSpaceId", id());
                cs.put("phone", phone);
                cs.put("parkId", park.getString("id"));
                cs.put("parkName", park.getString("name"));
                for (String k : new String[]{"areaId", "level", "code", "contactPhone", "contactName"}) cs.put(k, r.get(k));
                for (String k : r.files.keySet()) {
                    files.put(cs.getString("parkingSpaceId") + "_" + k + ".jpg", r.files.get(k));
                }
                cs.put("auditStatus", "审核通过");
                cs.put("shareStatus", "未共享");
                carSpaces.add(cs);
                return ok("");
            }
            case "/parkspace/getMyParkingSpace": return ok(mine(carSpaces, phone));
            case "/parkspace/releaseParkingSpace": {
                JSONObject cs = carSpace(r.get("parkingSpaceId"), phone);
                if (cs == null || !"审核通过".equals(cs.getString("auditStatus"))) return fail("车位未通过审核");
                if (r.all("repetitionPeriod").isEmpty()) return fail("请选择重复周期");
                for (String k : new String[]{"shareDateStart", "shareDateEnd"}) cs.put(k, r.get(k));
                for (String k : new String[]{"repetitionPeriod", "unsharedDate", "shareInterval"}) cs.put(k, r.all(k));
                JSONArray charges = r.get("chargeStandardRequests") == null ? new JSONArray() : JSON.parseArray(r.get("chargeStandardRequests"));
                cs.put("chargeStandardRequests", charges);
                cs.put("shareStatus", "共享中");
                JSONObject space = space(cs.getString("parkingSpaceId"));
                if (space == null) {
                    space = new JSONObject(true);
                    park(cs.getString("parkId")).getJSONArray("spaces").add(space);
                }
                for (String k : new String[]{"parkingSpaceId:id", "code:code", "areaId:areaId", "level:level", "parkId:parkId", "phone:ownerPhone"}) {
                    space.put(k.split(":")[1], cs.get(k.split(":")[0]));
                }
                space.put("type", "SHARE_SPACE");
                space.put("status", 0);
                if (!charges.isEmpty()) space.put("chargeStandard", charges.getJSONObject(0));
                return ok("");
            }
            case "/parkspace/cancelRelease": {
                JSONObject cs = carSpace(r.get("parkingSpaceId"), phone);
                if (cs == null) return fail("车位不存在");
                JSONObject space = space(cs.getString("parkingSpaceId"));
                if (space != null && space.getIntValue("status") != 0) return fail("当前车位已被预约，无法取消");
                if (space != null) park(cs.getString("parkId")).getJSONArray("spaces").remove(space);
                cs.put("shareStatus", "未共享");
                return ok("");
            }
            case "/parkspace/deleteMyParkingSpace": {
                JSONObject cs = carSpace(r.get("parkingSpaceId"), phone);
                if (cs == null) return fail("车位不存在");
                if ("共享中".equals(cs.getString("shareStatus"))) return fail("车位已经共享，无法删除");
                carSpaces.remove(cs);
                return ok("");
            }
            default: return null;
        }
    }

    // ---- accounts ----

    private JSONObject captcha(String phone) throws IOException {
        String text = String.format("%04d", random.nextInt(10000)), enCode = UUID.randomUUID().toString().replace("-", "");
        captchas.put(enCode, text);
        lastCaptcha.put(phone, enCode);
        // digits drawn from a 3x5 pixel font (no system fonts needed)
        String[] font = {"111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
                "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(235, 240, 245));
        g.fillRect(0, 0, 100, 40);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            g.drawLine(random.nextInt(100), random.nextInt(40), random.nextInt(100), random.nextInt(40));
        }
        for (int c = 0; c < 4; c++) {
            String glyph = font[text.charAt(c) - '0'];
            int x0 = 10 + c * 22, y0 = 6 + random.nextInt(6);
            g.setColor(new Color(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
            for (int i = 0; i < 15; i++) {
                if (glyph.charAt(i) == '1') g.fillRect(x0 + (i % 3) * 5, y0 + (i / 3) * 5, 5, 5);
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        JSONObject data = new JSONObject(true);
        data.put("image", Base64.getEncoder().encodeToString(png.toByteArray()));
        data.put("enCode", enCode);
        return ok(data);
    }

    /** /captcha/{register|login|forgotpwd}/{phone}: checks the image code, then "texts" an SMS code. */
    private JSONObject sendSms(Req r, String rest) {
        String kind = rest.substring(0, rest.indexOf('/') < 0 ? 0 : rest.indexOf('/')), phone = rest.substring(rest.indexOf('/') + 1);
        String text = r.get("enCode") == null ? null : captchas.remove(r.get("enCode"));
        if (text == null || !text.equalsIgnoreCase(r.get("imgCode"))) return fail("验证码输入错误");
        if (kind.equals("register") && users.containsKey(phone)) return fail("该手机号已注册");
        if (kind.equals("forgotpwd") && !users.containsKey(phone)) return fail("该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[SMS to " + phone + "] 验证码 " + code);
        return ok("");
    }

    private boolean sms(Req r) {
        String code = smsCodes.get(r.get("phone"));
        if (code == null || !code.equals(r.get("captcha"))) return false;
        smsCodes.remove(r.get("phone"));
        return true;
    }

    private JSONObject newUser(String phone) {
        JSONObject user = new JSONObject(true);
        user.put("phone", phone);
        user.put("nickname", phone.length() > 4 ? "用户" + phone.substring(phone.length() - 4) : phone);
        user.put("avatar", "");
        user.put("plates", new JSONArray());
        user.put("rechargeBalance", 0.0);
        user.put("incomeBalance", 0.0);
        user.put("creditScore", "600");
        user.put("agreePrivacy", false);
        user.put("alipayUserId", "");
        user.put("arriveNoticePremission", true);
        user.put("collections", new JSONArray());
        users.put(phone, user);
        return user;
    }

    private JSONObject login(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.getString("phone"));
        JSONObject out = ok(userOut(user, token));
        out.put("\u0000cookie", token);
        return out;
    }

    private JSONObject userOut(JSONObject u, String token) {
        JSONObject o = new JSONObject(true);
        if (token != null) {
            o.put("jwt", token);
            o.put("", token); // LoginActivity keeps the token from a field whose name is blank
        }
        o.put("phone", u.getString("phone"));
        o.put("nickname", u.getString("nickname"));
        o.put("avatar", u.getString("avatar"));
        o.put("status", "NORMAL");
        JSONArray cars = new JSONArray();
        for (Object plate : u.getJSONArray("plates")) cars.add(Collections.singletonMap("plateNum", plate));
        o.put("carInfos", cars.toJSONString());
        o.put("accountBalance", balance(u));
        o.put("creditScore", u.getString("creditScore"));
        o.put("agreePrivacyAagreement", String.valueOf(u.getBooleanValue("agreePrivacy")));
        o.put("arriveNoticePremission", u.getBooleanValue("arriveNoticePremission"));
        o.put("alipayUserId", u.getString("alipayUserId"));
        return o;
    }

    private String owner(String plate) {
        for (JSONObject u : users.values()) if (u.getJSONArray("plates").contains(plate)) return u.getString("phone");
        return null;
    }

    private static double balance(JSONObject u) {
        return u.getDoubleValue("rechargeBalance") + u.getDoubleValue("incomeBalance");
    }

    private static void deduct(JSONObject u, double money) {
        double fromRecharge = Math.min(money, u.getDoubleValue("rechargeBalance"));
        u.put("rechargeBalance", u.getDoubleValue("rechargeBalance") - fromRecharge);
        u.put("incomeBalance", u.getDoubleValue("incomeBalance") - (money - fromRecharge));
    }

    private void bill(JSONObject u, String type, double money, String payWay) {
        if (u.getJSONArray("bills") == null) u.put("bills", new JSONArray());
        JSONObject b = new JSONObject(true);
        b.put("type", type);
        b.put("payMoney", money);
        b.put("createTime", now());
        b.put("payWay", payWay);
        u.getJSONArray("bills").add(0, b);
    }

    // ---- parks and spaces ----

    private JSONObject queryParks(Req r, JSONObject u) {
        String name = r.get("ParkName") != null ? r.get("ParkName") : r.get("parkName"), type = r.get("type");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject park : parks) {
            if (name != null && !park.getString("name").contains(name) && !park.getString("address").contains(name)) continue;
            if (type != null && !type.isEmpty() && !type.equals(park.getString("category"))) continue;
            found.add(parkOut(park, u, r));
        }
        final String sort = r.get("sortCriteria") == null ? "distance" : r.get("sortCriteria");
        Collections.sort(found, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                if (sort.equals("hourlyCharge")) {
                    return Double.compare(a.getJSONObject("chargeStandardDto").getDoubleValue("hourlyCharge"),
                            b.getJSONObject("chargeStandardDto").getDoubleValue("hourlyCharge"));
                }
                if (sort.equals("min_credit_score")) return Integer.compare(credit(a), credit(b));
                return Float.compare(a.getFloatValue("distance"), b.getFloatValue("distance"));
            }
        });
        return ok(page(found, r));
    }

    private static int credit(JSONObject park) {
        String s = park.getString("minCreditScore");
        return s == null ? 0 : Integer.parseInt(s);
    }

    private JSONObject parkOut(JSONObject park, JSONObject u, Req r) {
        JSONObject o = new JSONObject(true);
        for (Map.Entry<String, Object> e : park.entrySet()) {
            if (!Arrays.asList("spaces", "areas", "gates", "comments", "chargeStandard").contains(e.getKey())) o.put(e.getKey(), e.getValue());
        }
        JSONObject cs = park.getJSONObject("chargeStandard");
        o.put("chargeStandardDto", cs);
        o.put("maxCharge", cs.getString("maxCharge"));
        o.put("freeMinutes", cs.getString("freeMinutes"));
        o.put("isFree", cs.getDoubleValue("hourlyCharge") == 0);
        o.put("chargeDetail", priceText(cs));
        o.put("spaceNum", String.valueOf(park.getJSONArray("spaces").size()));
        o.put("emptySpaceNum", String.valueOf(free(park).size()));
        o.put("parkCollection", u != null && u.getJSONArray("collections").contains(park.getString("id")) ? 1 : 0);
        if (r.get("lat") != null && r.get("lon") != null) {
            double lat1 = Math.toRadians(Double.parseDouble(r.get("lat"))), lat2 = Math.toRadians(park.getDoubleValue("lat"));
            double dLon = Math.toRadians(park.getDoubleValue("lon") - Double.parseDouble(r.get("lon")));
            double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
            o.put("distance", (float) (2 * 6371000 * Math.asin(Math.sqrt(a))));
        }
        return o;
    }

    private JSONObject park(String id) {
        for (JSONObject park : parks) if (park.getString("id").equals(id)) return park;
        return null;
    }

    private JSONObject space(String id) {
        for (JSONObject park : parks) {
            for (JSONObject s : list(park.getJSONArray("spaces"))) if (s.getString("id").equals(id)) return s;
        }
        return null;
    }

    private List<JSONObject> free(JSONObject park) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : list(park.getJSONArray("spaces"))) if (s.getIntValue("status") == 0) out.add(s);
        return out;
    }

    private JSONObject charge(JSONObject space) {
        return space.containsKey("chargeStandard") ? space.getJSONObject("chargeStandard")
                : park(space.getString("parkId")).getJSONObject("chargeStandard");
    }

    private JSONObject spaceOut(JSONObject s) {
        JSONObject park = park(s.getString("parkId")), o = new JSONObject(true);
        o.put("id", s.getString("id"));
        o.put("code", s.getString("code"));
        o.put("name", s.getString("code"));
        o.put("parkId", park.getString("id"));
        o.put("parkName", park.getString("name"));
        o.put("level", s.getString("level"));
        o.put("areaId", s.getString("areaId"));
        o.put("status", s.getIntValue("status"));
        o.put("type", s.getString("type"));
        o.put("lat", park.getString("lat"));
        o.put("lon", park.getString("lon"));
        o.put("mapId", park.getString("mapId"));
        o.put("availableParkingSpaceChargeStandardDtos",
                s.getIntValue("status") == 0 ? Collections.singletonList(charge(s)) : Collections.emptyList());
        return o;
    }

    private static String priceText(JSONObject cs) {
        String text = "免费" + cs.getIntValue("freeMinutes") + "分钟，之后每小时" + cs.getString("hourlyCharge") + "元";
        return cs.getDoubleValue("maxCharge") > 0 ? text + "，每日封顶" + cs.getString("maxCharge") + "元" : text;
    }

    // ---- reservations and parking sessions ----

    private JSONObject reserve(Req r, JSONObject u) {
        JSONObject space = space(r.get("parkingSpaceId"));
        if (space == null) return fail("车位不存在");
        if (space.getIntValue("status") != 0) return fail("该车位已被预约");
        String plate = r.get("plateNum") == null || r.get("plateNum").isEmpty() || r.get("plateNum").equals("null")
                ? (u.getJSONArray("plates").isEmpty() ? null : u.getJSONArray("plates").getString(0)) : r.get("plateNum");
        if (plate == null) return fail("请先绑定车牌");
        if (activeReservation(plate) != null) return fail("该车牌已有预约");
        JSONObject park = park(space.getString("parkId"));
        if (Integer.parseInt(u.getString("creditScore")) < credit(park)) return fail("信用分不足");
        space.put("status", 1);
        if (space.getBooleanValue("locker")) space.put("lockerStatus", 0);
        JSONObject res = new JSONObject(true);
        res.put("id", id());
        res.put("phone", u.getString("phone"));
        res.put("parkId", park.getString("id"));
        res.put("parkName", park.getString("name"));
        res.put("parkType", park.getString("parkType"));
        res.put("mapId", park.getString("mapId"));
        res.put("parkingSpaceId", space.getString("id"));
        res.put("code", space.getString("code"));
        res.put("plateNum", plate);
        res.put("status", "未入场");
        res.put("bookTime", now());
        res.put("arriveTime", r.get("arriveTime"));
        res.put("lat", park.getDoubleValue("lat"));
        res.put("lon", park.getDoubleValue("lon"));
        res.put("freeMinutes", charge(space).getIntValue("freeMinutes"));
        reservations.add(res);
        return ok(res);
    }

    private static boolean isActive(JSONObject res) {
        return "未入场".equals(res.getString("status")) || "已入场".equals(res.getString("status"));
    }

    private JSONObject activeReservation(String plate) {
        for (JSONObject res : reservations) if (isActive(res) && res.getString("plateNum").equals(plate)) return res;
        return null;
    }

    private JSONObject reservation(String id, String phone) {
        for (JSONObject res : reservations) if (res.getString("id").equals(id) && phone.equals(res.getString("phone"))) return res;
        return null;
    }

    private JSONObject carSpace(String id, String phone) {
        for (JSONObject cs : carSpaces) if (cs.getString("parkingSpaceId").equals(id) && phone.equals(cs.getString("phone"))) return cs;
        return null;
    }

    /** Cancelling costs the park's reserve fee once the free minutes since booking are over. */
    private double cancelFee(JSONObject res) {
        JSONObject cs = charge(space(res.getString("parkingSpaceId")));
        return minutes(res.getString("bookTime"), now()) > cs.getIntValue("freeMinutes") ? cs.getDoubleValue("reserveFee") : 0;
    }

    private JSONObject banner(JSONObject res) {
        JSONObject o = new JSONObject(true), space = space(res.getString("parkingSpaceId"));
        for (String k : new String[]{"id", "parkId", "parkName", "mapId", "code", "parkingSpaceId", "plateNum", "noticeDistance"}) o.put(k, res.get(k));
        o.put("lat", String.valueOf(res.get("lat")));
        o.put("lon", String.valueOf(res.get("lon")));
        o.put("parkSpaceId", res.getString("parkingSpaceId"));
        o.put("reserveTime", res.getString("bookTime"));
        o.put("enterTime", res.getString("enterTime"));
        o.put("leftBufferRange", park(res.getString("parkId")).getIntValue("leftBufferRange"));
        o.put("lockerStatus", !space.getBooleanValue("locker") ? -1 : space.getIntValue("lockerStatus"));
        return o;
    }

    /** Fee of a parking session: the paid sum if it left within the buffer after paying, else by its charge standard. */
    private double fee(JSONObject rec) {
        if (rec.containsKey("money")) return rec.getDoubleValue("money"); // fixed when it left
        JSONObject park = park(rec.getString("parkId"));
        String out = rec.getString("outTime") == null ? now() : rec.getString("outTime");
        if (rec.getString("payTime") != null && minutes(rec.getString("payTime"), out) <= park.getIntValue("leftBufferRange")) {
            return rec.getDoubleValue("paid");
        }
        JSONObject space = rec.getString("parkingSpaceId") == null ? null : space(rec.getString("parkingSpaceId"));
        JSONObject cs = space != null ? charge(space) : park.getJSONObject("chargeStandard");
        long minutes = minutes(rec.getString("inTime"), out);
        if (minutes <= cs.getIntValue("freeMinutes")) return 0;
        double money = cs.getIntValue("intervalMinutes") > 0 && cs.getDoubleValue("intervalFee") > 0
                ? Math.ceil(minutes / (double) cs.getIntValue("intervalMinutes")) * cs.getDoubleValue("intervalFee")
                : Math.ceil(minutes / 60.0) * cs.getDoubleValue("hourlyCharge");
        return cs.getDoubleValue("maxCharge") > 0 ? Math.min(money, cs.getDoubleValue("maxCharge")) : money;
    }

    private double owed(String plate) {
        double sum = 0;
        for (JSONObject rec : records) if (String.valueOf(plate).equals(rec.getString("plateNum"))) sum += Math.max(0, fee(rec) - rec.getDoubleValue("paid"));
        return sum;
    }

    private void payRecords(String plate, double money, String payWay) {
        for (JSONObject rec : records) {
            double due = String.valueOf(plate).equals(rec.getString("plateNum")) ? Math.max(0, fee(rec) - rec.getDoubleValue("paid")) : 0;
            if (due <= 0 || money <= 0) continue;
            double part = Math.min(due, money);
            money -= part;
            rec.put("paid", rec.getDoubleValue("paid") + part);
            rec.put("payTime", now());
            JSONObject b = new JSONObject(true);
            b.put("payWay", payWay);
            b.put("createTime", now());
            b.put("payMoney", part);
            rec.getJSONArray("billRecordDtos").add(b);
            JSONObject space = rec.getString("parkingSpaceId") == null ? null : space(rec.getString("parkingSpaceId"));
            JSONObject owner = space == null || space.getString("ownerPhone") == null ? null : users.get(space.getString("ownerPhone"));
            if (owner != null) owner.put("incomeBalance", owner.getDoubleValue("incomeBalance") + part);
        }
    }

    // ---- payment orders (the pay stand-ins answer unpaid) ----

    private Object payOrder(Req r, String phone, boolean legacy) {
        JSONObject order = new JSONObject(true);
        order.put("id", id());
        order.put("phone", phone);
        for (String k : new String[]{"payWay", "rechargeMoney", "type", "plateNum", "recordId"}) order.put(k, r.get(k));
        order.put("status", "unpaid");
        order.put("createTime", now());
        orders.put(order.getString("id"), order);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        if (String.valueOf(r.get("payWay")).toLowerCase().contains("ali")) {
            String body = "app_id=&biz_content={\"out_trade_no\":\"" + order.getString("id") + "\",\"total_amount\":\""
                    + r.get("rechargeMoney") + "\",\"subject\":\"" + r.get("type") + "\"}&method=alipay.trade.app.pay&charset=utf-8";
            JSONObject alipay = new JSONObject(true);
            alipay.put(legacy ? "orderString" : "body", body);
            if (legacy) return alipay;
            JSONObject credential = new JSONObject(true);
            credential.put("alipay", alipay);
            return Collections.singletonMap("credential", credential);
        }
        JSONObject wx = new JSONObject(true);
        wx.put("appid", "");
        wx.put("partnerid", "");
        wx.put("prepayid", "wx" + order.getString("id"));
        wx.put("noncestr", nonce);
        wx.put("timestamp", String.valueOf(new Date().getTime() / 1000));
        wx.put(legacy ? "packageStr" : "package", "Sign=WXPay");
        wx.put("sign", nonce.substring(0, 16).toUpperCase());
        if (legacy) return wx.toJSONString();
        JSONObject credential = new JSONObject(true);
        credential.put("wx", wx);
        return Collections.singletonMap("credential", credential);
    }

    // ---- helpers ----

    private static JSONObject envelope(int status, String msg, Object data, int totalSize) {
        JSONObject o = new JSONObject(true);
        o.put("status", status);
        o.put("msg", msg);
        o.put("data", data);
        o.put("totalSize", totalSize);
        return o;
    }

    private static JSONObject ok(Object data) {
        return envelope(0, "success", data, data instanceof List ? ((List<?>) data).size() : 0);
    }

    private static JSONObject fail(String msg) {
        return envelope(1, msg, "", 0);
    }

    private String id() {
        return String.valueOf(nextId++);
    }

    private static List<JSONObject> list(JSONArray array) {
        List<JSONObject> out = new ArrayList<>();
        if (array != null) for (int i = 0; i < array.size(); i++) out.add(array.getJSONObject(i));
        return out;
    }

    /** Newest first, without the ones deleted. */
    private static List<JSONObject> mine(List<JSONObject> all, String phone) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : all) if (phone.equals(o.getString("phone")) && !o.getBooleanValue("deleted")) out.add(0, o);
        return out;
    }

    /** Page "start" (from 1) of "size" entries. */
    private static List<JSONObject> page(List<JSONObject> all, Req r) {
        int size = r.get("size") == null ? 15 : Integer.parseInt(r.get("size"));
        int from = (r.get("start") == null ? 0 : Math.max(0, Integer.parseInt(r.get("start")) - 1)) * size;
        return from >= all.size() ? new ArrayList<JSONObject>() : all.subList(from, Math.min(all.size(), from + size));
    }

    private static String now() {
        return format(new Date());
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    private static long minutes(String from, String to) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return (f.parse(to).getTime() - f.parse(from).getTime()) / 60000;
        } catch (ParseException e) {
            return 0;
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String text, Req r) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            r.add(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req r) {
        String s = new String(body, StandardCharsets.ISO_8859_1), delimiter = "--" + boundary;
        int pos = s.indexOf(delimiter);
        while (pos >= 0 && !s.startsWith("--", pos + delimiter.length())) {
            int start = pos + delimiter.length() + 2, next = s.indexOf(delimiter, start), headerEnd = s.indexOf("\r\n\r\n", start);
            if (next < 0 || headerEnd < 0) break;
            String headers = s.substring(start, headerEnd);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(headers);
            String key = name.find() ? name.group(1) : "";
            if (headers.contains("filename=")) r.files.put(key, content);
            else r.add(key, new String(content, StandardCharsets.UTF_8));
            pos = next;
        }
    }
}
