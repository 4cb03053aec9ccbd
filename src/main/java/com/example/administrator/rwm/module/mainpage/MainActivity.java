package com.example.administrator.rwm.module.mainpage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;

/**
 * 主页: 首页、任务、消息、我的 四个标签, 每个标签的页面第一次选中时加入, 之后显示/隐藏
 */
public class MainActivity extends BaseActivity {
    private static final int[] TAB_IDS = {R.id.tab_service, R.id.tab_task, R.id.tab_message, R.id.tab_person};
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private int current = -1;
    private RadioGroup mainTabs;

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
        mainTabs.check(R.id.tab_service);
    }

    /**
     * 标签对应的页面, 还没有接入的标签为 null
     */
    private Fragment createFragment(int index) {
        return null;
    }

    private void showTab(int index) {
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0 && fragments[current] != null) {
            fragments[current].setUserVisibleHint(false);
            transaction.hide(fragments[current]);
        }
        Fragment fragment = fragments[index];
        if (fragment != null) {
            fragment.setUserVisibleHint(true);
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                transaction.add(R.id.main_content, fragment);
            }
        }
        transaction.commit();
        current = index;
    }
}
