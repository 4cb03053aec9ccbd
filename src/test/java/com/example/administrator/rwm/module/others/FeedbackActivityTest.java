/*
 * Sends feedback from the me tab after an empty submission is refused by a toast. The counter
 * shows typed characters against a 200 limit.
 */
package com.example.administrator.rwm.module.others;

import android.widget.TextView;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.module.mainpage.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FeedbackActivityTest extends AppTest {

    @Test
    public void feedbackIsSentFromTheMeTab() {
        register("13800000101", "abc123", true);
        loginInApp("13800000101", "abc123");
        MainActivity main = openMeTab();
        click(main, R.id.fragment_person_fankui);
        FeedbackActivity feedback = next(main, FeedbackActivity.class);

        click(feedback, R.id.btn_save);
        assertEquals("请输入您的意见和反馈!", lastToast());
        type(feedback, R.id.et_des, "希望附近的服务能按距离排序");
        // The sentence typed above is 13 characters long, so the counter reads 13/200.
        assertEquals("13/200", ((TextView) feedback.findViewById(R.id.text_count)).getText().toString());
        click(feedback, R.id.btn_save);
        waitForRequests();
        assertEquals("感谢您的反馈!", lastToast());
        assertTrue(feedback.isFinishing());
    }
}
