/*
 * Stand-in for the app's own HTTP server: the wallet of each user (balance, pay password, security
 * deposit, the money moves) and the payments made from it. Other parts pay and credit through it.
 * Alipay and WeChat pay are outside: their "order" endpoints keep a pending payment and answer what
 * the app's SDK call needs; it stays unpaid until paidByBilling (what the billing notify does).
 */
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import static server.AppServer.badToken;
import static server.AppServer.data;
import static server.AppServer.ok;
import static server.AppServer.page;
import static server.AppServer.refuse;

class Wallet {

    /** One user's money. Amounts are yuan with two decimals. */
    static class Purse {
        BigDecimal balance = BigDecimal.ZERO;
        BigDecimal bond = BigDecimal.ZERO;
        String payPwd = "";
        /** When checkPayPwd last passed (unix seconds), 0 once a payment used it. */
        long checked;
        /** The balance moves and the deposit moves, latest last: {remark, add_time, trade_no, type ("0" in, "1" out), money}. */
        final List<Map<String, Object>> records = new ArrayList<>();
        final List<Map<String, Object>> bondRecords = new ArrayList<>();
    }

    /** A payment through Alipay (pay_type "1") or WeChat ("2"): a recharge, or a task order or red campaign waiting for it. */
    static class PayOrder {
        String no, uid, type, ref, payType, coupon;
        BigDecimal money;
        boolean paid;
        long add_time;
    }

    /** doPayOrder types: a recharge, a task order (order_id an order), a red campaign (order_id a coupon_id). */
    static final String RECHARGE = "0", ORDER = "3", CAMPAIGN = "9";
    /** How long a passed checkPayPwd allows one payment that sends no password. */
    static final long CHECK_SECONDS = 300;

    /**
     * What a paid order or campaign does, by payKey(type, id): Orders and Redpack put one here when
     * their order or campaign waits for payment, and remove it when it is paid otherwise.
     */
    final Map<String, Runnable> onPaid = new HashMap<>();

    private final State state;
    private final Map<String, Purse> purses = new HashMap<>();
    private final List<PayOrder> payOrders = new ArrayList<>();
    private final Map<String, String> billing;

    Wallet(AppServer server, State state) {
        this.state = state;
        billing = server.<Account.Data>readData("account.json", Account.Data.class).outside;
        state.resets.add(() -> {
            purses.clear();
            payOrders.clear();
            onPaid.clear();
        });
        server.on("SafeInfo/checkIsSetPayPwd", this::checkIsSetPayPwd);
        server.on("SafeInfo/setUserPayPwd", this::setUserPayPwd);
        server.on("SafeInfo/checkPayPwd", this::checkPayPwd);
        server.on("Pay/getBalanceByUid", r -> r.user == null ? badToken() : ok("获取成功", data("balance", yuan(of(r.user).balance))));
        // share commissions are earned through the share web pages, which are outside: none is credited here
        server.on("Pay/getShareByUid", r -> r.user == null ? badToken() : ok("获取成功", data("share_sum", yuan(BigDecimal.ZERO))));
        server.on("Pay/getMoneyLog", r -> r.user == null ? badToken() : ok("获取成功", page(latestFirst(of(r.user).records), r)));
        server.on("Pay/getDepositLog", r -> r.user == null ? badToken() : ok("获取成功", page(latestFirst(of(r.user).bondRecords), r)));
        server.on("Pay/addDeposit", this::addDeposit);
        server.on("Pay/extractDeposit", this::extractDeposit);
        server.on("Pay/doPayOrder", this::doPayOrder);
        server.on("AliPay/doAlipayOrder", this::doAlipayOrder);
        server.on("WeixinPay/doWeixinPayOrder", this::doWeixinPayOrder);
    }

    Purse of(State.User u) {
        Purse p = purses.get(u.uid);
        if (p == null) {
            p = new Purse();
            purses.put(u.uid, p);
        }
        return p;
    }

