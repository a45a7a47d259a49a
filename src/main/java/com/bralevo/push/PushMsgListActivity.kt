/*
 * An empty Activity subclass declared by name, with no behaviour.
 */
package com.bralevo.push

import android.app.Activity

class PushMsgListActivity : Activity()
