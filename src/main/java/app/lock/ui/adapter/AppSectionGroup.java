/*
 * Adds nothing to AppListSection and differs from it only by class.
 */
package app.lock.ui.adapter;

public class AppSectionGroup extends AppListSection {
}
