package app.cleaner.core.whatsapp.ui.contract;

import com.alsato.boost.whatsappcleaner.model.RecycledFileGroup;
import com.welvelix.common.ui.mvp.view.MvpView;

import java.util.List;

public interface FileRecycleBinView extends MvpView {
    void showRecycledFiles(List<RecycledFileGroup> groups);
}
