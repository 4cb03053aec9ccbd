/*
 * Stand-in for the app's own HTTP server (HttpService.IP_Host), which can't be had: the data it
 * keeps in memory (users, sessions, the SMS outbox, uploaded files). AppServer answers the
 * endpoints from it; every access holds this object's lock.
 */
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class State {

    /** One account. The 13 fields of record() are what the app stores as UserORM. */
    static class User {
        String uid, phone, username, password = "";
        String type = "0";          // 0 ordinary user
        String reg_status = "0";    // "1" once setRegInfo completed the profile
        String token = "";
        String status = "1";        // 1 account enabled
        String head_pic = "", nick_name = "", sex = "", signature = "", bg_pic = "", birthday = "";
        /** Third-party login keys by type: "1" WeChat, "2" QQ, "3" Weibo. */
        final Map<String, String> keys = new HashMap<>();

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
    }

    private final Random random = new Random();
    final List<User> users = new ArrayList<>();
    /** token -> its user; a login replaces the user's previous token. */
    final Map<String, User> sessions = new HashMap<>();
    /** The SMS outbox: the last code sent to each phone. */
    final Map<String, String> codes = new HashMap<>();
    /** Uploaded files by server path, e.g. "/Uploads/head/1.jpg". */
    final Map<String, byte[]> files = new HashMap<>();
    private int nextUid = 10001;
    private int nextFile = 1;

    void clear() {
        users.clear();
        sessions.clear();
        codes.clear();
        files.clear();
        nextUid = 10001;
        nextFile = 1;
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
