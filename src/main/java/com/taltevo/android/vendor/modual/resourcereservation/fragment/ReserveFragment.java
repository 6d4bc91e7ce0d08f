/*
 * Books time slots of one rental site. onCreate reads the site from the JSON argument and settles
 * its time unit, and onViewCreated asks the handler for the site's week status from now on. The
 * answer fills the slot list. Checking a slot records it in mScheduleEvents and mSelectedRules and
 * makes it the current slot, whose count the two buttons change within its bound. The next-step
 * button sends the chosen bill rules through the handler's confirm, and its answer opens
 * OrderConfirmActivity. ReserveHandler routes every result, error and state change back into this
 * fragment, so mHandler has to exist before the first call.
 */
package com.taltevo.android.vendor.modual.resourcereservation.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.sdk.widget.schedule.model.ScheduleEvent;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.resourcereservation.ResourceReserveHandler;
import com.taltevo.android.vendor.modual.resourcereservation.activity.OrderConfirmActivity;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.rentalv2.AddRentalBillRestResponse;
import com.taltevo.rest.rentalv2.FindRentalSiteWeekStatusCommandResponse;
import com.taltevo.rest.rentalv2.FindRentalSiteWeekStatusRestResponse;
import com.taltevo.rest.rentalv2.RentalBillDTO;
import com.taltevo.rest.rentalv2.RentalBillRuleDTO;
import com.taltevo.rest.rentalv2.RentalSiteDTO;
import com.taltevo.rest.rentalv2.RentalSiteRulesDTO;
import com.taltevo.rest.rentalv2.RentalType;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Booking a rental site: the week's time slots of the site in its time unit, of which the user picks some, and how
 * many of the last picked; the next step makes a bill of them and opens its confirmation. Its calls go through
 * ReserveHandler (a ResourceReserveHandler), its count and next-step buttons through CountAndNextStepListener.
 */
public class ReserveFragment extends BaseFragment {

