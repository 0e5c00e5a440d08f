// Stands in for the app's shop server at app.shop.example (see README.md): API, pages, images, SMS codes.
package com.welnevex.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Modifier;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Reached as the JVM's HTTP proxy: the path of the absolute request URI is routed, the host is
 * ignored. State is in memory, loaded from shop-seed.json at start.
 */
public class ShopServer implements HttpHandler {
    static final String TIME = "yyyy-MM-dd HH:mm:ss";
    static final String JSON = "application/json; charset=UTF-8";

    static class City { int id; String name; }
    static class Scene { String id, name; transient List<String> flowers; }
    static class Tag { float x, y; String content; boolean right; }
    static class Flower { String id, name, description, word; transient float price; transient List<Tag> tags; transient List<String> indices; }
    static class Merchant { int id; String name, mobile; float star_level, walk_distance, freight; transient int area_id; }
    static class Version { int value; String version, content, url; }
    static class Member { int id, sexy; String mobile, nickname, city_name, address; transient String password; }
    static class Contact { int id, area_id; String name, mobile, address; transient int member_id; }
    static class Comment { float score, delivery_score, matching_score, service_score; String content; }

    static class Order {
        int id, member_id, merchant_id, area_id;
        String order_number, flower_id, consignee_name, consignee_address, consignee_mobile, member_mobile, word, source;
        String delivery_from, delivery_to, refund_status, delivery_status;
        float total_price, delivery_price, flower_price;
        Integer paid_id;
        Date created_at;
        Comment appraisement;
        Merchant merchant;
        Flower flower;
        // seed only: minutes before start; [days from start, from hour, to hour]
        transient int ago;
        transient int[] delivery;
        transient String refund_reason;
    }

    static class Seed {
        List<City> cities; List<Scene> scenes; List<Flower> flowers; List<Merchant> merchants; Version version;
        float weekend_extra; Map<String, String> wechat; List<Member> members; List<Contact> contacts; List<Order> orders;
    }

    record Code(String value, long at) {}
    record Raw(String type, byte[] data) {}

    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    final Gson gson = new GsonBuilder().setDateFormat(TIME).disableHtmlEscaping().create();
    final Random random = new Random();
    final int requestedPort;
    HttpServer http;
    Seed seed;
    int ids;
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final List<String> feedbacks = new ArrayList<>();
    String[] g;

    public ShopServer(int port) {
        requestedPort = port;
    }

    public static void main(String[] args) throws IOException {
        ShopServer server = new ShopServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        server.start();
        System.out.println(server.getPort());
    }

    public synchronized void start() throws IOException {
        try (Reader in = new InputStreamReader(ShopServer.class.getResourceAsStream("/shop-seed.json"), UTF_8)) {
            // transient fields are seed-only: read here, never sent
            seed = new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC).create().fromJson(in, Seed.class);
        }
        ids = 1000;
        long now = System.currentTimeMillis();
        for (Order o : seed.orders) {
            o.created_at = new Date(now - o.ago * 60000L);
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(now);
            c.add(Calendar.DATE, o.delivery[0]);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            c.set(Calendar.HOUR_OF_DAY, o.delivery[1]);
            Date from = c.getTime();
            c.set(Calendar.HOUR_OF_DAY, o.delivery[2]);
            o.flower = flower(o.flower_id);
            fill(o, from, c.getTime());
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        http.createContext("/", this);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Points the JVM's http.proxyHost/http.proxyPort at this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
    }

    public synchronized String lastCode(String mobile) {
        Code code = codes.get(mobile);
        return code == null ? null : code.value();
    }

    public synchronized void setLatestVersion(int value, String name) {
        seed.version.value = value;
        seed.version.version = name;
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        try {
            Object out = route(ex, ex.getRequestMethod() + " " + uri.getPath().replaceAll("/+", "/"), form(uri.getRawQuery()), body);
            if (out instanceof Raw raw) {
                send(ex, 200, raw.type(), raw.data());
            } else {
                send(ex, 200, JSON, gson.toJson(out).getBytes(UTF_8));
            }
        } catch (Fail f) {
            send(ex, f.status, JSON, gson.toJson(Map.of("error", f.status, "message", f.getMessage())).getBytes(UTF_8));
        } catch (RuntimeException e) {
            send(ex, 400, JSON, gson.toJson(Map.of("error", 400, "message", "请求格式不正确")).getBytes(UTF_8));
        }
    }

