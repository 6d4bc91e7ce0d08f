/*
 * Serves as a bridge Activity that turns an action code and its data string into a dispatch.
 * getIntent packs both into an explicit Intent addressed to this class. When the Activity is
 * created, parseArguments reads them back under the same two keys, hands them to
 * DispatchingController.forward and finishes at once, so the screen itself never stays open.
 */
package com.taltevo.android.dispatcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.developer.ELog;
import com.taltevo.rest.launchpad.ActionType;

public class ActionDispatcherActivity extends Activity {

    public static final String KEY_ACTION_TYPE = "action_Type";
    public static final String KEY_ACTION_DATA = "action_Data";

    private static final String TAG = ActionDispatcherActivity.class.getName();

    public ActionDispatcherActivity() {
    }

    /**
     * Stores the type as a byte extra, so the reader must use getByteExtra with the same key for
     * the value to round-trip.
     */
    public static Intent getIntent(Context context, byte actionType, String actionData){
        Intent intent = new Intent(context, ActionDispatcherActivity.class);
        intent.putExtra(KEY_ACTION_TYPE, actionType);
        intent.putExtra(KEY_ACTION_DATA, actionData);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArguments();
    }

    private void parseArguments() {
        // If the Intent has no type extra, the code of ActionType.NONE is used instead.
        byte actionType = getIntent().getByteExtra(KEY_ACTION_TYPE, ActionType.NONE.getCode());
        String actionData = getIntent().getStringExtra(KEY_ACTION_DATA);
        ELog.d(TAG, "actionType = " + actionType + "  actionData = " + actionData);
        DispatchingController.forward(this, actionType, "", actionData);
        // Finishing right after forward returns keeps this Activity off the back stack.
        finish();
    }
}
