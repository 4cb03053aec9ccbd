/*
 * Stand-in for the app's own HTTP server (HttpService.IP_Host = http://www.taskhub.example, port
 * 80), which can't be had. It listens on 127.0.0.1:80 (stubs/hosts points the app's host there),
 * takes the app's form and multipart POSTs, and answers {"status", "info", "data"} JSON from what
 * State holds: status 100 = success, 101 = unknown token, 102 = refused (info says why).
 * Reference data (categories, adverts, notices) and served images are files in stubs/server/data/.
 * Endpoints are "Controller/action" keys of routes; add one with on("Controller/action", this::m).
 * The account endpoints are here; Catalog (categories, adverts), Posts (services, tasks, search),
 * Orders (orders, messages) and Social (favourites, home pages, albums) register the others.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppServer {

    public static final int PORT = 80;
    static final int OK = 100, BAD_TOKEN = 101, REFUSED = 102;
    private static final String BAD_TOKEN_INFO = "登录失效,请重新登录";
    private static final String[] PLATFORMS = {"", "微信", "QQ", "微博"};

    /** One request: params from the query, the path and the body; uploaded files; the token's user. */
    static class Req {
        final Map<String, String> params = new HashMap<>();
        final List<Upload> files = new ArrayList<>();
        State.User user;

        /** The trimmed parameter, "" when absent. */
        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }
    }

    static class Upload {
        String field, filename;
        byte[] bytes;
    }

    interface Handler {
        Map<String, Object> handle(Req r);
    }

    private static AppServer running;

    private final State state = new State();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final File dataDir = new File(System.getProperty("server.data", "stubs/server/data"));
    private HttpServer http;
    private ExecutorService pool;

    /** Starts the stand-in on 127.0.0.1:80, or returns the one already running in this JVM. */
    public static synchronized AppServer start() {
        if (running == null) {
            AppServer s = new AppServer();
            try {
                s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 0);
            } catch (IOException e) {
                throw new UncheckedIOException("cannot listen on 127.0.0.1:" + PORT, e);
            }
            s.pool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "app-server");
                t.setDaemon(true);
                return t;
            });
            s.http.createContext("/", s::serve);
            s.http.setExecutor(s.pool);
            s.http.start();
            running = s;
        }
        return running;
    }

    public void stop() {
        synchronized (AppServer.class) {
            http.stop(0);
            pool.shutdownNow();
            if (running == this) running = null;
        }
    }

    /** Runs the stand-in until the process is killed. */
    public static void main(String[] args) throws InterruptedException {
        AppServer s = start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("[server] app server stand-in on http://127.0.0.1:" + PORT + ", data " + s.dataDir);
        new CountDownLatch(1).await();
    }

    // ---- for tests: what the server holds ----

    /** The last SMS code "sent" to phone (null if none is pending). */
    public String lastCode(String phone) {
        synchronized (state) {
            return state.codes.get(phone);
        }
    }

    /** A copy of the user record (the 13 fields the app receives) of a phone or member code, or null. */
    public Map<String, String> user(String phoneOrCode) {
        synchronized (state) {
            State.User u = state.byAccount(phoneOrCode);
            if (u == null) return null;
            Map<String, String> m = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : u.record().entrySet()) m.put(e.getKey(), (String) e.getValue());
            return m;
        }
    }

    /** The bytes of an uploaded file by its server path, or null. */
    public byte[] file(String path) {
        synchronized (state) {
            return state.files.get(path);
        }
    }

    /** The server paths of the uploaded files. */
    public java.util.Set<String> uploads() {
        synchronized (state) {
            return new java.util.TreeSet<>(state.files.keySet());
        }
    }

    /** Copies of all orders: id, kind, ref_id, buyer, seller, status and what was posted. */
    public List<Map<String, String>> orders() {
        synchronized (state) {
            List<Map<String, String>> l = new ArrayList<>();
            for (State.Order o : state.orders) {
                Map<String, String> m = new LinkedHashMap<>();
                m.put("id", o.id);
                m.put("kind", o.kind);
                m.put("ref_id", o.ref_id);
                m.put("buyer", o.buyer);
                m.put("seller", o.seller);
                m.put("status", o.status);
                m.putAll(o.fields);
                l.add(m);
            }
            return l;
        }
    }

    /** Copies of the messages sent to one user (phone or member code): kind, header, title, content, read. */
    public List<Map<String, String>> messages(String phoneOrCode) {
        synchronized (state) {
            State.User u = state.byAccount(phoneOrCode);
            List<Map<String, String>> l = new ArrayList<>();
            for (State.Message msg : state.messages) {
                if (u == null || !msg.to.equals(u.uid)) continue;
                Map<String, String> m = new LinkedHashMap<>();
                m.put("id", msg.id);
                m.put("kind", msg.kind);
                m.put("header", msg.header);
                m.put("title", msg.title);
                m.put("content", msg.content);
                m.put("read", msg.readBy.contains(u.uid) ? "1" : "0");
                l.add(m);
            }
            return l;
        }
    }

    /** Forgets all users, sessions, codes, uploads and what they published, ordered and kept. */
    public void reset() {
        synchronized (state) {
            state.clear();
        }
    }

    // ---- routes ----

    private final Wallet wallet;
    private final Redpack redpack;
    private final Orders orders;
    private final Discover discover;

    /** Makes a red-packet campaign's time run out now (its money left goes back to the publisher). */
    public boolean expire(String couponId) {
        return redpack.expire(couponId);
    }

    /** Another user answers a voice question (with a text, or one of their services); null or the refusal. */
    public String answer(String questionId, String answererPhoneOrCode, String text, String serviceId) {
        return discover.answer(questionId, answererPhoneOrCode, text, serviceId);
    }

    /** Marks a pending Alipay/WeChat payment paid, as the billing service's notify would. */
    public boolean paid(String payOrderNo) {
        return wallet.paidByBilling(payOrderNo);
    }

    /** The unpaid billing payments of a user (phone or member code). */
    public List<String> unpaid(String phoneOrCode) {
        synchronized (state) {
            return wallet.unpaid(state.byAccount(phoneOrCode).uid);
        }
    }

    private AppServer() {
        wallet = new Wallet(this, state);
        Catalog catalog = new Catalog(this, state);
        Posts posts = new Posts(this, state, catalog);
        redpack = new Redpack(this, state, wallet);
        orders = new Orders(this, state, catalog, posts, wallet, redpack);
        new Social(this, state, catalog, wallet);
        new Account(this, state, wallet);
        discover = new Discover(this, state);
        on("Login/checkPhoneExists", this::checkPhoneExists);
        on("Login/sendCode", this::sendCode);
        on("Login/doRegister", this::doRegister);
        on("Login/pwdLogin", this::pwdLogin);
        on("Login/checkCodeLogin", this::checkCodeLogin);
        on("Login/codeLogin", this::codeLogin);
        on("Login/triLogin", this::triLogin);
        on("Login/checkTriPhone", this::checkTriPhone);
        on("Login/bindPhone", this::bindPhone);
        on("Login/changePwdPhone", this::changePwdPhone);
        on("Login/changePwd", this::changePwd);
        on("Login/setRegInfo", this::setRegInfo);
        on("Login/loginOut", this::loginOut);
        on("Upload/imgUpload", this::imgUpload);
    }

    void on(String key, Handler h) {
        routes.put(key, h);
    }

    /** Parses the reference data file data/name into type. */
    <T> T readData(String name, java.lang.reflect.Type type) {
        File f = new File(dataDir, name);
        try {
            return gson.fromJson(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), type);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read " + f.getAbsolutePath(), e);
        }
    }

    static Map<String, Object> answer(int status, String info, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("info", info);
        if (data != null) m.put("data", data);
        return m;
    }

    static Map<String, Object> ok(String info, Object data) {
        return answer(OK, info, data);
    }

    static Map<String, Object> refuse(String info) {
        return answer(REFUSED, info, null);
    }

    static Map<String, Object> badToken() {
        return answer(BAD_TOKEN, BAD_TOKEN_INFO, null);
    }

    static Map<String, Object> data(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }

    static boolean isPhone(String s) {
        return s.matches("1\\d{10}");
    }

    static boolean isPassword(String s) {
        return s.matches("[A-Za-z0-9]{6,20}");
    }

    /** Refusal for a bad phone number, or null when it is well formed. */
    static Map<String, Object> checkPhone(String phone) {
        if (phone.isEmpty()) return refuse("手机号码为空!");
        if (!isPhone(phone)) return refuse("手机号码格式不正确!");
        return null;
    }

    /** The user a request acts for: the token's, else the one named by the uid parameter (or null). */
    static State.User caller(State state, Req r, String uidParam) {
        return r.user != null ? r.user : state.byUid(r.p(uidParam));
    }

    /** The page ("page" or "pagination", from 1) of PAGE_SIZE rows that the request asks for. */
    static <T> List<T> page(List<T> all, Req r) {
        String p = r.p("page").isEmpty() ? r.p("pagination") : r.p("page");
        int page = p.matches("\\d{1,6}") ? Math.max(1, Integer.parseInt(p)) : 1;
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    static final int PAGE_SIZE = 10;

    /** A number as the app shows money and scores: 80.0 -> "80", 12.5 -> "12.5". */
    static String num(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(Math.round(d * 100) / 100.0);
    }

    /** A city name without the trailing 市, as the app sends it in some places and not in others. */
    static String city(String s) {
        return s.endsWith("市") ? s.substring(0, s.length() - 1) : s;
    }

    /**
     * Keeps the first uploaded file under /Uploads/dir/ with its extension if listed in exts (else
     * the first of exts) and answers its path as data, or refuses with emptyInfo.
     */
    static Map<String, Object> upload(State state, Req r, String dir, String exts, String emptyInfo) {
        if (r.files.isEmpty() || r.files.get(0).bytes.length == 0) return refuse(emptyInfo);
        Upload f = r.files.get(0);
        String ext = f.filename.contains(".") ? f.filename.substring(f.filename.lastIndexOf('.') + 1).toLowerCase() : "";
        if (!ext.matches(exts)) ext = exts.split("\\|")[0];
        return ok("上传成功", state.saveFile(dir, ext, f.bytes));
    }

    /** 100: the phone is free to register (or to bind as a new number). */
    private Map<String, Object> checkPhoneExists(Req r) {
        String phone = r.p("phone");
        Map<String, Object> bad = checkPhone(phone);
        if (bad != null) return bad;
        if (state.byPhone(phone) != null) return refuse("该手机号已注册!");
        return ok("该手机号可以注册", null);
    }

    private Map<String, Object> sendCode(Req r) {
        String phone = r.p("phone");
        Map<String, Object> bad = checkPhone(phone);
        if (bad != null) return bad;
        String code = state.sendCode(phone);
        System.out.println("[server] SMS to " + phone + ": 您的验证码是" + code);
        return ok("验证码发送成功", null);
    }

    private Map<String, Object> doRegister(Req r) {
        String phone = r.p("phone");
        Map<String, Object> bad = checkPhone(phone);
        if (bad != null) return bad;
        if (state.byPhone(phone) != null) return refuse("该手机号已注册!");
        if (!isPassword(r.p("password"))) return refuse("密码格式应为6-20位字母和数字的组合!");
        if (!state.takeCode(phone, r.p("code"))) return refuse("验证码错误!");
        State.User u = state.newUser(phone, r.p("password"));
        state.login(u);
        return ok("注册成功", u.record());
    }

    private Map<String, Object> pwdLogin(Req r) {
        String account = r.p("username");
        if (account.isEmpty()) return refuse("请输入手机号或盟号!");
        State.User u = state.byAccount(account);
        if (u == null) return refuse("该账号不存在!");
        if (u.password.isEmpty() || !u.password.equals(r.p("password"))) return refuse("密码错误!");
        state.login(u);
        return ok("登录成功", u.record());
    }

    /** 100: the phone belongs to an account, so a code login may go on. */
    private Map<String, Object> checkCodeLogin(Req r) {
        String phone = r.p("phone");
        Map<String, Object> bad = checkPhone(phone);
        if (bad != null) return bad;
        if (state.byPhone(phone) == null) return refuse("该号码未注册!");
        return ok("该号码已注册", null);
    }

    private Map<String, Object> codeLogin(Req r) {
        String phone = r.p("phone");
        Map<String, Object> bad = checkPhone(phone);
        if (bad != null) return bad;
        State.User u = state.byPhone(phone);
        if (u == null) return refuse("该号码未注册!");
        if (!state.takeCode(phone, r.p("code"))) return refuse("验证码错误!");
        state.login(u);
        return ok("登录成功", u.record());
    }

    /** Refusal for a bad third-party type or key, or null. */
    static Map<String, Object> checkTri(String type, String key) {
        if (!type.matches("[123]")) return refuse("登录类型错误!");
        if (key.isEmpty()) return refuse("授权信息为空!");
        return null;
    }

    /** 100 with data.status 1: the key has no account yet; otherwise data.data is the signed-in user. */
    private Map<String, Object> triLogin(Req r) {
        String type = r.p("type"), key = r.p("key");
        Map<String, Object> bad = checkTri(type, key);
        if (bad != null) return bad;
        State.User u = state.byKey(type, key);
        if (u == null) return ok("请先绑定手机号", data("status", 1));
        state.login(u);
        return ok("登录成功", data("status", 2, "data", u.record()));
    }

    /** Refusal when key or phone is already bound for this platform, or null. */
    private Map<String, Object> checkBind(String type, String key, State.User phoneUser) {
        if (state.byKey(type, key) != null) return refuse("该" + PLATFORMS[Integer.parseInt(type)] + "账号已绑定手机号,请直接登录!");
        if (phoneUser != null && phoneUser.keys.containsKey(type)) {
            return refuse("该手机号已绑定其他" + PLATFORMS[Integer.parseInt(type)] + "账号!");
        }
        return null;
    }

    /** 100 with data.status 1: a new phone (an account with a password will be made); 2: an existing account. */
    private Map<String, Object> checkTriPhone(Req r) {
        String phone = r.p("phone"), type = r.p("type"), key = r.p("key");
        Map<String, Object> bad = checkTri(type, key);
        if (bad == null) bad = checkPhone(phone);
        State.User u = state.byPhone(phone);
        if (bad == null) bad = checkBind(type, key, u);
        if (bad != null) return bad;
        String platform = PLATFORMS[Integer.parseInt(type)];
        if (u == null) return ok("该手机号未注册,绑定后将为您创建新账号", data("status", 1));
        return ok("该手机号已注册,绑定后可使用" + platform + "登录此账号", data("status", 2));
    }

    private Map<String, Object> bindPhone(Req r) {
        String phone = r.p("phone"), type = r.p("type"), key = r.p("key");
        Map<String, Object> bad = checkTri(type, key);
        if (bad == null) bad = checkPhone(phone);
        State.User u = state.byPhone(phone);
        if (bad == null) bad = checkBind(type, key, u);
        if (bad != null) return bad;
        if (u == null && r.p("password").isEmpty()) return refuse("请输入密码!");
        if (u == null && !isPassword(r.p("password"))) return refuse("密码格式应为6-20位字母和数字的组合!");
        if (!state.takeCode(phone, r.p("code"))) return refuse("验证码错误!");
        if (u == null) u = state.newUser(phone, r.p("password"));
        u.keys.put(type, key);
        state.login(u);
        return ok("绑定成功", u.record());
    }

    /** 100: the phone belongs to an account whose password may be reset. */
    private Map<String, Object> changePwdPhone(Req r) {
        String phone = r.p("phone");
        Map<String, Object> bad = checkPhone(phone);
        if (bad != null) return bad;
        if (state.byPhone(phone) == null) return refuse("该手机号未注册!");
        return ok("验证通过", null);
    }

    private Map<String, Object> changePwd(Req r) {
        String phone = r.p("phone");
        Map<String, Object> bad = checkPhone(phone);
        if (bad != null) return bad;
        State.User u = state.byPhone(phone);
        if (u == null) return refuse("该手机号未注册!");
        if (!isPassword(r.p("password"))) return refuse("密码格式应为6-20位字母和数字的组合!");
        if (!state.takeCode(phone, r.p("code"))) return refuse("验证码错误!");
        u.password = r.p("password");
        return ok("密码修改成功", null);
    }

    private Map<String, Object> setRegInfo(Req r) {
        State.User u = r.user;
        if (u == null) return badToken();
        if (r.p("nick_name").isEmpty()) return refuse("请填写昵称!");
        if (!r.p("sex").matches("[12]")) return refuse("请选择性别!");
        if (!r.p("birthday").matches("\\d{4}-\\d{2}-\\d{2}")) return refuse("请选择生日!");
        if (r.p("head_pic").isEmpty()) return refuse("请选择头像!");
        u.nick_name = r.p("nick_name");
        u.sex = r.p("sex");
        u.birthday = r.p("birthday");
        u.head_pic = r.p("head_pic");
        u.reg_status = "1";
        return ok("资料完善成功", u.record());
    }

    private Map<String, Object> loginOut(Req r) {
        if (r.user == null) return badToken();
        state.logout(r.user);
        return ok("退出成功", null);
    }

    private Map<String, Object> imgUpload(Req r) {
        Map<String, Object> a = upload(state, r, "head", PICTURES, "请选择上传的图片!");
        if (a.containsKey("data")) a.put("data", data("imgName", a.get("data")));
        return a;
    }

    static final String PICTURES = "jpg|jpeg|png|gif|webp";

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Req r = new Req();
            parseForm(ex.getRequestURI().getRawQuery(), r.params);
            String key = routeKey(path, r.params);
            Handler h = key == null ? null : routes.get(key);
            if (h == null) {
                Matcher page = SERVICE_PAGE.matcher(path);
                byte[] html;
                synchronized (state) {
                    html = page.matches() ? servicePage(page.group(1)) : null;
                }
                if (html != null) send(ex, 200, "text/html; charset=utf-8", html);
                else serveFile(ex, path);
                return;
            }
            parseBody(ex, r);
            Map<String, Object> answer;
            synchronized (state) {
                if (r.params.containsKey("token")) r.user = state.byToken(r.p("token"));
                answer = r.params.containsKey("token") && r.user == null ? badToken() : h.handle(r);
            }
            System.out.println("[server] " + key + " " + logParams(r) + " -> " + answer.get("status") + " " + answer.get("info"));
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", "500 Internal Server Error".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /**
     * "Login/pwdLogin" for /index.php/App/Login/pwdLogin; further path segments are name/value
     * pairs (/index.php/App/User/AppUpload/appup_type/2) and go into params. Null for other paths.
     */
    static String routeKey(String path, Map<String, String> params) {
        String[] s = path.replaceFirst("^/index\\.php", "").replaceFirst("^/", "").split("/");
        if (s.length < 3 || !s[0].equalsIgnoreCase("App")) return null;
        for (int i = 3; i + 1 < s.length; i += 2) params.put(s[i], s[i + 1]);
        return s[1] + "/" + s[2];
    }

    private static final Pattern SERVICE_PAGE = Pattern.compile("/Wap/App/serviceGraphic/id/(\\w+)");

    /** The web page of a service's 图文详情 (ImgTxtDetailFragment): its text and pictures; null if none. */
    private byte[] servicePage(String id) {
        State.Post p = state.post(id, Posts.SERVICE);
        if (p == null) return null;
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"></head><body><p>");
        html.append(p.content.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")).append("</p>");
        for (String url : p.pictures()) html.append("<img src=\"").append(url.replace("\"", "%22")).append("\">");
        return html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] bytes;
        synchronized (state) {
            bytes = state.files.get(path);
        }
        if (bytes == null && ex.getRequestMethod().equals("GET") && !path.contains("..")) {
            File f = new File(dataDir, path);
            if (f.isFile() && !f.getName().endsWith(".json")) bytes = Files.readAllBytes(f.toPath());
        }
        if (bytes == null) {
            System.out.println("[server] 404 " + ex.getRequestMethod() + " " + path);
            send(ex, 404, "text/plain; charset=utf-8", "404 Not Found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, contentType(path), bytes);
    }

    static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".webp")) return "image/webp";
        if (p.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static String logParams(Req r) {
        Map<String, String> shown = new LinkedHashMap<>(r.params);
        if (shown.containsKey("password")) shown.put("password", "***");
        for (Upload f : r.files) shown.put(f.field, "<" + f.filename + ", " + f.bytes.length + " bytes>");
        return shown.toString();
    }

    // ---- request bodies ----

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        try {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                into.put(name, value);
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static void parseBody(HttpExchange ex, Req r) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null) type = "";
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (type.toLowerCase().startsWith("multipart/form-data") && b.find()) {
            parseMultipart(body, b.group(1), r);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.params);
        }
    }

    private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** Splits a multipart/form-data body: text parts go to params, file parts to files. */
    static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher name = NAME.matcher(head), filename = FILENAME.matcher(head);
            if (name.find()) {
                if (filename.find()) {
                    Upload f = new Upload();
                    f.field = name.group(1);
                    f.filename = filename.group(1);
                    f.bytes = content;
                    r.files.add(f);
                } else {
                    r.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
