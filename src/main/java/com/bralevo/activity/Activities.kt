/*
 * Empty Activity subclasses declared by name, with no behaviour of their own.
 */
package com.bralevo.activity

import android.app.Activity

class GuideActivity : Activity()

class RechargeActivity : Activity()

class MyCouponActivity : Activity()

class FindMoreActivity : Activity()

class LotteryActivity : Activity()
