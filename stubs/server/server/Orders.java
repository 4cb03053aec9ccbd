/*
 * Stand-in for the app's own HTTP server: orders (a service bought, which sends the seller a task
 * of the buyer's; a task taken), each telling the other party with an order message, and the
 * message lists: order messages per user, system messages (the user's own, such as the welcome on
 * registering, and the notices to everyone from data/notices.json).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.AppServer.badToken;
import static server.AppServer.caller;
import static server.AppServer.data;
import static server.AppServer.num;
import static server.AppServer.ok;
import static server.AppServer.page;
import static server.AppServer.refuse;

class Orders {

    private final State state;
    private final Catalog catalog;
    private final Posts posts;

    Orders(AppServer server, State state, Catalog catalog, Posts posts) {
        this.state = state;
        this.catalog = catalog;
        this.posts = posts;
        List<State.Message> notices = server.readData("notices.json", new TypeToken<List<State.Message>>() {}.getType());
        for (State.Message n : notices) {
            n.to = "";
            n.kind = "system";
            n.header = "系统消息";
        }
        state.notices.addAll(notices);
        server.on("Order/buyServiceToOrder", this::buyServiceToOrder);
        server.on("Order/buyTaskToOrder", this::buyTaskToOrder);
        server.on("Order/getTaskOrders", this::getTaskOrders);
        server.on("News/orderNote", this::orderNote);
        server.on("News/readMessage", this::readMessage);
        server.on("News/systemNews", this::systemNews);
        server.on("News/setNewsStatus", this::setNewsStatus);
    }

    /** A new order of the posted fields (all but the token). */
    private State.Order order(AppServer.Req r, String kind, State.Post of, String buyer, String seller) {
        State.Order o = new State.Order();
        o.id = state.nextId("order");
        o.kind = kind;
        o.ref_id = of.id;
        o.buyer = buyer;
        o.seller = seller;
        o.add_time = State.now();
        for (Map.Entry<String, String> e : r.params.entrySet()) if (!e.getKey().equals("token")) o.fields.put(e.getKey(), e.getValue().trim());
        state.orders.add(o);
        return o;
    }

    /**
     * The signed-in user buys a service: the order sends the seller a task of the buyer's (the
     * chosen way, number, times, place; shown to others only when show_level is not "0"), whose id
     * is the answer; the publisher gets an order message.
     */
    private Map<String, Object> buyServiceToOrder(AppServer.Req r) {
        if (r.user == null) return badToken();
        State.Post service = state.post(r.p("ser_id"), Posts.SERVICE);
        if (service == null) return refuse("该服务不存在或已删除!");
        if (service.uid.equals(r.user.uid)) return refuse("不能购买自己发布的服务!");
        if (r.p("way_name").isEmpty()) return refuse("请选择服务方式!");
        if (!r.p("tas_num").matches("[1-9]\\d{0,5}")) return refuse("请填写购买数量!");
        if (r.p("content").isEmpty()) return refuse("请描述你的任务需求!");
        if (!AppServer.isPhone(r.p("tel"))) return refuse("请填写正确的电话号码!");
        if (Posts.stamp(r.p("start_time")).isEmpty()) return refuse("请选择开始时间!");
        AppServer.Req task = new AppServer.Req();
        task.user = r.user;
        task.params.putAll(r.params);
        task.params.put("thr_id", service.thr_id);
        JsonObject way = new JsonObject();
        for (String f : new String[]{"way_name", "money", "unit", "model"}) way.addProperty(f, r.p(f));
        way.addProperty("name", r.p("way_name"));
        way.addProperty("address", r.p("item_address"));
        JsonArray item = new JsonArray(), resource = new JsonArray();
        item.add(way);
        for (String[] res : service.resources) {
            JsonObject file = new JsonObject();
            file.addProperty("type", res[0]);
            file.addProperty("save_url", res[1]);
            resource.add(file);
        }
        task.params.put("item", item.toString());
        task.params.put("resource", resource.toString());
        Map<String, Object> made = posts.create(task, Posts.TASK);
        if (!made.get("status").equals(AppServer.OK)) return made;
        State.Order o = order(r, Posts.SERVICE, service, r.user.uid, service.uid);
        o.fields.put("tas_uid", r.user.uid);
        o.fields.put("ser_uid", service.uid);
        o.fields.put("task_id", (String) made.get("data"));
        state.message(service.uid, "order", "服务订单", "您有新的服务订单",
                r.user.name() + "购买了您的服务“" + thrName(service) + "”（" + r.p("way_name") + "），订单号" + o.id + "，请及时处理。");
        return ok("下单成功", made.get("data"));
    }

    private String thrName(State.Post p) {
        return catalog.cate(p.thr_id, 3).name;
    }

    /** The signed-in user takes a task with an offer; its publisher gets an order message. */
    private Map<String, Object> buyTaskToOrder(AppServer.Req r) {
        if (r.user == null) return badToken();
        State.Post task = state.post(r.p("task_id"), Posts.TASK);
        if (task == null) return refuse("该任务不存在或已删除!");
        if (task.uid.equals(r.user.uid)) return refuse("不能接自己发布的任务!");
        if (!task.status.equals("1")) return refuse("该任务已开始，不能再接单!");
        for (State.Order o : state.orders) {
            if (o.kind.equals(Posts.TASK) && o.ref_id.equals(task.id) && o.seller.equals(r.user.uid)) return refuse("您已经接过该任务了!");
        }
        if (!r.p("ser_offer").matches("\\d+(\\.\\d+)?") || Double.parseDouble(r.p("ser_offer")) <= 0) return refuse("请输入正确金额!");
        if (r.p("ser_content").isEmpty()) return refuse("请填写服务描述!");
        if (!AppServer.isPhone(r.p("ser_tel"))) return refuse("请填写正确的电话号码!");
        State.Order o = order(r, Posts.TASK, task, task.uid, r.user.uid);
        o.fields.put("tas_uid", task.uid);
        o.fields.put("ser_uid", r.user.uid);
        state.message(task.uid, "order", "任务订单", "您的任务有人接单了",
                r.user.name() + "接了您的任务“" + thrName(task) + "”，报价" + r.p("ser_offer") + "元/" + task.first("unit") + "，订单号" + o.id + "。");
        return ok("接单成功", o.id);
    }

    /** Who took a task of the signed-in user, latest first. */
    private Map<String, Object> getTaskOrders(AppServer.Req r) {
        if (r.user == null) return badToken();
        State.Post task = state.post(r.p("tid"), Posts.TASK);
        if (task == null) return refuse("该任务不存在或已删除!");
        if (!task.uid.equals(r.user.uid)) return refuse("这不是您发布的任务!");
        List<State.Order> taken = new ArrayList<>();
        for (State.Order o : state.orders) if (o.kind.equals(Posts.TASK) && o.ref_id.equals(task.id)) taken.add(0, o);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.Order o : page(taken, r)) {
            Map<String, String> f = o.fields;
            double offer = Double.parseDouble(f.get("ser_offer"));
            Map<String, Object> user = state.byUid(o.seller).card();
            user.put("evalu_num", "");
            user.put("evalu_count", "");
            user.put("cart_info", new ArrayList<>());
            rows.add(data("id", o.id, "add_time", State.time(o.add_time), "tas_way_name", task.first("way_name"),
                    "tas_thr_id", task.thr_id, "tas_thr_name", thrName(task), "tas_unit", task.first("unit"),
                    "tas_buy_num", task.tas_num, "tas_money", task.tas_money, "ser_offer", f.get("ser_offer"), "ser_uid", o.seller,
                    "ser_tel", "1".equals(f.get("ser_tel_see")) ? "" : f.getOrDefault("ser_tel", ""),
                    "ser_resource", f.getOrDefault("ser_resource", "[]"), "ser_content", f.getOrDefault("ser_content", ""),
                    "auto_pay_time", "", "pay_type", "", "order_sum", num(offer * Integer.parseInt(task.tas_num)),
                    "order_type", "", "status_type", "", "type", task.type, "accumulated_time", "", "er_code_url", "",
                    "status", o.status, "user_info", user));
        }
        return ok("获取成功", rows);
    }

    private static Map<String, Object> row(State.Message m, State.User reader) {
        return data("id", m.id, "status", reader != null && m.readBy.contains(reader.uid) ? "1" : "0", "title", m.title,
                "header", m.header, "content", m.content, "time", m.time);
    }

    /** The order messages of a user (token or uid), latest first. */
    private Map<String, Object> orderNote(AppServer.Req r) {
        State.User u = caller(state, r, "uid");
        if (u == null) return refuse("用户不存在!");
        List<State.Message> mine = new ArrayList<>();
        for (State.Message m : state.messages) if (m.kind.equals("order") && m.to.equals(u.uid)) mine.add(0, m);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.Message m : page(mine, r)) rows.add(row(m, u));
        return ok("获取成功", rows);
    }

    /** Marks all the order messages of a user (token or uid) read. */
    private Map<String, Object> readMessage(AppServer.Req r) {
        State.User u = caller(state, r, "uid");
        if (u == null) return refuse("用户不存在!");
        for (State.Message m : state.messages) if (m.kind.equals("order") && m.to.equals(u.uid)) m.readBy.add(u.uid);
        return ok("操作成功", data("code", AppServer.OK, "info", "已全部标为已读"));
    }

    /** The notices to everyone and, when the asker is known (token or uid), their own system messages; latest first. */
    private Map<String, Object> systemNews(AppServer.Req r) {
        State.User u = caller(state, r, "uid");
        List<State.Message> shown = new ArrayList<>();
        for (State.Message n : state.notices) shown.add(0, n);
        for (State.Message m : state.messages) if (m.kind.equals("system") && u != null && m.to.equals(u.uid)) shown.add(0, m);
        shown.sort((a, b) -> b.time.compareTo(a.time));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.Message m : page(shown, r)) rows.add(row(m, u));
        return ok("获取成功", rows);
    }

    /** Marks one message read, for the asker (token) or else the user it was sent to. */
    private Map<String, Object> setNewsStatus(AppServer.Req r) {
        State.Message found = null;
        for (State.Message m : state.messages) if (m.id.equals(r.p("id"))) found = m;
        for (State.Message n : state.notices) if (n.id.equals(r.p("id"))) found = n;
        if (found == null) return refuse("消息不存在!");
        State.User reader = r.user != null ? r.user : state.byUid(found.to);
        if (reader != null) found.readBy.add(reader.uid);
        return ok("操作成功", data("code", AppServer.OK, "info", "已读"));
    }
}
