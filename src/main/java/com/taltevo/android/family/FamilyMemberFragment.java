/*
 * Shows the members of one family in a list with the signed-in user moved to the top, and lets the
 * user open a member's profile, remove other members, or start a conversation from a footer
 * button. initData reads the family id, binds the adapter to a list the fragment owns, and fills
 * it through listMembers. Both REST requests report back to this fragment, which tells their
 * responses apart by request id. A removal is confirmed in a dialog, the tapped position is kept
 * in deleteIndex, and the row leaves the backing list only when the revoke request completes. A
 * progress indicator is shown while a request runs.
 */
package com.taltevo.android.family;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.contacts.groups.adapter.FamilyMemberAdapter;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.family.ListOwningFamilyMembersRequest;
import com.taltevo.android.rest.family.RevokeMemberRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.user.profile.UserInfoActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.family.FamilyMemberDTO;
import com.taltevo.rest.family.ListOwningFamilyMembersCommand;
import com.taltevo.rest.family.ListOwningFamilyMembersRestResponse;
import com.taltevo.rest.family.RevokeMemberCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own long-click listener and REST callback, so one onRestComplete handles both the
 * member-list and the revoke responses.
 */
public class FamilyMemberFragment extends BaseFragment implements AdapterView.OnItemLongClickListener, RestCallback {

    public static final String KEY_FAMILY_ID = "key_family_id";

    ListView mListView;

    long familyId;

    private ArrayList<FamilyMemberDTO> mArrayList;
    private FamilyMemberAdapter mAdapter;

    private static final int REST_LIST_FAMILY_MEMBERS = 1;
    private static final int REST_REVOKE_MEMBER = 2;

    /**
     * Row position confirmed for removal. It is read only when the revoke response arrives, so it
     * must still match mArrayList at that moment.
     */
    private int deleteIndex = 0;

    /**
     * Starts the FragmentLaunch host, naming this class under "fragmentName" and passing the
     * family id under KEY_FAMILY_ID.
     */
    public static void actionActivity(Context context, long familyId) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", FamilyMemberFragment.class.getName());
        intent.putExtra(KEY_FAMILY_ID, familyId);
        context.startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setTitle(R.string.left_family_member);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_family_members, container, false);
        mListView = (ListView) view.findViewById(R.id.contacts_family_member_list);

        View footerView = inflater.inflate(R.layout.list_footer_family_member, null, false);
        Button buttonLeaveNote = (Button)footerView.findViewById(R.id.btn_leave_note);
        buttonLeaveNote.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // action to conversation
                ConversationActivity.actionConversation(getActivity(), 2, familyId);
            }
        });
        // The footer is added before initData calls setAdapter, which older platform versions
        // require. With no header views, list positions equal indices in mArrayList.
        mListView.addFooterView(footerView, null, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initData needs mListView, which onCreateView has already set by the time this runs.
        initData();
    }

    private void initData() {
        // Falls back to EntityHelper.getEntityContextId() when no family id argument was passed.
        familyId = getArguments().getLong(KEY_FAMILY_ID, EntityHelper.getEntityContextId());

        mArrayList = new ArrayList<>();
        // The adapter holds this same list, so later clear, add or remove calls on mArrayList
        // followed by notifyDataSetChanged redraw the rows.
        mAdapter = new FamilyMemberAdapter(getActivity(), mArrayList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnMildItemClickListener);
        mListView.setOnItemLongClickListener(this);

        listMembers();
    }

    private void listMembers() {
        ListOwningFamilyMembersCommand cmd = new ListOwningFamilyMembersCommand();
        cmd.setId(familyId);
        ListOwningFamilyMembersRequest request = new ListOwningFamilyMembersRequest(getActivity(), cmd);
        // onRestComplete and the other callbacks switch on this id to route the response.
        request.setId(REST_LIST_FAMILY_MEMBERS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void revokeMember(long memberUid) {
        RevokeMemberCommand cmd = new RevokeMemberCommand();
        cmd.setId(familyId);
        cmd.setMemberUid(memberUid);
        RevokeMemberRequest request = new RevokeMemberRequest(getActivity(), cmd);
        request.setId(REST_REVOKE_MEMBER);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Opens the profile of the tapped member, looked up through the adapter row at that position.
     */
    private OnMildItemClickListener mOnMildItemClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            FamilyMemberDTO familyMemberDTO = (FamilyMemberDTO) mListView.getItemAtPosition(position);
             UserInfoActivity.actionActivity(getActivity(), familyMemberDTO.getMemberUid());
        }
    };

    /**
     * Moves the signed-in user's entry to index 0 and keeps the others in their order, stopping at
     * the first match. For example, [A, B, me, C] becomes [me, A, B, C]. A list without the user
     * is left unchanged.
     */
    private void makeMeFirst(List<FamilyMemberDTO> memberList) {
        long uid = LocalPreferences.getUid(getActivity());
        for (int i = 0; i < memberList.size(); i++) {
            if (memberList.get(i).getMemberUid() == uid) {
                FamilyMemberDTO member = memberList.remove(i);
                memberList.add(0, member);
                break;
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        final FamilyMemberDTO member = (FamilyMemberDTO)mListView.getItemAtPosition(position);
        // 不能删除自己
        if (member.getMemberUid() == LocalPreferences.getUid(getActivity())) ;
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.button_delete)
                    .setMessage(R.string.dialog_delete_member_introduce)
                    .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // dismiss
                        }
                    })
                    .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The position is stored only on confirm, so cancelling leaves
                            // deleteIndex at its previous value.
                            deleteIndex = position;
                            revokeMember(member.getMemberUid());
                        }
                    });

            AlertDialog dialog = builder.create();
            dialog.show();
        }
        return true;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_LIST_FAMILY_MEMBERS:
                // Clears before refilling so that a repeated load replaces the rows instead of
                // appending to them.
                mArrayList.clear();
                List<FamilyMemberDTO> familyMemberDTOList = ((ListOwningFamilyMembersRestResponse)response).getResponse();
                // The response list is reordered before it is copied in, so row 0 shows the
                // current user.
                makeMeFirst(familyMemberDTOList);
                mArrayList.addAll(familyMemberDTOList);
                mAdapter.notifyDataSetChanged();
                break;
            case REST_REVOKE_MEMBER:
                // Removes by the stored position, not by member uid, relying on the list not
                // having changed since the dialog was confirmed.
                mArrayList.remove(deleteIndex);
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        // Returns false here, unlike onRestComplete, which returns true.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING shows the progress indicator. QUIT and DONE both hide it, so it goes away
        // whether a request stops or finishes.
        switch (state) {
            case RUNNING:
                showProgress();
                break;
            case QUIT:
            case DONE:
                hideProgress();
                break;
            default:break;
        }
    }
}
