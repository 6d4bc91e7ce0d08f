/*
 * Maps each event-subscribing class of the app to the handler methods EventBus should call on it,
 * so EventBus can find handlers from this table rather than by scanning classes. The static
 * initializer builds one shared map once, with a SimpleSubscriberInfo entry per subscriber class,
 * each listing handler method names, event types and thread modes. EventBus asks getSubscriberInfo
 * for a class when an object of it registers, and uses the answer to bind the named methods. Any
 * instance only reads the map, so every instance serves the same entries.
 */
package com.taltevo.android.events;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.ui.WebViewFragment;
import com.taltevo.android.events.activity.CloseActivityEvent;
import com.taltevo.android.events.activity.HideActivityBtnEvent;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.events.group.AddByGroupManagerEvent;
import com.taltevo.android.events.group.NewBroadcastEvent;
import com.taltevo.android.events.group.RevokedByGroupManagerEvent;
import com.taltevo.android.events.launchpad.LaunchpadUpdateEvent;
import com.taltevo.android.events.live.SyncLiveState2RemoteEvent;
import com.taltevo.android.events.reservation.RecordUpdateEvent;
import com.taltevo.android.events.user.AuthChangedEvent;
import com.taltevo.android.events.user.LogoffEvent;
import com.taltevo.android.events.user.LogonEvent;
import com.taltevo.android.events.user.TouristJumpToLogonEvent;
import com.taltevo.android.events.user.UserPhoneChangedEvent;
import com.taltevo.android.events.webview.JsCallbackEvent;
import com.taltevo.android.events.webview.PageFinishedEvent;
import com.taltevo.android.events.webview.ReceivedErrorEvent;
import com.taltevo.android.events.webview.WebViewChooseFileResultEvent;
import com.taltevo.android.forum.ShowInformationFilter;
import com.taltevo.android.forum.activity.ForumActivity;
import com.taltevo.android.forum.fragment.ForumFragment;
import com.taltevo.android.forum.fragment.PostShotsFragment;
import com.taltevo.android.forum.fragment.PostShotsInCategoryFragment;
import com.taltevo.android.group.AllClubActivity;
import com.taltevo.android.group.BroadcastActivity;
import com.taltevo.android.group.ClubActivity;
import com.taltevo.android.group.ClubDetailActivity;
import com.taltevo.android.group.ClubSettingActivity;
import com.taltevo.android.group.MyClubActivity;
import com.taltevo.android.group.event.ClubLaunchpadShowEvent;
import com.taltevo.android.group.event.RefreshAllClubEvent;
import com.taltevo.android.group.event.RefreshMyClubEvent;
import com.taltevo.android.message.conversation.Console;
import com.taltevo.android.modual.activity.activity.ActivityConfirmSignUpActivity;
import com.taltevo.android.modual.activity.activity.ActivityDetailActivity;
import com.taltevo.android.modual.activity.activity.AddActivityActivity;
import com.taltevo.android.modual.activity.event.ActivityDetailInputEvent;
import com.taltevo.android.modual.activity.event.CancelSignUpEvent;
import com.taltevo.android.modual.activity.event.UpdateActivityDTOEvent;
import com.taltevo.android.modual.activity.event.UpdateActivityDetailFloatingActionButtonEvent;
import com.taltevo.android.modual.activity.event.UpdateCommentCountEvent;
import com.taltevo.android.modual.activity.fragment.EvaluateFragment;
import com.taltevo.android.modual.activity.fragment.OfficialActivitesFragment;
import com.taltevo.android.modual.address.model.Address;
import com.taltevo.android.modual.auth.enterpriseauth2.EnterpriseAuthByEmailActivity;
import com.taltevo.android.modual.auth.enterpriseauth2.event.EnterpriseAuthFinishEvent;
import com.taltevo.android.modual.auth.enterpriseauth2.fragment.AuthEmailSendedFragment;
import com.taltevo.android.modual.auth.enterpriseauth2.fragment.EnterpriseAuthAccFragment;
import com.taltevo.android.modual.auth.enterpriseauth2.fragment.EnterpriseAuthVerifyingFragment;
import com.taltevo.android.modual.auth.enterpriseauth2.fragment.EnterpriseChooserFragment;
import com.taltevo.android.modual.launchpad.LaunchPadLayoutController;
import com.taltevo.android.modual.launchpad.event.StatisticsEvent;
import com.taltevo.android.modual.launchpad.view.LaunchPadBaseView;
import com.taltevo.android.modual.launchpad.view.PostListView;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.support.qrcode.CheckBarcodeResultEvent;
import com.taltevo.android.user.account.DataInitialFragment;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.user.account.SignUpSuccessFragment;
import com.taltevo.android.user.profile.MyProfileEditorActivity;
import com.taltevo.android.vendor.main.AppGuidanceActivity;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.TopicFilterItemClickEvent;
import com.taltevo.android.vendor.main.fragment.ActivitiesFragment;
import com.taltevo.android.vendor.main.fragment.AllClubFragment;
import com.taltevo.android.vendor.main.fragment.ClubFragment;
import com.taltevo.android.vendor.main.fragment.ClubTabFragment;
import com.taltevo.android.vendor.main.fragment.InfoFlowFragment;
import com.taltevo.android.vendor.main.view.ScopeFilterView;
import com.taltevo.android.vendor.modual.approval.AttachmentUploadSuccess;
import com.taltevo.android.vendor.modual.approval.activity.ApprovalActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.ShowingsRecordActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.event.RefreshRecordsEvent;
import com.taltevo.android.vendor.modual.park.ApplyCardActivity;
import com.taltevo.android.vendor.modual.park.CardRechargeActivity;
import com.taltevo.android.vendor.modual.park.PaymentConfirmActivity;
import com.taltevo.android.vendor.modual.park.TempCardRechargeActivity;
import com.taltevo.android.vendor.modual.park.event.GetBrandEvent;
import com.taltevo.android.vendor.modual.park.event.SelectCategoryEvent;
import com.taltevo.android.vendor.modual.park.fragment.SubCategoryFragment;
import com.taltevo.android.vendor.modual.propertyrepairflow.ChooseContactsActivity;
import com.taltevo.android.vendor.modual.propertyrepairflow.NewtaskActivity;
import com.taltevo.android.vendor.modual.propertyrepairflow.event.RefreshEvent;
import com.taltevo.android.vendor.modual.propertyrepairflow.model.EventAddressData;
import com.taltevo.android.vendor.modual.resourcereservation.activity.OrderConfirmActivity;
import com.taltevo.android.vendor.modual.resourcereservation.activity.OrderDetailActivity;
import com.taltevo.android.vendor.modual.resourcereservation.fragment.OrderRecordFragment;
import com.taltevo.android.vendor.modual.workflow.FireButtonActivity;
import com.taltevo.android.vendor.modual.workflow.NextSectionHandllerActivity;
import com.taltevo.android.vendor.modual.workflow.independent.listener.OnReservationWorkflowButtonListener;
import com.taltevo.android.vendor.modual.workflow.model.ChoosenStaffData;
import com.taltevo.android.vendor.modual.workflow.model.EventSelectionData;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/** EventBus subscriber index mapping subscriber classes to their event handler methods. */
public class ApplicationEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber Class; each value lists every handler of that class. A class
     * stands for one entry only, so all of a class's handlers must sit in the same
     * SimpleSubscriberInfo.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // The map is written only by putIndex, which is private and called only from this static
        // block. It is therefore complete before any instance can read it, because class
        // initialization finishes before the class is used.
        SUBSCRIBER_INDEX = new HashMap();
        // Each SubscriberMethodInfo names a method and its single parameter type. EventBus looks
        // the method up by that exact string and type among the methods the subscriber class
        // itself declares. A missing or renamed method makes registration of that subscriber fail
        // with an EventBusException, so handler renames must be mirrored here. ThreadMode.MAIN
        // delivers on the Android main thread, and directly when the event is posted from it.
        putIndex(new SimpleSubscriberInfo(EvaluateFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onActivityDetailInputEvent", ActivityDetailInputEvent.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(LogonActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onLogonEvent", LogonEvent.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(ForumActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(EnterpriseAuthAccFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEnterpriseAuthFinishEvent", EnterpriseAuthFinishEvent.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(CaptureActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onCheckBarcodeResultEvent", CheckBarcodeResultEvent.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(EnterpriseAuthVerifyingFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEnterpriseAuthFinishEvent", EnterpriseAuthFinishEvent.class, ThreadMode.MAIN)}));
        // One subscriber can list several handlers, one per event type. Here a posted
        // PageFinishedEvent reaches only onPageFinished, and a JsCallbackEvent reaches only
        // onJsCallbackEvent, because dispatch goes by the event's class.
        putIndex(new SimpleSubscriberInfo(WebViewFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onPageFinished", PageFinishedEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onReceivedError", ReceivedErrorEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onJsCallbackEvent", JsCallbackEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onChooseFileResultEvent", WebViewChooseFileResultEvent.class, ThreadMode.MAIN)}));
        // Without a thread mode, SubscriberMethodInfo uses ThreadMode.POSTING, so onEvent runs on
        // whatever thread posted the RefreshMyClubEvent. ClubFragment, ClubSettingActivity and
        // ClubDetailActivity take the same event with MAIN instead, so one post can run these
        // handlers on different threads.
        putIndex(new SimpleSubscriberInfo(ClubActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", RefreshMyClubEvent.class)}));
        putIndex(new SimpleSubscriberInfo(EnterpriseAuthByEmailActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEnterpriseAuthFinishEvent", EnterpriseAuthFinishEvent.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(AppGuidanceActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onLogonEvent", LogonEvent.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(OrderConfirmActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(ShowingsRecordActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onRefreshRecordsEvent", RefreshRecordsEvent.class, ThreadMode.MAIN)}));
        // The name onEvent recurs across many classes. Each entry is resolved against its own
        // class only, so the shared name does not link these handlers.
        putIndex(new SimpleSubscriberInfo(ClubTabFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", ClubLaunchpadShowEvent.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(ApplyCardActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onGetBrandEvent", GetBrandEvent.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(AllClubFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", RefreshAllClubEvent.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(ForumFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN)}));
        // EventAddressData is also handled by ChooseContactsActivity. One post of it calls both
        // handlers if both objects are registered at that moment.
        putIndex(new SimpleSubscriberInfo(NewtaskActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEventData", EventAddressData.class, ThreadMode.MAIN), new SubscriberMethodInfo("onRefreshEvent", RefreshEvent.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(ScopeFilterView.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onTopicFilterItemClickEvent", TopicFilterItemClickEvent.class, ThreadMode.MAIN)}));
        // Two handlers on the same class, each bound to a different event type, so one post
        // triggers at most one of them.
        putIndex(new SimpleSubscriberInfo(Console.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onRevokedByGroupManagerEvent", RevokedByGroupManagerEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onAddByGroupManagerEvent", AddByGroupManagerEvent.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(TempCardRechargeActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN)}));
        // Any class can serve as an event type: every posted Address object is delivered to
        // onAddressEvent on a registered AddActivityActivity.
        putIndex(new SimpleSubscriberInfo(AddActivityActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onAddressEvent", Address.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(EnterpriseChooserFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEnterpriseAuthFinishEvent", EnterpriseAuthFinishEvent.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(SubCategoryFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onSelectCategoryEvent", SelectCategoryEvent.class, ThreadMode.MAIN)}));
        // The second handler's method is literally named ShowInformationFilter, the same as its
        // parameter type. Lookup uses that string as written, so it must match the method's
        // declared name exactly, capital letter included.
        putIndex(new SimpleSubscriberInfo(InfoFlowFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("ShowInformationFilter", ShowInformationFilter.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(ChooseContactsActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEventData", EventAddressData.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(PaymentConfirmActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN)}));
        // Method names are matched case-sensitively, so this entry needs a method spelled
        // OnStatisticsEvent with a leading capital.
        putIndex(new SimpleSubscriberInfo(LaunchPadLayoutController.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("OnStatisticsEvent", StatisticsEvent.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(ClubFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", RefreshMyClubEvent.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(ActivitiesFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(CardRechargeActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(OrderRecordFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onRecordUpdateEvent", RecordUpdateEvent.class, ThreadMode.MAIN)}));
        // Uses the default posting-thread delivery, like ClubActivity, AllClubActivity,
        // FireButtonActivity and NextSectionHandllerActivity. These are the only entries that pass
        // no thread mode.
        putIndex(new SimpleSubscriberInfo(MyClubActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", RefreshMyClubEvent.class)}));
        putIndex(new SimpleSubscriberInfo(SignUpSuccessFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEnterpriseAuthFinishEvent", EnterpriseAuthFinishEvent.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(MyProfileEditorActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onUserPhoneChangedEvent", UserPhoneChangedEvent.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(OnReservationWorkflowButtonListener.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN)}));
        // When an object registers, EventBus looks up its own class and then its superclasses,
        // stopping at platform classes. So a registering subclass of BaseFragmentActivity also
        // gets onAuthStatusChangedEvent, as long as that method is declared on
        // BaseFragmentActivity.
        putIndex(new SimpleSubscriberInfo(BaseFragmentActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onAuthStatusChangedEvent", AuthChangedEvent.class, ThreadMode.MAIN)}));
        // Eight handlers on one class, each for a distinct event type. For example, a posted
        // PaymentNotifyEvent calls onPaymentNotifyEvent here and, at the same time, on every other
        // registered class listing that event type, such as the order and card recharge screens.
        putIndex(new SimpleSubscriberInfo(ActivityDetailActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onUpdateCommentCountEvent", UpdateCommentCountEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onLiveSuccessEvent", SyncLiveState2RemoteEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onPageCloseEvent", CloseActivityEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onHideBtnEvent", HideActivityBtnEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onUpdateActivityDetailFloatingActionButtonEvent", UpdateActivityDetailFloatingActionButtonEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onCancelSignUpEvent", CancelSignUpEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onUpdateActivityDTOEvent", UpdateActivityDTOEvent.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(PostShotsFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(ClubSettingActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", RefreshMyClubEvent.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onLogoffEvent", LogoffEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onTouristJumpToLogon", TouristJumpToLogonEvent.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(OfficialActivitesFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN)}));
        // EventSelectionData is delivered on the posting thread, because no thread mode is given.
        putIndex(new SimpleSubscriberInfo(FireButtonActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", EventSelectionData.class)}));
        // AuthChangedEvent also goes to BaseFragmentActivity's onAuthStatusChangedEvent. Each
        // registered object whose class hierarchy lists a handler for the type is called, in
        // EventBus's own order, not the order of these lines.
        putIndex(new SimpleSubscriberInfo(DataInitialFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onLogonByTokenSuccess", AuthChangedEvent.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(PostListView.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(LaunchPadBaseView.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onLaunchpadUpdateEvent", LaunchpadUpdateEvent.class, ThreadMode.MAIN)}));
        // AllClubFragment handles the same RefreshAllClubEvent, but on the main thread, while this
        // entry runs on the posting thread.
        putIndex(new SimpleSubscriberInfo(AllClubActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", RefreshAllClubEvent.class)}));
        putIndex(new SimpleSubscriberInfo(ApprovalActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onAttachmentUploadSuccess", AttachmentUploadSuccess.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(PostShotsInCategoryFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(ActivityConfirmSignUpActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(AuthEmailSendedFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEnterpriseAuthFinishEvent", EnterpriseAuthFinishEvent.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(BroadcastActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onNewBroadcastEvent", NewBroadcastEvent.class, ThreadMode.MAIN)}));
        // Posting-thread delivery of ChoosenStaffData to onEvent, resolved by the exact parameter
        // type ChoosenStaffData.
        putIndex(new SimpleSubscriberInfo(NextSectionHandllerActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", ChoosenStaffData.class)}));
        // Two handlers share the name onEvent and differ only in parameter type. Each is found by
        // its name plus event type, so RefreshMyClubEvent and RefreshAllClubEvent reach separate
        // overloads. Both overloads must be declared on ClubDetailActivity itself, or the lookup
        // for that pair fails.
        putIndex(new SimpleSubscriberInfo(ClubDetailActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onNewBroadcastEvent", NewBroadcastEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onNewPostEvent", NewPostEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onEvent", RefreshMyClubEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onEvent", RefreshAllClubEvent.class, ThreadMode.MAIN)}));
        putIndex(new SimpleSubscriberInfo(OrderDetailActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onPaymentNotifyEvent", PaymentNotifyEvent.class, ThreadMode.MAIN)}));
    }

    /**
     * Takes no state; every instance reads the one static map. An instance has to be added to the
     * EventBus builder before the bus is built for this table to be consulted.
     */
    public ApplicationEventBusIndex() {
    }

    /**
     * Uses the entry's own subscriber class as the key. A second entry for the same class would
     * replace the first and drop its handlers.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Called by EventBus once for each class it checks while finding a subscriber's handlers. The
     * answer it returns decides which methods get bound for that class.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Lookup is by exact class identity. A subclass that has no entry of its own gets null
        // here, and its handlers then come from its superclass's entry during EventBus's walk up
        // the hierarchy.
        SubscriberInfo subscriberInfo = SUBSCRIBER_INDEX.get(subscriberClass);
        // Returns null for any class without an entry, such as a subscriber added later but not
        // listed above. EventBus then finds that class's handlers by its own means, unless it is
        // configured to require an index.
        return subscriberInfo;
    }
}
