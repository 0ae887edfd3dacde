package menu

import com.galneto.cleaner.business.vip.data.entity.VipPriceInfo

/**
 * One row of a VIP page's list: type 0 the header, 1 a price ([price], [selected]), 3 the
 * service row of style 3.
 */
class MenuItem(val type: Int, val price: VipPriceInfo? = null, var selected: Boolean = false)
