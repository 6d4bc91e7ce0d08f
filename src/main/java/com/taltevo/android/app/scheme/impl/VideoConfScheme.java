package com.taltevo.android.app.scheme.impl;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.taltevo.android.app.scheme.ISchemeStrategy;
import com.taltevo.android.app.scheme.SchemeStrategyBase;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.router.RouterCallback;

public class VideoConfScheme extends SchemeStrategyBase implements ISchemeStrategy {
    private String confId;
    /**
     * Same activity as the base class's context, kept here so the anonymous router callback can
     * finish it.
     */
    private Activity mContext;

    public VideoConfScheme(Activity context, String url) {
        super(context, url);
        this.mContext = context;
    }

    @Override // com.taltevo.android.app.scheme.ISchemeStrategy
    public boolean schemeStrategy() {
        // A null host and any host other than exactly "meeting.company.example" both end in false,
        // leaving the link unhandled.
        if (this.host == null) {
            return false;
        } else if (this.host.equals("meeting.company.example")) {
            // Expected path: /j/<confId>
            if (this.params != null && this.params.size() > 1 && this.params.get(0).equals("j")) {
                // For params ["j", "4821"] the ID becomes "4821"; a single segment or a first
                // segment other than "j" leaves confId null, which leads to the toast below.
                this.confId = this.params.get(1);
            }
            if (this.confId == null) {
                ToastManager.show(this.context, "未能获取到会议ID");
                return false;
            }
            Route.Builder builder = new Route.Builder(this.context);
            Route.Builder pathBuilder = builder.path("zl://zlconf/joinconf");
            String conferenceId = this.confId;
            Route.Builder confIdBuilder = pathBuilder.withParam("confId", conferenceId);
            Activity activity = this.context;
            Route.Builder nickNameBuilder = confIdBuilder.withParam("nickName", LocalPreferences.getAccount(activity));
            Route route = nickNameBuilder.build();
            // True is returned as soon as the route is handed to Router, whether or not the page
            // is then found; a missing page only shows a toast.
            Router.open(route, new RouterCallback() {

                @Override // com.taltevo.android.router.RouterCallback
                public void notFound(Context context, Uri uri) {
                    ToastManager.show(context, "未能找到会议页面");
                }

                @Override // com.taltevo.android.router.RouterCallback
                public void beforeOpen(Context context, Uri uri) {
                }

                @Override // com.taltevo.android.router.RouterCallback
                public void afterOpen(Context context, Uri uri) {
                    VideoConfScheme.this.mContext.finish();
                }

                @Override // com.taltevo.android.router.RouterCallback
                public void error(Context context, Uri uri, Throwable e) {
                }
            });
            return true;
        }
        return false;
    }
}
