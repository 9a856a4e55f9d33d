/*
 * Tests MultiProgressMonitor, a thread that writes two DownloadTasks to a file and reports their
 * total through a callback. It also checks that the monitor leaves at once, writing and reporting
 * nothing, when another FileLockHolder already holds the file's lock.
 */
package com.ixtavio.cmn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixtavio.cmn.func.download.lock.FileLockHolder;
import com.ixtavio.cmn.func.download.progress.MultiProgressMonitor;
import com.ixtavio.cmn.func.download.task.DownloadTask;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MultiProgressMonitorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A blocking queue lets the test wait, with a timeout, for totals reported from the monitor's
     * thread.
     */
    private final BlockingQueue<Long> totals = new LinkedBlockingQueue<>();
    /**
     * The monitor is given this same list, and the test replaces an element while the monitor
     * runs. Arrays.asList allows set but not add or remove.
     */
    private final List<DownloadTask> segments = Arrays.asList(
            new DownloadTask(0, 99, 40), new DownloadTask(100, 199, 60));

    @Test
    public void writesEachSegmentAndReportsTheTotal() throws Exception {
        File file = tmp.newFile("video.pos");
        MultiProgressMonitor monitor = new MultiProgressMonitor(file, 3, segments, totals::add);
        monitor.start();
        // The total is the sum of the tasks' third values: 40 + 60 = 100, and after the
        // replacement 40 + 100 = 140.
        assertEquals(100L, (long) totals.poll(5, TimeUnit.SECONDS));
        segments.set(1, new DownloadTask(100, 199, 100));
        // Writes already under way may still report the old total.
        Long total = 100L;
        // At most 20 polls of 5 s each. A timeout yields null, which ends the loop and fails the
        // assertion below.
        for (int i = 0; i < 20 && Long.valueOf(100).equals(total); i++) {
            total = totals.poll(5, TimeUnit.SECONDS);
        }
        assertEquals(Long.valueOf(140), total);
        monitor.requestStop();
        monitor.join(5000);
        assertFalse(monitor.isAlive());

        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // The file holds one int, the monitor's second constructor argument, then each task's
            // first, third and second values: 0, 40, 99 and then 100, 100, 199.
            assertEquals(3, in.readInt());
            long[] expected = {0, 40, 99, 100, 100, 199};
            for (long value : expected) {
                assertEquals(value, in.readLong());
            }
        }
    }

    @Test
    public void aMonitorLeavesAtOnceWhileAnotherHoldsTheLock() throws Exception {
        File file = tmp.newFile("video.pos");
        FileLockHolder holder = new FileLockHolder(file);
        assertTrue(holder.tryLock());

        MultiProgressMonitor monitor = new MultiProgressMonitor(file, 3, segments, totals::add);
        monitor.start();
        monitor.join(5000);
        assertFalse(monitor.isAlive());
        // tmp.newFile creates an empty file, so a length of 0 shows nothing was written. poll
        // without a timeout shows nothing was reported.
        assertEquals(0, file.length());
        assertNull(totals.poll());

        holder.releaseLock();
        // A second release is expected not to throw, and the lock must then be free for a new
        // holder.
        holder.releaseLock();
        FileLockHolder next = new FileLockHolder(file);
        assertTrue(next.tryLock());
        next.releaseLock();
    }
}
