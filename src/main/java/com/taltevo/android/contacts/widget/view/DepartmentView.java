/*
 * Row for an organization department: getView inflates the layout on the first call and reuses it
 * afterwards, copies the department name, parent name, id and path from the DTO into fields and
 * the text views, and sets a click listener on the container. The click opens the enterprise
 * contacts screen for that department, passing the DTO as JSON, but only when the id is positive,
 * the path is non-empty and the row was made clickable. showDivider and hideDivider require
 * getView to have run first, since the divider is only looked up there.
 */
package com.taltevo.android.contacts.widget.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.contacts.fragment.NewContactsFragment;
import com.taltevo.android.contacts.type.ContactsType;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.android.volley.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.organization.OrganizationDTO;

public class DepartmentView {
    private static final String TAG = "DepartmentView";
    private Context mContext;
    private View mView;
    private TextView mTvDepartment;
    private TextView mTvParentDepartment;
    private View mContainer;
    private NetworkImageView mNivDetail;

    private String mDepartmentName;
    private String mParentDepartmentName;
    OrganizationDTO mOrganizationDTO;
    Long mId;
    String mPath;
    private String mScene;

    /**
     * 是否允许点级联进组织结构。
     */
    boolean mDepartmentClickable = true;

    private View mDivider;

    public DepartmentView(Context context, OrganizationDTO organizationDTO) {
        // Passes false, so rows built this way ignore clicks despite the field's default of true.
        this(context, organizationDTO, false);
    }

    public DepartmentView(Context context, OrganizationDTO organizationDTO, boolean departmentClickable) {
        this.mContext = context;
        this.mOrganizationDTO = organizationDTO;
        this.mDepartmentClickable = departmentClickable;
    }

    /**
     * Views are looked up before the listener and the data are set, because both of those steps
     * use the views that were found.
     */
    public View getView() {
        if(mView != null) {
            return mView;
        }

        mView = LayoutInflater.from(mContext).inflate(R.layout.view_department, null);
        initView();
        initListener();
        initData();
        return mView;
    }

    /**
     * With a null DTO the name, parent name, id and path keep their previous values (null on the
     * first call), so the department text is set to null and the parent line is hidden.
     */
    private void initData() {
        if(null != mOrganizationDTO){
            mDepartmentName = mOrganizationDTO.getName();
            mParentDepartmentName = mOrganizationDTO.getParentName();
            mId = mOrganizationDTO.getId();
            mPath = mOrganizationDTO.getPath();
        }

        mTvDepartment.setText(mDepartmentName);
        if (TextUtils.isEmpty(mParentDepartmentName)) {
            mTvParentDepartment.setVisibility(View.GONE);
        } else {
            mTvParentDepartment.setText(mParentDepartmentName);
            mTvParentDepartment.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        mContainer.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The guards read the fields that initData copied from the DTO, so a DTO with id
                // 0, for example, never launches.
                if (mId == null) {
                    return;
                }
                if (mId <= 0) {
                    return;
                }
                if (TextUtils.isEmpty(mPath)) {
                    return;
                }
                if (!mDepartmentClickable) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("key_organization", GsonHelper.toJson(mOrganizationDTO));
                bundle.putBoolean("key_index", false);
                bundle.putSerializable("key_contact_type", ContactsType.ENTERPRISE);
                FragmentLaunch.launch(v.getContext(), NewContactsFragment.class.getName(), bundle);
            }
        });
    }

    private void initView() {
        mContainer = mView.findViewById(R.id.container);
        mTvDepartment = (TextView) mView.findViewById(R.id.tv_department);
        mTvParentDepartment = (TextView) mView.findViewById(R.id.tv_parent_department);
        mNivDetail = (NetworkImageView) mView.findViewById(R.id.niv_detail);
        mDivider = mView.findViewById(R.id.divider);
    }

    /**
     * Throws NullPointerException if getView has not been called yet, because mDivider is still
     * null.
     */
    public void showDivider() {
        mDivider.setVisibility(View.VISIBLE);
    }

    public void hideDivider() {
        mDivider.setVisibility(View.GONE);
    }
}
