package app.cleaner.core.whatsapp.ui.contract;

import com.welvelix.common.ui.mvp.presenter.Presenter;

import java.util.Collection;
import java.util.List;

import app.cleaner.core.whatsapp.model.JunkFile;

/**
 * Groups the files of one WhatsApp type by day and moves the chosen ones into the recycle bin.
 */
public interface JunkMessagePresenter extends Presenter<JunkMessageView> {
    void loadJunkGroups(List<JunkFile> junkFiles);

    void cleanJunkFiles(Collection<JunkFile> junkFiles);
}
