package com.alsato.boost.antivirus.ui.presenter;

import android.os.AsyncTask;

import com.welvelix.common.TaskExecutor;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import contract.IVirusPatternUpdatePresenter;
import contract.IVirusPatternUpdateView;
import virusscan.VirusScanController;

public class VirusPatternUpdatePresenter extends BasePresenter<IVirusPatternUpdateView> implements IVirusPatternUpdatePresenter {
    public UpdatePatternTask updateTask;

    @Override
    public void startUpdate() {
        IVirusPatternUpdateView view = this.view;
        if (view == null) {
            return;
        }
        view.showUpdating();
        updateTask = new UpdatePatternTask(this, VirusScanController.getInstance(view.getContext()));
        TaskExecutor.execute(updateTask);
    }

    @Override
    public void onDropView() {
        if (updateTask != null) {
            updateTask.cancel(true);
            updateTask = null;
        }
        IVirusPatternUpdateView view = this.view;
        if (view != null) {
            view.clearUpdateState();
        }
        super.onDropView();
    }

    public void onUpdateFinished(int result) {
        updateTask = null;
        IVirusPatternUpdateView view = this.view;
        if (view == null) {
            return;
        }
        if (result == VirusScanController.RESULT_UPDATED) {
            view.showUpdateSuccess();
        } else if (result == VirusScanController.RESULT_NO_UPDATE) {
            view.finishUpdateAfterDelay();
        } else {
            view.showUpdateFailed();
        }
    }

    public static class UpdatePatternTask extends AsyncTask<Void, Void, Integer> {
        public final VirusPatternUpdatePresenter presenter;
        public final VirusScanController controller;

        public UpdatePatternTask(VirusPatternUpdatePresenter presenter, VirusScanController controller) {
            this.presenter = presenter;
            this.controller = controller;
        }

        @Override
        public Integer doInBackground(Void... voids) {
            return controller.updatePattern();
        }

        @Override
        public void onPostExecute(Integer result) {
            presenter.onUpdateFinished(result);
        }
    }
}
