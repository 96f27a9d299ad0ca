/*
 * Turns an error description into what the error screen shows: an icon, a message, a button label
 * and the action that button triggers. observeErrorState switches on the type inside the ErrorData
 * and builds one ErrorVO from drawable and string resource ids. It sets that ErrorVO on a new
 * MutableLiveData and returns it, so nothing is kept between calls. Only the payment case reads
 * the caller's errorText. Types without their own branch fall through to the generic unknown-error
 * content.
 */
package com.dorroria.atresplayer.tv.ui.error

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.ErrorData
import app.model.ErrorType
import app.model.ErrorType.*
import app.model.ErrorVO
import app.model.PurchaseError
import com.dorroria.atresplayer.tv.R
import javax.inject.Inject

/**
 * Holds no state of its own, so every call to observeErrorState builds its result from scratch.
 */
class ErrorViewModelImpl @Inject constructor(): ViewModel(), ErrorStateProvider {
	/**
	 * errorText is ignored for every type except PAYMENT_ERROR. Two calls return two independent
	 * LiveData objects even for the same input.
	 */
	override fun observeErrorState(
		errorType: ErrorData,
		errorText: Int?
	): LiveData<ErrorVO> {
		// The value is set with setValue rather than postValue, which LiveData allows only on the
		// main thread, so this method must be called there. In return, the value is already
		// present when the LiveData is returned.
		val errorStateLiveData = MutableLiveData<ErrorVO>()

		// Every branch, including else, assigns exactly one ErrorVO, so the returned LiveData is
		// never left empty.
		when (errorType.type) {
			// ERROR_UNKNOWN, ERROR_BAD_LOGIN_REQUEST and the else branch produce identical
			// content. Changing one of them does not change the others.
			ERROR_UNKNOWN -> errorStateLiveData.value = ErrorVO(
				R.drawable.ic_error_unknown,
				R.string.error_unknow,
				R.string.error_close,
				ErrorStateProvider.ErrorAction.CLOSE
			)
			// Uses the same message as ERROR_NO_SIGNAL but with the exclamation icon, where
			// ERROR_NO_SIGNAL uses the unknown-error icon.
			NOT_AVAILABLE -> errorStateLiveData.value = ErrorVO(
				R.drawable.ic_error_exclamation,
				R.string.error_no_signal,
				R.string.error_close,
				ErrorStateProvider.ErrorAction.CLOSE
			)
			// ERROR_CONNECTION and ERROR_DATETIME are the only branches whose action is not CLOSE.
			// Their button leads to a settings action instead.
			ERROR_CONNECTION -> errorStateLiveData.value = ErrorVO(
				R.drawable.ic_error_connection,
				R.string.error_connection,
				R.string.error_setting_connection,
				ErrorStateProvider.ErrorAction.SETTINGS_CONNECTION
			)
			ERROR_DATETIME -> errorStateLiveData.value = ErrorVO(
				R.drawable.ic_error_datetime,
				R.string.error_datetime,
				R.string.error_datetime_button,
				ErrorStateProvider.ErrorAction.SETTINGS_DATETIME
			)
			ERROR_PLAY_VIDEO -> errorStateLiveData.value = ErrorVO(
				R.drawable.ic_error_play_video,
				R.string.error_play_video,
				R.string.error_close,
				ErrorStateProvider.ErrorAction.CLOSE
			)
			ERROR_GEO -> errorStateLiveData.value = ErrorVO(
				R.drawable.ic_error_geoblock,
				R.string.error_geoblock,
				R.string.error_close,
				ErrorStateProvider.ErrorAction.CLOSE
			)
			ERROR_VPN -> errorStateLiveData.value = ErrorVO(
				R.drawable.ic_error_exclamation,
				R.string.visibility_error_international_vpn,
				R.string.error_close,
				ErrorStateProvider.ErrorAction.CLOSE
			)
			ERROR_BAD_LOGIN_REQUEST -> errorStateLiveData.value = ErrorVO(
				R.drawable.ic_error_unknown,
				R.string.error_unknow,
				R.string.error_close,
				ErrorStateProvider.ErrorAction.CLOSE
			)
			ERROR_NOT_FOUND_CREDENTIALS -> errorStateLiveData.value = ErrorVO(
				R.drawable.ic_error_unknown,
				R.string.error_login_not_found_credentials,
				R.string.error_close,
				ErrorStateProvider.ErrorAction.CLOSE
			)
			ERROR_UNAUTHORIZED_CREDENTIALS -> errorStateLiveData.value = ErrorVO(
				R.drawable.ic_error_unknown,
				R.string.error_login_unauthorized_credentials,
				R.string.error_close,
				ErrorStateProvider.ErrorAction.CLOSE
			)
			ERROR_MUST_BUY -> errorStateLiveData.value = ErrorVO(
				R.drawable.ic_error_exclamation,
				R.string.error_need_to_buy_content,
				R.string.error_close,
				ErrorStateProvider.ErrorAction.CLOSE
			)
			ERROR_NO_SIGNAL -> errorStateLiveData.value = ErrorVO(
				R.drawable.ic_error_unknown,
				R.string.error_no_signal,
				R.string.error_close,
				ErrorStateProvider.ErrorAction.CLOSE
			)
			// Shows the accept label instead of close, but the action is still CLOSE, so the
			// button behaves the same as in the other cases.
			ERROR_INVALID_LOGIN_PIN -> errorStateLiveData.value = ErrorVO(
				R.drawable.ic_error_unknown,
				R.string.error_login_invalid_pin,
				R.string.error_accept,
				ErrorStateProvider.ErrorAction.CLOSE
			)
			ERROR_EXPIRED_TOKEN -> errorStateLiveData.value = ErrorVO(
				R.drawable.ic_error_unknown,
				R.string.error_expired_token,
				R.string.error_close,
				ErrorStateProvider.ErrorAction.CLOSE
			)
			ERROR_PLAYER_PAGE_NO_FOUND -> errorStateLiveData.value = ErrorVO(
				R.drawable.ic_error_play_video,
				R.string.error_get_url_player_page,
				R.string.error_close,
				ErrorStateProvider.ErrorAction.CLOSE
			)
			ERROR_CONCURRENT_EXCEEDED -> errorStateLiveData.value = ErrorVO(
				R.drawable.ic_error_exclamation,
				R.string.player_concurrent_exceeded,
				R.string.error_close,
				ErrorStateProvider.ErrorAction.CLOSE
			)
			ERROR_PLAYER_NEXT_NOT_AVAILABLE -> errorStateLiveData.value = ErrorVO(
				R.drawable.ic_error_exclamation,
				R.string.error_player_next_video_not_available,
				R.string.error_close,
				ErrorStateProvider.ErrorAction.CLOSE
			)
			ERROR_PLAYER_PREVIOUS_NOT_AVAILABLE -> errorStateLiveData.value = ErrorVO(
				R.drawable.ic_error_exclamation,
				R.string.error_player_previous_video_not_available,
				R.string.error_close,
				ErrorStateProvider.ErrorAction.CLOSE
			)
			ERROR_TV_INPUT_MUST_BUY -> errorStateLiveData.value = ErrorVO(
				R.drawable.ic_error_exclamation,
				R.string.error_tif_need_to_buy_content,
				R.string.error_close,
				ErrorStateProvider.ErrorAction.CLOSE
			)
			ERROR_TV_INPUT_AMAZON -> errorStateLiveData.value = ErrorVO(
				R.drawable.ic_error_exclamation,
				R.string.error_tif_only_amazon_available,
				R.string.error_close,
				ErrorStateProvider.ErrorAction.CLOSE
			)
			ERROR_REQUIRES_SUBSCRIPTION_SERVICE -> errorStateLiveData.value = ErrorVO(
				R.drawable.ic_error_exclamation,
				R.string.error_requires_subscription,
				R.string.error_close,
				ErrorStateProvider.ErrorAction.CLOSE
			)
			// The message id comes from the caller. For example, errorText = null falls back to
			// the resource of PurchaseError.PURCHASE_UNKNOWN_ERROR, while a non-null id is shown
			// as given.
			PAYMENT_ERROR -> errorStateLiveData.value = ErrorVO(
				R.drawable.ic_error_exclamation,
				errorText ?: PurchaseError.PURCHASE_UNKNOWN_ERROR.resource,
				R.string.error_close,
				ErrorStateProvider.ErrorAction.CLOSE
			)
			UNLINK_TOOLBOX_OPERATOR -> errorStateLiveData.value = ErrorVO(
				R.drawable.ic_error_exclamation,
				R.string.unlink_operator_message_response,
				R.string.error_close,
				ErrorStateProvider.ErrorAction.CLOSE
			)
			// The only branch that uses the profile icon rather than an error icon. Like the
			// invalid-PIN case, it pairs the accept label with CLOSE.
			ErrorType.PROFILE_ADD_UNSUPPORTED -> errorStateLiveData.value = ErrorVO(
				R.drawable.ic_profile_icon,
				R.string.error_profile_add_unsupported,
				R.string.error_accept,
				ErrorStateProvider.ErrorAction.CLOSE
			)
			else -> errorStateLiveData.value = ErrorVO(
				R.drawable.ic_error_unknown,
				R.string.error_unknow,
				R.string.error_close,
				ErrorStateProvider.ErrorAction.CLOSE
			)
		}

		// The returned LiveData already holds its value, so an observer attached at any later
		// point still receives it.
		return errorStateLiveData
	}
}
