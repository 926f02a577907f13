/*
 * Thread factory whose threads set their own process priority at the start of run and then execute
 * the submitted task under the fixed name.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * A {@link ThreadFactory} which creates {@link Thread} with name 'fonts-androidx' and
 * {@link android.os.Process#THREAD_PRIORITY_BACKGROUND} priority.
 */
public final class FontThreadFactory implements ThreadFactory {

    public final String threadName = "fonts-androidx";
    public final int threadPriority = android.os.Process.THREAD_PRIORITY_BACKGROUND;

    public FontThreadFactory() {
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new FontThreadFactory.PriorityThread(runnable, this.threadName, this.threadPriority);
    }

    public static final class PriorityThread extends Thread {
        public final int priority;

        public PriorityThread(Runnable target, String name, int priority) {
            super(target, name);
            this.priority = priority;
        }

        /**
         * Process.setThreadPriority with one argument changes the calling thread, so it must be
         * called here inside run on the new thread, not in the constructor, which runs on the
         * creating thread.
         */
        @Override
        public void run() {
            android.os.Process.setThreadPriority(this.priority);
            super.run();
        }
    }
}
