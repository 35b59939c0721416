// Stand-in for the ffmpeg wrapper (not served here): writes an MP4 whose one video track has blank frames, for the device stand-ins to leave behind.
package yf.jackio.ffmpeg;

import com.coremedia.iso.boxes.SampleDescriptionBox;
import com.coremedia.iso.boxes.sampleentry.VisualSampleEntry;
import com.googlecode.mp4parser.authoring.AbstractTrack;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Sample;
import com.googlecode.mp4parser.authoring.SampleImpl;
import com.googlecode.mp4parser.authoring.TrackMetaData;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class BlankVideo {
    private BlankVideo() {
    }

    public static void write(String path, long durationMs, int frameRate, int width, int height) throws IOException {
        Movie movie = new Movie();
        movie.addTrack(new FrameTrack((int) Math.max(1, durationMs * frameRate / 1000), frameRate, width, height));
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        }
    }

    private static class FrameTrack extends AbstractTrack {
        private final TrackMetaData metaData = new TrackMetaData();
        private final SampleDescriptionBox sampleDescription = new SampleDescriptionBox();
        private final List<Sample> samples = new ArrayList<>();
        private final long[] durations;

        FrameTrack(int frames, int frameRate, int width, int height) {
            super("blank");
            metaData.setTimescale(frameRate);
            metaData.setWidth(width);
            metaData.setHeight(height);
            metaData.setLanguage("eng");
            VisualSampleEntry entry = new VisualSampleEntry(VisualSampleEntry.TYPE3);
            entry.setDataReferenceIndex(1);
            entry.setWidth(width);
            entry.setHeight(height);
            entry.setFrameCount(1);
            entry.setDepth(24);
            entry.setHorizresolution(72);
            entry.setVertresolution(72);
            sampleDescription.addBox(entry);
            durations = new long[frames];
            Arrays.fill(durations, 1);
            for (int i = 0; i < frames; i++) {
                // Each frame is a single zero byte rather than encoded picture data, unlike real
                // ffmpeg, which encodes every frame. The file has the asked duration, size and
                // frame rate but no picture that can be decoded.
                samples.add(new SampleImpl(ByteBuffer.wrap(new byte[1])));
            }
        }

        @Override
        public SampleDescriptionBox getSampleDescriptionBox() {
            return sampleDescription;
        }

        @Override
        public long[] getSampleDurations() {
            return durations;
        }

        @Override
        public TrackMetaData getTrackMetaData() {
            return metaData;
        }

        @Override
        public String getHandler() {
            return "vide";
        }

        @Override
        public List<Sample> getSamples() {
            return samples;
        }

        @Override
        public void close() {
        }
    }
}
