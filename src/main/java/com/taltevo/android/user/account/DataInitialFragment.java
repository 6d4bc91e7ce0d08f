/*
 * Runs the startup data load behind a loading spinner, then hands control to MainActivity. For a
 * logged-in user it chains REST calls from onRestComplete: related scenes, then user info, then
 * namespace detail. The request id constants decide which step runs next. A tourist gets only a
 * scene list. The namespace detail result fills static settings in GuideConst and StaticUtils.
 * mRequrieAuth carries across the chain whether the last step opens authorization instead of
 * finishing, and any REST error shows a dialog offering retry or logout.
 */
package com.taltevo.android.user.account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.SceneCache;
import com.taltevo.android.events.user.AuthChangedEvent;
import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.android.message.conversation.ConversationUtils;
import com.taltevo.android.modual.auth.AuthController;
import com.taltevo.android.modual.auth.common.CommunityChooseActivity;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.namespace.GetNamespaceDetailRequest;
import com.taltevo.android.rest.user.GetUserInfoRequest;
import com.taltevo.android.rest.user.ListScenesByCommunityIdRequest;
import com.taltevo.android.rest.user.ListTouristRelatedScenesRequest;
import com.taltevo.android.rest.user.ListUserRelatedScenesRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.modual.guide.GuideConst;
import com.taltevo.android.volley.AuthorizationState;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.namespace.GetNamespaceDetailCommand;
import com.taltevo.rest.namespace.GetNamespaceDetailRestResponse;
import com.taltevo.rest.namespace.NamespaceCommunityType;
import com.taltevo.rest.namespace.NamespaceDetailDTO;
import com.taltevo.rest.ui.organization.SetCurrentCommunityForSceneCommand;
import com.taltevo.rest.ui.user.UserListUserRelatedScenesRestResponse;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every request built here registers this fragment as its callback, so all results and failures
 * come back through onRestComplete and onRestError.
 */
public class DataInitialFragment extends BaseFragment implements RestCallback {

    private static final String TAG = DataInitialFragment.class.getName();

    /**
     * Each request is tagged with one of these ids through setId, and onRestComplete switches on
     * request.getId() to pick the next step of the chain.
     */
    private static final int REST_LOAD_SCENES = 1;
    private static final int REST_SET_CURRENT_COMMUNITY = 2;
    private static final int REST_GET_USER_INFO = 3;
    private static final int REST_GET_NAMESPACE_DETAIL = 4;
    private static final int REST_LOAD_SCENES_IN_TOURIST_MODE = 5;

    private ProgressBar mLoadingProgress;

    /**
     * Set by requireAuth when the scene list is missing or invalid, and read once namespace detail
     * has arrived. It is cleared right after authRedirect, so a later pass through the chain
     * finishes normally unless it is set again.
     */
    private boolean mRequrieAuth;

    /**
     * Restarts the whole init sequence after a token logon succeeds; null events and any status
     * other than SUCCESS are ignored. MAIN mode delivers the event on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogonByTokenSuccess(final AuthChangedEvent event) {
        if (event == null) {
            return;
        }
        if (event.status != AuthorizationState.SUCCESS.code) {
            return;
        }
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_launchpad_loading, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The spinner stays visible until initializeDone hides it; init starts as soon as the view
        // exists.
        mLoadingProgress = (ProgressBar) findViewById(R.id.progressbar);
        init();
    }

    /**
     * The scene request is chosen by login state, while the default conversation snapshot is
     * generated at once without waiting for either request.
     */
    private void init(){
        if(LocalPreferences.isLoggedIn(getContext())) {
            loadScenes();
        }else{
            loadScenesInTouristMode();
        }
        ConversationUtils.generateDefaultSnapshot(getActivity());
    }

