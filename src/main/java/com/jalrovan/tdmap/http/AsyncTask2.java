/*
 * Runs work on a shared thread pool and delivers the result back on the thread of a static
 * Handler. executeOnExecutor moves the status from PENDING to RUNNING, calls onPreExecute on the
 * caller's thread, hands the parameters to the TaskCallable worker and submits the future. The
 * worker runs doInBackground and posts message code 1. The handler then calls finish, which picks
 * onPostExecute or onCancelled and marks the task FINISHED.
 */
package com.jalrovan.tdmap.http;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * AsyncTask2封装了多线程情况下的参数传递，后台任务在线程池中执行，结果通过主线程Handler回调。</br></br>
 * 
 * 对于约定，您应该自动满足这些：</br>
 * AsyncTask必须在主线程中加载。</br>
 * AsyncTask必须在主线程中实例化。</br>
 * execute方法必须在UI线程中调用。</br>
 * 不要故意去调用onPreExecute，onPostExecute，doInBackground，onProgressUpdate方法。</br>
 * 不能多次执行AsyncTask。重复执行任务，会抛出异常。</br>
 * 
 * @param <Params>
 *            任务参数类型
 * @param <Progress>
 *            后台计算完成的进度
 * @param <Result>
 *            doInBackground方法返回值类型
 */
public abstract class AsyncTask2<Params, Progress, Result> {
	/**
	 * The no-argument Handler binds to the Looper of the thread that initializes this class, which
	 * is why the class must be loaded on the main thread.
	 */
	private static final InternalHandler sHandler = new InternalHandler();

	/**
	 * Built lazily by the first constructor and shared by every task; execute always uses it.
	 */
	private static volatile Executor THREAD_POOL_EXECUTOR;
	
	final AtomicBoolean mTaskInvoked = new AtomicBoolean();

	private final WorkerCallable<Params, Result> mWorker;
	
	private final FutureTask<Result> mFuture;
	
	/**
	 * Volatile because the caller's thread writes RUNNING and the handler's thread writes
	 * FINISHED.
	 */
	private volatile Status mStatus = Status.PENDING;
	
	public enum Status {

		PENDING,
	
		RUNNING,
		
		FINISHED,
	}

	private static class InternalHandler extends Handler {
		
		@Override
		public void handleMessage(Message msg) {
			TaskResult result = (TaskResult) msg.obj;
			// Code 1 holds the single result from postResult, so data[0] is that result; code 2
			// passes all values as progress; any other code is ignored.
			switch (msg.what) {
			case 1:
				result.task.finish(result.data[0]);
				break;
			case 2:
				result.task.onProgressUpdate(result.data);
				break;
			default:
				break;
			}
		}
	}

	public AsyncTask2() {
		if (THREAD_POOL_EXECUTOR  == null) {
			// Three core threads, then a queue of 10, then extra threads up to 128 that die after
			// 1 s idle; with 3 running and 10 queued, a 14th task starts a fourth thread.
			THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(
					3, 128, 1,
					TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(10),
					new TaskThreadFactory(this));
		}

		mWorker = new TaskCallable(this);
		mFuture = new TaskFuture(this, mWorker);
	}

	private void postResultIfNotInvoked(Result result) {
		//判断是否完成，未完成时postResult
		if (!mTaskInvoked.get()) {
			postResult(result);
		}
	}

	/**
	 * Runs on the pool thread; sends code 1 to the shared handler and returns the same value for
	 * the future.
	 */
	Result postResult(Result result) {
		@SuppressWarnings("unchecked")
		Message message = sHandler.obtainMessage(1, new TaskResult(this, result));
		message.sendToTarget();
		return result;
	}

	protected final Status getStatus() {
		return mStatus;
	}

	protected abstract Result doInBackground(Params... params);

	protected void onPreExecute() {
	}

	/**
	 * Runs on the UI thread after {@link #doInBackground}. The specified result is the value returned by {@link #doInBackground}.
	 */
	@SuppressWarnings({ "UnusedDeclaration" })
	protected void onPostExecute(Result result) {
	}

	/**
	 * Runs on the UI thread when a progress message is handled.
	 * 
	 * @see #doInBackground
	 */
	@SuppressWarnings({ "UnusedDeclaration" })
	protected void onProgressUpdate(Progress... values) {
	}

	/**
	 * Runs on the UI thread when the task finishes after it has been cancelled.
	 * 
	 * @see #isCancelled()
	 */
	private void onCancelledWithResult(Result result) {
		onCancelled();
	}

	/**
	 * Runs on the UI thread when the task finishes after it has been cancelled.
	 * 
	 * @see #isCancelled()
	 */
	protected void onCancelled() {
	}

	protected final boolean isCancelled() {
		return mFuture.isCancelled();
	}

	@SafeVarargs
	protected final AsyncTask2<Params, Progress, Result> execute(Params... params) {
		return executeOnExecutor(THREAD_POOL_EXECUTOR, params);
	}

	@SafeVarargs
	protected final AsyncTask2<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params) {
		// A null executor does nothing: the status stays PENDING and the task may still run later.
		if (exec != null) {
			if (mStatus != Status.PENDING) {
				switch (mStatus) {
				case RUNNING:
					throw new IllegalStateException(
							"Cannot execute task: the "
									+ "task is already running.");
				case FINISHED:
					throw new IllegalStateException("Cannot execute task: the "
							+ "task has already been executed "
							+ "(a task can be executed only once)");
				default:
					break;
				}
			}
			// The status changes first so a repeated call throws; params are stored before
			// submission because the worker reads them in call().
			mStatus = Status.RUNNING;
			onPreExecute();
			mWorker.params = params;
			exec.execute(mFuture);
		}
		return this;
	}

	/**
	 * Runs on the handler's thread; a cancelled task drops the result and calls onCancelled
	 * instead, and FINISHED is set only after the callback returns.
	 */
	private void finish(Result result) {
		if (isCancelled()) {
			onCancelledWithResult(result);
		} else {
			onPostExecute(result);
		}
		mStatus = Status.FINISHED;
	}

	private static class TaskResult<Data> {
		final AsyncTask2 task;
		final Data[] data;

		TaskResult(AsyncTask2 task, Data... data) {
			this.task = task;
			this.data = data;
		}
	}
	
	static abstract class WorkerCallable<Params, Result> implements Callable<Result> {
		Params[] params;
	}

}
