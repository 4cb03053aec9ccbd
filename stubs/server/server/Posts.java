/*
 * Stand-in for the app's own HTTP server: the services and tasks users publish (kept in State),
 * listed with the filters and sorts of the list screens, one page of 10 at a time; their details,
 * ratings, search, the merchant lists and the media uploads of the publish screens; the owner's
 * lists, edits, refreshes and deletes (closing the orders not paid yet).
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.AppServer.badToken;
import static server.AppServer.caller;
import static server.AppServer.data;
import static server.AppServer.num;
import static server.AppServer.ok;
import static server.AppServer.page;
import static server.AppServer.refuse;

class Posts {

    static final String SERVICE = "service", TASK = "task";
    /** The online ways, by the lists' service_type 0, 1, 2. */
    static final String[] ONLINE_WAYS = {"语音服务", "视频服务", "远程服务"};
    static final int FREE_REFRESHES = 3;
    static final String[] PACKAGE_FIELDS = {"way_name", "money", "unit", "address", "model", "u_id"};

    private final State state;
    private final Catalog catalog;

    Posts(AppServer server, State state, Catalog catalog) {
        this.state = state;
        this.catalog = catalog;
        server.on("Service/createService", r -> create(r, SERVICE));
        server.on("Task/createTask", r -> create(r, TASK));
        server.on("Task/editTask", r -> edit(r, TASK));
        server.on("Service/editService", r -> edit(r, SERVICE));
        server.on("ScreenService/selectService", r -> select(r, SERVICE));
        server.on("Task/selectTask", r -> select(r, TASK));
        server.on("Service/getServiceInfo", r -> detail(r, state.post(r.p("sid"), SERVICE), "该服务不存在或已删除!"));
        server.on("Task/getTaskInfo", r -> detail(r, state.post(r.p("tid"), TASK), "该任务不存在或已删除!"));
        server.on("Evaluate/getServiceScore", this::getServiceScore);
        server.on("Evaluate/getServiceEvaluation", this::getServiceEvaluation);
        server.on("Evaluate/getServiceTwoEvaluation", this::getServiceTwoEvaluation);
        server.on("Task/getProsonTask", this::getProsonTask);
        server.on("Service/getProsonService", this::getProsonService);
        server.on("Search/showRefreshNum", this::showRefreshNum);
        server.on("Task/refreshTask", r -> refresh(r, TASK));
        server.on("Service/refreshService", r -> refresh(r, SERVICE));
        server.on("Task/delTask", this::delTask);
        server.on("Service/delService", this::delService);
        server.on("Search/search", this::search);
        server.on("Merchant/searchMerchant", this::searchMerchant);
        server.on("Merchant/merchantLibraryCate", this::merchantLibraryCate);
        server.on("Service/history", this::history);
        server.on("Service/photoUpload", this::photoUpload);
        server.on("Service/videoUpload", r -> AppServer.upload(state, r, "video", "mp4|3gp|mov", "请选择上传的视频!"));
        server.on("Service/audioUpload", r -> AppServer.upload(state, r, "audio", "mp3|m4a|aac|amr|wav", "请选择上传的音频!"));
    }

    // ---- publishing ----

    Map<String, Object> create(AppServer.Req r, String kind) {
        if (r.user == null) return badToken();
        State.Post p = new State.Post();
        p.kind = kind;
        p.uid = r.user.uid;
        Map<String, Object> bad = fill(p, r);
        if (bad != null) return bad;
        number(p, state.nextId("post"));
        p.add_time = p.flash_time = State.now();
        p.rank = Integer.parseInt(state.nextId("rank"));
        state.posts.add(p);
        return ok("发布成功", p.id);
    }

    /** The owner edits a service, or a task not started yet; its ratings, place and rank stay. */
    private Map<String, Object> edit(AppServer.Req r, String kind) {
        if (r.user == null) return badToken();
        State.Post p = state.post(r.p("id"), kind);
        if (p == null) return refuse(missing(kind));
        if (!p.uid.equals(r.user.uid)) return refuse(notYours(kind));
        if (kind.equals(TASK) && !p.status.equals("1")) return refuse("任务已开始，不能修改!");
        State.Post edited = new State.Post();
        edited.kind = kind;
        Map<String, Object> bad = fill(copyPlace(p, edited), r);
        if (bad != null) return bad;
        number(edited, p.id);
        int at = state.posts.indexOf(p);
        edited.uid = p.uid;
        edited.status = p.status;
        edited.add_time = p.add_time;
        edited.flash_time = p.flash_time;
        edited.rank = p.rank;
        edited.evaluations.addAll(p.evaluations);
        state.posts.set(at, edited);
        return ok("修改成功", null);
    }

    /** The place fields the edit screens don't send back: they stay as they were. */
    private static State.Post copyPlace(State.Post from, State.Post to) {
        to.address = from.address;
        to.area = from.area;
        to.lat = from.lat;
        to.log = from.log;
        to.city = from.city;
        to.city_code = from.city_code;
        to.open_time = from.open_time;
        to.cancel = from.cancel;
        to.open = from.open;
        return to;
    }

    /** Takes the posted fields of a service or task into p; a refusal when something is missing or wrong. */
    private Map<String, Object> fill(State.Post p, AppServer.Req r) {
        boolean task = p.kind.equals(TASK);
        Catalog.Cate three = catalog.cate(r.p("thr_id"), 3);
        if (three == null) return refuse(task ? "请选择任务分类!" : "请选择服务分类!");
        p.thr_id = three.cid;
        p.cate_id = three.parent.cid;
        p.one_id = three.parent.parent.cid;
        if (r.p("content").isEmpty()) return refuse(task ? "请填写任务描述!" : "请填写服务描述!");
        p.content = r.p("content");
        Map<String, Object> bad = items(p, r.p("item"));
        if (bad == null) bad = resources(p, r.p("resource"));
        if (bad != null) return bad;
        try {
            p.user_select = catalog.optionNames(three, r.p("user_select"));
        } catch (RuntimeException e) {
            return refuse("服务项目格式错误!");
        }
        p.user_select_pc = r.p("user_select");
        p.type = r.p("type").matches("[01]") ? r.p("type") : online(p) ? "1" : "0";
        p.tel = value(r, "tel", p.tel);
        if (!p.tel.isEmpty() && !AppServer.isPhone(p.tel)) return refuse("手机号码格式不正确!");
        p.tel_see = r.p("tel_see").matches("[01]") ? r.p("tel_see") : p.tel_see;
        p.other_cost = r.p("other_cost").matches("[0-3]") ? r.p("other_cost") : p.other_cost;
        p.address = value(r, "address", p.address);
        p.area = value(r, "area", p.area);
        p.lat = r.p("lat").matches("-?\\d+(\\.\\d+)?") ? r.p("lat") : p.lat;
        p.log = r.p("log").matches("-?\\d+(\\.\\d+)?") ? r.p("log") : p.log;
        p.city = AppServer.city(value(r, "city", p.city));
        p.city_code = value(r, "city_code", p.city_code);
        p.open_time = value(r, "open_time", p.open_time);
        p.cancel = value(r, "cancel", p.cancel);
        if (!task) return null;
        if (r.params.containsKey("show_level")) p.open = !r.p("show_level").equals("0");
        if (!r.p("tas_num").matches("[1-9]\\d{0,5}")) return refuse("请填写任务数量!");
        p.tas_num = r.p("tas_num");
        double money = Double.parseDouble(p.first("money")) * Integer.parseInt(p.tas_num);
        p.tas_money = r.p("tas_money").matches("\\d+(\\.\\d+)?") ? r.p("tas_money") : num(money);
        p.start_time = stamp(r.p("start_time"));
        if (p.start_time.isEmpty()) return refuse("请选择开始时间!");
        p.end_time = stamp(r.p("end_time"));
        if (!p.end_time.isEmpty() && Long.parseLong(p.end_time) < Long.parseLong(p.start_time)) {
            return refuse("完成时间不能早于开始时间!");
        }
        return null;
    }

    private static String value(AppServer.Req r, String name, String old) {
        return r.params.containsKey(name) ? r.p(name) : old;
    }

    /** A time as the pickers send it ("2017-12-08 14:30") or unix seconds, as unix seconds; "" if neither. */
    static String stamp(String s) {
        if (s.matches("\\d{9,10}")) return s;
        for (String format : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(format);
                f.setLenient(false);
                return String.valueOf(f.parse(s).getTime() / 1000);
            } catch (ParseException e) {
                // try the next format
            }
        }
        return "";
    }

    /**
     * The posted ways ([{name, way_name, money, unit, address, model, u_id}, ...]) as packages:
     * the ways of one package name together, each field joined with commas.
     */
    private Map<String, Object> items(State.Post p, String posted) {
        Map<String, List<JsonObject>> byName = new LinkedHashMap<>();
        try {
            for (JsonElement e : JsonParser.parseString(posted.isEmpty() ? "[]" : posted).getAsJsonArray()) {
                JsonObject way = e.getAsJsonObject();
                String name = text(way, "name");
                if (!byName.containsKey(name)) byName.put(name, new ArrayList<>());
                byName.get(name).add(way);
            }
        } catch (RuntimeException e) {
            return refuse("服务方式格式错误!");
        }
        if (byName.isEmpty()) return refuse("请选择服务方式!");
        p.items.clear();
        for (Map.Entry<String, List<JsonObject>> e : byName.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", e.getKey());
            for (String field : PACKAGE_FIELDS) {
                List<String> values = new ArrayList<>();
                for (JsonObject way : e.getValue()) values.add(text(way, field).replace(',', '，'));
                item.put(field, String.join(",", values));
            }
            for (JsonObject way : e.getValue()) {
                if (text(way, "way_name").isEmpty()) return refuse("请选择服务方式!");
                if (!text(way, "money").matches("\\d+(\\.\\d+)?") || Double.parseDouble(text(way, "money")) <= 0) {
                    return refuse("请填写正确的价格!");
                }
                if (text(way, "unit").isEmpty()) return refuse("请选择单位!");
            }
            p.items.add(item);
        }
        return null;
    }

    /** Gives an accepted post its id, and its packages theirs. */
    private void number(State.Post p, String id) {
        p.id = id;
        for (Map<String, Object> item : p.items) {
            item.put("id", state.nextId("item"));
            item.put(p.kind.equals(TASK) ? "task_id" : "s_id", p.id);
        }
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    /** The posted files ([{type, save_url}]: 0 picture, 1 audio, 2 video). */
    private static Map<String, Object> resources(State.Post p, String posted) {
        try {
            for (JsonElement e : JsonParser.parseString(posted.isEmpty() ? "[]" : posted).getAsJsonArray()) {
                JsonObject res = e.getAsJsonObject();
                String type = text(res, "type"), url = text(res, "save_url");
                if (type.matches("[012]") && !url.isEmpty()) p.resources.add(new String[]{type, url});
            }
        } catch (RuntimeException e) {
            return refuse("图片格式错误!");
        }
        if (p.pictures().size() > 8) return refuse("图片不能多于8张!");
        return null;
    }

    private static boolean online(State.Post p) {
        for (String way : ONLINE_WAYS) if (ways(p).contains(way)) return true;
        return false;
    }

    private static List<String> ways(State.Post p) {
        List<String> l = new ArrayList<>();
        for (Map<String, Object> item : p.items) for (String w : String.valueOf(item.get("way_name")).split(",")) l.add(w);
        return l;
    }

    // ---- lists ----

    /** Services or tasks by category, way, owner, city; sorted by TIME (default), DISTANT or EVAL. */
    private Map<String, Object> select(AppServer.Req r, String kind) {
        String two = r.p("cateid").isEmpty() ? r.p("cate_id") : r.p("cateid");
        List<State.Post> found = new ArrayList<>();
        for (State.Post p : state.posts) {
            if (!p.kind.equals(kind) || !p.open || !inCity(p, r)) continue;
            if (!r.p("one_id").isEmpty() && !r.p("one_id").equals(p.one_id)) continue;
            if (!two.isEmpty() && !two.equals(p.cate_id)) continue;
            if (!r.p("thr_id").isEmpty() && !r.p("thr_id").equals(p.thr_id)) continue;
            if (r.p("way_type").equals("UNDER") && !p.type.equals("0")) continue;
            if (r.p("way_type").equals("ONLINE") && !(p.type.equals("1") && hasOnlineWay(p, r.p("service_type")))) continue;
            State.User owner = state.byUid(p.uid);
            if (!r.p("sex").isEmpty() && !r.p("sex").equals(owner.sex)) continue;
            if (r.p("real").equals("0") && !owner.card().get("is_real_name").equals("1")) continue;
            if (r.p("is_safe").equals("1") && !owner.card().get("is_safe").equals("1")) continue;
            found.add(p);
        }
        sort(found, r);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.Post p : page(found, r)) rows.add(row(p, r, false));
        return ok("获取成功", rows);
    }

    private static boolean hasOnlineWay(State.Post p, String serviceType) {
        if (!serviceType.matches("[012]")) return true;
        return ways(p).contains(ONLINE_WAYS[Integer.parseInt(serviceType)]);
    }

    /** Offline ones only in the asker's city (when both are known); online ones everywhere. */
    private static boolean inCity(State.Post p, AppServer.Req r) {
        String city = AppServer.city(r.p("city"));
        return p.type.equals("1") || city.isEmpty() || p.city.isEmpty() || city.equals(p.city);
    }

    private void sort(List<State.Post> posts, AppServer.Req r) {
        Comparator<State.Post> newest = Comparator.comparingInt((State.Post p) -> -p.rank);
        if (r.p("sort_type").equals("DISTANT")) {
            posts.sort(Comparator.comparingDouble((State.Post p) -> {
                double d = meters(p, r);
                return d < 0 ? Double.MAX_VALUE : d;
            }).thenComparing(newest));
        } else if (r.p("sort_type").equals("EVAL")) {
            posts.sort(Comparator.comparingDouble((State.Post p) -> -average(p.evaluations)).thenComparing(newest));
        } else {
            posts.sort(newest);
        }
    }

    /** The distance from the asker (lat/log params) in meters, or -1 when either place is unknown. */
    private static double meters(State.Post p, AppServer.Req r) {
        String num = "-?\\d+(\\.\\d+)?";
        if (!r.p("lat").matches(num) || !r.p("log").matches(num) || !p.lat.matches(num) || !p.log.matches(num)) return -1;
        double lat1 = Math.toRadians(Double.parseDouble(r.p("lat"))), lat2 = Math.toRadians(Double.parseDouble(p.lat));
        double dLat = lat2 - lat1, dLog = Math.toRadians(Double.parseDouble(p.log) - Double.parseDouble(r.p("log")));
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLog / 2) * Math.sin(dLog / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String distance(State.Post p, AppServer.Req r) {
        double m = meters(p, r);
        if (m < 0) return "";
        return m < 1000 ? Math.round(m) + "m" : String.format("%.1fkm", m / 1000);
    }

    /** "1" when the asker (token, userid or uid) has collected p. */
    private String isColl(State.Post p, AppServer.Req r) {
        State.User u = caller(state, r, r.params.containsKey("userid") ? "userid" : "uid");
        return u != null && state.favourite(u.uid, p.id) != null ? "1" : "0";
    }

    /** One row of a list; search rows carry "distance" and resource objects, the others "show_distance" and urls. */
    private Map<String, Object> row(State.Post p, AppServer.Req r, boolean search) {
        Map<String, Object> m = data("id", p.id, "uid", p.uid, "type", p.type, "thr_id", p.thr_id,
                "thr_name", catalog.cate(p.thr_id, 3).name, "area", p.area, "content", p.content,
                search ? "distance" : "show_distance", distance(p, r), "is_coll", isColl(p, r),
                "counts", String.valueOf(state.collectCount(p.id)));
        List<Object> resource = new ArrayList<>();
        for (String url : p.pictures()) resource.add(search ? data("type", "0", "save_url", url) : url);
        m.put("resource", resource);
        List<Map<String, Object>> prices = new ArrayList<>();
        for (Map<String, Object> item : p.items) {
            prices.add(data("money", String.valueOf(item.get("money")).split(",")[0],
                    "unit", String.valueOf(item.get("unit")).split(",")[0]));
        }
        m.put("item", p.kind.equals(TASK) && !search ? prices.get(0) : prices);
        m.put("user", state.byUid(p.uid).card());
        return m;
    }

    // ---- details ----

    private Map<String, Object> detail(AppServer.Req r, State.Post p, String missing) {
        if (p == null) return refuse(missing);
        Map<String, Object> d = data("id", p.id, "uid", p.uid, "type", p.type, "content", p.content,
                "distance", distance(p, r), "thr_id", p.thr_id, "thr_name", catalog.cate(p.thr_id, 3).name,
                "one_id", p.one_id, "cate_id", p.cate_id, "open_time", p.open_time, "tel", p.tel, "tel_see", p.tel_see,
                "user_select", p.user_select, "user_select_pc", p.user_select_pc, "other_cost", p.other_cost,
                "is_coll", isColl(p, r), "cancel", p.cancel, "address", p.address, "area", p.area,
                "lat", p.lat, "log", p.log, "city_code", p.city_code);
        if (p.kind.equals(TASK)) {
            d.put("tas_num", p.tas_num);
            d.put("tas_money", p.tas_money);
            d.put("start_time", p.start_time);
            d.put("end_time", p.end_time);
        }
        List<String> pic = new ArrayList<>();
        for (String[] res : p.resources) pic.add(res[1]);
        d.put("pic", pic);
        List<List<String>> others = new ArrayList<>();
        for (State.Post o : state.posts) {
            if (o != p && o.kind.equals(p.kind) && o.uid.equals(p.uid) && !o.pictures().isEmpty()) {
                List<String> pair = new ArrayList<>();
                pair.add(o.pictures().get(0));
                pair.add(o.id);
                others.add(pair);
            }
        }
        d.put("resource", others);
        d.put("item", p.items);
        Map<String, Object> user = state.byUid(p.uid).card();
        user.put("score", num(ownerScore(p.uid)));
        d.put("user", user);
        return ok("获取成功", d);
    }

    /** The average rating of all the services of a user, 0 when none is rated. */
    double ownerScore(String uid) {
        List<State.Evaluation> all = new ArrayList<>();
        for (State.Post p : state.posts) if (p.uid.equals(uid)) all.addAll(p.evaluations);
        return average(all);
    }

    static double average(List<State.Evaluation> evaluations) {
        double sum = 0;
        for (State.Evaluation e : evaluations) sum += e.average();
        return evaluations.isEmpty() ? 0 : Math.round(sum / evaluations.size() * 10) / 10.0;
    }

    static String avg(List<State.Evaluation> evaluations, java.util.function.ToDoubleFunction<State.Evaluation> score) {
        double sum = 0;
        for (State.Evaluation e : evaluations) sum += score.applyAsDouble(e);
        return num(evaluations.isEmpty() ? 0 : Math.round(sum / evaluations.size() * 10) / 10.0);
    }

    /** 3 good (4 and up), 2 middle, 1 bad (under 2), 4 with photos, anything else all. */
    private static boolean ofKind(State.Evaluation e, String type) {
        switch (type) {
            case "3": return e.average() >= 4;
            case "2": return e.average() >= 2 && e.average() < 4;
            case "1": return e.average() < 2;
            case "4": return !e.photos.isEmpty();
            default: return true;
        }
    }

    private Map<String, Object> comment(State.Evaluation e) {
        State.User u = state.byUid(e.uid);
        return data("remark", e.remark, "nick_name", u == null ? "" : u.name(), "ave_score", num(Math.round(e.average() * 10) / 10.0),
                "head_pic", u == null ? "" : u.head_pic, "photo", e.photos);
    }

    private Map<String, Object> getServiceScore(AppServer.Req r) {
        State.Post p = state.post(r.p("ser_id"), SERVICE);
        if (p == null) return refuse("该服务不存在或已删除!");
        List<State.Evaluation> e = p.evaluations;
        Map<String, Object> avg = data("sum", num(average(e)), "nicety_score", avg(e, x -> x.nicety),
                "patient_score", avg(e, x -> x.patient), "detail_score", avg(e, x -> x.detail), "quality_score", avg(e, x -> x.quality));
        Map<String, Object> sum = data("all", count(e, "0"), "good", count(e, "3"), "middle", count(e, "2"),
                "bad", count(e, "1"), "img", count(e, "4"));
        return ok("获取成功", data("avg", avg, "sum", sum));
    }

    private static String count(List<State.Evaluation> evaluations, String type) {
        int n = 0;
        for (State.Evaluation e : evaluations) if (ofKind(e, type)) n++;
        return String.valueOf(n);
    }

    private Map<String, Object> getServiceEvaluation(AppServer.Req r) {
        State.Post p = state.post(r.p("ser_id"), SERVICE);
        if (p == null) return refuse("该服务不存在或已删除!");
        List<State.Evaluation> found = new ArrayList<>();
        for (int i = p.evaluations.size() - 1; i >= 0; i--) if (ofKind(p.evaluations.get(i), r.p("type"))) found.add(p.evaluations.get(i));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.Evaluation e : page(found, r)) rows.add(comment(e));
        return ok("获取成功", rows);
    }

    /** The average, the count and the two latest comments, for the detail screen. */
    private Map<String, Object> getServiceTwoEvaluation(AppServer.Req r) {
        State.Post p = state.post(r.p("ser_id"), SERVICE);
        if (p == null) return refuse("该服务不存在或已删除!");
        List<Map<String, Object>> eva = new ArrayList<>();
        for (int i = p.evaluations.size() - 1; i >= 0 && eva.size() < 2; i--) eva.add(comment(p.evaluations.get(i)));
        return ok("获取成功", data("avg", num(average(p.evaluations)), "sum", String.valueOf(p.evaluations.size()), "eva", eva));
    }

    // ---- my tasks and services ----

    /** The signed-in user's tasks, all or of one status ("2" in progress, "3" done). */
    private Map<String, Object> getProsonTask(AppServer.Req r) {
        if (r.user == null) return badToken();
        List<State.Post> mine = new ArrayList<>();
        for (State.Post p : state.posts) {
            if (p.kind.equals(TASK) && p.uid.equals(r.user.uid) && (r.p("type").isEmpty() || r.p("type").equals(p.status))) mine.add(p);
        }
        sort(mine, new AppServer.Req());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.Post p : mine) {
            int orders = 0;
            for (State.Order o : state.orders) if (o.kind.equals(TASK) && o.ref_id.equals(p.id)) orders++;
            rows.add(data("id", p.id, "uid", p.uid, "type", p.type, "content", p.content, "add_time", State.time(p.add_time),
                    "flash_time", String.valueOf(p.flash_time), "thr_name", catalog.cate(p.thr_id, 3).name,
                    "status", p.status, "count", String.valueOf(orders)));
        }
        return ok("获取成功", rows);
    }

    /** Starts a new day of free refreshes when the date changed. */
    private static void today(State.User u) {
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        if (!day.equals(u.freeDay)) {
            u.freeDay = day;
            u.freeUsed = 0;
        }
    }

    private Map<String, Object> showRefreshNum(AppServer.Req r) {
        State.User u = caller(state, r, "uid");
        if (u == null) return refuse("用户不存在!");
        today(u);
        return ok("获取成功", data("refresh_num", String.valueOf(u.refreshPaid), "free_refresh", String.valueOf(FREE_REFRESHES - u.freeUsed)));
    }

    /** The signed-in user's services, newest or latest refreshed first, a page at a time. */
    private Map<String, Object> getProsonService(AppServer.Req r) {
        if (r.user == null) return badToken();
        List<State.Post> mine = new ArrayList<>();
        for (State.Post p : state.posts) if (p.kind.equals(SERVICE) && p.uid.equals(r.user.uid)) mine.add(p);
        sort(mine, new AppServer.Req());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.Post p : page(mine, r)) {
            rows.add(data("id", p.id, "uid", p.uid, "type", p.type, "content", p.content, "add_time", State.time(p.add_time),
                    "flash_time", String.valueOf(p.flash_time), "thr_name", catalog.cate(p.thr_id, 3).name));
        }
        return ok("获取成功", rows);
    }

    private static String missing(String kind) {
        return kind.equals(TASK) ? "该任务不存在或已删除!" : "该服务不存在或已删除!";
    }

    private static String notYours(String kind) {
        return kind.equals(TASK) ? "这不是您发布的任务!" : "这不是您发布的服务!";
    }

    /** The task (tid) or service (sid) a request names. */
    private State.Post named(AppServer.Req r, String kind) {
        return state.post(r.p(kind.equals(TASK) ? "tid" : "sid"), kind);
    }

    /** A refusal unless the task or service named exists and the asker (token or uid) published it. */
    private Map<String, Object> notMine(AppServer.Req r, String kind) {
        State.User u = caller(state, r, "uid");
        State.Post p = named(r, kind);
        if (u == null) return refuse("用户不存在!");
        if (p == null) return refuse(missing(kind));
        if (!p.uid.equals(u.uid)) return refuse(notYours(kind));
        return null;
    }

    /** Moves the task or service to the top of the newest-first lists, using a free refresh first. */
    private Map<String, Object> refresh(AppServer.Req r, String kind) {
        Map<String, Object> bad = notMine(r, kind);
        if (bad != null) return bad;
        State.Post p = named(r, kind);
        State.User u = state.byUid(p.uid);
        today(u);
        if (u.freeUsed < FREE_REFRESHES) u.freeUsed++;
        else if (u.refreshPaid > 0) u.refreshPaid--;
        else return refuse("刷新次数不足，请购买刷新套餐!");
        p.flash_time = State.now();
        p.rank = Integer.parseInt(state.nextId("rank"));
        return ok("刷新成功", null);
    }

    private Map<String, Object> delTask(AppServer.Req r) {
        Map<String, Object> bad = notMine(r, TASK);
        if (bad != null) return bad;
        State.Post p = named(r, TASK);
        if (p.status.matches("[24]")) return refuse("进行中的任务不能删除!");
        return delete(p, "买家已删除该任务");
    }

    /** Deletes a service unless one of its orders is paid and not done yet. */
    private Map<String, Object> delService(AppServer.Req r) {
        Map<String, Object> bad = notMine(r, SERVICE);
        if (bad != null) return bad;
        State.Post p = named(r, SERVICE);
        for (State.Order o : state.orders) {
            if (o.kind.equals(SERVICE) && o.ref_id.equals(p.id) && o.paid() && o.status.matches("[124]")) return refuse("该服务有进行中的订单，不能删除!");
        }
        return delete(p, "卖家已删除该服务");
    }

    /** Removes p and its favourites; its orders not paid yet are closed. */
    private Map<String, Object> delete(State.Post p, String why) {
        for (State.Order o : state.orders) {
            if (o.kind.equals(p.kind) && o.ref_id.equals(p.id) && o.status.equals("1") && !o.paid()) Orders.close(state, o, why + "，订单已关闭");
        }
        state.posts.remove(p);
        state.favourites.removeIf(f -> f.visit_id.equals(p.id));
        return ok("删除成功", null);
    }

    // ---- search and merchants ----

    /** Services (type 0), tasks (type 1) or both whose text, category or packages hold the words in info. */
    private Map<String, Object> search(AppServer.Req r) {
        String words = r.p("info").toLowerCase();
        if (words.isEmpty()) return refuse("请输入搜索内容!");
        String kind = r.p("type").equals("0") ? SERVICE : r.p("type").equals("1") ? TASK : "";
        List<State.Post> found = new ArrayList<>();
        for (State.Post p : state.posts) {
            if ((kind.isEmpty() || p.kind.equals(kind)) && p.open && inCity(p, r) && text(p).contains(words)) found.add(p);
        }
        sort(found, r);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.Post p : page(found, r)) rows.add(row(p, r, true));
        return ok("获取成功", rows);
    }

    private String text(State.Post p) {
        Catalog.Cate three = catalog.cate(p.thr_id, 3);
        StringBuilder s = new StringBuilder(p.content).append(' ').append(three.name).append(' ').append(three.parent.name);
        for (Map<String, Object> item : p.items) s.append(' ').append(item.get("name"));
        return s.toString().toLowerCase();
    }

    /** Business users (type "1") whose nickname holds name, or whose member code is name. */
    private Map<String, Object> searchMerchant(AppServer.Req r) {
        String name = r.p("name");
        if (name.isEmpty()) return refuse("请输入搜索内容!");
        List<Map<String, Object>> found = new ArrayList<>();
        for (State.User u : state.users) {
            if (u.type.equals("1") && (u.nick_name.contains(name) || u.username.equals(name))) found.add(u.card());
        }
        return ok("获取成功", page(found, r));
    }

    /** Business users with a service in the category (one_id, cid, thr_id), of the sex asked. */
    private Map<String, Object> merchantLibraryCate(AppServer.Req r) {
        List<State.Post> services = new ArrayList<>();
        for (State.Post p : state.posts) {
            if (!p.kind.equals(SERVICE) || !inCity(p, r)) continue;
            if (!r.p("one_id").isEmpty() && !r.p("one_id").equals(p.one_id)) continue;
            if (!r.p("cid").isEmpty() && !r.p("cid").equals(p.cate_id)) continue;
            if (!r.p("thr_id").isEmpty() && !r.p("thr_id").equals(p.thr_id)) continue;
            services.add(p);
        }
        sort(services, r);
        return ok("获取成功", page(state.merchants(services, r.p("sex")), r));
    }

    /** The services a user published, latest first: id, first picture, first price. */
    private Map<String, Object> history(AppServer.Req r) {
        if (state.byUid(r.p("uid")) == null) return refuse("用户不存在!");
        List<State.Post> mine = new ArrayList<>();
        for (State.Post p : state.posts) if (p.kind.equals(SERVICE) && p.uid.equals(r.p("uid"))) mine.add(p);
        sort(mine, new AppServer.Req());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.Post p : mine) {
            rows.add(data("id", p.id, "url", p.pictures().isEmpty() ? "" : p.pictures().get(0), "money", p.first("money")));
        }
        return ok("获取成功", rows);
    }

    private Map<String, Object> photoUpload(AppServer.Req r) {
        if (r.user == null) return badToken();
        return AppServer.upload(state, r, "photo", AppServer.PICTURES, "请选择上传的图片!");
    }
}
