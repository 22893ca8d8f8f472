package app.cleaner.core.whatsapp.ui.contract;

import com.alsato.boost.whatsappcleaner.model.JunkGroup;
import com.welvelix.common.ui.mvp.view.MvpView;

import java.util.List;

/**
 * The files of one WhatsApp type, grouped by day, to tick and clean.
 */
public interface JunkMessageView extends MvpView {
    void showGroupMessagesStart(String cancelReason);

    void showGroupMessages(List<JunkGroup> groups);

    void showCleanComplete(List<JunkGroup> groups);

    String getPageName();

    void onPageSetup();
}
