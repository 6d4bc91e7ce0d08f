/*
 * Shared helpers for general approval forms. They read a field's required flag, fill a dynamic
 * field's value from the cached user or the current scene, and find a field in a list by its name.
 * Every method is static and keeps no state, so calls need no order.
 */
package com.taltevo.android.vendor.modual.approval;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.general_approval.GeneralFormDataSourceType;
import com.taltevo.rest.general_approval.GeneralFormFieldDTO;
import com.taltevo.rest.user.UserInfo;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ApprovalUtils {

    public static boolean isRequired(Byte requiredFlag) {
        if (requiredFlag == null) {
            return false;
        }
        // Only the exact code of TrueOrFalseFlag.TRUE counts as required; every other byte value
        // gives false, as a null flag does above.
        return requiredFlag.byteValue() == TrueOrFalseFlag.TRUE.getCode() ? true : false;
    }

    /**
     * The value and fieldContent arguments are returned only for the two lease-promotion types;
     * all other types ignore them. Unknown types, SOURCE_ID and any unlisted type return an empty
     * string.
     */
    public static String getDynamicFieldContent(GeneralFormFieldDTO generalFormItemDTO, String value, String fieldContent) {
        String content;
        GeneralFormDataSourceType dataSourceType = GeneralFormDataSourceType.fromCode(generalFormItemDTO.getDataSourceType());
        if (dataSourceType == null) {
            return "";
        }

        switch (dataSourceType) {
            case LEASE_PROMOTION_BUILDING:
                return value;
            case LEASE_PROMOTION_APARTMENT:
                return fieldContent;
            case USER_NAME:
                content = UserCacheSupport.get(TaltevoApp.getContext()).getNickName();
                break;
            case USER_PHONE:
                // This takes index 0, so the cached user must have at least one phone; an empty
                // list throws IndexOutOfBoundsException.
                content = UserCacheSupport.get(TaltevoApp.getContext()).getPhones().get(0);
                break;
            case USER_COMPANY:
                content = SceneHelper.getDisplay();
                break;
            case USER_ADDRESS:
                //本地取不为空直接用
                String address = UserCacheSupport.get(TaltevoApp.getContext()).getAddress();
                if (!Utils.isNullString(address)) {
                    content = address;
                } else {
                    // Fall back to the address in the current scene's entity content
                    String userInfoJson = SceneHelper.getEntityContent() ;
                    UserInfo userInfo = GsonHelper.fromJson(userInfoJson, UserInfo.class);
                    // When parsing yields no UserInfo, the result is an empty string instead of
                    // null.
                    content = userInfo == null ? "" : userInfo.getAddress();
                }
                break;
            case SOURCE_ID:
                return "";
            case ORGANIZATION_ID:
                // Adding the id to an empty string turns it into text.
                return "" + SceneHelper.getContextIdByGroupId(SceneHelper.getDefaultGroupId());
            default:
                return "";
        }
        return content;
    }


    /*根据cell中，field 名称找到对应的generalFormItemDTO
    @parms genralFormDTOList 需要遍历的list
    @parms fieldName 寻找的name*/
    public static GeneralFormFieldDTO getGeneralFormItemByFieldName(List<GeneralFormFieldDTO> genralFormDTOList,String fieldName){
        // This returns null both for a null list and for an empty one.
        if (!CollectionUtils.isNotEmpty(genralFormDTOList)){
            return null;
        }
        if (Utils.isNullString(fieldName)){
            return null;
        }
        // The scan is linear and returns the first match, so a duplicated name resolves to the
        // earlier entry. In ApprovalTest's list, "images" finds the IMAGE field, which is added
        // before the SUBFORM field that has the same name.
        for (GeneralFormFieldDTO generalFormItemDTO : genralFormDTOList) {
            if (generalFormItemDTO == null) {
                continue;
            }
            if (Utils.isNullString(generalFormItemDTO.getFieldName())) {
                continue;
            }
            // The comparison is exact and case-sensitive, so "Images" would not match "images".
            if (generalFormItemDTO.getFieldName().equals(fieldName)){
                return generalFormItemDTO;
            }


        }
        return null;


    }
}
