package unnamed

abstract class BaseExecutor(name: String) : CompletionCallback {
    companion object ExecutorLocator {
        /**
         * Resolved once, when the companion first initializes, so a ValueProvider2 must already
         * be registered in ProviderRegistry by then.
         */
        @JvmField
        val instance = getExecutorFactory().getFallback()

        /**
         * Returns the registered [ValueProvider2].
         */
        fun getExecutorFactory(): ValueProvider2 = ProviderRegistry.get<ValueProvider2>()
    }
    abstract fun executeDelayed(delay: Double, task: Function0<Unit>)

    /**
     * Completion hands the task to executeDelayed with a zero delay.
     */
    final override fun onComplete(task: Function0<Unit>) {
        this.executeDelayed(0.0, task)
    }

}
