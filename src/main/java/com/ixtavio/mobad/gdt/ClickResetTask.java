/*
 * Callable that clears the native template ad's clicked flag through its listener, so the next
 * click reports as first; it returns true.
 */
package com.ixtavio.mobad.gdt;

import java.util.concurrent.Callable;

/**
 * 重置原生模板广告点击状态任务
 */
final class ClickResetTask implements Callable {

    private final NativeAdListener owner;

    ClickResetTask(NativeAdListener owner) {
        this.owner = owner;
    }

    @Override
    public Object call() throws Exception {
        owner.owner.clicked = false;
        return true;
    }
}
