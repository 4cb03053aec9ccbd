/*
 * Drives the profile screen end to end: each test registers and signs in a user, opens the me tab,
 * opens InfoActivity from it, and edits fields through child editor screens or dialogs. Results
 * between activities are not delivered on their own here, so each edit made in a child screen
 * follows the same order: click, next, type, save, waitForRequests, then back to hand the child's
 * result to the profile. Outcomes are checked on the profile, on the me tab of the same
 * MainActivity, and in the server's stored user or a freshly reopened profile.
 */
package com.example.administrator.rwm.module.personal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.module.mainpage.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.Period;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InfoActivityTest extends AppTest {

    /** The screen child, which from started for a result, has finished: from gets its result. */
    static void back(Activity from, Activity child) {
        // Fails when the child has not finished, so a save that did not complete shows up here
        // rather than later as a stale text.
        assertTrue(child.isFinishing());
        // Robolectric's receiveResult calls from's onActivityResult with the intent that started
        // the child and the child's result code and result intent.
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Runs tasks that onActivityResult posted, so callers can assert on the updated views
        // right away.
        advance(0);
    }

    /** The profile screen, opened from the me tab's 个人资料. */
    static InfoActivity openInfo(MainActivity main) {
        click(main, R.id.fragment_person_personal_info);
        InfoActivity info = next(main, InfoActivity.class);
        // The profile fills its fields by request, so the texts are only read after the requests
        // have finished.
        waitForRequests();
        return info;
    }

    @Test
    public void theNicknameAndSignatureEditedInTheProfileShowOnTheMeTab() {
        register("13600000011", "abc123", true);
        loginInApp("13600000011", "abc123");
        MainActivity main = openMeTab();
        InfoActivity info = openInfo(main);
        // A fresh registration shows the nickname 老王 before any edit.
        assertEquals("老王", text(info, R.id.info_nike_name));

        click(info, R.id.change_nickname);
        SetNickNameActivity nick = next(info, SetNickNameActivity.class);
        // The nickname editor opens with the current nickname already filled in.
        assertEquals("老王", text(nick, R.id.et_des));
        type(nick, R.id.et_des, "小王");
        click(nick, R.id.btn_save);
        waitForRequests();
        back(info, nick);
        assertEquals("小王", text(info, R.id.info_nike_name));

        click(info, R.id.set_sign);
        SetSignActivity sign = next(info, SetSignActivity.class);
        type(sign, R.id.et_des, "认真做好每一单");
        click(sign, R.id.btn_save);
        waitForRequests();
        back(info, sign);
        assertEquals("认真做好每一单", text(info, R.id.info_sign_name));

        // The me tab shows both edits without being reopened, and the server stores them as
        // nick_name and signature.
        assertEquals("小王", text(main, R.id.fragment_person_name));
        assertEquals("认真做好每一单", text(main, R.id.fragment_person_des));
        Map<String, String> u = server.user("13600000011");
        assertEquals("小王", u.get("nick_name"));
        assertEquals("认真做好每一单", u.get("signature"));
    }

    @Test
    public void theRealNameItsVisibilitySexBirthdayAndIntroAreSaved() {
        register("13600000012", "abc123", true);
        loginInApp("13600000012", "abc123");
        MainActivity main = openMeTab();
        InfoActivity info = openInfo(main);

        click(info, R.id.change_realname);
        SetRealNameActivity real = next(info, SetRealNameActivity.class);
        assertEquals(android.view.View.VISIBLE, real.findViewById(R.id.btn_1).getVisibility());
        type(real, R.id.et_des, "王大锤");
        // Tapping rl_2 picks the visibility that the profile then shows as 自己可见.
        click(real, R.id.rl_2);
        click(real, R.id.btn_save);
        waitForRequests();
        // The save success toast is checked before back, because the toast is raised while the
        // editor is still in front.
        assertEquals("保存成功!", lastToast());
        back(info, real);
        assertEquals("王大锤", text(info, R.id.info_real_name));
        assertEquals("自己可见", text(info, R.id.info_realnamesee));

        click(info, R.id.set_profile);
        SetProfileActivity profile = next(info, SetProfileActivity.class);
        type(profile, R.id.et_des, "十年家政经验，擅长收纳");
        click(profile, R.id.btn_save);
        waitForRequests();
        back(info, profile);

        click(info, R.id.change_sex);
        AlertDialog sex = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 picks the second entry of the list, which the reopened profile shows as 女;
        // the positive button then confirms it.
        sex.getListView().performItemClick(null, 1, 1);
        sex.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForRequests();

        click(info, R.id.change_birthday);
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 4 is May, and the stored birthday reads
        // 1992-05-20.
        birthday.getDatePicker().updateDate(1992, 4, 20);
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForRequests();
        // Age is whole years between the birthday and today, so it stays one below the year
        // difference until 20 May of the current year has passed.
        String age = String.valueOf(Period.between(LocalDate.of(1992, 5, 20), LocalDate.now()).getYears());
        assertEquals(age, text(main, R.id.fragment_person_level));

        // Finishing and reopening makes the profile fetch again, so the checks below read stored
        // values rather than texts left on screen.
        info.finish();
        InfoActivity again = openInfo(main);
        assertEquals("王大锤", text(again, R.id.info_real_name));
        assertEquals("自己可见", text(again, R.id.info_realnamesee));
        assertEquals("十年家政经验，擅长收纳", text(again, R.id.info_des));
        assertEquals("女", text(again, R.id.info_gender));
        assertEquals("1992-05-20", text(again, R.id.info_birthday));
    }
}
