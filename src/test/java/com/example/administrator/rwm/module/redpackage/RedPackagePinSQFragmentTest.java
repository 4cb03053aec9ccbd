/*
 * Covers the 拼手气红包 hall opened from 全民帮赚: sharing a campaign's packet from the hall, opening one
 * on its own page after sharing, and opening one that is already used up. Campaigns come from the
 * merchant and campaign helpers of RedPackageFragmentTest; then a second user with a set nickname
 * signs in and opens the hall. A packet opens only after a share made on its own page, so
 * shareToWechat runs before the open button. Results are checked on screen, and for the amount
 * also against the server through balance.
 */
package com.example.administrator.rwm.module.redpackage;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RedPackagePinSQFragmentTest extends AppTest {

    /** A user of that nickname, signed in to the app. */
    private void signIn(String phone, String nickname) {
        String token = register(phone, "abc123", false);
        // setRegInfo gives the user the nickname that the packet page and its luck list show.
        call("Login/setRegInfo", "token", token, "head_pic", "/Uploads/head/0.jpg", "nick_name", nickname, "sex", "1", "birthday", "1995-05-05");
        loginInApp(phone, "abc123");
    }

    /** The signed-in user opens the hall from 全民帮赚 (its 抢红包 button). */
    static RedPackagePinSQActivity openHall() {
        RedPackageActivity campaigns = RedPackageFragmentTest.openCampaigns();
        click(campaigns, R.id.red_hall);
        RedPackagePinSQActivity hall = next(campaigns, RedPackagePinSQActivity.class);
        waitForRequests();
        return hall;
    }

    /** Shares to WeChat friends in the share panel on screen. */
    private static void shareToWechat() {
        AlertDialog panel = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView platforms = panel.getListView();
        // The panel's first entry must be the friends share, because the click below picks
        // position 0 without passing a view.
        assertEquals("微信好友", platforms.getAdapter().getItem(0));
        platforms.performItemClick(null, 0, 0);
        // Runs the posted share callback, so its toast is shown before the caller checks it.
        advance(0);
    }

    @Test
    public void sharesAndOpensAPacketOfTheHallAndSeesWhoGotWhat() {
        String merchant = register("13700000501", "abc123", true);
        RedPackageFragmentTest.merchant(server, merchant, "13700000501");
        RedPackageFragmentTest.campaign(merchant, "洗车券", 2, true);
        signIn("13700000502", "小张");
        // Gives the share platform a signed-in account for this user, so the share in the panel
        // can complete.
        Platform.setSignedInUser(Wechat.NAME, "wx-502", "wx-token", "小张", "m", "");

        RedPackagePinSQActivity hall = openHall();
        View root = hall.getWindow().getDecorView();
        assertEquals("拼手气红包", text(root, R.id.head_title));
        View row = showRow(root, "老王");
        assertEquals("1", text(row, R.id.state));
        // Two packets were created and none has been opened yet, so the row reads 100% left.
        assertEquals("剩余100%", text(row, R.id.balance));
        row.findViewById(R.id.share).performClick();
        shareToWechat();
        assertEquals("分享成功!", lastToast());

        row.findViewById(R.id.item).performClick();
        waitForRequests();
        RedPackageOPenActivity packet = next(hall, RedPackageOPenActivity.class);
        View page = packet.getWindow().getDecorView();
        assertEquals("老王", text(page, R.id.red_name));
        assertEquals("20", text(page, R.id.red_price));
        assertEquals("直抵券", text(page, R.id.manjian));
        // The commission rules give the sharer and the friend half each, so brokerage 2 shows as
        // ￥1.00 for each.
        assertEquals("好友使用你分享的卡券，奖励你 ￥1.00 现金，奖励好友 ￥1.00 现金", text(page, R.id.tv_tip_red));
        click(packet, R.id.open_btn);
        // The share on the hall row does not count here; the packet refuses to open until it is
        // shared from its own page.
        assertEquals("分享后可领红包!", lastToast());
        click(packet, R.id.share_btn1);
        shareToWechat();
        assertEquals("分享成功!", lastToast());
        click(packet, R.id.open_btn);
        waitForRequests();

        String money = text(page, R.id.price);
        // The amount is random, so only its two-decimal form is checked, and it is then reused for
        // the list and balance checks.
        assertTrue(money, money.matches("\\d+\\.\\d\\d"));
        assertEquals("小张", text(page, R.id.name));
        assertTrue(packet.findViewById(R.id.card_tip).isShown());
        ListView luck = packet.findViewById(R.id.listview);
        assertEquals(1, luck.getAdapter().getCount());
        assertEquals("小张", text(luck.getChildAt(0), R.id.name));
        assertEquals(money, text(luck.getChildAt(0), R.id.price));
        // This user had no money before, so the balance equals exactly the amount just opened.
        assertEquals(money, RedPackageFragmentTest.balance(RedPackageFragmentTest.signedIn()));
        assertEquals("1", text(showRow(root, "老王"), R.id.state));
        // One of the two packets is gone, so only the form of the remaining percentage is checked.
        assertTrue(text(showRow(root, "老王"), R.id.balance).matches("剩余\\d+%"));
    }

    @Test
    public void aPacketWithNoneLeftShowsItCameTooLateAndWhoGotIt() {
        String merchant = register("13700000503", "abc123", true);
        RedPackageFragmentTest.merchant(server, merchant, "13700000503");
        // A single packet of 200 yuan, opened in full by another user before this one signs in.
        String id = RedPackageFragmentTest.campaign(merchant, "洗车券", 1, true);
        String early = register("13700000504", "abc123", false);
        call("Login/setRegInfo", "token", early, "head_pic", "/Uploads/head/0.jpg", "nick_name", "早到的", "sex", "1", "birthday", "1995-05-05");
        call("Coupon/openRed", "token", early, "coupon_id", id);
        signIn("13700000505", "小张");

        RedPackagePinSQActivity hall = openHall();
        View row = showRow(hall.getWindow().getDecorView(), "老王");
        assertEquals("剩余0%", text(row, R.id.balance));
        row.findViewById(R.id.item).performClick();
        waitForRequests();
        RedPackageOPenActivity packet = next(hall, RedPackageOPenActivity.class);
        waitForRequests();
        assertEquals("来晚啦~", text(packet.getWindow().getDecorView(), R.id.price));
        // With no packet left, the open button is hidden and the amount field shows 来晚啦~.
        assertEquals(View.GONE, packet.findViewById(R.id.open_btn).getVisibility());
        ListView luck = packet.findViewById(R.id.listview);
        assertEquals("早到的", text(luck.getChildAt(0), R.id.name));
        // With one packet, the early user got the whole 200 yuan.
        assertEquals("200.00", text(luck.getChildAt(0), R.id.price));
    }
}