    Object route(HttpExchange ex, String r, Map<String, String> q, String body) throws IOException {
        // catalogue
        if (on(r, "GET /area")) return seed.cities;
        if (on(r, "GET /scene")) return Map.of("data", seed.scenes);
        if (on(r, "GET /scene/(\\w+)/area/(\\d+)/information")) return sceneDetail(g[1], Integer.parseInt(g[2]));
        if (on(r, "GET /area/(\\d+)/flower/(\\w+)/prices")) return prices(Integer.parseInt(g[1]), g[2], Long.parseLong(q.get("from")), Long.parseLong(q.get("to")));
        if (on(r, "GET /(flower|merchant|area|scene)/(\\w+)/(cover|avatar)")) return new Raw("image/png", image(g[1] + g[2], "png"));
        if (on(r, "GET /site/consumer-check-update")) {
            // The update points at this server's own loopback port, so the app downloads the
            // package from here rather than from the shop's host.
            seed.version.url = "http://localhost:" + getPort() + "/download/flower.apk";
            return seed.version;
        }
        if (on(r, "GET /download/flower\\.apk")) return apk();
        // members
        if (on(r, "GET /sms/(\\d+)/([\\w-]+)")) return sms(g[1], g[2]);
        if (on(r, "POST /member/logging")) {
            Map<String, String> f = form(body);
            Member m = registered(f.get("mobile"));
            if (!Objects.equals(m.password, f.get("password"))) throw new Fail(422, "密码错误");
            return login(ex, m);
        }
        if (on(r, "POST /member-center/verify-code-login")) {
            Map<String, String> f = form(body);
            checkCode(f.get("mobile"), f.get("code"));
            Member m = member(f.get("mobile"));
            return login(ex, m != null ? m : newMember(f.get("mobile"), null));
        }
        if (on(r, "POST /member/register")) {
            Map<String, String> f = form(body);
            if (member(f.get("mobile")) != null) throw new Fail(422, "该手机号已注册");
            if (!Objects.equals(f.get("password"), f.get("password_confirmation"))) throw new Fail(422, "两次输入的密码不一致");
            checkCode(f.get("mobile"), f.get("code"));
            return login(ex, newMember(f.get("mobile"), f.get("password")));
        }
        if (on(r, "POST /member/forgot-password")) {
            Map<String, String> f = form(body);
            Member m = registered(f.get("mobile"));
            checkCode(f.get("mobile"), f.get("code"));
            m.password = f.get("password");
            return result("密码已重置，请重新登录");
        }
        if (on(r, "GET /member/auto-login")) return me(ex);
        if (on(r, "GET /member/logout")) {
            sessions.remove(token(ex));
            ex.getResponseHeaders().add("Set-Cookie", "SESSION=; Path=/; Max-Age=0");
            return result("已退出登录");
        }
        // orders
        if (on(r, "GET /member/orders")) {
            Member m = me(ex);
            return seed.orders.stream().filter(o -> o.member_id == m.id)
                    .sorted(Comparator.comparing((Order o) -> o.created_at).reversed()).collect(Collectors.toList());
        }
        if (on(r, "POST /order")) return createOrder(me(ex), gson.fromJson(body, Order.class), q.get("source"));
        if (on(r, "GET /order/(\\d+)")) return order(ex, g[1]);
        if (on(r, "DELETE /order/(\\d+)")) {
            seed.orders.remove(order(ex, g[1]));
            return result("订单已删除");
        }
        if (on(r, "POST /order/(\\d+)/appraisement")) {
            Order o = order(ex, g[1]);
            if (!"已送达".equals(status(o))) throw new Fail(422, "订单送达后才能评价");
            if (o.appraisement != null) throw new Fail(422, "该订单已评价");
            o.appraisement = gson.fromJson(body, Comment.class);
            return o.appraisement;
        }
        if (on(r, "GET /order/(\\d+)/match-merchants")) {
            Order o = order(ex, g[1]);
            return seed.merchants.stream().filter(m -> m.area_id == o.area_id)
                    .sorted(Comparator.comparingDouble(m -> m.walk_distance)).collect(Collectors.toList());
        }
        if (on(r, "PUT /order/(\\d+)/select-merchant/(\\d+)")) {
            Order o = order(ex, g[1]);
            String status = status(o);
            if (!status.equals("未选择商家") && !status.equals("待付款")) throw new Fail(422, "订单" + status + "，不能选择商家");
            int id = Integer.parseInt(g[2]);
            Merchant m = find(seed.merchants, x -> x.id == id, "商家不存在");
            if (m.area_id != o.area_id) throw new Fail(422, "该商家不在订单所在城市");
            setMerchant(o, m);
            return o;
        }
        if (on(r, "GET /order/(\\d+)/wechat-pay/(\\d+)")) return prepay(payable(ex, g[1], g[2]));
        // contacts
        if (on(r, "GET /contacts")) {
            Member m = me(ex);
            return seed.contacts.stream().filter(c -> c.member_id == m.id).collect(Collectors.toList());
        }
        if (on(r, "POST /contact")) {
            Member m = me(ex);
            Contact c = gson.fromJson(body, Contact.class);
            city(c.area_id);
            c.id = ids++;
            c.member_id = m.id;
            seed.contacts.add(0, c);
            return c;
        }
        if (on(r, "PUT /contact/(\\d+)")) {
            Contact c = contact(ex, g[1]), given = gson.fromJson(body, Contact.class);
            city(given.area_id);
            c.name = given.name;
            c.mobile = given.mobile;
            c.address = given.address;
            c.area_id = given.area_id;
            return c;
        }
        if (on(r, "DELETE /contact/(\\d+)")) {
            seed.contacts.remove(contact(ex, g[1]));
            return result("联系人已删除");
        }
        // pages
        if (on(r, "GET /feedback/create")) {
            return page("意见反馈", "<form method='post'><p><textarea name='content' rows='6' placeholder='请写下您的意见或建议'></textarea></p>"
                    + "<p><input name='contact' placeholder='联系方式（选填）'></p><button>提交</button></form>");
        }
        if (on(r, "POST /feedback/create")) {
            Map<String, String> f = form(body);
            if (blank(f.get("content"))) throw new Fail(422, "请填写反馈内容");
            Integer member = sessions.get(token(ex));
            feedbacks.add(member + " " + f.get("contact") + " " + f.get("content"));
            return page("意见反馈", "<p>感谢您的反馈！</p>" + call("cancelToast"));
        }
        if (on(r, "(GET|POST) /order/(\\d+)/refund")) {
            Order o = order(ex, g[2]);
            if (!"待配送".equals(status(o))) throw new Fail(422, "该订单不能退款");
            if (g[1].equals("GET")) {
                return page("申请退款", "<p>订单号：" + o.order_number + "</p><p>退款金额：￥" + money(o.total_price) + "</p>"
                        + "<form method='post'><p><textarea name='reason' rows='4' placeholder='请填写退款原因'></textarea></p><button>提交退款申请</button></form>");
            }
            String reason = form(body).get("reason");
            if (blank(reason)) throw new Fail(422, "请填写退款原因");
            o.refund_status = "退款中";
            o.refund_reason = reason;
            return page("申请退款", "<p>退款申请已提交</p>" + call("reloadOrder", "cancelToast"));
        }
        if (on(r, "(GET|POST) /member/(\\d+)/edit")) {
            Member m = me(ex);
            if (m.id != Integer.parseInt(g[2])) throw new Fail(403, "不能修改他人的资料");
            if (g[1].equals("POST")) {
                Map<String, String> f = form(body);
                String city = f.getOrDefault("city_name", "");
                if (!city.isEmpty()) find(seed.cities, c -> c.name.equals(city), "城市不存在");
                m.nickname = f.get("nickname");
                m.sexy = "1".equals(f.get("sexy")) ? 1 : 0;
                m.city_name = city;
                return page("编辑资料", "<p>资料已保存</p>" + call("updateUser"));
            }
            StringBuilder cities = new StringBuilder("<option value=''>请选择</option>");
            for (City c : seed.cities) {
                cities.append("<option").append(c.name.equals(m.city_name) ? " selected" : "").append('>').append(c.name).append("</option>");
            }
            return page("编辑资料", "<form method='post'><p>昵称 <input name='nickname' value='" + esc(m.nickname) + "'></p>"
                    + "<p>性别 <label><input type='radio' name='sexy' value='1'" + (m.sexy == 1 ? " checked" : "") + ">男</label>"
                    + "<label><input type='radio' name='sexy' value='0'" + (m.sexy == 1 ? "" : " checked") + ">女</label></p>"
                    + "<p>城市 <select name='city_name'>" + cities + "</select> <button type='button' onclick=\"window.app.call('selectCity')\">选择城市</button></p>"
                    + "<p><button type='button' onclick=\"window.app.call('changedPwd')\">修改密码</button></p><button>保存</button></form>"
                    + "<script>function setCity(name) { document.getElementsByName('city_name')[0].value = name; }</script>");
        }
        if (on(r, "(GET|POST) /order/(\\d+)/alipay-wap/(\\d+)")) {
            Order o = payable(ex, g[2], g[3]);
            if (g[1].equals("GET")) {
                return page("支付宝支付", "<p>订单号：" + o.order_number + "</p><p>应付金额：￥" + money(o.total_price) + "</p>"
                        + "<form method='post'><button>确认支付</button></form>");
            }
            // Confirming never pays: the order stays awaiting payment, whereas a real Alipay WAP
            // payment leaves for Alipay's own pages.
            return page("支付宝支付", "<p>支付未完成，订单仍为待付款，请稍后重试。</p>");
        }
        throw new Fail(404, "接口不存在");
    }

