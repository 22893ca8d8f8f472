/*
 * Binds the shared list presenter to the whitelist by answering true.
 */
package com.alsato.boost.callassistant.ui.presenter;

public class CallAssistantWhitelistPresenter extends CallAssistantBlackOrWhitePresenter {

    @Override
    public boolean isWhitelist() {
        return true;
    }
}