    private void loadScenesInTouristMode() {
        ListTouristRelatedScenesRequest request = new ListTouristRelatedScenesRequest(getContext());
        request.setId(REST_LOAD_SCENES_IN_TOURIST_MODE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void loadScenes() {
        ListUserRelatedScenesRequest request = new ListUserRelatedScenesRequest(getContext());
        request.setId(REST_LOAD_SCENES);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Authorization is not opened here: user info and namespace detail are still fetched first,
     * and the flag only changes what happens at the end of the chain.
     */
    private void requireAuth() {
        mRequrieAuth = true;
        getUserInfo();
    }

    private void getUserInfo(){
        GetUserInfoRequest request = new GetUserInfoRequest(getActivity());
        request.setId(REST_GET_USER_INFO);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * The namespace id is fixed at 1 for this request.
     */
    private void getNamespaceDetailRequest(){
        GetNamespaceDetailCommand cmd = new GetNamespaceDetailCommand();
        cmd.setNamespaceId(1);
        GetNamespaceDetailRequest request = new GetNamespaceDetailRequest(getActivity(), cmd);
        request.setId(REST_GET_NAMESPACE_DETAIL);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Reads the community id from "key_community_id"; Bundle.getLong gives 0 when the key is
     * absent, and a null bundle throws. Completion continues the chain at getUserInfo.
     */
    public void setCurrentCommunity(Bundle bundle) {
        SetCurrentCommunityForSceneCommand cmd = new SetCurrentCommunityForSceneCommand();
        cmd.setCommunityId(bundle.getLong("key_community_id"));
        ListScenesByCommunityIdRequest request = new ListScenesByCommunityIdRequest(getActivity(), cmd);
        request.setId(REST_SET_CURRENT_COMMUNITY);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * The spinner is hidden before the activity check, so a host other than MainActivity sees the
     * spinner vanish and nothing more.
     */
    private void initializeDone(){
        mLoadingProgress.setVisibility(View.GONE);
        if (!(getActivity() instanceof MainActivity)) {
            return;
        }
        ((MainActivity)getActivity()).onDataInitialDone();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Every branch reports true to the caller; only REST_LOAD_SCENES returns early, and the
        // others break out.
        switch (request.getId()){
            case REST_LOAD_SCENES:
                // A null response is handled like an invalid scene cache. For example, an empty
                // scene list leads to requireAuth, then user info, then namespace detail, then
                // authRedirect.
                if(response == null){
                    requireAuth();
                } else {
                    SceneCache.update(getContext(), ((UserListUserRelatedScenesRestResponse)response).getResponse());

                    if (!SceneHelper.isValid()) {
                        requireAuth();
                    }else{
                        getUserInfo();
                    }
                }
                return true;
            case REST_SET_CURRENT_COMMUNITY:
                getUserInfo();
                break;
            case REST_GET_USER_INFO:
                getNamespaceDetailRequest();
                break;
            case REST_GET_NAMESPACE_DETAIL:
                // With no payload the static settings keep their previous values, but the chain
                // still goes on to the auth check or initializeDone below.
                if(response == null || ((GetNamespaceDetailRestResponse) response).getResponse() == null){

                } else {
                    NamespaceDetailDTO dto = ((GetNamespaceDetailRestResponse) response).getResponse();

//                   遮罩配置
                    int pm = 1;
                    // A missing mask flag falls back to 1; a server value such as 0 is stored as
                    // sent.
                    if (dto.getMaskFlag() == null){
                        pm = 1;
                    }else {
                        pm = dto.getMaskFlag();
                    }
                    GuideConst.maskFlag = pm;

                    GuideConst.pmMasks = dto.getPmMasks();

//                   指引配置
                    if (!SharedPreferenceManager.getGuideConfig(getContext())){

                    }else {
                        SharedPreferenceManager.saveGuideConfig(getContext(),false);
                        SharedPreferenceManager.saveLaunchpadSceneConfig(getContext(),false);
                    }

//                   头部切换标题 处理
                    String resourceType = dto.getResourceType();
                    // The code is compared case-insensitively: COMMUNITY_MIX gets its own title,
                    // and null or any other type gets the general one.
                    if(resourceType == null){
                        GuideConst.guideHeadTitle = "自由切换使用场景";
                    }else if (resourceType.equalsIgnoreCase(NamespaceCommunityType.COMMUNITY_MIX.getCode())){

                        GuideConst.guideHeadTitle = "自由切换工作和家庭场景";
                    }else {
                        GuideConst.guideHeadTitle = "自由切换使用场景";
                    }

//                    鉴权弹窗配置
                    if (dto == null){
                        
                    }else {
                        // StaticUtils.authPopupConfig is overwritten only when the server sends a
                        // value, so otherwise the earlier value stays in effect.
                        Byte authPopupConfig = dto.getAuthPopupConfig();
                        if (authPopupConfig == null){

                        }else {
                            StaticUtils.authPopupConfig = authPopupConfig;
                        }
                    }
                }

                // Breaking here skips initializeDone, so the spinner stays up and MainActivity is
                // not told while the authorization flow runs.
                if(mRequrieAuth){
                    authRedirect();
                    mRequrieAuth = false;
                    break;
                }

                initializeDone();
                break;
            case REST_LOAD_SCENES_IN_TOURIST_MODE:
                // The tourist path ends here without user info or namespace detail, and its
                // response is read as the same type as the logged-in scene list.
                SceneCache.update(getContext(), ((UserListUserRelatedScenesRestResponse)response).getResponse());
                initializeDone();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        // The failure flag is saved before the dialog appears. Retry runs init again from the
        // start, not only the request that failed.
        LocalPreferences.saveBoolean(getActivity(), "pref_key_initial_sync_failed", true);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(R.string.prompt_dialog_title)
                .setMessage(R.string.account_initial_failed)
                .setNegativeButton(R.string.button_exit_to_logon, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Exit marks the user offline, clears the scene state and closes the
                        // activity.
                        LocalPreferences.offLine(getActivity());
                        SceneHelper.reset(null);
                        getActivity().finish();
                    }
                })
                .setPositiveButton(com.taltevo.android.R.string.button_retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        init();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();

        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    /**
     * The community type comes from preferences and falls back to the COMMUNITY_MIX code. When
     * AuthController.auth returns false, the community chooser is opened instead with request code
     * 1001.
     */
    private void authRedirect() {
        String namespaceCommunityType = SharedPreferenceManager.getString(getActivity(), "key_namespace_community_type", NamespaceCommunityType.COMMUNITY_MIX.getCode());
        boolean showed = AuthController.auth(getActivity(), namespaceCommunityType, true);
        if(!showed){
            CommunityChooseActivity.actionActivityForResult(getActivity(), 1001, null);
        }
    }

}
