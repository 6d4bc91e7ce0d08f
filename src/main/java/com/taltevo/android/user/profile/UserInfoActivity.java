/*
 * Shows another user's public profile. actionActivity passes the uid as an extra. onCreate binds
 * the views and sends one snapshot request for that uid, and onRestComplete fills the name, title,
 * gender, occupation, signature and avatar from the returned UserInfo. Nothing is shown until the
 * response arrives, and a response without user info leaves the views as the layout set them.
 */
package com.taltevo.android.user.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.tools.CircleImageView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.GetUserSnapshotInfoCommand;
import com.taltevo.rest.user.GetUserSnapshotInfoRestResponse;
import com.taltevo.rest.user.UserInfo;

/**
 * Another user's card: avatar, nickname, gender, occupation and signature, from /user/getUserSnapshotInfo.
 */
public class UserInfoActivity extends BaseFragmentActivity implements RestCallback {

    private static final String KEY_UID = "key_uid";

    private CircleImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTvSex;
    private TextView mTvProfession;
    private TextView mTvSignature;

    public static void actionActivity(Context context, long uid) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra(KEY_UID, uid);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a Context that
        // is not an activity, such as an application or service context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        mIvAvatar = (CircleImageView) findViewById(R.id.iv_avatar);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvSex = (TextView) findViewById(R.id.tv_sex);
        mTvProfession = (TextView) findViewById(R.id.tv_profession);
        mTvSignature = (TextView) findViewById(R.id.tv_signature);

        GetUserSnapshotInfoCommand cmd = new GetUserSnapshotInfoCommand();
        // A missing extra reads as uid 0, and that value is still sent.
        cmd.setUid(getIntent().getLongExtra(KEY_UID, 0));
        // Sent at once. The result comes back to the RestCallback methods below.
        executeRequest(cmd, this, 0);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        UserInfo info = ((GetUserSnapshotInfoRestResponse) response).getResponse();
        // A response without user info returns early, so every field keeps its layout text.
        if (info == null) {
            return true;
        }
        mTvName.setText(info.getNickName());
        setTitle(info.getNickName());
        // The gender row is set only when the info carries a gender; a null leaves the layout's
        // text. Codes other than 1 and 2 map to SECRET through Gender.fromCode, so a code of 5
        // shows the secret text.
        if (info.getGender() != null) {
            switch (Gender.fromCode(info.getGender())) {
                case MALE:
                    mTvSex.setText(R.string.male);
                    break;
                case FEMALE:
                    mTvSex.setText(R.string.female);
                    break;
                default:
                    mTvSex.setText(R.string.secret);
                    break;
            }
        }
        mTvProfession.setText(info.getOccupation());
        mTvSignature.setText(info.getStatusLine());
        RequestManager.applyPortrait(mIvAvatar, R.color.bg_transparent, R.drawable.default_avatar_person, info.getAvatarUrl());
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // An error changes nothing on screen; the views keep their layout text.
        return false;
    }

    /**
     * This screen shows no progress indicator, so state changes are ignored.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
