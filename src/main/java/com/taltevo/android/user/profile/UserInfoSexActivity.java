/*
 * Lets the user pick a gender and returns its byte code. Each of the three views calls choose with
 * its Gender. choose puts the code under "key-sex", sets RESULT_OK and closes the screen. Leaving
 * without a choice gives the default canceled result.
 */
package com.taltevo.android.user.profile;

import android.os.Bundle;
import android.content.Intent;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Chooses the user's gender; the chosen code comes back in the extra "key-sex" with RESULT_OK.
 */
public class UserInfoSexActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_sex);
        setTitle(getString(R.string.user_info_sex));
        findViewById(R.id.tv_male).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(Gender.MALE);
            }
        });
        findViewById(R.id.tv_female).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(Gender.FEMALE);
            }
        });
        findViewById(R.id.tv_secret).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(Gender.SECRET);
            }
        });
    }

    private void choose(Gender gender) {
        Intent data = new Intent();
        // getCode returns a byte, so the caller must read the extra with getByteExtra. For
        // example, FEMALE comes back as 2.
        data.putExtra("key-sex", gender.getCode());
        setResult(RESULT_OK, data);
        finish();
    }
}
