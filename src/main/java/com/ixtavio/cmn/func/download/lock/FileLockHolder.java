/*
 * Takes a non-blocking java.nio FileLock on the lock file's channel. It keeps the lock and its
 * RandomAccessFile as a pair, so a failed attempt or a release leaves neither open.
 */
package com.ixtavio.cmn.func.download.lock;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

/**
 * Locks a file through a lock file beside it ("name.lock"), so the file itself can be rewritten
 * while the lock is held. The lock holds across threads of this process and across processes.
 */
public final class FileLockHolder implements FileLockHandle {

    private final File lockFile;
    private RandomAccessFile raf;
    private FileLock lock;

    public FileLockHolder(File file) {
        this.lockFile = new File(file.getPath() + ".lock");
    }

    @Override
    public synchronized boolean tryLock() {
        // A second tryLock on this object while it holds the lock returns true without touching
        // the file.
        if (lock != null) {
            return true;
        }
        try {
            raf = new RandomAccessFile(lockFile, "rw");
            lock = raf.getChannel().tryLock();
        } catch (IOException | OverlappingFileLockException e) {
            lock = null;
        }
        if (lock == null) {
            // Closes the file opened above when no lock was obtained, so failed attempts leave no
            // descriptor open.
            closeFile();
        }
        return lock != null;
    }

    @Override
    public synchronized void releaseLock() {
        if (lock == null) {
            return;
        }
        try {
            lock.release();
        } catch (IOException ignored) {
        }
        lock = null;
        closeFile();
    }

    private void closeFile() {
        try {
            if (raf != null) {
                raf.close();
            }
        } catch (IOException ignored) {
        }
        raf = null;
    }
}
