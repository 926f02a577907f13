/*
 * Builds the payload for one replay. It serializes the replay event, the recording if there is one
 * and the video file's bytes if present, then puts them under their item types and passes that map
 * to Charsets.serializeItems. Afterwards the video file is removed whether the work succeeds or
 * fails, along with its parent folder when that flag is set. On failure the error is logged and
 * call returns null.
 */
package unnamed;

import io.sentry.ILogger;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStreamWriter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public final class ReplaySerializeTask implements Callable {
  public final ILogger delegate;
  public final boolean holding;
  public final io.sentry.SentryReplayEvent lifo;
  public final io.sentry.ISerializer metrics;
  public final io.sentry.ReplayRecording serializer;
  public final File videoFile;

  public ReplaySerializeTask(io.sentry.ISerializer serializer, io.sentry.SentryReplayEvent replayEvent, io.sentry.ReplayRecording recording,
      File file, ILogger serializationContext, boolean deleteParentFolder) {
    this.metrics = serializer;
    this.lifo = replayEvent;
    this.serializer = recording;
    this.videoFile = file;
    this.delegate = serializationContext;
    this.holding = deleteParentFolder;
  }

  @Override
  public final Object call() {
    io.sentry.ISerializer serializer = this.metrics;
    io.sentry.SentryReplayEvent replayEvent = this.lifo;
    final io.sentry.ReplayRecording recording = this.serializer;
    File file = this.videoFile;
    ILogger serializationContext = this.delegate;
    boolean deleteParentFolder = this.holding;
    byte[] outputArray;
    try {
      // One in-memory stream is reused for every item; it is reset after each copy so each map
      // entry holds only that item's bytes.
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      try {
        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(
            byteArrayOutputStream, java.nio.charset.StandardCharsets.UTF_8));
        try {
          // LinkedHashMap keeps insertion order: replay event first, then recording, then video.
          Map linkedHashMap = new LinkedHashMap();
          serializer.serialize(replayEvent, bufferedWriter);
          linkedHashMap.put(io.sentry.SentryItemType.ReplayEvent.getItemType(), byteArrayOutputStream.toByteArray());
          byteArrayOutputStream.reset();
          if (recording != null) {
            serializer.serialize(recording, bufferedWriter);
            linkedHashMap.put(io.sentry.SentryItemType.ReplayRecording.getItemType(), byteArrayOutputStream.toByteArray());
            byteArrayOutputStream.reset();
          }
          if (file != null && file.exists()) {
            byte[] videoBytes = io.sentry.util.FileUtils.readBytesFromFile(file.getPath(), 10485760L);
            // An empty read result is not added as a video item.
            if (videoBytes.length > 0) {
              linkedHashMap.put(io.sentry.SentryItemType.ReplayVideo.getItemType(), videoBytes);
            }
          }
          outputArray = Charsets.serializeItems(linkedHashMap);
          bufferedWriter.close();
          byteArrayOutputStream.close();
        } catch (Throwable error) {
          try {
            bufferedWriter.close();
          } catch (Throwable closeError) {
            error.addSuppressed(closeError);
          }
          throw error;
        }
      } catch (Throwable streamError) {
        try {
          byteArrayOutputStream.close();
        } catch (Throwable streamCloseError) {
          streamError.addSuppressed(streamCloseError);
        }
        throw streamError;
      }
    } catch (Throwable failure) {
      try {
        serializationContext.log(io.sentry.SentryLevel.ERROR, "Could not serialize replay recording", failure);
      } finally {
        if (file != null) {
          if (deleteParentFolder) {
            io.sentry.util.FileUtils.deleteRecursively(file.getParentFile());
          } else {
            file.delete();
          }
        }
      }
      return null;
    }
    // The success path runs the same file cleanup as the failure path before it returns the bytes.
    if (file != null) {
      if (deleteParentFolder) {
        io.sentry.util.FileUtils.deleteRecursively(file.getParentFile());
        return outputArray;
      }
      file.delete();
    }
    return outputArray;
  }
}
