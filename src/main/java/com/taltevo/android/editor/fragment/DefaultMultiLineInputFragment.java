/*
 * A full-screen multi-line text editor, opened through FragmentLaunch with an Intent from
 * buildIntent. onCreate reads the character limit, hint, initial text and editability from the
 * fragment arguments, and onViewCreated then applies them to the EditText and the counter. The
 * done menu item returns the text to the calling activity as the "result" extra with RESULT_OK. Up
 * navigation first asks whether to save, but only when the text differs from the initial value.
 */
package com.taltevo.android.editor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.tools.Utils;

public class DefaultMultiLineInputFragment extends BaseFragment{

    /**
     * A value of Integer.MAX_VALUE means no limit, but parseArguments overwrites it, and
     * Bundle.getInt returns 0 for a missing key, which also disables the counter and the filter.
     */
    private int mTextNumLimit=Integer.MAX_VALUE;
    private String mHint;
    /**
     * The initial text is kept unchanged so that showConfirm can tell whether the user edited
     * anything.
     */
    private String mInput;
    private boolean mIsEditable;

    private EditText mEtInput;
    private TextView mTvTextNumLimit;

    public DefaultMultiLineInputFragment(){
        super();
    }

    /**
     * A numLimit of zero or less, or of Integer.MAX_VALUE, shows no counter and sets no length
     * filter; isEditable false makes the field read-only.
     */
    public static Intent buildIntent(Context context,String name,int numLimit,String hint,String input,boolean isEditable){
        Intent intent=new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName",DefaultMultiLineInputFragment.class.getName());
        intent.putExtra("displayName", name);
        intent.putExtra("text_num_limit", numLimit);
        intent.putExtra("hint", hint);
        intent.putExtra("input", input);
        intent.putExtra("isEditable", isEditable);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments are parsed here so the fields are already set when initViews runs from
        // onViewCreated.
        parseArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_default_multiline_input,null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_action_done,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        switch(item.getItemId()){
            case R.id.menu_action_done:
                saveTextAndFinish();
                return true;
            // The home or up button goes through showConfirm instead of finishing at once, so
            // unsaved edits are not lost silently.
            case android.R.id.home:
                showConfirm();
                return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    private void parseArguments(){
        mTextNumLimit=getArguments().getInt("text_num_limit");
        mHint=getArguments().getString("hint");
        mInput=getArguments().getString("input");
        // When the flag is missing, the field defaults to editable.
        mIsEditable=getArguments().getBoolean("isEditable",true);
    }

    private void initViews(){
        if(!Utils.isNullString((mActionBarTitle))){
            setTitle(mActionBarTitle);
        }
        mEtInput=(EditText)findViewById(R.id.et_content);
        mTvTextNumLimit=(TextView)findViewById(R.id.tv_text_limit);
        mEtInput.setHint(mHint);
        if(Utils.isNullString(mInput)){
            //do nothing
        }else{
            mEtInput.setText(mInput);
            // The cursor is placed after the preloaded text, so typing continues at its end.
            mEtInput.setSelection(mInput.length());
        }
        if(mIsEditable){
            //do nothing
        }else{
            // Both kinds of focus are removed so the keyboard cannot open, while the text stays
            // visible.
            mEtInput.setFocusable(false);
            mEtInput.setFocusableInTouchMode(false);
        }
        // There are three cases. A limit of 0 shows no counter, and Integer.MAX_VALUE is treated
        // as unlimited. A limit of 200 shows the counter, caps input at 200 characters and
        // refreshes the count on each change.
        if(mTextNumLimit<=0){

        }else if(mTextNumLimit>=Integer.MAX_VALUE){//no limit
        }else{
            mTvTextNumLimit.setVisibility(View.VISIBLE);
            // The counter is filled once here so it reflects the preloaded text before any
            // keystroke.
            updateInputTextNum();
            mEtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mTextNumLimit)});
            mEtInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The counter is recomputed after every edit, including deletions and pastes
                    // cut short by the LengthFilter.
                    updateInputTextNum();
                }
            });
        }

    }

    private void updateInputTextNum(){
        // The formatter_text_limit string resource receives the current length and the limit as
        // two string arguments.
        mTvTextNumLimit.setText(TaltevoApp.getContext().getString(R.string.formater_text_limit,String.valueOf(mEtInput.getText().length()),String.valueOf(mTextNumLimit)));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void showConfirm(){
        // The check is exact string equality, so any change counts as an edit, even whitespace or
        // text retyped to match.
        if(!mEtInput.getText().toString().equals(mInput)){//text was modified
            AlertDialog alertDialog=new AlertDialog.Builder(getContext())
                    .setTitle(R.string.prompt_dialog_title)
                    .setMessage(R.string.dialog_msg_save_edit)
                    .setNegativeButton(R.string.dialog_not_save, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The activity finishes without calling setResult, so the caller gets
                            // the activity's default result and no "result" extra.
                            getActivity().finish();
                        }
                    })
                    .setPositiveButton(R.string.dialog_save, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            saveTextAndFinish();
                        }
                    })
                    .create();
            alertDialog.show();

        }else{
            getActivity().finish();
        }
    }

    private void saveTextAndFinish(){
        Intent intent=new Intent();
        intent.putExtra("result", mEtInput.getText().toString());
        // The result must be set before finish so that it reaches the caller.
        getActivity().setResult(Activity.RESULT_OK,intent);
        getActivity().finish();
    }
}
