package base.app.main.appmanager.ui.contract;

/**
 * The app manager presenter (as the presenter names it).
 */
public interface AppManagerContract extends AppManagerPresenterContract {
}
