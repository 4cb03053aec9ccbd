/*
 * Stand-in for the app's own HTTP server: red packets and coupons ("全民帮赚"). A user with a
 * security deposit creates a campaign (a coupon of the shop plus a pot of money split into red
 * packets, shown in the cities of its area); it is unpaid until paid from the balance or through
 * Alipay/WeChat (Wallet's doPayOrder type 9: listed when its notify arrives). Listed, it stands in
 * the red-packet hall, where other users open its packets: each opener gets a random share of the
 * money into the balance and the coupon into the card bag, until the packets run out (delisted)
 * or its time limit ends (expired: the money left goes back to the publisher). Coupons pay part
 * of an order (discount). Banners and rule texts come from data/redpack.json, their pictures from
 * data/Uploads/red/.
 */
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static server.AppServer.badToken;
import static server.AppServer.caller;
import static server.AppServer.data;
import static server.AppServer.ok;
import static server.AppServer.page;
import static server.AppServer.refuse;

class Redpack {

    static final int[] DAYS = {30, 60, 90, 180};
    static final String EVERYWHERE = "全国";

    /** A campaign: the coupon it hands out and the money of its packets. */
    static class Campaign {
        String id, uid, type, time_limit, area, coupon_name, coupon_content;
        BigDecimal money, full_money, brokerage, red_money, left;
        int red_sum;
        boolean paid, refunded;
        long add_time, start_time, end_time;
        /** Who opened a packet, latest last: {uid, money, time}. */
        final List<String[]> opens = new ArrayList<>();

        /** "0" unpaid, "1" listed, "2" delisted (all packets opened), "3" expired. */
        String status() {
            if (!paid) return "0";
            if (end_time <= State.now()) return "3";
            return opens.size() < red_sum ? "1" : "2";
        }
    }

    /** A coupon a user got from a campaign: worth money off an order of at least full. */
    static class Coupon {
        String id, uid, campaign, type;   // type "0" 直抵, "1" 满减
        BigDecimal money = BigDecimal.ZERO, full = BigDecimal.ZERO;
        long add_time, end_time;            // unix seconds; end_time 0 = never expires
        boolean used;
        String order_id = "";             // set by the orders part once the order is paid
        long use_time;

        boolean expired() {
            return end_time > 0 && end_time <= State.now();
        }
    }

    static class Banner {
        String pic = "", url = "", is_url = "0";
    }

    static class Texts {
        Map<String, String> intro;
        List<Banner> make_banner, red_banner;
    }

    private final State state;
    private final Wallet wallet;
    private final Texts texts;
    private final Random random = new Random();
    final List<Campaign> campaigns = new ArrayList<>();
    final List<Coupon> coupons = new ArrayList<>();

    Redpack(AppServer server, State state, Wallet wallet) {
        this.state = state;
        this.wallet = wallet;
        texts = server.readData("redpack.json", Texts.class);
        state.resets.add(() -> {
            campaigns.clear();
            coupons.clear();
        });
        server.on("Coupon/checkSafe", this::checkSafe);
        server.on("Coupon/createCoupon", this::createCoupon);
        server.on("Coupon/myCouponList", this::myCouponList);
        server.on("Coupon/getCouponDetails", this::getCouponDetails);
        server.on("Coupon/deleteCoupon", this::deleteCoupon);
        server.on("Pay/balancePaymentCard", this::balancePaymentCard);
        server.on("Coupon/getUseCoupon", this::getUseCoupon);
        server.on("RedPacket/redPacketHall", this::redPacketHall);
        server.on("Coupon/getCoupon", this::getCoupon);
        server.on("Coupon/openRed", this::openRed);
        server.on("Coupon/luckList", this::luckList);
        server.on("Coupon/myCardBag", this::myCardBag);
        server.on("Coupon/getEnableCoupon", this::getEnableCoupon);
        server.on("Coupon/getBigCoupon", this::getBigCoupon);
        server.on("Coupon/getCouponIntro", this::getCouponIntro);
        server.on("Advert/getMakeProBanner", r -> ok("获取成功", texts.make_banner));
        server.on("Advert/getRedBagBanner", r -> ok("获取成功", texts.red_banner));
    }

