/*
 * Hosts five tab pages in one container and switches between them from a RadioGroup. Checking a
 * radio button maps its id to an index in TAB_IDS. showTab then adds that page on first use under
 * the tag "tab"+index, or shows it if present, and hides the previous page in the same
 * transaction. current and fragments carry the state between calls. An RxBus subscription to
 * ToSeeTaskListEvent checks the task tab, which goes through the same listener.
 */
package com.example.administrator.rwm.module.mainpage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.base.gaom.baselib.eventutil.RxBus;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.event.ToSeeTaskListEvent;
import com.example.administrator.rwm.module.mainpage.fragment.HomeServiceFragment;
import com.example.administrator.rwm.module.mainpage.fragment.HomeTaskFragment;
import com.example.administrator.rwm.module.mainpage.fragment.HotServiceFragment;
import com.example.administrator.rwm.module.mainpage.fragment.MessageFragment;
import com.example.administrator.rwm.module.mainpage.fragment.PersonFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 主页: 首页、热门、任务、消息、我的 五个标签, 每个标签的页面第一次选中时加入, 之后显示/隐藏
 */
public class MainActivity extends BaseActivity {
    private static final int[] TAB_IDS = {R.id.tab_service, R.id.tab_hot, R.id.tab_task, R.id.tab_message, R.id.tab_person};
    /**
     * Index-aligned with TAB_IDS. An entry stays null until that tab is first shown.
     */
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    /**
     * Stays -1 until the first tab is shown, which makes showTab first look for fragments the
     * FragmentManager already holds.
     */
    private int current = -1;
    private RadioGroup mainTabs;
    private Disposable toSeeTaskListDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        mainTabs = (RadioGroup) findViewById(R.id.main_tabs);
    }

    @Override
    protected void initListener() {
        mainTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        showTab(i);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Selecting the first tab triggers the checked-change listener, which shows tab 0.
        mainTabs.check(R.id.tab_service);
        // 发布完成后去看任务列表
        toSeeTaskListDisposable = RxBus.getDefault().toObservable(ToSeeTaskListEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ToSeeTaskListEvent>() {
                    @Override
                    public void accept(ToSeeTaskListEvent event) {
                        mainTabs.check(R.id.tab_task);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Disposing here stops the bus from calling back into a destroyed activity.
        if (toSeeTaskListDisposable != null) {
            toSeeTaskListDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * 标签对应的页面
     */
    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return new HomeServiceFragment();
            case 1:
                return new HotServiceFragment();
            case 2:
                return new HomeTaskFragment();
            case 3:
                return new MessageFragment();
            default:
                return new PersonFragment();
        }
    }

    private void showTab(int index) {
        // Re-checking the current tab does nothing, so no empty transaction is committed.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            fragments[current].setUserVisibleHint(false);
            transaction.hide(fragments[current]);
        } else {
            // On the first call, fragments the FragmentManager already holds under the tab tags,
            // for instance after the activity is recreated, are picked up and hidden. This way
            // they are reused instead of added twice, and they do not overlap the shown page.
            for (int i = 0; i < TAB_IDS.length; i++) {
                fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
                if (fragments[i] != null && i != index) {
                    fragments[i].setUserVisibleHint(false);
                    transaction.hide(fragments[i]);
                }
            }
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            transaction.add(R.id.main_content, fragments[index], "tab" + index);
        } else {
            transaction.show(fragments[index]);
        }
        // Setting the hint to true on the shown page, and to false on hidden ones, tells each page
        // whether it is on screen.
        fragments[index].setUserVisibleHint(true);
        transaction.commit();
        current = index;
    }
}
