/*
 * Binds the improve-info screen's views to fields on LoginRwmImproveInfoActivity and forwards taps
 * on six of them to its single onClick handler, which tells them apart by view id. inject has to
 * run after the activity's layout is in place so that the ids can be found in source. reset later
 * clears the stored view fields.
 */
package com.example.administrator.rwm.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LoginRwmImproveInfoActivity$$ViewInjector
{
  /**
   * Each view is looked up in source through finder. The description string names the field and/or
   * method that needs the view, so findRequiredView can say which binding failed when an id is
   * missing from the layout.
   */
  public static void inject(ButterKnife.Finder finder, final LoginRwmImproveInfoActivity target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.tv_nan, "field 'tvNan'");
    target.tvNan = ((TextView)view);
    // The same view is both stored and given a listener. Both gender frames therefore forward taps
    // to onClick, which picks the branch by id.
    view = finder.findRequiredView(source, R.id.fl_nan, "field 'flNan' and method 'onClick'");
    target.flNan = ((FrameLayout)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    target.tvNv = ((TextView)finder.findRequiredView(source, R.id.tv_nv, "field 'tvNv'"));
    view = finder.findRequiredView(source, R.id.fl_nvv, "field 'flNvv' and method 'onClick'");
    target.flNvv = ((FrameLayout)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    target.name = ((EditText)finder.findRequiredView(source, R.id.name, "field 'name'"));
    view = finder.findRequiredView(source, R.id.birthday, "field 'birthday' and method 'onClick'");
    target.birthday = ((TextView)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.head, "field 'circleImageView' and method 'onClick'");
    target.circleImageView = ((CircleImageView)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    // The finish and login views only get a click listener, because the activity declares no field
    // for them.
    view = finder.findRequiredView(source, R.id.finish, "method 'onClick'");
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.login, "method 'onClick'");
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
  }
  
  /**
   * Only the seven stored view fields are set to null. The listeners attached in inject are not
   * removed here and stay on their views.
   */
  public static void reset(LoginRwmImproveInfoActivity target)
  {
    target.tvNan = null;
    target.flNan = null;
    target.tvNv = null;
    target.flNvv = null;
    target.name = null;
    target.birthday = null;
    target.circleImageView = null;
  }
}
