/*
 * Runs tasks on four shared threads, with extra tasks waiting in the pool's queue. Each task's
 * future is kept until the task finishes, so that cancel can find it.
 */
package co.renrevik.android.personal.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs service tasks on a small pool of background threads; cancel stops a task not yet done.
 */
public class TaskExecutor {

	private static final TaskExecutor instance = new TaskExecutor();

	private final ExecutorService executor = Executors.newFixedThreadPool(4);

	private final Map<Runnable, Future<?>> running = new ConcurrentHashMap<Runnable, Future<?>>();

	public static TaskExecutor getInstance() {
		return instance;
	}

	public void submit(final Runnable task) {
		running.put(task, executor.submit(new Runnable() {
			@Override
			public void run() {
				try {
					task.run();
				} finally {
					// Removed in finally, so a task that throws is forgotten as well.
					running.remove(task);
				}
			}
		}));
	}

	public void cancel(Runnable task) {
		Future<?> future = running.remove(task);
		if (future != null) {
			// true interrupts a task already running, and a task still queued never starts. If the
			// same Runnable was submitted twice, only the newer future is held.
			future.cancel(true);
		}
	}
}
