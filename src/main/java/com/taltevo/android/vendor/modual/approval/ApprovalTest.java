/*
 * Builds a sample approval-template response by hand, turns it into JSON and writes it to the log,
 * so the output can serve as example server data for the approval form screens.
 * generateRestResponse fills a list of GeneralFormFieldDTO entries and attaches it to a
 * GetTemplateByApprovalIdResponse. It then wraps that response in a
 * GetTemplateByApprovalIdRestResponse with a 200 status and serializes it with GsonHelper. Nothing
 * is returned or stored, so the logged text is the only result.
 */
package com.taltevo.android.vendor.modual.approval;

import com.taltevo.android.developer.ELog;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.general_approval.GeneralFormDataSourceType;
import com.taltevo.rest.general_approval.GeneralFormFieldDTO;
import com.taltevo.rest.general_approval.GeneralFormFieldType;
import com.taltevo.rest.general_approval.GeneralFormFileDTO;
import com.taltevo.rest.general_approval.GetTemplateByApprovalIdResponse;
import com.taltevo.rest.general_approval.GetTemplateByApprovalIdRestResponse;

import java.util.ArrayList;
import java.util.List;

public class ApprovalTest {

    public static void generateRestResponse() {
        GetTemplateByApprovalIdResponse response = new GetTemplateByApprovalIdResponse();
        response.setProjectId(1L);
        // Each brace block below builds one field in its own scope, so the local name formField
        // can be reused. The order of the add calls is the order the fields take in the list and
        // in the JSON.
        List<GeneralFormFieldDTO> formFields = new ArrayList<>();
        {
            GeneralFormFieldDTO formField = new GeneralFormFieldDTO();
            formField.setFieldType(GeneralFormFieldType.SINGLE_LINE_TEXT.getCode());
            formField.setFieldName("userName");
            formField.setFieldDisplayName("用户姓名");
            formField.setFieldDesc("请输入姓名！");
            formField.setRequiredFlag((byte) 1);
            // A dynamic field with a data source type is the kind
            // ApprovalUtils.getDynamicFieldContent pre-fills; for USER_NAME it reads the nickname
            // from the user cache.
            formField.setDynamicFlag((byte) 1);
            formField.setDataSourceType(GeneralFormDataSourceType.USER_NAME.getCode());
            formFields.add(formField);
        }

        {
            GeneralFormFieldDTO formField = new GeneralFormFieldDTO();
            formField.setFieldType(GeneralFormFieldType.SINGLE_LINE_TEXT.getCode());
            formField.setFieldName("userPhone");
            formField.setFieldDisplayName("联系电话");
            formField.setFieldDesc("请输入联系电话！");
            formField.setRequiredFlag((byte) 1);
            formField.setDynamicFlag((byte) 1);
            // USER_PHONE makes getDynamicFieldContent use the first phone in the cached user's
            // phone list.
            formField.setDataSourceType(GeneralFormDataSourceType.USER_PHONE.getCode());
            formFields.add(formField);
        }
        {
            GeneralFormFieldDTO formField = new GeneralFormFieldDTO();
            formField.setFieldType(GeneralFormFieldType.SINGLE_LINE_TEXT.getCode());
            formField.setFieldName("userCompany");
            formField.setFieldDisplayName("所在企业");
            formField.setFieldDesc("请输入所在企业！");
            formField.setRequiredFlag((byte) 1);
            formField.setDynamicFlag((byte) 1);
            // USER_COMPANY makes getDynamicFieldContent use SceneHelper.getDisplay().
            formField.setDataSourceType(GeneralFormDataSourceType.USER_COMPANY.getCode());
            formFields.add(formField);
        }
        {
            GeneralFormFieldDTO formField = new GeneralFormFieldDTO();
            formField.setFieldType(GeneralFormFieldType.SINGLE_LINE_TEXT.getCode());
            formField.setFieldName("userAddress");
            formField.setFieldDisplayName("地址详情");
            formField.setFieldDesc("请输入地质详情！");
            formField.setRequiredFlag((byte) 1);
            formField.setDynamicFlag((byte) 1);
            // USER_ADDRESS makes getDynamicFieldContent use the cached address and fall back to
            // the address parsed from the scene's entity content.
            formField.setDataSourceType(GeneralFormDataSourceType.USER_ADDRESS.getCode());
            formFields.add(formField);
        }
        {
            GeneralFormFieldDTO formField = new GeneralFormFieldDTO();
            // The remark, image, subform and file fields below set no dynamic flag and no data
            // source type.
            formField.setFieldType(GeneralFormFieldType.MULTI_LINE_TEXT.getCode());
            formField.setFieldName("remark");
            formField.setFieldDisplayName("备注");
            formField.setFieldDesc("请输入备注！");
            formField.setRequiredFlag((byte) 1);
            formFields.add(formField);
        }

        {
            GeneralFormFieldDTO formField = new GeneralFormFieldDTO();
            formField.setFieldType(GeneralFormFieldType.IMAGE.getCode());
            formField.setFieldName("images");
            formField.setFieldDisplayName("图片");
            formField.setFieldDesc("请上传图片！");
            formField.setRequiredFlag((byte) 1);
            formFields.add(formField);
        }

        {
            GeneralFormFieldDTO formField = new GeneralFormFieldDTO();
            formField.setFieldType(GeneralFormFieldType.SUBFORM.getCode());
            formField.setFieldName("images");
            formField.setFieldDisplayName("图片");
            formField.setFieldDesc("请上传图片！");
            formField.setRequiredFlag((byte) 1);
            formFields.add(formField);
        }

        {
            GeneralFormFieldDTO formField = new GeneralFormFieldDTO();
            formField.setFieldType(GeneralFormFieldType.FILE.getCode());
            formField.setFieldName("files");
            formField.setFieldDisplayName("文件");
            formField.setFieldDesc("请选择文件！");
            formField.setRequiredFlag((byte) 1);
            GeneralFormFileDTO extra = new GeneralFormFileDTO();
            extra.setLimitCount(5);
            // The product is 15 × 1024 × 1024 = 15728640, which fits easily in an int.
            extra.setLimitPerSize(15 * 1024 * 1024);
            extra.setFileExtension("doc,docx,pdf");
            // The file limits travel as a JSON string inside fieldExtra rather than as a nested
            // object, so a reader must parse that string back into GeneralFormFileDTO.
            formField.setFieldExtra(GsonHelper.toJson(extra));
            formFields.add(formField);
        }

        response.setFormFields(formFields);

        GetTemplateByApprovalIdRestResponse restResponse = new GetTemplateByApprovalIdRestResponse();
        // The error code is the integer 200, while the scope, description and details fields are
        // all the string "200".
        restResponse.setErrorCode(200);
        restResponse.setErrorScope("200");
        restResponse.setErrorDescription("200");
        restResponse.setErrorDetails("200");
        restResponse.setResponse(response);
        // The whole wrapper, including the nested field list and the fieldExtra JSON string, is
        // logged as a single JSON text tagged with this class's name.
        ELog.e(2, ApprovalTest.class.getName(), GsonHelper.toJson(restResponse));
    }
}
