package com.dornenex.healthu.ui.fragment

import com.dornenex.healthu.entity.BodyItem

/** A health-tool card on the home list (a tool to open, not a body metric with details). */
class HomeBodyItemHealth : BodyItem()