    // ---- for the orders part, and tests ----

    /**
     * The amount to pay after the user's coupon couponId, which is then used up; amount unchanged
     * when the coupon is not the user's, is used or expired, or amount is under its threshold.
     */
    BigDecimal discount(State.User user, String couponId, BigDecimal amount) {
        synchronized (state) {
            Coupon c = coupon(couponId);
            if (c == null || user == null || !c.uid.equals(user.uid)) return amount;
            if (c.used || c.expired() || amount.compareTo(c.full) < 0) return amount;
            c.used = true;
            c.use_time = State.now();
            return amount.subtract(c.money).max(BigDecimal.ZERO);
        }
    }

    /** Ends campaign couponId's time limit now (with its coupons); false if there is none. */
    boolean expire(String couponId) {
        synchronized (state) {
            Campaign c = campaign(couponId);
            if (c == null) return false;
            c.end_time = State.now();
            for (Coupon k : coupons) if (k.campaign.equals(c.id)) k.end_time = c.end_time;
            sweep();
            return true;
        }
    }

    // ---- lookups ----

    Campaign campaign(String id) {
        for (Campaign c : campaigns) if (c.id.equals(id)) return c;
        return null;
    }

    Coupon coupon(String id) {
        for (Coupon c : coupons) if (c.id.equals(id)) return c;
        return null;
    }

    /** Refunds the money left in campaigns whose time is up, once. */
    private void sweep() {
        for (Campaign c : campaigns) {
            if (!c.status().equals("3") || c.refunded) continue;
            c.refunded = true;
            State.User owner = state.byUid(c.uid);
            if (owner != null && c.left.signum() > 0) wallet.credit(owner, c.left, "卡券红包过期退回");
        }
    }

    private static BigDecimal money(String s) {
        return s.matches("\\d{1,7}(\\.\\d{1,2})?") ? new BigDecimal(s) : null;
    }

