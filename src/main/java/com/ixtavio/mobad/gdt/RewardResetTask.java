/*
 * Callable that clears the reward video ad's rewarded and clicked flags through its listener, so
 * close and click report afresh; it returns true.
 */
package com.ixtavio.mobad.gdt;

import java.util.concurrent.Callable;

/**
 * 重置激励视频广告状态任务
 */
final class RewardResetTask implements Callable {

    private final RewardVideoAdListener owner;

    RewardResetTask(RewardVideoAdListener owner) {
        this.owner = owner;
    }

    @Override
    public Object call() throws Exception {
        owner.owner.rewarded = false;
        owner.owner.clicked = false;
        return true;
    }
}
