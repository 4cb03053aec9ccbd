/*
 * Checks that the two help links of the red-packet screens open the tip screen with different
 * titles and texts: the rules link on the 发布卡券 form, and the 分享赚佣金 link in the hall. The form
 * needs a deposit, so the merchant setup runs before signing in.
 */
package com.example.administrator.rwm.module.redpackage;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RedPackageTipActivityTest extends AppTest {

    @Test
    public void theFormsRulesLinkAndTheHallsCommissionLinkShowTheirTexts() {
        String token = register("13700000601", "abc123", true);
        RedPackageFragmentTest.merchant(server, token, "13700000601");
        loginInApp("13700000601", "abc123");
        RedPackageActivity campaigns = RedPackageFragmentTest.openCampaigns();
        RedPackageNewActivity form = RedPackageNewFragmentTest.openForm(campaigns);
        click(form, R.id.red_link);
        RedPackageTipActivity rules = next(form, RedPackageTipActivity.class);
        waitForRequests();
        assertEquals("全民帮赚简介/规则", text(rules.getWindow().getDecorView(), R.id.head_title));
        assertTrue(text(rules.getWindow().getDecorView(), R.id.et_info).contains("发布卡券需先缴纳保障金"));

        // The list activity is still alive under the form, so its hall button is tapped directly
        // without going back.
        click(campaigns, R.id.red_hall);
        RedPackagePinSQActivity hall = next(campaigns, RedPackagePinSQActivity.class);
        waitForRequests();
        assertTrue(clickText(hall.getWindow().getDecorView(), "分享赚佣金"));
        RedPackageTipActivity commission = next(hall, RedPackageTipActivity.class);
        waitForRequests();
        assertEquals("佣金介绍", text(commission.getWindow().getDecorView(), R.id.head_title));
        assertTrue(text(commission.getWindow().getDecorView(), R.id.et_info).contains("您和好友各得佣金的一半"));
    }
}
