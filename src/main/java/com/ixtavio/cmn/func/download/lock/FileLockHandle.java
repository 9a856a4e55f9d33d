package com.ixtavio.cmn.func.download.lock;

/**
 * An exclusive lock tied to one file.
 */
public interface FileLockHandle {

    /**
     * Takes the lock without waiting; false when another holder has it.
     */
    boolean tryLock();

    /**
     * Gives the lock up; does nothing when it is not held.
     */
    void releaseLock();
}
