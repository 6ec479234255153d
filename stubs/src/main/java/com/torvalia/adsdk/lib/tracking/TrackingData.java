// Stand-in for the host ad SDK, which loads this plug-in (see README): only what the plug-in calls.
package com.torvalia.adsdk.lib.tracking;

/**
 * What the host reports with a tracking url: the request it belongs to and what was played.
 */
public class TrackingData {
    private final String requestId;
    private final Data data = new Data();

    public TrackingData(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    public Data getData() {
        return data;
    }

    @Override
    public String toString() {
        return "requestId=" + requestId + ", " + data;
    }

    public static class Data {
        private long videoDuration;
        private int videoProcess;
        private int isInCome;

        public Data setVideoDuration(long videoDuration) {
            this.videoDuration = videoDuration;
            return this;
        }

        public Data setVideoProcess(int videoProcess) {
            this.videoProcess = videoProcess;
            return this;
        }

        public Data setIsInCome(int isInCome) {
            this.isInCome = isInCome;
            return this;
        }

        public long getVideoDuration() {
            return videoDuration;
        }

        public int getVideoProcess() {
            return videoProcess;
        }

        public int getIsInCome() {
            return isInCome;
        }

        @Override
        public String toString() {
            return "videoDuration=" + videoDuration + ", videoProcess=" + videoProcess + ", isInCome=" + isInCome;
        }
    }
}
