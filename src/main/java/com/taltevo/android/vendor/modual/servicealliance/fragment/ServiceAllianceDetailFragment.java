/*
 * Shows one enterprise decoded from its JSON argument and, when the enterprise names a template
 * type, offers a request form. onCreate decodes the DTO, falling back to an empty one, and sets
 * the title; onViewCreated creates the handler, fills the views and then asks for the template.
 * The form stays hidden until the template request completes, and apply() sends the form through
 * the same handler, keeping the button disabled until that request completes, fails or quits. The
 * handler tells the two requests apart by request id.
 */
package com.taltevo.android.vendor.modual.servicealliance.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.NetworkImageView;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.servicealliance.CommentActivity;
import com.taltevo.android.vendor.modual.servicealliance.ServiceAllianceApplySuccessActivity;
import com.taltevo.android.vendor.modual.servicealliance.ServiceAllianceConstant;
import com.taltevo.android.vendor.modual.servicealliance.ServiceAllianceHandler;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.yellowPage.ServiceAllianceDTO;

import java.util.HashMap;
import java.util.Map;

/**
 * The detail of one service alliance enterprise (its JSON under "json", the alliance type under "type"): poster, name,
 * description, contact and address; its comments (CommentActivity); and, when the enterprise names a request template,
 * a custom request form (template fetched first, then the request filed, then ServiceAllianceApplySuccessActivity).
 */
public class ServiceAllianceDetailFragment extends BaseFragment {
    /**
     * Argument keys read in onCreate; actionActivity writes both.
     */
    public static final String KEY_JSON = "json";
    public static final String KEY_TYPE = "type";

    /**
     * Not null after onCreate: a missing bundle or a null parse result is replaced by an empty
     * DTO, so later reads need no null check.
     */
    private ServiceAllianceDTO mDto;
    /**
     * Stays 0 when absent; it is sent as the alliance type in addCustomRequest.
     */
    private long mType;
    private ServiceAllianceHandler mHandler;

    /**
     * Hidden until the template request completes.
     */
    private View mApplyContainer;
    private EditText mEtName;
    private EditText mEtPhone;
    private EditText mEtRemark;
    private Button mBtnApply;

