/*
 * An empty Activity subclass declared by name, with no behaviour.
 */
package com.supervolume.activity

import android.app.Activity

class SuperVolumeActivity : Activity()