    private static String yuan(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String num(BigDecimal b) {
        return b.stripTrailingZeros().toPlainString();
    }

    private static String date(long seconds) {
        return seconds == 0 ? "" : State.time(seconds);
    }

    /** True if the city (with or without 市; "" = unknown) is in the campaign's area. */
    private static boolean inArea(Campaign c, String city) {
        if (city.isEmpty() || city.equals("null")) return true;
        for (String a : c.area.split(",")) {
            a = AppServer.city(a.trim());
            if (a.equals(EVERYWHERE) || a.equals(AppServer.city(city))) return true;
        }
        return false;
    }

    private void list(Campaign c) {
        c.paid = true;
        c.start_time = State.now();
        c.end_time = c.start_time + DAYS[Integer.parseInt(c.time_limit) - 1] * 86400L;
    }

    private int used(Campaign c) {
        int n = 0;
        for (Coupon k : coupons) if (k.campaign.equals(c.id) && k.used) n++;
        return n;
    }

    private Map<String, Object> detail(Campaign c) {
        return data("coupon_id", c.id, "type", c.type, "money", num(c.money),
                "full_money", c.type.equals("1") ? num(c.full_money) : "", "time_limit", c.time_limit, "area", c.area,
                "coupon_name", c.coupon_name, "coupon_content", c.coupon_content,
                "brokerage", c.brokerage.doubleValue(), "red_money", c.red_money.doubleValue(),
                "red_sum", String.valueOf(c.red_sum), "start_time", date(c.start_time), "end_time", date(c.end_time),
                "status", c.status(), "amount", String.valueOf(c.opens.size()), "count", String.valueOf(used(c)),
                "surplus_sum", String.valueOf(c.red_sum - c.opens.size()));
    }

    /** The campaign named by coupon_id (order_id when paying). */
    private Campaign named(AppServer.Req r) {
        return campaign(r.p("coupon_id").isEmpty() ? r.p("order_id") : r.p("coupon_id"));
    }

    /** The refusal when c is not a campaign of u, else null. */
    private static Map<String, Object> notOwn(Campaign c, State.User u) {
        if (c == null) return refuse("卡券不存在!");
        if (!c.uid.equals(u.uid)) return refuse("这不是您发布的卡券!");
        return null;
    }

    // ---- publishing a campaign ----

    /** 100 when the user has paid a security deposit and so may publish coupons. */
    private Map<String, Object> checkSafe(AppServer.Req r) {
        if (r.user == null) return badToken();
        if (wallet.of(r.user).bond.signum() <= 0) return refuse("您还没有缴纳保障金，缴纳并通过认证后才能发布卡券");
        return ok("验证通过", null);
    }

    private Map<String, Object> createCoupon(AppServer.Req r) {
        if (r.user == null) return badToken();
        if (wallet.of(r.user).bond.signum() <= 0) return refuse("您还没有缴纳保障金，缴纳并通过认证后才能发布卡券");
        Campaign c = new Campaign();
        c.type = r.p("type");
        if (!c.type.matches("[01]")) return refuse("请选择卡券类型!");
        c.money = money(r.p("money"));
        c.full_money = c.type.equals("1") ? money(r.p("full_money")) : BigDecimal.ZERO;
        c.brokerage = money(r.p("brokerage"));
        c.red_money = money(r.p("red_money"));
        c.time_limit = r.p("time_limit");
        c.area = r.p("area");
        c.coupon_name = r.p("coupon_name");
        c.coupon_content = r.p("coupon_content");
        if (c.money == null || c.full_money == null || c.brokerage == null || c.red_money == null
                || !r.p("red_sum").matches("[1-9]\\d{0,5}") || !c.time_limit.matches("[1-4]")
                || c.area.isEmpty() || c.coupon_name.isEmpty()) {
            return refuse("请完善信息后再进行下一步操作!");
        }
        c.red_sum = Integer.parseInt(r.p("red_sum"));
        String what = c.type.equals("0") ? "直抵" : "减";
        if (c.money.compareTo(BigDecimal.TEN) < 0 || c.money.compareTo(new BigDecimal(9999)) > 0) {
            return refuse(what + "金额最小10，最大9999!");
        }
        if (c.type.equals("1") && c.full_money.compareTo(c.money) < 0) return refuse("满金额必须大于等于减金额!");
        if (c.red_money.compareTo(new BigDecimal(200)) < 0) return refuse("总金额最小200!");
        if (c.red_money.compareTo(new BigDecimal("0.01").multiply(new BigDecimal(c.red_sum))) < 0) {
            return refuse("红包个数太多，每个红包至少0.01元!");
        }
        c.id = state.nextId("campaign");
        c.uid = r.user.uid;
        c.left = c.red_money;
        c.add_time = State.now();
        c.end_time = c.add_time + DAYS[Integer.parseInt(c.time_limit) - 1] * 86400L;
        campaigns.add(c);
        wallet.onPaid.put(Wallet.payKey(Wallet.CAMPAIGN, c.id), () -> list(c));
        return ok("创建成功，请支付红包金额", detail(c));
    }

    /** The caller's campaigns, latest first: type "1" those not expired, "2" the expired. */
    private Map<String, Object> myCouponList(AppServer.Req r) {
        if (r.user == null) return badToken();
        sweep();
        boolean expired = r.p("type").equals("2");
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Campaign> mine = new ArrayList<>();
        for (Campaign c : campaigns) if (c.uid.equals(r.user.uid) && c.status().equals("3") == expired) mine.add(0, c);
        for (Campaign c : page(mine, r)) {
            rows.add(data("coupon_id", c.id, "money", num(c.money), "type", c.type,
                    "full_money", c.type.equals("1") ? num(c.full_money) : "", "status", c.status(),
                    "end_time", date(c.end_time), "amount", String.valueOf(c.opens.size()),
                    "surplus_sum", String.valueOf(c.red_sum - c.opens.size())));
        }
        return ok("获取成功", rows);
    }

    private Map<String, Object> getCouponDetails(AppServer.Req r) {
        if (r.user == null) return badToken();
        sweep();
        Campaign c = named(r);
        Map<String, Object> bad = notOwn(c, r.user);
        return bad != null ? bad : ok("获取成功", detail(c));
    }

    /** Only an unpaid campaign can be deleted. */
    private Map<String, Object> deleteCoupon(AppServer.Req r) {
        if (r.user == null) return badToken();
        Campaign c = named(r);
        Map<String, Object> bad = notOwn(c, r.user);
        if (bad != null) return bad;
        if (c.paid) return refuse("已支付的卡券不能删除!");
        campaigns.remove(c);
        wallet.onPaid.remove(Wallet.payKey(Wallet.CAMPAIGN, c.id));
        return ok("删除成功", null);
    }

    /**
     * Pays an unpaid campaign (order_id) from the balance: with the pay password when paypwd is
     * posted, else (as the app does) right after checkPayPwd passed.
     */
    private Map<String, Object> balancePaymentCard(AppServer.Req r) {
        if (r.user == null) return badToken();
        Campaign c = named(r);
        Map<String, Object> bad = notOwn(c, r.user);
        if (bad != null) return bad;
        if (c.paid) return refuse("该卡券已支付!");
        BigDecimal posted = money(r.p("money"));
        if (posted != null && posted.intValue() != c.red_money.intValue()) return refuse("支付金额与卡券红包金额不符!");
        if (wallet.of(r.user).payPwd.isEmpty()) return refuse("请先设置支付密码");
        String title = "卡券红包“" + c.coupon_name + "”";
        String refused = r.params.containsKey("paypwd") ? wallet.pay(r.user, r.p("paypwd"), c.red_money, title)
                : wallet.payChecked(r.user, c.red_money, title);
        if (refused != null) return refuse(refused);
        wallet.onPaid.remove(Wallet.payKey(Wallet.CAMPAIGN, c.id));
        list(c);
        return ok("支付成功，卡券已上架", null);
    }

    /** The uses of the caller's campaign's coupons, latest first. */
    private Map<String, Object> getUseCoupon(AppServer.Req r) {
        if (r.user == null) return badToken();
        Campaign c = named(r);
        Map<String, Object> bad = notOwn(c, r.user);
        if (bad != null) return bad;
        List<Coupon> uses = new ArrayList<>();
        for (Coupon k : coupons) if (k.campaign.equals(c.id) && k.used) uses.add(k);
        uses.sort(Comparator.comparingLong((Coupon k) -> k.use_time).reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Coupon k : page(uses, r)) {
            State.User user = state.byUid(k.uid);
            State.Order order = null;
            for (State.Order x : state.orders) if (x.id.equals(k.order_id)) order = x;
            State.User shop = order == null ? null : state.byUid(order.seller);
            String payType = order == null ? "" : order.fields.getOrDefault("pay_type", "");
            rows.add(data("use_type", (c.type.equals("0") ? "直抵券" : "满" + num(c.full_money) + "减") + num(k.money) + "元",
                    "use_time", date(k.use_time), "shopname", shop == null ? "" : shop.name(),
                    "nick_name", user == null ? "" : user.name(), "order_id", k.order_id,
                    "brokerage", "0",   // no sharer is known: shares go through a page outside the app
                    "pay_type", payType.matches("[0-3]") ? Orders.PAY_TYPES[Integer.parseInt(payType)] : payType));
        }
        return ok("获取成功", rows);
    }

    // ---- the hall: opening packets ----

    /** The listed campaigns shown in a city: those with packets left first, the bigger first. */
    private Map<String, Object> redPacketHall(AppServer.Req r) {
        sweep();
        List<Campaign> shown = new ArrayList<>();
        for (Campaign c : campaigns) {
            if ((c.status().equals("1") || c.status().equals("2")) && inArea(c, r.p("area"))) shown.add(c);
        }
        shown.sort(Comparator.comparing((Campaign c) -> c.status())
                .thenComparing((Campaign c) -> c.red_money, Comparator.reverseOrder())
                .thenComparing((Campaign c) -> c.start_time, Comparator.reverseOrder()));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Campaign c : page(shown, r)) {
            State.User owner = state.byUid(c.uid);
            rows.add(data("coupon_id", c.id, "status", c.status(), "nick_name", owner.name(), "head_pic", owner.head_pic,
                    "red_sum", yuan(c.red_money), "surplus_sum", yuan(c.left)));
        }
        return ok("获取成功", rows);
    }

