/*
 * Stand-in for the app's own HTTP server: the personal centre: profile edits, phone and password
 * changes, authentication (real name, business licence, Alipay, Zhima, WeChat/QQ/Weibo), the
 * withdrawal to Alipay, exposure refresh packages, appeals about orders, feedback and the update
 * check. The app version, the refresh packages and the ids of the outside services come from
 * data/account.json.
 */
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static server.AppServer.badToken;
import static server.AppServer.data;
import static server.AppServer.ok;
import static server.AppServer.page;
import static server.AppServer.refuse;

class Account {

    /** data/account.json. */
    static class Data {
        /** The current app version by appup_type ("2" Android), in the fields of UpDateData. */
        Map<String, Version> version = new HashMap<>();
        List<Refresh> refresh_packages = new ArrayList<>();
        /** The ids the outside services (Alipay, WeChat pay, Zhima) know the app by, and the stand-in's signing key. */
        Map<String, String> outside = new HashMap<>();
    }

    /** A version as UpDateData reads it; an empty md5 means no package is published (the app then offers no update). */
    static class Version {
        String appup_id, appup_type, appup_edition, appup_discript, appup_upload_url, md5, appup_status, appup_time;
        int appup_code;
        long appup_size;
    }

    static class Refresh {
        String id, name, money;
        int count;
    }

    /** What the personal centre keeps of a user besides State.User. */
    static class Info {
        String real_name = "", name_see = "0", mobile_see = "0";
        /** When checkLinkCode verified the current phone (unix seconds), 0 when not. */
        long phoneChecked;
        /** Real-name authentication: name, id card number, the two id card pictures; null until passed. */
        String realName, cardNo, idImg;
        /** Business licence: company name, registration number, picture; null until passed. */
        String company, licenceNo, licencePic;
        /** The Alipay user id once authorised, and the target id of the pending authorisation. */
        String alipayId, alipayTarget;
        boolean zhima;
    }

    static class Appeal {
        String aid, order, from, against, content, status = "处理中";
        final List<String> photos = new ArrayList<>();
        final List<Map<String, Object>> speed = new ArrayList<>();
        long add_time;
    }

    private static final String[] SEE = {"所有人可见", "好友可见", "自己可见"};
    /** How long a verified current phone allows binding a new one. */
    private static final long PHONE_CHECK_SECONDS = 600;
    /** The deposit that earns the is_safe badge: ordinary users, business users. */
    private static final BigDecimal SAFE = new BigDecimal(100), SAFE_BUSINESS = new BigDecimal(1000);

    private final State state;
    private final Wallet wallet;
    private final Data data;
    private final Map<String, Info> infos = new HashMap<>();
    private final List<Appeal> appeals = new ArrayList<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();

    Account(AppServer server, State state, Wallet wallet) {
        State.badges = this::badges;
        this.state = state;
        this.wallet = wallet;
        data = server.readData("account.json", Data.class);
        state.resets.add(() -> {
            infos.clear();
            appeals.clear();
            feedback.clear();
        });
        server.on("SafeInfo/getSafeInfoByUid", this::getSafeInfoByUid);
        server.on("SafeInfo/getAuthentInfoByUid", this::getAuthentInfoByUid);
        server.on("SafeInfo/setUserLoginPwd", this::setUserLoginPwd);
        server.on("User/getUserInfoByUid", this::getUserInfoByUid);
        server.on("User/updateHeadPhoto", r -> photo(r, true));
        server.on("User/updateBackDropPhoto", r -> photo(r, false));
        server.on("User/setUserNickName", this::setUserNickName);
        server.on("User/setNameSeeType", this::setNameSeeType);
        server.on("User/setUserSex", this::setUserSex);
        server.on("User/setUserBirthday", this::setUserBirthday);
        server.on("User/setUserSignature", this::setUserSignature);
        server.on("User/setUserProfile", this::setUserProfile);
        server.on("User/checkLinkCode", this::checkLinkCode);
        server.on("User/setLinkPhoneSeeType", this::setLinkPhoneSeeType);
        server.on("User/userFeedback", this::userFeedback);
        server.on("User/AppUpload", this::appUpload);
        server.on("Authent/idCardimgUpload", r -> r.user == null ? badToken()
                : AppServer.upload(state, r, "authent", AppServer.PICTURES, "请选择上传的图片!"));
        server.on("Authent/realAuthent", this::realAuthent);
        server.on("Authent/getUserRealAuthentInfo", this::getUserRealAuthentInfo);
        server.on("Authent/businessAuthent", this::businessAuthent);
        server.on("Authent/getBusinessAuthent", this::getBusinessAuthent);
        server.on("Authent/zhiMaAuthent", this::zhiMaAuthent);
        server.on("Authent/aliayAuthen", this::aliayAuthen);
        server.on("Authent/setAliayAuthenInfo", this::setAliayAuthenInfo);
        server.on("Authent/thirdAuthent", this::thirdAuthent);
        server.on("Authent/breakThrBind", this::breakThrBind);
        server.on("Pay/doFundTransOrder", this::doFundTransOrder);
        server.on("UserHome/myRefresh", r -> r.user == null ? badToken() : ok("获取成功", data("refresh_num", String.valueOf(r.user.refreshPaid))));
        server.on("UserHome/buyRefresh", this::buyRefresh);
        server.on("UserHome/payRefresh", this::payRefresh);
        server.on("Order/appealOrderGetNum", this::appealOrderGetNum);
        server.on("Order/appealOrder", this::appealOrder);
        server.on("Order/uploadAppealPhoto", r -> r.user == null ? badToken()
                : AppServer.upload(state, r, "appeal", AppServer.PICTURES, "请选择上传的图片!"));
        server.on("Order/getAppealList", this::getAppealList);
        server.on("Order/getAppealInfo", this::getAppealInfo);
        server.on("Order/updateAppealInfo", this::updateAppealInfo);
        server.on("Order/removeMyAppeal", this::removeMyAppeal);
    }