    /** Takes amount from u's balance; null when paid, else the reason it was refused. */
    String pay(State.User u, String payPwd, BigDecimal amount, String title) {
        Purse p = of(u);
        if (p.payPwd.isEmpty()) return "请先设置支付密码";
        if (!p.payPwd.equals(payPwd)) return "支付密码错误";
        return take(u, amount, title);
    }

    /** Like pay, for the screens that check the pay password first (checkPayPwd) and then pay without it. */
    String payChecked(State.User u, BigDecimal amount, String title) {
        Purse p = of(u);
        if (p.checked == 0 || State.now() - p.checked > CHECK_SECONDS) return "请先验证支付密码";
        String refused = take(u, amount, title);
        if (refused == null) p.checked = 0;
        return refused;
    }

    /** Takes amount from the balance (no password asked); null when done, else why not. */
    String take(State.User u, BigDecimal amount, String title) {
        Purse p = of(u);
        if (p.balance.compareTo(amount) < 0) return "余额不足";
        p.balance = p.balance.subtract(amount);
        record(p.records, title, amount, false, tradeNo());
        return null;
    }

    /** Adds amount to u's balance. */
    void credit(State.User u, BigDecimal amount, String title) {
        credit(u, amount, title, tradeNo());
    }

    private void credit(State.User u, BigDecimal amount, String title, String tradeNo) {
        Purse p = of(u);
        p.balance = p.balance.add(amount);
        record(p.records, title, amount, true, tradeNo);
    }

    private static void record(List<Map<String, Object>> into, String remark, BigDecimal money, boolean in, String tradeNo) {
        into.add(data("remark", remark, "add_time", String.valueOf(State.now()), "trade_no", tradeNo,
                "type", in ? "0" : "1", "money", yuan(money)));
    }

