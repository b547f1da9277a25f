package com.rendanor.app.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.aozhuo.edu.R;

/**
 * The way in when no school is chosen (after leaving a school, or back from the school login):
 * leads to the school login, where the school's address is entered.
 */
public class ChoseLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_login);
        findViewById(R.id.chose_login_school_btn).setOnClickListener(v -> {
            startActivity(new Intent(this, LoginSchoolActivity.class));
            // The school login comes back here by starting this screen again.
            finish();
        });
    }
}