    /** The two-level answer of actions: status 100 and data.code 100 when done. */
    static Map<String, Object> done(String info) {
        return ok(info, data("code", AppServer.OK, "info", info));
    }

    Info info(State.User u) {
        Info i = infos.get(u.uid);
        if (i == null) {
            i = new Info();
            infos.put(u.uid, i);
        }
        return i;
    }

    /** The badges of the personal centre ("1" = has it), as State.User.card() should show them. */
    Map<String, String> badges(State.User u) {
        Info i = info(u);
        BigDecimal bond = wallet.of(u).bond;
        Map<String, String> m = new LinkedHashMap<>();
        m.put("is_safe", bond.compareTo(u.type.equals("1") ? SAFE_BUSINESS : SAFE) >= 0 ? "1" : "0");
        m.put("is_real_name", i.realName != null ? "1" : "0");
        m.put("is_business", i.company != null ? "1" : "0");
        m.put("is_zhima", i.zhima ? "1" : "0");
        m.put("is_alipay", i.alipayId != null ? "1" : "0");
        return m;
    }

    // ---- account safety and authentication overview ----

    private Map<String, Object> getSafeInfoByUid(AppServer.Req r) {
        if (r.user == null) return badToken();
        return ok("获取成功", data("set_pay_pwd", wallet.of(r.user).payPwd.isEmpty() ? 0 : 1, "phone", r.user.phone,
                "mobile_see", info(r.user).mobile_see));
    }

    private Map<String, Object> getAuthentInfoByUid(AppServer.Req r) {
        if (r.user == null) return badToken();
        Map<String, Object> d = new LinkedHashMap<>(badges(r.user));
        d.remove("is_safe");
        d.put("is_weixin", r.user.keys.containsKey("1") ? "1" : "0");
        d.put("is_qq", r.user.keys.containsKey("2") ? "1" : "0");
        d.put("is_weibo", r.user.keys.containsKey("3") ? "1" : "0");
        d.put("safe_sum", Wallet.yuan(wallet.of(r.user).bond));
        return ok("获取成功", d);
    }

    /** Sets a new login password with an SMS code sent to the account's own phone. */
    private Map<String, Object> setUserLoginPwd(AppServer.Req r) {
        if (r.user == null) return badToken();
        if (!r.p("phone").equals(r.user.phone)) return refuse("请使用本账号绑定的手机号!");
        if (!AppServer.isPassword(r.p("password"))) return refuse("密码格式应为6-20位字母和数字的组合!");
        if (!r.p("password").equals(r.p("repassword"))) return refuse("两次输入的密码不一致!");
        if (!state.takeCode(r.user.phone, r.p("code"))) return refuse("验证码错误!");
        r.user.password = r.p("password");
        return done("登录密码设置成功");
    }

    // ---- profile ----

