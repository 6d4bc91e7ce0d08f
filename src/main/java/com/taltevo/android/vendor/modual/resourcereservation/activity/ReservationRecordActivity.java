/*
 * Opens the user's reservation records of one resource type: actionActivity puts the type id in
 * the intent, and onCreate hands it to ReservationRecordAdapter, whose pages the tab layout
 * follows.
 */
package com.taltevo.android.vendor.modual.resourcereservation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.resourcereservation.adapter.ReservationRecordAdapter;

/**
 * The user's reservation records of a resource type, in four tabs by bill status.
 */
public class ReservationRecordActivity extends BaseFragmentActivity {

    /**
     * actionActivity stores the id under this key and onCreate reads it back with the same one.
     */
    private static final String KEY_RESOURCE_TYPE_ID = "key_resource_type_id";

    public static void actionActivity(Context context, Long resourceTypeId) {
        Intent intent = new Intent(context, ReservationRecordActivity.class);
        intent.putExtra(KEY_RESOURCE_TYPE_ID, resourceTypeId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_record);
        setTitle(getString(R.string.title_appointment_record));
        // Read back as Serializable because putExtra stored a boxed Long; a missing extra gives
        // null, which goes to the adapter as it is.
        Long resourceTypeId = (Long) getIntent().getSerializableExtra(KEY_RESOURCE_TYPE_ID);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new ReservationRecordAdapter(getSupportFragmentManager(), resourceTypeId));
        // Up to three pages on each side of the shown one stay alive, so with four tabs none is
        // torn down when switching.
        viewPager.setOffscreenPageLimit(3);
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
    }
}
