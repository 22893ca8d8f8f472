/*
 * Binds the shared list presenter to the blacklist by answering false.
 */
package com.alsato.boost.callassistant.ui.presenter;

public class CallAssistantBlacklistPresenter extends CallAssistantBlackOrWhitePresenter {

    @Override
    public boolean isWhitelist() {
        return false;
    }
}
