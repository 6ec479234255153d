// Stand-in for the host ad SDK, which loads this plug-in (see README): only what the plug-in calls.
package com.torvalia.adsdk.lib.component;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

/**
 * The app's own dislike dialog: its layout and the ids of the list views that show the reasons.
 */
public abstract class PtgDislikeDialogAbstract extends Dialog {
    public PtgDislikeDialogAbstract(Context context) {
        super(context);
    }

    public abstract int getLayoutId();

    public abstract int[] getPtgDislikeListViewIds();

    public abstract ViewGroup.LayoutParams getLayoutParams();
}
