/*
 * An empty Activity subclass declared by name, with no behaviour.
 */
package com.shop.activity

import android.app.Activity

class OpenMemberActivity : Activity()
