// Stand-in for the TT ad SDK, an ad service (see README): only what the plug-in calls; no network.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * An express ad. Rendering answers on the main looper with a plain view of the slot's size whose
 * first child is a close view: clicking it stands for the user's dislike.
 */
final class StandInExpressAd implements TTNativeExpressAd {
    static final int RENDER_FAIL = 107;
    private static final int CLOSE_SIZE = 48;
    private final Context context;
    private final AdSlot adSlot;
    private View view;
    private ExpressAdInteractionListener listener;
    private TTDislikeDialogAbstract dislikeDialog;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private boolean destroyed;

    StandInExpressAd(Context context, AdSlot adSlot) {
        this.context = context;
        this.adSlot = adSlot;
    }

    @Override
    public void render() {
        new Handler(Looper.getMainLooper()).post(this::answerRender);
    }

    private void answerRender() {
        if (destroyed) {
            return;
        }
        float width = adSlot.getExpressViewAcceptedWidth();
        float height = adSlot.getExpressViewAcceptedHeight();
        if (width <= 0 || height <= 0) {
            if (listener != null) {
                listener.onRenderFail(null, "no express view size", RENDER_FAIL);
            }
            return;
        }
        FrameLayout frame = new FrameLayout(context);
        frame.setLayoutParams(new ViewGroup.LayoutParams(Math.round(width), Math.round(height)));
        View close = new View(context);
        close.setContentDescription("close");
        close.setOnClickListener(v -> dislike());
        frame.addView(close, new FrameLayout.LayoutParams(CLOSE_SIZE, CLOSE_SIZE, Gravity.TOP | Gravity.END));
        view = frame;
        if (listener != null) {
            listener.onRenderSuccess(frame, width, height);
        }
    }

    private void dislike() {
        if (dislikeDialog != null) {
            dislikeDialog.setOnCancelListener(d -> {
                if (dislikeCallback != null) {
                    dislikeCallback.onCancel();
                }
            });
            dislikeDialog.show();
        } else if (dislikeCallback != null) {
            dislikeCallback.onSelected(0, "not interested");
        }
    }

    @Override
    public View getExpressAdView() {
        return view;
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
        listener.onIdle();
    }

    @Override
    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        this.dislikeDialog = dialog;
    }

    @Override
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    @Override
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    /**
     * Puts the rendered view over the activity's content and reports the show.
     */
    @Override
    public void showInteractionExpressAd(Activity activity) {
        if (view != null) {
            activity.addContentView(view, view.getLayoutParams());
            if (listener != null) {
                listener.onAdShow(view, getInteractionType());
            }
        }
    }

    @Override
    public void destroy() {
        destroyed = true;
        view = null;
        listener = null;
        dislikeDialog = null;
        dislikeCallback = null;
    }
}
