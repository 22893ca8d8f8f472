package com.alsato.boost.whatsappcleaner.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import com.alsato.boost.whatsappcleaner.business.WhatsAppCleanerController;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.cleaner.core.whatsapp.model.JunkItem;
import app.cleaner.core.whatsapp.model.JunkScanResult;
import app.cleaner.core.whatsapp.ui.contract.MainPresenter;
import app.cleaner.core.whatsapp.ui.contract.MainView;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;

/**
 * Scans the WhatsApp media folders for the main screen.
 */
public class WhatsAppCleanerMainPresenter extends BasePresenter<MainView> implements MainPresenter {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean scanning;

    @Override
    public void startScan() {
        final MainView view = getView();
        if (view == null || scanning) {
            return;
        }
        scanning = true;
        final WhatsAppCleanerController controller = WhatsAppCleanerController.getInstance(view.getContext());
        view.showScanStart("scan");
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final JunkScanResult result = controller.scan();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        scanning = false;
                        MainView view = getView();
                        if (view != null) {
                            view.showScanResult(result);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void cleanJunkFiles(final JunkItem junkItem) {
        MainView view = getView();
        if (view == null) {
            return;
        }
        final WhatsAppCleanerController controller = WhatsAppCleanerController.getInstance(view.getContext());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                controller.deleteFiles(junkItem.junkFiles);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        startScan();
                    }
                });
            }
        });
    }
}
