package com.taltevo.android.modual.auth.enterpriseauth2.event;

/**
 * Posted on the EventBus when enterprise certification by e-mail has ended: the screens of the flow close.
 */
public class EnterpriseAuthFinishEvent {
}
