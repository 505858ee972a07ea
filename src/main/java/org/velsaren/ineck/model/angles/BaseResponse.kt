/*
 * Generic envelope pairing code and msg with a payload; out T lets BaseResponse<Sub> pass as
 * BaseResponse<Super>.
 */
package org.velsaren.ineck.model.angles

data class BaseResponse<out T>(val code: Int, val msg: String, val data: T)