    private Map<String, Object> getUserInfoByUid(AppServer.Req r) {
        if (r.user == null) return badToken();
        State.User u = r.user;
        Info i = info(u);
        return ok("获取成功", data("signature", u.signature, "profile", u.profile, "nick_name", u.nick_name,
                "real_name", i.realName != null ? i.realName : i.real_name, "sex", u.sex, "birthday", u.birthday,
                "mobile", u.phone, "adr_count", "0", "mobile_see", i.mobile_see, "name_see", i.name_see));
    }

    /** Keeps an uploaded head (or background) picture and makes it the user's. */
    private Map<String, Object> photo(AppServer.Req r, boolean head) {
        if (r.user == null) return badToken();
        Map<String, Object> a = AppServer.upload(state, r, head ? "head" : "bg", AppServer.PICTURES, "请选择上传的图片!");
        if (!a.containsKey("data")) return a;
        String path = (String) a.get("data");
        if (head) r.user.head_pic = path;
        else r.user.bg_pic = path;
        return ok(head ? "头像修改成功" : "背景修改成功", data("url", path));
    }

    private Map<String, Object> setUserNickName(AppServer.Req r) {
        if (r.user == null) return badToken();
        String name = r.p("nickname");
        if (name.isEmpty()) return refuse("请填写昵称!");
        if (name.length() > 10) return refuse("昵称，长度1-10个字");
        r.user.nick_name = name;
        return done("昵称修改成功");
    }

    /** The real name shown on the profile and who may see it (0 everyone, 1 friends, 2 only me). */
    private Map<String, Object> setNameSeeType(AppServer.Req r) {
        if (r.user == null) return badToken();
        Info i = info(r.user);
        String name = r.p("name");
        if (!r.p("name_see").matches("[012]")) return refuse("请选择可见范围!");
        if (name.length() < 2 || name.length() > 5) return refuse("真实姓名，长度2-5个字");
        if (i.realName != null && !i.realName.equals(name)) return refuse("您已通过实名认证，真实姓名不能修改!");
        i.real_name = name;
        i.name_see = r.p("name_see");
        return done("保存成功");
    }

    private Map<String, Object> setUserSex(AppServer.Req r) {
        if (r.user == null) return badToken();
        if (!r.p("sex").matches("[12]")) return refuse("请选择性别!");
        r.user.sex = r.p("sex");
        return done("性别修改成功");
    }

    private Map<String, Object> setUserBirthday(AppServer.Req r) {
        if (r.user == null) return badToken();
        java.time.LocalDate d;
        try {
            d = java.time.LocalDate.parse(r.p("birthday"));
        } catch (java.time.format.DateTimeParseException e) {
            return refuse("请选择生日!");
        }
        if (d.isAfter(java.time.LocalDate.now()) || d.getYear() < 1900) return refuse("请认真选择您的出生日期!");
        r.user.birthday = d.toString();
        return done("生日修改成功");
    }

    private Map<String, Object> setUserSignature(AppServer.Req r) {
        if (r.user == null) return badToken();
        String s = r.p("signature");
        if (s.isEmpty()) return refuse("请填写个性签名!");
        if (s.length() < 3 || s.length() > 30) return refuse("个性签名，长度3-30个字");
        r.user.signature = s;
        return done("个性签名修改成功");
    }

    private Map<String, Object> setUserProfile(AppServer.Req r) {
        if (r.user == null) return badToken();
        String s = r.p("profile");
        if (s.isEmpty()) return refuse("请填写简介!");
        if (s.length() < 5 || s.length() > 140) return refuse("简介，5-140个字");
        r.user.profile = s;
        return done("简介修改成功");
    }

    /**
     * Changing the bound phone: without type, the SMS code of the current phone verifies it; with
     * type 1, the code of a new, unregistered phone (within PHONE_CHECK_SECONDS of that) binds it.
     */
    private Map<String, Object> checkLinkCode(AppServer.Req r) {
        if (r.user == null) return badToken();
        Info i = info(r.user);
        String phone = r.p("phone");
        if (!r.p("type").equals("1")) {
            if (!phone.equals(r.user.phone)) return refuse("手机号与当前绑定的手机号不符!");
            if (!state.takeCode(phone, r.p("code"))) return refuse("验证码错误!");
            i.phoneChecked = State.now();
            return done("验证成功");
        }
        if (i.phoneChecked == 0 || State.now() - i.phoneChecked > PHONE_CHECK_SECONDS) return refuse("请先验证当前手机!");
        Map<String, Object> bad = AppServer.checkPhone(phone);
        if (bad != null) return bad;
        if (phone.equals(r.user.phone)) return refuse("新手机号不能与当前手机号相同!");
        if (state.byPhone(phone) != null) return refuse("该手机号已注册!");
        if (!state.takeCode(phone, r.p("code"))) return refuse("验证码错误!");
        r.user.phone = phone;
        i.phoneChecked = 0;
        return done("手机号更换成功");
    }

