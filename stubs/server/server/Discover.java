/*
 * Stand-in for the app's own HTTP server: the hot cities, the merchant library of a city, the
 * promotion time slots of a user's promotions, and the voice questions ("有求必应"): a user posts
 * a recording and a phone number; the question starts within the service hours (or once answered)
 * and other users answer it with a text and their phone or with one of their services (answer);
 * the asker reads the answers by question or, later, by the phone numbers. The texts, hours and
 * hot cities come from data/discover.json.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.AppServer.badToken;
import static server.AppServer.data;
import static server.AppServer.ok;
import static server.AppServer.page;
import static server.AppServer.refuse;

class Discover {

    static class Texts {
        List<String> hot_cities;
        Respond respond;
    }

    /** The ask-and-answer screen's texts and the service hours [start_hour, end_hour). */
    static class Respond {
        String home_content, service_time, start_content, ing_content, end_content;
        int start_hour, end_hour;
        List<String> barrage;
    }

    static class Question {
        String id, uid, tel, city, voice;
        int duration;
        long time;
        boolean started;
        final List<Answer> answers = new ArrayList<>();
    }

    /** An answer: a text with the answerer's phone, or one of the answerer's services. */
    static class Answer {
        String uid, text = "", service = "";
        long time;
    }

    private final State state;
    private final Texts texts;
    final List<Question> questions = new ArrayList<>();
    /** The promoted hours by uid + "/" + cloudid: {startHour, endHour, weekDay} each. */
    final Map<String, List<int[]>> schedules = new HashMap<>();

    Discover(AppServer server, State state) {
        this.state = state;
        texts = server.readData("discover.json", Texts.class);
        state.resets.add(() -> {
            questions.clear();
            schedules.clear();
        });
        server.on("Home/getHotCitys", this::getHotCitys);
        server.on("Merchant/merchantLibrary", this::merchantLibrary);
        server.on("Cloud/getCampaignTime", this::getCampaignTime);
        server.on("Cloud/updateCampaignTime", this::updateCampaignTime);
        server.on("Respond/getConfig", this::getConfig);
        server.on("Respond/respond", this::respond);
        server.on("Respond/isStart", this::isStart);
        server.on("Respond/getAnswer", this::getAnswer);
        server.on("Respond/getHistory", this::getHistory);
    }

    // ---- for tests: no endpoint lets a user answer ----

    /**
     * The user of answerer (phone or member code) answers question id: with one of their services
     * (serviceId) or else with text and their phone. Null when done, else why not.
     */
    String answer(String id, String answerer, String text, String serviceId) {
        synchronized (state) {
            Question q = question(id);
            State.User u = state.byAccount(answerer);
            if (q == null) return "问题不存在!";
            if (u == null) return "用户不存在!";
            if (u.uid.equals(q.uid)) return "不能回答自己的问题!";
            Answer a = new Answer();
            a.uid = u.uid;
            a.time = State.now();
            if (serviceId != null && !serviceId.isEmpty()) {
                State.Post p = state.post(serviceId, Posts.SERVICE);
                if (p == null || !p.uid.equals(u.uid)) return "这不是您发布的服务!";
                a.service = p.id;
            } else {
                if (text == null || text.trim().isEmpty()) return "请填写回答内容!";
                a.text = text.trim();
            }
            q.answers.add(a);
            q.started = true;
            return null;
        }
    }

    // ---- cities and merchants ----

    /** The hot cities, those where most is published first. */
    private Map<String, Object> getHotCitys(AppServer.Req r) {
        Map<String, Integer> published = new HashMap<>();
        for (State.Post p : state.posts) published.merge(AppServer.city(p.city), 1, Integer::sum);
        List<String> cities = new ArrayList<>(texts.hot_cities);
        cities.sort((a, b) -> published.getOrDefault(AppServer.city(b), 0) - published.getOrDefault(AppServer.city(a), 0));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String c : cities) rows.add(data("area_name", c));
        return ok("获取成功", rows);
    }

    /** Business users (type "1") with a service in the city (any city when none is sent), freshest first. */
    private Map<String, Object> merchantLibrary(AppServer.Req r) {
        String city = AppServer.city(r.p("city"));
        List<State.Post> services = new ArrayList<>();
        for (State.Post p : state.posts) {
            if (p.kind.equals(Posts.SERVICE) && (city.isEmpty() || city.equals("null") || AppServer.city(p.city).equals(city))) services.add(p);
        }
        services.sort((a, b) -> b.rank - a.rank);
        return ok("获取成功", page(state.merchants(services, ""), r));
    }

    // ---- promotion time slots ----

    /** The promoted hours of the caller's promotion cloudid: always one element (the app reads data[0]). */
    private Map<String, Object> getCampaignTime(AppServer.Req r) {
        if (r.user == null) return badToken();
        if (r.p("cloudid").isEmpty()) return refuse("推广不存在!");
        List<Map<String, Object>> schedule = new ArrayList<>();
        for (int[] s : schedules.getOrDefault(r.user.uid + "/" + r.p("cloudid"), new ArrayList<>())) {
            schedule.add(data("startHour", s[0], "endHour", s[1], "weekDay", s[2]));
        }
        List<Object> one = new ArrayList<>();
        one.add(data("schedule", schedule));
        return ok("获取成功", one);
    }

    /** Replaces the promoted hours: schedule = [{"startHour":"8","endHour":"12","weekDay":"1"}, ...]. */
    private Map<String, Object> updateCampaignTime(AppServer.Req r) {
        if (r.user == null) return badToken();
        if (r.p("cloudid").isEmpty()) return refuse("推广不存在!");
        List<int[]> runs = new ArrayList<>();
        try {
            JsonElement parsed = JsonParser.parseString(r.p("schedule").isEmpty() ? "[]" : r.p("schedule"));
            for (JsonElement e : parsed.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                int[] s = {hour(o, "startHour"), hour(o, "endHour"), hour(o, "weekDay")};
                if (s[0] < 0 || s[0] >= s[1] || s[1] > 24 || s[2] < 1 || s[2] > 7) return refuse("推广时段有误!");
                runs.add(s);
            }
        } catch (RuntimeException e) {
            return refuse("推广时段格式错误!");
        }
        runs.sort((a, b) -> a[2] != b[2] ? a[2] - b[2] : a[0] - b[0]);
        for (int i = 1; i < runs.size(); i++) {
            if (runs.get(i)[2] == runs.get(i - 1)[2] && runs.get(i)[0] < runs.get(i - 1)[1]) return refuse("推广时段有重叠!");
        }
        schedules.put(r.user.uid + "/" + r.p("cloudid"), runs);
        return ok("保存成功", "保存成功");
    }

    private static int hour(JsonObject o, String name) {
        return Integer.parseInt(o.get(name).getAsString().trim());
    }

    // ---- voice questions ----

    Question question(String id) {
        for (Question q : questions) if (q.id.equals(id)) return q;
        return null;
    }

    private boolean inServiceHours() {
        int hour = java.time.LocalTime.now().getHour();
        return hour >= texts.respond.start_hour && hour < texts.respond.end_hour;
    }

    /** The screen's texts; on_off "1" outside the service hours; the barrage tells of recent answers. */
    private Map<String, Object> getConfig(AppServer.Req r) {
        Respond t = texts.respond;
        List<String> barrage = new ArrayList<>();
        for (int i = questions.size() - 1; i >= 0 && barrage.size() < 10; i--) {
            Question q = questions.get(i);
            if (q.answers.isEmpty()) continue;
            barrage.add(q.tel.substring(0, 3) + "****" + q.tel.substring(7) + " 的问题收到了" + q.answers.size() + "个回答");
        }
        barrage.addAll(t.barrage);
        return ok("获取成功", data("home_content", t.home_content, "service_time", t.service_time,
                "start_content", t.start_content, "ing_content", t.ing_content, "end_content", t.end_content,
                "on_off", inServiceHours() ? "0" : "1", "barrage", barrage));
    }

    /** A voice question (multipart: type 1, duration, tel, city, video file); the user when signed in. */
    private Map<String, Object> respond(AppServer.Req r) {
        if (!r.p("type").equals("1")) return refuse("提问类型错误!");
        AppServer.Upload f = r.files.isEmpty() ? null : r.files.get(0);
        if (f == null || f.bytes.length == 0) return refuse("请录制语音!");
        String tel = r.p("tel");
        if (tel.isEmpty()) return refuse("请输入联系电话!");
        if (!AppServer.isPhone(tel)) return refuse("手机号码格式不正确!");
        int duration = r.p("duration").matches("\\d{1,4}") ? Integer.parseInt(r.p("duration")) : 0;
        if (duration < 3) return refuse("录音太短，请重新录制!");
        if (duration > 60) return refuse("录音最长60秒!");
        Question q = new Question();
        q.id = state.nextId("question");
        q.uid = r.user == null ? "" : r.user.uid;
        q.tel = tel;
        q.city = AppServer.city(r.p("city"));
        q.duration = duration;
        q.voice = state.saveFile("respond", "mp3", f.bytes);
        q.time = State.now();
        q.started = inServiceHours();
        questions.add(q);
        return ok("提交成功", q.id);
    }

    /** info true once the question is out to the answerers (within the service hours) or answered. */
    private Map<String, Object> isStart(AppServer.Req r) {
        Question q = question(r.p("id"));
        if (q == null) return refuse("问题不存在!");
        if (!q.started && inServiceHours()) q.started = true;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", AppServer.OK);
        m.put("info", q.started);
        return m;
    }

    /** The answers to a question; info "100" once there is one. */
    private Map<String, Object> getAnswer(AppServer.Req r) {
        Question q = question(r.p("id"));
        if (q == null) return refuse("问题不存在!");
        return answers(Arrays.asList(q));
    }

    /** The answers to the questions asked with the phones tel ("a,b"), the latest question first. */
    private Map<String, Object> getHistory(AppServer.Req r) {
        List<String> tels = Arrays.asList(r.p("tel").split(","));
        List<Question> asked = new ArrayList<>();
        for (Question q : questions) if (tels.contains(q.tel)) asked.add(0, q);
        return answers(asked);
    }

    private Map<String, Object> answers(List<Question> asked) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Question q : asked) {
            for (Answer a : q.answers) if (a.service.isEmpty() || state.post(a.service, Posts.SERVICE) != null) rows.add(row(a));
        }
        return AppServer.answer(AppServer.OK, rows.isEmpty() ? "暂无回答" : "100", rows);
    }

    /** An answer as the list shows it: a text with a phone, or a service card (id = the service). */
    private Map<String, Object> row(Answer a) {
        State.User u = state.byUid(a.uid);
        Map<String, Object> m = u.card();
        m.remove("username");
        m.remove("bg_pic");
        m.remove("birthday");
        m.remove("age");
        m.remove("sex");
        State.Post p = a.service.isEmpty() ? null : state.post(a.service, Posts.SERVICE);
        m.put("id", p == null ? "" : p.id);
        m.put("uid", u.uid);
        m.put("type", p == null ? "" : p.type);
        m.put("pic", "");
        m.put("t_text", p == null ? a.text : "");
        m.put("tel", p == null ? u.phone : p.tel_see.equals("0") ? p.tel : "");
        m.put("tel_see", p == null ? "0" : p.tel_see);
        m.put("content", p == null ? "" : p.content);
        m.put("nick_name", u.name());
        List<Map<String, Object>> resource = new ArrayList<>();
        if (p != null && !p.pictures().isEmpty()) resource.add(data("save_url", p.pictures().get(0)));
        else if (!u.head_pic.isEmpty()) resource.add(data("save_url", u.head_pic));
        m.put("resource", resource);
        return m;
    }
}
