/*
 * Binds the recharge screen's views to RechargeActivity's fields and wires its clicks. inject
 * looks up each view by id in source, casts it to the field's type and stores it. It also
 * registers listeners on three views, all of which forward to the activity's single onClick, which
 * tells them apart by view id. reset clears the same nine view fields.
 */
package com.example.administrator.rwm.module.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RechargeActivity$$ViewInjector {
    /**
     * target is final so the anonymous listeners can capture it. findRequiredView fails with the
     * given description in its message when the id is absent, so every id here must exist in the
     * layout.
     */
    public static void inject(ButterKnife.Finder finder, final RechargeActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_des, "field 'et_des'");
        target.et_des = (EditText) view;
        view = finder.findRequiredView(source, R.id.cb_alipay, "field 'cbAlipay'");
        target.cbAlipay = (ImageView) view;
        view = finder.findRequiredView(source, R.id.alipay, "field 'alipay' and method 'onClick'");
        target.alipay = (RelativeLayout) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cb_wechat, "field 'cbWechat'");
        target.cbWechat = (ImageView) view;
        view = finder.findRequiredView(source, R.id.wechat, "field 'wechat' and method 'onClick'");
        target.wechat = (RelativeLayout) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.fragment_person_bg, "field 'fragmentPersonBg'");
        target.fragmentPersonBg = (ImageView) view;
        view = finder.findRequiredView(source, R.id.fragment_person_head, "field 'fragmentPersonHead'");
        target.fragmentPersonHead = (CircleImageView) view;
        view = finder.findRequiredView(source, R.id.fragment_person_name, "field 'fragmentPersonName'");
        target.fragmentPersonName = (TextView) view;
        view = finder.findRequiredView(source, R.id.fragment_person_level, "field 'fragmentPersonLevel'");
        target.fragmentPersonLevel = (TextView) view;
        // This button is bound only for its click, so no field is stored for it and reset has
        // nothing to clear.
        view = finder.findRequiredView(source, R.id.chongzhi, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners set in inject stay on their views.
     */
    public static void reset(RechargeActivity target) {
        target.et_des = null;
        target.cbAlipay = null;
        target.alipay = null;
        target.cbWechat = null;
        target.wechat = null;
        target.fragmentPersonBg = null;
        target.fragmentPersonHead = null;
        target.fragmentPersonName = null;
        target.fragmentPersonLevel = null;
    }
}
