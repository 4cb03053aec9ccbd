package com.example.administrator.rwm.module.redpackage;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;

/**
 * 卡券信息: edits the coupon name and content of the coupon form. Takes "t" (name) and "i"
 * (content), and returns them with result code 121 under "name" and "info" (an empty name too:
 * the form refuses it when publishing).
 */
public class RedPackageInfoActivity extends BaseActivity {

    private EditText etName;
    private EditText etContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_package_info;
    }

    @Override
    protected void initViews() {
        setTitle("卡券信息");
        etName = (EditText) findViewById(R.id.et_name);
        etContent = (EditText) findViewById(R.id.et_content);
        String name = getIntent().getStringExtra("t");
        String content = getIntent().getStringExtra("i");
        // A null or empty extra leaves the field blank; the cursor goes to the end of a prefilled
        // name.
        if (!TextUtils.isEmpty(name)) {
            etName.setText(name);
            etName.setSelection(name.length());
        }
        if (!TextUtils.isEmpty(content)) {
            etContent.setText(content);
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a name of only spaces comes back as an empty string.
                String name = etName.getText().toString().trim();
                Intent intent = new Intent();
                intent.putExtra("name", name);
                intent.putExtra("info", etContent.getText().toString().trim());
                // Result code 121 rather than RESULT_OK; the calling screen has to check for that
                // exact code.
                setResult(121, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }
}
