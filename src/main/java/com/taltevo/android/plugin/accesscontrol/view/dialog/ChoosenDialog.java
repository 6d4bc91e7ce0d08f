/*
 * Shows a centered, title-less dialog with a titled list of floor choices built from ChoosenItem
 * entries. The constructor sets up the window and views, then binds the list through
 * ChoosenAdapter, then sets the title. Tapping a row that carries storey info writes that storey
 * into the row's QrKey, passes the storey info to the ChoosenCallback and closes the dialog. The
 * adapter reads the same list the dialog holds, so the click handler and the rows index the same
 * items.
 */
package com.taltevo.android.plugin.accesscontrol.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.plugin.accesscontrol.model.QrKey;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.rest.aclink.DoorLinglingAuthStoreyInfo;

import java.util.ArrayList;
import java.util.List;

public class ChoosenDialog extends Dialog{

    private Context mContext;
    List<ChoosenItem> mDataList = new ArrayList<>();
    ListView mListView;
    private ChoosenAdapter mAdapter;
    ChoosenCallback mChoosenCallback;
    private TextView mTvTitle;
    /**
     * The call order matters: initViews must run first because initData and setTitle use the list
     * and title views it looks up.
     */
    public ChoosenDialog(Context context ,String title,List<ChoosenItem> dataList,ChoosenCallback callback) {
        super(context);
        mContext = context;
        mDataList = dataList;
        mChoosenCallback = callback;
        initViews();
        initData();
        setTitle(title);
    }
    /**
     * Receives the storey info of the row the user picks, just before the dialog closes.
     */
    public interface ChoosenCallback{
        public void choosenChange(DoorLinglingAuthStoreyInfo item);
    }
    private void initViews(){
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        final Window dialogWindow = getWindow();
        // Requesting the no-title feature has to happen before setContentView below, because
        // Android rejects window features requested after content is set.
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        onWindowAttributesChanged(params);
        setCanceledOnTouchOutside(true);
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_choosen, null);
        // The content is at least three fifths of the screen wide, so a 1080 px display gives 648
        // px.
        contentView.setMinimumWidth(StaticUtils.getDisplayWidth() * 3 / 5);
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        mListView = (ListView) findViewById(R.id.list);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
    }
    private void initData(){
        mAdapter = new ChoosenAdapter(mContext,mDataList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener (new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows without storey info do nothing when tapped, and the dialog stays open.
                if(mDataList.get(position).getStoreyInfo() == null){
                }else{
                    // A null storey is stored as 0.
                    final int storey = mDataList.get(position).getStoreyInfo().getStorey() == null ? 0 : mDataList.get(position).getStoreyInfo().getStorey() ;
                    ChoosenItem item = (ChoosenItem) mListView.getItemAtPosition(position);
                    // Each row's obj must be a QrKey, or this cast throws. The QrKey is changed in
                    // place, so the caller sees the new storey through its own reference.
                    QrKey qrKey = (QrKey) item.getObj();
                    qrKey.setAuthStorey(storey);
                    mChoosenCallback.choosenChange(mDataList.get(position).getStoreyInfo());
                    dismiss();
                }

            }
        });

        // Limit the list height to six rows when there are more items
        if(mAdapter.getCount() > 6){
            // The first row is built and measured unconstrained, and its height is used for every
            // row. With a 48 px row, the list is fixed at 288 px tall and four fifths of the
            // display wide.
            View item = mAdapter.getView(0,null,mListView);
            item.measure(0,0);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    StaticUtils.getDisplayWidth() * 4 / 5, item.getMeasuredHeight() * 6);

            mListView.setLayoutParams(layoutParams);
        }
    }

    private void setTitle(String title) {
        mTvTitle.setText(title);
    }
    /**
     * One list row: isChoosen controls the check mark, storeyInfo gives the label and makes the
     * row selectable, and obj carries the QrKey the click updates.
     */
    public static class ChoosenItem{

        private boolean isChoosen;

        private DoorLinglingAuthStoreyInfo storeyInfo;

        private Object obj;

        public boolean isChoosen() {
            return isChoosen;
        }

        public void setChoosen(boolean choosen) {
            isChoosen = choosen;
        }

        public DoorLinglingAuthStoreyInfo getStoreyInfo() {
            return storeyInfo;
        }

        public void setStoreyInfo(DoorLinglingAuthStoreyInfo storeyInfo) {
            this.storeyInfo = storeyInfo;
        }

        public Object getObj() {
            return obj;
        }

        public void setObj(Object obj) {
            this.obj = obj;
        }
    }

    class ChoosenAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<ChoosenItem> mDataList;
        public ChoosenAdapter(Context context, List<ChoosenItem> dataList) {
            mInflater = LayoutInflater.from(context);
            mDataList = dataList;
        }

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public ChoosenItem getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            ChoosenItem item = getItem(position);
            // Row ids come from the item's hashCode.
            return item == null ? 0 : item.hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_choosen, parent, false);
            }
            final ChoosenItem item = getItem(position);
            final Holder holder = getHolder(convertView);
            if(item.getStoreyInfo() != null ) {
                DoorLinglingAuthStoreyInfo info = item.getStoreyInfo();
                // The row shows the display name, or the storey number as text when there is no
                // display name.
                holder.tvDisplay.setText(info.getDisplayName() == null ?  info.getStorey() + "" : info.getDisplayName());
            } else {
                holder.tvDisplay.setText("");
            }
            if(mDataList.get(position).isChoosen()){
                holder.checkView.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE rather than GONE keeps the check mark's space, so labels line up
                // whether or not a row is checked.
                holder.checkView.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }
        /**
         * The holder is cached in the view's tag, so a recycled row looks up its child views only
         * once.
         */
        public Holder getHolder(View v) {
            Holder holder = (Holder) v.getTag();
            if (null == holder) {
                holder = new Holder(v);
                v.setTag(holder);
            }
            return holder;
        }

        class Holder {
            public TextView tvDisplay;
            public ImageView checkView;
            public Holder(View root){
                tvDisplay = (TextView) root.findViewById(R.id.tv_display_content);
                checkView = (ImageView) root.findViewById(R.id.img_checked);
            }
        }
    }

}
