/*
 * Runs as a background thread that, every 500 ms until requestStop, snapshots each DownloadTask
 * segment's start, downloaded length and end into a position file and reports the summed
 * downloaded length to a progress listener. A FileLockHolder on the same file keeps a second
 * monitor from writing it concurrently; if the lock can't be taken the thread exits at once. Each
 * pass rewrites the file from scratch as an int version followed by three longs per segment.
 */
package com.ixtavio.cmn.func.download.progress;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.cmn.func.download.lock.FileLockHandle;
import com.ixtavio.cmn.func.download.lock.FileLockHolder;
import com.ixtavio.cmn.func.download.task.DownloadTask;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 多线程下载的进度监控线程，定期将各分段的位置信息写入文件
 */
public final class MultiProgressMonitor extends Thread {
  private File file;
  private int version;
  List<DownloadTask> segments;
  boolean notifyEnabled;
  DownloadTask.ProgressListener listener;
  /**
   * Volatile so a flag set by requestStop on another thread is seen by the loop; once set it also
   * suppresses further progress callbacks.
   */
  private volatile boolean stopRequested = false;

  public MultiProgressMonitor(File file, int version, List<DownloadTask> adSegmentList,
      DownloadTask.ProgressListener listener) {
    this.setName("progress_monitor_" + file.getName());
    this.setPriority(Thread.NORM_PRIORITY);
    this.file = file;
    this.version = version;
    this.segments = adSegmentList;
    this.listener = listener;
    this.notifyEnabled = true;
  }

  /**
   * 通知停止线程
   */
  public final void requestStop() {
    LogTool.debug("MultiProgressMonitorThread", "stopMonitor");
    // The loop checks this only after each write and sleep, so the thread ends after at most one
    // more write and a sleep of up to 500 ms.
    this.stopRequested = true;
  }

  @Override
  public final void run() {
    LogTool.debug("MultiProgressMonitorThread", "MultiProgressMonitorThread start running.");
    FileLockHandle fileLock = new FileLockHolder(this.file);
    try {
      if (!fileLock.tryLock()) {// 并发控制
    	  return;
      }

      while (!this.stopRequested) {
        writePosInfoToFile(this.file, this.version, this.segments);
        try {
          Thread.sleep(500); 
        } catch (InterruptedException e) {
          LogTool.warn("MultiProgressMonitorThread", "", e);
        }
      }
    } catch (Exception e) {
      LogTool.debug("MultiProgressMonitorThread", "MultiProgressMonitorThread run", e);
    } finally {
      LogTool.debug("MultiProgressMonitorThread", "MultiProgressMonitorThread end running.");
      // Runs on every exit from run, including the early return after a failed tryLock.
      fileLock.releaseLock();
      LogTool.debug("MultiProgressMonitorThread", "posInfoFile releaseFileLock success." + this.file);
    }
  }

  /**
   * 将各分段的位置信息写入文件，并通知已下载的总长度
   * 
   * @param posInfoFile
   * @param version
   * @param posList
   */
  private void writePosInfoToFile(File posInfoFile, int version, List<DownloadTask> posList) {
    if ((posInfoFile == null) || (posList == null)) {
      return;
    }
    int len = posList.size();
    if (len <= 0) {
      return;
    }

    FileOutputStream out = null;
    DataOutputStream dos = null;
    try {
      // 创建输出流
      out = new FileOutputStream(posInfoFile);
      dos = new DataOutputStream(out);
      // 存储版本号
      dos.writeInt(version);
      // 遍历存储每个分段
      int totalReceived = 0;
      for (int segIndex = 0; segIndex < posList.size(); segIndex++) {
        long receivedLength = posList.get(segIndex).getDownloadedLength();
        long startPosition = posList.get(segIndex).getStartPosition();
        long endPosition = posList.get(segIndex).getEndPosition();
        dos.writeLong(startPosition);
        dos.writeLong(receivedLength);
        dos.writeLong(endPosition);
        // Example: segments with 100 and 250 bytes received report onProgress(350).
        totalReceived += (int) receivedLength;
      }

      // 通知
      if ((this.notifyEnabled) && (this.listener != null) && (!this.stopRequested)) {
        this.listener.onProgress(totalReceived);
      }
      
    } catch (Exception e) {
      // Failures are only logged; the next pass retries the whole write.
      LogTool.debug("MultiProgressMonitorThread", "writePosInfoToFile", e);
    } finally {
      try {
        if (dos != null) {
          dos.close();
        }
        if (out != null) {
          out.close();
        }
      } catch (IOException e) {
        LogTool.debug("MultiProgressMonitorThread", "", e);
      }
    }
  }
}
