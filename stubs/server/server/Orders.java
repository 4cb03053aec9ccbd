/*
 * Stand-in for the app's own HTTP server: orders (a service bought, which sends the seller a task
 * of the buyer's; a task taken) and their
 * course: the seller accepts a service order (a task order is its taker's acceptance), the buyer
 * pays it to the platform (from the balance through Wallet, or by Alipay / WeChat, which stays
 * pending until the billing notify), the seller starts it by the buyer's code (a QR code image of
 * the order id), finishes it, the buyer confirms (or, AUTO_PAY_DAYS later, the platform does) and
 * the money goes to the seller; then the parties rate each other. Every step is refused out of
 * order or to the wrong party, and leaves a trace entry and an order message to the other party.
 * Also the message lists: order messages per user, system messages (the user's own, such as the
 * welcome on registering, and the notices to everyone from data/notices.json).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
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

    static final int AUTO_PAY_DAYS = 7;
    static final String[] PAY_TYPES = {"余额支付", "支付宝支付", "微信支付", "第三方支付"};

    /** A refusal thrown from deep in a handler; on() answers it. */
    private static class Refused extends RuntimeException {
        final Map<String, Object> answer;

        Refused(Map<String, Object> answer) {
            super(null, null, false, false);
            this.answer = answer;
        }
    }

    private final State state;
    private final Catalog catalog;
    private final Wallet wallet;
    private final Redpack redpack;
    private final Posts posts;

    Orders(AppServer server, State state, Catalog catalog, Posts posts, Wallet wallet, Redpack redpack) {
        this.state = state;
        this.catalog = catalog;
        this.posts = posts;
        this.wallet = wallet;
        this.redpack = redpack;
        List<State.Message> notices = server.readData("notices.json", new TypeToken<List<State.Message>>() {}.getType());
        for (State.Message n : notices) {
            n.to = "";
            n.kind = "system";
            n.header = "系统消息";
        }
        state.notices.addAll(notices);
        on(server, "Order/buyServiceToOrder", this::buyServiceToOrder);
        on(server, "Order/buyTaskToOrder", this::buyTaskToOrder);
        on(server, "Order/getTaskOrders", this::getTaskOrders);
        on(server, "Order/getMyServeOrderList", r -> serveList(r, "1"));
        on(server, "Order/getMyServePayOrder", r -> serveList(r, "12"));
        on(server, "Order/getMyServeDoneOrder", r -> serveList(r, "34"));
        on(server, "Order/getServiceDetails", this::getServiceDetails);
        on(server, "Order/trackOrder", this::trackOrder);
        on(server, "Order/acceptOrder", this::acceptOrder);
        on(server, "Order/payMoneyToSystem", this::payMoneyToSystem);
        on(server, "Pay/balancePayment", this::balancePayment);
        on(server, "Order/getOrderCodeUrl", this::getOrderCodeUrl);
        on(server, "Order/startOrderByOrderid", this::startOrderByOrderid);
        on(server, "Order/completeOrder", this::completeOrder);
        on(server, "Order/scanCodeReceMoney", this::scanCodeReceMoney);
        on(server, "Order/deleteMyOrder", this::deleteMyOrder);
        on(server, "Evaluate/uploadEvaluate", r -> r.user == null ? badToken()
                : AppServer.upload(state, r, "evaluate", AppServer.PICTURES, "请选择上传的图片!"));
        on(server, "Evaluate/userEvaluation", r -> rating(r, true, false));
        on(server, "Evaluate/doUserEvaluation", r -> rating(r, true, true));
        on(server, "Evaluate/sellerEvaluation", r -> rating(r, false, false));
        on(server, "Evaluate/doSellerEvaluation", r -> rating(r, false, true));
        on(server, "News/orderNote", this::orderNote);
        on(server, "News/readMessage", this::readMessage);
        on(server, "News/systemNews", this::systemNews);
        on(server, "News/setNewsStatus", this::setNewsStatus);
    }

    /** Routes key to h, after the orders whose time to confirm has passed were paid out; a Refused is answered. */
    private void on(AppServer server, String key, AppServer.Handler h) {
        server.on(key, r -> {
            autoPay();
            try {
                return h.handle(r);
            } catch (Refused e) {
                return e.answer;
            }
        });
    }

    /** The two-level answer of actions: status 100 and data.code 100 when done. */
    private static Map<String, Object> done(String info) {
        return ok(info, data("code", AppServer.OK, "info", info));
    }

    private static String money(BigDecimal b) {
        return num(b.doubleValue());
    }

    // ---- placing ----

    /** A new order of the posted fields (all but the token), costing sum. */
    private State.Order order(AppServer.Req r, String kind, State.Post of, String buyer, String seller, BigDecimal sum) {
        State.Order o = new State.Order();
        o.id = state.nextId("order");
        o.kind = kind;
        o.ref_id = of.id;
        o.buyer = buyer;
        o.seller = seller;
        o.add_time = State.now();
        for (Map.Entry<String, String> e : r.params.entrySet()) if (!e.getKey().equals("token")) o.fields.put(e.getKey(), e.getValue().trim());
        o.fields.put("thr_id", of.thr_id);
        o.fields.put("order_sum", money(sum));
        state.orders.add(o);
        return o;
    }

    /**
     * The signed-in user buys a service at the price of one of its ways: the order sends the seller
     * a task of the buyer's (the chosen way, number, times, place; shown to others only when
     * show_level is not "0"), whose id is the answer; the publisher gets an order message.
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
        String way = r.p("way_name").split(",")[0].trim(), price = r.p("money").split(",")[0].trim(), unit = null;
        for (Map<String, Object> item : service.items) {
            String[] ways = String.valueOf(item.get("way_name")).split(",", -1), moneys = String.valueOf(item.get("money")).split(",", -1);
            for (int i = 0; i < ways.length && unit == null; i++) {
                if (ways[i].equals(way) && price.matches("\\d+(\\.\\d+)?") && new BigDecimal(price).compareTo(new BigDecimal(moneys[i])) == 0) {
                    unit = String.valueOf(item.get("unit")).split(",", -1)[i];
                }
            }
        }
        if (unit == null) return refuse("服务价格已变更，请重新下单!");
        AppServer.Req task = new AppServer.Req();
        task.user = r.user;
        task.params.putAll(r.params);
        task.params.put("thr_id", service.thr_id);
        JsonObject item0 = new JsonObject();
        for (String f : new String[]{"way_name", "money", "unit", "model"}) item0.addProperty(f, r.p(f));
        item0.addProperty("name", r.p("way_name"));
        item0.addProperty("address", r.p("item_address"));
        JsonArray item = new JsonArray(), resource = new JsonArray();
        item.add(item0);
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
        State.Order o = order(r, Posts.SERVICE, service, r.user.uid, service.uid, new BigDecimal(price).multiply(new BigDecimal(r.p("tas_num"))));
        o.fields.put("tas_uid", r.user.uid);
        o.fields.put("ser_uid", service.uid);
        o.fields.put("task_id", (String) made.get("data"));
        o.fields.put("way_name", way);
        o.fields.put("money", price);
        o.fields.put("unit", unit);
        step(state, o, r.user, "您有新的服务订单", r.user.name() + "购买了“" + name(o) + "”（" + way + "），共" + o.fields.get("order_sum") + "元，等待卖家接单");
        return ok("下单成功", made.get("data"));
    }

    private String thrName(State.Post p) {
        return catalog.cate(p.thr_id, 3).name;
    }

    /** The third-level category name of what was ordered. */
    private String name(State.Order o) {
        Catalog.Cate c = catalog.cate(o.fields.getOrDefault("thr_id", ""), 3);
        return c == null ? "" : c.name;
    }

    /** The signed-in user takes a task with an offer; its publisher gets an order message and may pay it. */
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
        BigDecimal offer = new BigDecimal(r.p("ser_offer"));
        State.Order o = order(r, Posts.TASK, task, task.uid, r.user.uid, offer.multiply(new BigDecimal(task.tas_num)));
        o.fields.put("tas_uid", task.uid);
        o.fields.put("ser_uid", r.user.uid);
        o.fields.put("way_name", task.first("way_name"));
        o.fields.put("unit", task.first("unit"));
        accepted(o);
        step(state, o, r.user, "您的任务有人接单了", r.user.name() + "接了任务“" + thrName(task) + "”，报价" + r.p("ser_offer") + "元/"
                + task.first("unit") + "，共" + o.fields.get("order_sum") + "元，付款即选定该卖家");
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
            Map<String, Object> user = state.byUid(o.seller).card();
            rows.add(data("id", o.id, "add_time", State.time(o.add_time), "tas_way_name", task.first("way_name"),
                    "tas_thr_id", task.thr_id, "tas_thr_name", thrName(task), "tas_unit", task.first("unit"),
                    "tas_buy_num", task.tas_num, "tas_money", task.tas_money, "ser_offer", f.get("ser_offer"), "ser_uid", o.seller,
                    "ser_tel", "1".equals(f.get("ser_tel_see")) ? "" : f.getOrDefault("ser_tel", ""),
                    "ser_resource", f.getOrDefault("ser_resource", "[]"), "ser_content", f.getOrDefault("ser_content", ""),
                    "auto_pay_time", autoPayTime(o), "pay_type", f.getOrDefault("pay_type", ""), "order_sum", f.get("order_sum"),
                    "order_type", "1", "status_type", stepOf(o), "type", task.type, "er_code_url", o.code_url,
                    "status", o.status, "user_info", user));
        }
        return ok("获取成功", rows);
    }

    // ---- the course of an order ----

    /**
     * A step of o done by who (null: the platform): a trace entry, and an order message to the
     * other party (to both when the platform did it).
     */
    static void step(State state, State.Order o, State.User by, String title, String what) {
        o.trace.add(new String[]{String.valueOf(State.now()), by == null ? "" : by.uid, what});
        String header = o.kind.equals(Posts.SERVICE) ? "服务订单" : "任务订单";
        for (String to : new String[]{o.buyer, o.seller}) {
            if (by == null || !to.equals(by.uid)) state.message(to, "order", header, title, "订单号" + o.id + "：" + what + "。");
        }
    }

    /** Closes an order that was not paid: it can no longer be paid, only deleted. */
    static void close(State state, State.Order o, String why) {
        o.status = "0";
        step(state, o, null, "订单已关闭", why);
    }

    /** The order named by param of which the signed-in user is a party (the buyer when buyer, the seller when !buyer, either when null). */
    private State.Order order(AppServer.Req r, String param, Boolean buyer) {
        if (r.user == null) throw new Refused(badToken());
        State.Order o = null;
        for (State.Order x : state.orders) if (x.id.equals(r.p(param))) o = x;
        if (o == null || o.deletedBy.contains(r.user.uid)) throw new Refused(refuse("订单不存在!"));
        boolean isBuyer = o.buyer.equals(r.user.uid), isSeller = o.seller.equals(r.user.uid);
        if (!isBuyer && !isSeller) throw new Refused(refuse("这不是您的订单!"));
        if (buyer != null && buyer && !isBuyer) throw new Refused(refuse("只有买家可以进行此操作!"));
        if (buyer != null && !buyer && !isSeller) throw new Refused(refuse("只有卖家可以进行此操作!"));
        return o;
    }

    /** Refuses unless o is paid and at one of the statuses ("12": not started or in progress...). */
    private static void expect(State.Order o, String statuses) {
        String why = o.status.equals("0") ? "订单已关闭!" : !o.accepted ? "卖家还未接单!" : !o.paid() ? "订单还未付款!"
                : o.status.equals("1") ? "服务还未开始!" : o.status.equals("2") ? "服务正在进行中!"
                : o.status.equals("4") ? "卖家已完成服务，等待买家确认!" : "订单已完成!";
        if (!o.paid() || !statuses.contains(o.status)) throw new Refused(refuse(why));
    }

    /** Where o is (status_type): 1 placed, 2 accepted, 3 paid, 4 started, 5 finished by the seller, 6 completed, 0 closed. */
    private static String stepOf(State.Order o) {
        if (o.status.equals("0")) return "0";
        if (o.status.equals("1")) return !o.accepted ? "1" : !o.paid() ? "2" : "3";
        return o.status.equals("2") ? "4" : o.status.equals("4") ? "5" : "6";
    }

    private static String autoPayTime(State.Order o) {
        return o.status.equals("4") ? String.valueOf(o.auto_pay_time) : "";
    }

    /**
     * From now on o waits to be paid: a billing notify for it pays it; when o was closed in the
     * meantime (its service or task deleted), the money goes back to the buyer's balance.
     */
    private void accepted(State.Order o) {
        o.accepted = true;
        wallet.onPaid.put(Wallet.payKey(Wallet.ORDER, o.id), () -> {
            BigDecimal sum = new BigDecimal(o.fields.get("order_sum"));
            if (o.status.equals("1") && !o.paid()) paid(o, "3", sum, null);
            else wallet.credit(state.byUid(o.buyer), sum, "订单支付退回（订单号" + o.id + "已关闭）");
        });
    }

    /** o was paid due (to the platform): the seller is told to start; the other offers on a task are closed. */
    private void paid(State.Order o, String payType, BigDecimal due, Redpack.Coupon coupon) {
        wallet.onPaid.remove(Wallet.payKey(Wallet.ORDER, o.id));
        o.fields.put("pay_type", payType);
        o.fields.put("order_actual_sum", money(due));
        if (coupon != null) {
            coupon.order_id = o.id;
            o.fields.put("coupon", coupon.id);
            o.fields.put("coupon_type", coupon.type);
            o.fields.put("coupon_money", money(new BigDecimal(o.fields.get("order_sum")).subtract(due)));
        }
        State.User buyer = state.byUid(o.buyer);
        step(state, o, buyer, "买家已付款", "买家已付款" + money(due) + "元（" + PAY_TYPES[Integer.parseInt(payType)] + "），等待卖家开始服务");
        State.Post task = o.kind.equals(Posts.TASK) ? state.post(o.ref_id, Posts.TASK) : null;
        if (task == null) return;
        follow(o);                      // under way: no more takers
        for (State.Order other : state.orders) {
            if (other != o && other.kind.equals(Posts.TASK) && other.ref_id.equals(task.id) && other.status.equals("1")) {
                wallet.onPaid.remove(Wallet.payKey(Wallet.ORDER, other.id));
                close(state, other, "买家已选定其他卖家，您的报价未被选中");
            }
        }
    }

    /** o is done: the money paid goes to the seller. */
    private void complete(State.Order o, State.User by, String how) {
        o.status = "3";
        BigDecimal paid = new BigDecimal(o.fields.get("order_actual_sum"));
        wallet.credit(state.byUid(o.seller), paid, "订单收入（订单号" + o.id + "）");
        follow(o);
        step(state, o, by, "订单已完成", how + "，" + money(paid) + "元已转入卖家账户，欢迎评价");
    }

    /** A task follows its paid order: 2 under way, 4 finished by the seller, 3 done. */
    private void follow(State.Order o) {
        State.Post task = o.kind.equals(Posts.TASK) ? state.post(o.ref_id, Posts.TASK) : null;
        if (task != null) task.status = o.status.equals("1") ? "2" : o.status;
    }

    /** The orders the seller finished whose time to confirm has passed are confirmed by the platform. */
    private void autoPay() {
        for (State.Order o : state.orders) {
            if (o.status.equals("4") && o.auto_pay_time <= State.now()) complete(o, null, "买家超过" + AUTO_PAY_DAYS + "天未确认，系统自动确认完成");
        }
    }

    /** The seller accepts a service order placed by a buyer: the buyer may pay it now. */
    private Map<String, Object> acceptOrder(AppServer.Req r) {
        State.Order o = order(r, "orderid", false);
        if (o.status.equals("0")) return refuse("订单已关闭!");
        if (o.accepted) return refuse("该订单已经接单了!");
        accepted(o);
        step(state, o, r.user, "卖家已接单", "卖家已接单，等待买家付款");
        return done("接单成功");
    }

    /** The buyer's order to pay (to the platform, which pays the seller when the order completes): order id, seller, sum. */
    private Map<String, Object> payMoneyToSystem(AppServer.Req r) {
        State.Order o = payable(r, "orderid");
        return ok("获取成功", data("id", o.id, "nick_name", state.byUid(o.seller).name(), "order_sum", o.fields.get("order_sum")));
    }

    /** The signed-in buyer's order of param that waits to be paid, or a refusal. */
    private State.Order payable(AppServer.Req r, String param) {
        State.Order o = order(r, param, true);
        if (o.status.equals("0")) throw new Refused(refuse("订单已关闭!"));
        if (!o.accepted) throw new Refused(refuse("卖家还未接单，请等待卖家接单!"));
        if (o.paid()) throw new Refused(refuse("该订单已支付!"));
        return o;
    }

    /**
     * Pays the order from the balance, less the coupon when one is given: with the pay password
     * paypwd, or else the app checked it just before (checkPayPwd).
     */
    private Map<String, Object> balancePayment(AppServer.Req r) {
        State.Order o = payable(r, "order_id");
        BigDecimal sum = new BigDecimal(o.fields.get("order_sum")), due = sum;
        Redpack.Coupon coupon = null;
        if (!r.p("coupon").isEmpty()) {
            coupon = redpack.coupon(r.p("coupon"));
            due = redpack.discount(r.user, r.p("coupon"), sum);
            if (coupon == null || due.compareTo(sum) == 0) return refuse("该卡券不可用!");
        }
        String title = "订单支付（订单号" + o.id + "）";
        String refused = r.params.containsKey("paypwd") ? wallet.pay(r.user, r.p("paypwd"), due, title) : wallet.payChecked(r.user, due, title);
        if (refused != null) {
            if (coupon != null) {       // the coupon stays the user's
                coupon.used = false;
                coupon.use_time = 0;
                coupon.order_id = "";
            }
            return refuse(refused + "!");
        }
        paid(o, "0", due, coupon);
        return ok("支付成功", null);
    }

    /** The buyer's code of a paid order: the seller scans it to start the order. */
    private Map<String, Object> getOrderCodeUrl(AppServer.Req r) {
        State.Order o = order(r, "orderid", true);
        expect(o, "124");
        if (o.code_url.isEmpty()) o.code_url = state.saveFile("code", "png", Qr.png(o.id));
        return ok("获取成功", data("er_code_url", o.code_url, "ser_offer", price(o), "tas_unit", o.fields.getOrDefault("unit", ""), "cate", name(o)));
    }

    /** The price of one unit: the way's money of a service, the offer of a task. */
    private static String price(State.Order o) {
        return o.fields.getOrDefault(o.kind.equals(Posts.TASK) ? "ser_offer" : "money", "");
    }

    /** The seller starts a paid order (having scanned the buyer's code, or by the button of the paid orders). */
    private Map<String, Object> startOrderByOrderid(AppServer.Req r) {
        State.Order o = order(r, "orderid", false);
        expect(o, "1");
        o.status = "2";
        step(state, o, r.user, "服务已开始", "卖家已开始服务");
        return done("服务已开始");
    }

    /**
     * The seller finishes an order in progress: the buyer has AUTO_PAY_DAYS to confirm it. The
     * buyer completes an order in progress or finished: the money goes to the seller.
     */
    private Map<String, Object> completeOrder(AppServer.Req r) {
        State.Order o = order(r, "orderid", null);
        if (o.seller.equals(r.user.uid)) {
            expect(o, "2");
            o.status = "4";
            o.auto_pay_time = State.now() + AUTO_PAY_DAYS * 24 * 3600L;
            follow(o);
            step(state, o, r.user, "卖家已完成服务", "卖家已完成服务，请买家确认；" + AUTO_PAY_DAYS + "天内未确认，系统将自动确认并付款给卖家");
            return done("已完成服务，等待买家确认");
        }
        expect(o, "24");
        complete(o, r.user, "买家已确认完成");
        return done("订单已完成");
    }

    /** The seller scans the buyer's code of an order in progress or finished: the buyer confirms, the money goes to the seller. */
    private Map<String, Object> scanCodeReceMoney(AppServer.Req r) {
        State.Order o = order(r, "orderid", false);
        expect(o, "24");
        complete(o, r.user, "卖家扫码，买家已确认完成");
        return done("订单已完成，款项已转入您的账户");
    }

    /** A party deletes a closed or completed order from their lists. */
    private Map<String, Object> deleteMyOrder(AppServer.Req r) {
        State.Order o = order(r, "orderid", null);
        if (!o.status.matches("[03]")) return refuse("进行中的订单不能删除!");
        o.deletedBy.add(r.user.uid);
        return done("删除成功");
    }

    /** The seller's orders at the steps asked ("1" waiting to be accepted, "12" paid, "34" done), the latest step first. */
    private Map<String, Object> serveList(AppServer.Req r, String statuses) {
        if (r.user == null) return badToken();
        List<State.Order> found = new ArrayList<>();
        for (State.Order o : state.orders) {
            if (!o.seller.equals(r.user.uid) || o.deletedBy.contains(r.user.uid) || !statuses.contains(o.status)) continue;
            if (statuses.equals("1") ? o.kind.equals(Posts.SERVICE) && !o.accepted : o.paid()) found.add(o);
        }
        found.sort((a, b) -> Long.compare(last(b), last(a)) != 0 ? Long.compare(last(b), last(a)) : Integer.parseInt(b.id) - Integer.parseInt(a.id));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.Order o : page(found, r)) rows.add(data("id", o.id, "name", name(o), "date", State.time(last(o))));
        return ok("获取成功", rows);
    }

    private static long last(State.Order o) {
        return Long.parseLong(o.trace.get(o.trace.size() - 1)[0]);
    }

    /** One order as the detail screen shows it, with the other party's profile. */
    private Map<String, Object> getServiceDetails(AppServer.Req r) {
        State.Order o = order(r, "orderid", null);
        Map<String, String> f = o.fields;
        State.User other = state.byUid(o.buyer.equals(r.user.uid) ? o.seller : o.buyer);
        Catalog.Cate three = catalog.cate(f.get("thr_id"), 3);
        Map<String, Object> d = data("id", o.id, "add_time", State.time(o.add_time), "status", o.status, "status_type", stepOf(o),
                "order_type", o.kind.equals(Posts.TASK) ? "1" : "0", "type", f.getOrDefault("type", "0"), "task_id", o.kind.equals(Posts.TASK) ? o.ref_id : "",
                "thr_name", name(o), "tas_thr_id", f.get("thr_id"), "tas_one_id", three == null ? "" : three.parent.parent.cid,
                "tas_cate_id", three == null ? "" : three.parent.cid, "tas_way_name", f.getOrDefault("way_name", ""),
                "tas_money", price(o), "tas_unit", f.getOrDefault("unit", ""), "tas_buy_num", f.getOrDefault("tas_num", ""),
                "ser_offer", price(o), "order_sum", f.get("order_sum"), "order_actual_sum", f.getOrDefault("order_actual_sum", ""),
                "pay_type", f.getOrDefault("pay_type", ""), "coupon", f.getOrDefault("coupon", ""),
                "coupon_type", f.getOrDefault("coupon_type", ""), "coupon_money", f.getOrDefault("coupon_money", ""),
                "auto_pay_time", autoPayTime(o), "tas_uid", o.buyer,
                "tas_tel", seen(r, o.buyer, f, "tel"), "tas_tel_see", f.getOrDefault("tel_see", "1"), "tas_show_level", f.getOrDefault("show_level", ""),
                "tas_content", f.getOrDefault("content", ""), "area", f.getOrDefault("area", ""), "tas_address", f.getOrDefault("address", ""),
                "tas_other_cost", f.getOrDefault("other_cost", ""), "tas_user_select", f.getOrDefault("user_select", ""),
                "ser_content", f.getOrDefault("ser_content", ""), "ser_resource", f.getOrDefault("ser_resource", "[]"),
                "ser_tel", seen(r, o.seller, f, "ser_tel"), "ser_tel_see", f.getOrDefault("ser_tel_see", "1"),
                "head_pic", other.head_pic, "nick_name", other.name(), "sex", other.sex, "age", other.age());
        return ok("获取成功", d);
    }

    /** A party's phone (field tel or ser_tel) as the asker may see it: "" when the party hid it from others. */
    private static String seen(AppServer.Req r, String party, Map<String, String> f, String tel) {
        return party.equals(r.user.uid) || "0".equals(f.get(tel + "_see")) ? f.getOrDefault(tel, "") : "";
    }

    /** The steps of an order, the latest first; anyone with the order id may follow it. */
    private Map<String, Object> trackOrder(AppServer.Req r) {
        State.Order o = null;
        for (State.Order x : state.orders) if (x.id.equals(r.p("orderid"))) o = x;
        if (o == null) return refuse("订单不存在!");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = o.trace.size() - 1; i >= 0; i--) {
            String[] t = o.trace.get(i);
            State.User by = state.byUid(t[1]);
            rows.add(data("header", t[2], "identity", by == null ? "系统" : by.uid.equals(o.buyer) ? "买家" : "卖家",
                    "username", by == null ? "平台" : by.name(), "time", State.time(Long.parseLong(t[0]))));
        }
        return ok("获取成功", page(rows, r));
    }

    // ---- ratings ----

    /**
     * The buyer rates the seller (four scores of 1 to 5, a remark, up to 4 uploaded photos; a
     * service's rating is among its evaluations), or the seller the buyer (score, remark), once
     * the order is completed. !submit: the head picture of the one to rate.
     */
    private Map<String, Object> rating(AppServer.Req r, boolean byBuyer, boolean submit) {
        State.Order o = order(r, "order_id", byBuyer);
        State.User other = state.byUid(byBuyer ? o.seller : o.buyer);
        if (!o.status.equals("3")) return refuse("订单完成后才能评价!");
        if ((byBuyer ? o.byBuyer : o.bySeller) != null) return refuse("您已经评价过了!");
        if (!submit) return ok("获取成功", data(byBuyer ? "head_pic" : "tas_pic", other.head_pic));
        if (r.p("remark").isEmpty()) return refuse("请填写评价!");
        String[] names = byBuyer ? new String[]{"nicety_score", "patient_score", "detail_score", "quality_score"} : new String[]{"score"};
        float[] scores = new float[names.length];
        for (int i = 0; i < names.length; i++) {
            if (!r.p(names[i]).matches("[1-5](\\.0)?")) return refuse("请完成星级评价!");
            scores[i] = Float.parseFloat(r.p(names[i]));
        }
        State.Evaluation e = new State.Evaluation();
        e.uid = r.user.uid;
        e.remark = r.p("remark");
        e.nicety = scores[0];
        e.patient = scores[byBuyer ? 1 : 0];
        e.detail = scores[byBuyer ? 2 : 0];
        e.quality = scores[byBuyer ? 3 : 0];
        e.time = State.now();
        if (byBuyer && r.p("is_img").equals("1")) {
            for (String photo : r.p("photo").split("\\|")) {
                if (!photo.trim().isEmpty() && !state.files.containsKey(photo.trim())) return refuse("评价图片不存在，请重新上传!");
                if (!photo.trim().isEmpty()) e.photos.add(photo.trim());
            }
            if (e.photos.size() > 4) return refuse("图片不能多于4张!");
        }
        State.Post service = o.kind.equals(Posts.SERVICE) ? state.post(o.ref_id, Posts.SERVICE) : null;
        if (byBuyer) {
            o.byBuyer = e;
            if (service != null) service.evaluations.add(e);
        } else {
            o.bySeller = e;
        }
        step(state, o, r.user, byBuyer ? "买家已评价" : "卖家已评价", (byBuyer ? "买家" : "卖家") + "已评价，" + num(e.average()) + "分：" + e.remark);
        return ok("评价成功", null);
    }

    // ---- messages ----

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

    // ---- the buyer's code ----

    /** A QR code of text (zxing) as a PNG of 8-pixel modules with a 4-module margin. */
    static final class Qr {
        static byte[] png(String text) {
            try {
                BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0);
                int scale = 8, width = m.getWidth() * scale;
                BufferedImage img = new BufferedImage(width, width, BufferedImage.TYPE_BYTE_BINARY);
                for (int py = 0; py < width; py++) {
                    for (int px = 0; px < width; px++) {
                        img.setRGB(px, py, m.get(px / scale, py / scale) ? 0x000000 : 0xFFFFFF);
                    }
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                javax.imageio.ImageIO.write(img, "png", out);
                return out.toByteArray();
            } catch (WriterException e) {
                throw new IllegalArgumentException(e);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
