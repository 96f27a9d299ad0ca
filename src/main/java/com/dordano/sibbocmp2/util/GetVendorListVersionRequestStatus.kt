package com.dordano.sibbocmp2.util

/**
 * State of one ConsentHelperViewModel request: IDLE until started, LOADING while it runs, then
 * SUCCESS or ERROR.
 */
enum class GetVendorListVersionRequestStatus {
    IDLE,
    LOADING,
    SUCCESS,
    ERROR
}
