/*
 * Checks the buyer's rating of a completed order in CommentToOrderActivity, with the order brought
 * to that state by the OrderSteps helpers. All four star bars must be set before the form submits,
 * and the photo must reach the server before the final submit.
 */
package com.example.administrator.rwm.module.task;

import android.widget.RatingBar;

import com.example.administrator.rwm.MediaStoreProvider;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.module.order.OrderSteps;

import org.junit.Test;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CommentToOrderActivityTest extends OrderSteps {

    @Test
    public void theBuyerRatesTheSellerWithAPhotoOnceTheOrderIsCompleted() {
        String order = takenOrder();
        completed(order);
        MediaStoreProvider.addPicture("kitchen.jpg", 400, 300);

        CommentToOrderActivity rate = fromRow(buyersAcceptList(), "评价", CommentToOrderActivity.class);
        type(rate, R.id.et_content, "打扫得很干净，还很准时");
        stars(rate, R.id.mszq, 5);
        stars(rate, R.id.xjpz, 4);
        stars(rate, R.id.fwnx, 5);
        click(rate, R.id.btn_next);
        // Only three of the four bars are set, so submitting is refused.
        assertEquals("请完成星级评价!", lastToast());
        stars(rate, R.id.wczl, 4);

        ((BGASortableNinePhotoLayout) rate.findViewById(R.id.add_photos)).getChildAt(0).performClick();
        // The click above goes to the grid's first child, the add cell while the grid is empty,
        // and then picks the added kitchen.jpg.
        pickPictures(rate, 0);
        waitUntil(() -> server.uploads().size() == 1);
        waitForRequests();
        click(rate, R.id.btn_next);
        waitForRequests();
        assertEquals("评价成功", lastToast());
        assertTrue(rate.isFinishing());
        // The step text shows the mean of the stars: (5 + 4 + 5 + 4) / 4 = 4.5.
        assertEquals("买家已评价，4.5分：打扫得很干净，还很准时", lastStep(order));
    }

    private static void stars(CommentToOrderActivity rate, int id, int n) {
        ((RatingBar) rate.findViewById(id)).setRating(n);
    }
}