    private Map<String, Object> setLinkPhoneSeeType(AppServer.Req r) {
        if (r.user == null) return badToken();
        if (!r.p("mobile_see").matches("[012]")) return refuse("请选择可见范围!");
        info(r.user).mobile_see = r.p("mobile_see");
        return done("手机号" + SEE[Integer.parseInt(r.p("mobile_see"))]);
    }

    private Map<String, Object> userFeedback(AppServer.Req r) {
        if (r.user == null) return badToken();
        String content = r.p("content");
        if (content.isEmpty()) return refuse("请输入您的意见和反馈!");
        if (content.length() > 200) return refuse("请输入您的意见和反馈,200字以内!");
        feedback.add(data("uid", r.user.uid, "content", content, "add_time", State.time(State.now())));
        System.out.println("[server] feedback from " + r.user.username + ": " + content);
        return ok("感谢您的反馈!", null);
    }

    /** The current version of the app of appup_type (2 Android) from data/account.json. */
    private Map<String, Object> appUpload(AppServer.Req r) {
        Version v = data.version.get(r.p("appup_type"));
        if (v == null) return refuse("暂无版本信息!");
        return ok("获取成功", v);
    }

    // ---- authentication ----

    /** 18-digit id card numbers with their check character, or the old 15-digit ones, with a real birth date. */
    static boolean isIdCard(String id) {
        String birth;
        if (id.matches("\\d{17}[\\dXx]")) {
            int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
            int sum = 0;
            for (int k = 0; k < 17; k++) sum += (id.charAt(k) - '0') * w[k];
            if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) return false;
            birth = id.substring(6, 14);
        } else if (id.matches("\\d{15}")) {
            birth = "19" + id.substring(6, 12);
        } else {
            return false;
        }
        try {
            java.time.LocalDate d = java.time.LocalDate.parse(birth, java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
            return !d.isAfter(java.time.LocalDate.now()) && d.getYear() >= 1900;
        } catch (java.time.format.DateTimeParseException e) {
            return false;
        }
    }

    /** An id card number with only its first 4 and last 4 characters shown. */
    private static String masked(String no) {
        StringBuilder s = new StringBuilder(no.substring(0, 4));
        for (int k = 4; k < no.length() - 4; k++) s.append('*');
        return s.append(no.substring(no.length() - 4)).toString();
    }

    /** Real-name authentication with the name, the id card number and both sides of the card (idImg "front|back"). */
    private Map<String, Object> realAuthent(AppServer.Req r) {
        if (r.user == null) return badToken();
        Info i = info(r.user);
        if (i.realName != null) return refuse("您已通过实名认证!");
        String name = r.p("real_name"), no = r.p("cardno").toUpperCase();
        if (name.isEmpty()) return refuse("请填写真实姓名!");
        if (!name.matches("[\\u4e00-\\u9fa5·]{2,15}")) return refuse("请填写正确的真实姓名!");
        if (!isIdCard(no)) return refuse("请填写正确格式的身份证号!");
        String[] pics = r.p("idImg").split("\\|");
        if (pics.length != 2 || pics[0].equals(pics[1]) || !state.files.containsKey(pics[0]) || !state.files.containsKey(pics[1])) {
            return refuse("请上传身份证正反面照片!");
        }
        for (Info other : infos.values()) if (no.equals(other.cardNo)) return refuse("该身份证号已被其他账号认证!");
        i.realName = name;
        i.cardNo = no;
        i.idImg = r.p("idImg");
        i.real_name = name;
        return done("实名认证成功");
    }

    private Map<String, Object> getUserRealAuthentInfo(AppServer.Req r) {
        if (r.user == null) return badToken();
        Info i = info(r.user);
        if (i.realName == null) return refuse("您还没有实名认证!");
        return ok("获取成功", data("name", i.realName, "card_no", masked(i.cardNo)));
    }

