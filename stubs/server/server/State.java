/*
 * Stand-in for the app's own HTTP server (HttpService.IP_Host), which can't be had: the data it
 * keeps in memory (users, sessions, the SMS outbox, uploaded files, published services and tasks,
 * orders, messages, favourites, albums). AppServer and its parts (Catalog, Posts, Orders, Social)
 * answer the endpoints from it; every access holds this object's lock.
 */
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

class State {

    /** One account. The 13 fields of record() are what the app stores as UserORM. */
    static class User {
        String uid, phone, username, password = "";
        String type = "0";          // 0 ordinary user
        String reg_status = "0";    // "1" once setRegInfo completed the profile
        String token = "";
        String status = "1";        // 1 account enabled
        String head_pic = "", nick_name = "", sex = "", signature = "", profile = "", bg_pic = "", birthday = "";
        /** Third-party login keys by type: "1" WeChat, "2" QQ, "3" Weibo. */
        final Map<String, String> keys = new HashMap<>();
        /** The second-level category ids chosen for the home page; null until setMyCate. */
        List<String> homeCates;
        /** Uids of the visitors of the home page, latest first, and the number of visits. */
        final List<String> visitors = new ArrayList<>();
        int visits;
        /** Paid refreshes left, and the free ones used on freeDay (yyyy-MM-dd). */
        int refreshPaid;
        int freeUsed;
        String freeDay = "";

        Map<String, Object> record() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("uid", uid);
            m.put("phone", phone);
            m.put("username", username);
            m.put("type", type);
            m.put("reg_status", reg_status);
            m.put("token", token);
            m.put("status", status);
            m.put("head_pic", head_pic);
            m.put("nick_name", nick_name);
            m.put("sex", sex);
            m.put("signature", signature);
            m.put("bg_pic", bg_pic);
            m.put("birthday", birthday);
            return m;
        }

        /** Age in whole years from the birthday, "" when unknown. */
        String age() {
            if (!birthday.matches("\\d{4}-\\d{2}-\\d{2}")) return "";
            java.time.LocalDate born = java.time.LocalDate.parse(birthday);
            return String.valueOf(java.time.Period.between(born, java.time.LocalDate.now()).getYears());
        }

