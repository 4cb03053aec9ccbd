/*
 * Drives the 发布卡券 form opened from 全民帮赚 through two cases: a full valid entry that reaches the
 * preview and is then deleted while still unpaid, and a run of invalid entries that the form must
 * refuse with its own toasts. openForm and describe are helpers that other tests share; describe
 * plays the info sub-screen by hand, because the form starts it for a result, and that result has
 * to be handed back. The form needs a merchant with a deposit, so each test runs the merchant
 * setup before signing in. A server-side count at the end of each test confirms what the app did
 * or did not create.
 */
package com.example.administrator.rwm.module.redpackage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RedPackageNewFragmentTest extends AppTest {

    /** The merchant taps 发布卡券 on 全民帮赚. */
    static RedPackageNewActivity openForm(RedPackageActivity campaigns) {
        click(campaigns, R.id.new_card);
        // The tap first sends the deposit check, so the requests must finish before next can find
        // the started form.
        waitForRequests();
        return next(campaigns, RedPackageNewActivity.class);
    }

    /** Fills in the coupon's name and content on the screen rl_info opened, and returns to the form. */
    static void describe(Activity form, String name, String content) {
        click(form, R.id.rl_info);
        // The form starts the info screen for a result, so that intent is reused both to build the
        // screen and to route its result back.
        Intent intent = shadowOf(form).getNextStartedActivityForResult().intent;
        RedPackageInfoActivity info = Robolectric.buildActivity(RedPackageInfoActivity.class, intent).setup().get();
        type(info, R.id.et_name, name);
        type(info, R.id.et_content, content);
        click(info, R.id.btn_sure);
        // Hands the info screen's result code and data to the form, as the system does on return;
        // advance(0) then runs the work the form posts in response.
        shadowOf(form).receiveResult(intent, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        advance(0);
    }

    @Test
    public void createsACampaignShowsItsPreviewAndDeletesItUnpaid() {
        String token = register("13700000101", "abc123", true);
        RedPackageFragmentTest.merchant(server, token, "13700000101");
        loginInApp("13700000101", "abc123");
        // Signing in ends the session that register opened, so the app's token replaces it for the
        // server query at the end.
        token = RedPackageFragmentTest.signedIn();
        RedPackageActivity campaigns = RedPackageFragmentTest.openCampaigns();
        RedPackageNewActivity form = openForm(campaigns);
        type(form, R.id.et_mianzhi, "20");
        click(form, R.id.b);
        click(form, R.id.rl_area);
        EditCityActivity picker = EditCityActivityTest.open(form);
        EditCityActivityTest.tapCity(picker, "南京市");
        EditCityActivityTest.save(form, picker);
        describe(form, "洗车券", "到店洗车一次");
        assertEquals("洗车券", text(form.getWindow().getDecorView(), R.id.tv_info));
        type(form, R.id.et_yongjin, "2");
        type(form, R.id.et_sum, "200");
        type(form, R.id.et_num, "2");
        click(form, R.id.btn_next);
        waitForRequests();

        RedPackageNewPostActivity preview = next(form, RedPackageNewPostActivity.class);
        // The form finishes itself once the preview opens, so finishing the preview leads back to
        // the list, not to the form.
        assertTrue(form.isFinishing());
        View page = preview.getWindow().getDecorView();
        assertEquals("直抵", text(page, R.id.type));
        assertEquals("20元", text(page, R.id.mianzhi));
        // Only the pattern is checked, because the expiry date counts from the day the test runs.
        assertTrue(text(page, R.id.tv_date).matches("60天 \\(\\d{4}-\\d\\d-\\d\\d.* 到期\\)"));
        assertEquals("南京市", text(page, R.id.tv_area));
        assertEquals("洗车券", text(page, R.id.tv_name));
        assertEquals("到店洗车一次", text(page, R.id.tv_info));
        assertEquals("2", text(page, R.id.yongjin));
        assertEquals("200", text(page, R.id.sum));
        assertEquals("2", text(page, R.id.num));
        assertEquals("立即上架", text(page, R.id.now_pay));
        preview.finish();

        // The campaign was never paid, so the list now shows it as 待支付, and its row reopens the
        // post screen with 去支付.
        showRow(campaigns.getWindow().getDecorView(), "待支付").findViewById(R.id.item).performClick();
        RedPackageNewPostActivity unpaid = next(campaigns, RedPackageNewPostActivity.class);
        waitForRequests();
        assertEquals("洗车券", text(unpaid.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("去支付", text(unpaid.getWindow().getDecorView(), R.id.now_pay));
        // Deleting goes through the confirm dialog; afterwards the row is gone from the list and
        // the server holds no campaign for this user.
        assertTrue(clickText(unpaid.getWindow().getDecorView(), "删除"));
        confirmDialog();
        waitForRequests();
        assertEquals("删除成功", lastToast());
        assertTrue(unpaid.isFinishing());
        assertNull(findShownText(campaigns.getWindow().getDecorView(), "待支付"));
        assertEquals(0, RedPackageFragmentTest.campaigns(token));
    }

    @Test
    public void theFormRefusesWithItsOwnToastsBeforeAskingTheServer() {
        String token = register("13700000102", "abc123", true);
        RedPackageFragmentTest.merchant(server, token, "13700000102");
        loginInApp("13700000102", "abc123");
        token = RedPackageFragmentTest.signedIn();
        RedPackageActivity campaigns = RedPackageFragmentTest.openCampaigns();
        RedPackageNewActivity form = openForm(campaigns);
        // With every field empty, the generic incomplete toast is shown.
        click(form, R.id.btn_next);
        assertEquals("请完善信息后再进行下一步操作!", lastToast());

        type(form, R.id.et_mianzhi, "20");
        click(form, R.id.rl_area);
        EditCityActivity picker = EditCityActivityTest.open(form);
        EditCityActivityTest.tapCity(picker, "北京市");
        EditCityActivityTest.save(form, picker);
        // An empty name alone still counts as incomplete, even with every other field filled in.
        describe(form, "", "没有名字的卡券");
        type(form, R.id.et_yongjin, "2");
        type(form, R.id.et_sum, "200");
        type(form, R.id.et_num, "2");
        click(form, R.id.btn_next);
        assertEquals("请完善信息后再进行下一步操作!", lastToast());

        // A name with empty content passes that check, so the next refusal comes from the amounts.
        describe(form, "理发券", "");
        // right brings up the et_man and et_jian fields, and 10 against 20 breaks the rule that
        // the threshold must be at least the discount.
        click(form, R.id.right);
        type(form, R.id.et_man, "10");
        type(form, R.id.et_jian, "20");
        click(form, R.id.btn_next);
        assertEquals("满金额必须大于等于减金额!", lastToast());
        // A lone dot is not a number, so it counts as a missing field rather than being compared.
        type(form, R.id.et_man, ".");
        click(form, R.id.btn_next);
        assertEquals("请完善信息后再进行下一步操作!", lastToast());
        type(form, R.id.et_man, "100");
        // With 100 and 20 the amounts pass, and 199 falls one short of the minimum total of 200.
        type(form, R.id.et_sum, "199");
        click(form, R.id.btn_next);
        assertEquals("总金额最小200!", lastToast());
        type(form, R.id.et_sum, "200");
        // The agreement box starts ticked, as the first test passes without touching it, so this
        // click clears it.
        click(form, R.id.ll_check);
        click(form, R.id.btn_next);
        assertEquals("请同意并勾选全民帮赚协议!", lastToast());
        // None of the refused attempts created a campaign on the server.
        assertEquals(0, RedPackageFragmentTest.campaigns(token));
    }
}
