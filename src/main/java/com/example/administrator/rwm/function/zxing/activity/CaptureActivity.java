package com.example.administrator.rwm.function.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;

/**
 * Stand-in for the QR code scanner: there is no camera here, so the screen says so and takes the
 * code as typed text instead; 确定 returns it as RESULT_OK with the extras "result" and "id" (the
 * order screens' scan results, ServiceOrderFinishFragment's 2002/2003, read the order id as "id").
 */
public class CaptureActivity extends BaseActivity {

    private EditText etCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    protected void initViews() {
        setTitle("扫一扫");
        etCode = (EditText) findViewById(R.id.et_code);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so input made only of spaces counts as empty and gets the toast
                // instead of being returned.
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入二维码内容!");
                    return;
                }
                Intent intent = new Intent();
                // "result" and "id" carry the same typed text, so a caller reading either key gets
                // the code.
                intent.putExtra("result", code);
                intent.putExtra("id", code);  // the order screens read the scanned order id as "id"
                // Leaving with back instead sets no result, so the caller gets RESULT_CANCELED
                // with no extras.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }
}
