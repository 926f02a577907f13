/*
 * Value holder that pairs a video file with its frame count and duration, with equals, hashCode
 * and toString over all three fields.
 */
package unnamed;


import java.io.File;
import kotlin.jvm.internal.Intrinsics;

public final class GeneratedVideo {
    public final File video;
    public final int frameCount;
    public final long duration;

    public GeneratedVideo(File video, int frameCount, long duration) {
        this.video = video;
        this.frameCount = frameCount;
        this.duration = duration;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GeneratedVideo)) {
            return false;
        }
        GeneratedVideo generatedVideo = (GeneratedVideo) other;
        File file = generatedVideo.video;
        // Intrinsics.areEqual compares the files with equals and accepts null on either side.
        return Intrinsics.areEqual(this.video, file) && this.frameCount == generatedVideo.frameCount && this.duration == generatedVideo.duration;
    }

    @Override
    public final int hashCode() {
        // Computes (video.hashCode() * 31 + frameCount) * 31 + Long.hashCode(duration). For
        // example, a file hash of 1, 2 frames and a duration of 3 give (31 + 2) * 31 + 3 = 1026.
        return Long.hashCode(this.duration) + ((Integer.hashCode(this.frameCount) + (this.video.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        File file = this.video;
        int frames = this.frameCount;
        long length = this.duration;
        StringBuilder sb = new StringBuilder();
        sb.append("GeneratedVideo(video=");
        sb.append(file);
        sb.append(", frameCount=");
        sb.append(frames);
        sb.append(", duration=");
        sb.append(length);
        sb.append(")");
        return sb.toString();
    }
}
