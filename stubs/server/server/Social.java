/*
 * Stand-in for the app's own HTTP server: favourites, a user's home page (profile, visitors,
 * album photos and media, services, tasks, credit) and albums (photo albums of uploaded pictures,
 * audio and video albums of uploaded recordings), all kept in State.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.AppServer.badToken;
import static server.AppServer.data;
import static server.AppServer.num;
import static server.AppServer.ok;
import static server.AppServer.page;
import static server.AppServer.refuse;

class Social {

    static final String PHOTOS = "1", VIDEOS = "2", AUDIO = "3";
    /** How many album photos and visitors a home page shows. */
    static final int SHOWN = 8;

    private final State state;
    private final Catalog catalog;
    private final Wallet wallet;

    Social(AppServer server, State state, Catalog catalog, Wallet wallet) {
        this.state = state;
        this.catalog = catalog;
        this.wallet = wallet;
        server.on("Collect/doCollectInfo", this::doCollectInfo);
        server.on("Collect/delectedCollectInfoById", this::delectedCollectInfoById);
        server.on("Collect/getCollectInfoByType", this::getCollectInfoByType);
        server.on("Evaluate/getTaHomePage", this::getTaHomePage);
        server.on("Evaluate/getTaService", this::getTaService);
        server.on("Evaluate/getTaTask", this::getTaTask);
        server.on("Evaluate/getTaCredit", this::getTaCredit);
        server.on("User/getMyAlbumByUid", this::getMyAlbumByUid);
        server.on("User/createMyAlbum", this::createMyAlbum);
        server.on("User/updateMyAlbum", this::updateMyAlbum);
        server.on("User/getAllByAid", this::getAllByAid);
        server.on("User/deleteMyAlbumByAid", this::deleteMyAlbumByAid);
        server.on("User/uploadAlbum", this::uploadAlbum);
    }

    /** The two-level answer of actions: status 100 and data.code 100 when done. */
    private static Map<String, Object> done(String info) {
        return ok(info, data("code", AppServer.OK, "info", info));
    }

    // ---- favourites ----

    /** The signed-in user collects a service (type 0) or task (type 1) by id. */
    private Map<String, Object> doCollectInfo(AppServer.Req r) {
        if (r.user == null) return badToken();
        String type = r.p("type");
        State.Post p = type.matches("[01]") ? state.post(r.p("id"), type.equals("0") ? Posts.SERVICE : Posts.TASK) : null;
        if (p == null) return refuse("收藏的内容不存在或已删除!");
        if (p.uid.equals(r.user.uid)) return refuse("不能收藏自己发布的内容!");
        if (state.favourite(r.user.uid, p.id) != null) return refuse("您已经收藏过了!");
        State.Favourite f = new State.Favourite();
        f.uid = r.user.uid;
        f.visit_id = p.id;
        f.type = type;
        f.visit_type = p.type;
        f.visit_uid = p.uid;
        f.add_time = State.now();
        state.favourites.add(f);
        return done("收藏成功");
    }

    private Map<String, Object> delectedCollectInfoById(AppServer.Req r) {
        if (r.user == null) return badToken();
        State.Favourite f = state.favourite(r.user.uid, r.p("visit_id"));
        if (f == null) return refuse("您还没有收藏过!");
        state.favourites.remove(f);
        return ok("取消收藏成功", "取消收藏成功");
    }

    /** The signed-in user's collected services (type 0) or tasks (type 1), latest first, with their publishers. */
    private Map<String, Object> getCollectInfoByType(AppServer.Req r) {
        if (r.user == null) return badToken();
        if (!r.p("type").matches("[01]")) return refuse("收藏类型错误!");
        String kind = r.p("type").equals("1") ? Posts.TASK : Posts.SERVICE;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = state.favourites.size() - 1; i >= 0; i--) {
            State.Favourite f = state.favourites.get(i);
            State.Post p = f.uid.equals(r.user.uid) ? state.post(f.visit_id, kind) : null;
            if (p == null) continue;
            State.User owner = state.byUid(p.uid);
            rows.add(data("visit_type", p.type, "visit_id", p.id, "visit_uid", p.uid, "name", catalog.cate(p.thr_id, 3).name,
                    "nick_name", owner.name(), "head_pic", owner.head_pic));
        }
        return ok("获取成功", rows);
    }

    // ---- home pages ----

    /** A user's home page; a signed-in viewer (uid) is counted as a visitor. */
    private Map<String, Object> getTaHomePage(AppServer.Req r) {
        State.User u = state.byUid(r.p("t_uid"));
        if (u == null) return refuse("该用户不存在!");
        State.User viewer = state.byUid(r.p("uid"));
        if (viewer != null && viewer != u) {
            u.visits++;
            u.visitors.remove(viewer.uid);
            u.visitors.add(0, viewer.uid);
        }
        Map<String, Object> d = data("uid", u.uid, "username", u.username, "nick_name", u.nick_name, "head_pic", u.head_pic,
                "bg_pic", u.bg_pic, "birthday", u.birthday, "sex", u.sex, "signature", u.signature, "profile", u.profile,
                "visitor_count", String.valueOf(u.visits), "collect_count", String.valueOf(collected(u.uid)));
        State.AlbumItem video = latest(u.uid, VIDEOS), voice = latest(u.uid, AUDIO);
        if (video != null) d.put("video", data("url", video.url));
        if (voice != null) d.put("voice", data("url", voice.url));
        List<String> photos = new ArrayList<>();
        for (int i = state.albums.size() - 1; i >= 0; i--) {
            State.Album a = state.albums.get(i);
            if (!a.uid.equals(u.uid) || !a.type.equals(PHOTOS)) continue;
            for (State.AlbumItem item : a.items) if (photos.size() < SHOWN) photos.add(item.url);
        }
        d.put("photo", photos);
        List<String> visitors = new ArrayList<>();
        for (String uid : u.visitors) if (visitors.size() < SHOWN) visitors.add(state.byUid(uid).head_pic);
        d.put("visitor", visitors);
        return ok("获取成功", d);
    }

    /** How many times others collected the user's services and tasks. */
    private int collected(String uid) {
        int n = 0;
        for (State.Favourite f : state.favourites) if (f.visit_uid.equals(uid)) n++;
        return n;
    }

    /** The latest recording of the user's video or audio albums, or null. */
    private State.AlbumItem latest(String uid, String type) {
        for (int i = state.albums.size() - 1; i >= 0; i--) {
            State.Album a = state.albums.get(i);
            if (a.uid.equals(uid) && a.type.equals(type) && !a.items.isEmpty()) return a.items.get(a.items.size() - 1);
        }
        return null;
    }

    private List<State.Post> postsOf(String uid, String kind) {
        List<State.Post> l = new ArrayList<>();
        for (int i = state.posts.size() - 1; i >= 0; i--) {
            State.Post p = state.posts.get(i);
            if (p.uid.equals(uid) && p.kind.equals(kind) && p.open) l.add(p);
        }
        return l;
    }

    /** The ratings of each service of a user. */
    private Map<String, Object> getTaService(AppServer.Req r) {
        if (state.byUid(r.p("t_uid")) == null) return refuse("该用户不存在!");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.Post p : postsOf(r.p("t_uid"), Posts.SERVICE)) {
            List<State.Evaluation> e = p.evaluations;
            rows.add(data("id", p.id, "name", catalog.cate(p.thr_id, 3).name, "sum", num(Posts.average(e)),
                    "nicety_score", Posts.avg(e, x -> x.nicety), "patient_score", Posts.avg(e, x -> x.patient),
                    "detail_score", Posts.avg(e, x -> x.detail), "quality_score", Posts.avg(e, x -> x.quality),
                    "all", String.valueOf(e.size())));
        }
        return ok("获取成功", rows);
    }

    /** A user's tasks (id, first picture, price), their count, and the average rating (none are rated yet). */
    private Map<String, Object> getTaTask(AppServer.Req r) {
        if (state.byUid(r.p("t_uid")) == null) return refuse("该用户不存在!");
        List<Map<String, Object>> tasks = new ArrayList<>();
        List<State.Evaluation> ratings = new ArrayList<>();
        for (State.Post p : postsOf(r.p("t_uid"), Posts.TASK)) {
            tasks.add(data("id", p.id, "pic", p.pictures().isEmpty() ? "" : p.pictures().get(0), "money", p.first("money")));
            ratings.addAll(p.evaluations);
        }
        return ok("获取成功", data("avg", num(Posts.average(ratings)), "sum", String.valueOf(tasks.size()), "task", tasks));
    }

    /** A user's badges, rating, security deposit, deals done and the share of their orders done. */
    private Map<String, Object> getTaCredit(AppServer.Req r) {
        State.User u = state.byUid(r.p("t_uid"));
        if (u == null) return refuse("该用户不存在!");
        int orders = 0, doneOrders = 0;
        for (State.Order o : state.orders) {
            if (!o.seller.equals(u.uid)) continue;
            orders++;
            if (o.status.equals("3")) doneOrders++;
        }
        List<State.Evaluation> ratings = new ArrayList<>();
        for (State.Post p : postsOf(u.uid, Posts.SERVICE)) ratings.addAll(p.evaluations);
        Map<String, Object> d = u.card();
        d.put("score", num(Posts.average(ratings)));
        d.put("safe_sum", Wallet.yuan(wallet.of(u).bond));
        d.put("off_num", orders == 0 ? "0%" : Math.round(100.0 * doneOrders / orders) + "%");
        d.put("deal", doneOrders);
        return ok("获取成功", d);
    }

    // ---- albums ----

    /** A user's albums of one type (1 photos, 2 videos, 3 audio), latest first. */
    private Map<String, Object> getMyAlbumByUid(AppServer.Req r) {
        State.User u = r.p("uid").isEmpty() ? r.user : state.byUid(r.p("uid"));
        if (u == null) return refuse("用户不存在!");
        List<State.Album> found = new ArrayList<>();
        for (State.Album a : state.albums) if (a.uid.equals(u.uid) && a.type.equals(r.p("type"))) found.add(0, a);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.Album a : page(found, r)) {
            List<Map<String, Object>> content = new ArrayList<>();
            for (State.AlbumItem item : a.items) {
                content.add(a.type.equals(PHOTOS) ? data("url", item.url)
                        : data("url", item.url, "second", item.second, "thumb", item.thumb));
            }
            rows.add(data("aid", a.aid, "name", a.name, "add_time", State.time(a.add_time), "count", String.valueOf(a.items.size()),
                    "is_set_name", "1", a.type.equals(PHOTOS) ? "content" : "video", content));
        }
        return ok("获取成功", rows);
    }

    /** Adds the pictures of album ("a|b|c") to a, or the recordings of album_info ([{url, second, thumb}]). */
    private Map<String, Object> addItems(State.Album a, AppServer.Req r) {
        if (!r.p("album").isEmpty()) {
            for (String url : r.p("album").split("\\|")) {
                if (url.trim().isEmpty()) continue;
                if (!state.files.containsKey(url.trim())) return refuse("文件不存在,请重新上传!");
                State.AlbumItem item = new State.AlbumItem();
                item.id = state.nextId("albumItem");
                item.url = url.trim();
                a.items.add(item);
            }
        }
        if (!r.p("album_info").isEmpty()) {
            try {
                for (JsonElement e : JsonParser.parseString(r.p("album_info")).getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    State.AlbumItem item = new State.AlbumItem();
                    item.id = state.nextId("albumItem");
                    item.url = o.has("url") ? o.get("url").getAsString() : "";
                    item.second = o.has("second") ? o.get("second").getAsString() : "";
                    item.thumb = o.has("thumb") ? o.get("thumb").getAsString() : "";
                    if (!state.files.containsKey(item.url)) return refuse("文件不存在,请重新上传!");
                    a.items.add(item);
                }
            } catch (RuntimeException e) {
                return refuse("相册内容格式错误!");
            }
        }
        return null;
    }

    private Map<String, Object> createMyAlbum(AppServer.Req r) {
        if (r.user == null) return badToken();
        State.Album a = new State.Album();
        a.type = r.p("type");
        if (!a.type.matches("[123]")) return refuse("相册类型错误!");
        if (a.type.equals(PHOTOS) && r.p("name").isEmpty()) return refuse("请填写名称!");
        a.name = r.p("name");
        a.uid = r.user.uid;
        a.add_time = State.now();
        Map<String, Object> bad = addItems(a, r);
        if (bad != null) return bad;
        if (a.items.isEmpty()) return refuse(a.type.equals(PHOTOS) ? "请上传图片!" : "请上传文件!");
        a.aid = state.nextId("album");
        state.albums.add(a);
        return done("创建成功");
    }

    /** The signed-in user's album aid, or null. */
    private State.Album mine(AppServer.Req r) {
        State.Album a = state.album(r.p("aid"));
        return a != null && a.uid.equals(r.user.uid) ? a : null;
    }

    /** Renames a photo album, removes the pictures of del_id ("1|2") and adds those of album. */
    private Map<String, Object> updateMyAlbum(AppServer.Req r) {
        if (r.user == null) return badToken();
        State.Album a = mine(r);
        if (a == null) return refuse("相册不存在!");
        State.Album edited = new State.Album();
        edited.items.addAll(a.items);
        List<String> deleted = java.util.Arrays.asList(r.p("del_id").split("\\|"));
        edited.items.removeIf(item -> deleted.contains(item.id));
        Map<String, Object> bad = addItems(edited, r);
        if (bad != null) return bad;
        if (r.params.containsKey("name")) {
            if (a.type.equals(PHOTOS) && r.p("name").isEmpty()) return refuse("请填写名称!");
            a.name = r.p("name");
        }
        a.items.clear();
        a.items.addAll(edited.items);
        return done("保存成功");
    }

    private Map<String, Object> getAllByAid(AppServer.Req r) {
        if (r.user == null) return badToken();
        State.Album a = mine(r);
        if (a == null) return refuse("相册不存在!");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.AlbumItem item : a.items) rows.add(data("id", item.id, "url", item.url));
        return ok("获取成功", rows);
    }

    private Map<String, Object> deleteMyAlbumByAid(AppServer.Req r) {
        if (r.user == null) return badToken();
        State.Album a = mine(r);
        if (a == null) return refuse("相册不存在!");
        state.albums.remove(a);
        return done("删除成功");
    }

    /** Keeps an uploaded file for an album (type 1 picture, 2 audio, 3 video) and answers its path. */
    private Map<String, Object> uploadAlbum(AppServer.Req r) {
        if (r.user == null) return badToken();
        switch (r.p("type")) {
            case "2": return AppServer.upload(state, r, "album", "mp3|m4a|aac|amr|wav", "请选择上传的音频!");
            case "3": return AppServer.upload(state, r, "album", "mp4|3gp|mov", "请选择上传的视频!");
            default: return AppServer.upload(state, r, "album", AppServer.PICTURES, "请选择上传的图片!");
        }
    }
}
