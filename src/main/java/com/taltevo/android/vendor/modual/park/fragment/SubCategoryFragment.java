/*
 * Lists the series of a car brand that arrives over EventBus and sends the user's pick back over
 * EventBus. The fragment registers in onCreate and unregisters in onDestroy, so it gets
 * SelectCategoryEvent for its whole life, even before its view exists. Each event replaces the
 * stored brand and series and rebuilds the list. A click reads the series at the same position and
 * posts GetBrandEvent.
 */
package com.taltevo.android.vendor.modual.park.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.vendor.modual.park.event.GetBrandEvent;
import com.taltevo.android.vendor.modual.park.event.SelectCategoryEvent;
import com.taltevo.rest.category.CategoryDTO;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The series of the car brand chosen last (SelectCategoryEvent); choosing one posts GetBrandEvent with the brand and
 * the series and closes the brand screen.
 */
public class SubCategoryFragment extends BaseFragment {

    private ListView mListSeries;
    private CategoryDTO mBrand;
    /**
     * Starts empty instead of null; each event replaces the whole list.
     */
    private List<CategoryDTO> mSeries = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sub_category, container, false);
        mListSeries = (ListView) view.findViewById(R.id.list_series);
        mListSeries.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions match mSeries because the adapter's names were built from it in the
                // same order.
                CategoryDTO serie = mSeries.get(position);
                EventBus.getDefault().post(new GetBrandEvent(mBrand.getName(), serie.getId(), serie.getName()));
                // The fragment may already be detached when the click is handled, so finish is
                // called only when an activity is there.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCategoryEvent(SelectCategoryEvent event) {
        mBrand = event.getCategory();
        // A null brand, or a brand without children, gives an empty series list; otherwise the
        // brand's own children list is kept.
        mSeries = mBrand == null || mBrand.getChildrens() == null ? new ArrayList<CategoryDTO>() : mBrand.getChildrens();
        // Before onCreateView the list view does not exist yet, so only the brand and series are
        // stored.
        if (mListSeries == null) {
            return;
        }
        List<String> names = new ArrayList<>();
        for (CategoryDTO serie : mSeries) {
            names.add(serie.getName());
        }
        mListSeries.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
