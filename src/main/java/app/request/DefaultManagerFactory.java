/*
 * Implements the registry's manager factory so that every manager it creates is an image request
 * manager.
 */
package app.request;

import android.content.Context;

import androidx.annotation.NonNull;

import app.request.manager.FactoryRegistry;
import app.request.manager.Lifecycle;
import app.request.manager.ManagerTreeNode;
import app.module.media.load.image.ImageRequestManager;

public final class DefaultManagerFactory implements FactoryRegistry.ManagerFactory{
	@Override
	@NonNull
	public RequestManager create(
		@NonNull RequestContext context,
		@NonNull Lifecycle lifecycle,
		@NonNull ManagerTreeNode treeNode,
		@NonNull Context fragmentContext) {
		// Each call builds a new instance, passing the four arguments through in their given
		// order.
		return new ImageRequestManager(context,lifecycle,treeNode,fragmentContext);
	}
}
