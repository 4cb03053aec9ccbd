/*
 * Binds a fragment's view fields and click handlers to the views in its layout, and later clears
 * those fields. inject finds each required view by id in source, casts it to the field's type and
 * assigns it to target. The two play buttons are not stored; each gets a listener that forwards to
 * target.onClick. reset nulls the nine view fields but leaves the listeners on the views, so
 * inject must run before the fields are used and reset only once the views are gone.
 */
package com.example.administrator.rwm.module.others;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class ImgTxtDetailFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.rwm.module.others.ImgTxtDetailFragment target, Object source) {
    View view;
    // findRequiredView uses the quoted description to name the missing field or method in the
    // error it raises when the id is absent from source.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.service_detail_updown, "field 'serviceDetailUpdown'");
    target.serviceDetailUpdown = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_detail_distance, "field 'serviceDetailDistance'");
    target.serviceDetailDistance = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_detail_price, "field 'serviceDetailPrice'");
    target.serviceDetailPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_detail_unit, "field 'serviceDetailUnit'");
    target.serviceDetailUnit = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_detail_thr_item, "field 'serviceDetailThrItem'");
    target.serviceDetailThrItem = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_detail_content, "field 'serviceDetailContent'");
    target.serviceDetailContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
    target.convenientBanner = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = (WebView) view;
    // The clicked view itself is forwarded, so the one target.onClick method can tell the voice
    // and video buttons apart by id.
    view = finder.findRequiredView(source, R.id.service_detail_play_voice, "method 'onClick'");
    view.setOnClickListener(new android.view.View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.service_detail_play_video, "method 'onClick'");
    view.setOnClickListener(new android.view.View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are cleared; nothing is detached from the views.
   */
  public static void reset(com.example.administrator.rwm.module.others.ImgTxtDetailFragment target) {
    target.toolbar = null;
    target.serviceDetailUpdown = null;
    target.serviceDetailDistance = null;
    target.serviceDetailPrice = null;
    target.serviceDetailUnit = null;
    target.serviceDetailThrItem = null;
    target.serviceDetailContent = null;
    target.convenientBanner = null;
    target.webView = null;
  }
}
