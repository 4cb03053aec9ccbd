/* Stand-in for the small-video-record library's automatic-bitrate setting: the x264 speed preset. */
package mabeijianxi.camera.model;

import java.io.Serializable;

public class AutoVBRMode implements Serializable {
    private String velocity = "ultrafast";

    /** The x264 preset, e.g. "ultrafast". */
    public AutoVBRMode setVelocity(String velocity) {
        this.velocity = velocity;
        return this;
    }
}
