/*
 * Carries a login result as nullable, mutable fields plus a list of user entries, and implements
 * Serializable.
 */
package com.lorlezo.lib_model.bean.login

import java.io.Serializable

data class NewLoginSuccessBean(
    var app_id: String?,
    var app_type: String?,
    var is_new_user: String?,
    var is_have_password: String?,
    var big_user_id: String?,
    var list: MutableList<ItemUserData>?
):Serializable
