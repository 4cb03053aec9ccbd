package com.example.administrator.rwm;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.rwm.db.DatabaseHelper;
import com.example.administrator.rwm.net.HttpService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.time.Duration;
import java.util.concurrent.Callable;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against the server stand-in (stubs/server), started fresh for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected AppServer server;

    @Before
    public void startServer() {
        // reset clears the server's data, so tests don't see each other's users or tasks.
        server = AppServer.start();
        server.reset();
    }

    @After
    public void forgetDatabase() throws Exception {
        // the helper is a process-wide singleton; each test has a fresh application and data dir
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The outside services' answers a test set (Alipay's cashier and sign-in, a signed-in social account) are forgotten. */
    @After
    public void signOutOfOutsideServices() {
        // This runs after each test. null answers clear what a test set up.
        com.alipay.sdk.app.PayTask.setAnswer(null, null);
        com.alipay.sdk.app.AuthTask.setAnswer(null, null);
        for (String platform : new String[]{cn.sharesdk.wechat.friends.Wechat.NAME, cn.sharesdk.tencent.qq.QQ.NAME, cn.sharesdk.sina.weibo.SinaWeibo.NAME}) {
            cn.sharesdk.framework.Platform.setSignedInUser(platform, null, null, null, null, null);
        }
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** From the start, the signed-in user turns to the me tab. */
    protected static com.example.administrator.rwm.module.mainpage.MainActivity openMeTab() {
        // A signed-in user must already be set up before this is called.
        com.example.administrator.rwm.module.mainpage.MainActivity main =
                Robolectric.buildActivity(com.example.administrator.rwm.module.mainpage.MainActivity.class).setup().get();
        waitForRequests();
        click(main, R.id.tab_person);
        waitForRequests();
        return main;
    }

    /** Like next(from, cls), but hands back the controller, to pause and resume the screen. */
    protected static <T extends Activity> org.robolectric.android.controller.ActivityController<T> open(Activity from, Class<T> cls) {
        // This consumes the next started intent and fails if there is none or if it is for another
        // class.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        waitForRequests();
        return controller;
    }

    /** A touch of that action (down, up) on the view. */
    protected static void touch(View view, int action) {
        long now = android.os.SystemClock.uptimeMillis();
        // The event lands at (10, 10) in the view's own coordinates. It is recycled after
        // dispatch.
        android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now, action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Posts a form to the server stand-in as another client would, e.g. call("Login/sendCode", "phone", p). */
    protected static JsonObject call(String path, String... params) {
        try {
            StringBuilder form = new StringBuilder();
            // params are name/value pairs, so an odd count throws and ends as an AssertionError.
            // Names are sent as given; values are URL-encoded as UTF-8, so "a b" becomes "a+b".
            for (int i = 0; i < params.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(HttpService.IP_s + "/index.php/App/" + path).openConnection();
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // A non-2xx answer makes getInputStream throw, which fails the test.
            InputStream in = conn.getInputStream();
            // The "\\A" delimiter reads the whole body as one token. An empty body throws
            // NoSuchElementException.
            String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            in.close();
            return JsonParser.parseString(body).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a user through the stand-in's endpoints; with a profile, it is complete (reg_status "1"). Returns the token. */
    protected String register(String phone, String password, boolean withProfile) {
        call("Login/sendCode", "phone", phone);
        // lastCode reads the code the server issued for this phone, so it must come after
        // sendCode.
        String token = call("Login/doRegister", "phone", phone, "code", server.lastCode(phone), "password", password)
                .getAsJsonObject("data").get("token").getAsString();
        if (withProfile) {
            call("Login/setRegInfo", "token", token, "head_pic", "/Uploads/head/0.jpg", "nick_name", "老王",
                    "sex", "1", "birthday", "1990-01-01");
        }
        return token;
    }

    /** Uploads a file to the server stand-in as another client would (multipart, field "name"); returns the answer. */
    protected static JsonObject upload(String path, java.io.File file, String... params) {
        okhttp3.MultipartBody.Builder body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM);
        for (int i = 0; i < params.length; i += 2) {
            body.addFormDataPart(params[i], params[i + 1]);
        }
        // The file goes in the form field "name" as application/octet-stream, after the other
        // fields.
        body.addFormDataPart("name", file.getName(), okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/octet-stream"), file));
        okhttp3.Request request = new okhttp3.Request.Builder().url(HttpService.IP_s + "/index.php/App/" + path).post(body.build()).build();
        // try-with-resources closes the response and its body.
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs the user in through the app's own login screen. */
    protected static void loginInApp(String phone, String password) {
        Activity login = Robolectric.buildActivity(com.example.administrator.rwm.module.login.LoginRwmActivity.class).setup().get();
        type(login, R.id.account, phone);
        type(login, R.id.password, password);
        click(login, R.id.login);
        waitForRequests();
        // A successful login is recognised by the login screen finishing. On failure, the message
        // shows the latest toast.
        assertTrue("not logged in: " + lastToast(), login.isFinishing());
    }

    /** Publishes a task (日常保洁, one hour at 50) as the user of token through the stand-in; returns its id. */
    protected static String publishTask(String token, String content) {
        // The task id comes back as the "data" string of the answer.
        return call("Task/createTask", "token", token, "thr_id", "111", "content", content, "type", "0",
                "item", "[{\"name\":\"日常保洁\",\"way_name\":\"上门服务\",\"money\":\"50\",\"unit\":\"小时\"}]",
                "tas_num", "1", "start_time", "2030-01-01 10:00").get("data").getAsString();
    }

    /**
     * The row of a list (a RecyclerView) that shows a text starting with text, scrolled into view
     * (which loads more pages if need be).
     */
    protected static View showRow(View root, String text) {
        View view = findShownText(root, text);
        java.util.List<com.android.internal.widget.RecyclerView> lists = new java.util.ArrayList<>();
        shownLists(root, lists);
        for (com.android.internal.widget.RecyclerView list : lists) {
            // Positions are tried one at a time, waiting after each scroll for any page load. The
            // bound is re-read each pass, so rows added by a load get scanned as well.
            for (int position = 0; view == null && position < list.getAdapter().getItemCount(); position++) {
                list.scrollToPosition(position);
                waitForRequests();
                view = findShownText(root, text);
            }
        }
        assertNotNull("no row shows " + text, view);
        // The view climbs to the list's direct child, so the row's bounds are in the list's
        // coordinates.
        while (!(view.getParent() instanceof com.android.internal.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void shownLists(View root, java.util.List<com.android.internal.widget.RecyclerView> lists) {
        if (root instanceof com.android.internal.widget.RecyclerView && root.isShown()) {
            lists.add((com.android.internal.widget.RecyclerView) root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                shownLists(((android.view.ViewGroup) root).getChildAt(i), lists);
            }
        }
    }

    /** Taps the list row that shows a text starting with text (a tap the list itself handles). */
    protected static void tapRow(View root, String text) {
        View row = showRow(root, text);
        android.view.ViewGroup list = (android.view.ViewGroup) row.getParent();
        // The tap lands at the row's centre and goes to the list 50ms apart, so the list's own
        // touch handling sees it rather than the row's performClick.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first shown TextView whose text starts with text, or null. */
    protected static TextView findShownText(View root, String text) {
        // isShown needs the view and all its ancestors to be visible and attached.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().startsWith(text)) {
            return (TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                TextView found = findShownText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until every request has answered, then runs what they posted to the main thread. */
    protected static void waitForRequests() {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends when OkGo reports no pending requests.
                return OkGo.getInstance().pendingCount() == 0;
            }
        });
    }

    /** Runs the main looper until the condition holds (background work may post to it). */
    protected static void waitUntil(Callable<Boolean> condition) {
        // The limit is 10 seconds of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                // The condition must hold on both sides of a second idle, since a callback may
                // start a follow-up request.
                if (condition.call()) {
                    // what was posted may start more work (a callback's follow-up request)
                    shadowOf(Looper.getMainLooper()).idle();
                    if (condition.call()) {
                        return;
                    }
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out");
                }
                // The sleep gives background threads, such as network calls, time to progress.
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static void advance(long millis) {
        // Robolectric's clock moves forward and runs the tasks that come due; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The activity that from started, which must be of type cls, created and shown. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Unlike open(), this returns without waiting for requests.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * setText runs TextWatchers but sends no key events.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        // The idle runs whatever the click posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user picks the pictures at these rows in the photo picker that from opened, and returns to from. */
    protected static void pickPictures(Activity from, int... rows) {
        // This consumes the result-started intent, so the picker must have been opened with
        // startActivityForResult.
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity.class, intent).setup().get();
        android.widget.ListView list = find(picker.getWindow().getDecorView(), android.widget.ListView.class);
        for (int row : rows) {
            // The item click passes a null view, with both position and id set to the row.
            list.performItemClick(null, row, row);
        }
        clickText(picker.getWindow().getDecorView(), "确定");
        // The picker's result code and data go to from's onActivityResult.
        shadowOf(from).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The crop screen that from opened does its work and returns to from. */
    protected static void crop(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        Activity crop = Robolectric.buildActivity(com.soundcloud.android.crop.CropImageActivity.class, intent).setup().get();
        // Cropping may run off the main thread, so the wait lasts until the crop screen finishes
        // itself.
        waitUntil(() -> crop.isFinishing());
        shadowOf(from).receiveResult(intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    @SuppressWarnings("unchecked")
    protected static <V extends View> V find(View root, Class<V> type) {
        // The search is depth-first and checks root itself first.
        if (type.isInstance(root)) {
            return (V) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                V found = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first text view under root whose text contains text, or null. */
    protected static TextView findText(View root, String text) {
        // This matches text contained anywhere and, unlike findShownText, ignores visibility.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the first view whose text starts with text. */
    protected static boolean clickText(View root, String text) {
        // A prefix match is enough, and visibility is not checked. It returns false when nothing
        // matched.
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) {
            root.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return true;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Answers the dialog on screen with its positive button. */
    protected static void confirmDialog() {
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        // This fails if the most recent AlertDialog is no longer showing.
        assertTrue(dialog.isShowing());
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // advance(0) runs the tasks due now, such as the dialog's dismissal.
        advance(0);
    }

    protected static String lastToast() {
        // This is null when no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }
}