    /** Business licence authentication: company name, registration number (15 digits or the 18-character credit code), picture. */
    private Map<String, Object> businessAuthent(AppServer.Req r) {
        if (r.user == null) return badToken();
        Info i = info(r.user);
        if (i.company != null) return refuse("您已通过营业执照认证!");
        String name = r.p("name"), no = r.p("card_no").toUpperCase();
        if (name.length() < 4) return refuse("请填写公司全称!");
        if (!no.matches("\\d{15}|[0-9A-HJ-NPQRTUWXY]{2}\\d{6}[0-9A-HJ-NPQRTUWXY]{10}")) return refuse("请填写正确的注册号!");
        if (!state.files.containsKey(r.p("pic"))) return refuse("请上传营业执照照片!");
        for (Info other : infos.values()) if (no.equals(other.licenceNo)) return refuse("该营业执照已被其他账号认证!");
        i.company = name;
        i.licenceNo = no;
        i.licencePic = r.p("pic");
        r.user.type = "1";
        return ok("营业执照认证成功", null);
    }

    private Map<String, Object> getBusinessAuthent(AppServer.Req r) {
        if (r.user == null) return badToken();
        Info i = info(r.user);
        if (i.company == null) return refuse("您还没有进行营业执照认证!");
        return ok("获取成功", data("name", i.company, "card_no", i.licenceNo));
    }

    /** The Zhima credit authorisation page (outside: Zhima's answer never arrives here) for the real-name authenticated user. */
    private Map<String, Object> zhiMaAuthent(AppServer.Req r) {
        if (r.user == null) return badToken();
        Info i = info(r.user);
        if (i.zhima) return refuse("您已通过芝麻认证!");
        if (i.realName == null) return refuse("请先进行实名认证!");
        if (!i.realName.equals(r.p("name")) || !i.cardNo.equalsIgnoreCase(r.p("idcardno"))) return refuse("姓名或身份证号与实名认证信息不符!");
        return ok("获取成功", data.outside.get("zhima_url") + "/uid/" + r.user.uid);
    }

    /** The authInfo string the Alipay SDK's AuthTask.authV2 takes; its target_id is kept until setAliayAuthenInfo. */
    private Map<String, Object> aliayAuthen(AppServer.Req r) {
        if (r.user == null) return badToken();
        Info i = info(r.user);
        if (i.alipayId != null) return refuse("您已通过支付宝认证!");
        i.alipayTarget = UUID.randomUUID().toString().replace("-", "");
        String auth = "apiname=com.alipay.account.auth&app_id=" + data.outside.get("alipay_app_id") + "&app_name=mc&auth_type=AUTHACCOUNT"
                + "&biz_type=openservice&method=alipay.open.auth.sdk.code.get&pid=" + data.outside.get("alipay_pid")
                + "&product_id=APP_FAST_LOGIN&scope=kuaijie&sign_type=RSA2&target_id=" + i.alipayTarget;
        return ok("获取成功", auth);
    }

    /** Binds the Alipay user id the SDK's authorisation answered (after aliayAuthen). */
    private Map<String, Object> setAliayAuthenInfo(AppServer.Req r) {
        if (r.user == null) return badToken();
        Info i = info(r.user);
        String id = r.p("aliay_user_id");
        if (i.alipayId != null) return refuse("您已通过支付宝认证!");
        if (i.alipayTarget == null) return refuse("请先发起支付宝授权!");
        if (!id.matches("2088\\d{12}")) return refuse("支付宝账号信息错误!");
        for (Info other : infos.values()) if (id.equals(other.alipayId)) return refuse("该支付宝账号已被其他用户认证!");
        i.alipayId = id;
        i.alipayTarget = null;
        return ok("认证成功", "支付宝认证成功");
    }

    private static final String[] PLATFORMS = {"", "微信", "QQ", "微博"};

    /** Binds a WeChat (1), QQ (2) or Weibo (3) account: the same key then also signs in (Login/triLogin). */
    private Map<String, Object> thirdAuthent(AppServer.Req r) {
        if (r.user == null) return badToken();
        String type = r.p("type"), key = r.p("key");
        Map<String, Object> bad = AppServer.checkTri(type, key);
        if (bad != null) return bad;
        String platform = PLATFORMS[Integer.parseInt(type)];
        if (r.user.keys.containsKey(type)) return refuse("您已进行" + platform + "认证!");
        if (state.byKey(type, key) != null) return refuse("该" + platform + "账号已被其他用户绑定!");
        r.user.keys.put(type, key);
        return ok(platform + "认证成功", null);
    }

