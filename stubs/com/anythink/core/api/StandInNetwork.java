package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeMaterial;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in only, not part of the ad network SDK: the network's side of every load and show. The
 * app registers, per placement id, the fill the network answers with; a load answers on the main
 * looper after the fill's delay, and fails before ATSDK.init or on a placement with no fill. The
 * shown creative is a plain view: a click on it reports a click, its close control closes it.
 */
public final class StandInNetwork {
    /** Tags of the shown creative, its clickable part and its close control. */
    public static final String TAG_AD = "anythink_ad";
    public static final String TAG_CREATIVE = "anythink_creative";
    public static final String TAG_CLOSE = "anythink_close";

    private static final Map<String, Fill> fills = new ConcurrentHashMap<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private StandInNetwork() {}

    /** What the network answers for one placement. */
    public static class Fill {
        public String networkName = "";
        public String networkPlacementId = "";
        public String country = "";
        public double ecpm;
        public Double publisherRevenue;
        public String ecpmPrecision = "exact";
        /** The creative: texts, URLs, ad type ("1" video, "2" image) and interaction type. */
        public final ATNativeMaterial material = new ATNativeMaterial();
        public boolean express;
        /** A banner refreshes itself every this many seconds once shown; 0: never. */
        public int refreshSeconds;
        public long answerDelayMs;
        /** When set, the video fails with this message instead of playing. */
        public String playError;
        /** An ADX fill's bid response, as the network received it. */
        public String bidResponse;

        public boolean isVideo() {
            return "1".equals(material.getAdType());
        }
    }

    public interface Answer {
        void onFill(Fill fill);

        void onError(AdError error);
    }

    public interface Player {
        void onStart();

        void onEnd();

        void onError(AdError error);
    }

    /** Registers the fill of a placement; null takes it back. */
    public static void register(String placementId, Fill fill) {
        if (fill == null) {
            fills.remove(placementId);
        } else {
            fills.put(placementId, fill);
        }
    }

    public static void request(final String placementId, final Answer answer) {
        final Fill fill = fills.get(placementId);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!ATSDK.isInitialized()) {
                    answer.onError(new AdError("2002", "SDK not initialized, call ATSDK.init first"));
                } else if (fill == null) {
                    answer.onError(new AdError("4001", "no fill for placement " + placementId));
                } else {
                    answer.onFill(fill);
                }
            }
        }, fill == null ? 0 : fill.answerDelayMs);
    }

    public static void post(Runnable task, long delayMs) {
        handler.postDelayed(task, delayMs);
    }

    public static void cancel(Runnable task) {
        handler.removeCallbacks(task);
    }

    /** Plays the fill's video: start now, end after its duration, or its play error. */
    public static void play(final Fill fill, final Player player) {
        if (fill.playError != null) {
            post(() -> player.onError(new AdError("3001", fill.playError)), 0);
            return;
        }
        post(player::onStart, 0);
        post(player::onEnd, (long) (fill.material.getVideoDuration() * 1000));
    }

    /**
     * The creative as shown, sized by the load's "key_width"/"key_height" extras when given. The
     * close control is closeControl, or a "Close" button; closing takes the creative off its
     * parent before onClose runs.
     */
    public static View creative(Context context, Fill fill, Map<String, Object> localExtra, View closeControl,
                                final Runnable onClick, final Runnable onClose) {
        final FrameLayout root = new FrameLayout(context);
        root.setTag(TAG_AD);
        TextView body = new TextView(context);
        body.setTag(TAG_CREATIVE);
        body.setText(fill.material.getTitle() + "\n" + fill.material.getDescriptionText());
        body.setOnClickListener(v -> onClick.run());
        root.addView(body);
        View close = closeControl;
        if (close == null) {
            Button button = new Button(context);
            button.setText("Close");
            close = button;
        }
        close.setTag(TAG_CLOSE);
        close.setOnClickListener(v -> {
            if (root.getParent() instanceof ViewGroup) {
                ((ViewGroup) root.getParent()).removeView(root);
            }
            if (onClose != null) {
                onClose.run();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.END));
        int width = size(localExtra, "key_width", ViewGroup.LayoutParams.MATCH_PARENT);
        int height = size(localExtra, "key_height", ViewGroup.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        return root;
    }

    private static int size(Map<String, Object> localExtra, String key, int fallback) {
        Object value = localExtra == null ? null : localExtra.get(key);
        return value instanceof Integer ? (Integer) value : fallback;
    }

    /** Shows the creative over the activity's content. */
    public static void showFullScreen(android.app.Activity activity, Fill fill, Runnable onClick, Runnable onClose) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(creative(activity, fill, null, null, onClick, onClose));
    }

    /** Sets every view of the list to report a click. */
    public static void onClick(List<View> views, Runnable onClick) {
        if (views != null) {
            for (View view : views) {
                if (view != null) {
                    view.setOnClickListener(v -> onClick.run());
                }
            }
        }
    }
}
