/*
 * Lists the user's companies from ActivityCompanyUtils as single-choice rows, checking the one
 * whose id matches the company passed in as JSON, and returns a tapped company as JSON under
 * "result_data" with RESULT_OK. Adding a company opens ActivityAddCompanyActivity for a result,
 * and a RESULT_OK from it rebuilds the list so the new company shows.
 */
package com.taltevo.android.modual.activity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.activity.ActivityCompanyUtils;
import com.taltevo.android.modual.activity.entity.ActivityCompanyEntity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the company to sign up for among the user's companies (ActivityCompanyUtils), the current one checked; one
 * can add a company first. The result ("result_data") is the chosen company as JSON.
 */
public class ActivitySelectCompanyActivity extends BaseFragmentActivity {
    private static final String KEY_CHECKED = "key_checked";
    private static final int REQUEST_CODE_ADD_COMPANY = 1;

    /**
     * In the same order as the adapter's rows, so a row's position indexes its company.
     */
    private final List<ActivityCompanyEntity> mCompanies = new ArrayList<>();
    private ListView mListView;
    private ArrayAdapter<String> mAdapter;

    /**
     * checkedJson marks the current choice; null or unparseable JSON checks nothing.
     */
    public static void actionActivityForResult(Activity activity, String checkedJson, int requestCode) {
        Intent intent = new Intent(activity, ActivitySelectCompanyActivity.class);
        intent.putExtra(KEY_CHECKED, checkedJson);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_company);
        setTitle("选择公司");
        mListView = (ListView) findViewById(R.id.list_company);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, new ArrayList<String>());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // mCompanies and the adapter are filled together in showCompanies, so position
                // picks the tapped company.
                data.putExtra("result_data", GsonHelper.toJson(mCompanies.get(position)));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        findViewById(R.id.btn_add_company).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                ActivityAddCompanyActivity.actionActivityForResult(ActivitySelectCompanyActivity.this, REQUEST_CODE_ADD_COMPANY);
            }
        });
        showCompanies();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add leaves the list as it is.
        if (requestCode == REQUEST_CODE_ADD_COMPANY && resultCode == RESULT_OK) {
            showCompanies();
        }
    }

    private void showCompanies() {
        // Read from the intent on each rebuild, so the company checked at the start stays checked
        // after an add.
        ActivityCompanyEntity checked = GsonHelper.fromJson(getIntent().getStringExtra(KEY_CHECKED), ActivityCompanyEntity.class);
        mCompanies.clear();
        mCompanies.addAll(ActivityCompanyUtils.getActivityCompanyList(this));
        mAdapter.clear();
        for (int i = 0; i < mCompanies.size(); i++) {
            mAdapter.add(mCompanies.get(i).getName());
            // An id of 0 counts as no choice. Example: a checked id of 7 matching the third
            // company checks row 2.
            if (checked != null && checked.getId() != 0 && checked.getId() == mCompanies.get(i).getId()) {
                mListView.setItemChecked(i, true);
            }
        }
    }
}