    /** Removes an authentication: 1 Zhima, 2 Alipay, 3 WeChat, 4 QQ, 5 Weibo. */
    private Map<String, Object> breakThrBind(AppServer.Req r) {
        if (r.user == null) return badToken();
        Info i = info(r.user);
        String type = r.p("type");
        boolean had;
        if (type.equals("1")) {
            had = i.zhima;
            i.zhima = false;
        } else if (type.equals("2")) {
            had = i.alipayId != null;
            i.alipayId = null;
        } else if (type.matches("[345]")) {
            had = r.user.keys.remove(String.valueOf(Integer.parseInt(type) - 2)) != null;
        } else {
            return refuse("认证类型错误!");
        }
        return had ? ok("解绑成功", null) : refuse("您还没有进行该认证!");
    }

    // ---- withdrawal and refresh packages ----

    /** Withdraws money (at least 2 yuan, 1% fee rounded up to whole yuan) to the authenticated Alipay account, after checkPayPwd. */
    private Map<String, Object> doFundTransOrder(AppServer.Req r) {
        if (r.user == null) return badToken();
        Info i = info(r.user);
        BigDecimal m = Wallet.money(r.p("money"));
        if (m == null) return refuse("请输入提现金额!");
        if (m.compareTo(new BigDecimal(2)) < 0) return refuse("提现金额至少2元!");
        if (i.alipayId == null) return refuse("请先进行支付宝认证!");
        BigDecimal fee = m.multiply(new BigDecimal("0.01")).setScale(0, RoundingMode.CEILING);
        String refused = wallet.payChecked(r.user, m, "提现到支付宝(手续费" + Wallet.yuan(fee) + "元)");
        if (refused != null) return refuse(refused + "!");
        List<Map<String, Object>> moves = wallet.of(r.user).records;
        String no = (String) moves.get(moves.size() - 1).get("trade_no");
        return ok("提现申请已提交，" + Wallet.yuan(m.subtract(fee)) + "元将转入您的支付宝账户",
                data("pay_order_id", no, "order", "T" + no));
    }

