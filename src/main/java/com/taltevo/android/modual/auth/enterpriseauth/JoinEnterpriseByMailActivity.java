/*
 * Shows the chosen community's name, places the first e-mail step for that community in
 * layout_container, and offers an apply link that opens the join application for the same
 * community id and name. Both values come only from the intent extras written by actionActivity.
 */
package com.taltevo.android.modual.auth.enterpriseauth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.auth.enterpriseauth.fragment.EnterpriseCertificateApplicationCreateFragment;
import com.taltevo.android.modual.auth.enterpriseauth2.fragment.EnterpriseAuthAccFragment;
import com.taltevo.android.sdk.widget.MildClickListener;

/**
 * Joining an enterprise of a chosen community: by work e-mail (the e-mail steps, within the community), or, without
 * one, by an application to the enterprise (EnterpriseCertificateApplicationCreateFragment, type join), which closes
 * this screen through {@link #instance} when it is sent.
 */
public class JoinEnterpriseByMailActivity extends BaseFragmentActivity {
    private static final String KEY_COMMUNITY_ID = "key_community_id";
    private static final String KEY_COMMUNITY_NAME = "key_community_name";

    /**
     * The screen on show, null when there is none.
     */
    public static JoinEnterpriseByMailActivity instance;

    /**
     * The id is 0 when no extra was passed. It still reaches the e-mail step as a non-null Long,
     * so 0 is sent as the community id.
     */
    private long mCommunityId;
    private String mCommunityName;

    public static void actionActivity(Context context, Long communityId, String communityName) {
        Intent intent = new Intent(context, JoinEnterpriseByMailActivity.class);
        // A null community id is stored as 0L, so the extra is always present as a long.
        intent.putExtra(KEY_COMMUNITY_ID, communityId == null ? 0L : communityId);
        intent.putExtra(KEY_COMMUNITY_NAME, communityName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on each creation, so a screen opened later takes over the reference.
        instance = this;
        setContentView(R.layout.activity_join_enterprise_by_mail);
        setTitle(getString(R.string.enterprise_enter));
        mCommunityId = getIntent().getLongExtra(KEY_COMMUNITY_ID, 0L);
        mCommunityName = getIntent().getStringExtra(KEY_COMMUNITY_NAME);
        ((TextView) findViewById(R.id.tv_community)).setText(mCommunityName);
        findViewById(R.id.tv_apply).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                EnterpriseCertificateApplicationCreateFragment.actionActivity(JoinEnterpriseByMailActivity.this,
                        EnterpriseCertificateApplicationCreateFragment.TYPE_JOIN, mCommunityId, mCommunityName);
            }
        });
        // This only happens on first creation. After recreation the restored step stays, with its
        // own arguments.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layout_container, EnterpriseAuthAccFragment.newInstance(mCommunityId))
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        // The reference is only cleared while it still points at this screen, so destroying an
        // older screen does not null out a newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