    /**
     * Argument key of the site's JSON; both factories write it and onCreate reads it.
     */
    private static final String KEY_RENTAL_SITE_JSON = "key_rental_site_json";
    /**
     * A slot's begin with month and day, e.g. "3月5日 14:00"; ruleText adds the end with TIME_FORMAT
     * alone, giving "3月5日 14:00-15:00".
     */
    private static final SimpleDateFormat RULE_FORMAT = new SimpleDateFormat("M月d日 HH:mm", Locale.CHINA);
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.CHINA);
    /**
     * Keeps at most two decimals and drops trailing zeros, so a price of 100.0 shows as "100" and
     * 12.5 as "12.5".
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.##");

    /**
     * Not null after onCreate: an empty RentalSiteDTO replaces a JSON that parses to null.
     */
    private RentalSiteDTO mRentalSiteDTO;
    /**
     * Created in onCreate; every request of this screen goes through it.
     */
    private ResourceReserveHandler mHandler;

    private SubmitButton mBtnNextStep;
    private EditText mEtCount;
    private TextView mTvHint;
    /**
     * Row texts, at the same positions as mSiteRules.
     */
    private ArrayAdapter<String> mRuleAdapter;

    /**
     * The week's slots in the order the answer lists them; onRuleClick indexes it with the list
     * position, so it and mRuleAdapter are always refilled together.
     */
    private final List<RentalSiteRulesDTO> mSiteRules = new ArrayList<>();
    /** The chosen slots, one event each carrying the slot's JSON. */
    private final List<ScheduleEvent> mScheduleEvents = new ArrayList<>();
    /** The chosen slots as booked, by slot id, in the order chosen. */
    private final Map<Long, RentalBillRuleDTO> mSelectedRules = new LinkedHashMap<>();
    /** What the next step books, refilled from mSelectedRules on each tap. */
    private final List<Object> mRules = new ArrayList<>();
    /** The slot the count applies to: the last one chosen. */
    private RentalSiteRulesDTO mRentalSiteRulesDTO;
    /**
     * The count shown in mEtCount for the current slot; 0 when nothing is chosen, and the next
     * step refuses 0.
     */
    private long mCount;
    /**
     * Upper bound of the increase button, taken from the current slot's counts.
     */
    private long mMaxCount;
    /**
     * True while at least one slot is chosen.
     */
    private boolean mHasSelected;

    /**
     * Carries only the JSON, with no displayName title, unlike actionActivity.
     */
    public static ReserveFragment newInstance(String rentalSiteJson) {
        ReserveFragment fragment = new ReserveFragment();
        Bundle args = new Bundle();
        args.putString(KEY_RENTAL_SITE_JSON, rentalSiteJson);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens this screen through FragmentLaunch with the site's name as the title.
     */
    public static void actionActivity(Context context, String rentalSiteJson) {
        // Parsed only for the title; a JSON that does not parse still launches the screen, with a
        // null displayName.
        RentalSiteDTO dto = GsonHelper.fromJson(rentalSiteJson, RentalSiteDTO.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_RENTAL_SITE_JSON, rentalSiteJson);
        bundle.putString("displayName", dto == null ? null : dto.getSiteName());
        FragmentLaunch.launch(context, ReserveFragment.class.getName(), bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments bundle, which both factories set.
        mRentalSiteDTO = GsonHelper.fromJson(getArguments().getString(KEY_RENTAL_SITE_JSON), RentalSiteDTO.class);
        if (mRentalSiteDTO == null) {
            mRentalSiteDTO = new RentalSiteDTO();
        }
        // Without a chosen time unit the site's only one is taken, else hours.
        if (mRentalSiteDTO.getRentalType() == null) {
            // A null price rule list falls back to HOUR like a list of two or more; e.g. one rule
            // of unit DAY makes the site book in days.
            if (mRentalSiteDTO.getSitePriceRules() != null && mRentalSiteDTO.getSitePriceRules().size() == 1) {
                mRentalSiteDTO.setRentalType(mRentalSiteDTO.getSitePriceRules().get(0).getRentalType());
            } else {
                mRentalSiteDTO.setRentalType(RentalType.HOUR.getCode());
            }
        }
        // The handler keeps this fragment and calls back into it on completion, error and state
        // change.
        mHandler = new ReserveHandler(this, getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reserve, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) findViewById(R.id.tv_site_name)).setText(mRentalSiteDTO.getSiteName());
        mTvHint = (TextView) findViewById(R.id.tv_hint);
        mEtCount = (EditText) findViewById(R.id.et_count);
        mBtnNextStep = (SubmitButton) findViewById(R.id.btn_next_step);

        ListView listView = (ListView) findViewById(R.id.list_rules);
        // Starts empty; the week status answer fills it.
        mRuleAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_multiple_choice, new ArrayList<String>());
        listView.setAdapter(mRuleAdapter);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        // In CHOICE_MODE_MULTIPLE the ListView toggles the row's check before calling this
        // listener, so the value passed is the row's new state.
        listView.setOnItemClickListener((parent, v, position, id) -> onRuleClick(position, listView.isItemChecked(position)));

        CountAndNextStepListener listener = new CountAndNextStepListener(this);
        findViewById(R.id.iv_count_increase).setOnClickListener(listener);
        findViewById(R.id.iv_count_decrease).setOnClickListener(listener);
        mBtnNextStep.setOnClickListener(listener);

        // First load: the week beginning at the current time, in the site's time unit; the answer
        // arrives in onRequestComplete.
        mHandler.findRentalSiteWeekStatus(mRentalSiteDTO.getRentalSiteId(), System.currentTimeMillis(), mRentalSiteDTO.getRentalType());
    }

    /**
     * Picking a slot books one of it and makes it the one the count applies to; dropping it makes the last still
     * chosen one that.
     */
    final void onRuleClick(int position, boolean checked) {
        // The position is valid for mSiteRules because rows and slots are added in the same order.
        RentalSiteRulesDTO rule = mSiteRules.get(position);
        if (checked) {
            ScheduleEvent event = new ScheduleEvent();
            // The slot travels as JSON, so each later lookup parses it back.
            event.jsonTag = GsonHelper.toJson(rule);
            mScheduleEvents.add(event);
            RentalBillRuleDTO billRule = new RentalBillRuleDTO();
            billRule.setRuleId(rule.getId());
            // Keyed by slot id, so picking the same id again replaces its bill rule with a fresh
            // one without a count until select sets 1.
            mSelectedRules.put(rule.getId(), billRule);
            select(rule, 1);
            return;
        }
        Iterator<ScheduleEvent> iterator = mScheduleEvents.iterator();
        while (iterator.hasNext()) {
            // Ids are Long objects and are compared with equals; an event whose parsed id is null
            // is never removed here.
            RentalSiteRulesDTO chosen = GsonHelper.fromJson(iterator.next().jsonTag, RentalSiteRulesDTO.class);
            if (chosen.getId() != null && chosen.getId().equals(rule.getId())) {
                iterator.remove();
            }
        }
        mSelectedRules.remove(rule.getId());
        // Nothing left chosen: the current slot and count are cleared, so the count buttons and
        // next step stop acting.
        if (mScheduleEvents.isEmpty()) {
            mRentalSiteRulesDTO = null;
            mHasSelected = false;
            mCount = 0;
            mEtCount.setText("");
            return;
        }
        // Otherwise the most recently picked remaining slot becomes current and keeps its booked
        // count. E.g. pick A, raise A to 2, pick B, uncheck B: A becomes current with count 2.
        RentalSiteRulesDTO last = GsonHelper.fromJson(mScheduleEvents.get(mScheduleEvents.size() - 1).jsonTag, RentalSiteRulesDTO.class);
        RentalBillRuleDTO lastRule = mSelectedRules.get(last.getId());
        // A bill rule without a count yet counts as 1.
        select(last, lastRule == null || lastRule.getRentalCount() == null ? 1 : lastRule.getRentalCount().longValue());
    }

    private void select(RentalSiteRulesDTO rule, long count) {
        mHasSelected = true;
        mRentalSiteRulesDTO = rule;
        // E.g. counts 5 lets the count run from 1 to 5; a slot without counts allows only 1.
        mMaxCount = rule.getCounts() == null ? 1 : rule.getCounts().longValue();
        updateCount(rule, count);
    }

    /**
     * Sets the count shown and booked for the slot.
     */
    private void updateCount(RentalSiteRulesDTO rule, long count) {
        mCount = count;
        mEtCount.setText(String.valueOf(count));
        // Writes the count into the bill rule only while the slot is still chosen, which also
        // keeps the get below from returning null.
        if (rule != null && mSelectedRules.containsKey(rule.getId())) {
            mSelectedRules.get(rule.getId()).setRentalCount((double) count);
        }
    }

    /**
     * Request id 7 fills the week's slots; id 8 opens the confirmation of the new bill.
     */
    public void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        // The handler sets the request id, which tells which call answered.
        switch (request.getId()) {
            case ResourceReserveHandler.REQUEST_WEEK_STATUS:
                FindRentalSiteWeekStatusCommandResponse weekStatus = ((FindRentalSiteWeekStatusRestResponse) response).getResponse();
                mSiteRules.clear();
                mRuleAdapter.clear();
                if (weekStatus != null && weekStatus.getSiteRules() != null) {
                    for (RentalSiteRulesDTO rule : weekStatus.getSiteRules()) {
                        mSiteRules.add(rule);
                        mRuleAdapter.add(ruleText(rule));
                    }
                }
                // Shows the empty hint when no slots came back, else clears the hint, including an
                // earlier load failure text.
                mTvHint.setText(mSiteRules.isEmpty() ? getString(R.string.resource_reservation_empty_hint) : "");
                break;
            case ResourceReserveHandler.REQUEST_ADD_RENTAL_BILL:
                RentalBillDTO bill = ((AddRentalBillRestResponse) response).getResponse();
                // A bill missing from the answer leaves the screen as it is.
                if (bill == null) {
                    return;
                }
                // The slot ids in the order chosen, since mSelectedRules is a LinkedHashMap.
                ArrayList<Long> ruleIds = new ArrayList<>(mSelectedRules.keySet());
                OrderConfirmActivity.actionActivity(getActivity(), mRentalSiteDTO.getResourceTypeId(), bill, ruleIds,
                        mRentalSiteDTO.getRentalSiteId(), mRentalSiteDTO.getPayMode(), mRentalSiteDTO.getRentalType());
                break;
        }
    }

    /**
     * Builds one row's text from the parts present, e.g. "3月5日 14:00-15:00" and then two spaces
     * and R.string.price filled with "50" for a price of 50.0; a missing begin, end or price is
     * left out.
     */
    private String ruleText(RentalSiteRulesDTO rule) {
        StringBuilder text = new StringBuilder();
        if (rule.getBeginTime() != null) {
            text.append(RULE_FORMAT.format(new Date(rule.getBeginTime())));
        }
        if (rule.getEndTime() != null) {
            text.append("-").append(TIME_FORMAT.format(new Date(rule.getEndTime())));
        }
        if (rule.getPrice() != null) {
            text.append("  ").append(getString(R.string.price, DECIMAL_FORMAT.format(rule.getPrice())));
        }
        return text.toString();
    }

    private void loadFailed() {
        // Shown in the hint line when a request other than the bill fails.
        mTvHint.setText(R.string.activity_shots_loading_failed);
    }

    /**
     * Connects ResourceReserveHandler to this fragment: requests run through the fragment's
     * executeRequest, and their outcomes come back to its fields and methods.
     */
    private static class ReserveHandler extends ResourceReserveHandler {
        final ReserveFragment fragment;

        ReserveHandler(ReserveFragment reserveFragment, Activity activity) {
            super(activity);
            this.fragment = reserveFragment;
        }

        public void call(Request request) {
            fragment.executeRequest(request);
        }

        public void cancel(Request request) {
            request.cancel();
        }

        /**
         * Left empty; progress is shown and hidden from onStateChanged instead.
         */
        public void progressShow() {
        }

        public void progressHide() {
        }

        public void onComplete(RestRequestBase request, RestResponseBase response) {
            fragment.onRequestComplete(request, response);
        }

        /**
         * Request id 8 returns its target to state 1 on failure; every other id goes through
         * loadFailed instead. Always returns false.
         */
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            switch (request.getId()) {
                case REQUEST_ADD_RENTAL_BILL:
                    fragment.mBtnNextStep.updateState(1);
                    break;
                default:
                    fragment.loadFailed();
                    break;
            }
            return false;
        }

        /**
         * Request id 8 also moves its target to state 2 while running and back to state 1 on DONE or
         * QUIT. The showProgress and hideProgress calls run for every request id. Other states are
         * ignored.
         */
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            switch (state) {
                case RUNNING:
                    if (request.getId() == REQUEST_ADD_RENTAL_BILL) {
                        fragment.mBtnNextStep.updateState(2);
                    }
                    fragment.showProgress();
                    return;
                case DONE:
                case QUIT:
                    if (request.getId() == REQUEST_ADD_RENTAL_BILL) {
                        fragment.mBtnNextStep.updateState(1);
                    }
                    fragment.hideProgress();
                    return;
                default:
                    return;
            }
        }

        public void requestForResult(RequestHandler.OnRequestForResultListener onRequestForResultListener, Intent intent, int requestCode) {
        }
    }

    /**
     * One listener serves the increase, decrease and next-step views and tells them apart by view
     * id.
     */
    private static class CountAndNextStepListener extends MildClickListener {
        final ReserveFragment fragment;

        CountAndNextStepListener(ReserveFragment reserveFragment) {
            this.fragment = reserveFragment;
        }

        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.iv_count_increase:
                    // Both count buttons act only while mHasSelected is true. They re-read the count
                    // from the text field on every tap. Blank text counts as 0, and non-numeric text
                    // makes parseLong throw NumberFormatException.
                    if (fragment.mHasSelected) {
                        if (fragment.mEtCount.getText() != null) {
                            fragment.mCount = Long.parseLong(Utils.isNullString(fragment.mEtCount.getText().toString()) ? "0" : fragment.mEtCount.getText().toString());
                            // Raises the count only while it is below the mMaxCount bound. For
                            // example, with a bound of 5, text "5" leaves the count unchanged.
                            if (fragment.mCount < fragment.mMaxCount) {
                                fragment.updateCount(fragment.mRentalSiteRulesDTO, ++fragment.mCount);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                case R.id.iv_count_decrease:
                    if (fragment.mHasSelected) {
                        if (fragment.mEtCount.getText() != null) {
                            // The decrease button re-reads the text the same way as the increase
                            // button.
                            fragment.mCount = Long.parseLong(Utils.isNullString(fragment.mEtCount.getText().toString()) ? "0" : fragment.mEtCount.getText().toString());
                            // Stops at 1: text "1" stays 1, and blank text, read as 0, stays
                            // unchanged.
                            if (fragment.mCount > 1) {
                                fragment.updateCount(fragment.mRentalSiteRulesDTO, --fragment.mCount);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                case R.id.btn_next_step:
                    if (!fragment.mHasSelected) {
                        return;
                    }
                    // The count can be 0 while slots are chosen, e.g. after blanking the field and
                    // tapping decrease; the toast then asks for a count.
                    if (fragment.mCount == 0) {
                        ToastManager.showToastShort(fragment.getContext(), R.string.resource_reservation_blank_select_count);
                        return;
                    }
                    // Refilled on each tap from the bill rules in the order chosen, each carrying
                    // the count that updateCount last wrote.
                    fragment.mRules.clear();
                    for (Object entry : fragment.mSelectedRules.entrySet()) {
                        fragment.mRules.add(((Map.Entry) entry).getValue());
                    }
                    // Gathers the begin and end times of the chosen slots.
                    List<Long> temp = new ArrayList<>();
                    for (Object item : fragment.mScheduleEvents) {
                        ScheduleEvent scheduleEvent = (ScheduleEvent) item;
                        // Events with a blank jsonTag are skipped. Each parsed event overwrites the
                        // mRentalSiteRulesDTO field, so it ends up holding the last event's rules.
                        if (!Utils.isNullString(scheduleEvent.jsonTag)) {
                            fragment.mRentalSiteRulesDTO = (RentalSiteRulesDTO) GsonHelper.fromJson(scheduleEvent.jsonTag, RentalSiteRulesDTO.class);
                            if (fragment.mRentalSiteRulesDTO.getBeginTime() != null) {
                                temp.add(fragment.mRentalSiteRulesDTO.getBeginTime());
                            }
                            if (fragment.mRentalSiteRulesDTO.getEndTime() != null) {
                                temp.add(fragment.mRentalSiteRulesDTO.getEndTime());
                            }
                        }
                    }
                    Arrays.sort(temp.toArray());
                    // Books the chosen rules in the site's time unit; the answer returns as
                    // REQUEST_ADD_RENTAL_BILL to onRequestComplete, which opens the confirmation.
                    fragment.mHandler.confirm(fragment.mRentalSiteDTO.getRentalSiteId(), fragment.mRules, fragment.mRentalSiteDTO.getRentalType());
                    return;
                default:
                    return;
            }
        }
    }
}