    private Map<String, Object> buyRefresh(AppServer.Req r) {
        if (r.user == null) return badToken();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Refresh p : data.refresh_packages) rows.add(data("id", p.id, "name", p.name, "money", p.money));
        return ok("获取成功", rows);
    }

    /** Buys a refresh package from the balance (after checkPayPwd): its refreshes are added to the paid ones. */
    private Map<String, Object> payRefresh(AppServer.Req r) {
        if (r.user == null) return badToken();
        Refresh found = null;
        for (Refresh p : data.refresh_packages) if (p.id.equals(r.p("id"))) found = p;
        if (found == null) return refuse("请选择刷新套餐!");
        String refused = wallet.payChecked(r.user, new BigDecimal(found.money), "购买刷新套餐(" + found.name + ")");
        if (refused != null) return refuse(refused + "!");
        r.user.refreshPaid += found.count;
        return ok("购买成功，获得" + found.count + "次刷新", null);
    }

    // ---- appeals ----

    /** The order orderid of the signed-in user (buyer or seller), or null. */
    private State.Order order(AppServer.Req r) {
        for (State.Order o : state.orders) {
            if (o.id.equals(r.p("orderid")) && (o.buyer.equals(r.user.uid) || o.seller.equals(r.user.uid))) return o;
        }
        return null;
    }

    private static String other(State.Order o, State.User u) {
        return o.buyer.equals(u.uid) ? o.seller : o.buyer;
    }

    /** Whom an appeal about the order would be against: their uid and member code, and the order number. */
    private Map<String, Object> appealOrderGetNum(AppServer.Req r) {
        if (r.user == null) return badToken();
        State.Order o = order(r);
        if (o == null) return refuse("订单不存在!");
        State.User against = state.byUid(other(o, r.user));
        return ok("获取成功", data("user_id", against.uid, "username", against.username, "orderid", o.id));
    }

    private Map<String, Object> step(String remark, State.User by, String status) {
        return data("remark", remark, "user_name", by.username, "status", status, "add_time", State.time(State.now()));
    }

    /** Adds the uploaded pictures of photo ("a|b") to the appeal; a refusal when one is not an upload. */
    private Map<String, Object> photos(Appeal a, String photo) {
        for (String p : photo.split("\\|")) {
            if (p.trim().isEmpty()) continue;
            if (!state.files.containsKey(p.trim())) return refuse("图片不存在,请重新上传!");
            a.photos.add(p.trim());
        }
        return null;
    }

    /** An appeal about an order against its other party; that party gets a system message. */
    private Map<String, Object> appealOrder(AppServer.Req r) {
        if (r.user == null) return badToken();
        State.Order o = order(r);
        if (o == null) return refuse("订单不存在!");
        if (!r.p("identity").equals(other(o, r.user))) return refuse("申诉对象与订单不符!");
        if (r.p("content").isEmpty()) return refuse("请填写申诉举报内容!");
        for (Appeal a : appeals) {
            if (a.order.equals(o.id) && a.from.equals(r.user.uid) && a.status.equals("处理中")) return refuse("该订单已有处理中的申诉!");
        }
        Appeal a = new Appeal();
        Map<String, Object> bad = photos(a, r.p("photo"));
        if (bad != null) return bad;
        a.aid = state.nextId("appeal");
        a.order = o.id;
        a.from = r.user.uid;
        a.against = other(o, r.user);
        a.content = r.p("content");
        a.add_time = State.now();
        a.speed.add(step(a.content, r.user, "发起申诉"));
        appeals.add(a);
        state.message(a.against, "system", "系统消息", "您收到一条申诉",
                "用户" + r.user.username + "就订单" + o.id + "发起了申诉，申诉编号" + a.aid + "，请在“我的-申诉举报”中查看并补充依据。");
        return done("申诉提交成功，我们将尽快处理");
    }

    /** Type 1: the appeals against the signed-in user; 2: the ones they made. Latest first. */
    private Map<String, Object> getAppealList(AppServer.Req r) {
        if (r.user == null) return badToken();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int k = appeals.size() - 1; k >= 0; k--) {
            Appeal a = appeals.get(k);
            if (!(r.p("type").equals("1") ? a.against : a.from).equals(r.user.uid)) continue;
            rows.add(data("aid", a.aid, "appeal_content", a.content, "appeal_status", a.status, "add_time", State.time(a.add_time)));
        }
        return ok("获取成功", page(rows, r));
    }

    /** The appeal appealid if the signed-in user is one of its parties, else null. */
    private Appeal appeal(AppServer.Req r) {
        for (Appeal a : appeals) {
            if (a.aid.equals(r.p("appealid")) && (a.from.equals(r.user.uid) || a.against.equals(r.user.uid))) return a;
        }
        return null;
    }

    private Map<String, Object> getAppealInfo(AppServer.Req r) {
        if (r.user == null) return badToken();
        Appeal a = appeal(r);
        if (a == null) return refuse("申诉不存在!");
        return ok("获取成功", data("order_code", a.order, "iden_code", state.byUid(a.against).username,
                "appeal_content", a.content, "add_time", State.time(a.add_time), "aid", a.aid, "photo", a.photos, "speed", a.speed));
    }

    /** Either party adds evidence (remark, photos) to an appeal in progress. */
    private Map<String, Object> updateAppealInfo(AppServer.Req r) {
        if (r.user == null) return badToken();
        Appeal a = appeal(r);
        if (a == null) return refuse("申诉不存在!");
        if (!a.status.equals("处理中")) return refuse("申诉已" + a.status.replace("已", "") + "，不能补充依据!");
        if (r.p("remark").isEmpty()) return refuse("请填写补充依据内容!");
        Map<String, Object> bad = photos(a, r.p("photo"));
        if (bad != null) return bad;
        a.speed.add(step(r.p("remark"), r.user, "补充依据"));
        return ok("提交成功", "补充依据提交成功");
    }

    /** The appellant withdraws an appeal in progress. */
    private Map<String, Object> removeMyAppeal(AppServer.Req r) {
        if (r.user == null) return badToken();
        Appeal a = appeal(r);
        if (a == null) return refuse("申诉不存在!");
        if (!a.from.equals(r.user.uid)) return refuse("只能撤销自己发起的申诉!");
        if (!a.status.equals("处理中")) return refuse("申诉已" + a.status.replace("已", "") + "!");
        a.status = "已撤销";
        a.speed.add(step("", r.user, "撤销申诉"));
        return ok("撤销成功", "申诉已撤销");
    }
}
