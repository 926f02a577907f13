/*
 * Runnable that, when run, hands the breadcrumb queue to a BreadcrumbWriter to store under the
 * name breadcrumbs.json.
 */
package unnamed;

import java.util.Collection;
import java.util.Queue;

public final class BreadcrumbsSaveTask implements Runnable {
	public final BreadcrumbWriter breadcrumbWriter;
	/**
	 * Holds the queue by reference, so the write sees its contents at run time.
	 */
	public final Collection breadcrumbs;

	public BreadcrumbsSaveTask(BreadcrumbWriter breadcrumbWriter, Queue breadcrumbs) {
		this.breadcrumbWriter = breadcrumbWriter;
		this.breadcrumbs = breadcrumbs;
	}

	@Override
	public void run() {
		this.breadcrumbWriter.store(this.breadcrumbs, "breadcrumbs.json");
	}
}
