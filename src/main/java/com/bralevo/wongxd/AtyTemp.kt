/*
 * Open, empty subclass of SupportActivity for other screens to extend.
 */
package com.bralevo.wongxd

import me.yokeyword.fragmentation.SupportActivity

open class AtyTemp : SupportActivity()
