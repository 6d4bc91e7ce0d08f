/*
 * Builds a PostEditor whose fields follow the site's attachment configs in order: each recognized
 * type adds one field, except goods, which add one number field per site item. Each added field is
 * kept in mViews and also registered with PostEditor, and inflateSubLayout lays out that list in
 * order. The getters look fields up by tag name afterwards, so they give null or empty results for
 * types the configs did not include.
 */
package com.taltevo.android.editor.resourcereservation;

import android.app.Activity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.editor.EditAttachments;
import com.taltevo.android.editor.EditNumberInput;
import com.taltevo.android.editor.EditSubMenu;
import com.taltevo.android.editor.EditTextInput;
import com.taltevo.android.editor.EditTextMultiLineInput;
import com.taltevo.android.editor.EditView;
import com.taltevo.android.editor.post.PostEditor;
import com.taltevo.rest.rentalv2.admin.AttachmentType;
import com.taltevo.rest.rentalv2.RentalBillDTO;
import com.taltevo.rest.rentalv2.SiteItemDTO;
import com.taltevo.rest.rentalv2.admin.AttachmentConfigDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * What a resource reservation's order asks for besides its time (the site's attachment config): a remark, licence
 * numbers, the content to show, pictures, the counts of the site's goods, the recommending user. Each config type
 * gets its field; the getters give what was entered.
 */
public class ResourceReservationEditorOrderConfirm extends PostEditor {
    /**
     * The getters find each field through findEditViewByTagName using these names.
     */
    private static final String TAG_REMARK = "remark";
    private static final String TAG_LICENSE_NUMBER = "license_number";
    private static final String TAG_SHOW_CONTENT = "show_content";
    private static final String TAG_RECOMMEND_USER = "recommend_user";
    /**
     * Goods fields are named by this prefix plus their 1-based position in mGoods, so the first
     * good is good_1.
     */
    private static final String TAG_GOOD_PREFIX = "good_";

    /**
     * Goods in the order their number fields were added; index i matches tag good_(i+1).
     */
    private final List<SiteItemDTO> mGoods = new ArrayList<>();
    private final List<EditView> mViews = new ArrayList<>();

    /**
     * The editor of the config's attachment types (unknown types are left out).
     */
    public static ResourceReservationEditorOrderConfirm getEditor(Activity activity, RentalBillDTO bill, List<AttachmentConfigDTO> configs) {
        ResourceReservationEditorOrderConfirm editor = new ResourceReservationEditorOrderConfirm();
        if (configs == null) {
            return editor;
        }
        // A running id shared by the text, multi-line and number fields; the attachments and
        // recommend-user fields take none.
        int id = 0;
        for (AttachmentConfigDTO config : configs) {
            // A null config, or a code that fromCode maps to null, is skipped.
            AttachmentType type = config == null ? null : AttachmentType.fromCode(config.getAttachmentType());
            if (type == null) {
                continue;
            }
            switch (type) {
                case TEXT_REMARK:
                    EditTextMultiLineInput remark = new EditTextMultiLineInput(activity, id++, TAG_REMARK, activity.getString(R.string.reservation_remark_hint));
                    remark.setTitle(activity.getString(R.string.reservation_remark));
                    editor.addEditView(remark);
                    break;
                case LICENSE_NUMBER:
                    editor.addEditView(new EditTextInput(id++, null, TAG_LICENSE_NUMBER, activity.getString(R.string.reservation_license_number),
                            activity.getString(R.string.reservation_license_number_hint), "", false));
                    break;
                case SHOW_CONTENT:
                    EditTextMultiLineInput show = new EditTextMultiLineInput(activity, id++, TAG_SHOW_CONTENT, activity.getString(R.string.reservation_show_content_hint));
                    show.setTitle(activity.getString(R.string.reservation_show_content));
                    editor.addEditView(show);
                    break;
                case ATTACHMENT:
                    EditAttachments attachments = new EditAttachments(TAG_ATTACHMENTS, true);
                    attachments.setAudioEnable(false);
                    attachments.setTitle(activity.getString(R.string.reservation_attachment));
                    editor.addEditView(attachments);
                    break;
                case GOOD_ITEM:
                    // With no bill or no site items, the GOOD_ITEM config adds nothing.
                    if (bill == null || bill.getSiteItems() == null) {
                        break;
                    }
                    for (SiteItemDTO item : bill.getSiteItems()) {
                        editor.mGoods.add(item);
                        // mGoods.size() is read after the add, so the first good gets good_1 and
                        // the second good_2.
                        editor.addEditView(new EditNumberInput(id++, null, TAG_GOOD_PREFIX + editor.mGoods.size(), item.getItemName(),
                                "0", "", false, activity.toString()));
                    }
                    break;
                case RECOMMEND_USER:
                    editor.addEditView(new EditSubMenu(TAG_RECOMMEND_USER, activity.getString(R.string.reservation_recommend_user)));
                    break;
                default:
                    break;
            }
        }
        return editor;
    }

