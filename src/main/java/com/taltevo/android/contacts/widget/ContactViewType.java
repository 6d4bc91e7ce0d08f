/*
 * Pairs each way of listing contacts with an int code, a row view class and an optional choose
 * controller class. Code that stores only the code, such as ContactSectionsAdapter, gets the row
 * view back through fromCode. The multi and single choice kinds share one checkable view class and
 * differ only in their controller, so the rows look the same while SingleChooseController drops
 * the earlier choice.
 */
package com.taltevo.android.contacts.widget;

import com.taltevo.android.contacts.widget.controller.BaseChooseController;
import com.taltevo.android.contacts.widget.controller.MultiChooseController;
import com.taltevo.android.contacts.widget.controller.SingleChooseController;
import com.taltevo.android.contacts.widget.view.BaseView;
import com.taltevo.android.contacts.widget.view.ContactCheckableView;
import com.taltevo.android.contacts.widget.view.EnterpriseContactCheckableView;
import com.taltevo.android.contacts.widget.view.EnterpriseContactView;
import com.taltevo.android.contacts.widget.view.EnterpriseContactWithCallView;
import com.taltevo.android.contacts.widget.view.NeighborCheckableView;
import com.taltevo.android.contacts.widget.view.NeighborView;

/**
 * How a ContactWidget shows its contacts: the row view of each contact and, for the choosing kinds, the controller
 * that keeps the chosen contacts (none for the plain lists).
 */
public enum ContactViewType {
    /**
     * The plain list kinds pass null as their controller, so getChooseController returns null for
     * them.
     */
    ENTERPRISECONTACT(1, EnterpriseContactView.class, null),
    ENTERPRISECONTACT_WITH_CALL(2, EnterpriseContactWithCallView.class, null),
    ENTERPRISECONTACT_MULTICHOOSE(3, EnterpriseContactCheckableView.class, MultiChooseController.class),
    ENTERPRISECONTACT_SINGLECHOOSE(4, EnterpriseContactCheckableView.class, SingleChooseController.class),
    NEIGHBOR(5, NeighborView.class, null),
    NEIGHBOR_MULTICHOOSE(6, NeighborCheckableView.class, MultiChooseController.class),
    NEIGHBOR_SINGLECHOOSE(7, NeighborCheckableView.class, SingleChooseController.class),
    CONTACTS_SINGLECHOOSE(8, ContactCheckableView.class, SingleChooseController.class);

    /**
     * Codes run from 1 to 8, one per constant, and fromCode matches on this value.
     */
    private int code;
    private Class<? extends BaseView> viewClass;
    private Class<? extends BaseChooseController> chooseController;

    ContactViewType(int code, Class<? extends BaseView> viewClass, Class<? extends BaseChooseController> chooseController) {
        this.code = code;
        this.viewClass = viewClass;
        this.chooseController = chooseController;
    }

    public int getCode() {
        return code;
    }

    /**
     * The row view, built through its (Context) constructor.
     */
    public Class<? extends BaseView> getViewClass() {
        return viewClass;
    }

    public Class<? extends BaseChooseController> getChooseController() {
        return chooseController;
    }

    /**
     * A linear search of the constants: 4 gives ENTERPRISECONTACT_SINGLECHOOSE, while a code with
     * no constant, such as 0 or 9, gives null, which callers must handle.
     */
    public static ContactViewType fromCode(int code) {
        for (ContactViewType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
