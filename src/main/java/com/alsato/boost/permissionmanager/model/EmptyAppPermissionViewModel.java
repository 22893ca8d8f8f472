/*
 * Placeholder row with no label or permission record; its grant state comes from its own flag
 * instead of from permissionInfo.
 */
package com.alsato.boost.permissionmanager.model;

public class EmptyAppPermissionViewModel extends AppPermissionViewModel
{
    public final boolean granted;

    public EmptyAppPermissionViewModel(String packageName, boolean granted)
    {
        super(null, packageName, null);
        this.granted = granted;
    }

    @Override
    public final boolean isGranted() {
        return this.granted;
    }
}
