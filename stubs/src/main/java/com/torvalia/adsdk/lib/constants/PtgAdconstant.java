// Stand-in for the host ad SDK, which loads this plug-in (see README): only what the plug-in calls.
package com.torvalia.adsdk.lib.constants;

public final class PtgAdconstant {
    public static final int INTERACTION_TYPE_UNKNOWN = 0;
    public static final int INTERACTION_TYPE_BROWSER = 1;
    public static final int INTERACTION_TYPE_LANDING_PAGE = 2;
    public static final int INTERACTION_TYPE_DOWNLOAD = 3;
    public static final int INTERACTION_TYPE_DIAL = 4;

    private PtgAdconstant() {
    }

    /**
     * Where in the app a reward video is shown.
     */
    public enum RitScenes {
        CUSTOMIZE_SCENES, HOME_OPEN_BONUS, GAME_GIFT_BONUS
    }
}