    /**
     * Adds the fields to the layout, in the config's order; unlike a post's editor it asks no send scopes.
     */
    @Override
    public void inflateSubLayout(OnRequest listener, LayoutInflater inflater, ViewGroup layout) {
        for (EditView view : mViews) {
            // Each field gets the request listener before its view is built.
            view.setOnEditViewRequest(listener);
            View child = view.getView(inflater, layout);
            // A field whose getView returns null adds nothing to the layout.
            if (child != null) {
                layout.addView(child);
            }
            // Number fields are switched to a numeric keyboard after their view has been built by
            // getView.
            if (view instanceof EditNumberInput) {
                ((EditNumberInput) view).getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        }
    }

    @Override
    public PostEditor addEditView(EditView view) {
        // Keeps a local list for layout order and also registers the field with the base class.
        mViews.add(view);
        return super.addEditView(view);
    }

    private String textOf(String tag) {
        EditView view = findEditViewByTagName(tag);
        // Returns null when the configs included no field with this tag.
        return view == null ? null : view.getString();
    }

    public String getRemark() {
        return textOf(TAG_REMARK);
    }

    public String getShowContent() {
        return textOf(TAG_SHOW_CONTENT);
    }

    /**
     * The licence numbers entered, split at commas and spaces.
     */
    public ArrayList<String> getLicenseNumber() {
        ArrayList<String> numbers = new ArrayList<>();
        String text = textOf(TAG_LICENSE_NUMBER);
        if (TextUtils.isEmpty(text)) {
            return numbers;
        }
        // Splits on ASCII commas, full-width commas and runs of whitespace, so "A1, B2，C3" gives
        // [A1, B2, C3]. Empty pieces, such as the one before a leading comma, are dropped.
        for (String number : text.split("[,，\\s]+")) {
            if (!TextUtils.isEmpty(number)) {
                numbers.add(number);
            }
        }
        return numbers;
    }

    /**
     * The site's goods with a count above 0, carrying those counts.
     */
    public List<SiteItemDTO> getGoods() {
        List<SiteItemDTO> goods = new ArrayList<>();
        for (int i = 0; i < mGoods.size(); i++) {
            // Looks up good_(i+1), the 1-based name given in getEditor.
            EditView view = findEditViewByTagName(TAG_GOOD_PREFIX + (i + 1));
            // Fractional counts are cut to their integer part, so 2.7 gives 2.
            int count = view == null ? 0 : ((EditNumberInput) view).getValue().intValue();
            if (count > 0) {
                SiteItemDTO item = mGoods.get(i);
                // Writes the count into the DTO held in mGoods, so that same object carries it
                // afterwards.
                item.setCounts(count);
                goods.add(item);
            }
        }
        return goods;
    }

    public void setRecommendUser(String name) {
        EditView view = findEditViewByTagName(TAG_RECOMMEND_USER);
        // Shows the name as the chosen scope, with zero ids. Nothing happens when the configs
        // included no recommend-user field.
        if (view != null) {
            ((EditSubMenu) view).setCurrentScope(0L, 0L, name, null, null, true);
        }
    }
}