    /** The refusal when c is not in the hall (unpaid or expired), else null. */
    private static Map<String, Object> notShown(Campaign c) {
        if (c == null || !c.paid) return refuse("红包不存在!");
        if (c.status().equals("3")) return refuse("该红包已过期!");
        return null;
    }

    private String[] openBy(Campaign c, State.User u) {
        for (String[] o : c.opens) if (o[0].equals(u.uid)) return o;
        return null;
    }

    /**
     * The packet the user tapped in the hall: status 1 opened by them (money = what they got),
     * 2 none left, 0 still to open (money = the coupon's value).
     */
    private Map<String, Object> getCoupon(AppServer.Req r) {
        if (r.user == null) return badToken();
        sweep();
        Campaign c = campaign(r.p("coupon_id"));
        Map<String, Object> bad = notShown(c);
        if (bad != null) return bad;
        if (c.uid.equals(r.user.uid)) return refuse("不能领取自己发布的红包!");
        String[] mine = openBy(c, r.user);
        if (mine == null && !inArea(c, r.p("area"))) return refuse("您不在该红包的推广区域内!");
        int status = mine != null ? 1 : c.opens.size() >= c.red_sum ? 2 : 0;
        State.User owner = state.byUid(c.uid);
        BigDecimal mine_bonus = c.brokerage.divide(new BigDecimal(2), 2, RoundingMode.DOWN);
        return ok("获取成功", data("status", status, "coupon_id", c.id, "uid", c.uid, "nick_name", owner.name(),
                "head_pic", owner.head_pic, "money", mine != null ? mine[1] : num(c.money), "type", c.type,
                "full_money", c.type.equals("1") ? num(c.full_money) : "",
                "my_bonus", yuan(mine_bonus), "fri_bonus", yuan(c.brokerage.subtract(mine_bonus))));
    }

