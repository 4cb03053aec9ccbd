/*
 * Tests the album list, MyAlbumActivity, in three roles: managing one's own albums from the me
 * tab, editing and deleting an album seeded through the server API, and serving as a photo source
 * when the task publishing screen asks for pictures. Photos come from MediaStoreProvider pictures
 * that the app's picker can list. The list is held through an ActivityController, so the test can
 * pause it while a child screen is in front and resume it afterwards to see the reloaded rows.
 * Each test checks both the screen and the server's state.
 */
package com.example.administrator.rwm.module.personal;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.MediaStoreProvider;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.module.others.AlbumCreatActivity;
import com.example.administrator.rwm.module.others.AlbumEditActivity;
import com.example.administrator.rwm.module.others.AlbumSelectActivity;
import com.example.administrator.rwm.module.task.PublishTaskActivity;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.data.ItemDataBean;
import com.example.administrator.rwm.net.HttpService;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyAlbumActivityTest extends AppTest {

    /** My albums, from the me tab's 我的相册 (the signed-in user of phone). */
    private ActivityController<MyAlbumActivity> openMyAlbums(String phone) {
        com.example.administrator.rwm.module.mainpage.MainActivity main = openMeTab();
        click(main, R.id.fragment_person_xiangce);
        // Returns the controller rather than the activity, so callers can pause and resume the
        // list around child screens.
        return open(main, MyAlbumActivity.class);
    }

    @Test
    public void anAlbumIsCreatedWithAnUploadedPhotoAndShown() {
        register("13700000001", "abc123", true);
        loginInApp("13700000001", "abc123");
        // The picture is added before the picker opens, so pickPictures can choose it at index 0.
        MediaStoreProvider.addPicture("beach.jpg", 400, 300);
        ActivityController<MyAlbumActivity> albums = openMyAlbums("13700000001");
        MyAlbumActivity album = albums.get();

        click(album, R.id.fragment_person_right);
        // Pausing stands for the list going into the background, so the resume further down acts
        // like coming back to it.
        albums.pause();
        AlbumCreatActivity create = next(album, AlbumCreatActivity.class);
        RecyclerView cells = create.findViewById(R.id.main_view);
        // With no photos yet, cell 0 is the add cell.
        cells.getChildAt(0).performClick();
        pickPictures(create, 0);
        // The count reaches 2, the uploaded photo plus the add cell, only once the picked picture
        // has been handled.
        waitUntil(() -> cells.getAdapter().getItemCount() == 2);
        ImageView uploaded = cells.getChildAt(0).findViewById(R.id.iv_item_photo_picker_photo);
        // The thumbnail appears asynchronously, so it is polled for rather than asserted at once.
        waitUntil(() -> uploaded.getDrawable() != null);
        type(create, R.id.et_des, "海边");
        click(create, R.id.tv_save);
        waitForRequests();
        assertEquals("创建成功", lastToast());
        assertTrue(create.isFinishing());

        albums.resume();
        waitForRequests();
        RecyclerView list = album.findViewById(R.id.main_view);
        // Row 1 is the new album; its name carries the photo count in parentheses, here 海边(1).
        View row = list.getChildAt(1);
        assertEquals("海边(1)", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        ImageView photo = row.findViewById(R.id.pic_iv);
        assertEquals(View.VISIBLE, photo.getVisibility());
        waitUntil(() -> photo.getDrawable() != null);
        // Exactly one stored upload shows that the picked photo was sent once.
        assertEquals(1, server.uploads().size());
    }

    @Test
    public void anAlbumIsEditedThenDeleted() {
        String token = register("13700000002", "abc123", true);
        String a = upload("User/uploadAlbum", new java.io.File(MediaStoreProvider.addPicture("a.jpg", 300, 300)), "token", token, "type", "1")
                .get("data").getAsString();
        String b = upload("User/uploadAlbum", new java.io.File(MediaStoreProvider.addPicture("b.jpg", 300, 300)), "token", token, "type", "1")
                .get("data").getAsString();
        // createMyAlbum takes the album's photo paths joined with |.
        call("User/createMyAlbum", "token", token, "type", "1", "name", "旅行", "album", a + "|" + b);
        // c.jpg is the third picture added; the editor's pickPictures below chooses index 2.
        MediaStoreProvider.addPicture("c.jpg", 400, 300);
        loginInApp("13700000002", "abc123");
        ActivityController<MyAlbumActivity> albums = openMyAlbums("13700000002");
        MyAlbumActivity album = albums.get();
        RecyclerView list = album.findViewById(R.id.main_view);
        assertEquals("旅行(2)", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        // The row's menu button opens a popup whose 编辑 entry starts the editor.
        list.getChildAt(1).findViewById(R.id.fragment_person_right).performClick();
        menu("编辑");
        albums.pause();
        AlbumEditActivity edit = next(album, AlbumEditActivity.class);
        waitForRequests();
        RecyclerView cells = edit.findViewById(R.id.main_view);
        // Three cells: photos a and b plus the add cell.
        assertEquals(3, cells.getAdapter().getItemCount());
        // The flag on cell 0 removes photo a, leaving b and the add cell.
        cells.getChildAt(0).findViewById(R.id.iv_item_photo_picker_flag).performClick();
        advance(0);
        cells.getChildAt(1).performClick();
        pickPictures(edit, 2);
        // Back to 3 cells: b, the newly picked photo, and the add cell.
        waitUntil(() -> cells.getAdapter().getItemCount() == 3);
        click(edit, R.id.tv_save);
        waitForRequests();
        assertEquals("保存成功", lastToast());
        assertTrue(edit.isFinishing());
        albums.resume();
        waitForRequests();
        View row = list.getChildAt(1);
        assertEquals("旅行(2)", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        java.util.List<String> urls = new java.util.ArrayList<>();
        // The album is looked up by aid 1 with the token the server holds for this user, and each
        // photo's url is collected.
        for (com.google.gson.JsonElement e : call("User/getAllByAid", "token", server.user("13700000002").get("token"), "aid", "1").getAsJsonArray("data")) {
            urls.add(e.getAsJsonObject().get("url").getAsString());
        }
        // b has moved to first place and a is gone, with two photos in all.
        assertEquals(b, urls.get(0));
        assertTrue(!urls.contains(a) && urls.size() == 2);

        row.findViewById(R.id.fragment_person_right).performClick();
        menu("删除");
        confirmDialog();
        waitForRequests();
        // The list keeps one item once the only album is gone, since the first album is always row
        // 1.
        assertEquals(1, list.getAdapter().getItemCount());
        // A lookup of the deleted album returns an info message instead of data.
        assertEquals("相册不存在!", call("User/getAllByAid", "token", server.user("13700000002").get("token"), "aid", "1").get("info").getAsString());
    }

    @Test
    public void photosOfAnAlbumArePickedForATask() {
        String token = register("13700000003", "abc123", true);
        String a = upload("User/uploadAlbum", new java.io.File(MediaStoreProvider.addPicture("a.jpg", 300, 300)), "token", token, "type", "1")
                .get("data").getAsString();
        String b = upload("User/uploadAlbum", new java.io.File(MediaStoreProvider.addPicture("b.jpg", 300, 300)), "token", token, "type", "1")
                .get("data").getAsString();
        call("User/createMyAlbum", "token", token, "type", "1", "name", "新房", "album", a + "|" + b);
        loginInApp("13700000003", "abc123");
        // as the category chooser (ThrItemActivity) opens the publish screen
        RWMApplication.getInstance().setItemDataBean(new ItemDataBean("1", "11", "保洁", "家政服务"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishTaskActivity.class);
        intent.putExtra("cid", "111");
        PublishTaskActivity publish = Robolectric.buildActivity(PublishTaskActivity.class, intent).setup().get();
        waitForRequests();

        RecyclerView form = publish.findViewById(R.id.main_view);
        // The photo area sits at the end of the form, so scrolling there lays it out before it is
        // searched.
        form.scrollToPosition(form.getAdapter().getItemCount() - 1);
        advance(0);
        BGASortableNinePhotoLayout photos = publish.findViewById(R.id.add_photos);
        // The + cell opens a chooser dialog; its negative button starts the album list for a
        // result.
        assertTrue(clickText(photos, "+"));
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        advance(0);
        // Building the album list from the recorded picker intent makes it run in picking mode, as
        // the publish screen started it.
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        ActivityController<MyAlbumActivity> albums = Robolectric.buildActivity(MyAlbumActivity.class, pick).setup();
        waitForRequests();
        MyAlbumActivity album = albums.get();
        // In picking mode the add button is hidden.
        assertEquals(View.INVISIBLE, album.findViewById(R.id.fragment_person_right).getVisibility());
        RecyclerView list = album.findViewById(R.id.main_view);
        list.getChildAt(1).findViewById(R.id.tv_btn1).performClick();
        AlbumSelectActivity select = next(album, AlbumSelectActivity.class);
        RecyclerView cells = select.findViewById(R.id.recycler_view);
        // Cell 1 is photo b; selecting it updates the counter to one of two.
        cells.getChildAt(1).performClick();
        advance(0);
        assertEquals("共2张  已选（1）张", ((TextView) select.findViewById(R.id.sum)).getText().toString());
        click(select, R.id.sure);
        // Results are passed along by hand, from the selector to the album list, and then from the
        // album list to the publish screen; the album list finishes as soon as it gets the
        // selection.
        shadowOf(album).receiveResult(shadowOf(album).getNextStartedActivityForResult().intent,
                shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertTrue(album.isFinishing());
        shadowOf(publish).receiveResult(pick, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());

        // The layout holds just one path, b prefixed with HttpService.IP_s.
        assertEquals(java.util.Collections.singletonList(HttpService.IP_s + b), photos.getData());
    }

    /** Picks the item of the menu on screen. */
    private static void menu(String item) {
        // Robolectric records the most recent popup window shown in the application.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(clickText(popup.getContentView(), item));
    }
}
