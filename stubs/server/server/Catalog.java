/*
 * Stand-in for the app's own HTTP server: its reference data. The category tree comes from
 * data/categories.json (first level -> second level, whose "pro" holds the publish options of its
 * third levels -> third level) and the adverts from data/adverts.json (start-up advert per city,
 * the task and service lobbies, the second-level list and search slots). Each user's home
 * categories are kept in State.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.AppServer.badToken;
import static server.AppServer.data;
import static server.AppServer.ok;
import static server.AppServer.refuse;

class Catalog {

    static class Cate {
        String cid, name, app_img = "", big_img = "", hot = "0";
        List<Cate> cates = new ArrayList<>();
        /** Second level only: the publish options of its third levels. */
        Pro pro;
        transient Cate parent;
        transient int level;
    }

    static class Pro {
        /** The ways of service allowed: 1 去卖家那, 2 来买家这, 3 另约地点, 4 语音, 5 视频, 6 远程. */
        String services = "", is_other = "0", other_remark = "";
        List<Option> option = new ArrayList<>();
        List<Unit> unit = new ArrayList<>();
        List<Unit> far_unit = new ArrayList<>();
    }

    static class Option {
        String op_id, option_name, is_select = "1";
        List<Value> value = new ArrayList<>();
    }

    static class Value {
        String va_id, value_name;
    }

    static class Unit {
        String id, name, is_cycle;
    }

    static class Tree {
        List<String> home = new ArrayList<>();
        List<Cate> categories = new ArrayList<>();
    }

    static class Ad {
        String pic = "", url = "", is_url = "0";
    }

    static class Adverts {
        Map<String, Ad> startup = new HashMap<>();
        /** By lobby type: "7" the task lobby, "8" the service lobby. */
        Map<String, List<Ad>> lobby = new HashMap<>();
        List<Ad> two_cate = new ArrayList<>();
        List<Ad> search = new ArrayList<>();
    }

    private final State state;
    private final Tree tree;
    private final Adverts adverts;
    private final Map<String, Cate> byId = new LinkedHashMap<>();

    Catalog(AppServer server, State state) {
        this.state = state;
        tree = server.readData("categories.json", Tree.class);
        adverts = server.readData("adverts.json", Adverts.class);
        index(tree.categories, null, 1);
        server.on("Cate/stairCate", this::stairCate);
        server.on("Cate/allCategories", this::allCategories);
        server.on("Cate/enterCate", this::enterCate);
        server.on("Cate/getSecondCatePage", this::getSecondCatePage);
        server.on("Cate/getThreeCate", this::getThreeCate);
        server.on("Cate/getCatePro", this::getCatePro);
        server.on("Cate/getHomeCate", this::getHomeCate);
        server.on("Cate/setMyCate", this::setMyCate);
        server.on("Cate/getHotCate", this::getHotCate);
        server.on("Advert/getStartup", this::getStartup);
        server.on("Advert/getLobbyAds", this::getLobbyAds);
        server.on("Advert/getTwoCateAds", this::getTwoCateAds);
        server.on("Advert/getSearchAds", this::getSearchAds);
    }

    private void index(List<Cate> cates, Cate parent, int level) {
        for (Cate c : cates) {
            c.parent = parent;
            c.level = level;
            byId.put(c.cid, c);
            index(c.cates, c, level + 1);
        }
    }

    /** The category of this id at this level (1, 2 or 3), or null. */
    Cate cate(String cid, int level) {
        Cate c = byId.get(cid);
        return c != null && c.level == level ? c : null;
    }

    /**
     * The options a publisher chose, posted by id ([{"1":["2","3"]}]), as the detail screens show
     * them, by name ([{"清洁范围":["卫生间","客厅"]}]); groups with nothing chosen are left out.
     */
    String optionNames(Cate third, String posted) {
        JsonArray names = new JsonArray();
        if (posted.isEmpty()) return names.toString();
        JsonElement parsed = JsonParser.parseString(posted);
        if (!parsed.isJsonArray()) throw new IllegalArgumentException("user_select");
        for (JsonElement group : parsed.getAsJsonArray()) {
            for (Map.Entry<String, JsonElement> e : group.getAsJsonObject().entrySet()) {
                for (Option o : third.parent.pro.option) {
                    if (!o.op_id.equals(e.getKey())) continue;
                    JsonArray values = new JsonArray();
                    for (JsonElement id : e.getValue().getAsJsonArray()) {
                        for (Value v : o.value) if (v.va_id.equals(id.getAsString())) values.add(v.value_name);
                    }
                    if (values.size() == 0) continue;
                    JsonObject named = new JsonObject();
                    named.add(o.option_name, values);
                    names.add(named);
                }
            }
        }
        return names.toString();
    }

    private static Map<String, Object> icon(Cate c) {
        return data("cid", c.cid, "name", c.name, "app_img", c.app_img);
    }

    private static List<Map<String, Object>> icons(List<Cate> cates) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Cate c : cates) l.add(icon(c));
        return l;
    }

    private Map<String, Object> stairCate(AppServer.Req r) {
        return ok("获取成功", icons(tree.categories));
    }

    private Map<String, Object> allCategories(AppServer.Req r) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Cate c : tree.categories) l.add(data("cid", c.cid, "name", c.name, "cates", icons(c.cates)));
        return ok("获取成功", l);
    }

    /** A first level's banner and second levels. */
    private Map<String, Object> enterCate(AppServer.Req r) {
        Cate one = cate(r.p("cid"), 1);
        if (one == null) return refuse("分类不存在!");
        return ok("获取成功", data("big_img", one.big_img, "cates", icons(one.cates)));
    }

    /** The first level above a second level. */
    private Map<String, Object> getSecondCatePage(AppServer.Req r) {
        Cate two = cate(r.p("cid"), 2);
        if (two == null) return refuse("分类不存在!");
        return ok("获取成功", data("pid", two.parent.cid, "p_name", two.parent.name));
    }

    private Map<String, Object> getThreeCate(AppServer.Req r) {
        Cate two = cate(r.p("cid"), 2);
        if (two == null) return refuse("分类不存在!");
        List<Map<String, Object>> l = new ArrayList<>();
        for (Cate c : two.cates) l.add(data("cid", c.cid, "name", c.name));
        return ok("获取成功", l);
    }

    /** What publishing in a third level offers: ways, units, options, the other-cost rule. */
    private Map<String, Object> getCatePro(AppServer.Req r) {
        Cate three = cate(r.p("cid"), 3);
        if (three == null) return refuse("分类不存在!");
        Pro pro = three.parent.pro;
        return ok("获取成功", data("name", three.name, "is_other", pro.is_other, "other_remark", pro.other_remark,
                "services", pro.services, "option", pro.option, "unit", pro.unit, "far_unit", pro.far_unit));
    }

    /** The signed-in user's home categories (second levels), else the default ones. */
    private Map<String, Object> getHomeCate(AppServer.Req r) {
        List<String> cids = r.user != null && r.user.homeCates != null ? r.user.homeCates : tree.home;
        List<Map<String, Object>> l = new ArrayList<>();
        for (String cid : cids) {
            Cate two = cate(cid, 2);
            if (two != null) l.add(icon(two));
        }
        return ok("获取成功", l);
    }

    private Map<String, Object> setMyCate(AppServer.Req r) {
        if (r.user == null) return badToken();
        List<String> cids = new ArrayList<>();
        for (String cid : r.p("cids").split(",")) {
            cid = cid.trim();
            if (cid.isEmpty() || cids.contains(cid)) continue;
            if (cate(cid, 2) == null) return refuse("分类不存在!");
            cids.add(cid);
        }
        if (cids.isEmpty()) return refuse("请选择分类!");
        if (cids.size() > 9) return refuse("最多选择9个分类!");
        r.user.homeCates = cids;
        return ok("保存成功", null);
    }

    /** The third levels marked hot, the most published first. */
    private Map<String, Object> getHotCate(AppServer.Req r) {
        List<Cate> hot = new ArrayList<>();
        for (Cate c : byId.values()) if (c.level == 3 && c.hot.equals("1")) hot.add(c);
        final Map<String, Integer> published = new HashMap<>();
        for (State.Post p : state.posts) published.merge(p.thr_id, 1, Integer::sum);
        hot.sort((a, b) -> published.getOrDefault(b.cid, 0) - published.getOrDefault(a.cid, 0));
        List<String> names = new ArrayList<>();
        for (Cate c : hot) names.add(c.name);
        return ok("获取成功", names);
    }

    private static Map<String, Object> advert(Ad ad) {
        return ok("获取成功", data("pic", ad.pic, "url", ad.url, "is_url", ad.is_url));
    }

    /** The ad of a slot in turn: the caller counts its requests up and sends the count. */
    private static Map<String, Object> rotate(List<Ad> ads, AppServer.Req r) {
        if (ads == null || ads.isEmpty()) return refuse("暂无广告");
        int count = r.p("count").matches("-?\\d{1,9}") ? Integer.parseInt(r.p("count")) : 0;
        return advert(ads.get(Math.floorMod(count, ads.size())));
    }

    private Map<String, Object> getStartup(AppServer.Req r) {
        String area = AppServer.city(r.p("area_name"));
        return advert(adverts.startup.containsKey(area) ? adverts.startup.get(area) : adverts.startup.get("default"));
    }

    private Map<String, Object> getLobbyAds(AppServer.Req r) {
        return rotate(adverts.lobby.get(r.p("type")), r);
    }

    private Map<String, Object> getTwoCateAds(AppServer.Req r) {
        return rotate(adverts.two_cate, r);
    }

    private Map<String, Object> getSearchAds(AppServer.Req r) {
        return rotate(adverts.search, r);
    }
}
