/*
 * Two empty Activity subclasses declared by name only, with no behaviour.
 */
package com.bralevo.activity.manager

import android.app.Activity

class ManagerStoreLoginActivity : Activity()

class FeedBackActivity : Activity()