        /** What the list, detail and home screens show of a user: profile and badges ("1" = has it). */
        Map<String, Object> card() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("uid", uid);
            m.put("username", username);
            m.put("nick_name", nick_name);
            m.put("head_pic", head_pic);
            m.put("bg_pic", bg_pic);
            m.put("birthday", birthday);
            m.put("age", age());
            m.put("sex", sex);
            m.put("type", type);
            m.put("is_sxxz", "0");
            m.put("is_safe", "0");
            m.put("is_real_name", "0");
            m.put("is_business", "0");
            m.put("is_zhima", "0");
            m.put("is_alipay", "0");
            m.put("is_head", head_pic.isEmpty() ? "0" : "1");
            m.put("is_weixin", keys.containsKey("1") ? "1" : "0");
            m.put("is_qq", keys.containsKey("2") ? "1" : "0");
            m.put("is_weibo", keys.containsKey("3") ? "1" : "0");
            m.putAll(badges.apply(this));
            return m;
        }

        /** The name shown to others: the nickname, else the member code. */
        String name() {
            return nick_name.isEmpty() ? username : nick_name;
        }
    }

    /** A published service (kind "service") or task (kind "task"). */
    static class Post {
        String id, kind, uid;
        String type = "0";                  // 0 offline, 1 online
        String one_id, cate_id, thr_id;     // first, second and third level category
        String content = "", tel = "", tel_see = "0";
        String address = "", area = "", lat = "", log = "", city = "", city_code = "";
        String open_time = "", other_cost = "0", cancel = "";
        /** The chosen options by name ([{"颜色":["红"]}]), and as posted by id. */
        String user_select = "[]", user_select_pc = "";
        String tas_num = "1", tas_money = "", start_time = "", end_time = "";  // tasks
        String status = "1";                // tasks: 1 not started, 2 in progress, 3 done, 4 awaiting auto payment
        long add_time, flash_time;          // unix seconds; a refresh moves flash_time
        int rank;                           // the order of the latest publish or refresh
        boolean open = true;                // tasks: shown to others (a bought service's task may be closed)
        /** The price packages: name and comma-joined way_name/money/unit/address/model/u_id. */
        final List<Map<String, Object>> items = new ArrayList<>();
        /** The uploaded files: {type, save_url}, type 0 picture, 1 audio, 2 video. */
        final List<String[]> resources = new ArrayList<>();
        final List<Evaluation> evaluations = new ArrayList<>();

        List<String> pictures() {
            List<String> l = new ArrayList<>();
            for (String[] res : resources) if (res[0].equals("0")) l.add(res[1]);
            return l;
        }

        /** The first way's value of a package field (money, unit, way_name...), "" when none. */
        String first(String field) {
            if (items.isEmpty()) return "";
            return String.valueOf(items.get(0).get(field)).split(",", -1)[0];
        }
    }

    /** One rating of a service by a buyer (or of a buyer by a seller: the four scores alike); scores 0 to 5. */
    static class Evaluation {
        String uid, remark = "";
        float nicety, patient, detail, quality;
        final List<String> photos = new ArrayList<>();
        long time;

        float average() {
            return (nicety + patient + detail + quality) / 4;
        }
    }

    /**
     * An order: a service bought (kind "service") or a task taken (kind "task"). A service order
     * waits for its seller to accept it; a task order is its taker's acceptance. Then the buyer
     * pays, the seller starts it (by the buyer's code), finishes it, the buyer confirms (or the
     * time for it passes) and the money goes to the seller; then each party may rate the other.
     */
    static class Order {
        String id, kind, ref_id;
        String buyer, seller;               // tas_uid (pays) and ser_uid (serves)
        String status = "1";                // 1 not started, 2 in progress, 3 done, 4 awaiting auto payment, 0 closed
        long add_time;
        boolean accepted;
        long auto_pay_time;                 // status 4: when the money goes to the seller by itself
        String code_url = "";               // the image of the buyer's code (it holds the order id)
        /**
         * What the buyer or taker posted (way, money, unit, offer, address, phone...), and the
         * money: order_sum; once paid, pay_type (0 balance, 1 Alipay, 2 WeChat, 3 either of them),
         * order_actual_sum, and coupon, coupon_type, coupon_money when a coupon was used.
         */
        final Map<String, String> fields = new LinkedHashMap<>();
        /** Every step, oldest first: {unix seconds, uid of who did it ("" the system), what happened}. */
        final List<String[]> trace = new ArrayList<>();
        /** The buyer's rating of the seller (of a service, also among its evaluations), and the seller's of the buyer. */
        Evaluation byBuyer, bySeller;
        /** The parties who deleted the order from their lists. */
        final Set<String> deletedBy = new HashSet<>();

        boolean paid() {
            return fields.containsKey("pay_type");
        }
    }

    /** An order or system message; to is a uid, or "" for everyone. */
    static class Message {
        String id, to, kind, header, title, content, time;
        final Set<String> readBy = new HashSet<>();
    }

    static class Favourite {
        String uid, visit_id, type, visit_type, visit_uid;   // type 0 service, 1 task
        long add_time;
    }

    /** An album: type 1 photos, 2 videos, 3 audio. */
    static class Album {
        String aid, uid, type, name = "";
        long add_time;
        final List<AlbumItem> items = new ArrayList<>();
    }

    static class AlbumItem {
        String id, url, second = "", thumb = "";
    }

    private final Random random = new Random();
    final List<User> users = new ArrayList<>();
    /** token -> its user; a login replaces the user's previous token. */
    final Map<String, User> sessions = new HashMap<>();
    /** The SMS outbox: the last code sent to each phone. */
    final Map<String, String> codes = new HashMap<>();
    /** Uploaded files by server path, e.g. "/Uploads/head/1.jpg". */
    final Map<String, byte[]> files = new HashMap<>();
    final List<Post> posts = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    /** Messages to everyone, from data/notices.json; a reset keeps them, unread. */
    final List<Message> notices = new ArrayList<>();
    final List<Favourite> favourites = new ArrayList<>();
    final List<Album> albums = new ArrayList<>();
    private final Map<String, Integer> sequences = new HashMap<>();
    private int nextUid = 10001;
    private int nextFile = 1;

    void clear() {
        users.clear();
        sessions.clear();
        codes.clear();
        files.clear();
        posts.clear();
        orders.clear();
        messages.clear();
        for (Message n : notices) n.readBy.clear();
        favourites.clear();
        albums.clear();
        sequences.clear();
        nextUid = 10001;
        nextFile = 1;
        for (Runnable reset : resets) reset.run();
    }

    /** The badges a user earned by authenticating or a deposit ("is_real_name" → "1"...); Account tells them. */
    static java.util.function.Function<User, Map<String, String>> badges = u -> new HashMap<>();

    /** How the parts that keep data of their own (Wallet, Account, Redpack, Discover) forget it. */
    final List<Runnable> resets = new ArrayList<>();

    /** The next id of a sequence ("post", "order", "message"...): "1", "2"... */
    String nextId(String sequence) {
        int n = sequences.containsKey(sequence) ? sequences.get(sequence) + 1 : 1;
        sequences.put(sequence, n);
        return String.valueOf(n);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Unix seconds as the app shows times: "2017-12-08 14:30". */
    static String time(long seconds) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(seconds * 1000));
    }

    User byUid(String uid) {
        for (User u : users) if (u.uid.equals(uid)) return u;
        return null;
    }

    /** The merchants (type "1") who published these services, each once in the services' order, as cards; of that sex unless it is "". */
    List<Map<String, Object>> merchants(List<Post> services, String sex) {
        List<Map<String, Object>> found = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Post p : services) {
            User u = byUid(p.uid);
            if (u == null || !u.type.equals("1") || seen.contains(u.uid) || (!sex.isEmpty() && !sex.equals(u.sex))) continue;
            seen.add(u.uid);
            found.add(u.card());
        }
        return found;
    }

    /** The service or task with this id and kind, or null. */
    Post post(String id, String kind) {
        for (Post p : posts) if (p.id.equals(id) && p.kind.equals(kind)) return p;
        return null;
    }

    Favourite favourite(String uid, String visitId) {
        for (Favourite f : favourites) if (f.uid.equals(uid) && f.visit_id.equals(visitId)) return f;
        return null;
    }

    int collectCount(String visitId) {
        int n = 0;
        for (Favourite f : favourites) if (f.visit_id.equals(visitId)) n++;
        return n;
    }

    Album album(String aid) {
        for (Album a : albums) if (a.aid.equals(aid)) return a;
        return null;
    }

    /** Adds a message for one user (to = uid) or everyone (to = ""). */
    Message message(String to, String kind, String header, String title, String content) {
        Message m = new Message();
        m.id = nextId("message");
        m.to = to;
        m.kind = kind;
        m.header = header;
        m.title = title;
        m.content = content;
        m.time = time(now());
        messages.add(m);
        return m;
    }

    User byPhone(String phone) {
        for (User u : users) if (u.phone.equals(phone)) return u;
        return null;
    }

    /** The account named by a phone number or by its member code (盟号). */
    User byAccount(String account) {
        for (User u : users) if (u.phone.equals(account) || u.username.equals(account)) return u;
        return null;
    }

    User byKey(String type, String key) {
        for (User u : users) if (key.equals(u.keys.get(type))) return u;
        return null;
    }

    User byToken(String token) {
        return sessions.get(token);
    }

    User newUser(String phone, String password) {
        User u = new User();
        u.uid = String.valueOf(nextUid++);
        u.phone = phone;
        u.password = password;
        do {
            u.username = String.valueOf(10000000 + random.nextInt(90000000));
        } while (byAccount(u.username) != null);
        users.add(u);
        message(u.uid, "system", "系统消息", "欢迎加入",
                "欢迎您注册成为会员，您的盟号是" + u.username + "。完善资料后即可发布任务、购买服务。");
        return u;
    }

    /** Starts a new session for u, ending its previous one. */
    void login(User u) {
        sessions.remove(u.token);
        u.token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(u.token, u);
    }

    void logout(User u) {
        sessions.remove(u.token);
        u.token = "";
    }

    /** "Sends" a new 6-digit code to phone: it goes to the outbox. */
    String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        return code;
    }

    /** True if code is the last one sent to phone; a matching code is used up. */
    boolean takeCode(String phone, String code) {
        String sent = codes.get(phone);
        if (sent == null || !sent.equals(code)) return false;
        codes.remove(phone);
        return true;
    }

    /** Keeps bytes under a new path in dir (e.g. "head") and returns that path. */
    String saveFile(String dir, String ext, byte[] bytes) {
        String path = "/Uploads/" + dir + "/" + (nextFile++) + "." + ext;
        files.put(path, bytes);
        return path;
    }
}
