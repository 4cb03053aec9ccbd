/*
 * Binds PersonFragment's layout views to its fields and wires their taps, using ButterKnife's
 * Finder to look up each view by resource id inside source. inject runs top to bottom. For each
 * view it casts the result to the field's type and, for every view after the toolbar and scroll
 * view, attaches a listener that forwards the tap to target.onClick. That way a single switch in
 * the fragment handles every tap. The last two views are looked up only for their click and get no
 * field. reset undoes the field half of inject by nulling each field it set; the listeners stay on
 * the views.
 */
package com.example.administrator.rwm.module.mainpage.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.view.MyScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonFragment$$ViewInjector {

    /**
     * source must already hold the inflated layout, since every lookup searches it. target is
     * final so the anonymous listeners can capture it and call back into this same fragment
     * instance.
     */
    public static void inject(ButterKnife.Finder finder, final PersonFragment target, Object source) {
        // One local is reused for every lookup. Each value matters only between its own
        // findRequiredView and the next reassignment.
        View view;

        // findRequiredView throws an exception carrying the quoted description when source has no
        // view with this id. A layout that lacks any of these ids therefore stops injection
        // outright rather than leaving a null field.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        // The cast is checked only at runtime. If the view with this id is not a Toolbar, a
        // ClassCastException ends inject here and every later field stays unset.
        target.mToolbar = (Toolbar) view;
        view = finder.findRequiredView(source, R.id.my_scroll_view, "field 'my_scroll_view'");
        // The scroll view gets a field but no click listener; the fragment attaches its scroll
        // callback to it separately in initListener.
        target.my_scroll_view = (MyScrollView) view;
        // From here on the description names both the field and onClick, so a missing view's error
        // also reports that the click binding was lost.
        view = finder.findRequiredView(source, R.id.fragment_person_bg, "field 'fragmentPersonBg' and method 'onClick'");
        target.fragmentPersonBg = (ImageView) view;
        // Each view gets its own anonymous listener, but all of them do the same thing. The
        // fragment tells taps apart only by the id of the view it receives.
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View p0) {
                        // The listener forwards p0, the view that was actually tapped, not the
                        // shared local, which later lookups keep reassigning.
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.fragment_person_head, "field 'fragmentPersonHead' and method 'onClick'");
        target.fragmentPersonHead = (CircleImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.fragment_person_name, "field 'fragmentPersonName' and method 'onClick'");
        target.fragmentPersonName = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.fragment_person_level, "field 'fragmentPersonLevel' and method 'onClick'");
        target.fragmentPersonLevel = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.fragment_person_des, "field 'fragmentPersonDes' and method 'onClick'");
        target.fragmentPersonDes = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.fragment_person_personal_info, "field 'fragmentPersonPersonalInfo' and method 'onClick'");
        target.fragmentPersonPersonalInfo = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.fragment_person_xiangce, "field 'fragmentPersonXiangce' and method 'onClick'");
        target.fragmentPersonXiangce = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.fragment_person_yinshipin, "field 'fragmentPersonYinshipin' and method 'onClick'");
        target.fragmentPersonYinshipin = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.fragment_person_shoucang, "field 'fragmentPersonShoucang' and method 'onClick'");
        target.fragmentPersonShoucang = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.fragment_person_mengye, "field 'fragmentPersonMengye' and method 'onClick'");
        target.fragmentPersonMengye = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.fragment_person_qianbao, "field 'fragmentPersonQianbao' and method 'onClick'");
        target.fragmentPersonQianbao = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        // This id is bound as a FrameLayout and is clickable like the menu rows. Its tap reaches
        // the same onClick through the same forwarding.
        view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner' and method 'onClick'");
        target.convenientBanner = (FrameLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.fragment_person_renwu, "field 'fragmentPersonRenwu' and method 'onClick'");
        target.fragmentPersonRenwu = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.fragment_person_fuwu, "field 'fragmentPersonFuwu' and method 'onClick'");
        target.fragmentPersonFuwu = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.fragment_person_renzheng, "field 'fragmentPersonRenzheng' and method 'onClick'");
        target.fragmentPersonRenzheng = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.fragment_person_xinyong, "field 'fragmentPersonXinyong' and method 'onClick'");
        target.fragmentPersonXinyong = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.fragment_person_baoguang, "field 'fragmentPersonBaoguang' and method 'onClick'");
        // Rows from here on are cast to RelativeLayout where earlier rows were LinearLayout. Each
        // field type must keep matching the layout's element, or the cast above it fails.
        target.fragmentPersonBaoguang = (RelativeLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.fragment_person_shangjia, "field 'fragmentPersonShangjia' and method 'onClick'");
        target.fragmentPersonShangjia = (RelativeLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.fragment_person_gexing, "field 'fragmentPersonGexing' and method 'onClick'");
        target.fragmentPersonGexing = (RelativeLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.fragment_person_zuanqian, "field 'fragmentPersonZuanqian' and method 'onClick'");
        target.fragmentPersonZuanqian = (RelativeLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        // imageView2 and textView carry the layout ids' own names and are wired to onClick exactly
        // like the named rows.
        view = finder.findRequiredView(source, R.id.imageView2, "field 'imageView2' and method 'onClick'");
        target.imageView2 = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.textView, "field 'textView' and method 'onClick'");
        target.textView = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        // login and register get fields as well as clicks because the fragment shows and hides
        // them when the user signs in or out.
        view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
        target.login = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.register, "field 'register' and method 'onClick'");
        target.register = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.fragment_person_anquan, "field 'fragmentPersonAnquan' and method 'onClick'");
        target.fragmentPersonAnquan = (RelativeLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.fragment_person_shensu, "field 'fragmentPersonShensu' and method 'onClick'");
        target.fragmentPersonShensu = (RelativeLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.fragment_person_kefu, "field 'fragmentPersonKefu' and method 'onClick'");
        target.fragmentPersonKefu = (RelativeLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.fragment_person_fankui, "field 'fragmentPersonFankui' and method 'onClick'");
        target.fragmentPersonFankui = (RelativeLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        // The left and right icons keep fields so the fragment's scroll listener can swap their
        // images as the page scrolls.
        view = finder.findRequiredView(source, R.id.fragment_person_left, "field 'fragmentPersonLeft' and method 'onClick'");
        target.fragmentPersonLeft = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.fragment_person_right, "field 'fragmentPersonRight' and method 'onClick'");
        target.fragmentPersonRight = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        // This view and the next are looked up only to attach a click and get no field, which is
        // why reset has nothing to clear for them. They must still exist in the layout, or this
        // lookup throws.
        view = finder.findRequiredView(source, R.id.fragment_person_bangzuan, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.fragment_person_help, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * After reset the fragment's view fields no longer reference the views of the old layout.
     * Fragment code that runs later must check them for null, as onResume and changeUserInfo do
     * for some of them.
     */
    public static void reset(PersonFragment target) {
        // Fields are cleared in the order inject assigned them. The listeners inject attached are
        // not removed and still hold a reference to target.
        target.mToolbar = null;
        target.my_scroll_view = null;
        target.fragmentPersonBg = null;
        target.fragmentPersonHead = null;
        target.fragmentPersonName = null;
        target.fragmentPersonLevel = null;
        target.fragmentPersonDes = null;
        target.fragmentPersonPersonalInfo = null;
        target.fragmentPersonXiangce = null;
        target.fragmentPersonYinshipin = null;
        target.fragmentPersonShoucang = null;
        target.fragmentPersonMengye = null;
        target.fragmentPersonQianbao = null;
        target.convenientBanner = null;
        target.fragmentPersonRenwu = null;
        target.fragmentPersonFuwu = null;
        target.fragmentPersonRenzheng = null;
        target.fragmentPersonXinyong = null;
        target.fragmentPersonBaoguang = null;
        target.fragmentPersonShangjia = null;
        target.fragmentPersonGexing = null;
        target.fragmentPersonZuanqian = null;
        target.imageView2 = null;
        target.textView = null;
        target.login = null;
        target.register = null;
        target.fragmentPersonAnquan = null;
        target.fragmentPersonShensu = null;
        target.fragmentPersonKefu = null;
        target.fragmentPersonFankui = null;
        target.fragmentPersonLeft = null;
        target.fragmentPersonRight = null;
    }
}