    /** A new trade number: the time and a sequence, e.g. "201712081430250007". */
    String tradeNo() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", Integer.parseInt(state.nextId("trade")));
    }

    private static <T> List<T> latestFirst(List<T> l) {
        List<T> copy = new ArrayList<>(l);
        java.util.Collections.reverse(copy);
        return copy;
    }

    /** An amount as the app shows money: "12.00". */
    static String yuan(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A posted amount (up to two decimals) above zero, else null. */
    static BigDecimal money(String s) {
        if (!s.matches("\\d{1,9}(\\.\\d{1,2})?")) return null;
        BigDecimal b = new BigDecimal(s);
        return b.signum() > 0 ? b : null;
    }

    /** The key of onPaid for a task order (ORDER, order id) or a red campaign (CAMPAIGN, coupon_id). */
    static String payKey(String type, String id) {
        return type + ":" + id;
    }

    // ---- pay password ----

    /** 100 (with data.code 100) when NO pay password is set yet: the app then opens the set screen. */
    private Map<String, Object> checkIsSetPayPwd(AppServer.Req r) {
        if (r.user == null) return badToken();
        if (of(r.user).payPwd.isEmpty()) return Account.done("请先设置支付密码");
        return AppServer.answer(AppServer.REFUSED, "已设置支付密码", data("code", AppServer.REFUSED, "info", "已设置支付密码"));
    }

    /** Sets (or, with a new SMS code, changes) the pay password of the signed-in user. */
    private Map<String, Object> setUserPayPwd(AppServer.Req r) {
        if (r.user == null) return badToken();
        if (!r.p("phone").equals(r.user.phone)) return refuse("请使用本账号绑定的手机号!");
        if (r.p("code").isEmpty()) return refuse("请输入短信验证码!");
        if (!r.p("paypwd").matches("\\d{6}")) return refuse("支付密码应为6位数字!");
        if (!r.p("paypwd").equals(r.p("repaypwd"))) return refuse("两次输入的支付密码不一致!");
        if (!state.takeCode(r.user.phone, r.p("code"))) return refuse("验证码错误!");
        Purse p = of(r.user);
        String info = p.payPwd.isEmpty() ? "支付密码设置成功" : "支付密码修改成功";
        p.payPwd = r.p("paypwd");
        p.checked = 0;
        return Account.done(info);
    }

    /** Checks the pay password; a pass allows one payment that sends no password within CHECK_SECONDS. */
    private Map<String, Object> checkPayPwd(AppServer.Req r) {
        if (r.user == null) return badToken();
        Purse p = of(r.user);
        if (p.payPwd.isEmpty()) return refuse("请先设置支付密码!");
        if (!p.payPwd.equals(r.p("paypwd"))) return refuse("支付密码错误!");
        p.checked = State.now();
        return Account.done("验证成功");
    }

    // ---- security deposit ----

    private Map<String, Object> addDeposit(AppServer.Req r) {
        if (r.user == null) return badToken();
        BigDecimal m = money(r.p("money"));
        if (m == null) return refuse("请输入正确金额!");
        Purse p = of(r.user);
        String refused = take(r.user, m, "缴纳保障金");
        if (refused != null) return refuse(refused + "，请先充值!");
        p.bond = p.bond.add(m);
        record(p.bondRecords, "缴纳保障金", m, true, tradeNo());
        return ok("保障金缴纳成功", null);
    }

    /** Moves deposit back to the balance, unless an order the user serves is still in progress. */
    private Map<String, Object> extractDeposit(AppServer.Req r) {
        if (r.user == null) return badToken();
        BigDecimal m = money(r.p("money"));
        Purse p = of(r.user);
        if (p.bond.signum() == 0) return refuse("您还没有缴纳保障金!");
        if (m == null) return refuse("请输入正确金额!");
        if (m.compareTo(p.bond) > 0) return refuse("提取金额超过保障金余额!");
        for (State.Order o : state.orders) {
            if (o.seller.equals(r.user.uid) && o.status.equals("2")) return refuse("您有进行中的订单，暂不能提取保障金!");
        }
        p.bond = p.bond.subtract(m);
        record(p.bondRecords, "提取保障金", m, false, tradeNo());
        credit(r.user, m, "提取保障金");
        return ok("保障金已提取到余额", null);
    }

    // ---- Alipay and WeChat payments ----

    /** A pending payment of money by pay_type 1 (Alipay) or 2 (WeChat): a recharge, or a task order / red campaign waiting for it. */
    private Map<String, Object> doPayOrder(AppServer.Req r) {
        if (r.user == null) return badToken();
        String type = r.p("type");
        if (!r.p("pay_type").matches("[12]")) return refuse("请选择支付方式!");
        BigDecimal m = money(r.p("money"));
        if (m == null) return refuse("请输入正确金额!");
        PayOrder o = new PayOrder();
        if (type.equals(RECHARGE)) {
            if (m.compareTo(BigDecimal.ONE) < 0) return refuse("充值金额至少1元!");
            o.ref = "";
        } else if (type.equals(ORDER) || type.equals(CAMPAIGN)) {
            if (!onPaid.containsKey(payKey(type, r.p("order_id")))) return refuse("订单不存在或已支付!");
            o.ref = r.p("order_id");
        } else {
            return refuse("支付类型错误!");
        }
        o.no = tradeNo();
        o.uid = r.user.uid;
        o.type = type;
        o.payType = r.p("pay_type");
        o.coupon = r.p("coupon");
        o.money = m;
        o.add_time = State.now();
        payOrders.add(o);
        return ok("订单创建成功", data("pay_order_id", o.no, "order", ""));
    }

    /** A refusal unless pay_order_no is an unpaid payment of the signed-in user by payType, else null. */
    private Map<String, Object> notPending(AppServer.Req r, String payType) {
        PayOrder o = payOrder(r.p("pay_order_no"));
        if (o == null || !o.uid.equals(r.user.uid)) return refuse("支付订单不存在!");
        if (o.paid) return refuse("该订单已支付!");
        if (!o.payType.equals(payType)) return refuse("支付方式与订单不符!");
        return null;
    }

    private PayOrder payOrder(String no) {
        for (PayOrder o : payOrders) if (o.no.equals(no)) return o;
        return null;
    }

    private String subject(PayOrder o) {
        return o.type.equals(RECHARGE) ? "余额充值" : o.type.equals(ORDER) ? "订单支付" : "红包支付";
    }

    /** The order string the Alipay SDK's payV2 takes, signed with the stand-in's key (data/account.json). */
    private Map<String, Object> doAlipayOrder(AppServer.Req r) {
        if (r.user == null) return badToken();
        Map<String, Object> bad = notPending(r, "1");
        if (bad != null) return bad;
        PayOrder o = payOrder(r.p("pay_order_no"));
        Map<String, String> f = new TreeMap<>();
        f.put("app_id", billing.get("alipay_app_id"));
        f.put("biz_content", "{\"out_trade_no\":\"" + o.no + "\",\"total_amount\":\"" + yuan(o.money) + "\",\"subject\":\""
                + subject(o) + "\",\"product_code\":\"QUICK_MSECURITY_PAY\",\"timeout_express\":\"30m\"}");
        f.put("charset", "utf-8");
        f.put("method", "alipay.trade.app.pay");
        f.put("notify_url", billing.get("notify_url") + "/AliPay/notify");
        f.put("sign_type", "RSA2");
        f.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        f.put("version", "1.0");
        String content = join(f);
        // The sign here is a SHA-256 hex digest of the content followed by the key. Alipay's RSA2
        // sign is different: an RSA signature made with SHA-256 and the app's private key.
        return ok("获取成功", data("pay_order_id", o.no, "order", content + "&sign=" + digest("SHA-256", content + billing.get("key"))));
    }

    /** The WeChat pay request fields (str) for the app's WxPayUtils.pay, signed the WeChat way with the stand-in's key. */
    private Map<String, Object> doWeixinPayOrder(AppServer.Req r) {
        if (r.user == null) return badToken();
        Map<String, Object> bad = notPending(r, "2");
        if (bad != null) return bad;
        PayOrder o = payOrder(r.p("pay_order_no"));
        Map<String, String> f = new TreeMap<>();
        f.put("appid", billing.get("wechat_appid"));
        f.put("partnerid", billing.get("wechat_partnerid"));
        // The prepay id is built here from the trade number. In WeChat pay it is instead returned
        // by WeChat for a unified order request.
        f.put("prepayid", "wx" + o.no + digest("MD5", o.no).substring(0, 8));
        f.put("package", "Sign=WXPay");
        f.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        f.put("timestamp", String.valueOf(State.now()));
        f.put("sign", digest("MD5", join(f) + "&key=" + billing.get("key")).toUpperCase());
        return ok("获取成功", data("str", f));
    }

    private static String join(Map<String, String> fields) {
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) s.append(s.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        return s.toString();
    }

    private static String digest(String algorithm, String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The numbers of a user's unpaid Alipay/WeChat payments, oldest first (for tests, with paidByBilling). */
    List<String> unpaid(String uid) {
        synchronized (state) {
            List<String> l = new ArrayList<>();
            for (PayOrder o : payOrders) if (o.uid.equals(uid) && !o.paid) l.add(o.no);
            return l;
        }
    }

    /**
     * What a successful Alipay/WeChat notify does for the pending payment payOrderNo: a recharge
     * is credited; a task order or campaign waiting for it is called back (when it no longer waits,
     * the money goes to the payer's balance). False when there is no such unpaid payment.
     */
    boolean paidByBilling(String payOrderNo) {
        synchronized (state) {
            PayOrder o = payOrder(payOrderNo);
            if (o == null || o.paid) return false;
            o.paid = true;
            State.User u = state.byUid(o.uid);
            if (o.type.equals(RECHARGE)) {
                credit(u, o.money, (o.payType.equals("1") ? "支付宝" : "微信") + "充值", o.no);
                return true;
            }
            Runnable paid = onPaid.remove(payKey(o.type, o.ref));
            if (paid != null) paid.run();
            else credit(u, o.money, subject(o) + "退回(订单已不需支付)", o.no);
            return true;
        }
    }
}