    /** Opens a packet: a random share of the money left into the balance, the coupon into the card bag. */
    private Map<String, Object> openRed(AppServer.Req r) {
        if (r.user == null) return badToken();
        sweep();
        Campaign c = campaign(r.p("coupon_id"));
        Map<String, Object> bad = notShown(c);
        if (bad != null) return bad;
        if (c.uid.equals(r.user.uid)) return refuse("不能领取自己发布的红包!");
        if (openBy(c, r.user) != null) return refuse("您已经领过这个红包了!");
        int remaining = c.red_sum - c.opens.size();
        if (remaining <= 0) return refuse("来晚啦，红包已被抢完!");
        BigDecimal share = share(c.left, remaining);
        c.left = c.left.subtract(share);
        c.opens.add(new String[]{r.user.uid, yuan(share), String.valueOf(State.now())});
        wallet.credit(r.user, share, "领取红包");
        Coupon k = new Coupon();
        k.id = state.nextId("coupon");
        k.uid = r.user.uid;
        k.campaign = c.id;
        k.type = c.type;
        k.money = c.money;
        k.full = c.full_money;
        k.add_time = State.now();
        k.end_time = c.end_time;
        coupons.add(k);
        return ok("恭喜您抢到" + yuan(share) + "元，卡券已放入卡包", data("money", yuan(share)));
    }

    /** A random share of left for one of remaining packets: the last takes all, none under 0.01. */
    private BigDecimal share(BigDecimal left, int remaining) {
        if (remaining == 1) return left;
        long cents = left.movePointRight(2).longValue();
        long max = Math.min(cents - (remaining - 1), 2 * cents / remaining);
        return BigDecimal.valueOf(Math.min(max, 1 + (long) (random.nextDouble() * max)), 2);
    }

