package unnamed

abstract class BaseExecutor(name: String) : CompletionCallback {
    companion object ExecutorLocator {
        /**
         * Resolved once, when the companion first initializes, so an ExecutorFactory must already
         * be registered in ProviderRegistry by then.
         */
        @JvmField
        val instance = getExecutorFactory().getFallback()

        /**
         * Returns the registered [ExecutorFactory].
         */
        fun getExecutorFactory(): ExecutorFactory = ProviderRegistry.get<ExecutorFactory>()
    }
    abstract fun executeDelayed(delay: Double, task: Function0<Unit>)

    /**
     * Completion hands the task to executeDelayed with a zero delay.
     */
    final override fun onComplete(task: Function0<Unit>) {
        this.executeDelayed(0.0, task)
    }

}
