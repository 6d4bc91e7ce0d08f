package com.taltevo.android.modual.activity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.modual.activity.ActivityCompanyUtils;
import com.taltevo.android.modual.activity.entity.ActivityCompanyEntity;
import com.taltevo.android.sdk.widget.MildClickListener;

/**
 * Adds a company typed by the user to the companies one can sign up for (ActivityCompanyUtils); the result
 * ("result_data") is the id of that company, or of the one already known by that name.
 */
public class ActivityAddCompanyActivity extends BaseFragmentActivity {

    public static void actionActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ActivityAddCompanyActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_company);
        setTitle("添加公司");
        final EditText etName = (EditText) findViewById(R.id.et_company_name);
        findViewById(R.id.btn_save).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                String name = etName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastManager.show(ActivityAddCompanyActivity.this, "请输入公司");
                    return;
                }
                // A company typed in gets an id below 0, so it is sent by name only.
                long id = ActivityCompanyUtils.addEntity(ActivityAddCompanyActivity.this,
                        new ActivityCompanyEntity(-System.currentTimeMillis(), name));
                Intent data = new Intent();
                data.putExtra("result_data", id);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
