/*
 * Describes how a caller sets up dislike handling for ads. An implementation of onConfigAdDislike
 * fills an AdDislikeBuilder, and an AdDislike is constructed from that builder. The ad loaders
 * then read the activity, the custom dialog and the selection callback from the AdDislike and wrap
 * them for the ad SDK. Whether a dislike dialog can be raised is decided separately, by an action
 * set after construction.
 */
package com.torvalia.tt.config;

import android.app.Activity;

import com.torvalia.adsdk.lib.component.PtgDislikeDialogAbstract;
import com.torvalia.adsdk.lib.config.PtgConfig;

import java.lang.ref.WeakReference;

public interface TTDislikeConfig extends PtgConfig {

    void onConfigAdDislike(AdDislikeBuilder builder);

    class AdDislike {
        /**
         * Held weakly so the config does not keep an activity alive; getInteractionActivity
         * returns null once it is collected.
         */
        private WeakReference<Activity> interactionActivity;
        private DislikeInteractionCallback interactionCallback;
        private PtgDislikeDialogAbstract customDialog;
        private ShowDislikeAction action;

        /**
         * Copies the three builder fields only; the action is not taken from the builder and stays
         * null until setSupportDislikeDialogAction is called.
         */
        public AdDislike(AdDislikeBuilder builder) {
            interactionActivity = builder.activity;
            customDialog = builder.customDialog;
            interactionCallback = builder.interactionCallback;
        }

        public Activity getInteractionActivity() {
            return interactionActivity == null ? null : interactionActivity.get();
        }

        public PtgDislikeDialogAbstract getCustomDialog() {
            return customDialog;
        }

        public DislikeInteractionCallback getInteractionCallback() {
            return interactionCallback;
        }

        public void setSupportDislikeDialogAction(ShowDislikeAction action) {
            this.action = action;
        }

        /**
         * @return 是否支持唤起不喜欢弹窗
         */
        public boolean showDislikeDialog() {
            if (action != null) {
                action.showDislikeDialog();
                return true;
            }
            return false;
        }
    }

    class AdDislikeBuilder {
        private WeakReference<Activity> activity;
        private DislikeInteractionCallback interactionCallback;
        private PtgDislikeDialogAbstract customDialog;

        public AdDislikeBuilder setCustomDialog(PtgDislikeDialogAbstract dialog) {
            this.customDialog = dialog;
            return this;
        }

        public AdDislikeBuilder setInteractionCallback(Activity activity, DislikeInteractionCallback interactionCallback) {
            // Wrapping a null activity still gives a non-null reference whose get returns null, so
            // getInteractionActivity then returns null as well.
            this.activity = new WeakReference<>(activity);
            this.interactionCallback = interactionCallback;
            return this;
        }

    }

    public interface ShowDislikeAction {
        void showDislikeDialog();
    }

    public interface DislikeInteractionCallback {
        /**
         * 点击dislike的选项返回
         *
         * @param position value值
         * @param value    选择的dislike原因
         */
        void onSelected(int position, String value);

        /**
         * 点击取消
         */
        void onCancel();
    }
}