    /** Who opened the packets of a campaign and what each got, latest first. */
    private Map<String, Object> luckList(AppServer.Req r) {
        Campaign c = campaign(r.p("coupon_id"));
        if (c == null || !c.paid) return refuse("红包不存在!");
        List<String[]> opens = new ArrayList<>(c.opens);
        java.util.Collections.reverse(opens);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String[] open : page(opens, r)) {
            State.User u = state.byUid(open[0]);
            rows.add(data("nick_name", u == null ? "" : u.name(), "head_pic", u == null ? "" : u.head_pic, "money", open[1]));
        }
        return ok("获取成功", rows);
    }

    // ---- the card bag and paying with coupons ----

    private Map<String, Object> card(Coupon k) {
        Campaign c = campaign(k.campaign);
        State.User owner = c == null ? null : state.byUid(c.uid);
        return data("id", k.id, "coupon_id", k.campaign, "coupon_name", c == null ? "" : c.coupon_name,
                "head_pic", owner == null ? "" : owner.head_pic, "money", num(k.money),
                "type", k.type, "full_money", k.type.equals("1") ? num(k.full) : "",
                "end_time", date(k.end_time));
    }

    /** The caller's unused coupons, latest first: type "1" still valid, "2" expired. */
    private Map<String, Object> myCardBag(AppServer.Req r) {
        if (r.user == null) return badToken();
        boolean expired = r.p("type").equals("2");
        List<Coupon> mine = new ArrayList<>();
        for (Coupon k : coupons) if (k.uid.equals(r.user.uid) && !k.used && k.expired() == expired) mine.add(0, k);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Coupon k : page(mine, r)) {
            Map<String, Object> row = card(k);
            row.remove("id");
            list.add(row);
        }
        return ok("获取成功", data("list", list));
    }

    /** What an order costs before coupons: its order_sum (set when the order is made). */
    static BigDecimal sum(State.Order o) {
        return new BigDecimal(o.fields.get("order_sum"));
    }

    /** The order of order_id that u pays, or null. */
    private State.Order order(AppServer.Req r, State.User u) {
        for (State.Order o : state.orders) if (o.id.equals(r.p("order_id")) && o.buyer.equals(u.uid)) return o;
        return null;
    }

    /** The user's coupons that can pay the order (type "1"), or cannot (type "2", with why). */
    private Map<String, Object> getEnableCoupon(AppServer.Req r) {
        State.User u = caller(state, r, "uid");
        if (u == null) return refuse("用户不存在!");
        State.Order o = order(r, u);
        if (o == null) return refuse("订单不存在!");
        BigDecimal amount = sum(o);
        boolean usable = !r.p("type").equals("2");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Coupon k : coupons) {
            if (!k.uid.equals(u.uid) || k.used) continue;
            String why = k.expired() ? "已过期" : amount.compareTo(k.full) < 0 ? "订单未满" + num(k.full) + "元" : "";
            if (why.isEmpty() != usable) continue;
            Map<String, Object> row = card(k);
            row.remove("coupon_id");
            row.put("mess", why);
            rows.add(0, row);
        }
        return ok("获取成功", rows);
    }

    /** The user's coupon worth most that can pay the order. */
    private Map<String, Object> getBigCoupon(AppServer.Req r) {
        if (r.user == null) return badToken();
        State.Order o = order(r, r.user);
        if (o == null) return refuse("订单不存在!");
        BigDecimal amount = sum(o);
        Coupon best = null;
        for (Coupon k : coupons) {
            if (!k.uid.equals(r.user.uid) || k.used || k.expired() || amount.compareTo(k.full) < 0) continue;
            if (best == null || k.money.compareTo(best.money) > 0) best = k;
        }
        if (best == null) return refuse("暂无可用卡券");
        Map<String, Object> c = card(best);
        return ok("获取成功", data("id", best.id, "money", c.get("money"), "type", c.get("type"), "full_money", c.get("full_money")));
    }

    /** The rules (type 1), the agreement (2) or the commission introduction (3). */
    private Map<String, Object> getCouponIntro(AppServer.Req r) {
        String content = texts.intro.get(r.p("type"));
        if (content == null) return refuse("类型错误!");
        return ok("获取成功", data("content", content));
    }
}
