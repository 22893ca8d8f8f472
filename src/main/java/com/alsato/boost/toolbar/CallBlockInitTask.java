package com.alsato.boost.toolbar;

/**
 * Runs {@link CallBlockManager#init()} a moment after the application started.
 */
public class CallBlockInitTask implements Runnable {
    public final CallBlockManager manager;

    public CallBlockInitTask(CallBlockManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.init();
    }
}
