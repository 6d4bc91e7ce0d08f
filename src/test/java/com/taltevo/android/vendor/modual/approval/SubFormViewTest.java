/*
 * Checks SubFormView, the repeatable group of rows inside an approval form, without a server.
 * Saved values are split back into rows, each row posts its own values, and removing a row
 * renumbers the rows below it. tripForm supplies the row template, which has one single-line text
 * field named destination.
 */
package com.taltevo.android.vendor.modual.approval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.general_approval.GeneralFormDTO;
import com.taltevo.rest.general_approval.GeneralFormFieldDTO;
import com.taltevo.rest.general_approval.PostApprovalFormSubformItemValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SubFormViewTest {

    private static GeneralFormDTO tripForm() {
        GeneralFormFieldDTO destination = new GeneralFormFieldDTO();
        destination.setFieldName("destination");
        destination.setFieldDisplayName("目的地");
        destination.setFieldType("single_line_text");
        GeneralFormDTO form = new GeneralFormDTO();
        form.setFormFields(Collections.singletonList(destination));
        return form;
    }

    @Test
    public void savedRowsComeBackApartAndARemovedRowsFollowersMoveUp() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GeneralFormFieldDTO trips = new GeneralFormFieldDTO();
        trips.setFieldName("trips");
        trips.setFieldDisplayName("行程");
        // Built from the group field's JSON, the source type and the field name.
        SubFormView subForm = new SubFormView(host, GsonHelper.toJson(trips), "general_approve", "trips");
        // Saved rows are one JSON object each, keyed by field name and row index: destination.0
        // for the first row, destination.1 for the second.
        subForm.setFormValues("[{\"destination.0\":\"北京\"},{\"destination.1\":\"上海\"}]");
        // Builds one row from the template for each saved object.
        View view = subForm.getView(tripForm(), null);

        assertEquals(2, subForm.getApprovalEditors().size());
        List<PostApprovalFormSubformItemValue> forms = subForm.getForms();
        // The second row's value is posted as JSON under a text key.
        assertEquals("{\"text\":\"上海\"}", forms.get(1).getValues().get(0).getFieldValue());

        LinearLayout rows = (LinearLayout) view.findViewById(R.id.layout_sub_forms);
        // Deletes the first row.
        rows.getChildAt(0).findViewById(R.id.tv_sub_form_delete).performClick();
        assertEquals(1, subForm.getApprovalEditors().size());
        // The row that held destination.1 moves up and is saved as destination.0.
        assertEquals("[{\"destination.0\":\"上海\"}]", subForm.getString());
        // With one row left, that row's delete control is hidden.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.tv_sub_form_delete).getVisibility());
    }

    @Test
    public void aSubformWithoutFieldsHasNoView() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // With empty field JSON and a form that has no fields, getView returns null and getForms
        // returns null.
        SubFormView subForm = new SubFormView(host, "{}", "general_approve", "trips");
        assertNull(subForm.getView(new GeneralFormDTO(), null));
        assertNull(subForm.getForms());
    }
}
