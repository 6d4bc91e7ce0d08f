package com.taltevo.android.forum.display.unsupport;

import android.app.Activity;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.display.PostView;
import com.taltevo.android.sdk.widget.MildClickListener;

import org.jacoco.agent.rt.internal_14f7ee5.Offline;

/**
 * Row for a post type this list cannot display. It always shows the same fixed layout and sends
 * taps to the handler.
 */
public class Unsupport extends PostView {
    private static transient boolean[] $jacocoData;

    public Unsupport(Activity context, PostHandler handler, byte viewType) {
        super(context, handler, viewType);
        $jacocoInit()[0] = true;
    }

    @Override
    public View newView() {
        boolean[] probes = $jacocoInit();
        View view = View.inflate(context, R.layout.post_item_unsupport, null);
        probes[1] = true;
        view.setOnClickListener(new MildClickListener() {
            private static transient boolean[] $jacocoData;

            @Override
            public void onMildClick(View v) {
                boolean[] probes = $jacocoInit();
                // With no handler attached, a tap does nothing.
                if (handler == null) {
                    probes[1] = true;
                } else {
                    probes[2] = true;
                    handler.unsupport();
                    probes[3] = true;
                }
                probes[4] = true;
            }

            private static boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes != null) return probes;
                $jacocoData = probes = Offline.getProbes(5369380126699236952L, "com/taltevo/android/forum/display/unsupport/Unsupport$1", 5);
                return probes;
            }
        });
        probes[2] = true;
        return view;
    }

    @Override
    public void bindView() {
        $jacocoInit()[3] = true;
    }

    /**
     * Fetches the JaCoCo probe array once and caches it in the static field. Later calls return
     * the cached array.
     */
    static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) return probes;
        $jacocoData = probes = Offline.getProbes(-1844846046962065172L, "com/taltevo/android/forum/display/unsupport/Unsupport", 6);
        return probes;
    }
}
