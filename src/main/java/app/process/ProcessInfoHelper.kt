/*
 * Builds ProcessInfo records describing processes of the running app. getRunningProcesses asks
 * ActivityManager for running processes, keeps those with this app's uid, and marks one as default
 * when its name equals the application's declared process name. getCurrentProcess picks the entry
 * for its own pid from that list. If the pid is missing, it builds a record from the process name
 * reported by the platform API available on the device.
 */
package app.process

import a6.ProcessInfoRoot
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

object ProcessInfoHelper {

    /**
     * On API 33 and above this uses Process.myProcessName. On API 28 to 32 it uses
     * Application.getProcessName. Older releases, or a null result, give an empty string.
     */
    private fun resolveProcessName(): String = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> Process.myProcessName()
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Application.getProcessName() ?: ""
        else -> ""
    }

    /**
     * Same as buildInfo with isDefaultProcess left false.
     */
    fun createInfo(processName: String, pid: Int, importance: Int): ProcessInfoRoot.MatchActions.PaymentOptions.ProcessInfoGroup.ProcessInfo =
        buildInfo(processName, pid, importance)

    /**
     * JvmOverloads gives Java callers overloads that omit the trailing defaulted arguments.
     */
    @JvmOverloads
    fun buildInfo(processName: String, pid: Int = 0, importance: Int = 0, isDefaultProcess: Boolean = false) =
        ProcessInfoRoot.MatchActions.PaymentOptions.ProcessInfoGroup.ProcessInfo.builder()
            .setProcessName(processName)
            .setPid(pid)
            .setImportance(importance)
            .setIsDefaultProcess(isDefaultProcess)
            .build()

    /**
     * A missing ActivityManager or a null process list gives an empty result rather than an
     * exception.
     */
    fun getRunningProcesses(context: Context): List<ProcessInfoRoot.MatchActions.PaymentOptions.ProcessInfoGroup.ProcessInfo> {
        val applicationUId = context.applicationInfo.uid
        val defaultProcessName = context.applicationInfo.processName
        val appProcesses =
            (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.runningAppProcesses.orEmpty()

        // The uid filter drops processes of other apps. Null entries are removed before mapping.
        return appProcesses.filterNotNull().filter { it.uid == applicationUId }.map {
            ProcessInfoRoot.MatchActions.PaymentOptions.ProcessInfoGroup.ProcessInfo.builder().setProcessName(it.processName)
                    .setPid(it.pid).setImportance(it.importance).setIsDefaultProcess(it.processName == defaultProcessName)
                    .build()
        }
    }

    fun getCurrentProcess(context: Context): ProcessInfoRoot.MatchActions.PaymentOptions.ProcessInfoGroup.ProcessInfo {

        val myPid = Process.myPid()
        // In the fallback record importance is 0 and isDefaultProcess is false, even if this is
        // the main process.
        return getRunningProcesses(context).find { it.pid == myPid } ?: buildInfo(resolveProcessName(), myPid)
    }
}
