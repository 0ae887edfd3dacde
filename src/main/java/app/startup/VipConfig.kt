package app.startup

import androidx.lifecycle.LiveData
import com.galneto.cleaner.data.user.UserBean
import com.galneto.cleaner.data.user.UserManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** What the VIP pages share across the app. */
object VipConfig {
    /** Where the VIP page was opened from ("" when unknown). */
    @JvmField
    var sourceFrom = ""

    /** Outlives the pages: work that must finish after a page has closed. */
    val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** The account, whose VIP status the pages watch. */
    val vipInfoLiveData: LiveData<UserBean> get() = UserManager.getInstance().userLiveData
}
