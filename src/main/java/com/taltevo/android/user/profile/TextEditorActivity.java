/*
 * Lets a caller edit one piece of profile text and get it back. buildIntent packs the title, hint,
 * error message, starting text, length limit, minimum lines and single-line flag into extras.
 * onCreate reads them back to set up the single EditText and the title. The save menu item runs
 * save, which trims the text, validates it and returns it in the "result" extra. Validation runs
 * only when an error message resource was given, so a caller passing 0 accepts any text, including
 * an empty one.
 */
package com.taltevo.android.user.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.ToastManager;

/**
 * Edits one text field of the profile. The text comes back in the extra "result" with RESULT_OK. With an error
 * message given, an empty single-line text or a text longer than the maximum is refused with that message.
 */
public class TextEditorActivity extends BaseFragmentActivity {

    /**
     * Extra names shared by buildIntent, which writes them, and onCreate, which reads them. A
     * renamed key must stay the same on both sides.
     */
    private static final String KEY_REQUEST_CODE = "key_request_code";
    private static final String KEY_TITLE = "key_title";
    private static final String KEY_HINT = "key_hint";
    private static final String KEY_ERROR = "key_error";
    private static final String KEY_TEXT = "key_text";
    private static final String KEY_MAX_LENGTH = "key_max_length";
    private static final String KEY_MIN_LINES = "key_min_lines";
    private static final String KEY_SINGLE_LINE = "key_single_line";
    private static final String KEY_HAS_TITLE = "key_has_title";

    private EditText mEtText;
    /**
     * 0 means no error message was given, and then save does no validation at all.
     */
    private int mErrorResid;
    /**
     * 0 or less means no length limit.
     */
    private int mMaxLength;
    private boolean mSingleLine;

    public static Intent buildIntent(Context context, int requestCode, int titleResid, int hintResid, int errorMsgResid,
                                     String text, boolean isSingleLine) {
        // Short form with no length limit (0), one minimum line and the title shown.
        return buildIntent(context, requestCode, titleResid, hintResid, errorMsgResid, text, 0, 1, isSingleLine, true);
    }

    public static Intent buildIntent(Context context, int requestCode, int titleResid, int hintResid, int errorMsgResid,
                                     String text, int maxLength, int minLines, boolean isSingleLine, boolean hasTitle) {
        Intent intent = new Intent(context, TextEditorActivity.class);
        intent.putExtra(KEY_REQUEST_CODE, requestCode);
        intent.putExtra(KEY_TITLE, titleResid);
        intent.putExtra(KEY_HINT, hintResid);
        intent.putExtra(KEY_ERROR, errorMsgResid);
        intent.putExtra(KEY_TEXT, text);
        intent.putExtra(KEY_MAX_LENGTH, maxLength);
        intent.putExtra(KEY_MIN_LINES, minLines);
        intent.putExtra(KEY_SINGLE_LINE, isSingleLine);
        intent.putExtra(KEY_HAS_TITLE, hasTitle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_editor);
        Intent intent = getIntent();
        mErrorResid = intent.getIntExtra(KEY_ERROR, 0);
        mMaxLength = intent.getIntExtra(KEY_MAX_LENGTH, 0);
        mSingleLine = intent.getBooleanExtra(KEY_SINGLE_LINE, true);
        // The title is replaced only when hasTitle is true and a non-zero title resource was
        // passed. Otherwise the activity keeps the title it already has.
        if (intent.getBooleanExtra(KEY_HAS_TITLE, true) && intent.getIntExtra(KEY_TITLE, 0) != 0) {
            setTitle(getString(intent.getIntExtra(KEY_TITLE, 0)));
        }

        mEtText = (EditText) findViewById(R.id.et_text);
        // Called in both cases, so a false flag explicitly allows several lines.
        mEtText.setSingleLine(mSingleLine);
        if (!mSingleLine) {
            // Minimum lines apply only in multi-line mode. Math.max keeps the value at least 1, so
            // an extra of 0 or below gives one line.
            mEtText.setMinLines(Math.max(1, intent.getIntExtra(KEY_MIN_LINES, 1)));
        }
        if (intent.getIntExtra(KEY_HINT, 0) != 0) {
            mEtText.setHint(intent.getIntExtra(KEY_HINT, 0));
        }
        String text = intent.getStringExtra(KEY_TEXT);
        if (text != null) {
            mEtText.setText(text);
            // Puts the cursor after the existing text, so typing continues at its end.
            mEtText.setSelection(text.length());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Only the save item is handled here; every other item goes to the base class.
        if (item.getItemId() == R.id.menu_action_save) {
            save();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    private void save() {
        String text = mEtText.getText().toString().trim();
        // With an error message set, save refuses an empty text in single-line mode and any text
        // longer than a positive maximum. For example, with maxLength 10, a trimmed text of 11
        // characters shows the error and keeps the screen open. Multi-line text may be empty, and
        // the length checked is that of the trimmed text.
        if (mErrorResid != 0 && ((mSingleLine && text.isEmpty()) || (mMaxLength > 0 && text.length() > mMaxLength))) {
            ToastManager.showToastShort(this, mErrorResid);
            return;
        }
        Intent data = new Intent();
        // The trimmed text goes back, and callers read it under the literal key "result".
        data.putExtra("result", text);
        setResult(RESULT_OK, data);
        finish();
    }
}
