/*
 * Runnable that stores a task type, a target and an argument, and dispatches on the type when run.
 * Type 0 asks the audit-retrieval state's service to fetch audits, passing the argument as the
 * completion callback, and only logs when the service does not implement the retrieval interface.
 * Any other type treats the target as the lifecycle handler and the argument as the Application.
 * It marks the app as not in the foreground and closes a running check task when no activity is
 * held, then unregisters the shared lifecycle callbacks in every case.
 */
package unnamed;

import android.app.Application;

import com.telmetia.tigershark.model.functional.devicemanager.RetrieveAuditDataState;
import com.telmetia.tigershark.model.service.services.IAuditRetrievalService;
import com.telmetia.tigershark.model.service.services.IDeviceService;

public final class DeferredTask implements Runnable
{

	//<editor-fold desc="Public Fields">

	public final
	int taskType;

	public final
	Object target;

	public final
	Object arg;

	//</editor-fold>



	//<editor-fold desc="Constructors">

	public DeferredTask(int taskType,
				 Object target,
				 Object arg)
	{
		this.taskType = taskType;
		this.target = target;
		this.arg = arg;
	} // public DeferredTask(int taskType, Object target, Object arg)

	//</editor-fold>



	//<editor-fold desc="Public Instance Methods">
	@Override
	public final
	void run()
	{
		switch (taskType)
		{

			case 0:

				if (((RetrieveAuditDataState) target).getService() instanceof IAuditRetrievalService) {
					((IAuditRetrievalService) ((RetrieveAuditDataState) target).getService()).retrieveAudits(
							(IDeviceService.ServiceCompletionCallback) arg);
				} // if (((RetrieveAuditDataState) target).getService() instanceof IAuditRetrievalService
				else {
					Logger2.log("Service is not instance of %s",
							"IAuditRetrievalService");
				} // else

				break;

			default:
				// The app counts as backgrounded only when the handler holds no activity; the
				// unregister call below runs either way.
				if ((
						(ApplicationLifecycleHandler) target
				).activity == null)
				{
					((ApplicationLifecycleHandler) target).inForeground = false;

					// The task is nulled after closing, so a later run finds no task to close
					// again.
					if (((ApplicationLifecycleHandler) target).checkTask != null &&
							((ApplicationLifecycleHandler) target).checkTask.isRunning()
					)
					{
						((ApplicationLifecycleHandler) target).checkTask.close();
						((ApplicationLifecycleHandler) target).checkTask = null;
					}
				}
				((Application) arg).unregisterActivityLifecycleCallbacks(ApplicationLifecycleHandler.lifecycleCallbacks);

		}

	}
	//</editor-fold>

} // public final class DeferredTask implements Runnable