    public static void actionActivity(Context context, String json, long type) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_JSON, json);
        bundle.putLong(KEY_TYPE, type);
        FragmentLaunch.launch(context, ServiceAllianceDetailFragment.class.getName(), bundle);
    }

    /**
     * Uses the caller's bundle as is; without KEY_JSON the page shows an empty enterprise with the
     * generic title.
     */
    public static ServiceAllianceDetailFragment newInstance(Bundle args) {
        ServiceAllianceDetailFragment fragment = new ServiceAllianceDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mDto = GsonHelper.fromJson(args.getString(KEY_JSON), ServiceAllianceDTO.class);
            mType = args.getLong(KEY_TYPE, 0);
        }
        if (mDto == null) {
            mDto = new ServiceAllianceDTO();
        }
        // The title is the enterprise's name, or the generic service alliance title when the name
        // is empty.
        if (!Utils.isNullString(mDto.getName())) {
            setTitle(mDto.getName());
        } else {
            setTitle(R.string.service_alliance);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service_alliance_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initHandler();
        // The views are looked up before the template request is sent, so onComplete can show
        // mApplyContainer when the response arrives.
        initView(view);
        // Without a template type no request is sent, and the form never appears.
        if (!Utils.isNullString(mDto.getTemplateType())) {
            mHandler.getCustomRequestTemplate(mDto.getTemplateType());
        }
    }

    private void initView(View view) {
        NetworkImageView poster = (NetworkImageView) view.findViewById(R.id.iv_poster);
        // Without a URL the poster is hidden instead of being left blank.
        if (!Utils.isNullString(mDto.getPosterUrl())) {
            RequestManager.applyPortrait(poster, mDto.getPosterUrl());
        } else {
            poster.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.tv_name)).setText(mDto.getName());
        showText((TextView) view.findViewById(R.id.tv_description), mDto.getDescription());
        showText((TextView) view.findViewById(R.id.tv_contact), mDto.getContact());
        showText((TextView) view.findViewById(R.id.tv_address), mDto.getAddress());

        TextView comment = (TextView) view.findViewById(R.id.tv_comment);
        // Comments need a token; without one the comment entry is hidden.
        if (Utils.isNullString(mDto.getCommentToken())) {
            comment.setVisibility(View.GONE);
        } else {
            // A null comment count is shown as 0.
            comment.setText(getString(R.string.service_alliance_comment_count, mDto.getCommentCount() == null ? 0 : mDto.getCommentCount()));
            comment.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    CommentActivity.actionActivity(getActivity(), mDto.getCommentCount(), mDto.getCommentToken());
                }
            });
        }

        mApplyContainer = view.findViewById(R.id.layout_apply);
        mEtName = (EditText) view.findViewById(R.id.et_name);
        mEtPhone = (EditText) view.findViewById(R.id.et_phone);
        mEtRemark = (EditText) view.findViewById(R.id.et_remark);
        mBtnApply = (Button) view.findViewById(R.id.btn_apply);
        // Hidden here explicitly, so the form appears only once the template request completes.
        mApplyContainer.setVisibility(View.GONE);
        mBtnApply.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                apply();
            }
        });
    }

    /**
     * Hides the view when the text is null or empty as judged by Utils.isNullString, and otherwise
     * only sets the text, leaving the view's visibility untouched.
     */
    private static void showText(TextView view, String text) {
        if (Utils.isNullString(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
        }
    }

    /**
     * Files the filled form as the request's JSON; name and phone are required.
     */
    final void apply() {
        // Trimmed, so a field holding only spaces counts as empty and stops the request.
        String name = mEtName.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        if (name.isEmpty() || phone.isEmpty()) {
            ToastManager.show(getContext(), R.string.service_alliance_apply_incomplete);
            return;
        }
        // The keys name the fields in the request JSON; remarks may be an empty string.
        Map<String, String> form = new HashMap<>();
        form.put("name", name);
        form.put("mobile", phone);
        form.put("remarks", mEtRemark.getText().toString().trim());
        // The handler enables the button again on completion, on error or on QUIT, so a second tap
        // cannot file the same request while one is running.
        mBtnApply.setEnabled(false);
        // The template type ties the request to the form fetched in onViewCreated; the
        // enterprise's category id and id and the alliance type go with it.
        mHandler.addCustomRequest(GsonHelper.toJson(form), mDto.getTemplateType(), "community", EntityHelper.getCurrentCommunityId(),
                mType, mDto.getCategoryId(), null, mDto.getId(), null);
    }

    private void initHandler() {
        mHandler = new ServiceAllianceHandler(getActivity()) {
            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                // Only the add request re-enables the button on QUIT; a QUIT of the template
                // request leaves the form hidden.
                if (request.getId() == ServiceAllianceConstant.REQUEST_ADD_CUSTOM_REQUEST_ID && state == RestRequestBase.RestState.QUIT) {
                    mBtnApply.setEnabled(true);
                }
            }

            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
                request.cancel();
            }

            @Override
            public void progressShow() {
            }

            @Override
            public void progressHide() {
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                switch (request.getId()) {
                    // The response body is not read; the template request completing is all it
                    // takes to show the form.
                    case ServiceAllianceConstant.REQUEST_GET_CUSTOM_REQUEST_TEMPLATE_ID:
                        mApplyContainer.setVisibility(View.VISIBLE);
                        break;
                    // On success the button is enabled again and the success page opens; nothing
                    // here closes this fragment.
                    case ServiceAllianceConstant.REQUEST_ADD_CUSTOM_REQUEST_ID:
                        mBtnApply.setEnabled(true);
                        ServiceAllianceApplySuccessActivity.actionActivity(getActivity());
                        break;
                }
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                // A failed template request changes nothing here, so the form stays hidden.
                if (request.getId() == ServiceAllianceConstant.REQUEST_ADD_CUSTOM_REQUEST_ID) {
                    mBtnApply.setEnabled(true);
                }
                return false;
            }
        };
    }
}
