/*
 * Shows a waiting screen with a three-minute countdown ring while it polls the server about the
 * request whose id arrives in the launching Intent's "id" extra. initData starts a Timer whose
 * Task fires every second. Until isStartRequest reports the request as started, each tick asks
 * whether it has started, and afterwards each tick asks for an answer. A confirmed start sets
 * isStart, starts the ring, and starts a background thread that swaps the top tip to the end text
 * after 180 seconds. An answer with info "100" cancels the timer and hands the AnswerData to
 * UAskIAnswerListActivity, closing this screen.
 */
package com.example.administrator.rwm.module.search;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.AnswerData;
import com.example.administrator.rwm.data.IsStartData;
import com.example.administrator.rwm.net.HttpService;
import com.example.administrator.rwm.view.CircleTextProgressbar;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 有求必应回答等待页面
 */

public class UAskIAnswerWaittingActivity extends BaseActivity implements View.OnClickListener {


    @InjectView(R.id.head_title)
    TextView head_title;
    @InjectView(R.id.tip_top)
    TextView tip_top;
    /**
     * Found with findViewById in initViews, not injected like the two fields above.
     */
    CircleTextProgressbar customtimingcircle;

    private Context context;
    private String id;
    /**
     * Seconds the background thread counts up to before showing the end text; matches the 180 used
     * in the countdown labels.
     */
    private int max = 180;
    private int hProgress;
    /**
     * Three minutes in milliseconds (180000); it is divided by 1000 when handed to startTime.
     */
    int totalTime=3*60*1000;
    Task timerTask;//定时器类
    Timer timer;//用这个实现定时器
    /**
     * Set once an answer with info "100" is handled, so later polling responses don't open the
     * list screen a second time.
     */
    boolean answer;
    /**
     * Decides what each timer tick requests; it is set only in the success path of isStartRequest.
     */
    boolean isStart;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_u_ask_waitting;
    }

    @Override
    protected void initViews() {
        // Request id sent as the "id" parameter of both polling calls.
        id=getIntent().getStringExtra("id");
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true, 0.2f).init();
        head_title.setText("有求必应");
        tip_top.setText(UAskIAnswerActivity.start_content);
        customtimingcircle = (CircleTextProgressbar) findViewById(R.id.customtimingcircle);
        customtimingcircle.setCountdownProgressListener(2, new CircleTextProgressbar.OnCountdownProgressListener() {
            @Override
            public void onProgress(int what, int progress) {
                // The label shows 180 minus progress/1000, so progress 30000 gives " 150″".
                customtimingcircle.setText(String.valueOf(" "+(180-(progress/1000))+"″"));
            }
        });
        customtimingcircle.setOnTimeListener(new CircleTextProgressbar.OnTimeListener() {
            @Override
            public void onTime(long timess) {
                // Negative times show 0; otherwise timess 45000 gives 45 seconds elapsed and the
                // label " 135″".
                if(timess<0){
                    customtimingcircle.setText(String.valueOf(" "+0+"″"));
                }else {
                    long time=(timess/1000);
                    customtimingcircle.setText(String.valueOf(" "+(180-time)+"″"));
                }

            }
        });
        customtimingcircle.setInCircleColor(getResources().getColor(R.color.white_color));
        customtimingcircle.setOutLineColor(getResources().getColor(R.color.text_black2b));
        customtimingcircle.setProgressColor(getResources().getColor(R.color.colorPrimary));
        customtimingcircle.setProgressLineWidth(33);
        customtimingcircle.setOutLineWidth(33);
        // Ring duration of 180000 ms, matching totalTime and the 180 in the labels.
        customtimingcircle.setTimeMillis(3*60*1000);
    }

    @Override
    protected void initListener() {
        context = this;
      }

    @Override
    protected void initData() {
        //创建定时器和定时器类，自定义的Task类继承了TimeTask类，实现了它run()的方法。
        timer = new Timer();
        // First tick after 100 ms, then every 1000 ms until cancelled.
        timer.schedule(new Task(), 100, 1000);//第一个是自定义的Task类，第二个100是延时delay。第三个为1000是时间间隔

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        // Cancelling the timer stops further polling ticks once the screen is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_sure:
                readyGo(UAskIAnswerListActivity.class);
                break;
        }
    }

    //任务内容
    public class Task extends TimerTask {

        @Override
        public void run() {
                 // Before the start is confirmed, the check is posted to the UI thread; once
                 // isStart is true, the answer request is issued from the timer thread itself.
                 if (!isStart){
                     runOnUiThread(new Runnable() {
                         @Override
                         public void run() {
                             isStartRequest();
                         }
                     });
                 }else {
                     getAnswerRequest();
                 }
        }
    }
    private void getAnswerRequest() {
           HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        post(HttpService.getAnswer, params, AnswerData.class, false, new INetCallBack<AnswerData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(AnswerData bean) {
                if (bean != null) {
                   // The answer flag keeps a second response with info "100" from launching the
                   // list again.
                   if (bean.getInfo().equals("100")&&!answer) {
                       answer=true;
                       try {
                           // Polling stops before leaving, so no further ticks send requests for a
                           // finished screen.
                           if (timer != null) {
                               timer.cancel();
                               timer = null;
                           }
                           if (timerTask != null) {
                               timerTask.cancel();
                               timerTask = null;
                           }
                           Intent i=new Intent(context,UAskIAnswerListActivity.class);
                           // The whole AnswerData travels as the "data" extra, so it must be
                           // Serializable or Parcelable for this putExtra call.
                           i.putExtra("data",bean);
                           startActivity(i);
                           finish();
                       } catch (Exception e) {
                       }

                    }
                } else {
                    // A null response only dismisses the dialog; the timer keeps ticking, so the
                    // next tick asks again.
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int currentRequest, Exception e) {
                dismissDialog();
            }
        });
    }
   private void isStartRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        post(HttpService.isStart, params, IsStartData.class, false, new INetCallBack<IsStartData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(IsStartData bean) {
                if (bean != null) {
                   // Requires status 100 and a true info flag; the isStart check keeps the ring
                   // and thread from starting twice if responses overlap.
                   if (bean.getStatus()==100&&bean.isInfo()&&!isStart) {
                       isStart=true;
                       // Passes totalTime / 1000 = 180.
                       customtimingcircle.startTime(totalTime / 1000);
                       tip_top.setText(UAskIAnswerActivity.ing_content);
                       new Thread(new Runnable() {//创建子线程 实现进度展示
                           public void run() {

                               // hProgress runs from 0 to 180 inclusive with a one-second sleep
                               // per pass, about 181 seconds in all.
                               while (hProgress <= max) {//线程运行条件
                                   //每秒执行一次
                                   runOnUiThread(new Runnable() {
                                       public void run() {

                                           if (max - hProgress >= 0) {
                                           }

                                       }
                                   });
                                   hProgress++;//进度值递增
                                   try {
                                       Thread.sleep(1000);//设置线程休眠
                                   } catch (InterruptedException e) {
                                       e.printStackTrace();
                                   }
                                   // After the 180th increment the tip changes to the end text;
                                   // the loop then makes one more pass before exiting.
                                   if (hProgress==max){
                                       runOnUiThread(new Runnable() {
                                           @Override
                                           public void run() {
                                               tip_top.setText(UAskIAnswerActivity.end_content);
                                           }
                                       });
                                   }
                               }
                           }
                       }).start();//线程开启
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int currentRequest, Exception e) {
                // Errors only dismiss the dialog; the timer is still running, so the next tick
                // asks again.
                dismissDialog();
            }
        });
    }
}
