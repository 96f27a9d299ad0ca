/*
 * Sends an in-process local broadcast announcing a price change, with the order ids and the phase
 * index. A null context sends nothing, and a null order id list leaves that extra out.
 */
package com.velrilix.payment.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

abstract class PriceChangeReceiver : BroadcastReceiver() {

	companion object {
		private val TAG = PriceChangeReceiver::class.java.canonicalName

		fun sendPriceChange(context: Context?, orderIds: List<String>?, phaseIndex: Int) {
			context?.let {
				val broadcastManager = LocalBroadcastManager.getInstance(it)
				val intent = Intent("CHANGE_PRICE_BROADCAST_ACTION").apply {
					// The list is copied into an ArrayList because putStringArrayListExtra only
					// accepts that type.
					orderIds?.let { putStringArrayListExtra("CHANGE_PRICE_ORDER_ID_LIST_KEY", ArrayList(orderIds)) }
					putExtra("CHANGE_PRICE_PHASE_INDEX_KEY", phaseIndex)
				}
				broadcastManager.sendBroadcast(intent)
			}
		}
	}

}
