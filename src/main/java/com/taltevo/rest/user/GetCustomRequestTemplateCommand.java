package com.taltevo.rest.user;

/**
 * The parameters the app posts to /user/getCustomRequestTemplate.
 */
public class GetCustomRequestTemplateCommand {
    private String templateType;

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }
}
