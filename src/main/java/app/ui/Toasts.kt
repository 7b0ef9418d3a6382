package app.ui

import android.content.Context
import app.task.TaskRunnable
import app.threading.MainThreadRunner
import toast.ToastType

/** The app's styled toast (TaskRunnable 5, view_toast), shown on the main thread; the callers toast errors. */
fun showToast(context: Context, text: CharSequence, type: ToastType = ToastType.Failure) =
    MainThreadRunner.runOnMainThread(TaskRunnable(context, type, text, 5))