    boolean on(String route, String regex) {
        Matcher m = Pattern.compile(regex).matcher(route);
        if (!m.matches()) return false;
        g = new String[m.groupCount() + 1];
        for (int i = 0; i < g.length; i++) g[i] = m.group(i);
        return true;
    }

    static <T> T find(List<T> rows, Predicate<T> hit, String missing) {
        return rows.stream().filter(hit).findFirst().orElseThrow(() -> new Fail(404, missing));
    }

    City city(int id) {
        return find(seed.cities, c -> c.id == id, "城市不存在");
    }

    Flower flower(String id) {
        return find(seed.flowers, f -> f.id.equals(id), "花束不存在");
    }

    Member member(String mobile) {
        return seed.members.stream().filter(m -> m.mobile.equals(mobile)).findFirst().orElse(null);
    }

    Member registered(String mobile) {
        Member m = member(mobile);
        if (m == null) throw new Fail(404, "该手机号未注册");
        return m;
    }

    Member newMember(String mobile, String password) {
        Member m = new Member();
        m.id = ids++;
        m.mobile = mobile;
        m.password = password;
        seed.members.add(m);
        return m;
    }

    static String token(HttpExchange ex) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String cookie : header.split(";\\s*")) {
                if (cookie.startsWith("SESSION=")) return cookie.substring(8);
            }
        }
        return null;
    }

    Member login(HttpExchange ex, Member m) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, m.id);
        ex.getResponseHeaders().add("Set-Cookie", "SESSION=" + token + "; Path=/");
        return m;
    }

    Member me(HttpExchange ex) {
        Integer id = sessions.get(token(ex));
        if (id == null) throw new Fail(401, "请先登录");
        return find(seed.members, m -> m.id == id, "用户不存在");
    }

    Order order(HttpExchange ex, String id) {
        Member m = me(ex);
        int orderId = Integer.parseInt(id);
        return find(seed.orders, o -> o.id == orderId && o.member_id == m.id, "订单不存在");
    }

    Contact contact(HttpExchange ex, String id) {
        Member m = me(ex);
        int contactId = Integer.parseInt(id);
        return find(seed.contacts, c -> c.id == contactId && c.member_id == m.id, "联系人不存在");
    }

    Object sms(String mobile, String function) throws IOException {
        if (!mobile.matches("1\\d{10}")) throw new Fail(422, "手机号码格式不正确");
        // No SMS is sent: the six-digit code is printed, appended to the file named by the
        // shop.sms.log property (target/sms.log by default) and kept for lastCode, so tests read
        // it instead of a phone.
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, new Code(code, System.currentTimeMillis()));
        String line = "SMS " + mobile + " " + function + " " + code;
        System.out.println(line);
        Path log = Paths.get(System.getProperty("shop.sms.log", "target/sms.log"));
        if (log.getParent() != null) Files.createDirectories(log.getParent());
        Files.writeString(log, line + "\n", UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        return result("验证码已发送");
    }

    void checkCode(String mobile, String code) {
        Code sent = codes.get(mobile);
        if (sent == null || !sent.value().equals(code)) throw new Fail(422, "验证码错误");
        if (System.currentTimeMillis() - sent.at() > 10 * 60000) throw new Fail(422, "验证码已过期，请重新获取");
    }

    Object sceneDetail(String sceneId, int areaId) {
        city(areaId);
        Scene scene = find(seed.scenes, s -> s.id.equals(sceneId), "场景不存在");
        List<Flower> flowers = new ArrayList<>();
        Map<Integer, Object> tags = new HashMap<>(), prices = new HashMap<>(), indices = new HashMap<>();
        for (String id : scene.flowers) {
            Flower f = flower(id);
            flowers.add(f);
            int key = Integer.parseInt(id);
            tags.put(key, f.tags);
            prices.put(key, f.price);
            indices.put(key, f.indices);
        }
        return Map.of("flowers", flowers, "tags", tags, "prices", prices, "indices", indices);
    }

    float dayPrice(Flower f, Date day) {
        Calendar c = Calendar.getInstance();
        c.setTime(day);
        int weekday = c.get(Calendar.DAY_OF_WEEK);
        return f.price + (weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY ? seed.weekend_extra : 0);
    }

    Object prices(int areaId, String flowerId, long from, long to) {
        city(areaId);
        Flower f = flower(flowerId);
        SimpleDateFormat key = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
        Map<String, String> prices = new LinkedHashMap<>();
        Calendar c = Calendar.getInstance();
        for (c.setTimeInMillis(from * 1000); c.getTimeInMillis() <= to * 1000; c.add(Calendar.DATE, 1)) {
            prices.put(key.format(c.getTime()), String.valueOf((int) dayPrice(f, c.getTime())));
        }
        return prices;
    }

    /** Accepts the app's "yyyy-MM-dd HH:mm:ss" text, epoch seconds or milliseconds. */
    static Date when(String text) {
        try {
            if (text.indexOf(':') > 0) return new SimpleDateFormat(TIME).parse(text);
            return new Date(Long.parseLong(text) * (text.length() < 11 ? 1000 : 1));
        } catch (ParseException | RuntimeException e) {
            throw new Fail(422, "配送时间格式不正确");
        }
    }

    Order createOrder(Member m, Order o, String source) {
        if (blank(o.consignee_name) || blank(o.consignee_mobile) || blank(o.consignee_address)) throw new Fail(422, "请填写收花人信息");
        o.flower = flower(o.flower_id);
        city(o.area_id);
        Date from = when(o.delivery_from), to = when(o.delivery_to);
        if (!to.after(from)) throw new Fail(422, "配送时间段不正确");
        o.id = ids++;
        o.member_id = m.id;
        o.created_at = new Date();
        o.merchant_id = 0;
        o.paid_id = null;
        o.refund_status = o.delivery_status = null;
        o.appraisement = null;
        if (source != null) o.source = source;
        fill(o, from, to);
        seed.orders.add(o);
        return o;
    }

    /** Delivery times as epoch seconds, order number and prices; the flower is set. */
    void fill(Order o, Date from, Date to) {
        o.delivery_from = String.valueOf(from.getTime() / 1000);
        o.delivery_to = String.valueOf(to.getTime() / 1000);
        o.order_number = new SimpleDateFormat("yyyyMMddHHmmss").format(o.created_at) + String.format("%04d", o.id);
        o.flower_price = dayPrice(o.flower, from);
        int id = o.merchant_id;
        setMerchant(o, id == 0 ? null : find(seed.merchants, x -> x.id == id, "商家不存在"));
    }

    static void setMerchant(Order o, Merchant m) {
        o.merchant = m;
        o.merchant_id = m == null ? 0 : m.id;
        o.delivery_price = m == null ? 0 : m.freight;
        o.total_price = o.flower_price + o.delivery_price;
    }

    /** As the app's Order.getClientStatus. */
    static String status(Order o) {
        if (o.paid_id != null && o.paid_id != 0) {
            if (o.refund_status != null) return "退款";
            if (o.delivery_status == null) return "待配送";
            return o.delivery_status.equals("已配送") ? "已送达" : o.delivery_status;
        }
        if (System.currentTimeMillis() - o.created_at.getTime() > 3600000) return "已失效";
        return o.merchant_id == 0 ? "未选择商家" : "待付款";
    }

    Order payable(HttpExchange ex, String orderId, String merchantId) {
        Order o = order(ex, orderId);
        String status = status(o);
        if (!status.equals("待付款")) throw new Fail(422, "订单" + status + "，不能支付");
        if (o.merchant_id != Integer.parseInt(merchantId)) throw new Fail(422, "商家与订单不符");
        return o;
    }

    /** WeChat prepay fields; the order stays unpaid. */
    Object prepay(Order o) {
        Map<String, String> w = seed.wechat;
        Map<String, Object> p = new TreeMap<>();
        p.put("appid", w.get("appid"));
        p.put("partnerid", w.get("partnerid"));
        // The prepay id is made here from the order number and the clock instead of being issued
        // by WeChat Pay, so WeChat itself would not accept it; the WXAPIFactory stub never asks
        // WeChat anyway.
        p.put("prepayid", "wx" + o.order_number + System.currentTimeMillis() % 100000);
        p.put("noncestr", Long.toHexString(random.nextLong()));
        p.put("timestamp", System.currentTimeMillis() / 1000);
        p.put("package", "Sign=WXPay");
        StringBuilder text = new StringBuilder();
        p.forEach((k, v) -> text.append(k).append('=').append(v).append('&'));
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest((text + "key=" + w.get("appkey")).getBytes(UTF_8));
            p.put("sign", String.format("%032X", new BigInteger(1, md5)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        p.put("appkey", w.get("appkey"));
        return p;
    }

    static byte[] image(String key, String format) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((key.hashCode() & 0xffff) / 65535f, 0.45f, 0.9f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        return out.toByteArray();
    }

    /** The latest version's package: its version.json and an icon, stored uncompressed. */
    Raw apk() throws IOException {
        // A plain zip of version.json and a BMP icon, with no AndroidManifest.xml or dex code, so
        // Android's package installer would reject it as an APK.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.setLevel(Deflater.NO_COMPRESSION);
            zip.putNextEntry(new ZipEntry("version.json"));
            zip.write(gson.toJson(seed.version).getBytes(UTF_8));
            zip.putNextEntry(new ZipEntry("icon.bmp"));
            zip.write(image("apk" + seed.version.value, "bmp"));
        }
        return new Raw("application/octet-stream", out.toByteArray());
    }

    static Raw page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'>"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
        return new Raw("text/html; charset=UTF-8", html.getBytes(UTF_8));
    }

    /** Calls the app's JavaScript bridge, in order. */
    static String call(String... methods) {
        StringBuilder s = new StringBuilder("<script>");
        for (String m : methods) s.append("window.app.call('").append(m).append("');");
        return s.append("</script>").toString();
    }

    static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }

    static String money(float value) {
        return String.format("%.2f", value);
    }

    static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }

    static Map<String, String> result(String message) {
        return Map.of("message", message);
    }

    static Map<String, String> form(String text) {
        Map<String, String> fields = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
            }
        }
        return fields;
    }

    static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        ex.getResponseBody().write(data);
        ex.close();
    }
}
