/*
 * Lets the user switch scenes. It shows a progress indicator and takes a dialog title from the
 * JSON in actionData. It then clears the guide overlay and requests the user's related scenes for
 * the current scene type. The callback hides the progress indicator. With exactly one scene it
 * refreshes SceneHelper directly, and with more it opens SceneChooseController's dialog with the
 * current scene pre-checked.
 */
package com.taltevo.android.dispatcher.actions;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.dialog.SceneChooseController;
import com.taltevo.android.sdk.widget.dialog.model.SceneCheck;
import com.taltevo.android.vendor.modual.guide.GuideIndicateManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.ui.user.ListUserRelatedScenesByCurrentTypeCommand;
import com.taltevo.rest.ui.user.SceneDTO;
import com.taltevo.rest.ui.user.UserListUserRelatedScenesRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换场景
 */
public class ActionChoosenScene extends ActionBase {


    public ActionChoosenScene(Activity activity, byte actionType, String actionData, String actionName, boolean needVerify) {
        super(activity, actionType, actionData, actionName, needVerify);
    }


    @Override
    void action() {
        // Progress is shown only for BaseFragmentActivity contexts, and both callbacks repeat the
        // same check before hiding it.
        if( context instanceof BaseFragmentActivity){
            ((BaseFragmentActivity)context).showProgress();
        }

        String title = "";
        if(!TextUtils.isEmpty(actionData)){
            // Parses JSON such as {"viewTitle":"X"} into ActionDataTitle. A missing key or null
            // result leaves the title empty, which the next check replaces with the default.
            ActionDataTitle dataTitle = GsonHelper.fromJson(actionData,ActionDataTitle.class);
            if(dataTitle != null){
                title = dataTitle.getViewTitle();
            }
        }

        if (TextUtils.isEmpty(title)) {
            title = "切换场景";
        }
        GuideIndicateManager.getInstance(context).destroy();
        newScenes(title);

        // On the first run, the guide config is saved as false and the launchpad scene flag as
        // true. Later runs skip both writes because the flag reads true.
        if (SharedPreferenceManager.getLaunchpadSceneConfig(context)) {
            // 已经触发引导界面
        } else {
            SharedPreferenceManager.saveGuideConfig(context, false);
            SharedPreferenceManager.saveLaunchpadSceneConfig(context, true);
        }
    }

    private void newScenes(String title){
        // The command carries only the current scene type from SceneHelper.
        ListUserRelatedScenesByCurrentTypeCommand cmd = new ListUserRelatedScenesByCurrentTypeCommand();

        cmd.setSceneType(SceneHelper.getSceneType());
        ListUserRelatedScenesByTypeRequest request = new ListUserRelatedScenesByTypeRequest(context, cmd);
        request.setRestCallback(new RestCallback() {

            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                if( context instanceof BaseFragmentActivity) {
                    ((BaseFragmentActivity) context).hideProgress();
                }
                if (response == null) {
                    return false;
                }
                // This cast relies on the request class declaring
                // UserListUserRelatedScenesRestResponse as its response type.
                UserListUserRelatedScenesRestResponse resp = (UserListUserRelatedScenesRestResponse) response;
                List<SceneDTO> sceneDTOs = resp.getResponse();
                ArrayList<SceneCheck> dataSet = new ArrayList<>();
                SceneCheck sceneCheck;
                if (sceneDTOs != null) {
                    for(int i= 0; i<sceneDTOs.size(); i++) {
                        sceneCheck = new SceneCheck();
                        sceneCheck.setSceneDTO(sceneDTOs.get(i));
                        // Marks as checked the entry whose token equals SceneHelper's current
                        // token. For example, with three scenes where the second matches, only
                        // that one is checked.
                        if(sceneDTOs.get(i).getSceneToken().equals(SceneHelper.getToken())){
                            //默认选中
                            sceneCheck.setCheck(true);
                        }
                        dataSet.add(sceneCheck);
                    }
                }

                // Zero scenes does nothing, one scene updates SceneHelper without a dialog, and
                // two or more open the chooser with every entry from dataSet.
                if(sceneDTOs== null || sceneDTOs.size() <= 0){
                    //场景列表为空，不做处理
                }else{
                    if(1 == sceneDTOs.size()){
                        //只有一个场景，那就用最新接口返回的数据更新
                        SceneHelper.update(sceneDTOs.get(0));
                    }else{
                        SceneChooseController.getInstance().init(context, title, dataSet).showDialog();
                    }
                }
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescriptionJson) {
                if( context instanceof BaseFragmentActivity) {
                    ((BaseFragmentActivity) context).hideProgress();
                }
                return false;
            }
        });
        // The request is queued with history ignored, and this action object is passed as the
        // second argument.
        RestRequestManager.addRequest(request.call().setIgnoreHistory(true), this);
    }

    /**
     * Serves as the Gson target for actionData. The field name viewTitle must match the JSON key
     * exactly.
     */
    class ActionDataTitle {

        private String viewTitle;

        public String getViewTitle() {
            return viewTitle;
        }

        public void setViewTitle(String viewTitle) {
            this.viewTitle = viewTitle;
        }
    }


    /**
     * Ties the command to the listUserRelatedScenesByCurrentType endpoint and sets the response
     * class that the callback casts to.
     */
    class ListUserRelatedScenesByTypeRequest extends RestRequestBase {

        public ListUserRelatedScenesByTypeRequest(Context context, ListUserRelatedScenesByCurrentTypeCommand cmd) {
            super(context, cmd);
            setApi("/ui/user/listUserRelatedScenesByCurrentType");
            setResponseClazz(UserListUserRelatedScenesRestResponse.class);
        }
    }

}
